/*
 * Shows a list of Record entries in one of two forms chosen by isNotice. One form is exchange
 * records with order number, title, price and status. The other is prize notices naming the
 * winner, the prize and the game it came from. getItemViewType returns the same type for every
 * row, so all rows share one form. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes to the binder for that type. Each row's position indexes newslist
 * directly.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Record;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * True gives every row the notice form and false the record form. setNotice does not notify
     * the RecyclerView itself.
     */
    private boolean isNotice = false;

    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public List<Record> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<Record> newslist) {
        // Replaces the reference without notifying the RecyclerView.
        this.newslist = newslist;
    }

    List<Record> newslist;
    private RecordHolder shopHolder;

    public RecordAdapter(Context context) {
        this.context = context;
        this.newslist = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false);
            holder = new NoticeHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.record_item, parent, false);
            holder = new RecordHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            bindnoticeData(holder, position);
        } else if (type == 0) {
            bindrecordData(holder, position);
        }
    }

    private void bindrecordData(RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        Record record = newslist.get(position);
        recordHolder.title.setText(record.getTitle());
        // The price is followed by the app's coin unit.
        recordHolder.price.setText(record.getPrice() + "庐币");
        // Status 1 shows redeemed, status 0 shows not redeemed, and any other value shows refused.
        if (record.getStatus() == 1) {
            recordHolder.status.setText("已兑换");
        } else if (record.getStatus() == 0) {
            recordHolder.status.setText("未兑换");
        } else {
            recordHolder.status.setText("已拒绝");
        }
        recordHolder.ordernum.setText(record.getOrdernum());
    }

    private void bindnoticeData(RecyclerView.ViewHolder holder, int position) {
        NoticeHolder noticeHolder = (NoticeHolder) holder;
        Record record = newslist.get(position);
        noticeHolder.name.setText(record.getLuckyuname());
        noticeHolder.gold.setText(record.getAwardname());
        // A true awardtype names the scratch card as the prize's source; false names the big
        // wheel.
        if (record.isAwardtype()) {
            noticeHolder.place.setText("刮刮乐中");
        } else {
            noticeHolder.place.setText("大转盘中");
        }

    }

    @Override
    public int getItemCount() {
        return newslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position, so one adapter never mixes the two forms.
        return isNotice ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list, not the
        // record.
        return position;
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ordernum)
        TextView ordernum;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.status)
        TextView status;

        RecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.place)
        TextView place;
        @Bind(R.id.gold)
        TextView gold;

        NoticeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
