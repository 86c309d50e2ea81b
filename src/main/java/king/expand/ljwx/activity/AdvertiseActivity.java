/*
 * Shows an advert image loaded from the URL passed in the intent, then counts down before opening
 * MainActivity. A TimerTask fires every second on the Timer's thread and posts work to the UI
 * thread. That work updates the skip label, decrements time and, once time is zero, opens
 * MainActivity and finishes. Tapping the label cancels the task and opens MainActivity at once.
 * onDestroy cancels the timer itself.
 */
package king.expand.ljwx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import king.expand.ljwx.R;
import king.expand.ljwx.app.AppManager;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AdvertiseActivity extends BaseNewActivity {


    @Bind(R.id.pic)
    ImageView pic;
    ImageOptions imageOptions;
    @Bind(R.id.tim)
    TextView tim;
    private int time = 3;
    private Timer timer = new Timer();
    TimerTask task;
    String url;

    @OnClick(R.id.tim)
    public void onClick() {
        // task can still be null if the tap arrives before setupView has created it.
        if (task != null) {
            task.cancel();
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void setupView() {
        // If MainActivity is already open and not finishing, the advert closes. finish does not
        // return early, so the rest of setup still runs.
        Activity aty = AppManager.getActivity(MainActivity.class);
        if (aty != null && !aty.isFinishing()) {
            this.finish();
        }
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(2))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(pic, url, imageOptions);
        //设置定时器任务,倒计时结束后startActivity
        try {

            task = new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counter starts at 3. The first four ticks show 3, 2, 1 and 0 and
                            // leave time at 2, 1, 0 and -1. The fourth tick, about three seconds
                            // in, sees 0 and opens MainActivity; that same tick still writes the
                            // label and decrements.
                            if (time == 0) {
                                Intent intent = new Intent(getApplicationContext(),
                                        MainActivity.class);
                                startActivity(intent);
                                task.cancel();
                                finish();
                            }
                            tim.setText(time + "跳过");
                            time--;
                            Log.e("秒数", time + "");
                        }
                    });
                }
            };
            // Reset just before scheduling. The zero initial delay makes the first tick run at
            // once and show 3.
            time = 3;
            timer.schedule(task, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_advertise);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        // Throws if started without extras, because getExtras then returns null.
        url = getIntent().getExtras().getString("url");
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops its thread, so no further ticks post UI work after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
