package king.expand.ljwx.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.NewsListActivity;
import king.expand.ljwx.activity.PublishActivity;
import king.expand.ljwx.activity.SearchActivity;
import king.expand.ljwx.app.App;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息Fragment
 */
public class MessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.publish)
    ImageView publish;

    //私聊
    @Bind(R.id.rong_content)
    FrameLayout rongContent;
    //评论
    @Bind(R.id.content)
    ImageView content;
    @Bind(R.id.first)
    TextView first;
    @Bind(R.id.comment)
    RelativeLayout comment;

    //提到我的
    @Bind(R.id.mention_img)
    ImageView mentionImg;
    @Bind(R.id.second)
    TextView second;
    @Bind(R.id.mention)
    RelativeLayout mention;

    //系统通知
    @Bind(R.id.system_img)
    ImageView systemImg;
    @Bind(R.id.third)
    TextView third;
    @Bind(R.id.system)
    RelativeLayout system;

    //好友通知
    @Bind(R.id.four)
    TextView four;
    @Bind(R.id.friend_img)
    ImageView friendImg;
    @Bind(R.id.friend)
    RelativeLayout friend;

    //圈内通知
    @Bind(R.id.five)
    TextView five;
    @Bind(R.id.circle_img)
    ImageView circleImg;
    @Bind(R.id.circle)
    RelativeLayout circle;

    int page=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, null);
        ButterKnife.bind(this, view);
        //刷新
        swiperefresh.setOnRefreshListener(this);
        swiperefresh.setColorSchemeResources( android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        if(PreUtil.getString(getActivity(),"uid","0").equals("0")) {
            swiperefresh.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);

        }else {
            swiperefresh.setVisibility(View.VISIBLE);
            onRefresh();
            login.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick({R.id.search,R.id.publish,R.id.login,R.id.comment,R.id.mention,R.id.system,R.id.friend,R.id.circle})
    public void onClick(View view) {
        Intent it=new Intent();
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.search://查找
                it.setClass(getActivity(), SearchActivity.class);
                startActivity(it);
                break;
            case R.id.publish://发帖
                if(PreUtil.getString(getActivity(),"uid","0").equals("0")){
                    it.setClass(getActivity(), LoginActivity.class);
                    startActivity(it);
                }else {
                    if(PreUtil.getString(getActivity(),"groupid","").equals("4")){
                        Toast.makeText(getActivity(),"暂无权限发帖",Toast.LENGTH_SHORT).show();
                    }else {
                        it.setClass(getActivity(), PublishActivity.class);
                        it.putExtra("type", "post");
                        it.putExtra("fid", "0");
                        startActivity(it);
                    }
                }
                break;
            case R.id.login:
                it.setClass(getActivity(), LoginActivity.class);
                startActivity(it);
                break;

            case R.id.comment://评论回复
                it.setClass(getActivity(), NewsListActivity.class);
                it.putExtra("title","评论回复");
                startActivity(it);
                App.newsCount-=Integer.parseInt(first.getText().toString());
                first.setText("0");
                first.setVisibility(View.GONE);
                intent.setAction("liwx_news_count");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.mention://提到我的
                it.setClass(getActivity(), NewsListActivity.class);
                it.putExtra("title","提到我的");
                startActivity(it);
                second.setVisibility(View.GONE);
                App.newsCount-=Integer.parseInt(second.getText().toString());
                second.setText("0");
                intent.setAction("liwx_news_count");
                getActivity().sendBroadcast(intent);

                break;
            case R.id.system://系统通知
                it.setClass(getActivity(), NewsListActivity.class);
                it.putExtra("title","系统通知");
                third.setVisibility(View.GONE);
                startActivity(it);
                App.newsCount-=Integer.parseInt(third.getText().toString());
                third.setText("0");
                intent.setAction("liwx_news_count");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.friend://好友通知
                it.setClass(getActivity(), NewsListActivity.class);
                it.putExtra("title","好友通知");
                startActivity(it);
                four.setVisibility(View.GONE);
                App.newsCount-=Integer.parseInt(four.getText().toString());
                four.setText("0");
                intent.setAction("liwx_news_count");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.circle://圈内通知
                it.setClass(getActivity(), NewsListActivity.class);
                it.putExtra("title","圈内通知");
                startActivity(it);
                five.setVisibility(View.GONE);
                App.newsCount-=Integer.parseInt(five.getText().toString());
                five.setText("0");
                intent.setAction("liwx_news_count");
                getActivity().sendBroadcast(intent);
                break;
        }

    }
    //Activity中加载
    @Override
    public void onStart() {
        super.onStart();
        if (getChildFragmentManager().findFragmentById(R.id.rong_content) != null) return;
        ConversationListFragment listFragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "true")
                .build();
        listFragment.setUri(uri);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.rong_content, listFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    @Override
    public void onRefresh() {
        RequestParams params=ConstantUtil.getNewsUrl(PreUtil.getString(getActivity(),"uid","0"),page,PreUtil.getString(getActivity(),"access_token","0"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("消息", "" + result);

                try {
                    JSONObject object= new JSONObject(result);
                    if(object.optString("token_state").equals("1")){
                        if(object.optJSONObject("count_data").optString("first_count").equals("0")){
                            first.setText("0");
                            first.setVisibility(View.GONE);
                        }else {
                            first.setText(object.optJSONObject("count_data").optString("first_count"));
                            first.setVisibility(View.VISIBLE);
                        }
                        if(object.optJSONObject("count_data").optString("second_count").equals("0")){
                            second.setText("0");
                            second.setVisibility(View.GONE);
                        }else {
                            second.setText(object.optJSONObject("count_data").optString("second_count"));
                            second.setVisibility(View.VISIBLE);
                        }
                        if(object.optJSONObject("count_data").optString("third_count").equals("0")){
                            third.setText("0");
                            third.setVisibility(View.GONE);
                        }else {
                            third.setText(object.optJSONObject("count_data").optString("third_count"));
                            third.setVisibility(View.VISIBLE);
                        }
                        if(object.optJSONObject("count_data").optString("fourth_count").equals("0")){
                            four.setText("0");
                            four.setVisibility(View.GONE);
                        }else {
                            four.setText(object.optJSONObject("count_data").optString("fourth_count"));
                            four.setVisibility(View.VISIBLE);
                        }
                        if(object.optJSONObject("count_data").optString("five_count").equals("0")){
                            five.setText("0");
                            five.setVisibility(View.GONE);
                        }else {
                            five.setText(object.optJSONObject("count_data").optString("five_count"));
                            five.setVisibility(View.VISIBLE);
                        }
                    }else {
                        PreUtil.putString(getActivity(),"uid","0");
                        Toast.makeText(getActivity(),"TOKEN已失效，请重新登录！",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误","" + ex.getMessage());

            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == 10) {
            if(PreUtil.getString(getActivity(),"uid","0").equals("0")) {
                swiperefresh.setVisibility(View.GONE);
                login.setVisibility(View.VISIBLE);
            }else{
                swiperefresh.setVisibility(View.VISIBLE);
                login.setVisibility(View.GONE);
                onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(PreUtil.getString(getActivity(),"uid","0").equals("0")) {
            swiperefresh.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }else {
            swiperefresh.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            onRefresh();
        }
    }
}
