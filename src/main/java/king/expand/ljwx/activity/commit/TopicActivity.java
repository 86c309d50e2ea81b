/*
 * Lets the user pick a topic from a paged server list and return it to the caller. Users whose
 * stored groupid is 1, 2, 3, 36 or 39 can instead type a new name and ask the server to create it.
 * Pull-to-refresh and load-more both go through getdata, which keeps page and the adapter's list
 * in step: a refresh asks for page 1, and each load-more asks for the current page and increments
 * it. Typing in the search box hides the list and shows the create row, and clearing it brings the
 * list back. A list tap and a successful creation both set result code 1 with topid and topname,
 * then finish.
 */
package king.expand.ljwx.activity.commit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.BaseNewActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.adapter.TopicAdapter;
import king.expand.ljwx.entity.Topic;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择话题页面
 */
public class TopicActivity extends BaseNewActivity implements TextWatcher, OnItemClickListener, XRecyclerView.LoadingListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.seacher_input)
    EditText seacherInput;
    @Bind(R.id.seacher_seach)
    Button seacherSeach;
    @Bind(R.id.cover_rel)
    LinearLayout coverRel;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    TopicAdapter adapter;
    LinearLayoutManager mLayoutManager;
    List<Topic> list;
    @Bind(R.id.cover_topic)
    TextView coverTopic;
    @Bind(R.id.cover)
    LinearLayout cover;
    /**
     * Last non-empty text typed in the search box, sent as the new topic's name; it is kept when
     * the box is emptied.
     */
    String topname = "";
    /**
     * Created anew on each cover click and dismissed in that request's onFinished.
     */
    ProgressDialog pd;
    /**
     * Chooses between replacing and appending in getdata, and which loading indicator onFinished
     * stops. Callers set it just before each request; each request keeps the value it was sent with.
     */
    boolean isRefresh = true;
    /**
     * Next page to request: 1 until a refresh returns topics, then 2, and one higher after each
     * non-empty load-more.
     */
    int page = 1;


    @OnClick({R.id.back, R.id.seacher_seach, R.id.cover})
    public void onClick(View view) {
        // Back and the search button both close the screen without setting a result.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.seacher_seach:
                this.finish();
                break;
            case R.id.cover://话题搜索后弹出自荐话题
                // Shows a progress dialog for the creation request; onFinished hides it once the
                // request ends, whatever the outcome.
                pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                pd.setMessage("正在创建话题");
                pd.show();
                // Posts the typed name with the stored uid (default "0") and access token (default
                // empty) to the creation request built by ConstantUtil.
                RequestParams params = ConstantUtil.geCoverUrl(topname, PreUtil.getString(this, "uid", "0")
                        , PreUtil.getString(this, "access_token", ""));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            Log.e("自荐话题列表", jsonObject.toString());
                            // Any token_state other than "1" is treated as not logged in: the user
                            // is sent to LoginActivity and this screen stays open.
                            if (jsonObject.optString("token_state").equals("1")) {
                                // A render_id of "0" means creation failed; any other value is the
                                // new topic's id and goes back to the caller the same way a picked
                                // list item does.
                                if (jsonObject.optString("render_id").equals("0")) {
                                    Toast.makeText(TopicActivity.this, "自荐话题失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("topid", jsonObject.optString("render_id"));
                                    bundle.putString("topname", topname);
                                    TopicActivity.this.setResult(1, getIntent().putExtras(bundle));
                                    TopicActivity.this.finish();
                                }
                            } else {
                                Toast.makeText(TopicActivity.this.getApplicationContext(), "快去登录吧", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(TopicActivity.this, LoginActivity.class);
                                TopicActivity.this.startActivity(intent);
                            }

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
                        pd.dismiss();
                    }
                });


                break;
        }
    }

    @Override
    public void setupView() {
        title.setText("话题列表");
        mLayoutManager = new LinearLayoutManager(this);
        xreclerview.setLayoutManager(mLayoutManager);

        // The loading listener is registered before setRefreshing(true), which starts the initial
        // refresh that fills the list.
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xreclerview.setLoadingListener(this);
        xreclerview.setRefreshing(true);
        // The create row is shown only for stored groupid values 1, 2, 3, 36 and 39; any other
        // value, or none stored, hides it.
        if (!(PreUtil.getString(this, "groupid", "0").equals("1")
                || PreUtil.getString(this, "groupid", "").equals("2") || PreUtil.getString(this, "groupid", "0").equals("3")
                || PreUtil.getString(this, "groupid", "").equals("36") || PreUtil.getString(this, "groupid", "0").equals("39"))) {
            coverRel.setVisibility(View.GONE);
        } else {
            coverRel.setVisibility(View.VISIBLE);
        }
        seacherInput.addTextChangedListener(this);
        // Item taps on the adapter come back to onItemClick.
        adapter = new TopicAdapter(this);
        xreclerview.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_topic);
        // Binds the @Bind fields; setupView uses them, so it relies on this having run first.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, typing abc shows "#abc#" in the cover row and stores abc as topname;
        // deleting all the text hides the row and shows the list again.
        if (s.length() > 0) {
            xreclerview.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
            coverTopic.setText("#" + s + "#");
            topname = s.toString();
        } else {
            cover.setVisibility(View.GONE);
            xreclerview.setVisibility(View.VISIBLE);
        }

    }

    private void getdata() {
        // One page of topics per request, chosen by page_index.
        RequestParams params = new RequestParams(ConstantUtil.BASE_URL + "circle/topics");
        params.addQueryStringParameter("page_index", page + "");
        // onSuccess and onFinished read this copy; only the stale-page check below reads the live
        // field.
        final boolean refresh = isRefresh;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    list = JSON.parseArray(jsonObject.optJSONArray("topics").toString(), Topic.class);
                    // Example: a refresh returning 10 topics shows those 10 and sets page to 2;
                    // the next load-more requests page 2 and, if non-empty, appends it and sets
                    // page to 3.
                    if (refresh) {
                        if (list.isEmpty()) {
                            // An empty refresh leaves the current items and page unchanged.
                            return;
                        }
                        adapter.getList().clear();
                        adapter.setList(list);
                        page = 2;

                    } else {
                        // A refresh asked since then shows page 1 again, so this later page is dropped.
                        if (list.isEmpty() || isRefresh) {
                            // An empty page adds nothing and leaves page as it is, so the next
                            // load-more asks for the same page again.
                            return;
                        }
                        List<Topic> list_in = adapter.getList();
                        list_in.addAll(list);
                        adapter.setList(list_in);
                        page++;
                    }

                    // One notify covers both the replaced and the appended case.
                    adapter.notifyDataSetChanged();
                    Log.e("话题列表", jsonObject.toString());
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
                // Stops the indicator of the request this answers.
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
        // 位置含下拉刷新头，需减一；把所选话题返回给调用方
        Bundle bundle = new Bundle();
        bundle.putString("topid", adapter.getList().get(position - 1).getTopid());
        bundle.putString("topname", adapter.getList().get(position - 1).getTopname());
        // The picked topic goes back on the launching intent with result code 1, in the same shape
        // as a newly created topic.
        TopicActivity.this.setResult(1, getIntent().putExtras(bundle));
        TopicActivity.this.finish();
    }

    @Override
    public void onRefresh() {
        // Resets page so the request asks for the first page; page becomes 2 only if that page
        // returns topics.
        isRefresh = true;
        page = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Leaves page as it is, because it already holds the next page to fetch.
        isRefresh = false;
        getdata();

    }
}
