/*
 * Shows each Topic as a plain TextView reading #name#, built in code with 15dp padding and 16sp
 * text. Taps are reported to an optional OnItemClickListener.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.entity.Topic;
import king.expand.ljwx.inter.OnItemClickListener;

/**
 * 选择话题列表，点击时回传 layout position（含下拉刷新头）
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Topic> list;
    private OnItemClickListener listener;

    public TopicAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * May stay null; taps are then ignored.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Topic> getList() {
        return list;
    }

    public void setList(List<Topic> list) {
        // Does not notify, so the RecyclerView shows the new list only after the caller calls
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText("#" + list.get(position).getTopname() + "#");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the layout position read at tap time, not the position bound
                    // earlier. If the RecyclerView places a header before these items, the
                    // listener has to subtract it before indexing getList.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
