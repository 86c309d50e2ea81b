/*
 * Shows one of three paged lists chosen by the "title" extra: 限时抢购 goods in a two-column staggered
 * grid whose taps open ShopDetail, or 公告 notices and 我的兑奖记录 records in a linear list sharing one
 * RecordAdapter. Pull-to-refresh and load-more go through onRefresh and onLoadMore to one fetch
 * method per title, which posts a page request with xUtils and parses the JSON array with
 * fastjson. The page counter and isRefreshOrLoad flag are shared between those triggers and the
 * asynchronous callbacks, which read the flag to choose between replacing or appending the
 * adapter's items and which spinner to stop.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import java.io.Serializable;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.RecordAdapter;
import king.expand.ljwx.adapter.ShopAdapter;
import king.expand.ljwx.entity.Goods;
import king.expand.ljwx.entity.Record;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopList extends BaseNewActivity implements OnItemClickListener, XRecyclerView.LoadingListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    /**
     * Value of the "title" intent extra; it is both the displayed title and the key every switch
     * in this class dispatches on, so a value outside the three cases sets no adapter and loads no
     * data.
     */
    String           titles;
    ShopAdapter      shopAdapter;
    RecordAdapter    recordAdapter;
    /**
     * True while the pending request is a refresh (replace items, stop the refresh spinner), false
     * for a load-more (append, stop the load-more spinner); set before each request and read in
     * its callbacks.
     */
    boolean isRefreshOrLoad = true;
    /**
     * Next page to request. A refresh asks for page 1 and on success sets it to 2; each non-empty
     * load-more then increments it, e.g. page 2 arrives with items and page becomes 3, while an
     * empty page leaves it unchanged so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Last goods page parsed by getShopData, handed to the adapter on refresh.
     */
    private List<Goods>             list;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayoutManager        linearLayoutManager;
    /**
     * Last notice or record page parsed; notices and records share this field as well as the
     * RecordAdapter.
     */
    List<Record> recordlist;

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void setupView() {
        // Needs titles from getIntentValue and the views bound in setContent, so it must run after
        // both.
        title.setText(titles);
        switch (titles) {
            case "限时抢购":
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                xreclerview.setLayoutManager(staggeredGridLayoutManager);
                shopAdapter = new ShopAdapter(this);
                xreclerview.setAdapter(shopAdapter);
                // Only this branch registers the activity as the item-click listener, so
                // onItemClick can rely on shopAdapter being set.
                shopAdapter.setListener(this);
                break;
           // Notices and records use the same layout and adapter; getNoticeData and getRecordData
           // set the adapter's notice flag before each request to tell them apart.
           case "公告":
           case "我的兑奖记录":
                linearLayoutManager = new LinearLayoutManager(this);
                xreclerview.setLayoutManager(linearLayoutManager);
                recordAdapter = new RecordAdapter(this);
                xreclerview.setAdapter(recordAdapter);
                break;
        }
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The listener is registered before setRefreshing(true) so that starting the refresh here
        // reaches onRefresh and loads page 1 when the screen opens.
        xreclerview.setLoadingListener(this);
        xreclerview.setRefreshing(true);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.recyclerview_title);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
    }

    @Override
    public boolean getIntentValue() {
        // Stores the "title" extra that setupView and the refresh and load-more switches depend
        // on; the method always reports success.
        titles = getIntent().getExtras().getString("title");
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.e("位置", position + "");
        // Passes the tapped Goods object to ShopDetail as a Serializable extra, so Goods must
        // implement Serializable or the cast fails at run time.
        Intent intent = new Intent(this, ShopDetail.class);
        // the list header occupies position 0
        intent.putExtra("goods", (Serializable) shopAdapter.getNewslist().get(position - 1));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Marks the request as a refresh and restarts at page 1 before dispatching, so the
        // callback replaces the list rather than appending to it.
        isRefreshOrLoad = true;
        page = 1;
        switch (titles) {
            case "限时抢购":
                getShopData();
                break;
            case "我的兑奖记录":
                getRecordData();
                break;
            case "公告":
                getNoticeData();
                break;
        }
    }

    private void getNoticeData() {
        // Set before the request because the RecordAdapter is shared with the record list.
        recordAdapter.setNotice(true);
        RequestParams params = ConstantUtil.getNoticeUrl(page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    recordlist = JSON.parseArray(jsonObject.optJSONArray("notice_data").toString(), Record.class);
                    if (isRefreshOrLoad) {
                        // After a successful first page the next load-more asks for page 2; this
                        // is set even when the page came back empty.
                        page = 2;
                        xreclerview.refreshComplete();
                        // An empty refresh result returns early, leaving whatever items were
                        // already shown.
                        if (recordlist.isEmpty()) {
                            return;
                        }
                        recordAdapter.getNewslist().clear();
                        recordAdapter.setNewslist(recordlist);
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        xreclerview.loadMoreComplete();
                        // Only a non-empty page advances the counter and is appended to the items
                        // already in the adapter.
                        if (!recordlist.isEmpty()) {
                            page++;
                            List<Record> list_in = recordAdapter.getNewslist();
                            list_in.addAll(recordlist);
                            recordAdapter.setNewslist(list_in);
                            recordAdapter.notifyDataSetChanged();
                        }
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
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                Log.e("上传", "完成");
                // Also runs after an error, so the spinner always stops.
                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });
    }

    private void getRecordData() {
        recordAdapter.setNotice(false);
        // The request carries the stored uid and access token, with fallback defaults when nothing
        // has been stored.
        RequestParams params = ConstantUtil.getRecordUrl(page,PreUtil.getString(this,"uid","0"),PreUtil.getString(this,"access_token",""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields a value other than "1" when "token_state" is missing, so a
                    // missing state is handled like an invalid one and sends the user to login.
                    if(jsonObject.optString("token_state").equals("1")) {
                        recordlist = JSON.parseArray(jsonObject.optJSONArray("record_data").toString(), Record.class);
                        if (isRefreshOrLoad) {
                            page = 2;
                            xreclerview.refreshComplete();
                            if (recordlist.isEmpty()) {
                                return;
                            }
                            recordAdapter.getNewslist().clear();
                            recordAdapter.setNewslist(recordlist);
                            recordAdapter.notifyDataSetChanged();
                        } else {
                            xreclerview.loadMoreComplete();
                            if (!recordlist.isEmpty()) {
                                page++;
                                List<Record> list_in = recordAdapter.getNewslist();
                                list_in.addAll(recordlist);
                                recordAdapter.setNewslist(list_in);
                                recordAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        // token is no longer valid, ask the user to log in again
                        Intent intent = new Intent(ShopList.this, LoginActivity.class);
                        startActivity(intent);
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
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                Log.e("上传", "完成");
                // Also runs after an error, so the spinner always stops.
                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });
    }

    private void getShopData() {
        RequestParams params = ConstantUtil.getDiscountUrl(page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    list = JSON.parseArray(jsonObject.optJSONArray("discount_data").toString(), Goods.class);
                    if (isRefreshOrLoad) {
                        page = 2;
                        xreclerview.refreshComplete();
                        if (list.isEmpty()) {
                            return;
                        }
                        shopAdapter.getNewslist().clear();
                        shopAdapter.setNewslist(list);
                    } else {
                        xreclerview.loadMoreComplete();
                        if (list.isEmpty()) {
                            return;
                        } else {
                            page++;
                            List<Goods> list_in = shopAdapter.getNewslist();
                            list_in.addAll(list);
                            shopAdapter.setNewslist(list_in);
                        }
                    }
                    // Reached only when a non-empty page was applied; both empty cases return
                    // before it.
                    shopAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                Log.e("上传", "完成");
                // Also runs after an error, so the spinner always stops.
                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Leaves page as the last successful response set it, so each load-more requests the page
        // after the last one that returned items.
        isRefreshOrLoad = false;
        switch (titles) {
            case "限时抢购":
                getShopData();
                break;
            case "我的兑奖记录":
                getRecordData();
                break;
            case "公告":
                getNoticeData();
                break;
        }
    }

}
