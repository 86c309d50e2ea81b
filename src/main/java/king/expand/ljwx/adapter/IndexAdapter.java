/*
 * Feeds a RecyclerView list of NewsEntity rows, choosing one of four layouts per row: text-only,
 * single image, multiple images or draft. Each row's image field decides which news layout it
 * gets, unless flag forces drafts. A parallel isSelect list holds one checkbox state per entry;
 * setList and initData rebuild it, and onCheckedChanged updates it and reports the checked count
 * to the handler given through setHandler. The internal handler returned by getHandler switches
 * delete mode on or off and redraws every row, which shows or hides the checkboxes.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ChangeWidgetUtil;
import king.expand.ljwx.utils.DateUtil;
import king.expand.ljwx.utils.FaceUtil;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private  Context context;
    private  List<NewsEntity> newslist;
    private OnItemClickListener listener;
    /**
     * Tids of entries drawn in gray: any row whose tid is in this list has its texts recolored
     * after the black reset.
     */
    private List<String> selectlist;
    private Handler mhandler;
    /**
     * A value of 1 makes every row use the draft layout, whatever its images.
     */
    private int flag=0;
    private int del_state = 0;// 当del_state=1表示正在删除(状态)
    /**
     * Checkbox state per entry, index-aligned with newslist. getTotal and the binders read it by
     * position, so it must be as long as the list.
     */
    public List<Boolean> isSelect;
    /**
     * Returns the live list rather than a copy; additions take effect only when the affected rows
     * are bound again.
     */
    public List<String> getSelectlist() {
        return selectlist;
    }
    public void setListener(king.expand.ljwx.inter.OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Returns the live list; adding or removing entries through it without calling initData leaves
     * isSelect at its old length.
     */
    public List<NewsEntity> getList() {
        return newslist;
    }
    /**
     * Starts with empty lists, so the closing initData call leaves isSelect empty until setList
     * supplies data.
     */
    public IndexAdapter(Context context) {
        this.context=context;
        newslist=new ArrayList<NewsEntity>();
        selectlist=new ArrayList<String>();
        isSelect = new ArrayList<Boolean>();
        // One options object is shared by every image bind in all row types.
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5F))//圆角
                .setCrop(true)// 是否对图片进行裁剪
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        initData();
    }
    ImageOptions imageOptions;
    /**
     * One false per entry: every new list resets the selection.
     */
    public void initData() {
        // Clearing first drops the states of the previous list, so a list of 3 entries loaded
        // after one of 5 yields exactly three false entries.
        getIsSelect().clear();
        for (int i = 0; i < newslist.size(); i++) {
            getIsSelect().add(i, false);
            // 删除选择 状态重置
        }
    }
    public List<Boolean> getIsSelect() {
        return isSelect;    }
    /**
     * Returns the adapter's own handler that switches delete mode, not the one stored by
     * setHandler. Sending it what=1 shows the checkboxes, and any other what hides them.
     */
    public Handler getHandler() {
        return handler;
    }
    /**
     * Stores the handler that onCheckedChanged notifies with what=1 and the checked count; it must
     * be set before any checkbox can change.
     */
    public void setHandler(Handler handler) {
        this.mhandler = handler;
    }

    /**
     * Replaces the state list as a whole; the new list must hold at least one Boolean per news
     * entry, because the binders and getTotal index it by position.
     */
    public void setIsSelect(List<Boolean> isSelect) {
        this.isSelect = isSelect;
    }
    /**
     * Adopts the given list itself, not a copy, and resets every checkbox to unchecked through
     * initData; it does not notify RecyclerView itself.
     */
    public void setList(List<NewsEntity> list)
    {
        this.newslist=list;
        initData();
    }
    public void setFlag(int flag)
    {
        this.flag=flag;
    }
    public int getFlag()
    {
        return this.flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type to a layout and holder: 0 to new0_item/View0Holder, 1 to
        // news_item/View1Holder, 2 to news3_item/View3Holder and 3 to draft_item/DraftHolder.
        // Inflating with the parent but attachToRoot false keeps the parent's layout params
        // without adding the view, which RecyclerView does itself.
        RecyclerView.ViewHolder holder = null;
        if(viewType==0)
        {
            View view= LayoutInflater.from(context).inflate(R.layout.new0_item, parent, false);
            holder=new View0Holder(view);
        }
        else if(viewType == 1){
            View view=LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
            holder=new View1Holder(view);
        }
        else if(viewType == 2){
            View view=LayoutInflater.from(context).inflate(R.layout.news3_item, parent, false);
            holder=new View3Holder(view);
        }
        else if(viewType == 3){
            View view=LayoutInflater.from(context).inflate(R.layout.draft_item, parent, false);
            holder=new DraftHolder(view);
        }
        return holder;
    }
    /**
     * Single-image row; ButterKnife.bind in the constructor fills the annotated fields from the
     * inflated view.
     */
    static class View1Holder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.check)
        CheckBox check;

        public View1Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Row with three image cells and no checkbox, so it has no selection state in delete mode.
     */
    static class View3Holder extends RecyclerView.ViewHolder {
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

        public View3Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    static class View0Holder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.check)
        CheckBox check;

        public View0Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Draft row; bindDraftData fills the title and time and drives the checkbox, leaving text
     * unchanged.
     */
    static class DraftHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.check)
        CheckBox check;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        DraftHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Drafts win whenever flag is 1. Otherwise the image string decides: null or empty gives
        // 0, a single value with no comma such as "a.jpg" gives 1, and "a.jpg,b.jpg" gives 2.
        int viewtype = 0;
        if(flag==1){
            return 3;
        }
        if(flag==2){
            return 4;
        }
        else {
            if (newslist.get(position).getImg() != null && !newslist.get(position).getImg().equals("") && !newslist.get(position).getImg().contains(",")) {
                viewtype = 1;
            } else if (newslist.get(position).getImg() != null && !newslist.get(position).getImg().equals("") && newslist.get(position).getImg().contains(",")) {
                viewtype = 2;
            } else {
                viewtype = 0;
            }
            return viewtype;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type rule used when the holder was created, so each binder can
        // cast the holder without checking.
        int type=getItemViewType(position);
        if(type == 0){
            bindItem0Data(holder,position);
        }
        else if(type == 1){
            bindItemData(holder,position);
        }
        else if(type == 2){
            bindItemsData(holder,position);
        }
        else if(type == 3){
            bindDraftData(holder,position);
        }
    }

    @Override
    public int getItemCount() {
        return newslist.size()==0?0:newslist.size();
    }
    /**
     * 渲染列表模式
     * @param holder
     * @param position
     */
    private void bindItem0Data(RecyclerView.ViewHolder holder,int position) {
        // Resetting all five texts to black comes first because holders are recycled; without it,
        // a row reusing a grayed holder would stay gray.
        final View0Holder holder1= (View0Holder) holder;
        final NewsEntity news=newslist.get(position);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsTitle);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsAuthor);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsTime);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsComment);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsSee);
        // Linear search of selectlist for this row's tid; the first match grays the texts and
        // stops the search.
        for(int i=0;i<getSelectlist().size();i++)
        {
            if(getSelectlist().get(i).equals(news.getTid())) {
                Log.e("当前灰色的事", position + "");
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsTitle);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsAuthor);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsComment);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsTime);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsSee);
                break;
            }
        }
        // The title passes through FaceUtil.Countreplace and is then parsed as HTML with no image
        // getter or tag handler.
        holder1.newsTitle.setText(Html.fromHtml(FaceUtil.Countreplace(news.getTitle()),null,null));
        holder1.newsAuthor.setText(news.getAuthor());
        holder1.newsTime.setText(DateUtil.getStandardDate(news.getDateline()));
        holder1.newsSee.setText(news.getViews());
        holder1.newsComment.setText(news.getReplys());
        //设置RecyclerView的监听事件
        if (del_state == 1) {
            holder1.check.setVisibility(View.VISIBLE);
            // The tag is set before setChecked, so a listener left on a recycled checkbox writes
            // to this row's slot and stores the value that slot already holds.
            holder1.check.setTag(position);
            holder1.check.setChecked(getIsSelect().get(position)); //设置CheckBox的值
            // The adapter itself handles every checkbox and uses the tag to find the position.
            holder1.check.setOnCheckedChangeListener(this);
        } else{
            holder1.check.setVisibility(View.GONE);
            if (listener != null) {
                // A new click listener is attached on each bind outside delete mode. The position
                // is read at click time with getLayoutPosition, and one is subtracted before it
                // reaches the listener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder1.getLayoutPosition();
                        listener.onItemClick(holder1.itemView, position - 1);
                    }
                });
            }
        }

    }
    /**
     * 渲染单图模式
     * @param holder
     * @param position
     */
    private void bindItemData(RecyclerView.ViewHolder holder,int position) {
        // Same steps as bindItem0Data plus the image: colors are reset, the selectlist gray check
        // runs, the texts are set, then the checkbox or click handling is applied.
        final View1Holder holder1= (View1Holder) holder;
        final NewsEntity news=newslist.get(position);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsTitle);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsAuthor);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsTime);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsComment);
        ChangeWidgetUtil.changeTextViewTextColor(context, R.color.black, holder1.newsSee);

        for(int i=0;i<getSelectlist().size();i++)
        {
            if(getSelectlist().get(i).equals(news.getTid())) {
                Log.e("当前灰色的事", position + "");
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsTitle);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsAuthor);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsComment);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsTime);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsSee);
                break;
            }
        }
        holder1.newsTitle.setText(Html.fromHtml(FaceUtil.Countreplace(news.getTitle()),null,null));
        holder1.newsAuthor.setText(news.getAuthor());
        holder1.newsTime.setText(DateUtil.getStandardDate(news.getDateline()));
        holder1.newsSee.setText(news.getViews());
        holder1.newsComment.setText(news.getReplys());
        // The gray background shows behind the image cell while xUtils loads the image into it
        // with the shared rounded, cropped options.
        holder1.newsImg.setBackgroundColor(0xFFC8C6C6);
        x.image().bind(holder1.newsImg, news.getImg(), imageOptions);
        //设置RecyclerView的监听事件
        if (del_state == 1) {
            holder1.check.setVisibility(View.VISIBLE);
            holder1.check.setTag(position);
            holder1.check.setChecked(getIsSelect().get(position)); //设置CheckBox的值
            holder1.check.setOnCheckedChangeListener(this);
        } else{
            holder1.check.setVisibility(View.GONE);
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder1.getLayoutPosition();
                        listener.onItemClick(holder1.itemView, position - 1);
                    }
                });
            }
        }

    }
    /**
     * 渲染对象item3模式
     * @param holder
     * @param position
     */
    private void bindItemsData(final RecyclerView.ViewHolder holder, int position) {
        // Like the single-image binder but with three cells and no delete-mode branch: the click
        // listener is attached whenever a listener exists, even while del_state is 1.
        final View3Holder holder1= (View3Holder) holder;
        final NewsEntity news=newslist.get(position);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsTitle);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsAuthor);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsTime);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsComment);
        ChangeWidgetUtil.changeTextViewTextColor(context,R.color.black,holder1.newsSee);

        for(int i=0;i<getSelectlist().size();i++)
        {
            if(getSelectlist().get(i).equals(news.getTid())) {
                Log.e("当前灰色的事", position + "");
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsTitle);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsAuthor);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsComment);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsTime);
                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.gray,holder1.newsSee);
                break;
            }
        }
        holder1.newsTitle.setText(Html.fromHtml(FaceUtil.Countreplace(news.getTitle()),null,null));
        holder1.newsAuthor.setText(news.getAuthor());
        holder1.newsTime.setText(DateUtil.getStandardDate(news.getDateline()));
        holder1.newsSee.setText(news.getViews());
        holder1.newsComment.setText(news.getReplys());
        // Shows the first three comma-separated entries; with two ("a,b") the third cell stays
        // empty, and entries after the third are ignored.
        String[] images = news.getImg().split(",");
        // Each cell gets the gray backdrop before its image is requested.
        holder1.images1.setBackgroundColor(0xFFC8C6C6);
        holder1.images3.setBackgroundColor(0xFFC8C6C6);
        holder1.images2.setBackgroundColor(0xFFC8C6C6);
        x.image().bind(holder1.images1, images[0], imageOptions);
        x.image().bind(holder1.images2, images[1], imageOptions);
        x.image().bind(holder1.images3, images.length > 2 ? images[2] : null, imageOptions);
        //设置RecyclerView的监听事件
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder1.getLayoutPosition();
                    listener.onItemClick(holder1.itemView, position - 1);
                }
            });
        }
    }
    /**
     * 渲染草稿模式
     * @param holder
     * @param position
     */
    private void bindDraftData(RecyclerView.ViewHolder holder, int position) {
        // Draft titles are set as plain text after FaceUtil.Countreplace, without the HTML parsing
        // used for news rows, and drafts get no gray marking.
        final DraftHolder holder1= (DraftHolder) holder;
        NewsEntity news=newslist.get(position);
        holder1.title.setText(FaceUtil.Countreplace(news.getTitle()));
        holder1.time.setText(DateUtil.getStandardDate(news.getDateline()));
        holder1.check.setTag(position);

        // Same delete-mode switch as the news binders: a visible checkbox backed by isSelect, or a
        // hidden checkbox with a click listener.
        if (del_state == 1) {
            holder1.check.setVisibility(View.VISIBLE);
            holder1.check.setTag(position);
            holder1.check.setChecked(getIsSelect().get(position)); //设置CheckBox的值
            holder1.check.setOnCheckedChangeListener(this);
        } else{
            holder1.check.setVisibility(View.GONE);
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder1.getLayoutPosition();
                        listener.onItemClick(holder1.itemView,position - 1);
                    }
                });
            }
        }

    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the adapter. Redrawing every row is what makes the binders show or hide the
     * checkboxes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 1 enters delete mode; any other code, for example 0, leaves it.
            if (msg.what == 1) {
                del_state = 1;
                notifyDataSetChanged();
            } else {
                del_state = 0;
                notifyDataSetChanged();
            }
        }
    };
    /**
     * The tag holds the position set during binding, so pos indexes isSelect directly. The new
     * total travels as the message's obj with what=1; with two of five boxes checked, obj is 2.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int pos = (int) buttonView.getTag();
        getIsSelect().set(pos, isChecked);
        mhandler.sendMessage(mhandler.obtainMessage(1, getTotal()));
    }

    /**
     * Counts the true entries among the first newslist.size() states, so [true,false,true] gives
     * 2; isSelect must be at least that long.
     */
    private int getTotal() {
        int total = 0;
        for (int i = 0; i < newslist.size(); i++) {
            if (getIsSelect().get(i))
                total+=1;
        }
        return total;
    }
}
