/*
 * Shows one group of GIF emotions from assets as a grid of square image views. The group's files
 * are counted once at construction, and the file for each cell is decoded each time that cell is
 * bound.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 表情格子：显示 assets/face/{name}/{name}N.gif（N 从 1 起），
 * 第 position 格对应 N = position + 1，与 GlobalOnItemClickManager 插入的表情一致。默认为 default 一组。
 */
public class EmotionFriendsAdapter extends BaseAdapter {
    private Context context;
    private String name;
    private int count;

    public EmotionFriendsAdapter(Context context) {
        // Uses the face/default folder.
        this(context, "default");
    }

    public EmotionFriendsAdapter(Context context, String name) {
        this.context = context;
        this.name = name;
        try {
            // count is the number of entries in the folder, and cell N opens nameN.gif, so a
            // folder of 3 files gives cells for name1.gif to name3.gif; if listing fails, count
            // stays 0 and the grid is empty.
            count = context.getAssets().list("face/" + name).length;
        } catch (IOException e) {
            Log.e("表情", e.toString());
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Example: name "default" at position 0 gives face/default/default1.gif.
        return "face/" + name + "/" + name + (position + 1) + ".gif";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // 40dp converted to pixels, so at density 2.0 each cell is 80 px square.
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        try {
            // Decodes on every bind, recycled views included; if the file can't be opened, the
            // error is logged and the view keeps whatever image it showed before.
            image.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open((String) getItem(position))));
        } catch (IOException e) {
            Log.e("表情", e.toString());
        }
        return image;
    }
}
