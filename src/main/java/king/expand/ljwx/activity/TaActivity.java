/*
 * Shows another user's profile, identified by the "uid" intent extra, and lets the viewer open
 * that user's data, album, follows, fans, posts and replies, add or delete them as a friend,
 * follow or unfollow them, and start a private chat. setupView loads the avatar and posts a
 * profile request, and the response fills in the text fields and sets the labels on the delete and
 * cansel buttons. onClick then reads those labels to choose an action and rewrites them after a
 * successful request, so the button text carries the friend and follow state. getIntentValue must
 * have set followuid and setContent must have bound the views before setupView, setModel or
 * onClick run.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.rong.imkit.RongIM;

import king.expand.ljwx.R;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TaActivity extends BaseNewActivity {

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
    @Bind(R.id.info)
    ImageView info;
    @Bind(R.id.ta_data)
    RelativeLayout taData;
    @Bind(R.id.photo)
    ImageView photo;
    @Bind(R.id.ta_photo)
    RelativeLayout taPhoto;
    @Bind(R.id.attention)
    ImageView attention;
    @Bind(R.id.ta_atten)
    RelativeLayout taAtten;
    @Bind(R.id.fans)
    ImageView fans;
    @Bind(R.id.ta_fans)
    RelativeLayout taFans;
    @Bind(R.id.pub)
    ImageView pub;
    @Bind(R.id.ta_publish)
    RelativeLayout taPublish;
    @Bind(R.id.reply)
    ImageView reply;
    @Bind(R.id.ta_reply)
    RelativeLayout taReply;
    @Bind(R.id.delete)
    RadioButton delete;
    @Bind(R.id.cansel)
    RadioButton cansel;
    @Bind(R.id.send)
    RadioButton send;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * The uid of the user whose profile is shown; it is passed to every sub-screen and sent in
     * every request.
     */
    String followuid;

    /**
     * A single click handler for all ten bound buttons, which dispatches on the view id.
     */
    @OnClick({R.id.back, R.id.ta_photo, R.id.ta_atten, R.id.ta_fans, R.id.ta_publish, R.id.ta_reply, R.id.cansel, R.id.ta_data, R.id.delete, R.id.send})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                // The label is "加Ta好友" when setupView saw a friend_status other than 1, or after a
                // delete succeeded, and in that case this opens the add-friend screen; any other
                // label leads to a delete confirmation.
                if (delete.getText().toString().trim().contains("加Ta好友")) {
                    intent.setClass(TaActivity.this, AddFriends.class);
                    intent.putExtra("uid", followuid);
                    // The name comes from the name TextView, which holds the server's username
                    // once the profile response has arrived.
                    intent.putExtra("uname", name.getText().toString());
                    startActivity(intent);
                } else {
                    ExitDialogFragment dialogFragment = ExitDialogFragment.getInstance("确定要删除该好友？", "确定", "取消");
                    dialogFragment.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            // The viewer's uid and access_token are read from stored preferences
                            // and default to "0" when they are absent.
                            RequestParams params = ConstantUtil.getDeleteFriUrl(PreUtil.getString(getApplicationContext(), "uid", "0"), PreUtil.getString(getApplicationContext(), "access_token", "0"), followuid + "");
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    Log.e("好友个人主页", "" + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // optString returns an empty string for a missing key, so
                                        // only an explicit "1" counts as a valid session, and any
                                        // other value sends the viewer to LoginActivity.
                                        if (jsonObject.optString("token_state").equals("1")) {
                                            // Result code 2 tells an activity that started this
                                            // one for a result that the friend was removed.
                                            setResult(2);
                                            Toast.makeText(TaActivity.this, jsonObject.optString("delete_result"), Toast.LENGTH_LONG).show();
                                            // Changing the label makes the next tap on this button
                                            // take the add-friend branch.
                                            delete.setText("加Ta好友");
                                        } else {
                                            Toast.makeText(TaActivity.this, "你还没有登录哦", Toast.LENGTH_LONG).show();

                                            Intent intent = new Intent(TaActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        // If the response is not valid JSON, the stack trace is
                                        // printed and the label and screen stay as they were.
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    Log.e("错误", "" + throwable.getMessage());

                                }

                                @Override
                                public void onCancelled(CancelledException e) {
                                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFinished() {
                                    Log.e("上传", "完成");

                                }
                            });
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "exit");
                }
                break;
            case R.id.ta_data:
                intent.setClass(TaActivity.this, TaDataActivity.class);
                intent.putExtra("uid", followuid);
                startActivity(intent);

                break;
            // The album, follows, fans, posts and replies screens all receive followuid, and the
            // "title" extra is what separates follows from fans in PeopleActivity and posts from
            // replies in ListActivity.
            case R.id.ta_photo:
                intent.setClass(TaActivity.this, AlbumActivity.class);
                intent.putExtra("title", "TA的相册");
                intent.putExtra("uid", followuid);
                startActivity(intent);
                break;
            case R.id.ta_atten:
                intent.setClass(TaActivity.this, PeopleActivity.class);
                intent.putExtra("title", "TA的关注");
                intent.putExtra("uid", followuid);
                startActivity(intent);
                break;
            case R.id.ta_fans:
                intent.setClass(TaActivity.this, PeopleActivity.class);
                intent.putExtra("title", "TA的粉丝");
                intent.putExtra("uid", followuid);
                startActivity(intent);
                break;
            case R.id.ta_publish:
                intent.setClass(TaActivity.this, ListActivity.class);
                intent.putExtra("title", "TA的发表");
                intent.putExtra("uid", followuid);
                startActivity(intent);
                break;
            case R.id.ta_reply:
                intent.setClass(TaActivity.this, ListActivity.class);
                intent.putExtra("title", "TA的回复");
                intent.putExtra("uid", followuid);
                startActivity(intent);
                break;
            case R.id.cansel:
                // One request toggles the follow state, and the server reports which way it went
                // in switch_code.
                RequestParams params = ConstantUtil.getSwitchFriUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", "0"), followuid + "", name.getText().toString(), PreUtil.getString(this, "username", ""));
                // Typing the callback as JSONObject has xUtils parse the response body before
                // onSuccess runs.
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("关注", jsonObject.toString());
                        if (jsonObject.optString("token_state").equals("1"))
                            switch (jsonObject.optString("switch_code")) {
                                case "200":
                                    Toast.makeText(TaActivity.this, "已取消", Toast.LENGTH_LONG).show();
                                    cansel.setText("关注Ta");
                                    break;
                                case "201":
                                    Toast.makeText(TaActivity.this, "已关注", Toast.LENGTH_LONG).show();
                                    cansel.setText("取消关注");
                                    break;
                                case "500":
                                    Toast.makeText(TaActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        else {
                            Toast.makeText(TaActivity.this, "你还没有登录哦", Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(TaActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Log.e("错误", "" + throwable.getMessage());

                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinished() {
                        Log.e("上传", "完成");

                    }
                });


                break;
            case R.id.send:

                // The Rong IM instance is null-checked before use, and the chat opens with
                // followuid as the target and the displayed name as the chat title.
                if (RongIM.getInstance() != null)
                    RongIM.getInstance().startPrivateChat(this, followuid, name.getText().toString());

                break;
        }


    }

    @Override
    public void setupView() {


        // Loads a half-size thumbnail first and caches both the source and the transformed image
        // on disk. The default head image is shown while loading and on failure.
        Glide.with(context).
                load(ActivityUtil.getUserImg(followuid)).
                thumbnail(0.5f).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.defalut_head).
                error(R.mipmap.defalut_head).
                dontAnimate().
                fitCenter().
                into(headImg);


        // The profile request carries the viewer's uid and followuid. The response holds user_data
        // along with friend_status and fans_status.
        RequestParams params = ConstantUtil.getTaUrl(PreUtil.getString(this, "uid", "0"), followuid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("好友个人主页", s + "");

                try {

                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject user = jsonObject.optJSONObject("user_data");

                    grade.setText(user.optString("grouptitle"));
                    // The server's username replaces the name shown, and the add-friend, follow
                    // and chat actions read it from this view afterwards.
                    name.setText(user.optString("username"));
                    money.setText("金钱：" + user.optString("gold"));
                    point.setText("积分：" + user.optString("credits"));

                    // optInt returns 0 when the key is missing, so a missing status gives the
                    // "加Ta好友" label, and the same holds for fans_status below.
                    if (jsonObject.optInt("friend_status") == 1)
                        delete.setText("删除好友");
                    else
                        delete.setText("加Ta好友");

                    if (jsonObject.optInt("fans_status") == 1)
                        cansel.setText("取消关注");
                    else
                        cansel.setText("关注Ta");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                Log.e("上传", "完成");

            }
        });
    }


    @Override
    public void setContent() {
        // The layout must be inflated before ButterKnife.bind; otherwise the required-view lookups
        // find nothing and binding fails.
        setContentView(R.layout.activity_ta);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

        // Sets only the title bar text; all profile data comes from setupView.
        title.setText("TA的主页");
    }

    @Override
    public boolean getIntentValue() {
        // Reads the "uid" extra that the launching screen passes. It always returns true.
        followuid = getIntent().getExtras().getString("uid");
        return true;
    }
}
