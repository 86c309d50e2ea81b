/*
 * Runs a report form for one item, identified by the tid and fid intent extras. The user picks a
 * category in the spinner and writes a description, and commit posts both with the stored user
 * credentials. The server's report_msg is shown to the user: a success message closes the screen
 * with a slide animation, and a rejected token opens LoginActivity.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class JuBaoActivity extends BaseNewActivity implements AdapterView.OnItemSelectedListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.descript)
    EditText descript;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * Category placed in brackets at the start of the report; it keeps this default until the
     * spinner reports a selection.
     */
    private String type = "成人内容";
    private String tid;
    private String fid;

    @Override
    public void setupView() {
        // The activity itself receives selection events and copies the chosen item's text into
        // type.
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_ju_bao);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("举报");
    }

    @Override
    public boolean getIntentValue() {
        tid = getIntent().getExtras().getString("tid");
        fid = getIntent().getExtras().getString("fid");
        return true;
    }

    @OnClick({R.id.commit, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Category and description are joined into one string: with type "T" and
                // description "abc" the content is "[T]abc". An empty description is still sent.
                String content = "[" + type + "]" + descript.getText().toString();
                RequestParams params = ConstantUtil.getJubaoUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "username", ""), PreUtil.getString(this, "access_token", ""), fid, tid, content);
                // xUtils hands the response body to this callback already parsed as a JSONObject.
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.e("举报数据", result.optString("report_msg"));
                        // optString returns an empty string for a missing field, so any
                        // token_state other than "1" opens LoginActivity while this screen stays
                        // open.
                        if (result.optString("token_state").equals("1")) {
                            Toast.makeText(JuBaoActivity.this, result.optString("report_msg"), Toast.LENGTH_LONG).show();
                            // The server message is shown either way, but the screen closes only
                            // when it contains the success phrase.
                            if (result.optString("report_msg").contains("举报成功")) {
                                JuBaoActivity.this.finish();
                                JuBaoActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            }
                        } else {
                            Intent intent = new Intent(JuBaoActivity.this, LoginActivity.class);
                            JuBaoActivity.this.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinished() {
                        Log.e("上传", "完成");
                    }
                });

                break;
            case R.id.back:
                finish();
                // Calling overridePendingTransition right after finish sets the exit animation,
                // the same slide used on the success path.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContent also calls ButterKnife.bind; this call assigns the same fields again from the
        // current content view once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the selected item's text from the spinner itself instead of using the position
        // argument.
        type = spinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
