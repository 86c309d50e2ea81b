/*
 * Form screen that either signs the user up for the item identified by tid or cancels that
 * sign-up, depending on the title string passed in the intent. BaseNewActivity.onCreate calls
 * setContent, then getIntentValue, then setupView, so the title is known before setupView hides
 * the rows that the cancel mode does not use. Clicks on the gender and document buttons only
 * update the gender and types fields. commit combines those fields with the text inputs and the
 * stored uid, access_token and username, and posts them with xUtils. A successful reply sets
 * RESULT_OK and closes the screen, while a rejected token opens LoginActivity.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaomingActivity extends BaseNewActivity {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView divTitle;
    @Bind(R.id.realname)
    EditText realname;
    @Bind(R.id.r_linear)
    LinearLayout rLinear;
    @Bind(R.id.inf_secrecy)
    RadioButton infSecrecy;
    @Bind(R.id.inf_nan)
    RadioButton infNan;
    @Bind(R.id.inf_nv)
    RadioButton infNv;
    @Bind(R.id.inf_sex)
    RadioGroup infSex;
    @Bind(R.id.sex_linear)
    LinearLayout sexLinear;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.p_linear)
    LinearLayout pLinear;
    @Bind(R.id.card)
    RadioButton card;
    @Bind(R.id.plane)
    RadioButton plane;
    @Bind(R.id.car)
    RadioButton car;
    @Bind(R.id.type)
    RadioGroup type;
    @Bind(R.id.t_linear)
    LinearLayout tLinear;
    @Bind(R.id.number)
    EditText number;
    @Bind(R.id.num_linear)
    LinearLayout numLinear;
    @Bind(R.id.qq)
    EditText qq;
    @Bind(R.id.qq_linear)
    LinearLayout qqLinear;
    @Bind(R.id.message)
    EditText message;
    @Bind(R.id.commit)
    Button commit;
    /**
     * Text from the intent's title extra; it is shown in the header and selects both the layout
     * mode and the request that commit sends.
     */
    private String title;
    /**
     * Item identifier taken from the tid extra and passed to both request builders.
     */
    private String tid;
    /**
     * Gender code sent with a sign-up: 0 for the secrecy button, and 1 and 2 for the other two.
     * The default matches the secrecy button, so a user who never taps a gender sends 0.
     */
    private String gender = "0";
    /**
     * Document type is sent as literal text. It starts as the ID-card value so that it agrees with
     * the card button when no document button is tapped.
     */
    private String types = "身份证";
    /**
     * Holds the most recent request; each commit replaces it before posting.
     */
    RequestParams params;

    @Override
    public void setupView() {
        divTitle.setText(title);
        // Only the two known titles are handled, and any other title leaves every row visible.
        switch (title) {
            case "我要报名":

                break;
            case "取消报名":
                // Cancelling uses only the message box, so the type, number, name, sex, QQ and
                // phone rows are hidden; their views stay bound but are not read by the cancel
                // request.
                tLinear.setVisibility(View.GONE);
                numLinear.setVisibility(View.GONE);
                rLinear.setVisibility(View.GONE);
                sexLinear.setVisibility(View.GONE);
                qqLinear.setVisibility(View.GONE);
                pLinear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_baoming);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        // getExtras() is dereferenced directly, so the caller must start this screen with a bundle
        // that holds title and tid.
        title = getIntent().getExtras().getString("title");
        tid = getIntent().getExtras().getString("tid");
        // Returning true unconditionally means setupView and setModel run on every creation.
        return true;
    }

    @OnClick({R.id.commit, R.id.back, R.id.inf_secrecy, R.id.inf_nan, R.id.inf_nv, R.id.card, R.id.plane, R.id.car})
    public void onClick(View view) {
        // Each branch is keyed on the id of the clicked view, which the binder passes through.
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called after finish so that the closing screen slides out to the right and the
                // previous one slides in from the left.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            // The three gender buttons write codes 0, 1 and 2 into gender. Nothing reads the
            // RadioGroup, so the last button tapped decides the value.
            case R.id.inf_secrecy:

                gender = "0";
                break;
            case R.id.inf_nan:

                gender = "1";
                break;
            case R.id.inf_nv:

                gender = "2";
                break;
            // The document buttons store a readable type name rather than a code: ID card,
            // passport or driver's licence.
            case R.id.card:

                types = "身份证";
                break;
            case R.id.plane:

                types = "护照";
                break;
            case R.id.car:

                types = "驾照";
                break;
            case R.id.commit:
                // A title that matches neither case sends nothing.
                switch (title) {
                    case "我要报名":
                        // Without stored login values, the request falls back to uid 0 and an
                        // empty token and username, and the server's token_state then decides
                        // whether the user is sent to login. Appending an empty string leaves each
                        // getText().toString() value unchanged.
                        params = ConstantUtil.getBaomingUrl(tid, PreUtil.getString(this, "uid", "0"),
                                PreUtil.getString(this, "access_token", ""), gender, PreUtil.getString(this, "username", ""),
                                realname.getText().toString() + "", phone.getText().toString() + "", number.getText().toString() + "",
                                qq.getText().toString() + "", types, message.getText().toString() + "");
                        // The call returns at once, and the reply arrives later as a JSONObject in
                        // onSuccess.
                        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                Log.e("TA的", result.toString());
                                // A token_state of 1 means the token was accepted. Any other
                                // value, including a missing key that optString turns into an
                                // empty string, opens LoginActivity while this form stays open
                                // underneath.
                                if (result.optString("token_state").equals("1")) {
                                    // Success is detected by the reply text containing the word
                                    // for success. The apply_result text is shown in both
                                    // branches, and only the outcome differs: closing with
                                    // RESULT_OK or staying open for another try.
                                    if (result.optString("apply_result").contains("成功")) {
                                        Toast.makeText(BaomingActivity.this, result.optString("apply_result"), Toast.LENGTH_LONG).show();
                                        // Setting RESULT_OK before finish lets a caller that used
                                        // startActivityForResult learn that the sign-up went
                                        // through.
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        Toast.makeText(BaomingActivity.this, result.optString("apply_result"), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Intent intent = new Intent(BaomingActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                            // Network errors, cancellation and completion are all ignored, so a
                            // failed request leaves the form open with no message.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                        break;
                    case "取消报名":
                        // Cancelling sends only the identifier, the credentials and the message
                        // text; gender, type and the hidden fields are not read.
                        params = ConstantUtil.getCancleBaomingUrl(tid, PreUtil.getString(this, "uid", "0"),
                                PreUtil.getString(this, "access_token", ""), message.getText().toString() + "");
                        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                Log.e("TA的", result.toString());
                                if (result.optString("token_state").equals("1")) {
                                    // Here success means the reply contains the cancelled-sign-up
                                    // phrase. Any other cancel_result text is shown and the form
                                    // stays open.
                                    if (result.optString("cancel_result").contains("已取消报名")) {
                                        Toast.makeText(BaomingActivity.this, result.optString("cancel_result"), Toast.LENGTH_LONG).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        Toast.makeText(BaomingActivity.this, result.optString("cancel_result"), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Intent intent = new Intent(BaomingActivity.this, LoginActivity.class);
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
                            }
                        });
                        break;
                }

                break;
        }

    }

}
