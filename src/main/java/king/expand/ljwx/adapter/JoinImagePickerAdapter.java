package king.expand.ljwx.adapter;

import android.content.Context;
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

public class JoinImagePickerAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ViewHolder holder;
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
            }
            super.handleMessage(message);
        }
    };

    @Override
    public int getCount() {
        return Bimp.tempSelectBitmap.size();
    }

    public JoinImagePickerAdapter(Context context) {

        this.context = context;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.image_picker_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(new File(Bimp.tempSelectBitmap.get(position)))
                .centerCrop()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(this);
        holder.delete.setTag(position);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageButton delete;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(pos));
        Bimp.tempSelectBitmap.remove(pos);
        notifyDataSetChanged();
    }

    public void loading() {
        new Thread(new Runnable() {
            public void run() {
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
