/*
 * Screen with a title bar whose back button closes it; setContent inflates the layout and binds
 * the views, and setModel then fills the title text.
 */
package king.expand.ljwx.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;

public class SubConversationListActivtiy extends BaseNewActivity {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.img_btn)
    ImageView imgBtn;
    @Bind(R.id.text_btn)
    TextView textBtn;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;

    @Override
    public void setupView() {
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_sub_conversation_list_activtiy);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        // Depends on setContent having bound title; calling it first would hit a null field.
        title.setText("我的私人会话");
    }

    @Override
    public boolean getIntentValue() {
        // No extras are needed, so it always reports success.
        return true;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
