/*
 * Lets the signed-in user review their profile and replace the avatar and gender. setModel posts
 * uid and access token and fills email, username, avatar and the gender radio buttons from the
 * reply. camear and gallary open ImageSelectorActivity; onActivityResult compresses each returned
 * image into external storage, records its path in the shared Bimp.tempSelectBitmap list and
 * previews it in headset. save uploads the chosen gender plus every path in that list as a
 * multipart form, and on a confirmed save deletes those files, empties the list and finishes with
 * result 1. The bound fields are null until setContent calls ButterKnife.bind.
 */
package king.expand.ljwx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.CircleImageView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @describe 头像设置
 */
public class HeadSetupActivity extends BaseNewActivity {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.headset)
    CircleImageView headset;
    @Bind(R.id.camear)
    Button camear;
    @Bind(R.id.gallary)
    Button gallary;
    @Bind(R.id.inf_secrecy)
    RadioButton infSecrecy;
    @Bind(R.id.inf_nan)
    RadioButton infNan;
    @Bind(R.id.inf_nv)
    RadioButton infNv;
    @Bind(R.id.inf_sex)
    RadioGroup infSex;
    /**
     * Gender code sent to the server: 0 for infSecrecy, 1 for infNan, 2 for infNv, the same codes
     * setModel reads back.
     */
    private int gender = 0;
    private ProgressDialog pdialog;

    @OnClick({R.id.inf_secrecy, R.id.inf_nan, R.id.inf_nv, R.id.back, R.id.camear, R.id.gallary, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.save:
                pdialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                pdialog.setMessage("正在上传...");
                pdialog.show();
                // Gender is re-read from the radio buttons here instead of taken from the click
                // cases below, so it matches what is checked. With neither infSecrecy nor infNan
                // checked it falls through to 2.
                if (infSecrecy.isChecked()) {
                    gender = 0;
                } else if (infNan.isChecked()) {
                    gender = 1;
                } else
                    gender = 2;
                RequestParams params = ConstantUtil.getPublish(PreUtil.getString(HeadSetupActivity.this, "uid", "0"), PreUtil.getString(HeadSetupActivity.this, "access_token", ""), gender + "");
                params.setMultipart(true);// 有上传文件时使用multiparts表单
                // Every path still in the shared list is attached, not only the latest pick. The
                // field name concatenates left to right, so i = 0 gives "image01" and i = 1 gives
                // "image11".
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    params.addBodyParameter("image" + i + 1, new File(Bimp.tempSelectBitmap.get(i)), null);
                }
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A token_state of "1" means the session was accepted. Any other value
                        // opens LoginActivity and leaves the picked files and the list untouched.
                        if (jsonObject.optString("token_state").equals("1")) {
                            // Success is detected by the reply text containing the save-succeeded
                            // marker. Only then are the compressed temporary files deleted and the
                            // shared list cleared, so after a failed upload the same paths are
                            // still there to send again.
                            if (jsonObject.optString("avatar_upload_result").contains("保存成功")) {
                                Toast.makeText(context, "头像上传成功", Toast.LENGTH_LONG).show();
                                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                                    ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(i));
                                }
                                Bimp.tempSelectBitmap.clear();
                                // Result code 1 goes back to whichever activity started this
                                // screen for a result.
                                setResult(1);
                                finish();

                            } else {
                                Toast.makeText(context, "头像上传失败", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "快去登录吧", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    // Errors and cancellation show no message. xUtils still calls onFinished after
                    // them, so the progress dialog is closed on every outcome.
                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {
                        Log.e("上传", "完成");
                        pdialog.dismiss();
                    }
                });
                break;
            case R.id.camear:
                // Both pickers ask for at most one image in single-select mode; they differ only
                // in the fourth argument, true from the camera button and false from the gallery
                // button. The picked image comes back through onActivityResult.
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, true, true);
                break;
            case R.id.gallary:
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, false, true, true);
                break;
            // These cases only track the click; save recomputes gender from the checked state
            // anyway.
            case R.id.inf_secrecy:
                gender = 0;
                break;
            case R.id.inf_nan:
                gender = 1;
                break;
            case R.id.inf_nv:
                gender = 2;

                break;

        }
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @Override
    public void setupView() {
        title.setText("头像设置");
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_head_setup);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        RequestParams params = ConstantUtil.getMHeadyUrl(PreUtil.getString(HeadSetupActivity.this, "uid", ""), PreUtil.getString(HeadSetupActivity.this, "access_token", "0"));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("头像设置", jsonObject.toString());
                if (jsonObject.optString("token_state").equals("1")) {
                    JSONObject js = jsonObject.optJSONObject("member");
                    email.setText(js.optString("email"));
                    username.setText(js.optString("username"));
                    // The avatar URL is derived from the member uid by ActivityUtil.getUserImg and
                    // loaded as a bitmap into the circular view.
                    Glide.with(context).load(ActivityUtil.getUserImg(js.optString("uid"))).asBitmap().into(headset);
                    Log.e("sss", js.optString("gender"));
                    // optInt yields 0 when gender is absent or not a number, which checks
                    // infSecrecy. Every value other than 0 and 1 checks infNv.
                    if (js.optInt("gender") == 0) {
                        infSecrecy.setChecked(true);
                    } else if (js.optInt("gender") == 1)
                        infNan.setChecked(true);
                    else infNv.setChecked(true);
                } else {
                    Intent intent = new Intent(HeadSetupActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 设置获取图片的页面数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results count; a cancelled pick or another request code leaves the list and
        // the preview unchanged.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // 图片选择结果回调
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.EXTRA_RESULT);
            // mkdirs also creates any missing parent folders, so the output path below can be
            // written on first use.
            File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            for (int i = 0; i < images.size(); i++) {
                // Each output file is named after the current time in milliseconds, giving a path
                // such as .../51lujiang/image/1500000000000.png.
                String filename = String.valueOf(System.currentTimeMillis());
                ImageTools.compressImage(
                        images.get(i),
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + filename + ".png");
                // add(i, ...) inserts at index i, so new picks go ahead of paths left from earlier
                // picks. Those older paths stay in the list and are uploaded too. The preview then
                // shows entry i, the file just written.
                Bimp.tempSelectBitmap.add(i, Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + filename + ".png");
                Glide.with(this).load(new File(Bimp.tempSelectBitmap.get(i))).asBitmap().into(headset);
            }


        }
    }


}
