/*
 * Shows a vertical pull-to-refresh list of NewsEntity items, whose source is chosen by the fid
 * argument, and pages through it on load-more. Tapping an item opens DetailActivity. XRecyclerView
 * calls onRefresh or onLoadMore, which set isRefreshOrLoad and call getData. getData posts an
 * xUtils request, and its callback either replaces or extends the adapter's list according to that
 * flag. The callback reads the flag and page when the response arrives, so both are shared between
 * the trigger and the reply. onItemClick records the tapped position in pos, and onActivityResult
 * uses it to remove or mark that item when DetailActivity returns.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class FragmentTwo extends Fragment implements OnItemClickListener, XRecyclerView.LoadingListener {

    public static final String BUNDLE_TYPE = "forum_type";
    public static final String FID = "fid";

    /**
     * Holds the last page parsed from a response. On refresh it is handed to the adapter; on
     * load-more its items are appended to the adapter's list.
     */
    private List<NewsEntity> list;
    private String type;
    private String fid;
    /**
     * Next page to ask for on load-more; a refresh always asks for page 1. A non-empty refresh
     * sets it to 2 and each non-empty load-more adds one. So after a refresh and two load-mores
     * that returned items, the requests were pages 1, 2 and 3 and page is 4.
     */
    private int page = 1;

    private IndexAdapter adapter;
    JsonObjectTask task;
    LinearLayoutManager mLayoutManager;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;

    /**
     * True while the current request is a refresh, false for a load-more. The callbacks read it to
     * decide whether to replace or append and which spinner to stop.
     */
    protected boolean isRefreshOrLoad = true;
    RequestParams params;
    private String forum_type;
    /**
     * Adapter position of the item last opened in DetailActivity. onItemClick sets it and
     * onActivityResult reads it, so it must still index the same item when the result comes back.
     */
    private int pos=0;

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e("错误", volleyError.toString());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerviewlist, null);
        // Fills xreclerview through FragmentTwo$$ViewBinder, so this must run before any use of
        // xreclerview below.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getData switches on fid, so fid must be non-null before the first refresh.
            fid = bundle.getString("fid");
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        xreclerview.setLayoutManager(mLayoutManager);
        xreclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new IndexAdapter(getActivity());

        xreclerview.setAdapter(adapter);
        setUpOnItemClickListener();

        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The listener must be set before setRefreshing(true), because XRecyclerView reports the
        // refresh it starts to this listener.
        xreclerview.setLoadingListener(this);

        // Shows the refresh header and calls onRefresh, which fetches page 1; within this class,
        // nothing else loads the initial data.
        xreclerview.setRefreshing(true);
        return view;
    }


    private void setUpOnItemClickListener() {
        adapter.setListener(this);
    }

    /**
     * Picks the endpoint, forum_type and JSON array key from fid. 324 uses the activities URL with
     * activity_data. 378 and 508 use the assembly URL with assembly_data, with forum_type 2 and 6
     * respectively. Any other fid uses the classify URL, which also carries fid, with post_data.
     * Each branch sends the stored uid (or 0 when none is stored), and page 1 on refresh or the
     * page field on load-more.
     */
    private void getData() {
        switch (fid) {
            case "324":
                forum_type = "2";
                params = ConstantUtil.getActivitiesUrl(PreUtil.getString(getActivity(), "uid", "0"), forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Parses the named array into NewsEntity objects with fastjson.
                        list= JSON.parseArray(jsonObject.optJSONArray("activity_data").toString(),NewsEntity.class);
                        if (isRefreshOrLoad){
                            xreclerview.refreshComplete();
                            // An empty first page leaves the current items and page unchanged and
                            // skips the notify. onFinished still runs after this callback.
                            if (list.isEmpty()){
                                return;
                            }
                            // Refresh replaces the whole list and moves page to 2, so the next
                            // load-more asks for the second page. It also scrolls back to the top.
                            adapter.getList().clear();
                            adapter.setList(list);
                            page = 2;
                            xreclerview.scrollToPosition(0);
                        }else {
                            xreclerview.loadMoreComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            // Load-more appends the new items to the adapter's own list and
                            // advances page by one.
                            List<NewsEntity> list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    // Runs after success, error or cancel alike and stops whichever spinner
                    // matches the current mode, so a failed request does not leave the header or
                    // footer spinning.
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
            // Same flow as the branch above, but on the assembly URL with the assembly_data array.
            // Stopping the refresh spinner is left to onFinished.
            case "378":
                forum_type = "2";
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
                            xreclerview.scrollToPosition(0);
                            page = 2;
                        } else {
                            if (list.isEmpty()) {
                                return;
                            }
                            List<NewsEntity> list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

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
            // Differs from the 378 branch only in sending forum_type 6.
            case "508":
                forum_type = "6";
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
                            List<NewsEntity> list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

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
            // The classify URL also receives fid itself, so any fid other than the three above
            // selects its own list.
            default:
                forum_type = "2";
                params = ConstantUtil.getClassifyUrl(PreUtil.getString(getActivity(), "uid", "0"), fid, forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("post_data").toString(), NewsEntity.class);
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
                            List<NewsEntity> list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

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
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Sets the mode before getData, because both the request and its callback read it.
        isRefreshOrLoad = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // In load-more mode the request asks for the page field rather than page 1.
        isRefreshOrLoad = false;
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one onItemClick uses. Result 5 removes the opened item at
        // pos.
        if (requestCode==1&&resultCode==5){
            adapter.getList().remove(pos);
            adapter.notifyDataSetChanged();
        }else if(requestCode==1&&resultCode==3){
            // Result 3 adds the opened item's tid to the adapter's select list only if it is not
            // already there. The loop stops at the first equal entry, so i reaching the size means
            // no match. For example, with two non-matching entries, i ends at 2, equals the size,
            // and the tid is added once.
            int i = 0;
            for (;i<adapter.getSelectlist().size();i++){
                if (adapter.getSelectlist().get(i).equals(adapter.getList().get(pos).getTid())){
                    break;
                }
            }
            if (i==adapter.getSelectlist().size()){
                adapter.getSelectlist().add(adapter.getList().get(pos).getTid());
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailActivity.class);
        // The cast succeeds only if NewsEntity implements Serializable.
        intent.putExtra("news", (Serializable) adapter.getList().get(position));
        // Saved before startActivityForResult, so onActivityResult knows which item the result
        // concerns.
        pos = position;
        startActivityForResult(intent, 1);
    }
}
