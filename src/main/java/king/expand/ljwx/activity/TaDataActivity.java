/*
 * Shows another user's profile. It reads a "uid" extra, posts a request built from it with xUtils,
 * and writes the fields of the reply's "info_data" JSON object into the bound TextViews.
 * getIntentValue must set uid before setupView sends the request. setContent inflates the layout
 * and binds the views, which both setupView's callback and setModel depend on. The back button and
 * its binder listener call onClick, which closes the screen.
 */
package king.expand.ljwx.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TaDataActivity extends BaseNewActivity {


    @Bind(R.id.back)
    Button back;
    @Bind(R.id.ta_name)
    TextView taName;
    @Bind(R.id.linearLayout23)
    LinearLayout linearLayout23;
    @Bind(R.id.ta_sex)
    TextView taSex;
    @Bind(R.id.ta_data)
    TextView taData;
    @Bind(R.id.linearLayout25)
    LinearLayout linearLayout25;
    @Bind(R.id.ta_emotion)
    TextView taEmotion;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @Bind(R.id.ta_aim)
    TextView taAim;
    @Bind(R.id.linearLayout26)
    LinearLayout linearLayout26;
    @Bind(R.id.ta_blood)
    TextView taBlood;
    @Bind(R.id.linearLayout27)
    LinearLayout linearLayout27;
    @Bind(R.id.ta_call)
    TextView taCall;
    @Bind(R.id.linearLayout28)
    LinearLayout linearLayout28;
    @Bind(R.id.ta_tellphone)
    TextView taTellphone;
    @Bind(R.id.linearLayout29)
    LinearLayout linearLayout29;
    @Bind(R.id.ta_qq)
    TextView taQq;
    @Bind(R.id.linearLayout30)
    LinearLayout linearLayout30;
    @Bind(R.id.ta_msn)
    TextView taMsn;
    @Bind(R.id.linearLayout31)
    LinearLayout linearLayout31;
    @Bind(R.id.ta_wangwang)
    TextView taWangwang;
    @Bind(R.id.linearLayout32)
    LinearLayout linearLayout32;
    @Bind(R.id.ta_school)
    TextView taSchool;
    @Bind(R.id.linearLayout33)
    LinearLayout linearLayout33;
    @Bind(R.id.ta_eduction)
    TextView taEduction;
    @Bind(R.id.linearLayout34)
    LinearLayout linearLayout34;
    @Bind(R.id.ta_company)
    TextView taCompany;
    @Bind(R.id.ta_profer)
    TextView taProfer;
    @Bind(R.id.ta_position)
    TextView taPosition;
    @Bind(R.id.ta_money)
    TextView taMoney;
    @Bind(R.id.ta_style)
    TextView taStyle;
    @Bind(R.id.ta_number)
    TextView taNumber;
    @Bind(R.id.ta_address)
    TextView taAddress;
    @Bind(R.id.ta_enum)
    TextView taEnum;
    @Bind(R.id.ta_person)
    TextView taPerson;
    @Bind(R.id.ta_interste)
    TextView taInterste;
    @Bind(R.id.ta_myself)
    TextView taMyself;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;


    /**
     * Holds the profile id taken from the intent. If setupView runs before getIntentValue, it is
     * null when passed to ConstantUtil.getMyDataUrl.
     */
    String uid;

    /**
     * The post is asynchronous, and the views are only filled in onSuccess. Until then, the
     * TextViews show whatever text the layout gives them.
     */
    @Override
    public void setupView() {

        // The request parameters, including the URL, come from ConstantUtil.getMyDataUrl for this
        // uid.
        RequestParams params = ConstantUtil.getMyDataUrl(uid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {



            @Override
            public void onSuccess(String result) {
                Log.e("好友个人主页", "" + result);
                try {
                    // JSONException can come only from parsing result, for example when the body
                    // is not JSON. optString returns an empty string for a missing key, so an
                    // absent field blanks its TextView instead of throwing.
                    JSONObject jsonObject = new JSONObject(result);

                    taName.setText(jsonObject.optJSONObject("info_data").optString("realname"));
                    // optInt returns 0 when gender is missing or not a number, which shows "保密". A
                    // value of 1 shows "男", and any other value, such as 2 or -1, shows "女".
                    if (jsonObject.optJSONObject("info_data").optInt("gender") == 0) {
                        taSex.setText("保密");
                    } else if (jsonObject.optJSONObject("info_data").optInt("gender") == 1) {
                        taSex.setText("男");
                    } else {
                        taSex.setText("女");
                    }
                    // The date is joined with dashes and not padded: year 1990, month 5, day 3
                    // gives "1990-5-3". If all three are missing, the text is just "--".
                    taData.setText(jsonObject.optJSONObject("info_data").optString("birthyear") + "-" +
                            jsonObject.optJSONObject("info_data").optString("birthmonth") + "-" +
                            jsonObject.optJSONObject("info_data").optString("birthday")
                    );
                    taEmotion.setText(jsonObject.optJSONObject("info_data").optString("affectivestatus"));
                    taAim.setText(jsonObject.optJSONObject("info_data").optString("lookingfor"));
                    taBlood.setText(jsonObject.optJSONObject("info_data").optString("bloodtype"));
                    taCall.setText(jsonObject.optJSONObject("info_data").optString("telephone"));
                    taQq.setText(jsonObject.optJSONObject("info_data").optString("qq"));
                    taMsn.setText(jsonObject.optJSONObject("info_data").optString("msn"));
                    // From here on some view names differ from their keys: taWangwang takes
                    // taobao, taStyle idcardtype, taEnum zipcode and taPerson site.
                    taWangwang.setText(jsonObject.optJSONObject("info_data").optString("taobao"));
                    taSchool.setText(jsonObject.optJSONObject("info_data").optString("graduateschool"));
                    taEduction.setText(jsonObject.optJSONObject("info_data").optString("education"));
                    taCompany.setText(jsonObject.optJSONObject("info_data").optString("company"));
                    taProfer.setText(jsonObject.optJSONObject("info_data").optString("occupation"));
                    taPosition.setText(jsonObject.optJSONObject("info_data").optString("position"));
                    taMoney.setText(jsonObject.optJSONObject("info_data").optString("revenue"));
                    taStyle.setText(jsonObject.optJSONObject("info_data").optString("idcardtype"));
                    taNumber.setText(jsonObject.optJSONObject("info_data").optString("idcard"));
                    taAddress.setText(jsonObject.optJSONObject("info_data").optString("address"));
                    taEnum.setText(jsonObject.optJSONObject("info_data").optString("zipcode"));
                    taPerson.setText(jsonObject.optJSONObject("info_data").optString("site"));
                    taInterste.setText(jsonObject.optJSONObject("info_data").optString("interest"));
                    taMyself.setText(jsonObject.optJSONObject("info_data").optString("bio"));
                    // The "mobile" key fills taTellphone, while the "telephone" key went to taCall
                    // above. Swapping these two lines of the mapping changes which row shows which
                    // number.
                    taTellphone.setText(jsonObject.optJSONObject("info_data").optString("mobile"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors are only logged, and the screen keeps its current text.
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                // The toast uses the xUtils application context from x.app(), not this activity.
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
        // The layout must be set before ButterKnife.bind, because the binder looks up every
        // field's id in it.
        setContentView(R.layout.activity_ta_data);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        // Writes the screen title into the bound title view.
        title.setText("TA的资料");
    }

    @Override
    public boolean getIntentValue() {
        // Requires the starting intent to carry extras. getString yields null if "uid" is absent,
        // and the method returns true in every case.
        uid = getIntent().getExtras().getString("uid");
        return true;
    }


    @OnClick(R.id.back)
    public void onClick() {
        // Closes this screen and returns to the previous one in the back stack.
        finish();
    }

    /**
     * 绑定控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind is also called in setContent, and each call reassigns the same fields
        // from whatever layout is set at that moment.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
