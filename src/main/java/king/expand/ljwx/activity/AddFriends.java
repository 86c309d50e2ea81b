/*
 * Sends a friend request to the user named in the launching intent, with a typed message and a
 * group chosen from a spinner. getIntentValue reads the target's uid and uname. setupView shows
 * that name and avatar and registers this class as the spinner listener, which keeps group_id in
 * step with the selection. On confirm, the message goes through FaceUtil and is posted along with
 * stored login values. The reply either closes the screen showing the server's result text or
 * opens the login screen.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.CircleImageView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddFriends extends BaseNewActivity implements AdapterView.OnItemSelectedListener {

    @Bind(R.id.head)
    CircleImageView head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.message)
    EditText message;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.confirm)
    Button confirm;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    Button back;
    private String uid;
    private String uname;
    /**
     * Defaults to "0", so a request sent before the spinner reports a selection still carries a
     * group.
     */
    private String group_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupView() {
        spinner.setOnItemSelectedListener(this);
        name.setText(uname);
        // The avatar URL is built from the target's uid, not from the current user's.
        Glide.with(context).load(ActivityUtil.getUserImg(uid))
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().fitCenter()
                .into(head);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("请求添加好友");
    }

    @Override
    public boolean getIntentValue() {
        // Fails if the intent carries no extras, because getExtras then returns null. A missing
        // key leaves the field null.
        uid = getIntent().getExtras().getString("uid");
        uname = getIntent().getExtras().getString("uname");
        return true;
    }



    @OnClick({R.id.confirm, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                String messages = message.getText().toString();
                // The typed text goes through two FaceUtil conversions, emoji first, before it is
                // sent.
                messages = FaceUtil.resolveToByteFromEmoji("" + messages);
                messages = FaceUtil.replaceMystr(messages);
                // Uses stored preferences for the sender, with "0" as the fallback for uid and
                // token and "" for username. Then come the target's uid and name, the group and
                // the message.
                RequestParams params = ConstantUtil.getAddFriUrl(PreUtil.getString(AddFriends.this, "uid", "0"),
                        PreUtil.getString(AddFriends.this, "access_token", "0"),
                        PreUtil.getString(AddFriends.this, "username", ""),
                        uid,
                        uname,
                        group_id,
                        messages);
                // The post returns at once, and the reply arrives later in these callbacks.
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only a token_state of "1" counts as logged in. A missing key gives ""
                        // from optString and falls through to the login branch.
                        if (jsonObject.optString("token_state").equals("1")) {
                            Toast.makeText(AddFriends.this, jsonObject.optString("request_result"), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // This activity is not finished here, so it stays beneath the login
                            // screen.
                            Toast.makeText(AddFriends.this, "你还没有登录哦", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(AddFriends.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    // Errors, cancellation and completion have empty handlers, so on these paths
                    // nothing is shown and the screen stays open.
                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.back:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is zero-based, so choosing the third entry sends group "2".
        group_id = "" + position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
