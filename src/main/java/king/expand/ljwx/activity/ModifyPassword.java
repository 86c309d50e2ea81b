/*
 * Password change screen: on submit it copies the three text fields, checks that all are filled
 * and that the two new entries match, then posts the old and new password with the stored uid and
 * access_token through xUtils. The submit button stays disabled until the request finishes. A
 * reply with token_state "1" shows the server's result text and closes the screen on success,
 * while any other token_state opens LoginActivity.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifyPassword extends BaseNewActivity {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.change_old_pass)
    EditText changeOldPass;
    @Bind(R.id.change_new_pass)
    EditText changeNewPass;
    @Bind(R.id.change_new_pass2)
    EditText changeNewPass2;
    @Bind(R.id.change_button)
    Button changeButton;
    /**
     * Snapshots of the text fields, refreshed by readFields on each submit.
     */
    private String oldpass;
    private String newpass;
    private String newpass2;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;

    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    private void readFields() {
        oldpass = changeOldPass.getText().toString();
        newpass = changeNewPass.getText().toString();
        newpass2 = changeNewPass2.getText().toString();
    }

    @Override
    public void setModel() {
        title.setText("修改密码");
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @OnClick({R.id.back, R.id.change_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called right after finish so the closing uses the slide animation instead of the
                // default one.
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                break;
            case R.id.change_button:
                readFields();
                // Any empty field gives the fill-in toast, and the new passwords are compared only
                // when all three have text; a field of spaces counts as filled. For example, old
                // "a", new "b" and repeat "c" give the mismatch toast and send nothing.
                if (!oldpass.equals("") && !newpass.equals("") && !newpass2.equals("")) {
                    if (newpass.equals(newpass2)) {
                        // Blocks repeat submissions while the request runs; onFinished re-enables
                        // the button after success, error or cancel.
                        changeButton.setEnabled(false);
                        // uid and access_token fall back to "0" when they were never stored.
                        RequestParams params = ConstantUtil.getModifyPswdUrl(PreUtil.getString(this,"uid","0"), PreUtil.getString(this,"access_token","0"),oldpass,newpass);
                        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {


                            @Override
                            public void onSuccess(JSONObject result) {
                                Log.e("举报数据",result.optString("report_msg")+"");
                                if(result.optString("token_state").equals("1")) {

                                    // The screen closes only when the result text contains 成功; the
                                    // toast with that text is shown either way.
                                    if (result.optString("passwd_setting_result").contains("成功")){
                                        finish();
                                    }
                                    Toast.makeText(context, result.optString("passwd_setting_result")+"", Toast.LENGTH_LONG).show();
                                }else{
                                    // Any other token_state opens LoginActivity, and this screen
                                    // stays open under it.
                                    Intent intent = new Intent(context,
                                            LoginActivity.class);
                                    context.startActivity(intent);
                                }

                            }

                            // A failed request shows nothing to the user; the button is still
                            // re-enabled in onFinished.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                            }

                            @Override
                            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFinished() {
                                changeButton.setEnabled(true);
                                Log.e("上传", "完成");

                            }
                        });
                    } else {
                        Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写完整的信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
