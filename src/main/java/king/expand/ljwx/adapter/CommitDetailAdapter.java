/*
 * Fills a RecyclerView with comment rows. Each Comment in list is shown with its username, its
 * message after emoji conversion, an optional blue "reply to" prefix, its dateline and an avatar
 * loaded by Glide. getItemViewType returns 1 for every position, so onCreateViewHolder inflates
 * content_item into a CommentHolder and onBindViewHolder passes each position, unchanged, to
 * bindCommentData as the index into list. The friend fields and the image list feed the type-0
 * header binding into a CommentIndexHolder. setList stores the list without calling
 * notifyDataSetChanged, so the caller must refresh the adapter afterwards.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Comment;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.FaceUtil;

public class CommitDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    private Context context;

    /**
     * Rows shown by the adapter. getItemCount returns its size and bindCommentData indexes it
     * directly by adapter position. It starts empty, so the count is 0 until setList is called.
     */
    private List<Comment> list;

    String friendPic;
    String friendName;
    String friendTime;
    String friendMessage;
    String status = "0";

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    private OnItemClickListener listener;

    private FaceUtil faceUtil;

    PictureAdapter1 adapter1;
    List imagelist;
    List uplist;
    /**
     * A 0/1 flag. Only the value 1 makes the header binding attach adapter1 and hand it imagelist.
     */
    int isImage = 0;

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    int isUp = 0;
    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public List<Comment> getList() {
        return list;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller triggers the
     * refresh. The list must not be null, because getItemCount calls size() on it.
     */
    public void setList(List<Comment> list) {
        this.list = list;
    }

    public String getFriendPic() {
        return friendPic;
    }

    public void setFriendPic(String friendPic) {
        this.friendPic = friendPic;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendTime() {
        return friendTime;
    }

    public void setFriendTime(String friendTime) {
        this.friendTime = friendTime;
    }

    public String getFriendMessage() {
        return friendMessage;
    }

    public void setFriendMessage(String friendMessage) {
        this.friendMessage = friendMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List getUplist() {
        return uplist;
    }

    public void setUplist(List uplist) {
        this.uplist = uplist;
    }

    public List getImagelist() {
        return imagelist;
    }

    public void setImagelist(List imagelist) {
        this.imagelist = imagelist;
    }

    /**
     * Creates the empty row list and the single PictureAdapter1 that the header binding reuses for
     * the photo list.
     */
    public CommitDetailAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
       adapter1 = new PictureAdapter1(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // holder stays null for any viewType other than 0 or 1. getItemViewType in this class only
        // yields 1.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.commit_index, parent, false);
            holder = new CommentIndexHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.content_item, parent, false);
            holder = new CommentHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == 0) {
            // The header binding receives position - 1, but none of the header fields it sets
            // depend on that index.
            bindCommentIndexData(holder, position - 1);
        } else if (type == 1) {
            bindCommentData(holder, position);
        }
    }

    private void bindCommentIndexData(RecyclerView.ViewHolder holder, int position) {

        CommentIndexHolder holder1 = (CommentIndexHolder) holder;
        holder1.friendPic.setOnClickListener(this);
        Glide.with(context)
                .load(friendPic)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defalut_head)
                .error(R.mipmap.defalut_head)
                .dontAnimate()
                .fitCenter()
                .into(holder1.friendPic);
        holder1.friendMessage.setText(friendMessage);
        holder1.friendName.setText(friendName);
        holder1.friendTime.setText(friendTime);
        // adapter1 is set on the photo list and given imagelist only when isImage is 1.
        if(isImage==1){
            holder1.photolist.setAdapter(adapter1);
            adapter1.setList(imagelist);
        }
    }


    private void bindCommentData(final RecyclerView.ViewHolder holder, final int position) {
        final CommentHolder holder1 = (CommentHolder) holder;
        Comment comment = list.get(position);
        // A reply target id that is null or "0" marks a top-level comment. The reply label is set
        // to empty text so a recycled row does not keep an earlier "reply to" prefix.
        if(comment.getTo_cid()==null || comment.getTo_cid().equals("0")){
            // 先清空控件中的内容，再填入带表情的消息
            holder1.content.setText("");

            // The FaceUtil instance is shared, so the content view is attached before repSmileys
            // runs; this way the converted message goes into this row's TextView.
            FaceUtil faceUtil=FaceUtil.getInstance();
            faceUtil.attachToTextView(holder1.content);

            faceUtil.repSmileys(context, comment.getMessage());
            holder1.name.setText(comment.getUsername());
            holder1.replyName.setText("");
        }else{
            holder1.name.setText(comment.getUsername());
            // 先清空控件中的内容，再填入带表情的消息
            holder1.content.setText("");

            FaceUtil faceUtil=FaceUtil.getInstance();
            faceUtil.attachToTextView(holder1.content);

            faceUtil.repSmileys(context, comment.getMessage());
            // Builds "回复" + to_name + ":" and colors only characters 0 to 2, the "回复" prefix, in
            // blue. For example, to_name "abc" gives "回复abc:" with "abc:" left in the default
            // color.
            SpannableString ss = new SpannableString("回复" + comment.getTo_name()+":");
            ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder1.replyName.setText(ss);
        }

        holder1.time.setText(comment.getDateline());
        // The avatar URL is derived from the comment's uid by ActivityUtil.getUserImg. The default
        // head image is shown both while loading and on error.
        Glide.with(context)
                .load(ActivityUtil.getUserImg(comment.getUid()))
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defalut_head)
                .error(R.mipmap.defalut_head)
                .dontAnimate()
                .fitCenter()
                .into(holder1.head);
        // The row click handler is attached only when a listener is already set at bind time. A
        // listener set later applies only to rows bound after that.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position when the click happens rather than the bound
                    // position, so the reported index follows moves made after binding.
                    int position = holder1.getLayoutPosition();
                    listener.onItemClick(holder1.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so every row is inflated and bound as a comment row.
        return 1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
