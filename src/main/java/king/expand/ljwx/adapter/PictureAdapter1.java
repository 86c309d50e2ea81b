/*
 * List adapter for a moment's pictures: each row inflates image_item1 once and reuses it, and
 * Glide loads the row's Pic address into the iii image view.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Pic;

/**
 * 朋友圈详情的图片列表，一行一张
 */
public class PictureAdapter1 extends BaseAdapter {
    private Context context;
    private List<Pic> list;

    public PictureAdapter1(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Returns the live list, so adding to it changes the rows only after notifyDataSetChanged is
     * called.
     */
    public List<Pic> getList() {
        return list;
    }

    public void setList(List<Pic> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_item1, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iii);
        // Caches on disk both the original and the resized image, shows the result without Glide's
        // crossfade, and scales it to fit inside the view while keeping its aspect ratio.
        Glide.with(context).load(list.get(position).getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().fitCenter().into(image);
        return convertView;
    }
}
