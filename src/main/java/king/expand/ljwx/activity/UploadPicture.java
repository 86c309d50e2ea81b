/*
 * Screen where the user picks up to nine local images, chooses a server album in a popup, and
 * sends everything as one multipart upload. setupView builds the popup, then requests the album
 * list, which fills list and the popup adapter. A popup row click sets album_id, and a grid click
 * opens the image selector. onActivityResult compresses the chosen images and records their paths
 * in the shared Bimp.tempSelectBitmap list, which the grid, the upload and the cleanup all read.
 * The submit button validates album, images and title before uploadPhotos posts them.
 */
package king.expand.ljwx.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.ImagePickerAdapter;
import king.expand.ljwx.adapter.PhotoAdapter;
import king.expand.ljwx.entity.Photo;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadPicture extends BaseNewActivity implements
        AdapterView.OnItemClickListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.cma_choose)
    TextView cmaChoose;
    @Bind(R.id.pic_titles)
    EditText picTitles;
    @Bind(R.id.gridview)
    GridView gridview;
    private ImagePickerAdapter adapter;
    private static final int REQUEST_IMAGE = 6;
    @Bind(R.id.title)
    TextView divtitle;//标题
    @Bind(R.id.text_btn)
    TextView textBtn;//确认上传
    /**
     * An empty value means no album was picked yet, and submit refuses to upload; the popup sets
     * "0" for the default album or the server album id.
     */
    private String album_id = "";
    private PhotoAdapter photoadapter;
    private RecyclerView recyclerView;
    /**
     * Sent as the upload title unless the title box holds non-blank text.
     */
    private String title = "默认";
    private PopupWindow pop = null;
    JsonObjectTask task;
    LinearLayoutManager mLayoutManager;
    /**
     * Albums from the server; popup rows are offset by one from this list because row 0 is the
     * default album.
     */
    List<Photo> list;
    /**
     * While true, submit only shows a still-compressing toast instead of uploading.
     */
    boolean isCompressed = false;

    @Override
    public void setupView() {
        // A transparent selector hides the grid's pressed highlight.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImagePickerAdapter(this);
        adapter.update();
        gridview.setAdapter(adapter);
        // Built before the album request so photoadapter already exists when onSuccess hands it
        // the list.
        initPop();
        gridview.setOnItemClickListener(this);
        RequestParams params = ConstantUtil.getPhotoUrl(PreUtil.getString(this,
                "uid", "0"), 1);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("相册旋转", result.toString());
                list = JSON.parseArray(result.optJSONArray("album_data")
                        .toString(), Photo.class);
                // An empty reply leaves the popup adapter's current rows untouched.
                if (!list.isEmpty()) {
                    photoadapter.setList(list);
                    photoadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_upload_picture);
        ButterKnife.bind(this);
    }

    /**
     * When pop already exists it is only dismissed, and the caller then shows that same popup and
     * adapter again; a new popup is built only when pop is null.
     */
    private void getPopupWindow() {
        if (pop != null) {
            pop.dismiss();
        } else {
            initPop();
        }
    }

    /**
     * Created anew on each valid submit and dismissed from the upload callbacks.
     */
    ProgressDialog pdialog;

    private void initPop() {
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.fragment_list_dialog, null);
        recyclerView = (RecyclerView) popupWindow_view
                .findViewById(R.id.listview);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        photoadapter = new PhotoAdapter(this);
        photoadapter.setFlag(2);
        recyclerView.setAdapter(photoadapter);
        photoadapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("相册的位置", position + "");
                // Row 0 is the default album, so other rows map to list index position minus one,
                // e.g. row 3 selects list.get(2).
                if (position == 0) {
                    cmaChoose.setText("默认相册");
                    album_id = "0";
                    pop.dismiss();
                } else {
                    cmaChoose.setText(list.get(position - 1).getAlbumname());
                    album_id = list.get(position - 1).getAlbumid() + "";
                    pop.dismiss();
                }
            }
        });
        // Full-screen and focusable, so it takes key and touch input while shown.
        pop = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background is what lets a PopupWindow dismiss on outside touches on older
        // Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // Any touch that reaches the popup's root view closes it; returning false lets the event
        // continue to other handlers.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pop != null) {
                    if (pop.isShowing()) {
                        pop.dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void setModel() {
        divtitle.setText("上传相片");
        textBtn.setText("完成");
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @OnClick({R.id.back, R.id.cma_choose, R.id.text_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cma_choose:
                getPopupWindow();
                // Centered on the window that holds the tapped view.
                pop.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.text_btn:
                // Checks run in order (album, images, then title), and each failure shows a toast
                // and returns before any dialog is created.
                if (album_id.equals("")) {
                    Toast.makeText(this, "请先选择相册", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Bimp.tempSelectBitmap.isEmpty()) {
                    Toast.makeText(this, "请选择相片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blankness is tested on trimmed text, but the untrimmed text is stored, so "
                // trip " is sent with its spaces.
                if (!picTitles.getText().toString().trim().equals("")) {
                    title = picTitles.getText().toString();
                }

                pdialog = new ProgressDialog(context,
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                pdialog.setMessage("正在上传...");
                if (!isCompressed) {
                    pdialog.show();
                    uploadPhotos();
                } else {
                    Toast.makeText(this, "还在压缩图片", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    private void uploadPhotos() {
        // Disabled to stop a second submit while this request runs; onFinished enables it again.
        textBtn.setEnabled(false);
        RequestParams params = ConstantUtil.getUploadPhoto(
                PreUtil.getString(this, "uid", "0"),
                PreUtil.getString(this, "access_token", ""), title, album_id);
        // 填图片
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            // gridview上上传的多图。
            params.addBodyParameter("image" + i + "1", new File(
                    Bimp.tempSelectBitmap.get(i)), null);
        }
        // Multipart encoding is required for the file parts to be sent as files.
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any token_state other than "1" is treated as a logged-out session and opens
                    // LoginActivity instead of reporting the upload.
                    if (object.optString("token_state").equals("1")) {
                        Log.e("返回的结果", object.toString());
                        // Either result field containing its success text counts as success.
                        if (object.optString("photo_upload_result").contains(
                                "上传成功")
                                || object.optString("publish_result").contains(
                                "发表成功")) {
                            Toast.makeText(context, "上传成功", Toast.LENGTH_LONG)
                                    .show();
                            // Deletes the compressed copies and clears the shared list so the next
                            // visit starts with no selection; result code 1 tells the caller that
                            // an upload happened.
                            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                                ImageTools.deleteTempFile(Bimp.tempSelectBitmap
                                        .get(i));
                            }
                            Bimp.tempSelectBitmap.clear();
                            setResult(1);
                            finish();
                        } else {
                            Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "快去登录吧", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context,
                                LoginActivity.class);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No dialog or button reset here; xUtils calls onFinished after onSuccess, onError
                // or onCancelled, and that is where both are reset.
                Log.e("错误", "" + ex.getMessage());
                Toast.makeText(x.app(), "上传失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                pdialog.dismiss();
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                Log.e("上传", "完成");
                pdialog.dismiss();
                textBtn.setEnabled(true);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cell just past the last selected path opens the picker for the remaining slots, e.g.
        // 3 chosen allows 9 - 3 = 6 more; any other cell opens ImageDetail at that index with
        // every path and type "local".
        if (position == Bimp.tempSelectBitmap.size()) {
            ImageSelectorActivity.start(this, 9 - Bimp.tempSelectBitmap.size(), ImageSelectorActivity.MODE_MULTIPLE, true, true, false);
        } else {
            Intent intent = new Intent(this, ImageDetail.class);
            intent.putExtra("position", position);
            String[] strings = new String[Bimp.tempSelectBitmap.size()];
            intent.putExtra("image", Bimp.tempSelectBitmap.toArray(strings));
            intent.putExtra("type", "local");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the image selector is handled; its extra holds the source
        // paths of the chosen images.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            final ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            // The output folder under external storage is created first so the compressed files
            // have somewhere to go.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/");
            if (!file.exists()) {
                file.mkdirs();
            }
            for (int i = 0; i < images.size(); i++) {
                // Each output file is named from the current time in milliseconds with a .png
                // suffix.
                String fileName = String.valueOf(System.currentTimeMillis());
                ImageTools.compressImage(images.get(i), Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + fileName + ".png");
                // add(i, …) inserts the new batch at the front in picker order: earlier [A] plus
                // new [x, y] becomes [x, y, A].
                Bimp.tempSelectBitmap.add(i, Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/" + fileName + ".png");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so this refresh shows the paths just
        // added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the popup when it is showing and otherwise finishes, and it is always
        // consumed; other keys return false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
