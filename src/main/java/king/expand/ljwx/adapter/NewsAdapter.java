/*
 * Feeds a RecyclerView with one kind of notification list at a time, with the kind chosen by flag.
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder fills it from the
 * News entry at the same position in userList. Comment row buttons route through the adapter's own
 * onClick, which reads the row index from the button tag and opens the detail or reply screen.
 * Friend request buttons use the inner listener, which posts an accept or refuse request built
 * from saved preferences. On success it updates or shrinks userList.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.ReplyActivity;
import king.expand.ljwx.entity.News;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.DateUtil;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.URLImageGetter;
import king.expand.ljwx.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener itself so one instance serves the look and reply buttons of
 * every comment row.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used for inflating rows, Glide loads, toasts and starting the detail, reply and login
     * screens.
     */
    private Context context;
    /**
     * Selects the row type for the whole list: 1 to 4 pick their own layout, and any other value
     * falls back to type 0.
     */
    private int flag = 0;
    /**
     * Holds the request built by the latest accept or refuse click and is overwritten on each one.
     */
    RequestParams params;
    /**
     * Replaced on every comment row bind so that inline images load into that row's message view.
     */
    URLImageGetter ReviewImgGetter;
    String url;
    /**
     * Only type 4 rows use it. If it is null when a row is bound, that row gets no item click
     * handler.
     */
    private OnItemClickListener listener;
    /**
     * Starts empty. Adapter positions index straight into this list, and the refuse and accept
     * handlers change it in place.
     */
    private List<News> userList;


    public NewsAdapter(Context context) {
        this.context = context;
        userList = new ArrayList<>();
    }

    public List<News> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list itself without notifying the RecyclerView, so a redraw needs a
     * separate notify call. The caller's list also sees removals and note changes made here.
     */
    public void setUserList(List<News> userList) {
        this.userList = userList;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Does not notify. Rows already created keep the layout of the old type until they are
     * rebound.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // every row uses the view type selected by flag
    @Override
    public int getItemViewType(int position) {
        // For example, flag 3 gives 3 for every position, while flag 0, 5 or -1 all give 0.
        return flag == 1 ? 1 : flag == 2 ? 2 : flag == 3 ? 3 : flag == 4 ? 4 : 0;
    }

    /**
     * Types 0 and 1 share comment_item. The null result is only reached for a type outside 0 to 4,
     * which getItemViewType never returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == 0 || viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
            holder = new CommentHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.system_item, parent, false);
            holder = new SysHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.frined_item, parent, false);
            holder = new FriendsHolder(view);
        } else if (viewType==4){
            View view = LayoutInflater.from(context).inflate(R.layout.friend_news_item, parent, false);
            holder = new FriendsNewsHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The type comes from flag, not from the entry, so each entry must carry the fields that
        // type's branch reads. Type 0 needs at_data, type 4 needs pic, and so on.
        int type = getItemViewType(position);
        News news = userList.get(position);
        switch (type) {

            case 0:
                CommentHolder comments = (CommentHolder) holder;
                // The position tag lets the shared onClick find this row's entry. It is rewritten
                // on every bind, so a recycled button never keeps an old index.
                comments.look.setTag(position);
                comments.reply.setTag(position);
                comments.look.setOnClickListener(this);
                comments.reply.setOnClickListener(this);
                comments.name.setText(news.getAt_data().getAuthor());
                // The avatar URL is built from the quoted author id. The default head shows while
                // loading and if the load fails.
                Glide.with(context)
                        .load(ActivityUtil.getUserImg("" + news.getAt_data().getAuthorid()))
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate().fitCenter()
                        .into(comments.head);
                ReviewImgGetter = new URLImageGetter(context, comments.message);
                // The image getter lets img tags in the note be fetched into this message view.
                comments.message.setText(Html.fromHtml(news.getAt_data().getNote(), ReviewImgGetter, null));
                comments.time.setText(DateUtil.getStandardDate(news.getAt_data().getDateline()));
                // Type 0 hides the who line; type 1 fills it instead.
                comments.who.setVisibility(View.GONE);
                break;
            case 1:
                final CommentHolder comment = (CommentHolder) holder;
                comment.look.setTag(position);
                comment.reply.setTag(position);
                comment.look.setOnClickListener(this);
                comment.reply.setOnClickListener(this);

                // Type 1 reads author, id, message and dateline from the entry's top level rather
                // than from at_data.
                comment.name.setText(news.getAuthor());
                Glide.with(context)
                        .load(ActivityUtil.getUserImg("" + news.getAuthorid()))
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate().fitCenter()
                        .into(comment.head);
                ReviewImgGetter = new URLImageGetter(context, comment.message);
                comment.message.setText(Html.fromHtml(news.getMessage(), ReviewImgGetter, null));
                comment.time.setText(DateUtil.getStandardDate(news.getDateline()));
                // Builds a line such as "A评论了您的帖子 《S》," from the author name and thread subject.
                comment.who.setText(news.getAuthor() + "评论了您的帖子 《" + news.getSubject() + "》,");

                break;
            case 2:
                final SysHolder systems = (SysHolder) holder;
                // The note is trimmed first and rendered as HTML with no image getter.
                systems.message.setText(Html.fromHtml(news.getNote().trim()));
                systems.time.setText(DateUtil.getStandardDate(news.getDateline()));
                break;
            case 3:
                Log.e("好友", news.getAuthor());
                final FriendsHolder friends = (FriendsHolder) holder;
                friends.apply.setTag(position);
                friends.refuse.setTag(position);
                // Each listener keeps this holder so that a successful accept can hide this row's
                // buttons and rewrite its message.
                friends.apply.setOnClickListener(new OnClickListner(friends));
                friends.refuse.setOnClickListener(new OnClickListner(friends));
                // Only a note containing "批准申请" marks a pending request that shows both buttons.
                // Visibility is set in both branches so a recycled row never keeps the other
                // state.
                if (news.getNote().contains("批准申请")) {
                    friends.apply.setVisibility(View.VISIBLE);
                    friends.refuse.setVisibility(View.VISIBLE);
                    friends.userMssage.setText(Html.fromHtml(news.getNote()));
                    friends.userName.setText(news.getAuthor());

                } else {
                    friends.apply.setVisibility(View.GONE);
                    friends.refuse.setVisibility(View.GONE);
                    friends.userMssage.setText(Html.fromHtml(news.getNote()));
                    friends.userName.setText(news.getAuthor());
                }
                Glide.with(context)
                        .load(ActivityUtil.getUserImg("" + news.getAuthorid()))
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate().fitCenter()
                        .into(friends.userPic);
                break;
            case 4:
                final FriendsNewsHolder friendsNewsHolder = (FriendsNewsHolder) holder;
                friendsNewsHolder.name.setText(news.getNauthor());
                // The single FaceUtil instance is attached to count just before this repSmileys
                // call. In the no-picture branch it is reattached to message before the second
                // call, so each attach must stay ahead of its repSmileys.
                FaceUtil instance = FaceUtil.getInstance();
                instance.attachToTextView(friendsNewsHolder.count);
                instance.repSmileys(context,news.getNmessage());
                // Keeps the first ten characters of ndateline. A 16-character value becomes its
                // first 10, and one shorter than ten throws StringIndexOutOfBoundsException.
                friendsNewsHolder.time.setText(news.getNdateline().substring(0,10));
                Glide.with(context)
                        .load(ActivityUtil.getUserImg("" + news.getNauthorid()))
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate().fitCenter()
                        .into(friendsNewsHolder.icon);
                // getPic() must be non-null. With a non-empty picture URL the image is loaded and
                // message is emptied; otherwise the image is cleared and the message text is
                // rendered with smileys.
                if(news.getPic().getPic()!=null&&!news.getPic().getPic().equals("")){
                    friendsNewsHolder.message.setText("");
                    Glide.with(context)
                            .load(news.getPic().getPic())
                            .thumbnail(0.5f)
                            .dontAnimate()
                            .into(friendsNewsHolder.img);
                }else {
                    Glide.clear(friendsNewsHolder.img);
                    instance.attachToTextView(friendsNewsHolder.message);
                    instance.repSmileys(context,news.getMessage());
                }
                // The check happens at bind time, so a listener set later only reaches rows bound
                // after it.
                if(listener!=null) {

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position when clicked instead of using the bound one, so
                            // the index stays current if rows have shifted since binding.
                            int position=friendsNewsHolder.getLayoutPosition();
                            listener.onItemClick(friendsNewsHolder.itemView,position);
                        }
                    });
                }

                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts userList, so an empty list shows no rows.
        return userList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the row position during bind. The cast unboxes it, which requires
        // that every view routed here has such a tag.
        int pos = (int) v.getTag();
        switch (v.getId()) {
            case R.id.look:
                Intent intent = new Intent(context, DetailActivity.class);
                // Type 1 entries carry thread data at top level: tags become the image, subject
                // the title and replycredit the dateline, and favid is forced to "0". Every other
                // type reads img, title, favid and dateline directly.
                if (getItemViewType(pos) == 1) {
                    NewsEntity entity1 = new NewsEntity();
                    entity1.setAuthorid(userList.get(pos).getAuthorid());
                    entity1.setTid(userList.get(pos).getTid());
                    entity1.setFid(userList.get(pos).getFid());
                    entity1.setPid(userList.get(pos).getPid());
                    entity1.setImg(userList.get(pos).getTags());
                    entity1.setTitle(userList.get(pos).getSubject());
                    entity1.setDateline(userList.get(pos).getReplycredit());
                    entity1.setFavid("0");
                    intent.putExtra("news", entity1);
                } else {
                    NewsEntity entity1 = new NewsEntity();
                    entity1.setAuthorid(userList.get(pos).getAuthorid());
                    entity1.setTid(userList.get(pos).getTid());
                    entity1.setFid(userList.get(pos).getFid());
                    entity1.setPid(userList.get(pos).getPid());
                    entity1.setImg(userList.get(pos).getImg());
                    entity1.setTitle(userList.get(pos).getTitle());
                    entity1.setFavid(userList.get(pos).getFavid());
                    entity1.setDateline(userList.get(pos).getDateline());
                    intent.putExtra("news", entity1);

                }
                // The chosen entity travels to DetailActivity under the extra key "news".
                context.startActivity(intent);
                break;
            case R.id.reply:
                Intent intent1 = new Intent(context, ReplyActivity.class);
                // Type 1 takes the author and post id from the entry itself. Other types take the
                // author from at_data and use at_data's from_id as pid.
                if (getItemViewType(pos) == 1) {
                    intent1.putExtra("tid", userList.get(pos).getTid());
                    intent1.putExtra("fid", userList.get(pos).getFid());
                    intent1.putExtra("aid", userList.get(pos).getAuthorid());
                    intent1.putExtra("pid", userList.get(pos).getPid());
                } else {
                    intent1.putExtra("tid", userList.get(pos).getTid());
                    intent1.putExtra("fid", userList.get(pos).getFid());
                    intent1.putExtra("aid", userList.get(pos).getAt_data().getAuthorid());
                    intent1.putExtra("pid", userList.get(pos).getAt_data().getFrom_id());
                }

                // Sends tid, fid, aid and pid as separate extras to ReplyActivity.
                context.startActivity(intent1);
                break;
        }
    }

    /**
     * Handles the accept and refuse buttons of friend request rows. A new instance is made per
     * button per bind, tied to that row's holder.
     */
    class OnClickListner implements View.OnClickListener {

        private FriendsHolder holder;

        public OnClickListner(FriendsHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Captures the row index at click time. The network callbacks use this same index when
            // they later update or remove the entry.
            final int pos = (int) v.getTag();
            switch (v.getId()) {
                case R.id.apply:
                    // Sends the saved uid, access_token and username (defaults "0", "0" and "")
                    // with the requester's id, name and request id.
                    params = ConstantUtil.getAcceptFriUrl(
                            PreUtil.getString(context, "uid", "0"),
                            PreUtil.getString(context, "access_token", "0"),
                            PreUtil.getString(context, "username", ""),
                            userList.get(pos).getAuthorid(),
                            userList.get(pos).getAuthor(),
                            userList.get(pos).getId());
                    // The post runs asynchronously. The row only changes inside onSuccess, and
                    // errors are just logged.
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("好友个人主页", "" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optString returns "" for a missing key, so a reply without
                                // token_state "1" is treated like an expired token and opens the
                                // login screen.
                                if (jsonObject.optString("token_state").equals("1")) {
                                    Toast.makeText(context, jsonObject.optString("accept_request_result"), Toast.LENGTH_LONG).show();
                                    // Accepting updates this row's views in place and the entry's
                                    // note, so a rebind keeps the buttons hidden.
                                    holder.apply.setVisibility(View.GONE);
                                    holder.refuse.setVisibility(View.GONE);
                                    // The new text overwrites the request note, and the stored
                                    // note no longer contains "批准申请", so rebinding takes the
                                    // no-button branch.
                                    holder.userMssage.setText(userList.get(pos).getAuthor() + "已是您的好友");
                                    userList.get(pos).setNote(userList.get(pos).getAuthor() + "已是您的好友");
                                } else {
                                    Toast.makeText(context, "TOKEN已失效，请重新登录", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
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
                            // Uses the application context from x.app() rather than the adapter's
                            // context.
                            Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    break;
                case R.id.refuse:
                    // Arguments go in a different order from the accept request: the requester's
                    // author id comes before the username.
                    params = ConstantUtil.getRefuseFriUrl(
                            PreUtil.getString(context, "uid", "0"),
                            PreUtil.getString(context, "access_token", "0"),
                            userList.get(pos).getAuthorid(),
                            PreUtil.getString(context, "username", ""),
                            userList.get(pos).getId());
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("好友个人主页", "" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optString("token_state").equals("1")) {
                                    Toast.makeText(context, jsonObject.optString("refuse_request_result"), Toast.LENGTH_LONG).show();
                                    // Removes the entry at the index captured on click.
                                    // notifyDataSetChanged then rebinds every row, so later rows
                                    // get tags with their new, shifted positions.
                                    userList.remove(pos);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, "TOKEN已失效，请重新登录", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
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
                            Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    break;
            }
        }
    }


    /**
     * Holds the time and message views of a system notice row, which ButterKnife binds in the
     * constructor.
     */
    static class SysHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.message)
        TextView message;

        public SysHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a comment row's views. Both type 0 and type 1 rows use this class, with look and reply
     * wired to the adapter's onClick.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.reply)
        Button reply;
        @Bind(R.id.who)
        TextView who;
        @Bind(R.id.head)
        CircleImageView head;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.look)
        Button look;
        @Bind(R.id.message)
        TextView message;


        public CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a friend request row's views. Its apply and refuse buttons get an OnClickListner each
     * time the row is bound.
     */
    static class FriendsHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_pic)
        CircleImageView userPic;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_mssage)
        TextView userMssage;
        @Bind(R.id.note)
        TextView note;
        @Bind(R.id.apply)
        Button apply;
        @Bind(R.id.refuse)
        Button refuse;

        public FriendsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holds a friend post row's views. img shows the post picture when one exists and is cleared
     * otherwise.
     */
    static class FriendsNewsHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        CircleImageView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.message)
        TextView message;
        @Bind(R.id.img)
        ImageView img;


        public FriendsNewsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
