/*
 * Shows a swipeable guide of full-screen images with a page indicator and an out view that leaves
 * for MainActivity. setupView builds one ImageView per entry in pics, hands them to GuideAdapter,
 * and links both the indicator and this activity to the pager. onPageSelected toggles out by the
 * current page, and onClick starts MainActivity and closes the guide.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.GuideAdapter;
import king.expand.ljwx.utils.CirclePageIndicator;

/**
 * 引导界面
 */
public class GuideActivity extends BaseNewActivity implements ViewPager.OnPageChangeListener {
    /**
     * One guide page is built per drawable here, in this order.
     */
    private static final int[] pics = {R.mipmap.g1, R.mipmap.g2, R.mipmap.g3
    };
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.out)
    TextView out;
    GuideAdapter adapter;
    private List<View> list;

    @Override
    public void setupView() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        list = new ArrayList<>();
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(iv);
        }
        adapter = new GuideAdapter(list,this);
        Log.e("广告", list.size() + "");
        vp.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it reads the page count from a
        // pager that already has pages.
        indicator.setViewPager(vp);
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @OnClick(R.id.out)
    public void onClick() {
        // The guide finishes after starting MainActivity, so Back from the main screen does not
        // return here.
        Intent in=new Intent(this, MainActivity.class);
        startActivity(in);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reads the pager's current item rather than the position argument. The out view is shown
        // on the first and the last page, so the guide can be left from its end.
        switch (vp.getCurrentItem()) {
            // out's visibility on the first shown page comes from the layout until a page change
            // calls this method.
            case 0:
                out.setVisibility(View.VISIBLE);

                break;
            case 1:
                out.setVisibility(View.GONE);

                break;
            case 2:
                out.setVisibility(View.VISIBLE);

                break;
            case 3:
                out.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
