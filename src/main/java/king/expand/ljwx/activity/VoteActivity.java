/*
 * Drives the vote-event screen: event description and photos, a paged list of contestants, a
 * ranking list, contestant search, sign-up and sharing. A single list view serves three modes.
 * Each mode picks its own request and its own JSON key in getData. onRefresh and onLoadMore set
 * the shared page counter and isRefresh flag, which the response callback reads to decide whether
 * to replace or append rows. Sign-up opens JoinActivity for a result. onActivityResult reloads
 * contestants after a result code of 1 and hands every result to the share SDK.
 */
package king.expand.ljwx.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.PictureAdapter;
import king.expand.ljwx.adapter.VoteAdapter;
import king.expand.ljwx.entity.Vote;
import king.expand.ljwx.entity.Vote_user;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 投票活动: 活动介绍与图片, 选手投票(wx/home), 排行(wx/host), 搜索选手(wx/search), 报名, 分享
 */
public class VoteActivity extends BaseNewActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    Button back;
    TextView title;
    TextView share;
    TextView voteInfo;
    GridView pictureGrid;
    RadioButton voteTab;
    RadioButton paihangTab;
    EditText searchEdit;
    Button searchBtn;
    Button join;
    XRecyclerView xRecyclerView;
    VoteAdapter adapter;
    PictureAdapter pictureAdapter;
    private String name;
    private String actid;
    private String rid;
    private String uniacid;
    private String sharepic;
    private String url;
    //0 选手, 1 排行, 2 搜索
    private int mode = 0;
    /**
     * page is the next page to request. A refresh resets it to 1 and sets 2 on success. Load-more
     * increments it only when rows come back.
     */
    private int page = 1;
    /**
     * isRefresh records whether the latest getData call was a refresh or a load-more. The
     * callbacks use it to pick list replacement or appending and the matching completion call.
     */
    private boolean isRefresh;
    /**
     * The term is kept so that load-more in search mode asks for later pages of the same search.
     */
    private String search = "";
    /**
     * The order matches the labels in the share dialog, so the dialog's index picks the platform
     * directly.
     */
    private static final SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    @Override
    public void setContent() {
        setContentView(R.layout.activity_vote);
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        share = (TextView) findViewById(R.id.share);
        voteInfo = (TextView) findViewById(R.id.vote_info);
        pictureGrid = (GridView) findViewById(R.id.picture_grid);
        voteTab = (RadioButton) findViewById(R.id.vote_tab);
        paihangTab = (RadioButton) findViewById(R.id.paihang_tab);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchBtn = (Button) findViewById(R.id.search_btn);
        join = (Button) findViewById(R.id.join);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
    }

    @Override
    public boolean getIntentValue() {
        name = getIntent().getStringExtra("title");
        actid = getIntent().getStringExtra("actid");
        rid = getIntent().getStringExtra("rid");
        uniacid = getIntent().getStringExtra("uniacid");
        sharepic = getIntent().getStringExtra("sharepic");
        url = getIntent().getStringExtra("url");
        return true;
    }

    @Override
    public void setupView() {
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        voteTab.setOnClickListener(this);
        paihangTab.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        join.setOnClickListener(this);
        adapter = new VoteAdapter(this);
        // The adapter gets the event identifiers rid, actid and uniacid from the intent.
        adapter.setRid(rid);
        adapter.setActid(actid);
        adapter.setUniacid(uniacid);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLoadingListener(this);
        pictureAdapter = new PictureAdapter(this, 3);
        pictureGrid.setAdapter(pictureAdapter);
    }

    @Override
    public void setModel() {
        title.setText(name);
        // The first load runs in mode 0, page 1, and also fills the event description and photo
        // grid.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.vote_tab:
                showList(0);
                break;
            case R.id.paihang_tab:
                showList(1);
                break;
            case R.id.search_btn:
                // An empty search term only shows a toast, and the current list stays.
                search = searchEdit.getText().toString().trim();
                if (search.equals("")) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    // There is no separate search tab, so the contestant tab is checked while mode
                    // 2 is set.
                    voteTab.setChecked(true);
                    showList(2);
                }
                break;
            case R.id.join:
                // uid "0" is the stored default, treated as not logged in. Confirming the dialog
                // opens LoginActivity.
                if (PreUtil.getString(this, "uid", "0").equals("0")) {
                    ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                    login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            startActivity(new Intent(VoteActivity.this, LoginActivity.class));
                        }
                    });
                    login.show(getSupportFragmentManager(), "login");
                } else {
                    Intent intent = new Intent(this, JoinActivity.class);
                    intent.putExtra("rid", rid);
                    intent.putExtra("uniacid", uniacid);
                    // Request code 1 is the one onActivityResult matches to reload contestants
                    // after sign-up.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.share:
                new AlertDialog.Builder(this).setTitle("分享到").setItems(new String[]{"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                }).show();
                break;
        }
    }

    private void showList(int mode) {
        this.mode = mode;
        // The adapter flag is 1 only for ranking. The contestant and search lists both use 0.
        adapter.setFlag(mode == 1 ? 1 : 0);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts at the first page of the current mode.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses the current mode and page, including the stored search term.
        isRefresh = false;
        getData();
    }

    private void getData() {
        RequestParams params;
        final String key;
        String uid = PreUtil.getString(this, "uid", "0");
        // Mode 1 reads "host_data", mode 2 reads "search_data", and any other value reads
        // "user_data".
        if (mode == 1) {
            params = ConstantUtil.getVotePaihanUrl(uid, page, rid, actid);
            key = "host_data";
        } else if (mode == 2) {
            params = ConstantUtil.getSearchPlayerUrl(page, rid, uid, search);
            key = "search_data";
        } else {
            params = ConstantUtil.getVoteIndexUrl(uid, PreUtil.getString(this, "username", ""), page, rid, actid);
            key = "user_data";
        }
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("投票", jsonObject.toString());
                // Event info and photos are refreshed only on the first page of contestant mode.
                // Ranking, search and later pages leave them as they are.
                if (key.equals("user_data") && isRefresh) {
                    JSONObject info = jsonObject.optJSONObject("vote_data");
                    voteInfo.setText(info.optString("description") + "\n参赛人数:" + info.optString("joinnum") + "  累计投票:" + info.optString("votenum"));
                    pictureAdapter.setList(JSON.parseArray(jsonObject.optJSONArray("photo_data").toString(), Vote.class));
                }
                List<Vote_user> list = JSON.parseArray(jsonObject.optJSONArray(key).toString(), Vote_user.class);
                if (isRefresh) {
                    xRecyclerView.refreshComplete();
                    adapter.setList(list);
                    // After page 1 arrives, the next load-more requests page 2.
                    page = 2;
                    if (list.isEmpty() && key.equals("search_data")) {
                        Toast.makeText(VoteActivity.this, "没有找到该选手", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    xRecyclerView.loadMoreComplete();
                    // An empty page returns early without incrementing page, so the next pull asks
                    // for the same page again.
                    if (list.isEmpty()) {
                        return;
                    }
                    adapter.getList().addAll(list);
                    page++;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("投票", "错误");
                // The loading indicator that matches the failed request is stopped so the list is
                // not stuck loading.
                if (isRefresh) {
                    xRecyclerView.refreshComplete();
                } else {
                    xRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void share(SHARE_MEDIA platform) {
        UMImage image;
        // A null or empty share picture falls back to the bundled app icon.
        if (sharepic == null || sharepic.equals("")) {
            image = new UMImage(this, R.mipmap.icon);
        } else {
            image = new UMImage(this, sharepic);
        }
        // The event name serves as both text and title, and the intent's url is the link target.
        new ShareAction(this).setPlatform(platform)
                .setCallback(umShareListener)
                .withText(name)
                .withTitle(name)
                .withTargetUrl(url)
                .withMedia(image)
                .share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(VoteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VoteActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //报名成功后刷新选手
        if (requestCode == 1 && resultCode == 1) {
            // A result code of 1 for request 1 returns to the contestant tab and reloads it from
            // page 1.
            voteTab.setChecked(true);
            showList(0);
        }
        // Every result is forwarded regardless of codes, so the share SDK can complete and call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
