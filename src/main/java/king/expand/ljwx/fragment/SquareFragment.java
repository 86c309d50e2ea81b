/*
 * Shows a pull-to-refresh list where each row pairs a topic with the member posts under it, loaded
 * page by page from the server. The XRecyclerView's refresh and load-more callbacks set the shared
 * isRefreshOrLoad flag and call getData. getData's xUtils callback reads that same flag when the
 * reply arrives, to decide whether to replace or append the adapter's rows and which progress
 * indicator to stop. Tapping a row opens TopicListActivity for that topic.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.activity.commit.TopicListActivity;
import king.expand.ljwx.adapter.SquareAdapter;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.entity.Square;
import king.expand.ljwx.entity.Topic;
import king.expand.ljwx.inter.OnItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 最新
 */
public class SquareFragment extends Fragment implements XRecyclerView.LoadingListener,OnItemClickListener {

    @Bind(R.id.xreclerview)
    XRecyclerView xreclerview;
    LinearLayoutManager mLayoutManager;
    SquareAdapter adapter;
    /**
     * Next page to request when loading more. A successful non-empty refresh resets it to 2, and
     * each non-empty load-more adds one.
     */
    int page=1;
    /**
     * Read again inside the async callback, so a second request started before the first reply
     * arrives also changes how the first reply is handled.
     */
    boolean isRefreshOrLoad=true;//刷新(true)  还是加载更多(false)
    List<Square> list;//包含话题和该话题下面的个人动态
    List<Topic> topicList;//话题
    List<Friend> friendsList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.recyclerviewlist,container,false);
         ButterKnife.bind(this,view);
         mLayoutManager=new LinearLayoutManager(getActivity());
         xreclerview.setLayoutManager(mLayoutManager);
         xreclerview.setRefreshProgressStyle(22);
         xreclerview.setLoadingMoreProgressStyle(7);
         xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
         // The listener must be registered before setRefreshing(true) below, because that call
         // invokes onRefresh on it and so fetches the first page.
         xreclerview.setLoadingListener(this);
         adapter=new SquareAdapter(getActivity());
         xreclerview.setAdapter(adapter);
         adapter.setListener(this);
         xreclerview.setRefreshing(true);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound xreclerview field back to null through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
    private  void getData(){
        RequestParams params=new RequestParams(ConstantUtil.BASE_URL + "circle/plaza");
        // Refresh always asks for page 1, while load more asks for the stored page; for example,
        // it asks for 2 right after a refresh.
        params.addQueryStringParameter("page_index",(isRefreshOrLoad ? 1 : page)+"");
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
             @Override
             public void onSuccess(String result) {
                // A fresh list for each reply, filled in the same order as topic_data.
                list =new ArrayList<>();
                 try {
                     JSONObject jsonObject=new JSONObject(result);
                     Log.e("最新",jsonObject.toString());
                     topicList= JSON.parseArray(jsonObject.optJSONArray("topic_data").toString(),Topic.class);
                     for (int i=0;i<topicList.size();i++){
                         Square square=new Square();
                         // Each topic's posts sit under a key built from its id, so a topic with
                         // topid 7 reads the array "moment_7".
                         friendsList= JSON.parseArray(jsonObject.optJSONArray("moment_"+topicList.get(i).getTopid()).toString(),Friend.class);
                         square.setTopic(topicList.get(i));
                         square.setList(friendsList);
                         list.add(i,square);
                     }
                     Log.e("长度",list.size()+"");
                     if (isRefreshOrLoad){//刷新
                         // An empty reply leaves both the rows shown and page untouched.
                         if (!list.isEmpty()) {
                             page=2;
                             adapter.getList().clear();
                             adapter.setList(list);
                             adapter.notifyDataSetChanged();
                         }
                     }else {//加载更多
                         if (!list.isEmpty()){
                             // Appends into the adapter's own list, so earlier pages stay in front
                             // of the new rows.
                             List<Square> list_in=adapter.getList();
                             list_in.addAll(list);
                             adapter.setList(list_in);
                             page++;
                         }
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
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

                 // onFinished follows success, error and cancellation alike, so the indicator that
                 // matches the flag is stopped in each case.
                 if(isRefreshOrLoad){
                     xreclerview.refreshComplete();
                 }else {
                     xreclerview.loadMoreComplete();
                 }
             }
         });
    }
    @Override
    public void onRefresh() {
        isRefreshOrLoad=true;
        getData();
    }

    @Override
    public void onLoadMore() {
        isRefreshOrLoad=false;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent=new Intent();
        intent.setClass(getActivity(),TopicListActivity.class);
        // Position runs one ahead of the list index, so the row at position 1 reads index 0.
        intent.putExtra("title",adapter.getList().get(position-1).getTopic().getTopname());
        intent.putExtra("topid",adapter.getList().get(position-1).getTopic().getTopid());
        startActivity(intent);
    }

}
