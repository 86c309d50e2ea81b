/*
 * Displays topic squares in a RecyclerView, each row showing a topic name above a grid of users
 * fed by its own FriendGridviewAdapter. Tapping a grid cell, or the grid area outside any cell,
 * opens TopicListActivity with the topic's title and id as extras. Tapping the row itself goes to
 * the optional OnItemClickListener with the row's current position. The list starts empty and is
 * replaced through setList.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.commit.TopicListActivity;
import king.expand.ljwx.entity.Square;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.view.CustomGridView;

public class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    OnItemClickListener listener;


    public SquareAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Square> getList() {
        return list;
    }

    public void setList(List<Square> list) {
        this.list = list;
    }

    /**
     * Rows to show. setList swaps the reference without notifying the adapter, so callers refresh
     * it after replacing the list.
     */
    List<Square> list;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row inflates square_item.
        View view = LayoutInflater.from(context).inflate(R.layout.square_item, parent, false);
        return new SquareHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final SquareHolder squareHolder = (SquareHolder) holder;
        // A new grid adapter is created on each bind, so a reused holder never shows the users of
        // the square it held before.
        squareHolder.adapter = new FriendGridviewAdapter(context);
        squareHolder.myGrid.setAdapter(squareHolder.adapter);
        final Square square = list.get(position);
        squareHolder.topic.setText(square.getTopic().getTopname());

        // The raw cast requires getList to return an ArrayList at runtime. Any other List type
        // would throw ClassCastException.
        squareHolder.adapter.setUserList((ArrayList) square.getList());

        // Needed because the users are handed over after the adapter is already attached to the
        // grid.
        squareHolder.adapter.notifyDataSetChanged();

        // The cell position is ignored, so every cell opens the same topic, taken from the square
        // captured in the final variable.
        squareHolder.myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, TopicListActivity.class);
                intent.putExtra("title", square.getTopic().getTopname());
                intent.putExtra("topid", square.getTopic().getTopid());
                context.startActivity(intent);
            }
        });

        // touching the grid outside any cell opens the topic as well
        squareHolder.myGrid
                .setOnTouchInvalidPositionListener(new CustomGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        Intent intent = new Intent();
                        intent.setClass(context, TopicListActivity.class);
                        intent.putExtra("title", square.getTopic().getTopname());
                        intent.putExtra("topid", square.getTopic().getTopid());
                        context.startActivity(intent);
                        return true;
                    }
                });


        // Rows bound while no listener is set get no row click handler.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time so the reported position stays correct after rows shift.
                    int position = squareHolder.getLayoutPosition();

                    listener.onItemClick(squareHolder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SquareHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.topic)
        TextView topic;
        @Bind(R.id.myGrid)
        CustomGridView myGrid;
        FriendGridviewAdapter adapter;

        SquareHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
