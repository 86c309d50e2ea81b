/*
 * Shows Friend entries in a two-column staggered grid loaded from the friend endpoint, with
 * pull-to-refresh and load-more paging, and opens CommitDetailActivity for a tapped entry.
 * XRecyclerView calls onRefresh or onLoadMore, which set isRefresh and call getData. The xUtils
 * callback then replaces or extends the adapter's user list according to that flag and stops the
 * matching spinner.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.commit.CommitDetailActivity;
import king.expand.ljwx.adapter.CommitAdapter;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.SpacesItemDecoration;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HotFragment extends Fragment implements  XRecyclerView.LoadingListener, OnItemClickListener {


    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    StaggeredGridLayoutManager layoutManager;
    /**
     * True for a refresh, false for a load-more. The callbacks read it when the response arrives,
     * not when the request is sent.
     */
    boolean isRefresh = true;

    /**
     * Next page for load-more; a refresh asks for page 1. A non-empty refresh moves it to 2 and
     * each non-empty load-more adds one.
     */
    int page=1;

    CommitAdapter adapter;
    List<Friend> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerviewlist, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xreclerview.setLayoutManager(layoutManager);
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xreclerview.setLoadingListener(this);
        adapter = new CommitAdapter(getActivity());
        xreclerview.setAdapter(adapter);
        // Calls onRefresh through the listener set above, so the first page loads as soon as the
        // view exists.
        xreclerview.setRefreshing(true);

        adapter.setListener(this);

        xreclerview.addItemDecoration(new SpacesItemDecoration(10));
        xreclerview.setHasFixedSize(true);
        return view;
    }

    private void getData() {
        // Sends the stored uid (or 0 when none is stored), with page 1 on refresh or the page
        // field on load-more.
        RequestParams params= ConstantUtil.getFriendUrl(PreUtil.getString(getActivity(),"uid","0"),isRefresh ? 1 : page);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("最新",result.toString());

                // Parses the main_data array into Friend objects with fastjson.
                list = JSON.parseArray(result.optJSONArray("main_data").toString(),Friend.class);
                Log.e("长度",""+list.size());

                    // An empty result leaves the user list and page as they were, but still
                    // reaches notifyDataSetChanged.
                    if (isRefresh) {
                        if (!list.isEmpty()) {
                            page=2;
                            adapter.getUserList().clear();
                            adapter.setUserList(list);
                        }
                    } else {
                        if (!list.isEmpty()) {
                            List<Friend> list_in = adapter.getUserList();
                            list_in.addAll(list);
                            adapter.setUserList(list_in);
                            page++;
                        }
                    }
                    adapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {



            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the spinner stops even when the request
                // fails.
                if (isRefresh){
                    xreclerview.refreshComplete();
                }else {
                    xreclerview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears xreclerview through HotFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CommitDetailActivity.class);
        // The user list is read at position minus one, so position 1 opens its first entry. The
        // cast needs Friend to implement Serializable.
        intent.putExtra("friends", (Serializable) adapter.getUserList().get(position-1));
        startActivity(intent);
    }
}
