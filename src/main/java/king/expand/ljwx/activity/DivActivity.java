/*
 * Shows a titled screen with a row of radio tabs above a swipeable pager of three or four
 * fragments, chosen by the "type" extra. getIntentValue reads type, title and fid from the
 * launching intent and packs fid into one Bundle. setupView then labels the tabs, builds the
 * fragment list and gives that same Bundle to every fragment as its arguments. Tab taps move the
 * pager to the matching index, and onPageSelected checks the matching tab after a swipe, so tabs
 * and pages stay in step both ways. The header buttons leave the screen, open search or, for a
 * logged-in user with permission, open the publishing screen for this fid.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.PagerAdapter;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.fragment.FragmentFour;
import king.expand.ljwx.fragment.FragmentOne;
import king.expand.ljwx.fragment.FragmentThree;
import king.expand.ljwx.fragment.FragmentTwo;
import king.expand.ljwx.utils.PreUtil;

/**
 * 顶部带有RadioGroup的滑动界面，按type显示3个或4个fragment
 */
public class DivActivity extends BaseNewActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.div_title)
    TextView divTitle;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.publish)
    ImageView publish;
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.radio1)
    RadioButton radio1;
    @Bind(R.id.radio2)
    RadioButton radio2;
    @Bind(R.id.radio3)
    RadioButton radio3;
    @Bind(R.id.radio4)
    RadioButton radio4;
    @Bind(R.id.wc_tab_group)
    RadioGroup wcTabGroup;
    @Bind(R.id.viewpage)
    ViewPager viewpage;

    /**
     * These page fields are filled by initThreePages or initFourPages. In the three-page layout
     * fragment_four stays null.
     */
    private FragmentOne fragment_one;
    private FragmentTwo fragment_two;
    private FragmentThree fragment_three;
    private FragmentFour fragment_four;
    private PagerAdapter pageAdapter;
    /**
     * The list handed to the adapter. The index of a fragment in this list is the pager position
     * that its tab button jumps to.
     */
    ArrayList<Fragment> fragments;

    private String type;
    private String title;
    private String fid;
    private String forum_type;

    /**
     * Built in getIntentValue. The same Bundle object is passed to each fragment as its arguments.
     */
    Bundle bundle;


    @Override
    public void setContent() {
        setContentView(R.layout.activity_div);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    /**
     * Reads type and title, so getIntentValue must already have run. The adapter is created and
     * attached before either init method, so setList has a target. For example, type "2" hides
     * radio4 and builds three pages with an offscreen limit of 3, which keeps all three fragments
     * alive while swiping. Types "1", "3" and "4" keep four tabs and four pages. A type outside
     * "1" to "4" matches no case, so no fragments are built and fragments stays null.
     */
    @Override
    public void setupView() {

        divTitle.setText(title);

        pageAdapter = new PagerAdapter(getSupportFragmentManager());
        viewpage.setAdapter(pageAdapter);

        // This runs before initFourPages or initThreePages fills the adapter, so the page list is
        // still empty at this point.
        viewpage.setCurrentItem(3);
        //设置RadioButton以及对应Fragment的显示顺序
        switch (type) {
            case "1":
                radio1.setText("全部");
                radio2.setText("最新");
                radio3.setText("精华");
                radio4.setText("置顶");
                viewpage.setOffscreenPageLimit(4);
                initFourPages();
                break;
            case "2":
                radio1.setText("最新活动");
                radio2.setText("往期活动");
                radio3.setText("投票活动");
                radio4.setVisibility(View.GONE);
                viewpage.setOffscreenPageLimit(3);
                initThreePages();
                break;
            case "3":
                radio1.setText("吃");
                radio2.setText("喝");
                radio3.setText("玩");
                radio4.setText("乐");
                viewpage.setOffscreenPageLimit(4);
                initFourPages();
                break;
            case "4":
                radio1.setText("转让");
                radio2.setText("寻人");
                radio3.setText("顺风车");
                radio4.setText("开业");
                viewpage.setOffscreenPageLimit(4);
                initFourPages();
                break;
        }

        // Registered after the pages are set, so the earlier setCurrentItem call does not reach
        // onPageSelected.
        viewpage.setOnPageChangeListener(this);

    }

    /**
     * Builds the pages for type "2". The list order ties pager positions 0 to 2 to radio1 to
     * radio3. Every page gets the same Bundle, so each one sees the same fid.
     */
    private void initThreePages() {
        fragment_one = new FragmentOne();
        fragment_two = new FragmentTwo();
        fragment_three = new FragmentThree();

        fragments = new ArrayList();
        fragments.add(fragment_one);
        fragments.add(fragment_two);
        fragments.add(fragment_three);

        pageAdapter.setList(fragments);

        fragment_one.setArguments(bundle);
        fragment_two.setArguments(bundle);
        fragment_three.setArguments(bundle);

    }

    /**
     * Same as initThreePages, plus a fourth page at position 3 for radio4. Used for types "1", "3"
     * and "4".
     */
    private void initFourPages() {
        fragment_one = new FragmentOne();
        fragment_two = new FragmentTwo();
        fragment_three = new FragmentThree();
        fragment_four = new FragmentFour();

        fragments = new ArrayList();
        fragments.add(fragment_one);
        fragments.add(fragment_two);
        fragments.add(fragment_three);
        fragments.add(fragment_four);

        pageAdapter.setList(fragments);

        fragment_one.setArguments(bundle);
        fragment_two.setArguments(bundle);
        fragment_three.setArguments(bundle);
        fragment_four.setArguments(bundle);

    }

    /**
     * type, title and fid are each null if the intent has no such key. Only fid goes into the
     * Bundle the fragments get, under the key "fid". Always returns true.
     */
    @Override
    public boolean getIntentValue() {

        type = getIntent().getExtras().getString("type");
        title = getIntent().getExtras().getString("title");
        fid = getIntent().getExtras().getString("fid");


        bundle = new Bundle();//bundle对象用于传递值
        bundle.putString("fid", fid);

        return true;
    }

    /**
     * One handler for all seven clickable views, dispatched on the view id.
     */
    @OnClick({R.id.back, R.id.search, R.id.publish, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called right after finish so that the exit slides out to the right instead of
                // using the default transition.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.search:
                intent.setClass(DivActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.publish:
                //发帖
                if (PreUtil.getString(this, "uid", "0").equals("0")) {
                    ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                    login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {

                        @Override
                        public void confirm() {
                            Intent intent = new Intent(DivActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    login.show(getSupportFragmentManager(), "login");

                } else {

                    // A logged-in user whose stored groupid is "4" gets a toast instead. Any other
                    // groupid, including a missing one, reaches PublishActivity with type "module"
                    // and this screen's fid.
                    String groupid = PreUtil.getString(DivActivity.this, "groupid", "");

                    if (groupid.equals("4")) {
                        Toast.makeText(DivActivity.this, "暂无权限发帖", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(DivActivity.this, PublishActivity.class);
                        intent.putExtra("type", "module");
                        intent.putExtra("fid", fid);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.radio1:

                // After either init method this fragment already exists, so the tap just moves the
                // pager to position 0. onPageSelected then checks radio1.
                if (fragment_one == null) {
                    fragment_one = new FragmentOne();
                    fragments.add(fragment_one);
                }
                viewpage.setCurrentItem(0);
                break;
            case R.id.radio2:

                if (fragment_two == null) {
                    fragment_two = new FragmentTwo();
                    fragments.add(fragment_two);
                }
                viewpage.setCurrentItem(1);
                break;
            case R.id.radio3:

                if (fragment_three == null) {
                    fragment_three = new FragmentThree();
                    fragments.add(fragment_three);
                }
                viewpage.setCurrentItem(2);
                break;
            case R.id.radio4:
                // initThreePages leaves fragment_four null, but that layout also hides radio4, so
                // it cannot be tapped.
                if (fragment_four == null) {
                    fragment_four = new FragmentFour();
                    fragments.add(fragment_four);
                }
                viewpage.setCurrentItem(3);
                break;
        }
    }

    public void onRadioButton(View view) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager's current item is used as the page index. Positions 0 to 3 map to radio1 to
     * radio4. Checking one button in the RadioGroup unchecks the others, so a swipe to page 2
     * leaves only radio3 checked.
     */
    @Override
    public void onPageSelected(int position) {
        int item = viewpage.getCurrentItem();
        switch (item) {
            case 0:
                radio1.setChecked(true);
                break;
            case 1:
                radio2.setChecked(true);
                break;
            case 2:
                radio3.setChecked(true);
                break;
            case 3:
                radio4.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
