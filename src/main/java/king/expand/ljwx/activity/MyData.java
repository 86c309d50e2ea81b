/*
 * Shows and edits the profile of the user whose uid is stored in preferences. On setup, onRefresh
 * posts that uid and fills the form from the info_data object of the JSON reply, copying the
 * gender code into sex1. Radio clicks change sex1, and the date label opens a picker that writes
 * year-month-day text. The finish button reads every field, sends the values with uid and
 * access_token, and closes the screen once the server confirms the edit. Views are injected by
 * ButterKnife, so every view access, including those in network callbacks, depends on the binding
 * having run first.
 */
package king.expand.ljwx.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * setContent binds the views, so it has to run before setModel or setupView touch title, textBtn
 * or the form fields.
 */
public class MyData extends BaseNewActivity {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.inf_name)
    EditText infName;
    @Bind(R.id.inf_secrecy)
    RadioButton infSecrecy;
    @Bind(R.id.inf_nan)
    RadioButton infNan;
    @Bind(R.id.inf_nv)
    RadioButton infNv;
    @Bind(R.id.inf_sex)
    RadioGroup infSex;
    @Bind(R.id.inf_data)
    TextView infData;
    @Bind(R.id.inf_emotion)
    EditText infEmotion;
    @Bind(R.id.inf_aim)
    EditText infAim;
    @Bind(R.id.inf_blood)
    EditText infBlood;
    @Bind(R.id.inf_call)
    EditText infCall;
    @Bind(R.id.inf_tellphone)
    EditText infTellphone;
    @Bind(R.id.inf_qq)
    EditText infQq;
    @Bind(R.id.inf_msn)
    EditText infMsn;
    @Bind(R.id.inf_wangwang)
    EditText infWangwang;
    @Bind(R.id.inf_school)
    EditText infSchool;
    @Bind(R.id.inf_eduction)
    EditText infEduction;
    @Bind(R.id.inf_company)
    EditText infCompany;
    @Bind(R.id.inf_profer)
    EditText infProfer;
    @Bind(R.id.inf_position)
    EditText infPosition;
    @Bind(R.id.inf_money)
    EditText infMoney;
    @Bind(R.id.inf_style)
    EditText infStyle;
    @Bind(R.id.inf_number)
    EditText infNumber;
    @Bind(R.id.inf_address)
    EditText infAddress;
    @Bind(R.id.inf_enum)
    EditText infEnum;
    @Bind(R.id.inf_person)
    EditText infPerson;
    @Bind(R.id.inf_interste)
    EditText infInterste;
    @Bind(R.id.inf_myself)
    EditText infMyself;
    @Bind(R.id.text_btn)
    TextView textBtn;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @Bind(R.id.linearLayout23)
    LinearLayout linearLayout23;
    @Bind(R.id.linearLayout25)
    LinearLayout linearLayout25;
    @Bind(R.id.linearLayout26)
    LinearLayout linearLayout26;
    @Bind(R.id.linearLayout27)
    LinearLayout linearLayout27;
    @Bind(R.id.linearLayout28)
    LinearLayout linearLayout28;
    @Bind(R.id.linearLayout29)
    LinearLayout linearLayout29;
    @Bind(R.id.linearLayout30)
    LinearLayout linearLayout30;
    @Bind(R.id.linearLayout31)
    LinearLayout linearLayout31;
    @Bind(R.id.linearLayout32)
    LinearLayout linearLayout32;
    @Bind(R.id.linearLayout33)
    LinearLayout linearLayout33;
    @Bind(R.id.linearLayout34)
    LinearLayout linearLayout34;
    /**
     * Snapshot of the form taken only when the finish button is pressed. Each field holds trimmed
     * text and is passed to the request in a fixed argument order.
     */
    private String name1;
    private String qq1;
    private String msn1;
    private String wangwang1;
    private String school1;
    private String education1;
    private String company1;
    private String profer1;
    private String position1;
    private String money1;
    private String style1;
    private String number1;
    private String address1;
    private String enumber1;
    private String person1;
    private String myself1;
    private String interster1;
    private String emotion1;
    private String aim1;
    private String blood1;
    private String call1;
    private String tellphone1;
    /**
     * Gender code that is sent to the server. inf_secrecy maps to 0, inf_nan to 1 and inf_nv to 2, the
     * same codes onRefresh reads from "gender" and copies here.
     */
    int sex1 = 0;
    /**
     * Birth date text exactly as shown in infData, in year-month-day form without zero padding.
     */
    private String data1;
    /**
     * A new dialog is created on each submit, and that request's onFinished dismisses it.
     */
    private ProgressDialog pdialog;

    /**
     * One handler serves all six clickable views, chosen by view id. The binder routes every
     * debounced click here.
     */
    @OnClick({R.id.inf_secrecy, R.id.inf_nan, R.id.inf_nv, R.id.back, R.id.inf_data, R.id.text_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inf_secrecy:
                // Radio clicks only update the code. The RadioGroup keeps just one of the buttons
                // checked.
                sex1 = 0;
                break;
            case R.id.inf_nan:
                sex1 = 1;
                break;
            case R.id.inf_nv:
                sex1 = 2;
                break;
            case R.id.back:
                // Back closes the screen without sending anything, so any edits are dropped.
                MyData.this.finish();
                break;
            case R.id.inf_data:
                getDatePicker();
                break;
            case R.id.text_btn:
                // Every field is read and trimmed. An empty field becomes an empty string and is
                // passed on, not skipped.
                name1 = infName.getText().toString().trim();
                emotion1 = infEmotion.getText().toString().trim();
                aim1 = infAim.getText().toString().trim();
                blood1 = infBlood.getText().toString().trim();
                call1 = infCall.getText().toString().trim();
                tellphone1 = infTellphone.getText().toString().trim();
                qq1 = infQq.getText().toString().trim();
                msn1 = infMsn.getText().toString().trim();
                wangwang1 = infWangwang.getText().toString().trim();
                school1 = infSchool.getText().toString().trim();
                education1 = infEduction.getText().toString().trim();
                company1 = infCompany.getText().toString().trim();
                profer1 = infProfer.getText().toString().trim();
                position1 = infPosition.getText().toString().trim();
                money1 = infMoney.getText().toString().trim();
                style1 = infStyle.getText().toString().trim();
                number1 = infNumber.getText().toString().trim();
                address1 = infAddress.getText().toString().trim();
                enumber1 = infEnum.getText().toString().trim();
                person1 = infPerson.getText().toString().trim();
                interster1 = infInterste.getText().toString().trim();
                myself1 = infMyself.getText().toString().trim();
                // Read from the label, so it holds either the date loaded by onRefresh or the one
                // picked in getDatePicker.
                data1 = infData.getText().toString().trim();
                // The dialog is shown before the request starts and closed only in onFinished.
                // That callback runs after success, error or cancel alike.
                pdialog = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                pdialog.setMessage("修改中...");
                pdialog.show();
                // uid and access_token fall back to the text 0 when they are not stored. The
                // argument order must match getModifyMyDataUrl's parameters. All of them except
                // sex1 are Strings, so two swapped fields would still compile.
                RequestParams params = ConstantUtil.getModifyMyDataUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", "0"),
                        name1, sex1, data1, emotion1, aim1, blood1, call1, tellphone1, qq1, msn1, wangwang1,
                        school1, education1, company1, profer1, position1, money1, style1, number1, address1, enumber1,
                        person1, interster1, myself1);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.e("我的资料",result.toString());
                        // Success requires token_state equal to 1 and an edit_profile_result that
                        // contains the success text. Any other reply leaves the screen open with
                        // no message.
                        if (result.optString("token_state").equals("1")) {
                            if (result.optString("edit_profile_result").contains("修改成功")) {
                                Toast.makeText(MyData.this, "修改个人资料成功", Toast.LENGTH_SHORT).show();
                                MyData.this.finish();
                                // Called right after finish so this slide animation replaces the
                                // default exit transition.
                                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

                            }
                        }
                    }

                    // Errors and cancellation show nothing to the user. onFinished still dismisses
                    // the dialog.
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
                break;
        }
    }

    /**
     * Loads the current profile as soon as the view is set up.
     */
    @Override
    public void setupView() {


        onRefresh();
    }

    /**
     * Only the uid is sent, and the reply's info_data object supplies every field. optString
     * returns an empty string for a missing key, so absent values show as blank.
     */
    private void onRefresh() {
        RequestParams params = ConstantUtil.getMyDataUrl(PreUtil.getString(this, "uid", "0"));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                infName.setText(result.optJSONObject("info_data").optString("realname"));
                // Any gender other than 0 or 1 checks the third button, for example 5. sex1 then
                // keeps that raw value, 5.
                if (result.optJSONObject("info_data").optInt("gender") == 0) {
                    infSecrecy.setChecked(true);
                } else if (result.optJSONObject("info_data").optInt("gender") == 1) {
                    infNan.setChecked(true);
                } else {
                    infNv.setChecked(true);
                }
                sex1 = result.optJSONObject("info_data").optInt("gender");
                // The birth date is joined from three keys. If all three are missing, each part is
                // empty and the label reads "--".
                infData.setText(result.optJSONObject("info_data").optString("birthyear") + "-"
                        + result.optJSONObject("info_data").optString("birthmonth") + "-"
                        + result.optJSONObject("info_data").optString("birthday"));
                infEmotion.setText(result.optJSONObject("info_data").optString("affectivestatus"));
                infAim.setText(result.optJSONObject("info_data").optString("lookingfor"));
                infBlood.setText(result.optJSONObject("info_data").optString("bloodtype"));
                // Widget names do not match server keys: infCall holds "telephone", infTellphone
                // holds "mobile", infWangwang holds "taobao", infEnum holds "zipcode", infPerson
                // holds "site". Keep this mapping consistent with the submit order.
                infCall.setText(result.optJSONObject("info_data").optString("telephone"));
                infQq.setText(result.optJSONObject("info_data").optString("qq"));
                infMsn.setText(result.optJSONObject("info_data").optString("msn"));
                infWangwang.setText(result.optJSONObject("info_data").optString("taobao"));
                infSchool.setText(result.optJSONObject("info_data").optString("graduateschool"));
                infEduction.setText(result.optJSONObject("info_data").optString("education"));
                infCompany.setText(result.optJSONObject("info_data").optString("company"));
                infProfer.setText(result.optJSONObject("info_data").optString("occupation"));
                infPosition.setText(result.optJSONObject("info_data").optString("position"));
                infMoney.setText(result.optJSONObject("info_data").optString("revenue"));
                infStyle.setText(result.optJSONObject("info_data").optString("idcardtype"));
                infNumber.setText(result.optJSONObject("info_data").optString("idcard"));
                infAddress.setText(result.optJSONObject("info_data").optString("address"));
                infEnum.setText(result.optJSONObject("info_data").optString("zipcode"));
                infPerson.setText(result.optJSONObject("info_data").optString("site"));
                infInterste.setText(result.optJSONObject("info_data").optString("interest"));
                infMyself.setText(result.optJSONObject("info_data").optString("bio"));
                // mobile is read last but belongs in infTellphone, which the submit sends right
                // after call1.
                infTellphone.setText(result.optJSONObject("info_data").optString("mobile"));


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The form stays empty, and submitting it would blank the stored profile, so the
                // screen closes. After leaving (views unbound) there is nothing to close.
                if (infName == null) return;
                Toast.makeText(MyData.this, "服务器异常，请稍后再试", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void setContent() {
        // The layout must be set before binding, because every bound id is required to exist in
        // it.
        setContentView(R.layout.activity_my_data);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        // Fixed header and button labels are set here, not in the layout.
        title.setText("我的资料");
        textBtn.setText("完成");
    }

    @Override
    public boolean getIntentValue() {
        // Always true. No intent extras are read.
        return true;
    }


    /**
     * The picker starts at today's date, not at the date currently shown in infData.
     */
    private void getDatePicker() {
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        // Calendar months are zero-based, the same convention DatePickerDialog expects, so they
        // are passed on unchanged.
        int mDay = ca.get(Calendar.DATE);
        new DatePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1: January arrives as 0 and is
                        // written as 1. The parts are not zero-padded.
                        infData.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind reassigns every bound field from the current layout and sets the click
        // listeners again, so a repeated bind repeats those same lookups.
        ButterKnife.bind(this);

    }

}
