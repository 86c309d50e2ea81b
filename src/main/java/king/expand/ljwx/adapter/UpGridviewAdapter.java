/*
 * Renders user avatars in a RecyclerView, loading each image from what ActivityUtil.getUserImg
 * returns for the user's uid. A default head picture stands in when no image is available. The
 * user list starts empty and is read or replaced through two pairs of accessors that share one
 * field. An optional listener receives clicks with the row's current position.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import king.expand.ljwx.view.CircleImageView;

public class UpGridviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<User> uplist;
    private Context context;
    public UpGridviewAdapter(Context context) {
        this.context = context;
        uplist=new ArrayList<>();
    }
    public List<User> getList() {
        return uplist;
    }
    /**
     * setList and setUplist write the same field. Neither notifies the adapter, so callers refresh
     * it after swapping the list.
     */
    public void setList(List<User> list) {
        this.uplist = list;
    }

    public List<User> getUplist() {
        return uplist;
    }

    public void setUplist(List<User> uplist) {
        this.uplist = uplist;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.up_item, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User up=uplist.get(position);

        final UserHolder userHolder= (UserHolder) holder;
        // The default head shows while the image loads and again if the load fails, replacing any
        // picture left from the holder's previous user.
        Glide.with(context)

                .load(ActivityUtil.getUserImg(up.getUid()))
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defalut_head)
                .error(R.mipmap.defalut_head)
                .dontAnimate()
                .fitCenter()
                .into(userHolder.iii);

        // Rows bound while no listener is set get no click handler. When one is set, the position
        // is read at click time.
        if(listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=userHolder.getLayoutPosition();
                    listener.onItemClick(userHolder.itemView,position);
                }
            });
        }


    }

    /**
     * Uses the position itself as the id, so row 3 reports id 3; an id follows the row's position,
     * not the user in it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public int getItemCount() {
        return uplist.size();
    }

    /**
     * The CircleImageView field is filled by ButterKnife.bind from id iii when the holder is
     * constructed.
     */
    static class UserHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iii)
        CircleImageView iii;

        UserHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
