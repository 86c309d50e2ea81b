/*
 * Lists forums for a ListView-style widget: each row is a main forum's name on grey, followed by
 * its sub forums. Tapping a sub forum opens DivActivity with type "1", its name and its fid. Rows
 * are built in code, with sizes scaled by screen density.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.activity.DivActivity;
import king.expand.ljwx.entity.Forum;

/**
 * 版块列表：每行一个主版块，下面列出它的子版块，点子版块进入该版块
 */
public class BlockAdapter extends BaseAdapter {
    private Context context;
    private List<Forum> list;

    public BlockAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<Forum> list) {
        // The list is replaced without notifying, so the caller must refresh the view after
        // calling this.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but its children are removed first so the previous forum's
        // entries don't pile up.
        LinearLayout layout = (LinearLayout) convertView;
        if (layout == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
        }
        layout.removeAllViews();
        Forum forum = list.get(position);
        TextView main = newText(forum.getName(), 17);
        main.setBackgroundColor(Color.LTGRAY);
        layout.addView(main);
        // Each sub forum gets its own listener that captures that sub, so a tap opens the right
        // forum.
        for (final Forum sub : forum.getList()) {
            TextView text = newText(sub.getName(), 15);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DivActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("title", sub.getName());
                    intent.putExtra("fid", sub.getFid());
                    context.startActivity(intent);
                }
            });
            layout.addView(text);
        }
        return layout;
    }

    private TextView newText(String s, int sp) {
        TextView text = new TextView(context);
        // 10 dp is converted to pixels, and the left padding is 1.5 times that. At density 2, pad
        // is 20 px and the left padding is 30 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad * 3 / 2, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(Color.BLACK);
        text.setText(s);
        return text;
    }
}
