/*
 * Main screen that shows one of five tab fragments inside the rel_fg container and switches
 * between them by hiding and showing, so each fragment is created on first use and then kept
 * alive. Tab clicks arrive in onClick, which records the clicked button in target and calls
 * replaceFragment only if the wanted fragment is not already visible. setupView opens the index
 * tab, registers a receiver that turns App.newsCount into the count badge, and starts location
 * once the permission is held. The back key exits only when pressed twice within two seconds.
 */
package king.expand.ljwx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import king.expand.ljwx.R;
import king.expand.ljwx.app.App;
import king.expand.ljwx.fragment.DivFragment;
import king.expand.ljwx.fragment.FindFragment;
import king.expand.ljwx.fragment.IndexFragment;
import king.expand.ljwx.fragment.MessageFragment;
import king.expand.ljwx.fragment.MyFragment;
import king.expand.ljwx.utils.LocationUtil;

/**
 * 主Activity
 */
public class MainActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Filled in by the generated ViewBinder, which assigns these fields directly, so they cannot
     * be private.
     */
    @Bind(R.id.main_index)
    RadioButton mainIndex;
    @Bind(R.id.main_div)
    RadioButton mainDiv;
    @Bind(R.id.main_message)
    RelativeLayout mainMessage;
    @Bind(R.id.main_search)
    RadioButton mainSearch;
    @Bind(R.id.main_tab_group)
    RadioGroup mainTabGroup;
    @Bind(R.id.rel_fg)
    FrameLayout relFg;
    /**
     * Static, so shared by every instance: true during the two seconds after a first back press,
     * then reset by the timer in exitBy2Click.
     */
    private static Boolean isExit = false;
    @Bind(R.id.main_my)
    RadioButton mainMy;

    @Bind(R.id.third)
    RadioButton third;

    /**
     * Each fragment stays null until its tab is first shown; hideAllFg and the visibility checks
     * in onClick rely on that null.
     */
    private IndexFragment indexFragment;
    private FindFragment findFragment;
    private DivFragment divFragment;
    private MyFragment myFragment;
    private MessageFragment mssageFragment;
    /**
     * target holds the button of the last clicked tab; onClick writes it before replaceFragment
     * copies it into active.
     */
    private RadioButton target;
    private RadioButton active;

    /**
     * Tab codes for replaceFragment; any other value only hides every fragment, leaving the
     * container empty.
     */
    public static final int MAIN_INDEX = 0;
    public static final int MAIN_SEARCH = 1;
    public static final int MAIN_MESSAGE = 2;
    public static final int MAIN_MY = 3;
    public static final int MAIN_DIV = 4;
    /**
     * 信息计数
     **/

    @Bind(R.id.count)
    TextView count;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setupView.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void setupView() {

        replaceFragment(MAIN_INDEX);
        // Must come after replaceFragment, which sets active to target; target is still null at
        // startup because no tab has been clicked yet.
        active = mainIndex;


        IntentFilter dynamic_filter = new IntentFilter();

        //动态注册消息广播
        dynamic_filter.addAction("liwx_news_count");
        // onReceive ignores the intent's contents and reads App.newsCount, so any broadcast with
        // this action refreshes the badge.
        broadcastReceiver = new NewsBroadcastReceiver();
        registerReceiver(broadcastReceiver, dynamic_filter);

        //定位：没有权限时先申请
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtil.start(this);
        } else {
            // Request code 1; location is then started from onRequestPermissionsResult if the user
            // grants it.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; an empty result array, as for a cancelled request,
        // leaves location off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationUtil.start(this);
        }
    }


    @Override
    public void setContent() {
        setContentView(R.layout.activity_main);
        // Binding needs the views to exist, so it follows setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }


    public void replaceFragment(int viewId) {
        // One transaction hides every created fragment, adds the chosen one on first use and shows
        // it. For example, a first switch from index to search queues hide(index), add(search) and
        // show(search).
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFg(ft);
        switch (viewId) {
            case MAIN_INDEX:
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    // Added only once; later calls just show it again, so the fragment keeps its
                    // state between tab switches.
                    ft.add(R.id.rel_fg, indexFragment);
                }
                ft.show(indexFragment);
                if (mainIndex != null)
                    mainIndex.setChecked(true);
                active = target;
                break;
            case MAIN_SEARCH:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    ft.add(R.id.rel_fg, findFragment);
                }
                ft.show(findFragment);
                if (mainSearch != null)
                    mainSearch.setChecked(true);
                active = target;
                break;
            case MAIN_MESSAGE:
                if (mssageFragment == null) {
                    mssageFragment = new MessageFragment();
                    ft.add(R.id.rel_fg, mssageFragment);
                }
                ft.show(mssageFragment);
                // The message tab is marked by checking third, not the mainMessage layout itself.
                if (mainMessage != null)
                    third.setChecked(true);
                active = target;
                break;
            case MAIN_MY:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    ft.add(R.id.rel_fg, myFragment);
                }
                ft.show(myFragment);

                if (mainMy != null)
                    mainMy.setChecked(true);
                active = target;
                break;

            case MAIN_DIV:
                if (divFragment == null) {
                    divFragment = new DivFragment();
                    ft.add(R.id.rel_fg, divFragment);
                }
                ft.show(divFragment);

                if (mainDiv != null)
                    mainDiv.setChecked(true);
                active = target;
                break;

            default:
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but such
        // a change can be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Only queues hide operations on ft; nothing changes on screen until the caller commits it.
     */
    public void hideAllFg(FragmentTransaction ft) {
        if (indexFragment != null)
            ft.hide(indexFragment);
        if (findFragment != null)
            ft.hide(findFragment);
        if (divFragment != null)
            ft.hide(divFragment);
        if (myFragment != null)
            ft.hide(myFragment);
        if (mssageFragment != null)
            ft.hide(mssageFragment);
    }

    @OnClick({R.id.main_index, R.id.main_div, R.id.main_message,
            R.id.main_my, R.id.main_search, R.id.third})
    @Override
    public void onClick(View v) {
        // A click on a tab whose fragment is already visible only updates target. For example,
        // tapping the index tab while it is shown starts no transaction.
        switch (v.getId()) {
            case R.id.main_index:
                target = mainIndex;
                if (indexFragment == null || !indexFragment.isVisible()) {


                    replaceFragment(MAIN_INDEX);
                    mainIndex.setChecked(true);
                    // third is cleared by hand because replaceFragment only checks the new tab's
                    // button.
                    third.setChecked(false);
                }
                break;

            case R.id.main_search:
                target = mainSearch;
                if (findFragment == null || !findFragment.isVisible()) {
                    replaceFragment(MAIN_SEARCH);

                    third.setChecked(false);
                    mainSearch.setChecked(true);
                }
                break;
            case R.id.main_message:
            // main_message and third both open the message tab.
            case R.id.third:
                target = third;
                if (mssageFragment == null || !mssageFragment.isVisible()) {

                    // The other four tab buttons are cleared by hand before the message tab is
                    // shown.
                    mainIndex.setChecked(false);
        mainDiv.setChecked(false);
                    mainSearch.setChecked(false);
                    mainMy.setChecked(false);

                    replaceFragment(MAIN_MESSAGE);


                }
                break;
            case R.id.main_my:
                target = mainMy;
                if (myFragment == null || !myFragment.isVisible()) {

                    replaceFragment(MAIN_MY);
                    third.setChecked(false);
                    mainMy.setChecked(true);
                }


                break;
            case R.id.main_div:
                target = mainDiv;
                if (divFragment == null || !divFragment.isVisible()) {
                    replaceFragment(MAIN_DIV);
                    third.setChecked(false);
                    mainDiv.setChecked(true);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 点击返回按钮时两次确认
        // Every key, including back, returns false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        Timer tExit;
        // A first press sets isExit, shows a toast and schedules a reset after 2000 ms; a second
        // press before the reset calls exitApp. For example, presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s just show the toast twice.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            tExit = new Timer();
            // Each first press creates a new Timer, and its task clears isExit from the timer's
            // own thread.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            exitApp();
        }
    }

    private NewsBroadcastReceiver broadcastReceiver;

    /**
     * A positive App.newsCount is shown as the badge text; zero or below resets it to 0 and hides
     * the badge. So a count of 3 shows "3", and -1 hides the badge.
     */
    private class NewsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (App.newsCount > 0) {
                count.setText(App.newsCount + "");
                count.setVisibility(View.VISIBLE);
            } else {
                App.newsCount = 0;
                count.setVisibility(View.GONE);

            }
        }
    }
}
