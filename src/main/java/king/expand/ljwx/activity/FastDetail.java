/*
 * Shows a pull-to-refresh list of Fast items for the hid passed in the intent, loading one page at
 * a time from a POST request. onRefresh and onLoadMore set the mode flag and call getData, which
 * sends uid, hid and the current page, then parses the "short_data" array from a successful
 * response. A refresh replaces the adapter's rows and sets page to 2, while a load-more appends
 * rows and advances page by one. The spinner for the request's mode is stopped on a parsed
 * response and on error.
 */
package king.expand.ljwx.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.PhoneAdapter;
import king.expand.ljwx.entity.Fast;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 按hid分页加载的列表页面，支持下拉刷新和上拉加载
 */
public class FastDetail extends BaseNewActivity implements XRecyclerView.LoadingListener {
    LinearLayoutManager mLayoutManager;
    PhoneAdapter phoneAdapter;
    private List<Fast> list;
    @Bind(R.id.title)
    TextView titles;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;

    String title;
    String hid;
    /**
     * The page the next request asks for. A refresh always asks for 1, and after a non-empty
     * response this points to the following page.
     */
    int page=1;
    /**
     * One flag serves both paths. Each request keeps the value it was sent with, to pick which
     * spinner to stop and whether to replace or append the rows.
     */
    boolean isRefreshOrLoad=true;//true：刷新，false加载




    @Override
    public void setContent() {
        setContentView(R.layout.recyclerview_title);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public void setupView() {

        titles.setText(title);
        mLayoutManager = new LinearLayoutManager(this);
        xreclerview.setLayoutManager(mLayoutManager);

        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
         phoneAdapter= new PhoneAdapter(this);
        xreclerview.setAdapter(phoneAdapter);
        xreclerview.setLoadingListener(this);
        // Shows the refresh header and calls onRefresh, which starts the first load. That is why
        // the listener is set on the line before.
        xreclerview.setRefreshing(true);
    }

    /**
     * hid is sent with every request, and title only labels the header.
     */
    @Override
    public boolean getIntentValue() {
        title = getIntent().getExtras().getString("title");
        hid = getIntent().getExtras().getString("hid");
        return true;
    }

    @OnClick(R.id.back)
    public void onClick() {
        FastDetail.this.finish();
    }

    @Override
    public void onRefresh() {
        isRefreshOrLoad=true;
        page = 1;
        getData();
    }

    private void getData() {
        // page and uid are read when the request is sent, so each request asks for whatever page
        // the last successful response left.
        RequestParams url = ConstantUtil.getshortcutDetailUrl(PreUtil.getString(this, "uid", "0"), hid, page);
        final boolean refresh = isRefreshOrLoad;
        x.http().post(url, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("好友个人主页", "" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Each response overwrites the shared list field with the newly parsed page.
                    list = JSON.parseArray(jsonObject.optJSONArray("short_data").toString(), Fast.class);
                    if (refresh){

                        xreclerview.refreshComplete();
                        // An empty first page returns before clearing, so the previous rows stay
                        // on screen and page stays at 1.
                        if (list.isEmpty()){
                            return;
                        }
                        // Page 1 has just been shown, so the next load-more asks for page 2.
                        page=2;
                        phoneAdapter.getFasts().clear();
                        phoneAdapter.setFasts(list);

                    }else{
                        xreclerview.loadMoreComplete();
                        // A refresh asked since then shows page 1 again, so this later page is dropped.
                        if (list.isEmpty() || isRefreshOrLoad){
                            return;
                        }
                        // Example: after a refresh page is 2. A non-empty load-more of page 2
                        // appends its rows and moves page to 3. An empty one leaves page at 2, so
                        // the next scroll asks for page 2 again.
                        page ++;
                        List<Fast> list_in = phoneAdapter.getFasts();
                        list_in.addAll(list);
                        phoneAdapter.setFasts(list_in);

                    }
                    phoneAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure leaves page and the rows unchanged. Only the spinner for this
                // request's mode is stopped.
                if (refresh){

                    xreclerview .refreshComplete();
                }else{
                    xreclerview.loadMoreComplete();
                }
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page is not changed here. The request uses the value the last successful response set.
        isRefreshOrLoad=false;
        getData();
    }
}
