/*
 * Runs a sign-up form that checks the required text fields, collects up to three pictures and
 * posts everything as one multipart request. Picked images come back through onActivityResult, are
 * compressed into a folder on external storage, and their paths go into the static
 * Bimp.tempSelectBitmap list, which the grid adapter and onResume read to show them. A successful
 * submit or the back button deletes those temporary files and empties the list, so the next visit
 * starts clean.
 */
package king.expand.ljwx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.JoinImagePickerAdapter;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JoinActivity extends BaseNewActivity {
    /**
     * Read from the intent extras in getIntentValue and passed to the join request.
     */
    private String rid;
    private String uniacid;
    /**
     * Created for each submit and dismissed in the request's onFinished callback.
     */
    ProgressDialog progressDialog;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.textView10)
    TextView textView10;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_age)
    EditText editAge;
    @Bind(R.id.edit_height)
    EditText editHeight;
    @Bind(R.id.edit_weight)
    EditText editWeight;
    @Bind(R.id.edit_weixin)
    EditText editWeixin;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.edit_job)
    EditText editJob;
    @Bind(R.id.edit_jianjie)
    EditText editJianjie;
    @Bind(R.id.upload)
    Button upload;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    JoinImagePickerAdapter adapter;
    LinearLayout voteIndexLayout;
    @OnClick({R.id.commit,R.id.back,R.id.upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Name, age and mobile are required, and trim makes whitespace-only input count as
                // empty. Height, weight, weixin, job and jianjie may be left blank.
                if (editName.getText().toString().trim().equals("") || editAge.getText().toString().trim().equals("") || editMobile.getText().toString().trim().equals("")){
                    Toast.makeText(this, "请将必填的信息填写完整", Toast.LENGTH_LONG).show();
                }else{
                    if (Bimp.tempSelectBitmap.size() == 0) {
                        Toast.makeText(this, "至少上传1张图片", Toast.LENGTH_SHORT).show();
                        // This break leaves the whole switch, so no dialog or request is created
                        // without at least one image.
                        break;
                    }
                    progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage("正在报名...");
                    progressDialog.show();
                    // Only mobile is trimmed before sending; the other fields go as typed. uid
                    // falls back to "0" when it is not stored, and the same uid builds the user
                    // image value.
                    RequestParams params = ConstantUtil.getJoinUrl(rid, PreUtil.getString(this, "uid", "0"), uniacid, PreUtil.getString(this, "access_token", ""), PreUtil.getString(this, "addr", ""), PreUtil.getString(this, "username", ""), editName.getText().toString(), editAge.getText().toString(), editHeight.getText().toString(), editWeight.getText().toString(), editWeixin.getText().toString(), editJob.getText().toString(), ActivityUtil.getUserImg(PreUtil.getString(this, "uid", "0")), editMobile.getText().toString().trim(), editJianjie.getText().toString());
                    params.setMultipart(true);
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        File file = new File(Bimp.tempSelectBitmap.get(i));
                        // Each file's part name is "image" + index + "1", so three images are sent
                        // as image01, image11 and image21.
                        params.addBodyParameter("image" + i + "1", file, null);
                    }
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString returns an empty string for a missing field, so any
                                // response without token_state "1" sends the user to LoginActivity
                                // instead.
                                if (jsonObject.optString("token_state").equals("1")) {
                                    Log.e("返回的结果", jsonObject.toString());
                                    // Success is matched by substring: either the photo upload
                                    // message or the publish message containing its success phrase
                                    // is enough.
                                    if (jsonObject.optString("photo_upload_result").contains("上传成功")||jsonObject.optString("publish_result").contains("发表成功")) {
                                        Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
                                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                                            // The compressed copies are deleted and the shared
                                            // list is cleared before finishing, so another
                                            // JoinActivity will not see these images. setResult(1)
                                            // reports the submit to the caller.
                                            ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(i));
                                        }
                                        Bimp.tempSelectBitmap.clear();
                                        setResult(1);
                                        JoinActivity.this.finish();
                                    } else {
                                        Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(context, "快去登录吧", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }

                            } catch (JSONException e) {
                                // A response that is not valid JSON is only printed and shows no
                                // toast, but onFinished still dismisses the dialog.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(x.app(), "报名失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                            // xUtils calls onFinished after success, error or cancellation, so the
                            // progress dialog is dismissed on every outcome.
                            Log.e("上传", "完成");
                            progressDialog.dismiss();
                        }
                    });

                }
                break;
            case R.id.back:
                // Leaving through back discards the picks by deleting each compressed file and
                // clearing the shared list.
                if (Bimp.tempSelectBitmap.size()>0){
                    for (int i=0;i<Bimp.tempSelectBitmap.size();i++){
                        ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(i));
                    }
                    Bimp.tempSelectBitmap.clear();
                }
                finish();
                break;
            case R.id.upload:
                // The picker's limit is what remains of three: with one image already chosen, the
                // user may pick up to two more.
                ImageSelectorActivity.start(JoinActivity.this, 3 - Bimp.tempSelectBitmap.size(), ImageSelectorActivity.MODE_MULTIPLE, true, true, false);

                break;
            default:
                break;
        }
    }

    @Override
    public void setupView() {
        // Relies on setContent having already bound gridview.
        adapter = new JoinImagePickerAdapter(this);
        gridview.setAdapter(adapter);
        adapter.update();
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_join);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("报名");
    }

    @Override
    public boolean getIntentValue() {
        // getExtras is used directly, so the launching intent must carry extras holding rid and
        // uniacid.
        rid = getIntent().getExtras().getString("rid");
        uniacid = getIntent().getExtras().getString("uniacid");
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker's request is handled; any other result leaves
        // the list unchanged.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> pathList = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/51lujiang/image/");
            if (!file.exists()){
                file.mkdirs();
            }
            // Compress each picked image into the app's image folder and remember the compressed path
            for (int i = 0; i < pathList.size(); i++) {
                String photo = String.valueOf(System.currentTimeMillis());
                ImageTools.compressImage(pathList.get(i), Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + photo + ".png");
                // Each path is inserted at index i rather than appended, so a new batch goes ahead
                // of earlier picks. With [A] stored and B, C picked, the list becomes [B, C, A].
                // Each file is named by the current time in milliseconds.
                Bimp.tempSelectBitmap.add(i, Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + photo + ".png");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from the picker, after onActivityResult, so the grid
        // appears and refreshes once images exist and is hidden when the list is empty.
        if (Bimp.tempSelectBitmap.size()>0){
            gridview.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }else{
            gridview.setVisibility(View.GONE);
        }
    }
}
