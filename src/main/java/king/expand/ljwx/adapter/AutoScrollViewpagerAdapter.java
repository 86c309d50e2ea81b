/*
 * Shows a swipeable banner of Adver entries. setList builds one page view per entry ahead of time,
 * and instantiateItem later fills that view with the entry's picture and title. setList must run
 * before the pager asks for pages, because the constructor leaves views empty. Tapping a page
 * opens DetailActivity when its URL holds a JSON post descriptor, or WebActivity for any other
 * non-empty URL.
 */
package king.expand.ljwx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.activity.WebActivity;
import king.expand.ljwx.entity.Adver;
import king.expand.ljwx.entity.NewsEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoScrollViewpagerAdapter extends PagerAdapter{
	Context context;
	List<Adver> list;
	/**
	 * Parallel to list, so views.get(i) is the page for list.get(i). setList rebuilds both
	 * together, which keeps getCount and the page lookups in step.
	 */
	List<View> views;
	public AutoScrollViewpagerAdapter(Context c)
	{
		this.context=c;
		list=new ArrayList<Adver>();
		views=new ArrayList<>();
		if(list==null)
		{

		}
	}

	@Override
	public int getCount()
	{
		return list!=null?list.size():0;
	}
@SuppressLint("InflateParams")
public void setList(final List<Adver> list) {
	this.list = list;
	// A new list replaces the views of the last one.
	views.clear();
	for(int i=0;i<list.size();i++){
		// Inflated without a parent because the pager attaches the view itself in instantiateItem.
		views.add(i, LayoutInflater.from(context).inflate(R.layout.vp_item, null));
		// The index is copied into a final local so the listener can capture it. The listener
		// reads the list parameter passed to setList, not the field.
		final int finalI = i;
		views.get(i).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A URL holding a JSON post descriptor opens the post detail page
				if (list.get(finalI).getAdver_url()!=null&&list.get(finalI).getAdver_url().contains("title")&&list.get(finalI).getAdver_url().contains("fid")&&list.get(finalI).getAdver_url().contains("tid")){
					Intent intent = new Intent(context, DetailActivity.class);
					try {
						// The URL string itself is parsed as JSON. On a parse error the stack
						// trace is printed and the activity still starts, without the news extra.
						JSONObject object=new JSONObject(list.get(finalI).getAdver_url());
						NewsEntity entity=new NewsEntity();
						entity.setTitle(object.optString("title"));
						entity.setDateline(object.optString("dateline"));
						entity.setImg(object.optString("imgpath"));
						entity.setAuthorid(object.optString("authorid"));
						entity.setAuthor(object.optString("author"));
						entity.setTid(object.optString("tid"));
						entity.setFid(object.optString("fid"));
						entity.setPid(object.optString("pid"));
						entity.setFavid("0");
						intent.putExtra("news", entity);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					context.startActivity(intent);
				}else if (list.get(finalI).getAdver_url()!=null&&!list.get(finalI).getAdver_url().equals("")){
					Intent intent=new Intent(context, WebActivity.class);
					intent.putExtra("title","\u8be6\u60c5");
					intent.putExtra("url",list.get(finalI).getAdver_url());
					context.startActivity(intent);
				}
			}
		});
	}
	// Makes the pager read getCount again for the new list.
	this.notifyDataSetChanged();
	
}

	public List<Adver> getList() {
	return list;
}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView image = (ImageView) views.get(position).findViewById(R.id.image);
		TextView title = (TextView) views.get(position).findViewById(R.id.title);
		// A half-size thumbnail loads first. Glide caches on disk with DiskCacheStrategy.ALL and
		// fits the picture inside the view without animation.
		Glide.with(context).load(list.get(position).getAdver_pic()).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().fitCenter().into(image);
		title.setText(list.get(position).getAdver_title());
		// The same prebuilt view is reused whenever this position is instantiated. It can be added
		// again only after destroyItem has removed it.
		container.addView(views.get(position));
		
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	

}
