/*
 * Shows one of five message lists in a pull-to-refresh list, picked by the title string from the
 * launching intent. setupView makes this activity the XRecyclerView's loading listener and starts
 * a refresh. onRefresh and onLoadMore set the shared isRefreshOrLoad flag and page fields, then
 * getData posts the request that matches the title. The success callback parses the array under a
 * case-specific JSON key into News objects, replaces or appends to the adapter's list and advances
 * page, while onFinished stops the spinner. Item taps act only in the fifth list, where they open
 * a detail screen built from the tapped entry.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.commit.CommitDetailActivity;
import king.expand.ljwx.adapter.NewsAdapter;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.entity.News;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 用户消息列表
 */

public class NewsListActivity extends BaseNewActivity implements XRecyclerView.LoadingListener,OnItemClickListener{
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    @Bind(R.id.title)
    TextView divTitle;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * Bound to the back button by the generated binder; closing the activity returns to whatever
     * started it.
     */
    @OnClick(R.id.back)
    public void onClick() {
         finish();
    }
    /**
     * Holds the page most recently parsed in getData; the rows on screen live in the adapter's own
     * list, not here.
     */
    private  List<News> list;
    /**
     * Holds the shown News list and the flag that getData sets per case and onItemClick reads
     * back.
     */
    NewsAdapter adapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Next page to request: it starts at 1, onRefresh resets it to 1, a non-empty refresh sets it
     * to 2 and each non-empty load-more adds 1. For example, a refresh loads page 1 and leaves 2,
     * then a load-more loads 2 and leaves 3. An empty result leaves it unchanged, so the same page
     * is asked for next time.
     */
    int page = 1;
    /**
     * True for a refresh, false for a load-more; callbacks read it when they run, not when the
     * request was sent, and it decides both replace versus append and which spinner onFinished
     * stops.
     */
    boolean isRefreshOrLoad;
    /**
     * Rebuilt on each getData call with the current page.
     */
    RequestParams params;
    /**
     * Value of the "title" extra. It selects the endpoint, the JSON key and the adapter flag in
     * getData.
     */
    String title;

    @Override
    public void setupView() {
        mLayoutManager = new LinearLayoutManager(this);
        xreclerview.setLayoutManager(mLayoutManager);
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Must be set before setRefreshing below, since that call reaches this listener.
        xreclerview.setLoadingListener(this);
        adapter = new NewsAdapter(this);
        xreclerview.setAdapter(adapter);
        // In XRecyclerView, setRefreshing(true) with a listener shows the header and calls
        // onRefresh, which runs the first getData; the adapter is attached first so that load has
        // something to fill, and getData switches on title, so title must already be set.
        xreclerview.setRefreshing(true);
        // Routes row taps to onItemClick.
        adapter.setListener(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.recyclerview_title);
        // Must follow setContentView because the generated binder looks the views up in the layout
        // just inflated; a missing required id fails the bind.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    /**
     * Writes divTitle, so it needs the views bound by setContent. It expects an extras Bundle with
     * a "title" string, and that string must match a case in getData for anything to load.
     */
    @Override
    public boolean getIntentValue() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        divTitle.setText(title);
        return true;
    }
    @Override
    public void onRefresh() {
        isRefreshOrLoad = true;
        // Reset before getData reads page, so a refresh always asks for the first page; page only
        // moves to 2 once that response is non-empty.
        page = 1;
        getData();
    }

    private void getData() {
        // The five cases share one flow and differ only in flag, endpoint, JSON key, logging,
        // toast length and how token_state is checked.
        switch (title){
            case "提到我的":
                // Flags 0 to 4 follow the case order; onItemClick switches on this value.
                adapter.setFlag(0);
                // The request is built from the stored uid and access_token and the current page,
                // so page must be settled before getData is called.
                params = ConstantUtil.getNewsMentionUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", "0"), page);
                // The post is asynchronous; xUtils delivers these callbacks on the main thread, so
                // they can update the adapter and show toasts directly.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("好友个人主页", "" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only token_state "1" counts as logged in here; any other value,
                            // including a missing key (optString gives ""), shows a toast and
                            // opens LoginActivity while this screen stays open.
                            if (jsonObject.optString("token_state").equals("1")) {
                                // fastjson maps each object of the mention_data array to a News.
                                list = JSON.parseArray(jsonObject.optJSONArray("mention_data").toString(), News.class);
                                if (isRefreshOrLoad){
                                    // An empty refresh returns before notifyDataSetChanged, so the
                                    // previously shown rows and page stay as they were; onFinished
                                    // still runs and stops the spinner.
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // A non-empty first page means the next load-more asks for
                                    // page 2.
                                    page = 2;
                                    // The old rows are cleared before the new page is handed over,
                                    // so a refresh replaces rather than appends.
                                    adapter.getUserList().clear();
                                    adapter.setUserList(list);
                                }else {
                                    // An empty load-more also returns early, leaving page as it is
                                    // so the next load-more asks for the same page again.
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page++;
                                    // Appends to the adapter's own list and hands that list back;
                                    // e.g. 10 rows shown plus 10 fetched gives 20, and page goes
                                    // from 2 to 3.
                                    List<News> list_in = adapter.getUserList();
                                    list_in.addAll(list);
                                    adapter.setUserList(list_in);
                                }
                                // Redraws all rows after either branch; the early returns above
                                // skip it.
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(NewsListActivity.this, "你还没有登录哦", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(NewsListActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e1) {
                            // A body that is not valid JSON is only logged; the list and page stay
                            // as they were.
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network errors are only logged, leaving page and the list unchanged so
                        // the same request can be retried.
                        Log.e("错误", "" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // Uses the application context from x.app() rather than the activity.
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error or cancel, so the matching spinner stops in
                        // each of those cases.
                        if (isRefreshOrLoad)
                            xreclerview.refreshComplete();
                        else
                            xreclerview.loadMoreComplete();
                    }
                });
                break;
            case "评论回复":
                // Same flow as the first case, reading the comment_data array.
                adapter.setFlag(1);
                params = ConstantUtil.getNewsCommentUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", "0"), page);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("好友个人主页", "" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("token_state").equals("1")) {
                                // Replace and append follow the same page rules as the first case.
                                list = JSON.parseArray(jsonObject.optJSONArray("comment_data").toString(), News.class);
                                if (isRefreshOrLoad){
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page = 2;
                                    adapter.getUserList().clear();
                                    adapter.setUserList(list);
                                }else {
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page++;
                                    List<News> list_in = adapter.getUserList();
                                    list_in.addAll(list);
                                    adapter.setUserList(list_in);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(NewsListActivity.this, "你还没有登录哦", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(NewsListActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("错误", "" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        if (isRefreshOrLoad)
                            xreclerview.refreshComplete();
                        else
                            xreclerview.loadMoreComplete();
                    }
                });
                break;
            case "系统通知":
                // Same flow again, reading the notification_data array.
                adapter.setFlag(2);
                params = ConstantUtil.getNewsSysUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", "0"), page);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("好友个人主页", "" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("token_state").equals("1")) {
                                list = JSON.parseArray(jsonObject.optJSONArray("notification_data").toString(), News.class);
                                if (isRefreshOrLoad){
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page = 2;
                                    adapter.getUserList().clear();
                                    adapter.setUserList(list);
                                }else {
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page++;
                                    List<News> list_in = adapter.getUserList();
                                    list_in.addAll(list);
                                    adapter.setUserList(list_in);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(NewsListActivity.this, "你还没有登录哦", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(NewsListActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("错误", "" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        if (isRefreshOrLoad)
                            xreclerview.refreshComplete();
                        else
                            xreclerview.loadMoreComplete();
                    }
                });
                break;
            case "好友通知":
                // Same flow again, reading the validation_data array.
                adapter.setFlag(3);
                params = ConstantUtil.getFriendsSysUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", "0"), page);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("好友个人主页", "" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("token_state").equals("1")) {
                                list = JSON.parseArray(jsonObject.optJSONArray("validation_data").toString(), News.class);
                                if (isRefreshOrLoad){
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page = 2;
                                    adapter.getUserList().clear();
                                    adapter.setUserList(list);
                                }else {
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page++;
                                    List<News> list_in = adapter.getUserList();
                                    list_in.addAll(list);
                                    adapter.setUserList(list_in);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(NewsListActivity.this, "你还没有登录哦", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(NewsListActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("错误", "" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        if (isRefreshOrLoad)
                            xreclerview.refreshComplete();
                        else
                            xreclerview.loadMoreComplete();
                    }
                });
                break;
            case "圈内通知":
                adapter.setFlag(4);
                // The argument order differs for this endpoint: page comes before the access
                // token.
                params = ConstantUtil.getFriendNewsUrl(PreUtil.getString(this, "uid", "0"), page, PreUtil.getString(this, "access_token", "0"));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Log.e("最新", jsonObject.toString());
                            // This case checks the other way round: only token_state "0" sends the
                            // user to login, with no toast, and any other value, including a
                            // missing one, is parsed as data.
                            if (jsonObject.optString("token_state").equals("0")) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                Log.e("host_news_data",jsonObject.optString("host_news_data"));
                                // Parses host_news_data; the replace and append steps below match
                                // the other cases.
                                list = JSON.parseArray(jsonObject.optJSONArray("host_news_data").toString(), News.class);
                                if (isRefreshOrLoad) {
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page = 2;
                                    adapter.getUserList().clear();
                                    adapter.setUserList(list);
                                } else {
                                    if (list.isEmpty()) {
                                        Toast.makeText(NewsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    page++;
                                    List<News> list_in = adapter.getUserList();
                                    list_in.addAll(list);
                                    adapter.setUserList(list_in);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors and cancellation are ignored here without logging; onFinished still
                    // stops the spinner.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Chooses refreshComplete or loadMoreComplete from the flag as it stands
                        // when the request ends.
                        if(isRefreshOrLoad)
                            xreclerview.refreshComplete();
                        else
                            xreclerview.loadMoreComplete();
                    }
                });
                break;
        }

    }

    @Override
    public void onLoadMore() {
        // page is not touched here; it already holds the next page set by the last non-empty
        // response.
        isRefreshOrLoad = false;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // Only flag 4 leads anywhere; taps in the other four lists do nothing.
        switch (adapter.getFlag()){
            case 4:
                intent.setClass(this,CommitDetailActivity.class);
                Friend friend = new Friend();
                // The tapped position is offset by one against the adapter list, e.g. position 1
                // reads entry 0, and every field below comes from that same entry.
                friend.setMid(adapter.getUserList().get(position-1).getNmid());
                friend.setPic(adapter.getUserList().get(position-1).getPic());
                friend.setContent(adapter.getUserList().get(position-1).getContent());
                // The entry's nmid becomes the Friend's mid and its nauthor becomes the username.
                friend.setUsername(adapter.getUserList().get(position-1).getNauthor());
                // Sent as the "friends" extra for CommitDetailActivity to read.
                intent.putExtra("friends",friend);
                startActivity(intent);
                break;
        }
    }
}
