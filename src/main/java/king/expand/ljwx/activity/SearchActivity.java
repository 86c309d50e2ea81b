/*
 * Searches news or users through a POST request and shows the results in a pull-to-refresh list.
 * The spinner's position picks the type, "0" for news and "1" for users, and swaps in the matching
 * adapter. The search button fetches page 1 and replaces the list, while the list's refresh and
 * load-more callbacks go through GetData, which shares page, type and isRefreshOrLoad with them. A
 * clicked row opens a news detail or a user's page, depending on type.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.IndexAdapter;
import king.expand.ljwx.adapter.UserAdapter;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.entity.User;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 搜索
 */
public class SearchActivity extends BaseNewActivity implements XRecyclerView.LoadingListener, OnItemClickListener, AdapterView.OnItemSelectedListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.seacher_input)
    EditText seacherInput;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.seacher_seach)
    ImageView seacherSeach;
    @Bind(R.id.search_rel)
    RelativeLayout searchRel;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    LinearLayoutManager mLayoutManager;
    /**
     * Next page GetData asks for; after a successful non-empty page it points one past the last
     * page shown, e.g. pages 1 and 2 loaded leave it at 3.
     */
    int page = 1;
    /**
     * True for pull-to-refresh and false for load-more. Each request keeps the value it was sent
     * with, to pick which indicator to stop and whether results replace or append; a page that
     * load-more asked for is dropped when a refresh was asked before it came.
     */
    boolean isRefreshOrLoad = true;
    private IndexAdapter adapter;
    String url;
    /**
     * Rebuilt for every request from the uid in preferences (default "0"), a page number, the
     * input text and type.
     */
    RequestParams params;
    /**
     * Holds the list parsed from the last news response, replaced on each parse.
     */
    List newlist;
    List<User> userlist;
    JsonObjectTask task;
    /**
     * Spinner position as text: "0" for news, "1" for users.
     */
    String type = "0";
    UserAdapter userAdapter;


    /**
     * The search button always requests page 1. Adapters are recreated for the current type before
     * the empty-input check.
     */
    @OnClick({R.id.back, R.id.seacher_seach})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.seacher_seach:
                // New adapters start empty, so pressing search clears the shown rows even when the
                // input turns out to be empty.
                if (type.equals("0")) {
                    setNewsAdapter();
                } else {
                    setUserAdapter();
                }
                if (seacherInput.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button asks for page 1, so load-more goes on from page 2.
                page = 2;
                // Page 1 is passed directly rather than through page, so a search never depends on
                // where paging stood.
                params = ConstantUtil.getSearchUrl(PreUtil.getString(this, "uid", "0"), 1, seacherInput.getText().toString(), type);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override

                    public void onSuccess(JSONObject jsonObject) {
                        // type is read when the response arrives, not when the search was sent.
                        switch (type) {

                            case "0":
                                newlist = JSON.parseArray(jsonObject.optJSONArray("search_data").toString(), NewsEntity.class);

                                // An empty result leaves the freshly created, empty adapter in
                                // place and only shows the toast.
                                if (newlist.isEmpty()) {
                                    Toast.makeText(SearchActivity.this, "没有搜索到数据哦", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Replace rather than append: the button's results are always a
                                // new page 1.
                                adapter.getList().clear();

                                adapter.setList(newlist);
                                adapter.notifyDataSetChanged();

                                break;
                            case "1":
                                userlist = JSON.parseArray(jsonObject.optJSONArray("search_data").toString(), User.class);

                                if (userlist.isEmpty()) {
                                    Toast.makeText(SearchActivity.this, "没有搜索到数据哦", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                userAdapter.setSearch(true);
                                userAdapter.getUserList().clear();
                                userAdapter.setUserList(userlist);
                                userAdapter.notifyDataSetChanged();
                                break;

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


                    }
                });
                break;
        }
    }

    @Override
    public void setupView() {
        mLayoutManager = new LinearLayoutManager(this);
        xreclerview.setLayoutManager(mLayoutManager);
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        // From here on, pulling down calls onRefresh and reaching the end of the list calls
        // onLoadMore.
        xreclerview.setLoadingListener(this);
        // Spinner choices reach onItemSelected, which sets type and swaps the adapter.
        spinner.setOnItemSelectedListener(this);
    }


    private void setNewsAdapter() {
        adapter = new IndexAdapter(this);
        xreclerview.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void setUserAdapter() {
        userAdapter = new UserAdapter(this);
        xreclerview.setAdapter(userAdapter);
        userAdapter.setListener(this);
    }

    @Override
    public void setContent() {
        // The @Bind fields stay null until ButterKnife.bind runs, and setupView, setModel and
        // onClick all dereference them.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

    }

    @Override
    public void setModel() {
        title.setText("搜索");
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @Override

    public void onRefresh() {
        // Starting again from page 1 lets the refreshed request rebuild the list; a non-empty
        // result then moves page to 2.
        isRefreshOrLoad = true;
        page = 1;
        GetData();

    }

    @Override

    public void onLoadMore() {
        // page is left as it is, because it already names the next page to fetch.
        isRefreshOrLoad = false;
        GetData();

    }

    private void GetData() {

        // Uses the current input text, so paging after the user edits the box fetches pages of the
        // new query.
        params = ConstantUtil.getSearchUrl(PreUtil.getString(this, "uid", "0"), page, seacherInput.getText().toString(), type);
        // Final copy so the anonymous callback can read the value this request was sent with.
        final boolean refresh = isRefreshOrLoad;

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("消息",jsonObject.toString());
                switch (type) {


                    case "0":
                        newlist = JSON.parseArray(jsonObject.optJSONArray("search_data").toString(), NewsEntity.class);

                        // Refresh stops the pull indicator, then replaces the rows and points page
                        // at 2; an empty page keeps the old rows.
                        if (refresh) {
                            xreclerview.refreshComplete();
                            if (newlist.isEmpty()) {
                                return;
                            }
                            adapter.getList().clear();
                            page = 2;
                            adapter.setList(newlist);
                            adapter.notifyDataSetChanged();
                        } else {
                            xreclerview.loadMoreComplete();

                            // E.g. load-more for page 3 is sent, then the user pulls down:
                            // isRefreshOrLoad is now true, so page 3 is thrown away and page is
                            // left for the refresh to reset.
                            if (newlist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            // Appends to the adapter's own list, hands it back, then advances
                            // page, e.g. from 2 to 3.
                            List list_in = adapter.getList();
                            list_in.addAll(newlist);
                            adapter.setList(list_in);
                            page++;
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    case "1":
                        userlist = JSON.parseArray(jsonObject.optJSONArray("search_data").toString(), User.class);
                        // Set on every user response, before the empty checks.
                        userAdapter.setSearch(true);
                        if (refresh) {
                            xreclerview.refreshComplete();
                            if (userlist.isEmpty()) {
                                return;
                            }

                            // As with news: a non-empty refresh replaces the rows and points page
                            // at 2.
                            page = 2;
                            userAdapter.getUserList().clear();
                            userAdapter.setUserList(userlist);
                            userAdapter.notifyDataSetChanged();
                        } else {
                            xreclerview.loadMoreComplete();

                            if (userlist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            page++;
                            List<User> list_in = userAdapter.getUserList();
                            list_in.addAll(userlist);
                            userAdapter.setUserList(list_in);
                            userAdapter.notifyDataSetChanged();
                        }
                        break;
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

                // Runs after success, error or cancel, so the matching indicator also stops when
                // onSuccess never ran.
                if (refresh) {
                    xreclerview.refreshComplete();

                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both cases fill this one Intent; only the target class and the extra differ by type.
        Intent intent = new Intent();
        switch (type) {
            case "0":
                intent.setClass(this, DetailActivity.class);
                intent.putExtra("news", (Serializable) adapter.getList().get(position));
                startActivity(intent);
                break;
            case "1":
                intent.setClass(this, TaActivity.class);
                // User rows are looked up at position - 1: a click reported at position 1 opens
                // the first user in the list.
                intent.putExtra("uid", userAdapter.getUserList().get(position - 1).getUid());
                startActivity(intent);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 becomes "0" (news); every other position installs the user adapter.
        type = position + "";
        // The list shown must be of this type, which onItemClick and GetData read.
        if (type.equals("0")) {
            setNewsAdapter();
        } else {
            setUserAdapter();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
