/*
 * Shows one friend-circle post with its pictures, praises and comments, and lets the user praise
 * or unpraise it, comment, reply to a comment and share it. The post arrives as a serialized
 * Friend extra. setModel builds a header of post views on the XRecyclerView, and setupView wires
 * the list and the emoji input and then starts a refresh. onRefresh loads the post and its first
 * comment page, and onLoadMore appends later pages through the shared page counter. The input hint
 * selects comment or reply mode: onItemClick sets reply mode, a vertical swipe in onTouch restores
 * comment mode, and a stored uid of "0" counts as not logged in.
 */
package king.expand.ljwx.activity.commit;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.BaseNewActivity;
import king.expand.ljwx.activity.ImageDetail;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.adapter.CommitDetailAdapter;
import king.expand.ljwx.adapter.EmotionFriendsAdapter;
import king.expand.ljwx.adapter.PictureAdapter1;
import king.expand.ljwx.adapter.UpGridviewAdapter;
import king.expand.ljwx.emoji.EmotionInputDetector;
import king.expand.ljwx.emoji.GlobalOnItemClickManager;
import king.expand.ljwx.entity.Comment;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.entity.Pic;
import king.expand.ljwx.entity.User;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.CircleImageView;
import king.expand.ljwx.view.MyEditText;
import king.expand.ljwx.view.MyListView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 朋友圈的详情
 */
public class CommitDetailActivity extends BaseNewActivity implements XRecyclerView.LoadingListener, OnItemClickListener, TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    /**
     * Header views from here to nozan are found in setModel from the inflated header, not by
     * ButterKnife, and stay null until setModel has run.
     */
    CircleImageView friendPic;
    TextView friendName;
    TextView friendTime;
    TextView friendMessage;
    MyListView photolist;
    RecyclerView upList;
    TextView num;
    Button zan;
    Button nozan;
    LinearLayoutManager upmanager;
    /**
     * The post being shown, read from the "friends" extra; its mid identifies the post in every
     * request.
     */
    private Friend friends;
    String url;
    ProgressDialog progressDialog;
    CommitDetailAdapter adapter;
    /**
     * imagelist, uplist and commentlist hold the last lists parsed from the server; onRefresh
     * fills all three, while onLoadMore replaces only commentlist with the newly loaded page.
     */
    List<Pic> imagelist;
    List<User> uplist;
    List<Comment> commentlist;

    @Bind(R.id.framelayout)
    LinearLayout framelayout;
    @Bind(R.id.image_face)
    ImageView imageFace;
    @Bind(R.id.input_sms)
    MyEditText inputSms;
    @Bind(R.id.send_sms)
    Button sendSms;
    @Bind(R.id.grid)
    GridView grid;
    @Bind(R.id.emotion_layout)
    RelativeLayout emotionLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.img_btn)
    ImageView imgBtn;
    private EmotionInputDetector mDetector;
    /**
     * The share popup is created on the first tap of the menu button and reused afterwards.
     */
    private PopupWindow popup = null;
    private Button sina;
    private Button weixin;
    private Button wxcicle;
    private Button qq;
    private Button qzone;
    private Button edit;
    private Button copy;
    private Button cancle;
    private Button jubao;
    private Button collect;
    private Button delete;
    /**
     * Next comment page for onLoadMore. A refresh (which shows page 1) sets it to 2; it grows
     * after each successful load.
     */
    private int page = 1;
    /**
     * cid is the comment being replied to ("0" until a comment is tapped); replys holds the
     * converted text of the latest send so the reply callback can reuse it.
     */
    private String cid = "0", replys;

    LinearLayoutManager manager;
    PictureAdapter1 adapter1;
    UpGridviewAdapter upGridviewAdapter;
    /**
     * username and touid name the reply target set by onItemClick; a vertical swipe empties
     * username but leaves touid as it was.
     */
    private String username = "";
    private String touid;

    /**
     * Needs setContent to have bound the views. Sets up the comment list, the emoji input and the
     * list-touch and text listeners, then starts the first load.
     */
    @Override
    public void setupView() {
        title.setText("详情");
        imgBtn.setImageResource(R.mipmap.more);
        manager = new LinearLayoutManager(this);
        xreclerview.setLayoutManager(manager);
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xreclerview.setLoadingListener(this);
        // Links the emoji panel, the content layout, the input box and the emoji button in one
        // detector, using the same ids that ButterKnife bound.
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(findViewById(R.id.emotion_layout))
                .bindToContent(findViewById(R.id.framelayout))
                .bindToEditText((EditText) findViewById(R.id.input_sms))
                .bindToEmotionButton(findViewById(R.id.image_face))
                .build();
        setUpEmotionViewPager();
        adapter = new CommitDetailAdapter(this);
        xreclerview.setAdapter(adapter);

        // Puts the list into its refreshing state; the loading listener is already registered
        // above, so the refresh runs onRefresh.
        xreclerview.setRefreshing(true);
        adapter.setListener(this);
        // List touches are watched so a vertical swipe can reset reply mode (see onTouch); text
        // changes drive the login prompt and the send button state.
        xreclerview.setOnTouchListener(this);
        inputSms.addTextChangedListener(this);
    }

    /**
     * 表情的适配器设置
     */
    private void setUpEmotionViewPager() {
        BaseAdapter adapter = new EmotionFriendsAdapter(this);
        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(GlobalOnItemClickManager.getInstance().getOnItemClickListener(0, this));
        GlobalOnItemClickManager manager = GlobalOnItemClickManager.getInstance();
        manager.attachToEditText((EditText) findViewById(R.id.input_sms));
    }

    @Override
    public void setContent() {
        // ButterKnife binding must follow setContentView, because it looks the ids up in the
        // layout just set.
        setContentView(R.layout.activity_commit_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View header = mInflater.inflate(R.layout.commit_index, (ViewGroup) findViewById(android.R.id.content), false);
        friendPic = (CircleImageView) header.findViewById(R.id.friend_pic);
        friendName = (TextView) header.findViewById(R.id.friend_name);
        friendTime = (TextView) header.findViewById(R.id.friend_time);
        friendMessage = (TextView) header.findViewById(R.id.friend_message);
        photolist = (MyListView) header.findViewById(R.id.photolist);
        upList = (RecyclerView) header.findViewById(R.id.upList);
        num = (TextView) header.findViewById(R.id.num);
        zan = (Button) header.findViewById(R.id.zan);
        nozan = (Button) header.findViewById(R.id.nozan);

        adapter1 = new PictureAdapter1(this);
        photolist.setAdapter(adapter1);

        upmanager = new LinearLayoutManager(this);
        upmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        upList.setLayoutManager(upmanager);
        upGridviewAdapter = new UpGridviewAdapter(this);
        upList.setAdapter(upGridviewAdapter);
        photolist.setOnItemClickListener(this);
        zan.setOnClickListener(this);
        nozan.setOnClickListener(this);

        xreclerview.addHeaderView(header);
    }

    @Override
    protected void onResume() {
        // A uid of "0" (also the default when none is stored) means not logged in, so the input is
        // disabled; the check runs on every resume, so it updates after the user returns from
        // logging in.
        if (PreUtil.getString(this, "uid", "0").equals("0")) {
            inputSms.setEnabled(false);
        } else {
            inputSms.setEnabled(true);
        }
        super.onResume();
    }

    @Override
    public boolean getIntentValue() {
        // Always returns true, whether or not the extra is present.
        friends = (Friend) getIntent().getSerializableExtra("friends");

        return true;
    }

    /**
     * One click handler serves the bound buttons, the two header praise buttons and the popup's
     * share, copy and cancel buttons; each case is picked by view id.
     */
    @Override
    @OnClick({R.id.back, R.id.img_btn, R.id.send_sms})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //关闭Activity
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
            // zan is visible when the user has already praised the post (see onRefresh), so
            // tapping it cancels the praise; the button stays disabled until onFinished, which
            // blocks a second request.
            case R.id.zan:
                zan.setEnabled(false);
                RequestParams params = ConstantUtil.getCancelUpUrl(PreUtil.getString(this, "uid", "0"), friends.getMid(), PreUtil.getString(this, "access_token", "0"));
                // Responses may be cached for 1000 * 60 = 60000 ms, one minute.
                params.setCacheMaxAge(1000 * 60);
                x.http().get(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("取消点赞", jsonObject.toString());
                        // A token_state other than "1" opens the login screen; a "1" with any
                        // other cancel code leaves the screen as it was.
                        if (jsonObject.optString("token_state").equals("1")) {
                            if (jsonObject.optString("cancel_praise_code").equals("200")) {
                                //取消点赞成功
                                for (int i = 0; i < upGridviewAdapter.getList().size(); i++) {
                                    if (upGridviewAdapter.getList().get(i).getUid().equals(PreUtil.getString(getApplicationContext(), "uid", "0"))) {
                                        upGridviewAdapter.getList().remove(i);
                                        break;
                                    }
                                }
                                upGridviewAdapter.notifyDataSetChanged();

                                zan.setVisibility(View.GONE);
                                nozan.setVisibility(View.VISIBLE);
                                // The count is recomputed from the adapter, e.g. three praises
                                // before the cancel give "共2人点赞".
                                num.setText("共" + upGridviewAdapter.getItemCount() + "人点赞");
                            }
                        } else {
                            //需要登录
                            Intent intent = new Intent(CommitDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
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
                        // Re-enables the button after success, error or cancel alike.
                        zan.setEnabled(true);
                    }
                });
                break;
            // nozan is visible when the user has not praised; on "200" a User carrying only the
            // current uid is appended to the praise list and the two buttons swap.
            case R.id.nozan:
                nozan.setEnabled(false);
                RequestParams params1 = ConstantUtil.getUpUrl(PreUtil.getString(this, "uid", "0"), friends.getMid(), PreUtil.getString(this, "access_token", "0"));
                params1.setCacheMaxAge(1000 * 60);
                x.http().get(params1, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("点赞", jsonObject.toString());
                        if (jsonObject.optString("token_state").equals("1")) {
                            if (jsonObject.optString("praise_code").equals("200")) {
                                //点赞成功
                                User user = new User();
                                user.setUid(PreUtil.getString(getApplicationContext(), "uid", "0"));
                                upGridviewAdapter.getList().add(user);
                                upGridviewAdapter.notifyDataSetChanged();

                                nozan.setVisibility(View.GONE);
                                zan.setVisibility(View.VISIBLE);
                                num.setText("共" + upGridviewAdapter.getItemCount() + "人点赞");
                            }
                        } else {
                            //需要登录
                            Intent intent = new Intent(CommitDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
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
                        nozan.setEnabled(true);
                    }
                });
                break;
            case R.id.send_sms:
                Log.e("回复", inputSms.getHint().toString());
                // The hint decides the action. The default comment hint sends a comment, and any
                // other hint, such as "回复name:" from onItemClick, sends a reply using the stored
                // cid, username and touid.
                if (inputSms.getHint().toString().equals("发表你的评论吧")){
                    sendComment();
                }else {
                    sendReply();
                }
                break;
            case R.id.img_btn:
                //弹出分享菜单
                getPopupWindow();
                popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            // Each share entry sends the same post content to its platform and then closes the
            // popup.
            case R.id.wechat:
                share(SHARE_MEDIA.WEIXIN);
                popup.dismiss();
                break;
            case R.id.wxcircle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                popup.dismiss();
                break;
            case R.id.qzone:
                share(SHARE_MEDIA.QZONE);
                popup.dismiss();
                break;
            case R.id.qq:
                share(SHARE_MEDIA.QQ);
                popup.dismiss();
                break;
            case R.id.sina:
                share(SHARE_MEDIA.SINA);
                popup.dismiss();
                break;
            case R.id.copy:
                // Puts the post's share link, built from its mid, on the clipboard.
                ClipboardManager cmb = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                cmb.setText("http://share.example:8024/api/circle/share_details?mid=" + friends.getMid());
                popup.dismiss();
                Toast.makeText(CommitDetailActivity.this, "链接已复制", Toast.LENGTH_LONG).show();
                break;
            case R.id.cancle:
                popup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Converts the input's emoji to the server's text form in three FaceUtil steps, then sends the
     * result as a reply to the comment picked in onItemClick. On "200" it appends a local Comment
     * with the converted text, the target cid and name, and the time "刚刚" instead of reloading the
     * list. If the converted text is empty, nothing is sent and the send button is disabled.
     */
    private void sendReply() {
        replys = FaceUtil.resolveToByteFromEmoji(inputSms.getText() + "");
        replys = FaceUtil.replaceMystr(replys);
        replys = FaceUtil.sendface(replys);
        if (!TextUtils.isEmpty(replys)) {
            Log.e("toid", touid);
            Log.e("cid", cid);
            RequestParams params1 = ConstantUtil.getReplyUrl(username, PreUtil.getString(this, "username", "0"), PreUtil.getString(this, "uid", "0"), friends.getMid() + "", PreUtil.getString(this, "access_token", "0"), replys, cid, touid);
            params1.setCacheMaxAge(1000 * 60);
            x.http().get(params1, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A rejected token opens the login screen directly, while sendComment asks
                    // first.
                    if (jsonObject.optString("token_state").equals("1")) {
                        if (jsonObject.optString("reply_code").equals("200")) {
                            inputSms.setText("");
                            Comment comment = new Comment();
                            comment.setUid(PreUtil.getString(context, "uid", "0"));
                            comment.setMessage(replys);
                            comment.setTo_cid(cid);
                            comment.setTo_name(username);
                            comment.setUsername(PreUtil.getString(context, "username", ""));
                            comment.setDateline("刚刚");
                            adapter.getList().add(comment);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context, "回复成功！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "回复失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //需要登录
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(context, "回复失败！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // The input is cleared after every outcome, including failures, which also
                    // disables the send button through afterTextChanged.
                    inputSms.setText("");
                }
            });
        } else {
            sendSms.setEnabled(false);
        }
    }

    /**
     * Uses the same conversion as sendReply but posts a top-level comment; on success the appended
     * Comment takes its text from the server's comment_msg instead of the local replys.
     */
    private void sendComment() {
        replys = FaceUtil.resolveToByteFromEmoji(inputSms.getText() + "");
        replys = FaceUtil.replaceMystr(replys);
        replys = FaceUtil.sendface(replys);
        Log.e("reply---", replys);
        if (!TextUtils.isEmpty(replys)) {
            RequestParams params1 = ConstantUtil.getCommentUrl(PreUtil.getString(getApplicationContext(), "username", ""), PreUtil.getString(this, "uid", "0"), friends.getMid() + "", PreUtil.getString(this, "access_token", "0"), replys);
            params1.setCacheMaxAge(1000 * 60);
            x.http().get(params1, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject.optString("token_state").equals("1")) {
                        if (jsonObject.optString("comment_code").equals("200")) {
                            //评论成功
                            inputSms.setText("");
                            Comment comment = new Comment();
                            comment.setUid(PreUtil.getString(context, "uid", "0"));
                            comment.setMessage(jsonObject.optString("comment_msg"));
                            comment.setUsername(PreUtil.getString(context, "username", ""));
                            comment.setDateline("刚刚");
                            adapter.getList().add(comment);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context, "评论成功！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "评论失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //需要登录
                        ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                        login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(CommitDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        login.show(getSupportFragmentManager(), "login");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(context, "评论失败！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    inputSms.setText("");
                }
            });
            // The box is cleared as soon as the request is sent, before any response, so the typed
            // text is not kept when the comment fails.
            inputSms.setText("");
        } else {
            sendSms.setEnabled(false);
        }
    }

    /**
     * Uses the app icon as the share image when the post's picture string is empty, and that
     * picture otherwise; the text, title and target link come from the post.
     */
    private void share(SHARE_MEDIA platform) {
        UMImage image;
        if (friends.getPic().getPic().equals("")) {
            image = new UMImage(CommitDetailActivity.this, R.mipmap.icon);
        } else {
            image = new UMImage(CommitDetailActivity.this, friends.getPic().getPic());
        }
        new ShareAction(this).setPlatform(platform)
                .setCallback(umShareListener)
                .withText(friends.getContent())
                .withTitle("来自" + friends.getUsername() + "的朋友圈")
                .withTargetUrl("http://share.example:8024/api/circle/share_details?mid=" + friends.getMid())
                .withMedia(image)
                .share();
    }

    /**
     * Reports each share outcome with a short toast that names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(CommitDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommitDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommitDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Reloads everything from the detail request: post text, author, time, avatar, pictures,
     * praises, the praise state and the first comments. The comment list is replaced rather than
     * appended, and page becomes 2 so the next onLoadMore asks for the following page. Errors and
     * cancels change nothing on screen, and onFinished always ends the refresh indicator.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        RequestParams params = ConstantUtil.getFriendDeatilUrl(PreUtil.getString(this, "uid", "0"), friends.getMid());
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("朋友圈详情页", jsonObject.toString());
                JSONObject moment = jsonObject.optJSONObject("moment_data");
                imagelist = JSON.parseArray(jsonObject.optJSONArray("attach_data").toString(), Pic.class);
                Log.e("朋友圈详情页", ActivityUtil.getUserImg(moment.optString("uid")));
                commentlist = JSON.parseArray(jsonObject.optJSONArray("comment_data").toString(), Comment.class);
                uplist = JSON.parseArray(jsonObject.optJSONArray("praise_data").toString(), User.class);
                friendMessage.setText(moment.optString("content"));

                friendName.setText(moment.optString("username"));
                friendTime.setText(moment.optString("dateline"));
                Glide.with(context).load(ActivityUtil.getUserImg(moment.optString("uid"))).
                        thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate()
                        .fitCenter()
                        .into(friendPic);
                // An i_status of "1" means the current user has praised, so the cancel button zan
                // shows; any other value shows nozan.
                if (jsonObject.optString("i_status").equals("1")) {
                    nozan.setVisibility(View.GONE);
                    zan.setVisibility(View.VISIBLE);
                } else {
                    nozan.setVisibility(View.VISIBLE);
                    zan.setVisibility(View.GONE);
                }
                // Empty picture or praise lists are not passed on, so those adapters keep their
                // previous lists and the praise count text is not rewritten.
                if (!imagelist.isEmpty()) {
                    adapter1.setList(imagelist);
                }
                if (!uplist.isEmpty()) {

                    upGridviewAdapter.setList(uplist);
                    num.setText("共" + upGridviewAdapter.getItemCount() + "人点赞");
                }
                // The old comments are dropped before the new list is set, so each refresh shows
                // only the comments in the response.
                adapter.getList().clear();
                adapter.setList(commentlist);
                adapter.notifyDataSetChanged();
                page = 2;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                xreclerview.refreshComplete();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 弹出布局
     */
    private void getPopupWindow() {
        // Builds the popup only when none exists; an existing popup is dismissed here instead, and
        // the caller shows it again.
        if (null != popup) {
            popup.dismiss();
            return;
        } else {
            initPopup();
        }
    }

    /**
     * 创建弹出布局
     */
    private void initPopup() {
        // Inflates the share menu, hides the collect, delete, edit and jubao entries, and sends
        // clicks on the share, copy and cancel buttons to onClick.
        View view = getLayoutInflater().inflate(R.layout.detail_pop,
                null);
        weixin = (Button) view.findViewById(R.id.wechat);
        wxcicle = (Button) view.findViewById(R.id.wxcircle);
        edit = (Button) view.findViewById(R.id.edit);
        copy = (Button) view.findViewById(R.id.copy);
        cancle = (Button) view.findViewById(R.id.cancle);
        jubao = (Button) view.findViewById(R.id.jubao);
        collect = (Button) view.findViewById(R.id.collect);
        delete = (Button) view.findViewById(R.id.delete);
        //个性设置
        collect.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);
        jubao.setVisibility(View.GONE);

        qq = (Button) view.findViewById(R.id.qq);
        qzone = (Button) view.findViewById(R.id.qzone);
        sina = (Button) view.findViewById(R.id.sina);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        sina.setOnClickListener(this);
        weixin.setOnClickListener(this);
        wxcicle.setOnClickListener(this);

        copy.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // Full-screen and focusable; the background drawable is set together with
        // setOutsideTouchable because PopupWindow needs one to close on outside touches.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popup.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        popup.setOutsideTouchable(true);

        // A touch on the popup's own view closes it; returning false leaves the event to that
        // view's normal handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Requests the comment page held in page and appends it to the current list. page only
     * advances on success, so a failed load retries the same page; e.g. after a refresh, page 2 is
     * requested and a success leaves page at 3.
     */
    @Override
    public void onLoadMore() {
        //上拉加载更多
        RequestParams params = ConstantUtil.getFriendPageUrl(friends.getMid(), page);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("朋友圈详情页", jsonObject.toString());

                // Only comment_data is read from a page response; the header is not touched.
                commentlist = JSON.parseArray(jsonObject.optJSONArray("comment_data").toString(), Comment.class);
                List<Comment> list_in = adapter.getList();
                list_in.addAll(commentlist);
                adapter.setList(list_in);
                page++;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                xreclerview.loadMoreComplete();
            }
        });
    }

    /**
     * Switches the input to reply mode for the tapped comment. The code maps list position 2 to
     * comment index 0, so position 5 replies to comment 3. cid, username and touid are stored for
     * sendReply.
     */
    @Override
    public void onItemClick(View view, int position) {
        inputSms.setHint("回复" + adapter.getList().get(position - 2).getUsername() + ":");
        cid = adapter.getList().get(position - 2).getCid();
        username = adapter.getList().get(position - 2).getUsername();
        touid = adapter.getList().get(position - 2).getUid();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every text change, including changes made by code such as setText(""), so
        // while the uid is "0" each change shows the login dialog.
        if (PreUtil.getString(this, "uid", "0").equals("0")) {
            ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
            login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(CommitDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            login.show(getSupportFragmentManager(), "login");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is enabled only while the box holds text; clearing the box after a send
        // disables it again.
        if (s.length() > 0) {
            sendSms.setEnabled(true);
        } else {
            sendSms.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the picture viewer at the tapped index with every picture URL of the post, in
        // adapter order, and the type "net".
        Intent intent = new Intent(context, ImageDetail.class);
        ArrayList<String> photolist = new ArrayList<String>();
        for (int i = 0; i < adapter1.getList().size(); i++) {
            photolist.add(adapter1.getList().get(i).getPic());
        }

        intent.putStringArrayListExtra("path", photolist);
        intent.putExtra("type", "net");
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Touch-down coordinates, kept between events so a move can be measured from them.
     */
    int lastX, lastY;

    /**
     * A move whose vertical distance is larger than its horizontal distance resets the hint to
     * comment mode and clears username; e.g. going from (100,100) to (103,140) gives 3 against 40.
     * Returning false lets the list still scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取手指触摸点坐标X,Y
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = eventX;
                lastY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = eventX - lastX;
                int offsetY = eventY - lastY;
                // 竖向滑动时恢复为评论模式
                if (Math.abs(offsetX) < Math.abs(offsetY)) {
                    username = "";
                    inputSms.setHint("发表你的评论吧");
                }
                break;
            default:
                break;
        }

        return false;
    }
}
