/*
 * Shows the user's profile page and routes taps on its rows to other screens. setContent inflates
 * the layout and binds the annotated views, then setupView picks between the login prompt and the
 * profile panel from the stored "uid", where "0" means no one is logged in. setModel posts the
 * stored uid and access token and fills the header from the JSON reply. On a rejected token it
 * runs a re-login task if one is available, and otherwise clears uid and opens LoginActivity.
 * onClick dispatches on view id: most rows check uid first and send logged-out users to
 * LoginActivity, and the version row asks the server for an update.
 */
package king.expand.ljwx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import king.expand.ljwx.R;
import king.expand.ljwx.app.App;
import king.expand.ljwx.app.AppManager;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.UpdateVersion;
import king.expand.ljwx.view.CircleImageView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyActivity extends BaseNewActivity {

    /**
     * Annotated fields must not be private, because MyActivity$$ViewBinder in the same package
     * assigns them directly.
     */
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.grade)
    TextView grade;
    @Bind(R.id.point)
    TextView point;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.qd)
    ImageView qd;
    @Bind(R.id.my_per)
    RelativeLayout myPer;
    @Bind(R.id.image)
    CircleImageView image;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.no_login_rel)
    RelativeLayout noLoginRel;
    @Bind(R.id.info)
    ImageView info;
    @Bind(R.id.my_data)
    RelativeLayout myData;
    @Bind(R.id.photo)
    ImageView photo;
    @Bind(R.id.my_photo)
    RelativeLayout myPhoto;
    @Bind(R.id.friends)
    ImageView friends;
    @Bind(R.id.my_friends)
    RelativeLayout myFriends;
    @Bind(R.id.attention)
    ImageView attention;
    @Bind(R.id.my_atten)
    RelativeLayout myAtten;
    @Bind(R.id.fans)
    ImageView fans;
    @Bind(R.id.my_fans)
    RelativeLayout myFans;
    @Bind(R.id.pub)
    ImageView pub;
    @Bind(R.id.my_publish)
    RelativeLayout myPublish;
    @Bind(R.id.reply)
    ImageView reply;
    @Bind(R.id.my_reply)
    RelativeLayout myReply;
    @Bind(R.id.draft)
    ImageView draft;
    @Bind(R.id.my_collect)
    RelativeLayout myCollect;
    @Bind(R.id.collect)
    ImageView collect;
    @Bind(R.id.my_draft)
    RelativeLayout myDraft;
    @Bind(R.id.version)
    ImageView version;
    @Bind(R.id.my_version)
    RelativeLayout myVersion;
    @Bind(R.id.setup)
    ImageView setup;
    @Bind(R.id.my_setup)
    RelativeLayout mySetup;
    @Bind(R.id.exit)
    ImageView exit;
    @Bind(R.id.my_exit)
    RelativeLayout myExit;
    /**
     * When this is non-null and both a stored username and a stored password are non-empty,
     * setModel runs it on a rejected token instead of opening the login screen.
     */
    JsonObjectTask task;
    String url;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    ProgressDialog pdialog;
    @Bind(R.id.my_block)
    RelativeLayout myBlock;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.block)
    ImageView block;

    /**
     * Reads bound fields, so it depends on setContent having run first.
     */
    @Override
    public void setupView() {
        title.setText("我的主页");
        // A missing uid defaults to "0" and is treated the same as an explicit logout, which
        // setModel writes when the token fails.
        if (PreUtil.getString(this, "uid", "0").equals("0")) {
            noLoginRel.setVisibility(View.VISIBLE);
            myPer.setVisibility(View.GONE);
        } else {
            noLoginRel.setVisibility(View.GONE);
            myPer.setVisibility(View.VISIBLE);
        }
        pdialog = new ProgressDialog(this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    /**
     * setContentView must come before ButterKnife.bind, because the binder requires every
     * annotated id to exist in the current layout.
     */
    @Override
    public void setContent() {
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
    }

    /**
     * Builds the profile request from the stored uid and access token, which default to "0" and an
     * empty string when absent. The request runs asynchronously, and only onSuccess acts on the
     * reply.
     */
    @Override
    public void setModel() {
        RequestParams params = ConstantUtil.getMyUrl(PreUtil.getString(MyActivity.this, "uid", "0"),
                PreUtil.getString(MyActivity.this,"access_token",""));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // optString returns an empty string for a missing key, so a reply without
                        // token_state takes the invalid-token branch just as a "0" would.
                        if(jsonObject.optString("token_state").equals("1")) {
                            // The avatar URL comes from the stored uid. thumbnail(0.5f) shows a
                            // half-resolution version first, DiskCacheStrategy.ALL caches both the
                            // source and the resized image, and the default head image is used
                            // while loading and on failure. The application context keeps the load
                            // independent of this activity's lifecycle.
                            Glide.with(getApplicationContext())
                                    .load(ActivityUtil.getUserImg(PreUtil.getString(getApplicationContext(), "uid", "0")))
                                    .thumbnail(0.5f)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.mipmap.defalut_head)
                                    .error(R.mipmap.defalut_head)
                                    .dontAnimate()
                                    .fitCenter()
                                    .into(headImg);
                            // The header fields come from the nested my_data object. Each
                            // optString yields an empty string for a missing key, so a partial
                            // reply shows blank text.
                            JSONObject user = jsonObject.optJSONObject("my_data");
                            grade.setText(user.optString("grouptitle"));
                            name.setText(user.optString("username"));
                            // The currency and points values are shown behind fixed text labels,
                            // so a gold value of 120 appears as the label followed by 120.
                            money.setText("庐币：" + user.optString("gold"));
                            point.setText("积分：" + user.optString("credits"));

                            // Only a sign_status of exactly "1" shows the qd marker. Any other
                            // value, or a missing key, hides it.
                            if (jsonObject.optString("sign_status").equals("1")) {
                                qd.setVisibility(View.VISIBLE);
                            } else {
                                qd.setVisibility(View.GONE);
                            }
                        }else{
                            if(task!=null && !PreUtil.getString(getApplicationContext(),"username","").equals("") && !PreUtil.getString(getApplicationContext(),"password","").equals("")){
                                task.excute();
                            }else{
                                // Writing uid "0" makes setupView and every uid check in onClick
                                // treat the user as logged out from now on. The login screen is
                                // then opened with request code 10.
                                PreUtil.putString(getApplicationContext(), "uid", "0");
                                Toast.makeText(getApplicationContext(), "TOKEN已失效，请重新登录！", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(MyActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 10);
                            }
                        }
                    }

                    // Network errors, cancellation and completion are ignored, so on failure the
                    // header keeps whatever it showed before.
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
    }

    /**
     * Reads no intent extras and returns true unconditionally.
     */
    @Override
    public boolean getIntentValue() {
        return true;
    }

    /**
     * These ids are the ones MyActivity$$ViewBinder gives forwarding listeners, so a view id
     * outside this set never reaches the method.
     */
    @OnClick({R.id.back, R.id.head_img, R.id.my_photo, R.id.my_friends, R.id.my_atten, R.id.my_fans,
            R.id.my_publish, R.id.my_reply, R.id.my_collect, R.id.my_draft,R.id.my_block, R.id.my_version,
            R.id.my_setup, R.id.my_exit, R.id.no_login_rel, R.id.my_data})
    public void onClick(View view) {
        // One Intent serves every branch; each case sets the target class and extras it needs
        // before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                // finish comes first, and the transition override then replaces the default exit
                // animation with a slide.
                finish();
                this.overridePendingTransition(android.R.anim.slide_out_right,android.R.anim.slide_in_left);
                break;
            // The avatar opens HeadSetupActivity with request code 1 without checking uid, unlike
            // most rows below.
            case R.id.head_img:
                intent.setClass(this, HeadSetupActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.no_login_rel:
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;
            // The rows from here to my_block repeat the same guard: uid "0" opens LoginActivity,
            // and otherwise the row's own screen is opened.
            case R.id.my_data:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, MyData.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_photo:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The title extra is the only thing that tells the target screen which list to
                    // show.
                    intent.setClass(this, AlbumActivity.class);
                    intent.putExtra("title", "我的相册");
                    startActivity(intent);
                }
                break;
            // Friends, followed users and fans all open PeopleActivity and differ only in the
            // title extra.
            case R.id.my_friends:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, PeopleActivity.class);
                    intent.putExtra("title", "我的好友");
                    startActivity(intent);
                }
                break;
            case R.id.my_atten:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, PeopleActivity.class);
                    intent.putExtra("title", "我的关注");
                    startActivity(intent);
                }
                break;
            case R.id.my_fans:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, PeopleActivity.class);
                    intent.putExtra("title", "我的粉丝");
                    startActivity(intent);
                }
                break;
            // Published posts, replies, collections, drafts and boards all open ListActivity and
            // are told apart only by the title extra.
            case R.id.my_publish:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, ListActivity.class);
                    intent.putExtra("title", "我的发表");
                    startActivity(intent);
                }
                break;
            case R.id.my_reply:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, ListActivity.class);
                    intent.putExtra("title", "我的回复");
                    startActivity(intent);
                }
                break;
            case R.id.my_collect:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, ListActivity.class);
                    intent.putExtra("title", "我的收藏");
                    startActivity(intent);
                }
                break;
            case R.id.my_draft:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, ListActivity.class);
                    intent.putExtra("title", "我的草稿");
                    startActivity(intent);
                }
                break;
            case R.id.my_block:
                if (PreUtil.getString(MyActivity.this, "uid", "0").equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, ListActivity.class);
                    intent.putExtra("title", "我的版块");
                    startActivity(intent);
                }
                break;
            case R.id.my_version:
                // Sends the current App.version as a string, and needs no login.
                RequestParams params = ConstantUtil.getUpdateVersion(App.version + "");
                        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                // optInt returns 0 for a missing or non-numeric isstate, so such a
                                // reply is reported as already up to date.
                                if (jsonObject.optInt("isstate") == 0) {
                                    Toast.makeText(getApplicationContext(), "当前已是最新版本！", Toast.LENGTH_SHORT).show();
                                }else{
                                    String apkPath = jsonObject.optString("updatepath");
                                    // The UpdateVersion instance is not kept; it is built from the
                                    // download path in the reply and started from its constructor.
                                    new UpdateVersion(getApplicationContext(), apkPath);
                                }
                            }

                            // A failed version check shows nothing to the user.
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
            case R.id.my_setup:
                // Settings opens without a uid check.
                intent.setClass(this, SetupActivity.class);
                startActivity(intent);
                break;
            case R.id.my_exit:
                // Exiting is delegated to AppManager with this activity as context.
                AppManager.getAppManager().AppExit(this);
                break;
        }
    }
}
