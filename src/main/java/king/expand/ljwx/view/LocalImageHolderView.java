/*
 * Builds the pages of a ConvenientBanner from Adver items. createView inflates one page and keeps
 * its image and title views in fields. UpdateUI then fills those same views for a position, so
 * each holder serves one page view.
 */
package king.expand.ljwx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Adver;

/**
 * 首页轮播的一页：广告图片和标题
 */
public class LocalImageHolderView implements Holder<Adver> {
    private ImageView image;
    private TextView title;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.vp_item, null);
        image = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Adver data) {
        // A half-size thumbnail shows first. Both the source and the resized image are cached on
        // disk. The picture is fitted inside the view with no fade-in animation.
        Glide.with(context).load(data.getAdver_pic()).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().fitCenter().into(image);
        title.setText(data.getAdver_title());
    }
}
