/*
 * Holds the views of one comment entry: avatar, name, time, message, a photo list, two buttons and
 * a nested list.
 */
package king.expand.ljwx.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CircleImageView;

class CommentIndexHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.friend_pic)
    CircleImageView friendPic;
    @Bind(R.id.friend_name)
    TextView friendName;
    @Bind(R.id.friend_time)
    TextView friendTime;
    @Bind(R.id.friend_message)
    TextView friendMessage;
    @Bind(R.id.photolist)
    ListView photolist;
    @Bind(R.id.zan)
    Button zan;
    @Bind(R.id.nozan)
    Button nozan;
    @Bind(R.id.upList)
    RecyclerView upList;

    CommentIndexHolder(View view) {
        super(view);
        // Fills the annotated fields through the generated binder. It must run before any field is
        // read.
        ButterKnife.bind(this, view);
    }
}
