/*
 * Shows a two-column, pull-to-refresh grid of shop goods under a header of shortcut buttons,
 * loaded a page at a time. onRefresh and onLoadMore set the shared isRefreshOrLoad flag and page
 * counter, then GetData posts the request; its callback either replaces or appends the adapter's
 * list and advances page. The same response fills the two award lists that the zhuan and guagua
 * header buttons pass to their screens. Tapping a goods item opens ShopDetail with that Goods.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.ShopAdapter;
import king.expand.ljwx.entity.Award;
import king.expand.ljwx.entity.Goods;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.SpacesItemDecoration;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopActivity extends BaseNewActivity implements OnItemClickListener, XRecyclerView.LoadingListener, View.OnClickListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    GridLayoutManager manager;
    ShopAdapter adapter;
    /**
     * Next page to request: reset to 1 on refresh, set to 2 after a refresh that returned goods,
     * and incremented after each non-empty load-more.
     */
    int page=1;
    JsonObjectTask task;
    /**
     * True for a refresh and false for a load-more; the response callback reads it to choose
     * replace or append and which finish call to make.
     */
    boolean isRefreshOrLoad = true;
    private List<Goods> list;
    Button timeLimit, guagua, zhuan, record, notice;
    /**
     * Both award lists are replaced on every successful response and stay null until the first
     * one, which the header click handler checks.
     */
    private List<Award> guaguale;
    private List<Award> dazhuanpan;

    @Override
    public void setupView() {
        manager = new GridLayoutManager(this, 2);
        title.setText("商城首页");
        xreclerview.setLayoutManager(manager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        xreclerview.addItemDecoration(decoration);
        xreclerview.setRefreshProgressStyle(22);//设置下拉刷新的样式
        xreclerview.setLoadingMoreProgressStyle(7);//设置上拉加载的样式
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xreclerview.setLoadingListener(this);
        xreclerview.setRefreshing(true);
        adapter = new ShopAdapter(this);
        xreclerview.setAdapter(adapter);
        setUpOnItemClickListener();
    }

    private void setUpOnItemClickListener() {
        adapter.setListener(this);


    }

    @Override
    public void setContent() {
        // ButterKnife.bind has to follow setContentView so the bound ids exist in the inflated
        // layout.
        setContentView(R.layout.recyclerview_title);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

        // Inflated with the content root only for layout params and not attached (false);
        // addHeaderView below places it above the goods rows.
        View header = LayoutInflater.from(this).inflate(R.layout.shop_index, (ViewGroup) findViewById(android.R.id.content), false);
        timeLimit = (Button) header.findViewById(R.id.time_limit);
        guagua = (Button) header.findViewById(R.id.guagua);
        zhuan = (Button) header.findViewById(R.id.zhuan);
        record = (Button) header.findViewById(R.id.record);
        notice = (Button) header.findViewById(R.id.notice);
        notice.setOnClickListener(this);
        timeLimit.setOnClickListener(this);
        zhuan.setOnClickListener(this);
        record.setOnClickListener(this);
        guagua.setOnClickListener(this);
        xreclerview.addHeaderView(header);

    }


    @Override
    public boolean getIntentValue() {
        return true;
    }


    /**
     * Bound to the back button; onClick(View) is a separate overload that handles the header
     * buttons.
     */
    @OnClick({R.id.back})
    public void onClick() {
        finish();
    }

    private void GetData() {
        // The uid falls back to "0" when none is stored, so the request is still sent for a user
        // who has not logged in.
        final RequestParams params = ConstantUtil.getShopUrl(page, PreUtil.getString(this, "uid", "0"));
        x.http().post(params, new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An empty product list leaves the adapter untouched below, but the award lists
                // are still replaced from this response.
                list = JSON.parseArray(jsonObject.optJSONArray("product_data").toString(), Goods.class);
                guaguale = JSON.parseArray(jsonObject.optJSONArray("award1_data").toString(), Award.class);
                dazhuanpan= JSON.parseArray(jsonObject.optJSONArray("award0_data").toString(), Award.class);
                if (isRefreshOrLoad) {
                    Log.e("商城",""+list.size());
                    xreclerview.refreshComplete();
                    if (list.isEmpty()) {
                        return;
                    } else {
                        // Page 1 was just loaded, so the next load-more asks for page 2.
                        page = 2;
                        adapter.getNewslist().clear();
                        adapter.setNewslist(list);
                    }
                } else {
                    xreclerview.loadMoreComplete();
                    if (list.isEmpty()) {
                        return;
                    } else {
                        // Example: after a refresh page is 2; a non-empty load-more requests 2 and
                        // moves page to 3, while an empty one leaves it at 2.
                        page++;
                        List<Goods> list_in = adapter.getNewslist();
                        list_in.addAll(list);
                        adapter.setNewslist(list_in);
                    }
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
                // Runs after success, error or cancellation, so the refresh or load-more indicator
                // stops even when the request fails.
                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        isRefreshOrLoad = true;
        page = 1;
        GetData();
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode and loads; page keeps the value from the last successful load.
        isRefreshOrLoad = false;
        GetData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ShopDetail.class);
        // Subtracts 2 from the clicked position before indexing the goods list, so position 2
        // opens the first goods item.
        intent.putExtra("goods", (Serializable) adapter.getNewslist().get(position-2));
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // An ArrayList is used because the extra must be Serializable; the award list is copied
        // into it element by element.
        ArrayList<Award> awards = new ArrayList<>();
        switch (view.getId()) {
            // The three ShopList cases differ only in the title extra.
            case R.id.time_limit:
                intent.setClass(this, ShopList.class);
                intent.putExtra("title", "限时抢购");
                startActivity(intent);
                break;
            case R.id.record:
                intent.setClass(this, ShopList.class);
                intent.putExtra("title", "我的兑奖记录");
                startActivity(intent);
                break;
            case R.id.zhuan:
                intent.setClass(this, DaZhuanPan.class);
                // Null before the first response or empty after one; either way the screen is not
                // opened, a toast asks to refresh and a refresh starts.
                if(dazhuanpan!=null&&!dazhuanpan.isEmpty()){
                    for(int i = 0;i<dazhuanpan.size();i++) {
                        awards.add(dazhuanpan.get(i));
                    }
                    intent.putExtra("dazhuanpan",awards);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"请重新刷新数据",Toast.LENGTH_LONG).show();
                    onRefresh();
                }

                break;
            case R.id.guagua:
                intent.setClass(this, GuaGuale.class);
                if(guaguale!=null&&!guaguale.isEmpty()){
                    for(int i = 0;i<guaguale.size();i++) {
                        awards.add(guaguale.get(i));
                    }
                    intent.putExtra("guaguale",awards);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"请重新刷新数据",Toast.LENGTH_LONG).show();
                    onRefresh();
                }

                break;
            case R.id.notice:
                intent.setClass(this, ShopList.class);
                intent.putExtra("title", "公告");
                startActivity(intent);
                break;
        }
    }
}
