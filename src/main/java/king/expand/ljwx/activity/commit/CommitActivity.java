/*
 * Screen with two pages in a ViewPager: HotFragment at index 0 and SquareFragment at index 1. The
 * radio buttons move the pager to those indices, and onPageSelected checks the matching button
 * after a swipe, keeping the two in step. The publish icon asks a logged-out user to log in,
 * blocks group "4" with a toast, and otherwise opens CommitPublishActivity. setContent binds the
 * views that setupView then uses.
 */
package king.expand.ljwx.activity.commit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.BaseNewActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.adapter.PagerAdapter;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.fragment.HotFragment;
import king.expand.ljwx.fragment.SquareFragment;
import king.expand.ljwx.utils.PreUtil;

public class CommitActivity extends BaseNewActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.title_hot)
    RadioButton titleHot;
    @Bind(R.id.title_fresh)
    RadioButton titleFresh;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.friend_publish)
    ImageView friendPublish;
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.pageView)
    ViewPager pageView;
    /**
     * The order of this list sets the page indices; onClick and onPageSelected assume 0 is hot and
     * 1 is square.
     */
    ArrayList<Fragment> fragments;
    PagerAdapter pageAdapter;
    HotFragment hotFragment;
    SquareFragment squareFragment;

    @Override
    public void setupView() {
        pageAdapter = new PagerAdapter(getSupportFragmentManager());
        pageView.setAdapter(pageAdapter);
        pageView.setCurrentItem(0);
        fragments = new ArrayList<>();
        hotFragment = new HotFragment();
        squareFragment = new SquareFragment();
        fragments.add(hotFragment);
        fragments.add(squareFragment);
        // Pages reach the adapter only here, after it is attached to the pager.
        pageAdapter.setList(fragments);
        // Registering this activity lets onPageSelected sync the radio buttons with swipes.
        pageView.addOnPageChangeListener(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_commit);
        // Binding must follow setContentView, since the binder looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @OnClick({R.id.title_hot, R.id.title_fresh, R.id.back, R.id.friend_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_hot:
                // Both fragments are created in setupView, so this branch only runs if the field
                // is still null, and then it appends a new page.
                if (hotFragment == null) {
                    hotFragment = new HotFragment();
                    fragments.add(hotFragment);
                }
                pageView.setCurrentItem(0);
                break;
            case R.id.title_fresh:
                if (squareFragment == null) {
                    squareFragment = new SquareFragment();
                    fragments.add(squareFragment);
                }
                pageView.setCurrentItem(1);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.friend_publish:
                // A uid of "0" means no login. A dialog offers to log in, and its confirm action
                // opens LoginActivity.
                if (PreUtil.getString(CommitActivity.this, "uid", "0").equals("0")) {
                    ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                    login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                        @Override
                        public void confirm() {

                            Intent intent = new Intent(CommitActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    login.show(getSupportFragmentManager(), "login");
                } else {
                    // Users in group "4" get a "no permission to post" toast instead of the
                    // publish screen.
                    if (PreUtil.getString(this, "groupid", "").equals("4")) {
                        Toast.makeText(CommitActivity.this, "暂无权限发帖", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intents = new Intent(CommitActivity.this, CommitPublishActivity.class);
                        startActivity(intents);
                    }
                }
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Only items 0 and 1 change a button; any other index leaves the checks unchanged.
        int item = pageView.getCurrentItem();
        switch (item) {

            case 0:
                titleHot.setChecked(true);
                break;
            case 1:
                titleFresh.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
