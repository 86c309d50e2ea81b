package king.expand.ljwx.fragment;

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
import king.expand.ljwx.utils.CustomDialog;
import king.expand.ljwx.utils.MD5Util;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 手机登录Fragment
 */
public class PhoneFragment extends Fragment implements View.OnClickListener {


    private EditText lg_name;
    private EditText lg_password;
    Button bt_login;
    private CustomDialog pdialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_phone, null);
        lg_name = (EditText) v.findViewById(R.id.phone);
        lg_password = (EditText) v.findViewById(R.id.password);

        bt_login = (Button) v.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        pdialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        pdialog.setMessage("登录中...");
        pdialog.show();
        login();
    }

    private void login() {
        String name = lg_name.getText().toString().trim();
        final String pswd = lg_password.getText().toString().trim();
        if (name.equals("") || pswd.equals("")) {
            Toast.makeText(getActivity(), "手机号或密码不可为空", Toast.LENGTH_LONG).show();
            pdialog.dismiss();
        } else {
            if (ActivityUtil.isMobileNO(getActivity(),lg_name.getText().toString().trim())) {
            RequestParams params = ConstantUtil.getPhoneLoginUrl(name, pswd, PreUtil.getString(getActivity(), "addr", ""), PreUtil.getString(getActivity(), "lontitude", "0"), PreUtil.getString(getActivity(), "latitude", "0"));

            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                    if (result.optJSONObject("login_result").optString("login_code").equals("1")) {

                        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_LONG).show();
                        JSONObject user = result.optJSONObject("login_result").optJSONObject("login_user");
                        PreUtil.putString(getActivity(), "access_token", result.optJSONObject("login_result").optString("access_token"));
                        PreUtil.putString(getActivity(), "uid", user.optString("uid"));
                        PreUtil.putString(getActivity(), "username", user.optString("username"));
                        PreUtil.putString(getActivity(), "password", MD5Util.getMD5String(pswd));
                        PreUtil.putString(getActivity(), "groupid", user.optString("groupid"));
                        PreUtil.putString(getActivity(), "rong_token", result.optJSONObject("login_result").optString("rong_token"));

                        //连接融云服务器
                        App.rongYun.connect(PreUtil.getString(getActivity(), "rong_token", ""));
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreUtil.getString(getActivity(), "uid", "0"),
                                PreUtil.getString(getActivity(), "username", ""), Uri.parse(ActivityUtil.getUserImg(PreUtil.getString(getActivity(), "uid", "0")))));
                        getActivity().finish();

                    } else if (result.optJSONObject("login_result").optString("login_code").equals("-1")) {
                        Toast.makeText(getActivity(), "密码错误", Toast.LENGTH_LONG).show();
                    } else if (result.optJSONObject("login_result").optString("login_code").equals("0")) {
                        Toast.makeText(getActivity(), "该用户不存在", Toast.LENGTH_LONG).show();
                    } else if (result.optJSONObject("login_result").optString("login_code").equals("-2")) {
                        Toast.makeText(getActivity(), "该用户被冻结", Toast.LENGTH_LONG).show();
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
                    pdialog.dismiss();
                }
            });
            } else {
                pdialog.dismiss();
            }
        }
    }
}
