/*
 * Builds the post editor: the user picks a forum (board) and optional topic category, types a
 * title and body, attaches images, then publishes the post, saves it as a draft, or republishes a
 * thread loaded for editing. The intent's type decides the path: "manage" and "draft" load the
 * thread with getThread, and other types start blank and fetch categories. The forum list and the
 * thread load run as separate requests, and each fills in the fid that the forum label and
 * category list depend on. Selected images live in the static list Bimp.tempSelectBitmap. That
 * list is shared with the grid adapter and image viewer, and it is emptied after a successful send
 * and when the screen is destroyed.
 */
package king.expand.ljwx.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.ImagePickerAdapter;
import king.expand.ljwx.entity.Forum;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发帖: type "post"/"module" 发新帖(可存草稿), "manage" 编辑帖子, "draft" 编辑草稿后发表(成功返回1)
 */
public class PublishActivity extends BaseNewActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    Button back;
    TextView title;
    TextView textBtn;
    TextView block;
    TextView forumType;
    EditText editTitle;
    EditText editContent;
    GridView gridview;
    Button saveDraft;
    ImagePickerAdapter adapter;
    ProgressDialog pdialog;
    private String type;
    private String fid;
    private String tid;
    private String pid;
    /**
     * "0" means no topic category is chosen. chooseBlock resets it to "0", the category dialog
     * sets it, and getThread overwrites it with the thread's stored value.
     */
    private String typeid = "0";
    /**
     * views and dateline keep these defaults for new posts. getThread fills them in, and publish
     * sends them only on the edit path.
     */
    private String views = "0";
    private String dateline = "";
    /**
     * Both lists are replaced as a whole by getBlock. A sub forum belongs to the main forum whose
     * fid equals its fup.
     */
    private List<Forum> main_list = new ArrayList<>();
    private List<Forum> sub_list = new ArrayList<>();
    /**
     * typeids and typenames are parallel lists, and the category dialog relies on this: choosing
     * entry i takes the id at index i of typeids and the name at index i of typenames.
     */
    private List<String> typeids = new ArrayList<>();
    private List<String> typenames = new ArrayList<>();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_publish);
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        textBtn = (TextView) findViewById(R.id.text_btn);
        block = (TextView) findViewById(R.id.block);
        forumType = (TextView) findViewById(R.id.forum_type);
        editTitle = (EditText) findViewById(R.id.edit_title);
        editContent = (EditText) findViewById(R.id.edit_content);
        gridview = (GridView) findViewById(R.id.gridview);
        saveDraft = (Button) findViewById(R.id.save_draft);
    }

    @Override
    public boolean getIntentValue() {
        // A missing type falls back to "post" and a missing fid to "0", which setModel and the
        // publish check treat as "no forum chosen".
        type = getIntent().getStringExtra("type");
        fid = getIntent().getStringExtra("fid");
        tid = getIntent().getStringExtra("tid");
        pid = getIntent().getStringExtra("pid");
        if (type == null) {
            type = "post";
        }
        if (fid == null) {
            fid = "0";
        }
        return true;
    }

    @Override
    public void setupView() {
        back.setOnClickListener(this);
        textBtn.setOnClickListener(this);
        block.setOnClickListener(this);
        forumType.setOnClickListener(this);
        saveDraft.setOnClickListener(this);
        adapter = new ImagePickerAdapter(this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        adapter.update();
    }

    @Override
    public void setModel() {
        textBtn.setText("发表");
        // The edit paths hide draft saving and fetch the existing thread. getBlock runs on both
        // paths, and its reply may arrive before or after getThread's, so showBlock is called from
        // both callbacks.
        if (type.equals("manage") || type.equals("draft")) {
            title.setText("编辑");
            saveDraft.setVisibility(View.GONE);
            getThread();
        } else {
            title.setText("发帖");
            getForumType();
        }
        getBlock();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.block:
                chooseBlock();
                break;
            case R.id.forum_type:
                // The list is empty while fid is "0", before the category reply arrives, or when
                // the forum has no categories.
                if (typenames.isEmpty()) {
                    Toast.makeText(this, "该版块没有分类", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(this).setTitle("选择分类").setItems(typenames.toArray(new String[typenames.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            typeid = typeids.get(which);
                            forumType.setText(typenames.get(which));
                        }
                    }).show();
                }
                break;
            case R.id.text_btn:
                // Publishing needs a chosen forum. The draft branch below skips this check, so a
                // draft can be saved with fid "0".
                if (fid.equals("0") || fid.equals("")) {
                    Toast.makeText(this, "请选择版块", Toast.LENGTH_SHORT).show();
                } else if (check()) {
                    publish();
                }
                break;
            case R.id.save_draft:
                if (check()) {
                    // Stored login values fall back to uid "0" and an empty token and username
                    // when missing.
                    RequestParams params = ConstantUtil.getSaveDraftUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""), PreUtil.getString(this, "username", ""), fid, typeid, getText(editTitle), getText(editContent));
                    send(params, "draft_result", "正在保存...");
                }
                break;
        }
    }

    private boolean check() {
        // trim() rejects input made only of whitespace. The title is checked first, so the user
        // sees one toast at a time.
        if (editTitle.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editContent.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //表情转码后发送
    private String getText(EditText editText) {
        // Concatenating with "" turns the Editable into a String. The innermost FaceUtil call runs
        // first, and its output feeds the next two.
        return FaceUtil.sendface(FaceUtil.replaceMystr(FaceUtil.resolveToByteFromEmoji("" + editText.getText())));
    }

    private void publish() {
        RequestParams params;
        // Edits send tid to identify the thread, pid, views and dateline as loaded by getThread,
        // and the type itself. New posts send only forum, category, text and location.
        if (type.equals("manage") || type.equals("draft")) {
            params = ConstantUtil.getPublishDraftUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""), PreUtil.getString(this, "username", ""), PreUtil.getString(this, "lontitude", "0"), PreUtil.getString(this, "latitude", "0"), PreUtil.getString(this, "addr", ""), tid, fid, typeid, getText(editTitle), getText(editContent), pid, type, views, dateline);
        } else {
            params = ConstantUtil.getPublishkUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""), PreUtil.getString(this, "username", ""), PreUtil.getString(this, "lontitude", "0"), PreUtil.getString(this, "latitude", "0"), PreUtil.getString(this, "addr", ""), fid, typeid, getText(editTitle), getText(editContent));
        }
        // Publishing and draft saving share send. They differ in the response key that holds the
        // server's message and in the progress text.
        send(params, "publish_result", "发表中...");
    }

    //发表、编辑、存草稿都带上图片
    private void send(RequestParams params, final String key, String message) {
        pdialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        pdialog.setMessage(message);
        pdialog.show();
        // Multipart mode lets each selected file go as its own part, named "image", then the
        // index, then "1". For example, index 0 gives "image01" and index 12 gives "image121".
        params.setMultipart(true);
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            params.addBodyParameter("image" + i + "1", new File(Bimp.tempSelectBitmap.get(i)), "image");
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("发帖", "" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // token_state "1" means the login is valid. Any other value shows a login
                    // toast and opens LoginActivity.
                    if (jsonObject.optString("token_state").equals("1")) {
                        Toast.makeText(context, jsonObject.optString(key), Toast.LENGTH_LONG).show();
                        // Success is recognised only by the substring 成功 in the server message.
                        // Only then are the images deleted and result code 1 returned. Otherwise
                        // the screen stays open with the images still selected.
                        if (jsonObject.optString(key).contains("成功")) {
                            clearImage();
                            setResult(1);
                            finish();
                        }
                    } else {
                        Toast.makeText(context, "快去登录吧", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request error shows only a toast, and the text and images stay in place for
                // another try.
                Toast.makeText(x.app(), "发表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the progress dialog is closed
                // on every outcome.
                pdialog.dismiss();
            }
        });
    }

    //版块,与BlockActivity同一接口
    private void getBlock() {
        x.http().post(ConstantUtil.getBlockUrl(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    main_list = JSON.parseArray(object.optJSONArray("main_forum").toString(), Forum.class);
                    sub_list = JSON.parseArray(object.optJSONArray("sub_forum").toString(), Forum.class);
                    // Once both lists are loaded, the forum label can be set for a fid that came
                    // from the intent or from getThread.
                    showBlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showBlock() {
        // Sub forums are searched first and stop at the first match. Main forums are checked only
        // if no sub forum matches. A fid found in neither list, such as "0", leaves the label
        // unchanged.
        for (Forum forum : sub_list) {
            if (forum.getFid().equals(fid)) {
                block.setText(forum.getName());
                return;
            }
        }
        for (Forum forum : main_list) {
            if (forum.getFid().equals(fid)) {
                block.setText(forum.getName());
            }
        }
    }

    //按主版块列出子版块
    private void chooseBlock() {
        final List<Forum> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Only sub forums whose fup matches a main forum are offered, grouped by main forum. For
        // example, main fid "1" named A with subs B and C (fup "1") gives "A - B" and "A - C".
        // list and names stay index-aligned for the dialog.
        for (Forum main : main_list) {
            for (Forum sub : sub_list) {
                if (main.getFid().equals(sub.getFup())) {
                    list.add(sub);
                    names.add(main.getName() + " - " + sub.getName());
                }
            }
        }
        // The list is empty if getBlock has not answered yet or has failed.
        if (list.isEmpty()) {
            Toast.makeText(this, "暂无版块", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this).setTitle("选择版块").setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fid = list.get(which).getFid();
                block.setText(list.get(which).getName());
                // Categories belong to one forum, so switching forums clears the chosen category,
                // and getForumType reloads the choices.
                typeid = "0";
                forumType.setText("");
                getForumType();
            }
        }).show();
    }

    //版块的主题分类
    private void getForumType() {
        // Both lists are cleared before the request so the previous forum's categories are never
        // offered. With fid "0" they stay empty, and the category click shows the "no categories"
        // toast.
        typeids.clear();
        typenames.clear();
        if (fid.equals("0")) {
            return;
        }
        x.http().post(ConstantUtil.getModelukUrl(fid), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray array = new JSONObject(result).optJSONArray("forumtype_data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        typeids.add(array.getJSONObject(i).optString("typeid"));
                        typenames.add(array.getJSONObject(i).optString("name"));
                        // This restores the label of a category chosen earlier, for example the
                        // typeid that getThread loaded, once the forum's categories arrive.
                        if (typeids.get(i).equals(typeid)) {
                            forumType.setText(typenames.get(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //取出要编辑的帖子或草稿
    private void getThread() {
        // The thread is looked up by the tid from the intent, together with the stored login.
        x.http().post(ConstantUtil.getEditpURL(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""), tid), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("编辑帖子", "" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("token_state").equals("1")) {
                        JSONObject thread = jsonObject.optJSONObject("thread_data");
                        if (thread == null) {
                            return;
                        }
                        // fid and pid keep their current values if the reply lacks them. typeid
                        // and views default to "0".
                        fid = thread.optString("fid", fid);
                        pid = thread.optString("pid", pid);
                        typeid = thread.optString("typeid", "0");
                        views = thread.optString("views", "0");
                        dateline = thread.optString("dateline");
                        // Stored title and content pass through FaceUtil.Countreplace before they
                        // are shown for editing.
                        editTitle.setText(FaceUtil.Countreplace(thread.optString("title")));
                        editContent.setText(FaceUtil.Countreplace(thread.optString("content")));
                        // fid is now known, so the label is set if the forum lists have arrived.
                        // getForumType then loads the categories and restores the label for the
                        // loaded typeid.
                        showBlock();
                        getForumType();
                    } else {
                        Toast.makeText(context, "快去登录吧", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the number of selected images opens the picker, capped at 9 in
        // total: with 4 selected, up to 5 more may be chosen. Any other position opens ImageDetail
        // with a new list of the paths and type "local".
        if (position == Bimp.tempSelectBitmap.size()) {
            ImageSelectorActivity.start(this, 9 - Bimp.tempSelectBitmap.size(), ImageSelectorActivity.MODE_MULTIPLE, true, true, false);
        } else {
            Intent intent = new Intent(this, ImageDetail.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("path", new ArrayList<>(Bimp.tempSelectBitmap));
            intent.putExtra("type", "local");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed picker request is handled here. Any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            // The target folder is created on first use.
            File dir = new File(ConstantUtil.IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (int i = 0; i < images.size(); i++) {
                // Each name is IMAGE_PATH, then the current milliseconds, then the index digits,
                // then ".png". For example, time T and index 2 give T followed by "2.png". The new
                // path, not the picked original, goes into the shared list.
                String path = ConstantUtil.IMAGE_PATH + System.currentTimeMillis() + i + ".png";
                ImageTools.compressImage(images.get(i), path);
                Bimp.tempSelectBitmap.add(path);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void clearImage() {
        // Each listed file is deleted before the list is cleared. The list is static, so without
        // this the selection would carry over into the next editor.
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(i));
        }
        Bimp.tempSelectBitmap.clear();
    }

    @Override
    protected void onDestroy() {
        // Leaving the editor in any way also drops the selection and its files, not only after a
        // successful send.
        clearImage();
        super.onDestroy();
    }
}
