/*
 * Screen for composing a reply to a thread from text, up to nine images and one voice clip, posted
 * as a single multipart request. setContent must run before setupView and setModel, because both
 * use views that ButterKnife binds there; getIntentValue supplies the thread ids sent with the
 * reply. Holding the voice button records through RecordUtil while a background thread counts
 * seconds and posts to mRecordHandler, which ends the take and shows a playback panel. Picked
 * image paths live in the shared Bimp.tempSelectBitmap list: onActivityResult fills it, and this
 * screen clears it only after a successful post.
 */
package king.expand.ljwx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.ImagePickerAdapter;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.RecordUtil;
import king.expand.ljwx.view.MyGridView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is itself the grid's item listener, the click listener for the bound buttons and
 * the touch listener for the voice button.
 */
public class ReplyActivity extends BaseNewActivity implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener {


    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ed_content)
    EditText edContent;
    @Bind(R.id.gridview)
    MyGridView gridview;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.voice_rel)
    RelativeLayout voiceRel;
    @Bind(R.id.setup)
    TextView setup;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.scroll)
    ScrollView scroll;
    @Bind(R.id.text_btn)
    TextView textBtn;
    @Bind(R.id.voice)
    LinearLayout voice;
    @Bind(R.id.voice_display_voice_play)
    ImageView voiceDisplayVoicePlay;
    @Bind(R.id.voice_display_voice_progressbar)
    ProgressBar voiceDisplayVoiceProgressbar;
    @Bind(R.id.voice_display_voice_time)
    TextView voiceDisplayVoiceTime;
    @Bind(R.id.voice_display_voice_layout)
    LinearLayout voiceDisplayVoiceLayout;
    private String path2 = null;
    /**
     * Path of the current clip; null means no clip is attached, and both the empty-reply check and
     * the upload rely on that.
     */
    String voicepath;
    /**
     * The three ids come from the launching intent and are passed unchanged into the reply
     * request, together with pid.
     */
    private String tid;
    private String fid;
    private String aid;
    private static final int REQUEST_IMAGE = 0X06;
    private PopupWindow popup = null;
    ImagePickerAdapter adapter;

    /**
     * 当前语音状态
     */
    private volatile int mRecord_State = 0;
    /**
     * volatile because the timer thread compares the recorder it captured with this field to
     * notice that a newer press has replaced it.
     */
    private volatile RecordUtil mRecordUtil;
    private TextView mRecordTime;
    private ImageView mRecordLight_1;
    private ImageView mRecordLight_2;
    private ImageView mRecordLight_3;
    private Animation mRecordLight_1_Animation;
    private Animation mRecordLight_2_Animation;
    private Animation mRecordLight_3_Animation;
    /**
     * Seconds recorded so far. The timer thread adds one per tick, and the main thread reads it
     * for the label, the too-short check and the progress-bar maximum. It only holds whole
     * numbers, so the casts to int lose nothing.
     */
    private volatile float mRecord_Time;
    private String pid;

    /**
     * The PopupWindow built first is replaced at once by initPopup, which builds the recording
     * popup. The voice button gets this activity as its touch listener, so press and release drive
     * the recording.
     */
    @Override
    public void setupView() {
        popup = new PopupWindow(ReplyActivity.this);

        // The stored address is shown here and is also read again for the request when the reply
        // is sent.
        String content = PreUtil.getString(this, "addr", "");
        location.setText(content);
        initPopup();
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImagePickerAdapter(this);
        // The adapter is fed from the shared path list, so previously picked images show up
        // immediately.
        adapter.update();
        gridview.setAdapter(adapter);
        //点击监听
        gridview.setOnItemClickListener(this);
        voice.setOnTouchListener(this);

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("回复");
        textBtn.setText("发布");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picker and the image detail screen can change the shared path list while this screen
        // is paused, so the grid is refreshed on return.
        adapter.notifyDataSetChanged();
    }

    private ProgressDialog pdialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires the launching intent to carry extras, since getExtras() returns null otherwise; a
     * missing key only leaves its id null. Always returns true.
     */
    @Override
    public boolean getIntentValue() {
        tid = getIntent().getExtras().getString("tid");
        fid = getIntent().getExtras().getString("fid");
        aid = getIntent().getExtras().getString("aid");
        pid = getIntent().getExtras().getString("pid");
        return true;
    }

    /**
     * MediaPlayer
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 播放进度
     */
    private int mPlayCurrentPosition;
    /**
     * 播放状态
     */
    private boolean mPlayState;

    /**
     * 播放录音
     */
    private void playVedio() {
        // mPlayState works as a toggle: false builds a new player on voicepath and starts it, true
        // stops. It becomes true only after start succeeds, so a failed prepare leaves it false
        // and the next tap tries again.
        if (mPlayState == false) {
            mMediaPlayer = new MediaPlayer();
            try {
                //指定播放文件的路径
                mMediaPlayer.setDataSource(voicepath);
                //准备
                mMediaPlayer.prepare();
                //播放
                mMediaPlayer.start();
                // The thread polls the position in whole seconds against a maximum equal to the
                // recorded length. For example, a 12 s clip gives a 0..12 bar that advances once
                // per second; the loop ends when isPlaying turns false.
                new Thread(new Runnable() {
                    public void run() {
                        voiceDisplayVoiceProgressbar.setMax((int) mRecord_Time);
                        mPlayCurrentPosition = 0;
                        while (mMediaPlayer.isPlaying()) {
                            mPlayCurrentPosition = mMediaPlayer.getCurrentPosition() / 1000;
                            voiceDisplayVoiceProgressbar.setProgress(mPlayCurrentPosition);
                        }
                    }
                }).start();

                mPlayState = true;
                voiceDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_stop);
                //播放完成监听
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                         @Override
                                                         public void onCompletion(MediaPlayer mp) {
                                                             mMediaPlayer.stop();
                                                             mPlayState = false;
                                                             voiceDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_play);
                                                             mPlayCurrentPosition = 0;
                                                             voiceDisplayVoiceProgressbar.setProgress(mPlayCurrentPosition);
                                                         }
                                                     }
                );
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Both branches end in the same idle state; only a player that is still running needs
            // stop().
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mPlayState = false;
                    mMediaPlayer.stop();
                    voiceDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_play);
                    mPlayCurrentPosition = 0;
                    voiceDisplayVoiceProgressbar.setProgress(mPlayCurrentPosition);
                } else {
                    mPlayState = false;
                    voiceDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_play);
                    mPlayCurrentPosition = 0;
                    voiceDisplayVoiceProgressbar.setProgress(mPlayCurrentPosition);
                }
            }
        }
    }


    /**
     * 初始化录音弹出框
     */
    private void initPopup() {
        Log.e("弹出", "语音");
        // The popup content holds the three indicator lamps and the seconds label that the two
        // handlers update while recording.
        View view = getLayoutInflater().inflate(R.layout.voice, null);
        mRecordLight_1 = (ImageView) view.findViewById(R.id.voice_recordinglight_1);
        mRecordLight_2 = (ImageView) view.findViewById(R.id.voice_recordinglight_2);
        mRecordLight_3 = (ImageView) view.findViewById(R.id.voice_recordinglight_3);
        mRecordTime = (TextView) view.findViewById(R.id.voice_record_time);
        // The popup is focusable; a background drawable together with outside-touchable lets a
        // touch outside the popup close it.
        popup = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // Touching the popup's own content also closes it; returning false leaves the event to
        // other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                return false;
            }

        });
    }

    /**
     * 关闭已有的弹出框，没有则初始化
     */
    private void getPopWindow() {
        // setupView always leaves popup non-null, so the usual path is a dismiss before the caller
        // shows the popup again; initPopup runs only if the field was never set.
        if (popup != null) {
            popup.dismiss();
        } else {
            initPopup();
        }
    }

    @OnClick({R.id.back, R.id.voice_display_voice_play, R.id.delete, R.id.text_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                break;
            case R.id.voice_display_voice_play:
                playVedio();
                break;
            case R.id.delete:
                // Removes the clip from the reply and shows the record button again. Clearing
                // voicepath keeps the clip out of both the empty check and the upload.
                voiceRel.setVisibility(View.GONE);
                voice.setVisibility(View.VISIBLE);
                voicepath = null;
                break;
            case R.id.text_btn:
                // A reply counts as empty only when all three parts are missing: no text, no
                // picked images and no clip path.
                if (edContent.getText().toString().equals("") && Bimp.tempSelectBitmap.size() == 0 && (voicepath == null || voicepath.equals(""))) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
                } else {
                    pdialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    pdialog.setMessage("正在回复...");
                    pdialog.show();
                    // The text goes through FaceUtil's two conversions before it is put into the
                    // request.
                    String contents = FaceUtil.replaceMystr(FaceUtil.resolveToByteFromEmoji(edContent.getText()
                            .toString() + ""));
                    // Account values come from preferences with fallbacks: uid and the coordinates
                    // default to "0", while token, user name and address default to an empty
                    // string.
                    RequestParams params = ConstantUtil.getReplyUrl(PreUtil.getString(this, "uid", "0"),
                            PreUtil.getString(this, "access_token", ""), PreUtil.getString(this, "username", ""),
                            aid, PreUtil.getString(this, "lontitude", "0"), PreUtil.getString(this, "latitude", "0"),
                            PreUtil.getString(this, "addr", ""), fid, tid, pid, contents);
                    params.setMultipart(true);
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        // Part names are built by string concatenation, so index 0 becomes image01
                        // and index 1 becomes image11; each file is sent with content type image.
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            Log.e("图片", Bimp.tempSelectBitmap.get(i));
                            params.addBodyParameter("image" + i + 1, new File(Bimp.tempSelectBitmap.get(i)), "image");
                        }
                    }
                    if (voicepath != null) {
                        Log.e("语音", voicepath);
                        // At most one clip is sent, under the part name video1.
                        params.addBodyParameter("video" + 1, new File(voicepath), "audio/mpeg");
                    }

                    // onFinished closes the progress dialog. onError does nothing else, so a
                    // failed request only makes the dialog disappear.
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }

                        @Override
                        public void onFinished() {
                            pdialog.dismiss();
                        }

                        @Override
                        public void onSuccess(String result) {
                            Log.e("消息", result + "");
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String token_state = jsonObject.optString("token_state");
                                // Success needs token_state "1" and render_code "200". optString
                                // returns "" for an absent key, so a response missing either one
                                // takes the failure or login branch instead of throwing.
                                if (token_state.equals("1")) {
                                    String state = jsonObject.optString("render_code");
                                    if (state.equals("200")) {
                                        Log.e("返回的结果", jsonObject.toString());
                                        Toast.makeText(context, "回复成功", Toast.LENGTH_LONG)
                                                .show();
                                        Intent intent = new Intent();
                                        intent.putExtra("message", jsonObject.optString("render_msg"));
                                        // Result code 1 carries the server's render_msg back to
                                        // the caller. The compressed temp images are then deleted
                                        // and the shared list is cleared, so it starts empty for
                                        // the next use.
                                        ReplyActivity.this.setResult(1, intent);
                                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                                            ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(i));
                                        }
                                        Bimp.tempSelectBitmap.clear();
                                        finish();
                                    } else {
                                        Toast.makeText(context, "回复失败", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                } else {
                                    // Any other token_state opens LoginActivity, and this screen
                                    // stays open behind it.
                                    Toast.makeText(context, "快去登录吧", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A position equal to the number of picked paths is treated as the add cell, and the
        // picker opens for the room left out of nine; for example, 3 picked allows 6 more. Any
        // other position opens ImageDetail on an array copy of the paths, marked local.
        if (position == Bimp.tempSelectBitmap.size()) {
            ImageSelectorActivity.start(this, 9 - Bimp.tempSelectBitmap.size(), ImageSelectorActivity.MODE_MULTIPLE, true, true, false);
        } else {
            Intent intent = new Intent(this, ImageDetail.class);
            intent.putExtra("position", position);
            String[] urls = new String[Bimp.tempSelectBitmap.size()];
            intent.putExtra("image", Bimp.tempSelectBitmap.toArray(urls));
            intent.putExtra("type", "local");
            startActivity(intent);
        }
    }

    /**
     * mRecord_State moves from RECORD_NO to RECORD_ING on a press. It then goes to RECORD_ED when
     * a take is kept, or back to RECORD_NO when the take is too short.
     */
    private static final int RECORD_NO = 0; // 不在录音
    /**
     * 录音
     */
    private static final int RECORD_ING = 1; // 正在录音
    /**
     * 录音结束
     */
    private static final int RECORD_ED = 2; // 完成录音
    /**
     * A take of MIN_TIME seconds or less is thrown away on release.
     */
    private static final int MIN_TIME = 2; // 最小录音时间
    /**
     * At MAX_TIME seconds the timer thread ends the take itself.
     */
    private static final int MAX_TIME = 60; // 最大录音时间，60秒

    /**
     * Returns true for every event so the button keeps receiving the whole gesture, including the
     * release.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.voice:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //接触的最后一帧(手指抬起
                    mRecordTime.setText("0″");
                    // Seconds are counted in whole ticks, so a release after two ticks
                    // (mRecord_Time 2) is still too short, while three ticks keep the take. A
                    // short take is stopped and forgotten on the spot.
                    if (mRecord_Time <= MIN_TIME) {
                        Toast.makeText(ReplyActivity.this, "录音时间过短", Toast.LENGTH_SHORT)
                                .show();
                        mRecord_State = RECORD_NO;
                        mRecord_Time = 0;
                        stopRecordLightAnimation();
                        try {
                            mRecordUtil.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        voicepath = null;
                        voice.setVisibility(View.VISIBLE);
                        voiceRel.setVisibility(View.GONE);
                        popup.dismiss();
                    } else {
                        // A long enough take is finished through mRecordHandler, the same path the
                        // timer thread uses when it reaches the limit.
                        mRecordHandler.sendEmptyMessage(0);
                    }
                    break;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)

                {
                    //接触的第一帧（手指落在屏幕
                    if (mRecord_State != RECORD_ING) {

                        getPopWindow();
                        popup.showAtLocation(view, Gravity.CENTER, 0, 0);

                        //录音指示灯动画
                        startRecordLightAnimation();
                        mRecord_State = RECORD_ING;
                        //录音文件路径
                        voicepath = ConstantUtil.VOICE_PATH + UUID.randomUUID().toString() + ".mp3";
                        mRecordUtil = new RecordUtil(voicepath);
                        try {
                            mRecordUtil.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The thread keeps its own reference to the recorder so that, after each
                        // sleep, it can compare it with mRecordUtil.
                        final RecordUtil recorder = mRecordUtil;
                        new Thread(new Runnable() {
                            public void run() {
                                // The loop keeps running until the main thread switches the state
                                // away from RECORD_ING, or a later press starts its own recorder.
                                mRecord_Time = 0;
                                while (mRecord_State == RECORD_ING) {
                                    // Once the limit is reached, the thread keeps posting stop
                                    // messages until the handler moves the state off RECORD_ING.
                                    // The handler's own state check makes the repeated messages do
                                    // nothing.
                                    if (mRecord_Time >= MAX_TIME) {
                                        //达到最大录音时间
                                        Log.e("停止录音", mRecord_Time + "");
                                        mRecordHandler.sendEmptyMessage(0);
                                    } else {
                                        try {
                                            Thread.sleep(1000);
                                            // A press since then counts with its own timer; this one stops.
                                            if (recorder != mRecordUtil) {
                                                break;
                                            }
                                            // One tick per sleep; the label is refreshed only
                                            // while the take is still running.
                                            mRecord_Time = mRecord_Time + 1;
                                            if (mRecord_State == RECORD_ING) {
                                                Log.e("继续录音", mRecord_Time + "");
                                                mRecordHandler.sendEmptyMessage(1);
                                            }

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }).start();
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Lights the three lamps one second apart (0, 1000 and 2000 ms). Each message checks the state
     * when it arrives, so releasing within the first second leaves the later lamps dark.
     */
    private void startRecordLightAnimation() {
        mRecordLightHandler.sendEmptyMessageDelayed(0, 0);
        mRecordLightHandler.sendEmptyMessageDelayed(1, 1000);
        mRecordLightHandler.sendEmptyMessageDelayed(2, 2000);
    }


    /**
     * Message 3 clears and hides whichever lamps have been lit.
     */
    private void stopRecordLightAnimation() {
        mRecordLightHandler.sendEmptyMessage(3);
    }

    /**
     * Created while the activity is being constructed on the main thread, so its messages run
     * there and may touch views.
     */
    Handler mRecordLightHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_1.setVisibility(View.VISIBLE);
                        mRecordLight_1_Animation = AnimationUtils.loadAnimation(ReplyActivity.this, R.anim.voice_anim);
                        mRecordLight_1.setAnimation(mRecordLight_1_Animation);
                        mRecordLight_1_Animation.startNow();
                    }

                    break;
                case 1:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_2.setVisibility(View.VISIBLE);
                        mRecordLight_2_Animation = AnimationUtils.loadAnimation(ReplyActivity.this, R.anim.voice_anim);
                        mRecordLight_2.setAnimation(mRecordLight_2_Animation);
                        mRecordLight_2_Animation.startNow();
                    }

                    break;
                case 2:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_3.setVisibility(View.VISIBLE);
                        mRecordLight_3_Animation = AnimationUtils.loadAnimation(ReplyActivity.this, R.anim.voice_anim);
                        mRecordLight_3.setAnimation(mRecordLight_3_Animation);
                        mRecordLight_3_Animation.startNow();
                    }
                    break;
                case 3:
                    // A lamp that was never lit has no animation yet and is skipped; the others
                    // are cleared and hidden.
                    if (mRecordLight_1_Animation != null) {
                        mRecordLight_1.clearAnimation();
                        mRecordLight_1_Animation.cancel();
                        mRecordLight_1.setVisibility(View.GONE);
                    }
                    if (mRecordLight_2_Animation != null) {
                        mRecordLight_2.clearAnimation();
                        mRecordLight_2_Animation.cancel();
                        mRecordLight_2.setVisibility(View.GONE);
                    }
                    if (mRecordLight_3_Animation != null) {
                        mRecordLight_3.clearAnimation();
                        mRecordLight_3_Animation.cancel();
                        mRecordLight_3.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Message 0 ends a take and message 1 refreshes the seconds label. Both are sent from the
     * timer thread or from the release handling, and both run on the main thread.
     */
    Handler mRecordHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The state check means a take is ended only once: repeated stop posts at the
                    // limit, or a release that comes after them, find RECORD_ED and do nothing.
                    // Leaving RECORD_ING also ends the timer thread's loop.
                    if (mRecord_State == RECORD_ING) {
                        //如果录音是正在进行的，就停止
                        stopRecordLightAnimation();
                        mRecord_State = RECORD_ED;
                        //关闭录音
                        try {
                            mRecordUtil.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        voice.setVisibility(View.GONE);
                        //展示界面
                        voiceRel.setVisibility(View.VISIBLE);
                        //播放按钮
                        voiceDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_play);
                        //重置播放进度条
                        voiceDisplayVoiceProgressbar.setMax((int) mRecord_Time);
                        voiceDisplayVoiceProgressbar.setProgress(0);
                        //播放时间
                        voiceDisplayVoiceTime.setText((int) mRecord_Time + "″");
                        popup.dismiss();
                    }
                    break;
                case 1:
                    mRecordTime.setText((int) mRecord_Time + "″");
                    break;
            }
        }

        ;
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the image picker's request is handled here.
                case ImageSelectorActivity.REQUEST_IMAGE:
                    ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
                    // The folder is created on first use so the compression has somewhere to
                    // write.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Each pick is compressed into a PNG in that folder, and the compressed copy
                    // is what gets listed, uploaded and later deleted. add(i, …) inserts at index
                    // i, so new picks go in front of older ones in picked order: an existing [a]
                    // plus picks [p, q] gives [p', q', a].
                    for (int i = 0; i < list.size(); i++) {
                        String name = String.valueOf(System.currentTimeMillis());
                        ImageTools.compressImage(list.get(i), Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + name + ".png");
                        Bimp.tempSelectBitmap.add(i, Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + name + ".png");
                    }
                    break;
            }

        }
    }

}
