/*
 * Backs a grid of the selected pictures kept in the shared static list Bimp.tempSelectBitmap. Each
 * cell shows its bitmap and a delete button tagged with its position. Deleting removes the picture
 * from the shared list and refreshes the grid, and once the list is empty it sends message 2 to
 * the handler the owner passed in. update starts a background thread that raises Bimp.max toward
 * the selection size and posts message 1 to the internal handler, which refreshes the grid on the
 * handler's thread.
 */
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

import king.expand.ljwx.R;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ImageTools;

public class CommentImageAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private Handler mHandler;

	private ViewHolder holder;

	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that constructs
	 * the adapter. Message 1 triggers a refresh there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					CommentImageAdapter.this.notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	};

	public CommentImageAdapter(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}

	public int getCount() {
		if (Bimp.tempSelectBitmap.size() == 9) {
			return 9;
		}
		return (Bimp.tempSelectBitmap.size());
	}

	// 刷新操作
	public void update() {
		loading();
	}

	public Object getItem(int position) {
		// An empty selection yields null instead of indexing an empty list.
		if (Bimp.tempSelectBitmap.size() == 0) {
			return null;
		}
		return Bimp.tempSelectBitmap.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// holder is a single field overwritten on every call; it only points at the cell
			// currently being bound.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_image_picker_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageBitmap(ImageTools.getBitmap(Bimp.tempSelectBitmap.get(position)));
		holder.delete.setVisibility(View.VISIBLE);
		holder.delete.setOnClickListener(this);
		// The tag is reset on every bind because recycled cells move between positions, and
		// onClick reads it back.
		holder.delete.setTag(position);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		// Edits the shared selection directly, so every user of Bimp.tempSelectBitmap sees the
		// removal.
		Bimp.tempSelectBitmap.remove(pos);
		notifyDataSetChanged();
		if (Bimp.tempSelectBitmap.size() == 0) {
			// Goes to the owner's handler, not the internal one, to report that the selection is
			// now empty.
			mHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * On a background thread, raises Bimp.max one step at a time until it reaches the selection
	 * size. Each step posts a refresh to the handler.
	 */
	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					// Example: max 2 and size 4 steps max to 3, then to 4, then stops, sending
					// three refresh messages.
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

	class ViewHolder {
		ImageView image;
		ImageButton delete;
	}

}
