/*
 * Drives a RecyclerView whose position 0 is a header and whose later positions show newslist
 * items, shifted by one for the header. getItemViewType picks a row kind from the item's img
 * string (none, one URL, comma-separated URLs). onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder sends the holder to a bind method with the index minus one. Header state
 * (ids, vote name and picture, ad list, button list and show flags) is pushed in through setters
 * and read only when the header is bound, so it must be set before the header is rebound. Header
 * clicks go through OnClickListner, which opens activities or sends the sign-in request; news row
 * clicks go to the outside OnItemClickListener.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.InviteActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.ShopActivity;
import king.expand.ljwx.activity.VoteActivity;
import king.expand.ljwx.entity.Adver;
import king.expand.ljwx.entity.ButtonEntity;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ChangeWidgetUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.DateUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.LocalImageHolderView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<NewsEntity> newslist; //数据列表
    /**
     * Holds tids of rows already opened; a row whose tid is in this list is drawn gray. The owner
     * fills it through getSelectlist, which returns this same list object.
     */
    private  List<String> selectlist;//已点击过的列表
    private OnItemClickListener listener;
    /**
     * Shared by every news image bind: a 5dp corner radius, cropped and centre-cropped.
     */
    ImageOptions imageOptions;
    /**
     * Holds one view per banner page; a banner click is forwarded to the view at the same index in
     * its views list.
     */
    AutoScrollViewpagerAdapter adapter;

    /**
     * rid, id and uniacid go into the vote intent and URL; each starts as "0" until the owner sets
     * it.
     */
    private String rid = "0";
    private String id = "0";
    private String uniacid = "0";
    private int isFinish = 0;
    private String friendcount = "0";
    /**
     * isAdavar and isVote act as flags: 0 hides the ad banner or the vote row, any other value
     * shows it.
     */
    private int isAdavar = 0;
    private int isVote = 0;
    private  List<Adver> vplist;
    private String votename;
    private String picture;
    String url;
    /**
     * Buttons per grid page in the header's ViewPager.
     */
    int pageSize = 8;//指定每页显示的数据条数
    private List<ButtonEntity> buttonlist;

    /**
     * The lists start empty, so getItemCount returns 1 and only the header is shown until news is
     * set.
     */
    public HomeAdapter(Context context){
        this.context = context;
        this.newslist=new ArrayList<>();
        this.selectlist = new ArrayList<>();
        this.buttonlist = new ArrayList<>();
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))// 圆角图片
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        adapter = new AutoScrollViewpagerAdapter(context);
    }



    /**
     * Takes a raw List and stores the reference as the button list; its elements are used as
     * ButtonEntity objects when the header is next bound.
     */
    public void setButtonlist(List buttonlist) {
        this.buttonlist = buttonlist;
    }

    public List<String> getSelectlist() {
        return selectlist;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<NewsEntity> getNewslist() {
        return newslist;
    }

    /**
     * Replaces the list reference only; the owner must notify the adapter for the rows to change.
     */
    public void setNewslist(List<NewsEntity> newslist) {
        this.newslist = newslist;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUniacid() {
        return uniacid;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getFriendcount() {
        return friendcount;
    }

    public void setFriendcount(String friendcount) {
        this.friendcount = friendcount;
    }

    public int getIsAdavar() {
        return isAdavar;
    }

    public void setIsAdavar(int isAdavar) {
        this.isAdavar = isAdavar;
    }

    public int getIsVote() {
        return isVote;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public List<Adver> getVplist() {
        return vplist;
    }

    public void setVplist(List<Adver> vplist) {
        this.vplist = vplist;
    }

    public String getVotename() {
        return votename;
    }

    public void setVotename(String votename) {
        this.votename = votename;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.new0_item,viewGroup,false);
            viewHolder = new View0Holder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.news_item,viewGroup,false);
            viewHolder = new View1Holder(view);
        } else if(viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.news3_item,viewGroup,false);
            viewHolder = new View3Holder(view);
        }else if(viewType == -1){
            View view = LayoutInflater.from(context).inflate(R.layout.index,viewGroup,false);
            viewHolder = new Holder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The type is recomputed from the position, so it matches the holder made by
        // onCreateViewHolder for the same position.
        int type = getItemViewType(i);
        if (type == 0){
            // Subtracting one skips the header: adapter position 1 reads newslist index 0.
            bindItem0Data(viewHolder,i-1);
        }else if (type == 1){
            bindItemData(viewHolder,i-1);
        }else if (type == 2) {
            bindItemsData(viewHolder, i - 1);
        }else if (type == -1){
            bindIndex(viewHolder);
        }
    }

    // -1: 头部；0: 无图；1: 单图；2: 多图（逗号分隔）
    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives -1 (header). Position 3 reads newslist[2]: an img of null or
        // "" gives 0, "a.jpg" gives 1, and "a.jpg,b.jpg" gives 2.
        return position == 0 ?  -1 :(newslist.get(position-1).getImg()==null || newslist.get(position-1).getImg().equals("") ? 0 :(newslist.get(position-1).getImg().contains(",") ?  2 : 1));
    }

    @Override
    public int getItemCount() {
        // The header row is counted on top of the news items: an empty list gives 1, and 10 items
        // give 11.
        return newslist.size() == 0 ? 1 : newslist.size()+1;
    }

    /**
     * Rebuilds the whole header on every bind, including the banner pages and a new set of button
     * grid pages.
     */
    private void bindIndex(RecyclerView.ViewHolder viewHolder){

        Holder holder = (Holder)viewHolder;

        // Each listener keeps the header holder, so the sign path can disable and re-enable
        // signRel.
        holder.signRel.setOnClickListener(new OnClickListner(holder));
        holder.shopRel.setOnClickListener(new OnClickListner(holder));
        holder.inviteRel.setOnClickListener(new OnClickListner(holder));

        if (isAdavar == 0){
            holder.adRel.setVisibility(View.GONE);
        }else {
            holder.adRel.setVisibility(View.VISIBLE);
            // Gives the ad list to adapter so its views line up by index with the banner pages set
            // below.
            adapter.setList(vplist);
            holder.convenientBanner.setCanLoop(true);
            holder.convenientBanner.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, vplist)
                    //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自己换图片
                    .setPageIndicator(new int[]{R.drawable.page_indicator_f, R.drawable.page_indicator_n})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    //点击广告：打开帖子或网页（AutoScrollViewpagerAdapter 中每页的点击）
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The banner position indexes adapter.views, so that list needs at
                            // least as many entries as vplist has pages.
                            adapter.views.get(position).performClick();
                        }
                    });
        }
        if (isVote == 0){
            holder.voteLayout.setVisibility(View.GONE);
        }else {
            holder.voteLayout.setVisibility(View.VISIBLE);
            // The vote name is shown with a "[投票]" prefix.
            holder.voteName.setText("[投票]"+votename);
        }
        // The picture loads whether or not the vote row is visible; a half-size thumbnail is shown
        // first, with no fade animation.
        Glide.with(context)
                .load(picture)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(holder.voteImg);
        // The vote row and its image get separate listeners; both open VoteActivity.
        holder.voteLayout.setOnClickListener(new OnClickListner(holder));
        holder.voteImg.setOnClickListener(new OnClickListner(holder));

        // Example: 10 buttons with pageSize 8 give ceil(1.25) = 2 pages; no buttons give 0 pages
        // and an empty pager.
        int pageCount = (int) Math.ceil( buttonlist.size() * 1.0 / pageSize);
        //初始化页面集合
        List<View> viewpagerList = new ArrayList<View>();
        RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) holder.viewpage.getLayoutParams();
        // These heights are raw pixels set on the layout params: 160 when there are more than four
        // buttons, otherwise 80.
        if(buttonlist.size()>4){
            linearParams.height =80*2;// 按钮多于4个时显示两行
        }else{
            linearParams.height =80;// 一行
        }
        Log.e("按钮长度",""+buttonlist.size());
        holder.viewpage.setLayoutParams(linearParams);
        //设置每页的数据源
        for (int i=0 ; i<pageCount ; i++) {
            // The page is inflated against the pager only for layout params and is not attached;
            // the ViewPagers adapter receives it in viewpagerList.
            View view = LayoutInflater.from(context).inflate(R.layout.gridview,holder.viewpage,false);
            GridView grid = (GridView) view.findViewById(R.id.grid);
            // Each grid adapter gets the full button list plus its page index i.
            GridAadpter gridAdapter= new GridAadpter(context,buttonlist,i);
            grid.setAdapter(gridAdapter);
            viewpagerList.add(view);
        }
        // The page indicator appears only when there are two or more pages.
        if (viewpagerList.size()>1){
            holder.btnindicator.setVisibility(View.VISIBLE);
        }else {
            holder.btnindicator.setVisibility(View.GONE);
        }
        holder.viewpage.setAdapter(new ViewPagers(viewpagerList));
        // The indicator is linked after the pager has its adapter.
        holder.btnindicator.setViewPager(holder.viewpage);
    }

    /**
     * position is already the newslist index (adapter position minus one).
     */
    private void bindItem0Data(RecyclerView.ViewHolder viewHolder, int position) {

        final View0Holder holder = (View0Holder) viewHolder;

        NewsEntity news = newslist.get(position);
        // Holders are recycled, so colours are reset to black first; otherwise a grayed row would
        // pass its gray to a fresh item.
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsTitle);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsAuthor);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsTime);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsComment);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsSee);

        // Linear scan by tid; the first match turns all five texts gray and stops.
        for (int i = 0;i < getSelectlist().size();i++){
            if (getSelectlist().get(i).equals(news.getTid())){
                Log.e("当前灰色的事",""+position);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsTitle);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsAuthor);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsComment);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsTime);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsSee);
                break;
            }
        }

        // The title is parsed as HTML, so tags in it are rendered rather than shown.
        holder.newsTitle.setText(Html.fromHtml(news.getTitle(),null,null));
        holder.newsAuthor.setText(news.getAuthor());
        holder.newsTime.setText(DateUtil.getStandardDate(news.getDateline()));
        holder.newsSee.setText(news.getViews());
        holder.newsComment.setText(news.getReplys());

        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows later layout changes, and
                    // it includes the header: the first news row reports 1, not 0.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,position);
                }
            });
        }

    }

    /**
     * Same colour reset, gray marking and click wiring as bindItem0Data, plus the single image.
     */
    private void bindItemData(RecyclerView.ViewHolder viewHolder, int position) {

        final View1Holder holder = (View1Holder) viewHolder;

        NewsEntity news = newslist.get(position);

        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsTitle);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsAuthor);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsTime);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsComment);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsSee);
        for (int i = 0;i < getSelectlist().size();i++){
            if (getSelectlist().get(i).equals(news.getTid())){
                Log.e("当前灰色的事",""+position);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsTitle);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsAuthor);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsComment);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsTime);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsSee);
                break;
            }
        }

        holder.newsTitle.setText(Html.fromHtml(news.getTitle(),null,null));
        holder.newsAuthor.setText(news.getAuthor());
        holder.newsTime.setText(DateUtil.getStandardDate(news.getDateline()));
        holder.newsSee.setText(news.getViews());
        holder.newsComment.setText(news.getReplys());
        // A gray background stays in place while the image is fetched or if it fails.
        holder.newsImg.setBackgroundColor(0xffc8c6c6);
        x.image().bind(holder.newsImg, news.getImg(), imageOptions);
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,position);
                }
            });
        }

    }

    /**
     * Same text and click handling as the other row binds, with up to three images taken from the
     * comma-separated img string.
     */
    private void bindItemsData(RecyclerView.ViewHolder viewHolder, int position) {

        final View3Holder holder = (View3Holder) viewHolder;

        NewsEntity news = newslist.get(position);

        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsTitle);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsAuthor);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsTime);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsComment);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black,holder.newsSee);
        for (int i = 0;i < getSelectlist().size();i++){
            if (getSelectlist().get(i).equals(news.getTid())){
                Log.e("当前灰色的事",""+position);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsTitle);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsAuthor);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsComment);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsTime);
                ChangeWidgetUtil.changeTextViewTextColor(context, R.color.gray,holder.newsSee);
                break;
            }
        }

        holder.newsTitle.setText(Html.fromHtml(news.getTitle(),null,null));
        holder.newsAuthor.setText(news.getAuthor());
        holder.newsTime.setText(DateUtil.getStandardDate(news.getDateline()));
        holder.newsSee.setText(news.getViews());
        holder.newsComment.setText(news.getReplys());
        // All three cells get the gray background first, so an empty third cell still shows gray.
        holder.images1.setBackgroundColor(0xffc8c6c6);
        holder.images3.setBackgroundColor(0xffc8c6c6);
        holder.images2.setBackgroundColor(0xffc8c6c6);
        // The multi-image row shows the first three comma-separated URLs; with two the third cell
        // stays empty, and any beyond the third are ignored.
        String[] images = news.getImg().split(",");
        x.image().bind(holder.images1, images[0], imageOptions);
        x.image().bind(holder.images2, images[1], imageOptions);
        x.image().bind(holder.images3, images.length > 2 ? images[2] : null, imageOptions);
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,position);
                }
            });
        }

    }

    /**
     * 签到
     */
    private void sign(final king.expand.ljwx.adapter.Holder holder) {
        // signRel stays disabled for the whole request, so repeated taps do not send a second sign
        // request; onFinished re-enables it.
        holder.signRel.setEnabled(false);
        // The request uses the stored uid (default "0") and access token from preferences.
        RequestParams params = ConstantUtil.getQDUrl(PreUtil.getString(context, "uid" ,"0") ,PreUtil.getString(context, "access_token" ,""));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // token_state "0" means the token is no longer valid: the user is told and
                // LoginActivity is opened. Other values apart from "1" do nothing.
                if(result.optString("token_state").equals("0")) {
                    Toast.makeText(context, "TOKEN已失效，请重新登录！", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else if(result.optString("token_state").equals("1")){
                    // The server's sign_result text is shown as is; only two known texts lead to a
                    // stored mark.
                    Toast.makeText(context, result.optString("sign_result"), Toast.LENGTH_LONG).show();
                    if (result.optString("sign_result").contains("签到成功")) {
                        // Both a new sign-in and an already-signed reply store the first ten
                        // characters of the formatted current time plus the uid under "sign".
                        PreUtil.putString(context, "sign", DateUtil.timeStampTpDate(System.currentTimeMillis() + "").substring(0, 10) + PreUtil.getString(context,"uid" ,"0"));
                    }else if(result.optString("sign_result").contains("今天已经签到过了哦")){
                        PreUtil.putString(context, "sign", DateUtil.timeStampTpDate(System.currentTimeMillis() + "").substring(0, 10)+PreUtil.getString(context,"uid" ,"0"));
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only show a toast; the button is re-enabled in onFinished.
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error here, so the button comes back
                // either way.
                holder.signRel.setEnabled(true);
            }
        });
    }

    /**
     * One click handler for the header views; it dispatches on the clicked view's id.
     */
    class OnClickListner implements View.OnClickListener{

        private king.expand.ljwx.adapter.Holder holder;
        public OnClickListner(king.expand.ljwx.adapter.Holder holder){
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.vote_layout:
                case R.id.vote_img:
                    Intent intent = new Intent();
                    intent.setClass(context, VoteActivity.class);
                    // Both branches open VoteActivity with the same title, ids and URL; only the
                    // vote_layout branch also passes the picture as sharepic.
                    if (v.getId() == R.id.vote_layout){
                        intent.putExtra("title",votename);
                        intent.putExtra("actid",id);
                        intent.putExtra("rid",rid);
                        intent.putExtra("uniacid",uniacid);
                        intent.putExtra("sharepic",picture);
                         // The URL is stored in the url field and built from BASE_URL, rid, id (as
                         // actid) and the stored username.
                         url = ConstantUtil.BASE_URL + "wx/home?rid="+rid+"&actid="+id+"&nickname="+ PreUtil.getString(context,"username" ,"");
                        intent.putExtra("url",url);
                        context.startActivity(intent);
                    }else {
                        intent.putExtra("title",votename);
                        intent.putExtra("actid",id);
                        intent.putExtra("rid",rid);
                        intent.putExtra("uniacid",uniacid);
                         url = ConstantUtil.BASE_URL + "wx/home?rid="+rid+"&actid="+id+"&nickname="+ PreUtil.getString(context,"username" ,"");
                        intent.putExtra("url",url);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.sign_rel:
                    // A uid of "0" (the default) counts as not logged in, so a dialog offers to
                    // open LoginActivity instead of signing in.
                    if (PreUtil.getString(context, "uid" ,"0").equals("0")){
                        final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧","登录","取消");
                        login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        // Showing the dialog casts context to FragmentActivity, so this adapter
                        // needs one as its context.
                        login.show(((FragmentActivity)context).getSupportFragmentManager(),"login");
                    }else {
                        // Disabled here before sign() is called, which disables it again and
                        // re-enables it when the request finishes.
                        holder.signRel.setEnabled(false);
                        sign(holder);
                    }

                    break;
                case R.id.shop_rel:
                    Intent shopIntent = new Intent();
                    shopIntent.setClass(context,ShopActivity.class);
                    // The shop screen gets a fixed title extra; the invite screen below gets no
                    // extras.
                    shopIntent.putExtra("title","商城");
                    context.startActivity(shopIntent);
                    break;
                case R.id.invite_rel:
                    Intent inviteIntent = new Intent();
                    inviteIntent.setClass(context, InviteActivity.class);
                    context.startActivity(inviteIntent);
                    break;
            }
        }
    }

    /**
     * Row holder for items with no image; ButterKnife.bind fills the annotated fields through the
     * matching ViewBinder class.
     */
    static class View0Holder extends RecyclerView.ViewHolder{

        @Bind(R.id.news_title)
        TextView newsTitle;
        @Bind(R.id.news_author)
        TextView newsAuthor;
        @Bind(R.id.news_time)
        TextView newsTime;
        @Bind(R.id.news_see)
        TextView newsSee;
        @Bind(R.id.news_comment)
        TextView newsComment;

        public View0Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * Row holder for items with a single image; newsItem is bound but the adapter does not read
     * it.
     */
    static class View1Holder extends RecyclerView.ViewHolder{

        @Bind(R.id.news_img)
        ImageView newsImg;
        @Bind(R.id.news_title)
        TextView newsTitle;
        @Bind(R.id.news_author)
        TextView newsAuthor;
        @Bind(R.id.news_time)
        TextView newsTime;
        @Bind(R.id.news_see)
        TextView newsSee;
        @Bind(R.id.news_item)
        LinearLayout newsItem;
        @Bind(R.id.news_comment)
        TextView newsComment;

        public View1Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * Row holder for items with several images, with three image cells inside the images
     * container.
     */
    static class View3Holder extends RecyclerView.ViewHolder{

        @Bind(R.id.news_title)
        TextView newsTitle;
        @Bind(R.id.images1)
        ImageView images1;
        @Bind(R.id.images2)
        ImageView images2;
        @Bind(R.id.images3)
        ImageView images3;
        @Bind(R.id.images)
        LinearLayout images;
        @Bind(R.id.news_author)
        TextView newsAuthor;
        @Bind(R.id.news_time)
        TextView newsTime;
        @Bind(R.id.news_see)
        TextView newsSee;
        @Bind(R.id.news_comment)
        TextView newsComment;

        public View3Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
}
