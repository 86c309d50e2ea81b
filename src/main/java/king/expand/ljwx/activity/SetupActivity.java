/*
 * Settings screen: it shows the image cache size from ImageCatchUtil, clears that cache on
 * request, and opens the password and about screens. setupView reads the size text into cachesize,
 * and onClick uses that number to decide whether clearing is needed; back closes the screen with a
 * slide animation.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ImageCatchUtil;

/**
 * 设置
 */
public class SetupActivity extends BaseNewActivity {
    @Bind(R.id.back)
    Button back;

    @Bind(R.id.set_changepass)
    LinearLayout setChangepass;
    @Bind(R.id.set_reply)
    ToggleButton setReply;
    @Bind(R.id.linearLayout37)
    LinearLayout linearLayout37;
    @Bind(R.id.set_remind)
    ToggleButton setRemind;
    @Bind(R.id.linearLayout38)
    LinearLayout linearLayout38;
    @Bind(R.id.set_voice)
    ToggleButton setVoice;
    @Bind(R.id.linearLayout39)
    LinearLayout linearLayout39;
    @Bind(R.id.set_GPS)
    ToggleButton setGPS;
    @Bind(R.id.linearLayout40)
    LinearLayout linearLayout40;
    @Bind(R.id.set_position)
    ToggleButton setPosition;
    @Bind(R.id.linearLayout42)
    LinearLayout linearLayout42;
    @Bind(R.id.cache)
    TextView cache;
    @Bind(R.id.set_clearing)
    LinearLayout setClearing;
    @Bind(R.id.set_about)
    LinearLayout setAbout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;


    /**
     * Cache size in the unit the label carries, parsed from a label like "3.5M" to 3.5; 0.0 means
     * there is nothing to clear.
     */
    private double cachesize;


    @Override
    public void setupView() {
        cache.setText(ImageCatchUtil.getInstance().getCacheSize());
        // Only the M suffix is stripped before parsing, so the label must be a plain number
        // followed by M.
        cachesize = Double.parseDouble(cache.getText().toString().replace("M", ""));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("设置");
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @OnClick({R.id.back, R.id.set_changepass, R.id.set_reply, R.id.set_remind, R.id.set_voice, R.id.set_GPS, R.id.set_position, R.id.set_clearing, R.id.set_about})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called after finish so that closing uses the platform slide animations instead
                // of the default one.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.set_changepass:
                intent.setClass(this, ModifyPassword.class);
                startActivity(intent);
                break;
            case R.id.set_clearing:
                // Exact compare with 0.0: a clear sets it to exactly 0.0, so a second tap only
                // shows the already-cleared toast.
                if (cachesize == 0.0) {
                    Toast.makeText(SetupActivity.this, "您的缓存已清理", Toast.LENGTH_LONG).show();
                } else {
                    ImageCatchUtil.getInstance().clearImageAllCache();
                    cachesize = 0.0;
                    Toast.makeText(SetupActivity.this, "缓存已清理", Toast.LENGTH_LONG).show();
                    // The label is set to match the zeroed size without asking ImageCatchUtil
                    // again.
                    cache.setText("0M");

                }
                break;
            case R.id.set_about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @Bind fields and @OnClick handler after super.onCreate returns.
        ButterKnife.bind(this);
    }
}
