/*
 * Feeds a staggered two-column grid of Friend posts. Each cell shows the post text, a like count
 * and heart whose style follows the entry's status, a background color cycled from a table, and an
 * image sized to the picture's aspect ratio. Tapping the like area sends a like or cancel request
 * through xUtils with the stored uid and access token. On success it updates both the cell and the
 * Friend entry, and when token_state is not "1" it opens LoginActivity instead. Item taps reach
 * the listener only if it was set before the cell was bound.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ChangeWidgetUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.RoundImageView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Friend> userList;
    Context context;
    OnItemClickListener listener;
    ImageOptions imageOptions;
    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public List<Friend> getUserList() {
        return userList;
    }

    /**
     * Replaces the list without any notify call.
     */
    public void setUserList(List<Friend> userList) {
        this.userList = userList;
    }

    WindowManager manager;
    Display display;
    int screenwidth;

    public CommitAdapter(Context context) {
        this.context = context;
        userList = new ArrayList<Friend>();
        // Rounds the image corners by 5dp converted to pixels.
        imageOptions=new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .build();
        manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display=manager.getDefaultDisplay();
        // Screen width in pixels, read once here and used to size the image cells.
        screenwidth=display.getWidth();
    }

    /**
     * Background colors picked by position modulo 13.
     */
    private int[] colors={-4670636,-6174852,-4545072,-7877686,-1795431,-3625347,-2516816,-8139314,-1469059,-1653905,-1326991,-2516816,-3625347};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.friend_item, parent, false);
        return new FriendHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Friend friend=userList.get(position);
        final FriendHolder friendHolder=(FriendHolder)holder;
        friendHolder.title.setText(FaceUtil.Countreplace(friend.getContent()));
        friendHolder.up.setText(friend.getUp());
        // The position tag lets ZanClickListner find the entry. Each bind creates a new listener
        // tied to this holder.
        friendHolder.zanBack.setTag(position);
        friendHolder.zanBack.setOnClickListener(new ZanClickListner(friendHolder));
        // Status 0 gives a white heart and a white count; any other status gives a full heart in
        // red_zan. ZanClickListner later reads the white text color to choose between like and
        // cancel.
        if (friend.getStatus()==0){
            ChangeWidgetUtil.changeTextviewIcon(context, R.mipmap.heart_white,friendHolder.up);
            ChangeWidgetUtil.changeTextViewTextColor(context,R.color.white,friendHolder.up);
        }else{
            ChangeWidgetUtil.changeTextviewIcon(context, R.mipmap.heart_full,friendHolder.up);
            ChangeWidgetUtil.changeTextViewTextColor(context, R.color.red_zan,friendHolder.up);
        }
        // Example: position 15 uses colors[2]. The image and its back layer get the same color.
        int pos=position%13;
        friendHolder.imgBack.setBackgroundColor(colors[pos]);
        friendHolder.img.setBackgroundColor(colors[pos]);
        // Scale the image height to the picture's aspect ratio in a two-column grid
        int myWidth=(screenwidth- ActivityUtil.dip2px(context,20))/2;
        // Width and height arrive as strings. Example: a 1080px screen at density 3 loses 60px, so
        // myWidth is 510. A picture 500 wide and 750 high gives a ratio of 1.5 and a height of
        // 765.
        double ratio=Double.parseDouble(friend.getPic().getHeight())/Double.parseDouble(friend.getPic().getWidth());
        int height=(int)(myWidth*ratio);
        ViewGroup.LayoutParams layoutParams=friendHolder.itemView.getLayoutParams();
        // The check reads the layout params of FriendHolder's item_view field. The image height is
        // set only under a StaggeredGridLayoutManager.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
            friendHolder.img.getLayoutParams().height=height;
        }
        x.image().bind(friendHolder.img,friend.getPic().getPic(),imageOptions);
        // A listener set after this bind reaches only cells bound afterwards.
        if (listener != null) {
            // holder is typed as RecyclerView.ViewHolder, so the click goes on the root view. The
            // listener still receives FriendHolder's item_view layout.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so it reflects moves made after binding.
                    final int position = friendHolder.getLayoutPosition();
                    listener.onItemClick(friendHolder.itemView, position);
                }
            });
        }
    }

    /**
     * Toggles the like state of the entry whose position is in the tapped view's tag and updates
     * holder.up to match.
     */
    class ZanClickListner implements View.OnClickListener{
        FriendHolder holder;
        public ZanClickListner(FriendHolder holder){
            this.holder=holder;
        }
        @Override
        public void onClick(View v) {
            final int pos=(int)v.getTag();
            Log.e("点赞位置",""+pos);
            // A white counter means not yet liked: like it, otherwise cancel the like
            if (holder.up.getCurrentTextColor()==context.getResources().getColor(R.color.white)){
                // Built from the stored uid, the entry's mid and the access token, with "0" passed
                // as the fallback for each stored value.
                RequestParams params= ConstantUtil.getUpUrl(PreUtil.getString(context,"uid","0"), userList.get(pos).getMid(),PreUtil.getString(context,"access_token","0"));
                // Lets xUtils answer from a cached response up to one minute (1000*60 ms) old.
                params.setCacheMaxAge(1000*60);
                x.http().get(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("点赞",jsonObject.toString());
                        if (jsonObject.optString("token_state").equals("1")){
                            // Only praise_code "200" changes state. The heart turns full and red,
                            // the count string goes up by one (for example "7" becomes "8"), and
                            // status becomes 1 so a later bind shows the entry as liked.
                            if (jsonObject.optString("praise_code").equals("200")){
                                ChangeWidgetUtil.changeTextviewIcon(context, R.mipmap.heart_full,holder.up);
                                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.red_zan,holder.up);
                                userList.get(pos).setUp(""+(Integer.parseInt(userList.get(pos).getUp())+1));
                                userList.get(pos).setStatus(1);
                                holder.up.setText(""+Integer.parseInt(userList.get(pos).getUp()));
                            }
                        }else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    // Errors, cancellation and finish are ignored, so a failed request leaves the
                    // cell as it was.
                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }else {
                // Mirrors the like path, but checks cancel_praise_code.
                RequestParams params= ConstantUtil.getCancelUpUrl(PreUtil.getString(context,"uid","0"), userList.get(pos).getMid(),PreUtil.getString(context,"access_token","0"));
                params.setCacheMaxAge(1000*60);
                x.http().get(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("取消点赞",jsonObject.toString());
                        if (jsonObject.optString("token_state").equals("1")){
                            if (jsonObject.optString("cancel_praise_code").equals("200")){
                                ChangeWidgetUtil.changeTextviewIcon(context, R.mipmap.heart_white,holder.up);
                                ChangeWidgetUtil.changeTextViewTextColor(context,R.color.white,holder.up);
                                // The count goes down by one, for example "8" becomes "7", and
                                // status returns to 0.
                                userList.get(pos).setUp(""+(Integer.parseInt(userList.get(pos).getUp())-1));
                                userList.get(pos).setStatus(0);
                                holder.up.setText(""+Integer.parseInt(userList.get(pos).getUp()));
                            }
                        }else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
    /**
     * Holds one grid cell's views. Its itemView field hides the inherited ViewHolder.itemView, so
     * code typed as FriendHolder sees the item_view layout.
     */
    static class FriendHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.img)
        RoundImageView img;
        @Bind(R.id.up)
        TextView up;
        @Bind(R.id.zan_back)
        RelativeLayout zanBack;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.img_back)
        RelativeLayout imgBack;
        @Bind(R.id.item_view)
        RelativeLayout itemView;

        FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
