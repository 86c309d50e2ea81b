/*
 * Shows a list of Fast entries as rows with a name and a phone number, and opens the dialer with a
 * row's number when its phone icon is tapped. The adapter itself is the click listener for every
 * icon. onBindViewHolder stores the row position as the icon's tag, and onClick reads that tag
 * back to pick the entry from fasts.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Fast;

public class PhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Starts empty. setFasts only replaces the reference and does not notify the RecyclerView, so
     * the rows are not redrawn by it.
     */
    private List<Fast> fasts;

    public PhoneAdapter(Context context) {
        this.context = context;
        this.fasts = new ArrayList<Fast>();
    }

    public List<Fast> getFasts() {
        return fasts;
    }

    public void setFasts(List<Fast> fasts) {
        this.fasts = fasts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_item, parent, false);
        return new PhoneHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhoneHodler phoneHodler = (PhoneHodler) holder;
        Fast fast=fasts.get(position);
        phoneHodler.phoneName.setText(fast.getHy_name());
        phoneHodler.phoneNum.setText(fast.getHy_tel());
        phoneHodler.phone.setOnClickListener(this);
        // Each bind overwrites the tag, so a recycled holder carries the position it shows now;
        // onClick uses this value.
        phoneHodler.phone.setTag(position);
        phoneHodler.phoneNum.setTag(position);
    }

    @Override
    public int getItemCount() {
        return fasts.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onBindViewHolder. For example, tapping the icon of row 2
        // builds "tel:" followed by the hy_tel of fasts.get(2).
        int pos= (int) v.getTag();
        Uri uri = Uri.parse("tel:" + fasts.get(pos).getHy_tel());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(it);
    }

    static class PhoneHodler extends RecyclerView.ViewHolder {
        @Bind(R.id.phone_name)
        TextView phoneName;
        @Bind(R.id.phone)
        ImageView phone;
        @Bind(R.id.phone_num)
        TextView phoneNum;

        PhoneHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
    
}
