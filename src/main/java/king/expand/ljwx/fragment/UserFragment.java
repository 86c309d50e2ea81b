/*
 * Runs the sign-in screen: it prefills the last saved username, and a button tap shows a progress
 * dialog before login checks the fields and posts them through xUtils with the saved address and
 * coordinates. The reply's login_result.login_code picks the outcome. On success, PreUtil saves
 * the tokens, the user fields and a hashed password, the IM client connects with the returned
 * token, its user cache is refreshed and the hosting activity closes. onClick sets the pdialog
 * field, and both exit paths of login dismiss it.
 */
package king.expand.ljwx.fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import king.expand.ljwx.R;
import king.expand.ljwx.app.App;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.MD5Util;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户登录
 */

public class UserFragment extends Fragment implements View.OnClickListener{


        Button bt_login;
        private EditText lg_name,lg_password;
        private ProgressDialog pdialog;
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
            // Inflated without a parent, so layout_ attributes on the root element of the XML are
            // not applied.
            View view=inflater.inflate(R.layout.fragment_user,null);
            lg_name = (EditText) view.findViewById(R.id.username);
            lg_password = (EditText) view.findViewById(R.id.password);
            bt_login = (Button) view.findViewById(R.id.bt_login);
            bt_login.setOnClickListener(this);
            // Prefilled from the username saved by the last successful login, or left empty if
            // none was saved.
            lg_name.setText(PreUtil.getString(getActivity(),"username",""));
            return view;
        }

        @Override
        public void onClick(View v) {

            // A new dialog is made on each tap, and it must exist before login runs, since both
            // the empty-field branch and onFinished dismiss it.
            pdialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pdialog.setMessage("登录中...");
            pdialog.show();
            login();

        }


    private void login(){

        // Trimmed, so a field holding only spaces counts as empty.
        final String name = lg_name.getText().toString().trim();
        final String pswd = lg_password.getText().toString().trim();
        if (!name.equals("")&&!pswd.equals("")){
            // The location values come from preferences, with an empty address and "0" coordinates
            // when none were saved.
            RequestParams params=ConstantUtil.getLoginUrl(name,pswd, PreUtil.getString(getActivity(),"addr",""),PreUtil.getString(getActivity(),"lontitude","0"),PreUtil.getString(getActivity(),"latitude","0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                     // login_code "1" means success, and "-1", "0" and "-2" each show their own
                     // toast. Any other code shows nothing beyond the dialog closing in
                     // onFinished.
                     if(jsonObject.optJSONObject("login_result").optString("login_code").equals("1")){
                               Toast.makeText(getActivity(),"登录成功",Toast.LENGTH_LONG).show();
                               JSONObject user=jsonObject.optJSONObject("login_result").optJSONObject("login_user");
                               //处理登录成功后数据
                               PreUtil.putString(getActivity(),"access_token",jsonObject.optJSONObject("login_result").optString("access_token"));
                               PreUtil.putString(getActivity(),"uid",user.optString("uid"));
                               PreUtil.putString(getActivity(),"username",user.optString("username"));
                               // Only the MD5 hash of the trimmed password is stored, not the
                               // typed text.
                               PreUtil.putString(getActivity(),"password",MD5Util.getMD5String(pswd));
                               PreUtil.putString(getActivity(),"groupid",user.optString("groupid"));
                               PreUtil.putString(getActivity(),"rong_token",jsonObject.optJSONObject("login_result").optString("rong_token"));
                               // Reads back the rong_token saved just above, so the connection
                               // uses this login's token.
                               App.rongYun.connect(PreUtil.getString(getActivity(),"rong_token",""));
                         // Seeds the IM user cache with this user's id, name and an avatar URI
                         // built by ActivityUtil.getUserImg from the uid.
                         RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreUtil.getString(getActivity(),"uid","0"),PreUtil.getString(getActivity(),"username",""), Uri.parse(ActivityUtil.getUserImg(PreUtil.getString(getActivity(),"uid","0")))));
                               // Closes the hosting activity once the login data has been saved.
                               getActivity().finish();
                           }
                           else if (jsonObject.optJSONObject("login_result").optString("login_code").equals("-1")){
                               Toast.makeText(getActivity(),"密码错误",Toast.LENGTH_LONG).show();
                           }
                           else if (jsonObject.optJSONObject("login_result").optString("login_code").equals("0")){
                               Toast.makeText(getActivity(),"该用户不存在",Toast.LENGTH_LONG).show();
                           }
                           else if (jsonObject.optJSONObject("login_result").optString("login_code").equals("-2")){
                               Toast.makeText(getActivity(),"该用户被冻结",Toast.LENGTH_LONG).show();
                           }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                        // Runs after success, error or cancellation, so the dialog closes on every
                        // network outcome.
                        pdialog.dismiss();
                    }
                });
        }
        else {
            // No request is made on this path and onFinished will not run, so the dialog is
            // dismissed here directly.
            Toast.makeText(getActivity(), "用户名或密码不可为空", Toast.LENGTH_LONG).show();
            pdialog.dismiss();
        }

    }

}
