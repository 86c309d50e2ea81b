/*
 * Shows a paged list of news entries in a pull-to-refresh XRecyclerView and opens a detail screen
 * when a row is tapped. onCreateView binds the view, reads the "fid" argument, sets up the list
 * and its adapter, and starts a first refresh. Both onRefresh and onLoadMore set the shared
 * isRefreshOrLoad flag and call getData. getData picks a request builder and a response key from
 * fid and posts the request through xUtils. Its callback either replaces the adapter's rows
 * (refresh) or appends to them (load more), and advances page. A result from DetailActivity either
 * removes the opened row or adds its tid to the adapter's selection list.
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

public class FragmentOne extends Fragment implements OnItemClickListener, XRecyclerView.LoadingListener {
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    /**
     * Next page to request on load-more. A refresh always asks for page 1 and then sets this to 2,
     * and each non-empty load-more adds one, so a refresh followed by two load-mores requests
     * pages 1, 2 and 3.
     */
    private int page = 1;
    /**
     * Set in each getData case just before the request is built: "5" for fid "508", "1" for every
     * other fid.
     */
    private String forum_type;
    private String fid;
    /**
     * True for a refresh, false for a load-more. The callbacks read it when the response arrives,
     * not when the request was sent, so it holds whichever of onRefresh or onLoadMore ran last.
     */
    protected boolean isRefreshOrLoad = true;
    RequestParams params;
    private IndexAdapter adapter;
    /**
     * Holds only the most recently parsed page; the adapter's own list holds every row on screen.
     */
    private List<NewsEntity> list;
    boolean isLoading;
    JsonObjectTask task;
    String url;
    /**
     * Index of the row last opened through onItemClick; onActivityResult uses it to find the row
     * the result is about.
     */
    private int pos = 0;
    LinearLayoutManager mLayoutManager ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerviewlist, null);
        ButterKnife.bind(this, view);
        // "fid" must be supplied, because getData switches on it and a switch on a null String
        // throws NullPointerException.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fid = bundle.getString("fid");
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        xreclerview.setLayoutManager(mLayoutManager);
        xreclerview.setItemAnimator(new DefaultItemAnimator());
        xreclerview.setRefreshProgressStyle(22);//设置下拉刷新样式
        xreclerview.setLoadingMoreProgressStyle(7);//设置加载更多样式
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);//设置下拉刷新箭头
        xreclerview.setLoadingListener(this);
        // Shows the refresh indicator at once; the onRefresh call below does the first fetch, and
        // its callback ends the indicator.
        xreclerview.setRefreshing(true);
        // setUpAdapter creates the adapter, so it must come before the listener setup and the first
        // request, both of which use it.
        setUpAdapter();
        setUpOnItemClickListener();
        // Takes the same path as a pull-down: sets the refresh flag and requests page 1.
        onRefresh();
        return view;
    }


    /**
     * Routes taps on the adapter's rows to onItemClick below.
     */
    private void setUpOnItemClickListener() {
        adapter.setListener(this);
    }

    /**
     * Chooses the endpoint and the response key from fid and posts the request without blocking.
     * The key read is "assembly_data" for "378" and "508", "activity_data" for "324", and
     * "post_data" for any other fid.
     */
    private void getData() {
        switch (fid) {
            case "378"://表态集合
                forum_type = "1";
                // A refresh always requests page 1; a load-more requests the stored page.
                params = ConstantUtil.getAssemblyyUrl(PreUtil.getString(getActivity(), "uid", "0"), forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Parses the JSON array under this key into NewsEntity objects with
                        // fastjson.
                        list = JSON.parseArray(jsonObject.optJSONArray("assembly_data").toString(), NewsEntity.class);
                        if (isRefreshOrLoad) {
                            // An empty page returns early, leaving the old rows and page
                            // untouched, so the next load-more goes on after the old rows.
                            if (list.isEmpty()) return;
                            // Clears the rows on screen before handing the new first page to the
                            // adapter, so a refresh replaces rows instead of adding to them.
                            adapter.getList().clear();
                            adapter.setList(list);
                            xreclerview.scrollToPosition(0);
                            // Page 1 is now on screen, so the next load-more asks for page 2.
                            page = 2;
                        } else {
                            if (list.isEmpty()) return;
                            // Appends to the adapter's current list and passes it back, so rows
                            // from earlier pages stay in place.
                            List<NewsEntity> list_in = adapter.getList();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            // Reached only for a non-empty page; an empty load-more leaves page
                            // unchanged, so the next load-more asks for the same page again.
                            page++;
                        }
                        // Both branches return early on an empty page, so the list redraws only
                        // when new rows arrived.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // xUtils calls onFinished after success, error or cancel, so the matching
                        // indicator ends even when the request fails.
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                        } else {
                            xreclerview.loadMoreComplete();
                        }

                    }
                });
                break;

            case "324"://近期活动
                forum_type = "1";
                // Same paging and merge rules as the case above, using the activities request and
                // the "activity_data" key.
                params = ConstantUtil.getActivitiesUrl(PreUtil.getString(getActivity(), "uid", "0"), forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("activity_data").toString(), NewsEntity.class);
                        if (isRefreshOrLoad) {
                            // Here the indicator is ended in onSuccess, before the empty check,
                            // and again in onFinished.
                            xreclerview.refreshComplete();
                            if (list.isEmpty()) return;
                            adapter.getList().clear();
                            adapter.setList(list);
                            xreclerview.scrollToPosition(0);
                            page = 2;
                        } else {
                            xreclerview.loadMoreComplete();
                            if (list.isEmpty()) return;
                            List<NewsEntity> list_in = adapter.getList();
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
                    public void onCancelled(Callback.CancelledException cex) {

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
            case "508":
                // Same request builder and response key as fid "378", with forum type "5".
                forum_type = "5";
                params = ConstantUtil.getAssemblyyUrl(PreUtil.getString(getActivity(), "uid", "0"), forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("assembly_data").toString(), NewsEntity.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (list.isEmpty()) return;
                            adapter.getList().clear();
                            adapter.setList(list);
                            page = 2;
                            xreclerview.scrollToPosition(0);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (list.isEmpty()) return;
                            List<NewsEntity> list_in = adapter.getList();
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
                    public void onCancelled(Callback.CancelledException cex) {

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
            default://分类列表
                forum_type = "1";
                // Only this branch passes fid itself into the request, so any fid not listed above
                // goes to the classify endpoint.
                params = ConstantUtil.getClassifyUrl(PreUtil.getString(getActivity(), "uid", "0"), fid, forum_type, isRefreshOrLoad ? 1 : page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Rows for this branch come from the "post_data" array.
                        list = JSON.parseArray(jsonObject.optJSONArray("post_data").toString(), NewsEntity.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (list.isEmpty()) return;
                            adapter.getList().clear();
                            adapter.setList(list);
                            page = 2;
                            xreclerview.scrollToPosition(0);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (list.isEmpty()) return;
                            List<NewsEntity> list_in = adapter.getList();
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
                    public void onCancelled(Callback.CancelledException cex) {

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

    /**
     * Creates the adapter for the host activity and attaches it to the list.
     */
    private void setUpAdapter() {
        adapter = new IndexAdapter(getActivity());
        xreclerview.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binder's unbind, which sets xreclerview to null once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Called by XRecyclerView on a pull-down, and once directly from onCreateView.
     */
    @Override
    public void onRefresh() {
        isRefreshOrLoad = true;
        getData();
    }

    /**
     * Called by XRecyclerView when the user scrolls to the end of the list.
     */
    @Override
    public void onLoadMore() {
        isRefreshOrLoad = false;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailActivity.class);
        // The cast needs the stored NewsEntity to be Serializable at run time; if it is not, it
        // throws ClassCastException.
        intent.putExtra("news", (Serializable) adapter.getList().get(position));
        pos = position;
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    /**
     * Result code 5 removes the opened row. Result code 3 adds that row's tid to the adapter's
     * selection list unless it is already there. Both use pos, so they refer to the row tapped
     * last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 5) {
            adapter.getList().remove(pos);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1 && resultCode == 3) {
            // Linear search for the row's tid. i stops at the tid's index if it is found, or ends
            // equal to the list size if it is not. Example: with selection ["a", "b"] and tid "c",
            // i ends at 2, which equals the size, so "c" is added; with tid "b" the loop stops at
            // i = 1 and nothing changes.
            int i = 0;
            for (i = 0; i < adapter.getSelectlist().size(); i++) {
                if (adapter.getSelectlist().get(i).equals(adapter.getList().get(pos).getTid())) {
                    break;
                }
            }
            // Adding only when the search ran off the end keeps each tid in the selection list at
            // most once.
            if (i == adapter.getSelectlist().size()) {
                adapter.getSelectlist().add(adapter.getList().get(pos).getTid());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Logs the text of a Volley error under the tag shown.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e("错误", volleyError.toString());
        }
    };

}
