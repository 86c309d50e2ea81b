/*
 * Shows the home feed in an XRecyclerView backed by HomeAdapter. onCreateView binds views, sets up
 * the list and starts a refresh. onRefresh posts for the first page and loads banners, forum
 * buttons, an optional vote block and news into the adapter. onLoadMore appends later pages. The
 * fields page, isRefreshOrLoad and pos are shared across these callbacks. A tapped item opens
 * DetailActivity for a result, and onActivityResult then removes that item or records its tid in
 * the adapter's select list.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.activity.MyActivity;
import king.expand.ljwx.activity.SearchActivity;
import king.expand.ljwx.adapter.HomeAdapter;
import king.expand.ljwx.app.App;
import king.expand.ljwx.entity.Adver;
import king.expand.ljwx.entity.ButtonEntity;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IndexFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener,XRecyclerView.LoadingListener{


    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView.
     */
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.person)
    ImageView person;
    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    JsonObjectTask task;
    LinearLayoutManager mLayoutManager;
    HomeAdapter adapter;
    List<Adver> vplist;
    /**
     * Raw list reused by both request callbacks to hold the most recently parsed page of
     * NewsEntity items.
     */
    List list;
    /**
     * Next page number for onLoadMore. A refresh loads page 1 itself, so it resets this to 2.
     */
    int page=1;
    @Bind(R.id.title)
    TextView title;

    /**
     * onRefresh sets it true and onLoadMore sets it false. The shared onFinished logic reads it to
     * choose between refreshComplete and loadMoreComplete.
     */
    boolean isRefreshOrLoad = true;

    private List<ButtonEntity> buttonlist;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_index, null);

        // This must run before xreclerview is used below, because bind is what assigns that field.
        ButterKnife.bind(this, view);


        mLayoutManager = new LinearLayoutManager(getActivity());
        xreclerview.setLayoutManager(mLayoutManager);
        xreclerview.setRefreshProgressStyle(22);
        xreclerview.setLoadingMoreProgressStyle(7);
        xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xreclerview.setLoadingListener(this);
        xreclerview.setItemAnimator(new DefaultItemAnimator());
         adapter = new HomeAdapter(getActivity());
        xreclerview.setAdapter(adapter);
        setUpOnItemClickListener();



        // Puts the list into its refreshing state as the last setup step, after the listener and
        // adapter are in place.
        xreclerview.setRefreshing(true);
        return view;
    }

    /**
     * Registers this fragment as the adapter's item listener, so taps reach onItemClick.
     */
    private void setUpOnItemClickListener() {

        adapter.setListener(this);
        }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

        isRefreshOrLoad = true;

        // The stored uid falls back to "0" when none is saved.
        RequestParams params = ConstantUtil.getIndexUrl(1, PreUtil.getString(getActivity(),"uid","0"));

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {

                Log.e("首页",jsonObject.toString());
                // Page 1 is now loaded, so the next load-more asks for page 2.
                page=2;
                xreclerview.refreshComplete();


                // Both URLs are overwritten in App's static fields on every successful refresh.
                App.url =  jsonObject.optString("web_url");
                App.shareurl= jsonObject.optString("share_url");

                // The count is stored in App.newsCount before the broadcast goes out. No broadcast
                // is sent when counts_data is zero or absent, because optInt returns 0 in that
                // case.
                if(jsonObject.optInt("counts_data")>0){

                    Log.e("消息",""+jsonObject.optInt("counts_data"));
                    App.newsCount=jsonObject.optInt("counts_data");
                    Intent intent= new Intent();
                    intent.setAction("liwx_news_count");
                    getActivity().sendBroadcast(intent);
                }
                title.setText(jsonObject.optString("app_title"));

                vplist=JSON.parseArray(jsonObject.optJSONArray("adver_data").toString(),Adver.class);
                buttonlist=JSON.parseArray(jsonObject.optJSONArray("forum_data").toString(),ButtonEntity.class);
                adapter.setButtonlist(buttonlist);



                // isAdavar is set to 1 only when there is at least one banner. vplist is handed to
                // the adapter only in that case.
                if(vplist.isEmpty()){

                    adapter.setIsAdavar(0);

                }else {
                    adapter.setIsAdavar(1);
                    adapter.setVplist(vplist);
                }



                // optJSONObject returns null when vote_data is absent or is not an object, which
                // turns the vote block off with 0.
                if(jsonObject.optJSONObject("vote_data")==null){

                    adapter.setIsVote(0);

                }else {
                    adapter.setIsVote(1);
                    adapter.setVotename(jsonObject.optJSONObject("vote_data").optString("title"));
                    adapter.setRid(jsonObject.optJSONObject("vote_data").optString("rid"));
                    adapter.setId(jsonObject.optJSONObject("vote_data").optString("id"));
                    adapter.setUniacid(jsonObject.optJSONObject("vote_data").optString("uniacid"));
                    adapter.setPicture(jsonObject.optJSONObject("vote_data").optString("picture"));
                }



                list= JSON.parseArray(jsonObject.optJSONArray("news_post").toString(),NewsEntity.class);

                // An empty news_post array leaves the existing items on screen. Otherwise the
                // adapter's list is cleared and replaced.
                if(!list.isEmpty()){

                    adapter.getNewslist().clear();
                    adapter.setNewslist(list);

                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // For example, this callback follows onRefresh, so the flag is normally true and
                // the pull-to-refresh header is closed.
                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });

    }

    @Override
    public void onLoadMore() {

        isRefreshOrLoad = false;

        // This uses the page counter and a different URL builder from onRefresh.
        RequestParams params = ConstantUtil.getIndexPageUrl(page, PreUtil.getString(getActivity(),"uid","0"));

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {


                xreclerview.loadMoreComplete();

                list= JSON.parseArray(jsonObject.optJSONArray("news_post").toString(),NewsEntity.class);

                // page advances only when items came back. For example, with page at 2, ten items
                // make it 3, while an empty reply keeps it at 2, so the next pull asks for the
                // same page again.
                if(!list.isEmpty()){

                    // New items are appended to the adapter's own list, which is then set back.
                    List list_in= adapter.getNewslist();
                    list_in.addAll(list);
                    adapter.setNewslist(list_in);

                    page++;
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

                Log.e("上传","完成");

                if (isRefreshOrLoad) {
                    xreclerview.refreshComplete();
                } else {
                    xreclerview.loadMoreComplete();
                }
            }
        });



    }
    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent();
        intent.setClass(getActivity(),DetailActivity.class);
        // The tapped position is shifted by two to index the news list, so position 2 maps to item
        // 0.
        intent.putExtra("news",(Serializable) adapter.getNewslist().get(position-2));
        pos = position-2;
        // Request code 1 is the one checked in onActivityResult.
        startActivityForResult(intent,1);
         Log.e("错误",""+(position));
    }

    /**
     * Index into the adapter's news list of the last item opened. onActivityResult relies on it.
     */
    int pos = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result code 5 drops the opened item from the list.
        if(requestCode == 1 && resultCode == 5){


            adapter.getNewslist().remove(pos);
            adapter.notifyDataSetChanged();

        }else if(requestCode == 1 && resultCode == 3){
            // For result code 3, the select list is scanned linearly for the item's tid. If i
            // reaches size, no match was found. For example, with ["a","b"] a tid of "b" breaks at
            // i = 1 and nothing is added, while "c" runs i to 2 and is appended.
            int i= 0;
            for (;i<adapter.getSelectlist().size();i++){

                if(adapter.getSelectlist().get(i).equals(adapter.getNewslist().get(pos).getTid())){

                    break;
                }
            }

            if(i == adapter.getSelectlist().size()){
                adapter.getSelectlist().add(adapter.getNewslist().get(pos).getTid());
                adapter.notifyDataSetChanged();
            }
         }
    }

    /**
     * ButterKnife wires both icons to this method. The view id picks the activity to start.
     */
    @OnClick({R.id.search,R.id.person})
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()){
            case R.id.search:
                intent.setClass(getActivity(),SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.person:
                intent.setClass(getActivity(),MyActivity.class);
                startActivity(intent);
                break;
        }
    }
}
