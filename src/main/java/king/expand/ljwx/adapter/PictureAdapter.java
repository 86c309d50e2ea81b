/*
 * Feeds a list of Vote images to an AdapterView, one image per cell, loaded with Glide. Each
 * cell's view is reused through a holder kept in its tag. When the constructor's Tag equals 3, the
 * cell count is capped at three; other values show every entry. setList swaps the list and
 * refreshes the view.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Vote;
import king.expand.ljwx.utils.ActivityUtil;

public class PictureAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    public PictureAdapter(Context context, int Tag) {
        this.context = context;
        this.Tag = Tag;
        list = new ArrayList<Vote>();
    }

    private Context context;
    private List<Vote> list;
    private IndexHolder indexholder;
    /**
     * A value of 3 limits getCount to the first three entries; any other value shows the whole
     * list.
     */
    private int Tag;

    public List<Vote> getList() {
        return list;
    }

    public void setList(List<Vote> list) {
        this.list = list;
        // Refreshes right away, so getCount and getView run again against the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count;
        if (list.isEmpty()) {
            count = 0;
        } else {
            // For example, Tag 3 with five entries gives 3 cells, and Tag 3 with two entries gives
            // 2.
            if (Tag == 3) {
                if (list.size() < 3) {
                    count = list.size();
                } else
                    count = 3;
            } else
                count = list.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.isEmpty() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell gets a fresh holder stored as its tag, and a recycled cell reuses the
            // holder in its tag. Either way, indexholder then refers to the cell being filled.
            indexholder = new IndexHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.image_item1, parent, false);
            indexholder.image = (ImageView) convertView.findViewById(R.id.iii);
            convertView.setTag(indexholder);
        } else {
            indexholder = (IndexHolder) convertView.getTag();
        }
        // asBitmap makes Glide decode the photos value as a still bitmap.
        if(list.size()>0)
        Glide.with(context).load(list.get(position).getPhotos()).asBitmap()
                .into(indexholder.image);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
    class IndexHolder {
        ImageView image;
    }
}
