/*
 * Lists albums or photos in one RecyclerView, with the mode chosen by flag. With flag 1 there is
 * one photo card per entry. With flag 2 a title row for the default album is followed by one title
 * row per album. Any other flag gives a fixed default-album card followed by one card per album.
 * getItemViewType maps flag and position to a type, onCreateViewHolder picks a layout and holder
 * for that type, and onBindViewHolder fills the holder. When a listener is set, onBindViewHolder
 * also reports clicks with the row's layout position. Because of the leading default row, the list
 * index is the position minus one in the two album modes.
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
import king.expand.ljwx.entity.Photo;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.DateUtil;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Photo> list;
    Context context;
    private OnItemClickListener listener;
    /**
     * Selects the display mode: 1 for photos, 2 for title rows, anything else for album cards.
     * setFlag changes item types and count but does not notify the RecyclerView itself.
     */
    private int flag = 0;


    public PhotoAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }


    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Photo> getList() {
        return list;
    }

    public void setList(List<Photo> list) {
        this.list = list;
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Flag 1 gives type 2 for every row. Flag 2 gives type 3 at position 0 and type 4 after it.
     * Other flags give type 0 at position 0 and type 1 after it. For example, flag 0 at position 3
     * gives type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(flag==1){
            return 2;
        }else if(flag==2){
            if(position==0)
            return 3;
            else
            return 4;
        }else {
            if (position == 0)
                return 0;
            else
                return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share the album layout, and types 3 and 4 share the title layout; they
        // differ only in how onBindViewHolder fills them.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.photo_item2, parent, false);
            holder = new PhotoHolder(view);
        } else if (viewType == 1 || viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
            holder = new AlbumHolder(view);
        } else  if(viewType==3||viewType==4) {
            View view=LayoutInflater.from(context).inflate(R.layout.titles,parent,false);
            holder=new TitleHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the current flag instead of reading it from the holder. The
        // casts below rely on it matching the holder created for this position.
        int type = getItemViewType(position);
        final Photo photo;
        switch (type) {
            case 0:
                final AlbumHolder albumHolder = (AlbumHolder) holder;
                albumHolder.photoName.setText("默认相册");
                albumHolder.photoImg.setImageResource(R.mipmap.nophoto);
                // A click handler is attached only if a listener was set before this bind; rows
                // bound while it was null get none.
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position at click time rather than using the value from
                            // bind time. In the album modes the reported position includes the
                            // leading default row.
                            int position = albumHolder.getLayoutPosition();
                            listener.onItemClick(albumHolder.itemView, position);
                        }
                    });
                }
                break;
            case 1:
               final AlbumHolder albumHolder1 = (AlbumHolder) holder;
                // Shifted by one because position 0 is the default album. For example, position 1
                // shows list.get(0).
                photo = list.get(position-1);
                albumHolder1.photoName.setText(photo.getAlbumname());
                albumHolder1.photoTime.setText(DateUtil.getStandardDate(photo.getDateline()));
                // Shows the picture count followed by the sheet-count suffix.
                albumHolder1.photoNum.setText(photo.getPicnum() + "张");
                // Shows a half-size thumbnail while the full image loads, caches both source and
                // result on disk, skips the fade-in and fits the image inside the view.
                Glide.with(context).load(photo.getPic()).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().fitCenter()
                        .into(albumHolder1.photoImg);
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = albumHolder1.getLayoutPosition();
                            listener.onItemClick(albumHolder1.itemView, position);
                        }
                    });
                }
                break;
            case 2:
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                // Photo mode has no leading row, so the position indexes the list directly.
                photo = list.get(position);
                photoHolder.title.setText(photo.getTitle());
                Glide.with(context).load(photo.getFilepath()).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().fitCenter()
                        .into(photoHolder.img);
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = photoHolder.getLayoutPosition();
                            listener.onItemClick(photoHolder.itemView, position);
                        }
                    });
                }
                break;
            case 3:
                final TitleHolder titleHolder=(TitleHolder)holder;
                // Title row for the default album, matching the fixed card of type 0.
                titleHolder.text.setText("默认相册");
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = titleHolder.getLayoutPosition();
                            listener.onItemClick(titleHolder.itemView, position);
                        }
                    });
                }
                break;
            case 4:
                final TitleHolder titleHolder1=(TitleHolder)holder;
                // Same one-off shift as type 1: position 2 shows the album name of list.get(1).
                final Photo photo1 = list.get(position-1);
                titleHolder1.text.setText(photo1.getAlbumname());
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = titleHolder1.getLayoutPosition();
                            listener.onItemClick(titleHolder1.itemView, position);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the default album unless flag is 1. An empty list still yields one row
        // outside photo mode.
        return flag==1?list.size():list.size() + 1;
    }
    static class TitleHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.text)
        TextView text;
        TitleHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.photo_img)
        ImageView photoImg;
        @Bind(R.id.photo_name)
        TextView photoName;
        @Bind(R.id.photo_time)
        TextView photoTime;
        @Bind(R.id.photo_num)
        TextView photoNum;

        AlbumHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.title)
        TextView title;

        PhotoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
