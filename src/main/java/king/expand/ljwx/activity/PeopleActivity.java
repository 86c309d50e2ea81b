/*
 * Shows a paged list of users in an XRecyclerView, where the title extra picks which list is
 * fetched: friends, attention, fans, nearby or recommended users. Pull-to-refresh and load-more
 * both go through getData, which posts an xUtils request and, in its callback, either replaces or
 * extends the adapter's list. The shared fields page and isRefreshOrLoad carry the paging state
 * from the trigger to that callback. Tapping a row opens that user's page, and a result from that
 * page can remove the same row again.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.UserAdapter;
import king.expand.ljwx.entity.User;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PeopleActivity extends BaseNewActivity implements XRecyclerView.LoadingListener, OnItemClickListener {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    /**
     * Shown as the screen title and also used as the switch key in getData, so it must equal
     * one of the case labels exactly.
     */
    private String titles;
    /**
     * Id of the user whose lists are shown in the two TA cases; every other case sends the uid
     * stored through PreUtil instead.
     */
    private String uid;
    /**
     * Page most recently parsed by a success callback; only read inside that same callback.
     */
    private List<User> userList;
    private UserAdapter adapter;
    JsonObjectTask task;
    RequestParams params;
    String url;
    /**
     * Next page to request. onRefresh resets it to 1, a non-empty first page sets it to 2, and
     * each non-empty load-more page raises it by one, e.g. 1 → 2 → 3 → 4. An empty load-more page
     * leaves it unchanged, so the next load-more asks for the same page again.
     */
    int page = 1;
    /**
     * True while the pending request is a refresh, false for load-more. The success and error
     * callbacks read it to pick refreshComplete or loadMoreComplete and to replace or append rows.
     * Only this one flag is shared, so it always holds the most recent trigger.
     */
    boolean isRefreshOrLoad = true;
    LinearLayoutManager mLayoutManager;
    /**
     * Adapter list index of the row last opened in TaActivity, read by onActivityResult to remove
     * that row.
     */
    private int pos=0;

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Needs title and xreclerview, which setContent binds. The adapter and the loading listener
     * are attached first, and setRefreshing(true) comes last, because it starts the first load
     * through onRefresh; nothing else in this class calls getData before that.
     */
    @Override
    public void setupView() {
        title.setText(titles);
        mLayoutManager = new LinearLayoutManager(this);
        xreclerview.setLayoutManager(mLayoutManager);
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        adapter=new UserAdapter(this);
        xreclerview.setAdapter(adapter);
        xreclerview.setLoadingListener(this);
        // The adapter reports row taps back to onItemClick.
        adapter.setListener(this);
        xreclerview.setRefreshing(true);

    }

    @Override
    public void setContent() {
        setContentView(R.layout.recyclerview_title);
        // bind must follow setContentView, because it looks the annotated views up in the layout
        // just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        // Both extras are read with no default. titles must match a case label in getData, or no
        // request is made.
        titles = getIntent().getExtras().getString("title");
        uid=getIntent().getExtras().getString("uid");
        return true;
    }



    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1. The success callback clears the old rows only
        // once a non-empty page arrives, so an empty reply leaves the current rows on screen.
        isRefreshOrLoad=true;
        page=1;
        getData();
    }

    /**
     * Chooses the request by titles, marks the adapter with the list kind, and posts it;
     * onItemClick later reads that mark to choose the id field. All six cases share one callback
     * shape: parse the case's JSON array into User objects, end the refresh or load-more spinner,
     * stop on an empty page, otherwise replace or append rows and move page on.
     */
    private void getData() {
        switch (titles) {
            case "我的好友":
                adapter.setFriend(true);
                // Own lists send the uid stored by PreUtil, which is "0" when none is stored.
                params= ConstantUtil.getMyfriendUrl(PreUtil.getString(this,"uid","0"),page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The reply must hold a friends_data array. fastjson maps each element to
                        // a User.
                        userList = JSON.parseArray(result
                                .optJSONArray("friends_data").toString(), User.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            // On an empty first page the old rows stay, page stays 1 and
                            // notifyDataSetChanged is skipped; only the toast appears.
                            if (userList.isEmpty()) {
                                Toast.makeText(PeopleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The first page is in, so the next load-more asks for page 2.
                            page=2;
                            // Clearing before setUserList keeps rows from an earlier refresh from
                            // mixing with the new page.
                            adapter.getUserList().clear();
                            adapter.setUserList(userList);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (userList.isEmpty()) {
                                return;
                            }
                            // Appends to the adapter's own list and hands it back. For example, 10
                            // shown rows plus a page of 10 gives 20 rows, and page goes from 2 to
                            // 3.
                            List<User> list_in = adapter.getUserList();
                            list_in.addAll(userList);
                            adapter.setUserList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // The throwable is wrapped in a VolleyError so that the shared
                        // errorListener can end whichever spinner is running.
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            // Same request shape as the own-attention case below, but for the user passed in the
            // uid extra. Rows are read from attention_data.
            case "TA的关注":
                adapter.setAtten(true);
                params=ConstantUtil.getMyattenUrl(uid,page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        userList = JSON.parseArray(result
                                .optJSONArray("attention_data").toString(), User.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (userList.isEmpty()) {
                                Toast.makeText(PeopleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            page=2;
                            adapter.getUserList().clear();
                            adapter.setUserList(userList);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (userList.isEmpty()) {
                                return;
                            }
                            List<User> list_in = adapter.getUserList();
                            list_in.addAll(userList);
                            adapter.setUserList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case "周边用户":
                adapter.setAround(true);
                // Nearby users also send the stored lontitude and latitude strings, each "0" when
                // not stored. Rows come from surrounding_user_data.
                params=ConstantUtil.getAroundUrl(PreUtil.getString(this,"uid","0"),page,PreUtil.getString(this,"lontitude","0"),PreUtil.getString(this,"latitude","0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        userList = JSON.parseArray(result
                                .optJSONArray("surrounding_user_data").toString(), User.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (userList.isEmpty()) {
                                Toast.makeText(PeopleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            page=2;
                            adapter.getUserList().clear();
                            adapter.setUserList(userList);
                            adapter.notifyDataSetChanged();
                        } else {
                            xreclerview.loadMoreComplete();
                            if (userList.isEmpty()) {
                                return;
                            }
                            List<User> list_in = adapter.getUserList();
                            list_in.addAll(userList);
                            adapter.setUserList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            // Same endpoint and attention_data array as the TA attention case, but for the stored
            // uid.
            case "我的关注":
                adapter.setAtten(true);
                params=ConstantUtil.getMyattenUrl(PreUtil.getString(this,"uid","0"),page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        userList = JSON.parseArray(result
                                .optJSONArray("attention_data").toString(), User.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (userList.isEmpty()) {
                                Toast.makeText(PeopleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            page=2;
                            adapter.getUserList().clear();
                            adapter.setUserList(userList);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (userList.isEmpty()) {
                                return;
                            }
                            List<User> list_in = adapter.getUserList();
                            list_in.addAll(userList);
                            adapter.setUserList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            // Own fans send the stored uid. The TA fans case below sends the uid extra to the same
            // endpoint and reads the same fans_data array.
            case "我的粉丝":
                adapter.setFans(true);
                params=ConstantUtil.getMyfansUrl(PreUtil.getString(this,"uid","0"),page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        userList = JSON.parseArray(result
                                .optJSONArray("fans_data").toString(), User.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (userList.isEmpty()) {
                                Toast.makeText(PeopleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            page=2;
                            adapter.getUserList().clear();
                            adapter.setUserList(userList);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (userList.isEmpty()) {
                                return;
                            }
                            List<User> list_in = adapter.getUserList();
                            list_in.addAll(userList);
                            adapter.setUserList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case "TA的粉丝":
                adapter.setFans(true);
                params=ConstantUtil.getMyfansUrl(uid,page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        userList = JSON.parseArray(result
                                .optJSONArray("fans_data").toString(), User.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (userList.isEmpty()) {
                                Toast.makeText(PeopleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            page=2;
                            adapter.getUserList().clear();
                            adapter.setUserList(userList);
                        } else {
                            xreclerview.loadMoreComplete();
                            if (userList.isEmpty()) {
                                return;
                            }
                            List<User> list_in = adapter.getUserList();
                            list_in.addAll(userList);
                            adapter.setUserList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case "推荐用户":
                // Recommended users send only the page, with no uid. Rows come from
                // recommend_user_data.
                adapter.setTuijian(true);
                params=ConstantUtil.getTuijianUrl(page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        userList = JSON.parseArray(result
                                .optJSONArray("recommend_user_data").toString(), User.class);
                        if (isRefreshOrLoad) {
                            xreclerview.refreshComplete();
                            if (userList.isEmpty()) {
                                Toast.makeText(PeopleActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            page=2;
                            adapter.getUserList().clear();
                            adapter.setUserList(userList);
                            adapter.notifyDataSetChanged();
                        } else {
                            xreclerview.loadMoreComplete();
                            if (userList.isEmpty()) {
                                return;
                            }
                            List<User> list_in = adapter.getUserList();
                            list_in.addAll(userList);
                            adapter.setUserList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            // Any other title sends no request, so the spinner started by setRefreshing keeps
            // running.
            default:
                break;
        }
    }
/**
 * Shared failure handler for every case: it logs the error and ends the spinner that
 * isRefreshOrLoad marks as active, so the list can be pulled or loaded again.
 */
Response.ErrorListener errorListener=new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A request answered after leaving finds the views unbound.
        if (xreclerview == null) return;
        Log.e("错误", volleyError.toString());
        if (isRefreshOrLoad) {
            xreclerview.refreshComplete();
        } else {
            xreclerview.loadMoreComplete();
        }
    }
};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is used only for TaActivity. Result code 2 (friend deleted) removes the
        // row saved in pos from the friends list.
        if (requestCode==2&&resultCode==2&&adapter.isFriend()){
            // pos was stored by onItemClick just before TaActivity was started, so this removes
            // the row that was tapped, as long as the list has not been reloaded since.
            adapter.getUserList().remove(pos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current page, which the last successful page set; e.g. right after
        // the first page it asks for page 2.
        isRefreshOrLoad=false;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.e("好友",""+position);
        // Stays "0" if the adapter has no kind mark. The marks are checked in this order. Each
        // list kind keeps the tapped user's id in a different field: fuid for friends, followuid
        // for attention lists, and uid for the other kinds.
        String uid="0";
        if (adapter.isFriend()) {
            // Positions are one ahead of the adapter list index, so position 1 is list item 0.
            uid=adapter.getUserList().get(position - 1).getFuid();
        }
        else if (adapter.isAtten()){

            uid=adapter.getUserList().get(position - 1).getFollowuid();
        }
        else if (adapter.isTuijian()){

            uid=adapter.getUserList().get(position - 1).getUid();
        }
        else if (adapter.isAround()){

            uid=adapter.getUserList().get(position - 1).getUid();
        }
        else if (adapter.isFans()){

            uid=adapter.getUserList().get(position - 1).getUid();
        }

        Intent intent = new Intent();
        // Tapping oneself opens MyActivity, and no result is expected from it.
        if (uid.equals(PreUtil.getString(this,"uid","0"))) {
            intent.setClass(this, MyActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this,TaActivity.class);
            intent.putExtra("uid",uid);
            // Saved so onActivityResult can drop this row if TaActivity answers with result code
            // 2.
            pos=position-1;

            startActivityForResult(intent,2);
        }
    }
}
