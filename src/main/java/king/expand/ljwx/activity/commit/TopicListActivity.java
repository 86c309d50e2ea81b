/*
 * Shows the posts of one topic in a two-column staggered grid, with a horizontally scrolling
 * header row of expert users above them. The topic id and title arrive as intent extras read in
 * getIntentValue. Each refresh or load-more goes through getData, which requests one page of posts
 * for that topic and the stored user id. Experts are parsed only from refresh responses, while
 * posts replace the list on refresh and are appended on load-more, with page tracking the next
 * page to fetch. Tapping an expert opens a profile screen, and tapping a post opens its detail
 * screen.
 */
package king.expand.ljwx.activity.commit;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.activity.BaseNewActivity;
import king.expand.ljwx.activity.MyActivity;
import king.expand.ljwx.activity.TaActivity;
import king.expand.ljwx.adapter.CommitAdapter;
import king.expand.ljwx.adapter.UpGridviewAdapter;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.entity.User;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.SpacesItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 话题详情列表/领域
 */
public class TopicListActivity extends BaseNewActivity implements XRecyclerView.LoadingListener, OnItemClickListener  {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    CommitAdapter adapter;
    /**
     * Raw list of Friend objects parsed from the latest response's thread_data.
     */
    List list;
    List<User> users;
    String titles;
    String topid;
    View header;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    UpGridviewAdapter upGridviewAdapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Next page to request: 1 until a refresh returns posts, then 2, and one higher after each
     * non-empty load-more.
     */
    private int page = 1;
    /**
     * Set by onRefresh and onLoadMore just before calling getData; the callbacks read it when the
     * response arrives.
     */
    boolean isRefresh = true;
    @OnClick(R.id.back)
    public void onClick() {
        this.finish();
    }

    @Override
    public void setupView() {
        // Two columns; GAP_HANDLING_NONE stops the layout from moving items between columns to
        // close gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xreclerview.setLayoutManager(layoutManager);
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xreclerview.setLoadingListener(this);
        adapter = new CommitAdapter(this);
        xreclerview.setAdapter(adapter);
        // setRefreshing(true) comes after the listener and adapter are set, so the first refresh
        // can fill the list.
        xreclerview.setRefreshing(true);
        adapter.setListener(this);
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        xreclerview.addItemDecoration(decoration);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.recyclerview_title);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        // Inflates the expert header against the content view for layout params without attaching
        // it; it is added to the list as a header at the end of setModel.
        header = LayoutInflater.from(this).inflate(R.layout.daren, (ViewGroup) findViewById(android.R.id.content), false);
        recyclerView = (RecyclerView) header.findViewById(R.id.recycler);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        upGridviewAdapter = new UpGridviewAdapter(this);
        recyclerView.setAdapter(upGridviewAdapter);
        upGridviewAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Opens MyActivity when the tapped expert's uid matches the stored uid (default
                // "0"); otherwise it opens TaActivity with that uid, started for result with
                // request code 2.
                String uid= upGridviewAdapter.getList().get(position).getUid();
                if(uid.equals(PreUtil.getString(getApplicationContext(), "uid", "0"))){
                    intent.setClass(TopicListActivity.this, MyActivity.class);
                    TopicListActivity.this.startActivity(intent);
                }else{
                    intent.setClass(TopicListActivity.this,TaActivity.class);
                    intent.putExtra("uid", uid);
                    TopicListActivity.this.startActivityForResult(intent, 2);
                }
            }
        });
        xreclerview.addHeaderView(header);
    }

    @Override
    public boolean getIntentValue() {
        // Expects the launching intent to carry extras with title and topid; the title goes on the
        // bound view, so setContent's binding must already have run.
        titles= getIntent().getExtras().getString("title");
        title.setText(titles);
        topid = getIntent().getExtras().getString("topid");
        return true;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getData();
    }

    private void getData() {
        // Multipart post carrying page_index, topid and the stored uid as user_id.
        RequestParams params = new RequestParams(ConstantUtil.BASE_URL + "circle/expert");
        params.addQueryStringParameter("page_index", "" + page);
        params.addQueryStringParameter("topid", topid);
        params.addQueryStringParameter("user_id", PreUtil.getString(this, "uid", "0"));
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("话题", jsonObject.toString());
                    list = JSON.parseArray(jsonObject.optJSONArray("thread_data").toString(), Friend.class);
                    // The expert header is filled only on refresh responses; an empty expert array
                    // hides the header.
                    if (isRefresh) {//达人
                        users = JSON.parseArray(jsonObject.optJSONArray("expers_data").toString(), User.class);
                        if(users.isEmpty()){
                            header.setVisibility(View.GONE);
                        }else{
                            upGridviewAdapter.setList(users);
                            upGridviewAdapter.notifyDataSetChanged();
                        }
                        // An empty post list on refresh keeps the current posts and page, though
                        // the expert row above has already been updated.
                        if (list.isEmpty()) {
                            return;
                        }
                        // Example: a refresh returning 20 posts shows them and sets page to 2; the
                        // next load-more requests page 2 and, if non-empty, appends it and sets
                        // page to 3.
                        page = 2;
                        adapter.getUserList().clear();
                        adapter.setUserList(list);
                    } else {
                        // An empty page adds nothing and leaves page unchanged, so the next
                        // load-more asks for it again.
                        if (list.isEmpty()) {
                            return;
                        }

                        List list_in = adapter.getUserList();
                        list_in.addAll(list);
                        adapter.setUserList(list_in);
                        page++;
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops the indicator that matches the current value of isRefresh.
                if (isRefresh) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {// 位置含刷新头和达人头部，需减二
        Intent intent = new Intent();
        intent.setClass(this, CommitDetailActivity.class);
        // For example, position 2 is the first post, at index 0; the Friend object is cast to
        // Serializable and passed under "friends".
        intent.putExtra("friends", (Serializable) adapter.getUserList().get(position-2));
        startActivity(intent);
    }
}
