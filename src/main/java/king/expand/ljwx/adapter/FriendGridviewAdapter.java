/*
 * Grid adapter that shows one picture per Friend in userList, using an image_item cell for each.
 * getView reuses convertView through a UserHolder stored as its tag. It then loads the URL from
 * the Friend's pic object into the cell's ImageView with Glide.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.utils.ActivityUtil;

/**
 *  资源适配器
 */

public class FriendGridviewAdapter extends BaseAdapter {

	private ArrayList<Friend> userList = null;

	class UserHolder {

		ImageView img;
	}

	private UserHolder userHolder;

	private Context context;

	public ArrayList<Friend> getUserList() {
		return userList;
	}

	/**
	 * Swaps the list reference without calling notifyDataSetChanged, so the caller must refresh
	 * the grid. A null list would break getCount.
	 */
	public void setUserList(ArrayList<Friend> userList) {
		this.userList = userList;
	}

	public FriendGridviewAdapter(Context context) {
		this.context = context;
		userList = new ArrayList<>();
	}

	@Override
	public int getCount() {

		// Both branches give the list size, so an empty list yields 0 cells.
		return userList.isEmpty() ? 0 : userList.size();
	}

	@Override
	public Object getItem(int position) {

		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new cell is inflated only when there is no view to recycle. Otherwise the holder saved
		// in its tag is reused, which avoids another findViewById call.
		if (convertView == null) {
			userHolder = new UserHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);

			userHolder.img = (ImageView) convertView.findViewById(R.id.iii);

			convertView.setTag(userHolder);
		} else {
			userHolder = (UserHolder) convertView.getTag();
		}
          // Shows the moment's picture. asBitmap decodes it as a still bitmap.
          Glide.with(context)
					.load(userList.get(position).getPic().getPic())
					.asBitmap()
					.into(userHolder.img);
		return convertView;
	}
}
