/*
 * Shows a list of Fast entries in a RecyclerView, one list_item row per entry. Each row shows the
 * name, a count after a fixed "电话信息量：" label, and an icon loaded by Glide. setFastList swaps the
 * backing list and refreshes every row. onBindViewHolder reads the Fast at the adapter position,
 * and clicks are reported to an OnItemClickListener with the position shifted down by one.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Fast;
import king.expand.ljwx.inter.OnItemClickListener;

public class FastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Fast> fasts;
    Context context;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public List<Fast> getList() {
        return fasts;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so every row is rebound. A null
     * list would make getItemCount fail.
     */
    public void setFastList(List<Fast> fasts) {
        this.fasts = fasts;
        this.notifyDataSetChanged();
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 before any data is set.
     */
    public FastAdapter(Context context) {
        this.context = context;
        fasts = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);

        return new FastHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,int position) {
        final FastHolder fastHolder = (FastHolder) holder;
        Fast fast = fasts.get(position);
        fastHolder.name.setText(fast.getHyc_name());
        // The count is appended to the fixed label; for example, a count of 12 shows "电话信息量：12".
        fastHolder.count.setText("电话信息量：" + fast.getHyc_count());
        Glide.with(context)
                .load(fast.getHyc_icon())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(fastHolder.icon);
        // A click handler is attached only if a listener was set before this row was bound.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time so it reflects the row's current
                    // place; the refresh row before it is not counted.
                    int position = fastHolder.getLayoutPosition();
                    listener.onItemClick(fastHolder.itemView, position - 1);
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return fasts.size();
    }


    static class FastHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.count)
        TextView count;

        FastHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
