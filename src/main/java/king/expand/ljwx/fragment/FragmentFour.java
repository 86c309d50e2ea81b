/*
 * Shows a pull-to-refresh, paged list of posts for one forum id passed in the arguments under FID.
 * The XRecyclerView calls onRefresh or onLoadMore, which set isRefreshOrLoad and call getData.
 * getData picks a request by fid and posts it through xUtils; on success it replaces the adapter's
 * list for a refresh or appends to it for a load-more, and advances page. onItemClick records the
 * tapped index in pos and opens a detail screen for a result, and onActivityResult then uses pos
 * to remove that item or mark its tid. pos, page and isRefreshOrLoad are shared between these
 * calls and the asynchronous callbacks.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.adapter.IndexAdapter;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentFour extends Fragment implements OnItemClickListener, XRecyclerView.LoadingListener {
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    /**
     * params is rebuilt on every getData call and holds the most recent request.
     */
    RequestParams params;
    /**
     * list holds only the last page parsed from a response, while the adapter's own list holds
     * everything shown.
     */
    private List<NewsEntity> list;
    private IndexAdapter adapter;
    JsonObjectTask task;
    LinearLayoutManager mLayoutManager;
    String url;
    private String fid;
    public static final String FID = "fid";
    private String forum_type;
    /**
     * isRefreshOrLoad is true for a refresh and false for a load-more. It starts as true, so a
     * request made before either callback runs asks for page 1.
     */
    protected boolean isRefreshOrLoad = true;
    /**
     * Next page for load-more. A successful refresh sets it to 2, and each non-empty load-more adds
     * 1. For example, a refresh then two loads request pages 1, 2 and 3 and leave it at 4.
     */
    private int page = 1;
    /**
     * pos is the adapter index of the item last opened in the detail screen. It stays valid only
     * as long as the adapter list is not reordered before the result comes back.
     */
    private int pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerviewlist, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Without arguments fid stays null.
        if (bundle != null) {
            fid = bundle.getString(FID);
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        xreclerview.setLayoutManager(mLayoutManager);
        xreclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new IndexAdapter(getActivity());
        xreclerview.setAdapter(adapter);
        // The listener is attached only after the adapter exists, because setUpOnItemClickListener
        // calls straight into adapter.
        setUpOnItemClickListener();
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The loading listener is set before setRefreshing(true), so the listener is already in
        // place when the initial refresh starts. Nothing else in this class calls getData on its
        // own, so this start is where the first page comes from.
        xreclerview.setLoadingListener(this);
        xreclerview.setRefreshing(true);
        return view;
    }

    private void setUpOnItemClickListener() {
        adapter.setListener(this);
    }

    private void getData() {
        // fid "378" and "508" both use getAssemblyyUrl and read "assembly_data", with forum_type
        // "4" and "8" respectively. Any other fid uses getClassifyUrl with fid and forum_type "4"
        // and reads "post_data".
        switch (fid) {
            case "378":
                forum_type = "4";
                // A refresh always requests page 1, and a load-more requests page. For example,
                // right after a refresh page is 2, so the next load-more asks for page 2.
                params = ConstantUtil.getAssemblyyUrl(PreUtil.getString(getActivity(), "uid", "0"), forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The callback reads isRefreshOrLoad when the response arrives, so it
                        // takes the branch of the latest onRefresh or onLoadMore call, not
                        // necessarily the one that sent this request.
                        list = JSON.parseArray(jsonObject.optJSONArray("assembly_data").toString(), NewsEntity.class);
                        if (isRefreshOrLoad) {
                            // An empty refresh returns early, keeping the items already shown and
                            // leaving page unchanged.
                            if (list.isEmpty()) {
                                return;
                            }
                            // The adapter's list is cleared and then replaced, so the refreshed
                            // page is all that remains.
                            adapter.getList().clear();
                            adapter.setList(list);
                            page = 2;
                            xreclerview.scrollToPosition(0);
                        } else {
                            // An empty load-more returns without incrementing page, so the next
                            // load-more asks for the same page again.
                            if (list.isEmpty()) {
                                return;
                            }
                            // The new items are appended to the adapter's own list, which is then
                            // set back on the adapter.
                            List list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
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
                        // onFinished runs after success, error or cancellation alike, so the
                        // refresh header or load-more footer is closed even when the request
                        // fails.
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                        } else {
                            xreclerview.loadMoreComplete();
                        }
                    }
                });
                break;
            case "508":
                forum_type = "8";
                params = ConstantUtil.getAssemblyyUrl(PreUtil.getString(getActivity(), "uid", "0"), forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("assembly_data").toString(), NewsEntity.class);
                        if (isRefreshOrLoad) {
                            if (list.isEmpty()) {
                                return;
                            }
                            adapter.getList().clear();
                            adapter.setList(list);
                            page = 2;
                            xreclerview.scrollToPosition(0);
                        } else {
                            if (list.isEmpty()) {
                                return;
                            }
                            List list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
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
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                        } else {
                            xreclerview.loadMoreComplete();
                        }
                    }
                });
                break;
            default:
                //其他分类
                forum_type = "4";
                // Unlike the other two branches, this request also passes fid itself to the URL
                // helper.
                params = ConstantUtil.getClassifyUrl(PreUtil.getString(getActivity(), "uid", "0"), fid, forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // This branch reads the array under "post_data", not "assembly_data".
                        list = JSON.parseArray(jsonObject.optJSONArray("post_data").toString(), NewsEntity.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            adapter.getList().clear();
                            adapter.setList(list);
                            page = 2;
                            xreclerview.scrollToPosition(0);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            List list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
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
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                        } else {
                            xreclerview.loadMoreComplete();
                        }
                    }
                });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used in onItemClick. Result 5 removes the item at pos, and
        // result 3 adds the item's tid to the adapter's select list.
        if (requestCode == 1 && resultCode == 5) {
            // pos is an int, so this removes by index rather than by value.
            adapter.getList().remove(pos);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1 && resultCode == 3) {
            int i = 0;
            // mark the opened post as selected unless it already is
            for (; i < adapter.getSelectlist().size(); i++) {
                if (adapter.getSelectlist().get(i).equals(adapter.getList().get(pos).getTid())) {
                    break;
                }
            }
            // i equals the size only when the scan found no match, so a tid is never added twice.
            if (i == adapter.getSelectlist().size()) {
                adapter.getSelectlist().add(adapter.getList().get(pos).getTid());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        // The flag is cleared before getData so that the request uses page and the callbacks take
        // the append branch.
        isRefreshOrLoad = false;
        getData();
    }

    @Override
    public void onRefresh() {
        // The flag is set before getData so that the request asks for page 1 and the callbacks
        // replace the list.
        isRefreshOrLoad = true;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailActivity.class);
        // The NewsEntity is cast to Serializable so it can travel as an Intent extra.
        intent.putExtra("news", (Serializable) adapter.getList().get(position));
        // The position is saved before the detail screen starts, because onActivityResult reads
        // pos to find the item again.
        pos = position;//返回时的位置
        startActivityForResult(intent, 1);
    }
}
