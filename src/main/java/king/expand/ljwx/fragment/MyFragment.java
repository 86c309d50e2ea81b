/*
 * Shows the current account's profile header and a menu of account pages, switching between a
 * guest panel and a logged-in panel by whether the stored uid is "0". Account state lives in
 * PreUtil preferences such as uid, access_token and rong_token. onResume and onRefresh read this
 * state and post to the server through xUtils, filling the header on success; when the server
 * reports a bad token they reset uid to "0" and open LoginActivity. Clicks on the bound views and
 * on the popup's logout row all reach onClick, which dispatches by view id. The majia branch
 * fetches a list of accounts into a popup, and picking one in onItemClick swaps the stored
 * credentials, reconnects the RongCloud client and reloads the header.
 */
package king.expand.ljwx.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.AlbumActivity;
import king.expand.ljwx.activity.HeadSetupActivity;
import king.expand.ljwx.activity.ListActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.MyData;
import king.expand.ljwx.activity.PeopleActivity;
import king.expand.ljwx.activity.SetupActivity;
import king.expand.ljwx.adapter.MajiaAdapter;
import king.expand.ljwx.app.App;
import king.expand.ljwx.app.AppManager;
import king.expand.ljwx.entity.User;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.DateUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.UpdateVersion;
import king.expand.ljwx.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//我的界面
public class MyFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    //头像 头像标识
    @Bind(R.id.head_img)CircleImageView headImg;
    @Bind(R.id.image)CircleImageView image;

    //标头
    @Bind(R.id.title_rel)RelativeLayout titleRel;
    //姓名 等级 庐币 积分 签到
    @Bind(R.id.name)TextView name;
    @Bind(R.id.grade)TextView grade;
    @Bind(R.id.money)TextView money;
    @Bind(R.id.point)TextView point;
    @Bind(R.id.qd)ImageView qd;

    @Bind(R.id.scrollView) ScrollView scrollView;

    @Bind(R.id.my_per) RelativeLayout myPer;//登录状态
    @Bind(R.id.no_login_rel) RelativeLayout noLoginRel;//游客状态
    String url;
    /**
     * Holds the request of whichever call was built last. Each handler rebuilds it before posting,
     * so nothing relies on its earlier value.
     */
    RequestParams params;
    /**
     * One dialog is shared by the majia lookup and the account switch. It is created in
     * onCreateView, so both paths depend on that having run.
     */
    ProgressDialog pdialog;
    /**
     * Accounts from the last majia lookup. onItemClick indexes it by list position, so it must
     * stay in step with what the adapter shows.
     */
    List<User> list;
    JsonObjectTask task; //版本检测

    @Bind(R.id.version) ImageView version;

    @Bind(R.id.text) TextView text;
    @Bind(R.id.info) ImageView info;
    @Bind(R.id.my_data) RelativeLayout myData;
    @Bind(R.id.photo) ImageView photo;
    @Bind(R.id.my_photo) RelativeLayout myPhoto;
    @Bind(R.id.friends) ImageView friends;
    @Bind(R.id.my_friends) RelativeLayout myFriends;
    @Bind(R.id.attention) ImageView attention;
    @Bind(R.id.my_atten) RelativeLayout myAtten;
    @Bind(R.id.fans) ImageView fans;
    @Bind(R.id.my_fans) RelativeLayout myFans;
    @Bind(R.id.pub) ImageView pub;
    @Bind(R.id.my_publish) RelativeLayout myPublish;
    @Bind(R.id.reply) ImageView reply;
    @Bind(R.id.my_reply) RelativeLayout myReply;
    @Bind(R.id.draft) ImageView draft;
    @Bind(R.id.my_collect) RelativeLayout myCollect;
    @Bind(R.id.collect) ImageView collect;
    @Bind(R.id.my_draft) RelativeLayout myDraft;
    @Bind(R.id.my_version) RelativeLayout myVersion;
    @Bind(R.id.setup) ImageView setup;
    @Bind(R.id.my_setup) RelativeLayout mySetup;
    @Bind(R.id.exit) ImageView exit;
    @Bind(R.id.my_exit) RelativeLayout myExit;
    @Bind(R.id.my_block) RelativeLayout myBlock;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes from the XML are not applied.
        // ButterKnife.bind must follow before any bound field is touched.
        View view=inflater.inflate(R.layout.fragment_my,null);
        ButterKnife.bind(this,view);
        // A uid of "0" is the guest marker throughout this class. It is also the default when
        // nothing is stored, so a fresh install starts as a guest.
        if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
            noLoginRel.setVisibility(View.VISIBLE);
            myPer.setVisibility(View.GONE);
        }
        else{
            noLoginRel.setVisibility(View.GONE);
            myPer.setVisibility(View.VISIBLE);
        }
        // The dialog is only created here, not shown; the majia and item-click paths set a message
        // and show it.
        pdialog=new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        return view;
    }

    /**
     * Created lazily by initPopup on the first successful majia lookup and kept afterwards.
     * listView, adapter and logout all belong to that popup's view.
     */
    PopupWindow popup;
    ListView listView;
    MajiaAdapter adapter;
    LinearLayout logout;
    /**
     * Called just before the popup is shown. On the first call it builds the popup; on later calls
     * it dismisses the existing one, so the following showAtLocation starts from a closed window.
     */
    private void getPopWindow() {
        if (popup != null) {
            popup.dismiss();
        } else {
            this.initPopup();
        }
    }

    // 创建弹出的Popup
    private void initPopup() {
        // The logout row sends its clicks to this fragment's onClick, where the R.id.logout case
        // handles them, while list taps go to onItemClick.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_list, null);
        listView=(ListView)view.findViewById(R.id.listview);
        logout=(LinearLayout)view.findViewById(R.id.logout);
        logout.setOnClickListener(this);
        //设置监听器
        listView.setOnItemClickListener(this);
        //创建适配器
        adapter=new MajiaAdapter(getActivity());
        // The adapter starts empty, and the majia callback fills it after each lookup.
        listView.setAdapter(adapter);

        // The popup is full-screen and focusable. A background drawable is set because, on older
        // Android versions, a PopupWindow only dismisses on outside touches when it has a
        // background.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // Any touch that reaches the popup's root view without being consumed by the list or the
        // logout row closes the popup. Returning false leaves the event to normal handling.
        view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 判断popupWindow是否正在显示
                    if (null != popup && popup.isShowing()) {
                        popup.dismiss(); }
                    return false;
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Runs on swipe refresh, from onResume, after a successful account switch, and when
        // request 1 returns result 1. It uses whatever uid and token are stored at that moment.
        params= ConstantUtil.getMyUrl(PreUtil.getString(getActivity(),"uid","0"),PreUtil.getString(getActivity(),"access_token",""));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // token_state "1" means the token was accepted. Any other value, a missing one
                // included, is treated as expired.
                if(jsonObject.optString("token_state").equals("1")){
                    // The avatar URL is derived from the uid alone. A half-size thumbnail shows
                    // first, and the default head covers both loading and failure.
                    Glide.with(getActivity()).load(ActivityUtil.getUserImg(PreUtil.getString(getActivity(),"uid","0"))).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defalut_head).error(R.mipmap.defalut_head).dontAnimate().fitCenter().into(headImg);
                    JSONObject user=jsonObject.optJSONObject("my_data");
                    grade.setText(user.optString("grouptitle"));
                    name.setText(user.optString("username"));
                    // The labels are prefixed on the client side; for a gold value of 20 the text
                    // reads 庐币：20.
                    money.setText("庐币："+user.optString("gold"));
                    point.setText("积分："+user.optString("credits"));
                    // This callback runs after onResume has returned, so the server's sign_status
                    // has the final say over qd.
                    if(jsonObject.optString("sign_status").equals("1")){
                        qd.setVisibility(View.VISIBLE);
                    }else{
                        qd.setVisibility(View.GONE);
                    }
                }else{
                    // Setting uid to "0" returns the fragment to guest state on the next onResume.
                    // Request code 10 is not handled in onActivityResult, so the refresh after
                    // logging in comes from onResume.
                    PreUtil.putString(getActivity(),"uid","0");
                    Toast.makeText(getActivity(),"TOKEN已失效，请重新登录！",Toast.LENGTH_LONG).show();
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent,10);
                }
            }
            // Errors, cancellation and completion are ignored, so a failed refresh leaves the
            // header as it was.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; later view access in this fragment needs a fresh bind from
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Bind(R.id.majia)ImageView majia;

    /**
     * The ids listed here are the ones the binding wires to onClick. R.id.logout is not among
     * them, but it reaches onClick through the popup's own listener.
     */
    @OnClick({R.id.no_login_rel,R.id.majia,R.id.head_img,
            R.id.my_data,R.id.my_photo,R.id.my_friends,R.id.my_atten,R.id.my_fans,R.id.my_publish,R.id.my_reply,
            R.id.my_collect,R.id.my_draft,R.id.my_setup,R.id.my_exit,R.id.my_version,R.id.my_block})
    @Override
    public void onClick(View view) {
        // A single Intent is prepared for every branch and given its target class only in the
        // branch that uses it.
        Intent intent=new Intent();
        switch (view.getId()){
            // Request code 1 lets onActivityResult refresh the header when the avatar screen
            // returns result 1.
            case R.id.head_img:
                intent.setClass(getActivity(), HeadSetupActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.logout:
                // The logout steps run only from the dialog's confirm callback.
                final ExitDialogFragment dialogFragment=ExitDialogFragment.getInstance("确定注销？","注销","取消");
                dialogFragment.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        // popup is non-null here, because the logout row exists only inside it.
                        popup.dismiss();
                        params= ConstantUtil.getLogoutUrl(PreUtil.getString(getActivity(),"uid","0"));
                        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                            }
                            @Override
                            public void onError(Throwable throwable, boolean b) {
                            }
                            @Override
                            public void onCancelled(CancelledException e) {
                            }
                            // The local account data is wiped in onFinished, which runs once the
                            // request ends whatever its outcome. Logout therefore completes even
                            // without a server reply.
                            @Override
                            public void onFinished() {
                                PreUtil.putString(getActivity(),"access_token","");
                                PreUtil.putString(getActivity(),"uid","0");
                                PreUtil.putString(getActivity(),"username","");
                                PreUtil.putString(getActivity(),"password","");
                                PreUtil.putString(getActivity(),"rong_token","");
                                Intent intent=new Intent(getActivity(),LoginActivity.class);
                                startActivityForResult(intent,10);
                            }
                        });
                    }
                });
                dialogFragment.show(getFragmentManager(),"exit");
                break;
            case R.id.majia:
                // Guests are sent to log in instead of fetching the account list.
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    // The dialog stays up until onFinished, which closes it on success, error or
                    // cancel alike.
                    pdialog.setMessage("正在加载...");
                    pdialog.show();
                    params = ConstantUtil.getMyMajiaUrl(PreUtil.getString(getActivity(), "uid", "0"), PreUtil.getString(getActivity(), "access_token", ""));
                    x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (jsonObject.optString("token_state").equals("1")) {
                                // fastjson maps each element of repeats_data onto a User, and the
                                // result is kept in list for onItemClick.
                                list = JSON.parseArray(jsonObject.optJSONArray("repeats_data").toString(), User.class);
                                //弹出popupWindow
                                getPopWindow();
                                // getPopWindow ensures the popup exists before this call. The
                                // popup is centred on the fragment's view and shifted 100 pixels
                                // down.
                                popup.showAtLocation(getView(), Gravity.CENTER, 0, 100);
                                //刷新适配器
                                if (list.isEmpty()) {
                                    adapter.getList().clear();
                                } else {
                                    adapter.setList(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                PreUtil.putString(getActivity(), "uid", "0");
                                Toast.makeText(getActivity(), "TOKEN已失效，请重新登录！", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                // This token failure uses request code 1, the code
                                // onActivityResult refreshes on, instead of 10.
                                startActivityForResult(intent, 1);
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
                            pdialog.dismiss();
                        }
                    });
                }
                break;
            // The guest panel always leads to login.
            case R.id.no_login_rel:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;

            // Every account page below uses the same guard: a guest is sent to LoginActivity
            // instead of the page.
            case R.id.my_data:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),MyData.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_photo:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),AlbumActivity.class);
                    // The title extra is the only thing this launch passes to the album screen.
                    intent.putExtra("title","我的相册");
                    startActivity(intent);
                }
                break;
            case R.id.my_friends:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    // PeopleActivity is opened for friends, follows and fans alike, and these
                    // launches differ only in the title extra.
                    intent.setClass(getActivity(), PeopleActivity.class);
                    intent.putExtra("title","我的好友");
                    startActivity(intent);
                }
                break;
            case R.id.my_atten:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(), PeopleActivity.class);
                    intent.putExtra("title","我的关注");
                    startActivity(intent);
                }
                break;
            case R.id.my_fans:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(),PeopleActivity.class);
                    intent.putExtra("title","我的粉丝");
                    startActivity(intent);
                }
                break;
            case R.id.my_publish:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    // ListActivity serves the publish, reply, collect, draft and block pages; the
                    // title extra is the only difference between these launches.
                    intent.setClass(getActivity(),ListActivity.class);
                    intent.putExtra("title","我的发表");
                    startActivity(intent);
                }
                break;
            case R.id.my_reply:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(),ListActivity.class);
                    intent.putExtra("title","我的回复");
                    startActivity(intent);
                }
                break;
            case R.id.my_collect:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(),ListActivity.class);
                    intent.putExtra("title","我的收藏");
                    startActivity(intent);
                }
                break;
            case R.id.my_draft:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(),ListActivity.class);
                    intent.putExtra("title","我的草稿");
                    startActivity(intent);
                }
                break;
            case R.id.my_block:
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(),ListActivity.class);
                    intent.putExtra("title","我的版块");
                    startActivity(intent);
                }
                break;

            case R.id.my_version:
                // The running version is sent as a string. An isstate of 0 means no newer build,
                // and any other value hands updatepath to UpdateVersion.
                params=ConstantUtil.getUpdateVersion(App.version+"");
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject.optInt("isstate")==0) {
                            Toast.makeText(getActivity(), "当前已是最新版本！", Toast.LENGTH_SHORT).show();
                        }else {
                            String apkPath=jsonObject.optString("updatepath");
                            new UpdateVersion(getActivity(),apkPath);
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
                if(task!=null){
                    task.excute();
                }
                break;

            // Settings are reachable even as a guest, unlike the account pages.
            case R.id.my_setup:
                intent.setClass(getActivity(), SetupActivity.class);
                startActivity(intent);
                break;
            case R.id.my_exit:
                // Hands shutdown of the app to AppManager, passing the host activity.
                AppManager.getAppManager().AppExit(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the host activity, including from LoginActivity, so logins and
        // logouts done elsewhere are picked up here.
        if(!PreUtil.getString(getActivity(),"uid","0").equals("0")){
            // onRefresh only starts the request; the panel switch and the sign check below happen
            // before its reply arrives.
            onRefresh();
            noLoginRel.setVisibility(View.GONE);
            myPer.setVisibility(View.VISIBLE);
            // The stored sign value must equal the first 10 characters of DateUtil's formatting of
            // the current time followed by the uid. For uid 42, the expected value is that
            // 10-character prefix with 42 appended. A mark left by another account, or under
            // another prefix, fails the comparison and hides qd.
            if(PreUtil.getString(getActivity(),"sign","").equals(DateUtil.timeStampTpDate(""+System.currentTimeMillis()).substring(0,10)+PreUtil.getString(getActivity(),"uid","0"))) {
                qd.setVisibility(View.VISIBLE);
            }else{
                qd.setVisibility(View.GONE);
            }
        }else{
            noLoginRel.setVisibility(View.VISIBLE);
            myPer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list from the last majia lookup, which is what the adapter was
        // given.
        final String name=list.get(position).getUsername();
        Log.e("名字",name);
        pdialog.setMessage("切换中...");
        pdialog.show();
        // Sends the current uid and token, the chosen account name, the fixed action "login", and
        // the stored address and coordinates. The coordinates default to "0" when absent.
        params=ConstantUtil.ChangeMajiaUrl(PreUtil.getString(getActivity(),"uid","0"),PreUtil.getString(getActivity(),"access_token",""),name,"login",PreUtil.getString(getActivity(),"addr",""),PreUtil.getString(getActivity(),"lontitude","0"),PreUtil.getString(getActivity(),"latitude","0"));
        // This reply is read as a String and parsed by hand, so a body that is not JSON ends in
        // the JSONException branch.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("好友个人主页",""+result);
                // Both the dialog and the popup close as soon as any reply arrives, before the
                // reply is checked.
                pdialog.dismiss();
                popup.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optString("token_state").equals("1")){
                        // change_code "-1" and "-2" only show a toast, and any value other than
                        // these and "1" does nothing.
                        switch (jsonObject.optJSONObject("change_result").optString("change_code")) {
                            case "-1":
                                Toast.makeText(getActivity(), "切换马甲失败",Toast.LENGTH_LONG).show();
                                break;
                            case "-2":
                                Toast.makeText(getActivity(),"用户被冻结或不存在",Toast.LENGTH_LONG).show();
                                break;
                            case "1":
                                // The new token is stored first. The uid, username, groupid and
                                // rong_token then replace the old account's values, and the
                                // password is blanked.
                                PreUtil.putString(getActivity(),"access_token",jsonObject.optJSONObject("change_result").optString("access_token"));
                                JSONObject user=jsonObject.optJSONObject("change_result").optJSONObject("change_user");
                                PreUtil.putString(getActivity(),"uid",user.optString("uid"));
                                PreUtil.putString(getActivity(),"username",user.optString("username"));
                                PreUtil.putString(getActivity(),"password","");
                                PreUtil.putString(getActivity(),"groupid",user.optString("groupid"));
                                PreUtil.putString(getActivity(),"rong_token",jsonObject.optJSONObject("change_result").optString("rong_token"));
                                // The chat client reconnects with the new account's token and its
                                // cached user info is replaced, so chat shows the switched
                                // account. onRefresh then redraws the header from the new uid.
                                App.rongYun.connect(PreUtil.getString(getActivity(),"rong_token",""));
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreUtil.getString(getActivity(),"uid","0"), PreUtil.getString(getActivity(),"username",""), Uri.parse(ActivityUtil.getUserImg(PreUtil.getString(getActivity(),"uid","0")))));
                                onRefresh();
                                break;
                        }
                    }else{
                        // A rejected token drops to guest state and opens login with request code
                        // 10.
                        PreUtil.putString(getActivity(),"uid","0");
                        Toast.makeText(getActivity(),"快去登录吧!",Toast.LENGTH_LONG).show();
                        Intent intent=new Intent(getActivity(),LoginActivity.class);
                        startActivityForResult(intent,10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("错误","" + throwable.getMessage());
            }
            @Override
            public void onCancelled(CancelledException e) {
                // Uses the application context from x.app() rather than the fragment's activity.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onFinished() {
                // The dismiss is guarded because onSuccess may already have closed the dialog; on
                // error or cancel, this is where it closes.
                if(pdialog.isShowing()){
                    pdialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs visibility changes; the header is not refreshed when the fragment is shown
        // again.
        super.onHiddenChanged(hidden);
        if(hidden){
            Log.e("隐藏","");
        }
        else{
            Log.e("显示","");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result 1 triggers a refresh. Request code 1 is used by the
        // avatar screen and by the majia token failure, while other returns rely on onResume.
        if(requestCode==1&&resultCode==1){
            onRefresh();
        }
    }
}
