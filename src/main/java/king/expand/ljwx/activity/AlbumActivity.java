/*
 * Shows one user's albums in a pull-to-refresh list and checks access with the server before an
 * album is opened. The intent supplies the title and the owner uid, which falls back to the stored
 * login uid. Refresh and load-more both go through GetData, which either replaces or extends the
 * adapter's list and advances page. An item click either opens the default album directly or sets
 * albumid and pos and calls GetAccess, possibly after a password popup. An access result of "1"
 * opens PhotoActivity for the entry at pos.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.PhotoAdapter;
import king.expand.ljwx.entity.Photo;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//相册
public class AlbumActivity extends BaseNewActivity implements XRecyclerView.LoadingListener,OnItemClickListener,View.OnClickListener{

    String title;
    String uid;

    /**
     * Album id that GetAccess sends; "0" is also the id passed to PhotoActivity for the default
     * album.
     */
    String albumid="0";
    /**获取相册列表**/
    JsonObjectTask task;
    List list;
    PhotoAdapter adapter;


    @Override
    @OnClick({R.id.back,R.id.text_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            // The comfirm and cancel buttons live in the password popup and are wired by hand in
            // initPasswordPopup. back and text_btn are wired through the binder.
            case R.id.comfirm:
                GetAccess();
                break;
            case R.id.cancel:
                pop.dismiss();
                break;
            // Request code 1 is what onActivityResult checks to decide whether to reload the list
            // after uploading.
            case R.id.text_btn:
                Intent in=new Intent(AlbumActivity.this,UploadPicture.class);
                startActivityForResult(in,1);
                break;
        }
    }

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    LinearLayoutManager mLayoutManager;
    boolean isRefreshOrLoad=true;

    @Bind(R.id.title)
    TextView titles;
    @Bind(R.id.text_btn)
    TextView upload;


    @Override
    public void setupView() {
        // title comes from getIntentValue, so it must be set before this runs; a title other than
        // these two leaves the upload button as the layout has it.
        switch (title){
            case "TA的相册":
                upload.setVisibility(View.GONE);
                break;
            case "我的相册":
                upload.setVisibility(View.VISIBLE);
                break;
        }
        mLayoutManager = new LinearLayoutManager(this);
        xreclerview.setLayoutManager(mLayoutManager);
        //设置刷新样式
        xreclerview.setRefreshProgressStyle(22);
        //设置加载更多样式
        xreclerview.setLoadingMoreProgressStyle(7);

        //设置顶部的箭头
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);

        // Pull-down and scroll-to-end events arrive at onRefresh and onLoadMore, which share
        // GetData.
        xreclerview.setLoadingListener(this);
        xreclerview.setRefreshing(true);

        adapter=new PhotoAdapter(this);
        xreclerview.setAdapter(adapter);
        adapter.setListener(this);

        // Gives pop a value before the password window exists; initPasswordPopup assigns a new
        // window to pop, replacing this one.
        pop=new PopupWindow(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.recyclerview_title);
        // Views must be bound here before setupView and setModel touch back, xreclerview, titles
        // and upload.
        ButterKnife.bind(this);
    }

    /**设置密码**/
    Button cancel,confirm;
    EditText input;
    private PopupWindow pop=null;
    private void initPasswordPopup() {

        View view=getLayoutInflater().inflate(R.layout.password,null);
        // Full-screen and focusable so the EditText can take typing; the window's cancel and
        // comfirm buttons are routed to this activity's onClick.
        pop=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        cancel=(Button)view.findViewById(R.id.cancel);
        confirm=(Button)view.findViewById(R.id.comfirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Confirm starts disabled and is enabled once the password has at least one character.
        confirm.setEnabled(false);

        input =(EditText)view.findViewById(R.id.password);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    confirm.setEnabled(true);
                }
            }
        });

        // A background drawable is set along with outside-touchable so touches outside the window
        // can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        // Any touch on the popup's root view dismisses it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (pop!=null&&pop.isShowing()){
                    pop.dismiss();
                }
                return false;
            }

        });

    }

    @Override
    public boolean getIntentValue() {
        // Owner uid; if it is absent, the viewer's own stored uid is used (defaulting to "0"), so
        // the list shows the viewer's albums.
        title=getIntent().getExtras().getString("title");
        uid=getIntent().getExtras().getString("uid");
        if (uid==null){
            uid=PreUtil.getString(this,"uid","0");
        }
        return true;
    }

    @Override
    public void setModel() {
        titles.setText("相册");
        upload.setText("上传");
        initPasswordPopup();
    }

    /**
     * Next page number to request; onRefresh resets it to 1.
     */
    int page=1;

    Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
        }
    };

    Response.ErrorListener errorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e("错误",volleyError.toString());
        }
    };

    private void GetData(){

        // Requests page number page of uid's albums.
        RequestParams params=ConstantUtil.getPhotoUrl(uid,page);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("相册",jsonObject.toString());
                // album_data is parsed into Photo entries, one per album row in the adapter.
                list= JSON.parseArray(jsonObject.optJSONArray("album_data").toString(),Photo.class);
                // On refresh, a non-empty result replaces the adapter contents and sets page to 2,
                // so the next load-more asks for the second page; an empty result keeps the old
                // rows and page.
                if (isRefreshOrLoad){
                    if (!list.isEmpty()){
                        adapter.getList().clear();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        page=2;
                    }
                }else{
                    // On load-more, results are appended to the adapter's existing list and page
                    // advances by one, e.g. after pages 1 and 2 page is 3; an empty page leaves
                    // page unchanged, so the same page is requested again next time.
                    if (!list.isEmpty()){
                        List list_in=adapter.getList();
                        list_in.addAll(list);
                        adapter.setList(list_in);
                        page++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called once the request ends, so the spinner matching the current mode is
                // stopped whether the request succeeded or not.
                if (isRefreshOrLoad){
                    xreclerview.refreshComplete();
                }else{
                    xreclerview.loadMoreComplete();
                }

            }
        });


    }


    @Override
    public void onRefresh() {
        page=1;
        isRefreshOrLoad=true;
        GetData();
    }

    @Override
    public void onLoadMore() {
        // page is not reset here, so load-more continues from where the last refresh or load left
        // it.
        isRefreshOrLoad=false;
        GetData();
    }

    int pos;
    @Override
    public void onItemClick(View view, int position) {
        // Position 1 is the default album, which is not in the adapter's list; positions from 2
        // map to list index position-2, so position 3 is list entry 1, and pos keeps that index
        // for GetAccess.
        Log.e("点击",position+","+(adapter.getItemCount()));
        if (position==1){
            albumid="0";
            pos=0;
            Intent intent1=new Intent(this, PhotoActivity.class);
            intent1.putExtra("album_id","0");
            intent1.putExtra("title","默认相册");
            intent1.putExtra("uid",uid);
            startActivity(intent1);
        }else{
            pos=position-2;
            albumid=adapter.getList().get(position-2).getAlbumid();
            // A friend value of "4" needs a password first, and comfirm in the popup then calls
            // GetAccess; other albums are checked at once, sending whatever text input holds.
            if((adapter.getList().get(position-2)).getFriend().equals("4")){
                getPopup();
                pop.showAtLocation(view, Gravity.CENTER, 0, 0);
            }else{
                GetAccess();
            }
        }

    }

    /** 获取相册权限 **/
    String url;

    private void GetAccess(){
        // Sends the owner uid, the viewer's stored uid, albumid and the typed password.
        RequestParams params=ConstantUtil.getAlbumAuthorityUrl(uid,PreUtil.getString(this,"uid","0"),albumid,
                input.getText().toString());
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("权限",result.toString());
                // Only "1" opens the album; the negative codes and "0" show a message, and any
                // other value does nothing.
                switch (result.optString("album_access")){
                    case "-4"://6、输入相册密码输入不正确
                        Toast.makeText(AlbumActivity.this,"密码不正确，请重新输入",Toast.LENGTH_SHORT).show();
                        break;
                    case "-3"://5、朋友仅自己可见
                        Toast.makeText(AlbumActivity.this,"该相册仅该用户可见",Toast.LENGTH_SHORT).show();
                        break;
                    case "-2"://4、无权限浏览
                        Toast.makeText(AlbumActivity.this,"您没有权限浏览该相册哦",Toast.LENGTH_SHORT).show();
                        break;
                    case "-1"://3、不是该用户的朋友
                        Toast.makeText(AlbumActivity.this,"您不是该用户的好友，无法浏览器相册",Toast.LENGTH_SHORT).show();
                        break;
                    case "0"://0表示相册不存在，
                        Toast.makeText(AlbumActivity.this,"该相册不存在",Toast.LENGTH_SHORT).show();
                        break;
                    case "1"://1、全网公开相册，2、本城朋友可查看，
                        Intent intent1=new Intent(AlbumActivity.this, PhotoActivity.class);
                        // pos was set by onItemClick for the same click, so it names the entry
                        // whose access was checked.
                        intent1.putExtra("album_id",adapter.getList().get(pos).getAlbumid());
                        intent1.putExtra("title",adapter.getList().get(pos).getAlbumname());
                        intent1.putExtra("uid",uid);
                        startActivity(intent1);
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the upload screen started from text_btn; result code 1 reloads the
        // list from page 1.
        if (requestCode == 1 && resultCode == 1) {
            onRefresh();
        }
    }

    /**
     * Dismisses a popup already held in pop; only when pop is null is a new one built, and the
     * caller then shows it.
     */
    private void getPopup(){
        if (pop!=null){
            pop.dismiss();
        }else{
            initPasswordPopup();
        }
    }
}
