/*
 * Grid adapter over the shared Bimp.tempSelectBitmap list of picked image file paths. Each path is
 * shown as a thumbnail with a delete button, followed by an add-picture cell. getCount keeps room
 * for that extra cell until nine paths are held. Deleting a path removes its temp file and the
 * path, then rebinds the grid. update starts a worker thread that raises Bimp.max toward the list
 * size and posts a refresh message to the Handler at each step, and the Handler calls
 * notifyDataSetChanged on its own thread.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ImageTools;

/**
 *  资源适配器
 */

public class ImagePickerAdapter extends BaseAdapter implements android.view.View.OnClickListener {

    private Context context;

    class ViewHolder {
        ImageView image;
        ImageButton delete;
    }

    private ViewHolder holder;

    public ImagePickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Nine paths fill the grid, so no add cell is shown. Otherwise one extra cell is added;
        // for example, 3 paths give 4 cells with the add cell at position 3.
        if (Bimp.tempSelectBitmap.size() == 9) {
            count = 9;
        } else {
            count = Bimp.tempSelectBitmap.size() + 1;
        }
        return count;
    }
    public void update() {
        loading();
    }
    @Override
    public Object getItem(int position) {
        return Bimp.tempSelectBitmap.size() == 0 ? null : Bimp.tempSelectBitmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.image_picker_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.delete=(ImageButton)convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cell right after the last path is the add cell. It shows the add icon and hides the
        // delete button.
        if (position == Bimp.tempSelectBitmap.size()) {

            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.icon_addpic_unfocused));
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
            }
            holder.delete.setVisibility(View.GONE);
        } else {
            // Loads the picked file from disk. The SOURCE disk cache strategy keeps the original
            // data for later loads.
            Glide.with(context).load(new File(Bimp.tempSelectBitmap.get(position)))
                    .centerCrop()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(holder.image);
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnClickListener(this);
        // The tag carries the cell position for onClick. Cells are rebound after each delete, so
        // the tags stay in step with list indices.
        holder.delete.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int pos=(int)v.getTag();
        // The temp file is deleted before the path is removed, because the path at pos is needed
        // to find the file.
        ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(pos));
        Bimp.tempSelectBitmap.remove(pos);
        notifyDataSetChanged();
    }



    /**
     * Created without a Looper argument, so handleMessage runs on the looper of the thread that
     * constructs the adapter, not on the worker thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImagePickerAdapter.this.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass either posts a refresh and stops, once max has reached the list size,
                // or increments max and posts a refresh. For example, max 2 with 4 paths posts
                // three messages and leaves max at 4.
                while (true) {
                    if (Bimp.max >= Bimp.tempSelectBitmap.size()) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        break;
                    } else {
                        Bimp.max += 1;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

}
