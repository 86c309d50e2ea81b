/*
 * Shows the about screen with the app version, a title, and two links that open an external
 * viewer. setContent inflates the layout and binds the fields. setupView and setModel write into
 * those fields, so they are usable only after setContent has run. A single onClick handles the
 * link, update and back buttons by view id.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;
import king.expand.ljwx.app.App;

public class AboutActivity extends BaseNewActivity  {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.about_context)
    TextView aboutContext;
    @Bind(R.id.about_email)
    TextView aboutEmail;
    @Bind(R.id.about_http)
    TextView aboutHttp;
    @Bind(R.id.about_update)
    TextView aboutUpdate;
    @Bind(R.id.about_version)
    TextView aboutVersion;

    @Override
    public void setupView() {
        // If App.getVersion returns 1.2, the label reads "V  1.2". The two spaces come from the
        // literal prefix.
        aboutVersion.setText("V  " + App.getVersion(this) );
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("关于");

    }

    @Override
    public boolean getIntentValue() {
        // The screen reads no intent extras, so this returns true unconditionally.
        return true;
    }


    /**
     * Both link branches hand a URL to whatever activity can show it through ACTION_VIEW. Back
     * finishes the activity instead.
     */
    @OnClick({R.id.about_http, R.id.about_update, R.id.back})
    public void onClick(View view) {
         String url;
        Intent intent;
        switch (view.getId()) {
            case R.id.about_http:
                url = "http://www.portal.example";
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.about_update:

                url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.lujiang51";
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                // Called right after finish, so the closing screen slides out to the right while
                // the previous one slides in from the left.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
        }
    }


}
