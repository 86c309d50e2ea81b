/*
 * Shows a list of User rows in a RecyclerView, all inflated from one row layout, with the way each
 * row is filled chosen by six mode flags on the adapter. getItemViewType turns the flags into a
 * code from 0 to 6. onBindViewHolder dispatches on that code to a per-mode binder, and each mode
 * reads different User getters for the name and the avatar id. Each row gets its avatar through
 * Glide, a gender icon and, depending on the mode, a distance or a formatted time. The list and
 * the click listener are read when a row is bound, so setUserList and setListener only affect rows
 * bound after the change.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.User;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.DateUtil;
import king.expand.ljwx.view.CircleImageView;

/**
 * 所有好友适配器
 */
public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and as the owner of each Glide request.
     */
    private Context context;
    private OnItemClickListener listener;
    /**
     * The constructor starts this as an empty list, so getItemCount is 0 until setUserList is
     * called. Setting it to null would make getItemCount throw.
     */
    private List<User> userList;
    /**
     * The six mode flags are independent. When several are true, getItemViewType picks the first
     * in the order friend, fans, atten, around, tuijian, search.
     */
    private boolean isAtten = false;
    private boolean isFriend = false;
    private boolean isFans = false;
    private boolean isAround = false;//是否附近的人
    private boolean isTuijian=false;//是否推荐
    private boolean isSearch=false;//是否搜索好友

    public UserAdapter(Context context){
        this.context=context;
        userList=new ArrayList<>();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Returns the live list, so edits made through it change what the adapter shows once the
     * RecyclerView is notified.
     */
    public List<User> getUserList() {
        return userList;
    }

    /**
     * Swaps the reference only and does not notify the RecyclerView, so the caller must call a
     * notify method afterwards for the rows to refresh.
     */
    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public boolean isAtten() {
        return isAtten;
    }

    public void setAtten(boolean atten) {
        isAtten = atten;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public boolean isAround() {
        return isAround;
    }

    public void setAround(boolean around) {
        isAround = around;
    }

    public boolean isTuijian() {
        return isTuijian;
    }

    public void setTuijian(boolean tuijian) {
        isTuijian = tuijian;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so every row gets the same code. With setFans(true) and
        // setAround(true), the fans check comes first and the result is 2. With no flag set, the
        // result is 0.
        return isFriend ? 1 : isFans? 2 : isAtten ? 3:isAround?4:isTuijian?5:isSearch?6:0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used because every mode shares the user_item layout. attachToRoot is
        // false because the RecyclerView adds the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.user_item,parent,false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserHolder userHolder;
        // The code is recomputed from the flags on every bind, so changing a flag without
        // notifying leaves rows that are already bound in the old mode.
        int type=getItemViewType(position);
        userHolder=(UserHolder)holder;
        // Code 0 falls to default and fills in no user data, though the click listener below is
        // still attached.
        switch (type){
            case 1:
                bindfriendData(userHolder,position);
                break;
            case 2:
                bindfansData(userHolder,position);
                break;
            case 3:
                bindattenData(userHolder,position);
                break;
            case 4:
                // Nearby mode takes the name and avatar from getUsername and getUid. It shows the
                // location field with the value followed by two spaces and km, so 3 becomes "3
                // km".
                User user=userList.get(position);
                userHolder.userName.setText(user.getUsername());
                userHolder.userMssage.setText("这个人很懒，什么都没有留下");
                // Appending "" turns the id into the string that getUserImg takes. thumbnail(0.5f)
                // shows a half-size load first, and DiskCacheStrategy.ALL keeps both the source
                // and the resized images on disk. defalut_head shows while loading and on failure.
                Glide.with(context).load(ActivityUtil.getUserImg(user.getUid()+"")).thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate()
                        .fitCenter()
                        .into(userHolder.userPic);
                userHolder.location.setVisibility(View.VISIBLE);
                userHolder.location.setText(user.getLocation()+"  km");
                // Made visible first because a recycled holder may still have the icon hidden from
                // an earlier row whose gender was neither 1 nor 2.
                userHolder.userSex.setVisibility(View.VISIBLE);
                if (user.getGender()==1){
                    //             男
                    userHolder.userSex.setImageResource(R.mipmap.man);
                }else if(user.getGender()==2){
                    //   女
                    userHolder.userSex.setImageResource(R.mipmap.girl);
                }else{
                    //保密或未设置隐藏
                    userHolder.userSex.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Recommend mode binds like nearby mode but leaves the location and time views
                // untouched.
                User user1=userList.get(position);
                userHolder.userName.setText(user1.getUsername());
                userHolder.userMssage.setText("这个人很懒，什么都没有留下");
                Glide.with(context).load(ActivityUtil.getUserImg(user1.getUid()+"")).thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate()
                        .fitCenter()
                        .into(userHolder.userPic);
                userHolder.userSex.setVisibility(View.VISIBLE);
                if (user1.getGender()==1){
                    //             男
                    userHolder.userSex.setImageResource(R.mipmap.man);
                }else if(user1.getGender()==2){
                    //   女
                    userHolder.userSex.setImageResource(R.mipmap.girl);
                }else{
                    //保密或未设置隐藏
                    userHolder.userSex.setVisibility(View.GONE);
                }
                break;
            case 6:
                User user2=userList.get(position);
                userHolder.userName.setText(user2.getUsername());
                userHolder.userMssage.setText("这个人很懒，什么都没有留下");
                Glide.with(context).load(ActivityUtil.getUserImg(user2.getUid()+"")).thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defalut_head)
                        .error(R.mipmap.defalut_head)
                        .dontAnimate()
                        .fitCenter()
                        .into(userHolder.userPic);
                // Search mode never shows the gender icon.
                userHolder.userSex.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A click handler is attached only if a listener is set at bind time. A row bound while
        // the listener is null gets no new click handler.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time instead of the bound position,
                    // which can be stale after items are inserted or removed without a rebind.
                    int position = userHolder.getLayoutPosition();
                    listener.onItemClick(userHolder.itemView, position);

                }
            });
        }
    }

    //    我的好友界面
    private void bindfriendData(UserHolder userHolder, int position) {

        // Friend mode reads getFusername and getFuid rather than getUsername and getUid.
        User user=userList.get(position);
        userHolder.userName.setText(user.getFusername());
        userHolder.userMssage.setText("这个人很懒，什么都没有留下");
        Glide.with(context).load(ActivityUtil.getUserImg(user.getFuid()+"")).thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defalut_head)
                .error(R.mipmap.defalut_head)
                .dontAnimate()
                .fitCenter()
                .into(userHolder.userPic);
        userHolder.userSex.setVisibility(View.VISIBLE);
        if (user.getGender()==1){
            //             男
            userHolder.userSex.setImageResource(R.mipmap.man);
        }else if(user.getGender()==2){
            //   女
            userHolder.userSex.setImageResource(R.mipmap.girl);
        }else{
            //保密或未设置隐藏
            userHolder.userSex.setVisibility(View.GONE);
        }
        // getDateline goes through DateUtil.getStandardDate and the result is shown as the row
        // time. The friend, fans and follow binders are the only paths that set userTime.
        userHolder.userTime.setText(DateUtil.getStandardDate(user.getDateline()));
    }

    //    粉丝列表界面
    private void bindfansData(UserHolder userHolder, int position) {
        // Fans mode uses getUsername and getUid, the same getters as the nearby, recommend and
        // search modes.
        User user=userList.get(position);
        userHolder.userName.setText(user.getUsername());
        userHolder.userMssage.setText("这个人很懒，什么都没有留下");
        Glide.with(context).load(ActivityUtil.getUserImg(user.getUid()+"")).thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defalut_head)
                .error(R.mipmap.defalut_head)
                .dontAnimate()
                .fitCenter()
                .into(userHolder.userPic);
        userHolder.userSex.setVisibility(View.VISIBLE);
        if (user.getGender()==1){
            //             男
            userHolder.userSex.setImageResource(R.mipmap.man);
        }else if(user.getGender()==2){
            //   女
            userHolder.userSex.setImageResource(R.mipmap.girl);
        }else{
            //保密或未设置隐藏
            userHolder.userSex.setVisibility(View.GONE);
        }
        userHolder.userTime.setText(DateUtil.getStandardDate(user.getDateline()));
    }

    //    关注列表界面
    private void bindattenData(UserHolder userHolder, int position) {
        User user=userList.get(position);
        // Follow mode takes the name from getFusername but the avatar id from getFollowuid.
        userHolder.userName.setText(user.getFusername());
        userHolder.userMssage.setText("这个人很懒，什么都没有留下");
        Glide.with(context).load(ActivityUtil.getUserImg(user.getFollowuid()+"")).thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defalut_head)
                .error(R.mipmap.defalut_head)
                .dontAnimate()
                .fitCenter()
                .into(userHolder.userPic);
        userHolder.userSex.setVisibility(View.VISIBLE);
        if (user.getGender()==1){
            //             男
            userHolder.userSex.setImageResource(R.mipmap.man);
        }else if(user.getGender()==2){
            //   女
            userHolder.userSex.setImageResource(R.mipmap.girl);
        }else{
            //保密或未设置隐藏
            userHolder.userSex.setVisibility(View.GONE);
        }
        userHolder.userTime.setText(DateUtil.getStandardDate(user.getDateline()));
    }


    @Override
    public int getItemCount() {
        // The row count comes straight from the current list. It changes as soon as setUserList is
        // called, but the RecyclerView picks it up only after a notify.
        return userList.size();
    }


    /**
     * 用户item
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_pic)
        CircleImageView userPic;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_sex)
        ImageView userSex;
        @Bind(R.id.user_mssage)
        TextView userMssage;
        @Bind(R.id.location)
        TextView location;
        @Bind(R.id.user_time)
        TextView userTime;
        UserHolder(View view) {
            super(view);
            // Fills the six @Bind fields above by running UserAdapter$UserHolder$$ViewBinder.bind
            // on this row view. Each id must exist in user_item or binding fails.
            ButterKnife.bind(this, view);
        }
    }
}
