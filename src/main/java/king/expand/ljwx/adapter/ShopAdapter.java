/*
 * Shows goods in a RecyclerView, one card per item with a title, a current price, a struck-through
 * original price and a picture loaded through Glide. The caller fills the list, either by
 * setNewslist or by changing the live list from getNewslist, and registers a click listener. Each
 * bound row forwards its clicks with the row's current layout position.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Goods;
import king.expand.ljwx.inter.OnItemClickListener;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;


    /**
     * Rows to show. The list starts empty, and setNewslist swaps the reference without notifying
     * the adapter, so callers must refresh it themselves.
     */
    List<Goods> newslist;

    public List<Goods> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<Goods> newslist) {
        this.newslist = newslist;
    }

    private OnItemClickListener listener;


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = TYPE_ITEM + 1;
    private static final int TYPE_HEADER = TYPE_FOOTER + 1;


    public ShopAdapter(Context context) {
        this.context = context;
        newslist = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType is not overridden, so every row arrives as type 0 and gets a shop_item
        // card. Any other type would leave holder null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.shop_item, parent, false);
            holder = new ShopHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ShopHolder shopHolder = (ShopHolder) holder;
        Goods goods = newslist.get(position);
        shopHolder.shopname.setText(goods.getTitle());
        // Both prices get the same currency suffix appended directly. For example, a price of 120
        // shows as 120 followed by the suffix.
        shopHolder.shopprice.setText(goods.getPrice() + "庐币");
        shopHolder.oldprice.setText(goods.getCostprice() + "庐币");
        // Crosses out the original price. This runs on every bind because holders are reused
        // across rows.
        shopHolder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Glide first shows a thumbnail at half the size, caches both the source and the resized
        // image on disk, and skips the fade-in.
        Glide
                .with(context)
                .load(goods.getPic())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(shopHolder.shopPic);
        shopHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of capturing the bound one, so the
                // correct item is reported after rows move. A listener must be set before any
                // click, because it is called without a null check.
                int position = shopHolder.getLayoutPosition();
                listener.onItemClick(shopHolder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return newslist.size();
    }


    /**
     * Shows a long toast only for a view whose id is record; clicks on other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.record:
                Toast.makeText(context, "记录", Toast.LENGTH_LONG).show();
                break;
        }
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.shop_pic)
        ImageView shopPic;
        @Bind(R.id.shopname)
        TextView shopname;
        @Bind(R.id.shopprice)
        TextView shopprice;
        @Bind(R.id.oldprice)
        TextView oldprice;

        ShopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


}
