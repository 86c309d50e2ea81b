/*
 * Chat screen opened through a data URI whose title and targetId query parameters give the other
 * person's name and id. getIntentValue reads them, and setupView shows the name and registers this
 * activity as RongIM's source of user info. getUserInfo answers for the chat partner from those
 * parameters and for any other id from the stored login values.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.PreUtil;

public class ChatActivity extends BaseNewActivity implements RongIM.UserInfoProvider {

    @Bind(R.id.title)
    TextView divTitle;
    @Bind(R.id.back)
    Button back;
    String titles;
    String uid;

    @Override
    public void setupView() {
        divTitle.setText(titles);
        // The true argument asks RongIM to cache the UserInfo objects that getUserInfo returns.
        RongIM.setUserInfoProvider(this,true);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null && intent.getData() == null) {
            // Without a data URI there is no conversation to show.
            finish();
        }

    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        // With no data URI this returns false, so BaseNewActivity skips setupView and the provider
        // is never registered; setContent has already called finish in that case.
        if (getIntent().getData() == null) {
            return false;
        }
        titles = getIntent().getData().getQueryParameter("title");
        uid = getIntent().getData().getQueryParameter("targetId");
        return true;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        Log.e("聊天对象", userId);
        // Any id other than the partner's is treated as the current user. For example, with
        // targetId 42, userId 42 gets the title and user 42's avatar, while userId 7 gets the
        // stored uid, the stored username and that uid's avatar.
        return userId.equals(uid)?new UserInfo(uid, titles, Uri.parse(ActivityUtil.getUserImg(uid))):new UserInfo(PreUtil.getString(this,"uid","0"), PreUtil.getString(this,"username",""), Uri.parse(ActivityUtil.getUserImg(PreUtil.getString(this,"uid","0"))));
    }
}
