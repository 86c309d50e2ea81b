/*
 * Holds the five views of one comment row, looked up by id once when the holder is made, so
 * binding code can set the text and avatar without searching the layout again.
 */
package king.expand.ljwx.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import king.expand.ljwx.R;

/**
 * 朋友圈详情里一条评论（布局 content_item）
 */
class CommentHolder extends RecyclerView.ViewHolder {
    TextView content;
    TextView name;
    TextView replyName;
    TextView time;
    ImageView head;

    CommentHolder(View view) {
        super(view);
        content = (TextView) view.findViewById(R.id.content);
        name = (TextView) view.findViewById(R.id.name);
        replyName = (TextView) view.findViewById(R.id.reply_name);
        time = (TextView) view.findViewById(R.id.time);
        head = (ImageView) view.findViewById(R.id.head);
    }
}
