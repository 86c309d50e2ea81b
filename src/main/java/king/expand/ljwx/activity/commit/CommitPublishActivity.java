/*
 * Composes a post from text, up to nine images and an optional topic, then uploads it. The chosen
 * image paths live in the static Bimp.tempSelectBitmap list, which the grid adapter, picker
 * results and upload all share. Picked images are compressed to PNG copies in external storage,
 * and those copies replace the paths in the list. publish sends each file plus a summary of names
 * and sizes. On success it deletes the copies, clears the list, returns result 1 and closes.
 * setupView must create the adapter before onResume refreshes it.
 */
package king.expand.ljwx.activity.commit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import king.expand.ljwx.activity.BaseNewActivity;
import king.expand.ljwx.activity.ImageDetail;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.adapter.ImagePickerAdapter;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.CustomDialog;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommitPublishActivity extends BaseNewActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.topic)
    TextView topic;
    @Bind(R.id.topic_rel)
    RelativeLayout topicRel;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.text_btn)
    TextView textBtn;
    /**
     * Shown when publish starts and dismissed in onFinished whatever the outcome.
     */
    CustomDialog progressDialog;
    ImagePickerAdapter adapter;
    static final int REQUEST_IMAGE = 6;
    /**
     * Set from the edit text when "done" is tapped and read by publish.
     */
    String message;
    String path2;
    //话题id
    String topid = "0";

    @Override
    public void setupView() {
        title.setText("发布");
        textBtn.setText("完成");
        adapter = new ImagePickerAdapter(this);
        adapter.update();
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_commit_publish);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        progressDialog = new CustomDialog(CommitPublishActivity.this, R.style.CustomDialog);
        progressDialog.setMessage("发表中...");
        // The picker opens as soon as the screen is set up, limited to the free slots: with 3
        // images already kept, 9 - 3 = 6 more can be chosen.
        ImageSelectorActivity.start(CommitPublishActivity.this, 9 - Bimp.tempSelectBitmap.size(), ImageSelectorActivity.MODE_MULTIPLE, true, true, false);
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @OnClick({R.id.back, R.id.topic_rel, R.id.text_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The selection list is static, so it is cleared here, or the next compose would
                // start with these images.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;


            case R.id.topic_rel:
                Intent intent = new Intent(CommitPublishActivity.this, TopicActivity.class);
                // Request code 1 matches the topic branch in onActivityResult, which also requires
                // result code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.text_btn:
                message = FaceUtil.replaceMystr(FaceUtil.resolveToByteFromEmoji(editText.getText() + ""));

                // At least one image is required; text alone is not published.
                if (Bimp.tempSelectBitmap.isEmpty()) {
                    Toast.makeText(CommitPublishActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    publish();
                }
                break;
        }
    }

    //发表
    private void publish() {
        progressDialog.show();
        // fileDetais is shared, so it is emptied before being rebuilt; otherwise entries from an
        // earlier attempt would repeat.
        Bimp.fileDetais.delete(0, Bimp.fileDetais.length());
        RequestParams params = ConstantUtil.getFriendPublishUrl(PreUtil.getString(CommitPublishActivity.this, "uid", "0"), PreUtil.getString(CommitPublishActivity.this, "username", ""), message, PreUtil.getString(CommitPublishActivity.this, "addr", "0"), PreUtil.getString(CommitPublishActivity.this, "access_token", "0"), topid);
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            File file = new File(Bimp.tempSelectBitmap.get(i));
            Bitmap bm = ImageTools.getBitmap(Bimp.tempSelectBitmap.get(i));
            // The part name is "image", then the index, then "1": index 0 gives "image01" and
            // index 2 gives "image21".
            params.addBodyParameter("image" + i + "1", file, "image");
            // Each image adds "name:width,height;", for example "a.png:720,1280;". The bitmap is
            // decoded only to read these sizes.
            Bimp.fileDetais.append(file.getName() + ":" + bm.getWidth() + "," + bm.getHeight() + ";");
            // 回收资源
            if (bm != null && !bm.isRecycled()) {
                // Each bitmap is recycled right after its size is read, freeing its memory before
                // the next image is decoded.
                bm.recycle();
                System.gc();
            }
        }
        // The whole summary goes as one query parameter, for example
        // "a.png:720,1280;b.png:640,480;".
        params.addQueryStringParameter("fileDetais", Bimp.fileDetais.toString());
        Log.e("图片参数", Bimp.fileDetais.toString());

        params.setMultipart(true); // 有上传文件时使用multipart表单, 否则上传原始文件流.
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A token_state other than "1" clears the summary and sends the user to
                // LoginActivity. Otherwise both result strings must contain their success phrases,
                // and if either is missing the selection is kept so the user can retry.
                if (jsonObject.optString("token_state").equals("1")) {
                    Log.e("返回的结果", jsonObject.toString());
                    if (!jsonObject.optString("photo_upload_result").contains("上传成功") || !jsonObject.optString("publish_result").contains("发表成功")) {
                        Bimp.fileDetais.delete(0, Bimp.fileDetais.length());
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();

                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            // Deletes the compressed copies made in onActivityResult before the
                            // list is cleared.
                            ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(i));
                        }
                        Bimp.tempSelectBitmap.clear();
                        Bimp.fileDetais.delete(0, Bimp.fileDetais.length());
                        // Result code 1 tells the calling screen that a post was made.
                        setResult(1);
                        finish();

                    }
                } else {
                    Bimp.fileDetais.delete(0, Bimp.fileDetais.length());

                    Toast.makeText(getApplicationContext(), "快去登录吧", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(CommitPublishActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Only a toast is shown; the text and selection stay, so the user can tap "done"
                // again.
                Log.e("错误", "" + throwable.getMessage());
                Toast.makeText(x.app(), "上传失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the progress dialog is always dismissed.
                progressDialog.dismiss();
                Log.e("上传", "完成");

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has one extra cell after the images (position == size). It opens the picker for
        // the remaining slots, while any other cell opens ImageDetail with every local path.
        if (position == Bimp.tempSelectBitmap.size()) {
            ImageSelectorActivity.start(CommitPublishActivity.this, 9 - Bimp.tempSelectBitmap.size(), ImageSelectorActivity.MODE_MULTIPLE, true, true, false);
        } else {
            Intent intent = new Intent(this, ImageDetail.class);
            intent.putExtra("position", position);
            String[] array = new String[Bimp.tempSelectBitmap.size()];
            intent.putExtra("image", Bimp.tempSelectBitmap.toArray(array));
            intent.putExtra("type", "local");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // from marks the old size, so only new entries are compressed: with 2 kept and 3
            // picked, i runs over 2, 3 and 4.
            int from = Bimp.tempSelectBitmap.size();
            Bimp.tempSelectBitmap.addAll((ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT));
            for (int i = from; i < Bimp.tempSelectBitmap.size(); i++) {
                // The name joins the current millisecond time and the index, such as "<millis>_2",
                // so files from one batch do not clash.
                String name = System.currentTimeMillis() + "_" + i;
                ImageTools.compressImage(Bimp.tempSelectBitmap.get(i), Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".png");

                // The list now points at the compressed copy, which is what publish uploads and
                // what deleteTempFile later removes.
                Bimp.tempSelectBitmap.set(i, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".png");
            }
        } else if (requestCode == 1 && resultCode == 1) {
            // A topic result carries topname for display and topid, which replaces the default "0"
            // sent by publish.
            Bundle bundle = data.getExtras();
            topic.setText(bundle.getString("topname"));
            topid = bundle.getString("topid");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared list may have changed while another screen was open, so the grid is refreshed
        // on every resume.
        adapter.notifyDataSetChanged();
    }


}
