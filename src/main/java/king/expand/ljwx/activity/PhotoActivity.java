/*
 * Shows the photos of one album in a two-column grid with pull-to-refresh and load-more paging.
 * Intent extras give the title, user id and album id. setContent must bind the views before
 * setupView configures the list and starts a refresh, which reaches GetData through onRefresh.
 * GetData posts a request for the current page and either replaces or appends the adapter's items.
 * The choice follows isRefreshOrLoad, which onRefresh and onLoadMore set just before each request.
 * Tapping a photo opens ImageDetail with the paths of all loaded photos.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.PhotoAdapter;
import king.expand.ljwx.entity.Photo;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.SpacesItemDecoration;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PhotoActivity extends BaseNewActivity implements XRecyclerView.LoadingListener, OnItemClickListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    private String titles;
    private String uid;
    private String album_id;
    PhotoAdapter adapter;//数据的展示
    GridLayoutManager mLayoutManager;//排版方式选择
    /**
     * The response callback reads this field when the reply arrives rather than keeping a copy per
     * request, so it acts on the mode set by the latest onRefresh or onLoadMore.
     */
    boolean isRefreshOrLoad = true;//判断加载还是刷新  true是刷新，false是加载
    /**
     * Holds the next page to request. A non-empty refresh sets it to 2 and each non-empty
     * load-more adds one, so after a refresh and two load-mores it is 4.
     */
    int page = 1;
    JsonObjectTask task;
    List list;

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {

        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e("错误", volleyError.toString());
        }
    };

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void setupView() {
        title.setText(titles);
        mLayoutManager = new GridLayoutManager(this, 2);
        xreclerview.setLayoutManager(mLayoutManager);//布局展示格式
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        xreclerview.addItemDecoration(decoration);

        xreclerview.setRefreshProgressStyle(22);//刷新样式
        xreclerview.setLoadingMoreProgressStyle(7);//加载样式
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);

        xreclerview.setLoadingListener(this);//设置回调
        // This triggers onRefresh through the listener set above, so the first page loads without
        // any user action.
        xreclerview.setRefreshing(true);//调用刷新
        adapter = new PhotoAdapter(this);
        xreclerview.setAdapter(adapter);
        adapter.setListener(this);
        adapter.setFlag(1);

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
        titles = getIntent().getExtras().getString("title");
        uid = getIntent().getExtras().getString("uid");
        album_id = getIntent().getExtras().getString("album_id");
        // When the caller passes no uid, the stored "uid" preference is used, or "0" if none is
        // stored.
        if (uid == null) {
            uid = PreUtil.getString(PhotoActivity.this, "uid", "0");
        }
        return true;
    }

    @Override
    public void onRefresh() {
        isRefreshOrLoad = true;
        // A refresh always starts again from the first page.
        page = 1;
        GetData();
    }

    @Override
    public void onLoadMore() {
        isRefreshOrLoad = false;
        GetData();
    }

    /**
     * 获取数据
     */
    private void GetData() {
        RequestParams params = ConstantUtil.getPhoto2Url(uid, page, album_id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("相册", jsonObject.toString());
                list = JSON.parseArray(jsonObject.optJSONArray("photo_data").toString(), Photo.class);
                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                    // An empty refresh result leaves the shown items and the page counter
                    // unchanged.
                    if (!list.isEmpty()) {
                        adapter.getList().clear();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        // Page 1 is now on screen, so the next load-more asks for page 2.
                        page = 2;
                    }
                } else {
                    xreclerview.loadMoreComplete();
                    // An empty page leaves the counter unchanged, so the next load-more requests
                    // the same page again.
                    if (!list.isEmpty()) {
                        List list_in = adapter.getList();
                        list_in.addAll(list);
                        adapter.setList(list_in);
                        page++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs after success, error or cancellation, so the spinner stops even when
                // the request fails. On success it repeats the call already made in onSuccess.
                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ImageDetail.class);
        ArrayList<String> path = new ArrayList<>();
        // Collects the file path of every loaded photo in adapter order, so ImageDetail can page
        // through the whole album.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            path.add(adapter.getList().get(i).getFilepath());
        }
        intent.putExtra("path", path);
        intent.putExtra("type", "net");
        // The path list is indexed from 0, so tapping the first photo, reported at position 1,
        // opens index 0.
        intent.putExtra("position", position - 1);//XRecyclerView会自动添加一个头部，所以一般设为-1
        startActivity(intent);
    }
}
