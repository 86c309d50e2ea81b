package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.NewsListActivity;
import king.expand.ljwx.app.App;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.inter.OnItemClickListener;

import org.xutils.image.ImageOptions;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int flag = 0;
    private int del_state = 0;
    private OnItemClickListener listener;
    ImageOptions imageOptions;
    String first = "0";
    String second = "0";
    String third = "0";
    String four = "0";
    String five = "0";
    private List<Conversation> newslist = new ArrayList<Conversation>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public List<Conversation> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<Conversation> newslist) {
        this.newslist = newslist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.message_index, parent, false);
            holder = new IndexHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
            holder = new ItemHolder(view);
        }
        return holder;
    }

    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                IndexHolder holders = (IndexHolder) holder;
                if (first.equals("0")) {
                    holders.first.setVisibility(View.GONE);
                } else {
                    holders.first.setText(first);
                    holders.first.setVisibility(View.VISIBLE);
                }
                if (second.equals("0")) {
                    holders.second.setVisibility(View.GONE);
                } else {
                    holders.second.setText(second);
                    holders.second.setVisibility(View.VISIBLE);
                }
                if (third.equals("0")) {
                    holders.third.setVisibility(View.GONE);
                } else {
                    holders.third.setText(third);
                    holders.third.setVisibility(View.VISIBLE);
                }
                if (four.equals("0")) {
                    holders.four.setVisibility(View.GONE);
                } else {
                    holders.four.setText(four);
                    holders.four.setVisibility(View.VISIBLE);
                }
                if (five.equals("0")) {
                    holders.five.setVisibility(View.GONE);
                } else {
                    holders.five.setText(five);
                    holders.five.setVisibility(View.VISIBLE);
                }
                holders.comment.setOnClickListener(new onClickListner(holders));
                holders.friend.setOnClickListener(new onClickListner(holders));
                holders.mention.setOnClickListener(new onClickListner(holders));
                holders.system.setOnClickListener(new onClickListner(holders));
                holders.circle.setOnClickListener(new onClickListner(holders));
                break;
            default:

        }
    }

    @Override
    public int getItemCount() {
        return newslist.size() == 0 ? 1 : 1 + newslist.size();


    }

    class onLongClickListner implements View.OnLongClickListener {
        ItemHolder itemHolder;

        public onLongClickListner(ItemHolder holder) {
            this.itemHolder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            final int pos = (int) v.getTag();
            ExitDialogFragment dialog = ExitDialogFragment.getInstance("是否删除该对话", "删除", "取消");
            dialog.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                @Override
                public void confirm() {
                    newslist.remove(pos);
                    notifyDataSetChanged();
                }
            });
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "delete");
            return false;
        }
    }

    class onClickListner implements View.OnClickListener {
        IndexHolder holders;
        ItemHolder itemHolder;

        public onClickListner(IndexHolder holders) {
            this.holders = holders;
        }

        public onClickListner(ItemHolder holder) {
            this.itemHolder = holder;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Intent intent1 = new Intent();
            switch (v.getId()) {
                case R.id.comment:
                    intent.setClass(context, NewsListActivity.class);
                    intent.putExtra("title", "评论回复");
                    context.startActivity(intent);
                    App.newsCount = App.newsCount - Integer.parseInt(first);
                    first = "0";
                    holders.first.setVisibility(View.GONE);
                    intent1.setAction("liwx_news_count");
                    context.sendBroadcast(intent1);
                    break;
                case R.id.mention:
                    intent.setClass(context, NewsListActivity.class);
                    intent.putExtra("title", "提到我的");
                    context.startActivity(intent);
                    holders.second.setVisibility(View.GONE);
                    App.newsCount = App.newsCount - Integer.parseInt(second);
                    second = "0";
                    intent1.setAction("liwx_news_count");
                    context.sendBroadcast(intent1);
                    break;
                case R.id.system:
                    intent.setClass(context, NewsListActivity.class);
                    intent.putExtra("title", "系统通知");
                    holders.third.setVisibility(View.GONE);
                    context.startActivity(intent);
                    App.newsCount = App.newsCount - Integer.parseInt(third);
                    third = "0";
                    intent1.setAction("liwx_news_count");
                    context.sendBroadcast(intent1);
                    break;
                case R.id.friend:
                    intent.setClass(context, NewsListActivity.class);
                    intent.putExtra("title", "好友通知");
                    context.startActivity(intent);
                    holders.four.setVisibility(View.GONE);
                    App.newsCount = App.newsCount - Integer.parseInt(four);
                    four = "0";
                    intent1.setAction("liwx_news_count");
                    context.sendBroadcast(intent1);
                    break;
                case R.id.circle:
                    intent.setClass(context, NewsListActivity.class);
                    intent.putExtra("title", "圈内通知");
                    context.startActivity(intent);
                    holders.five.setVisibility(View.GONE);
                    App.newsCount = App.newsCount - Integer.parseInt(five);
                    five = "0";
                    intent1.setAction("liwx_news_count");
                    context.sendBroadcast(intent1);
                    break;
            }
        }
    }

    static class IndexHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.content)
        ImageView content;
        @Bind(R.id.first)
        TextView first;
        @Bind(R.id.comment)
        RelativeLayout comment;
        @Bind(R.id.mention_img)
        ImageView mentionImg;
        @Bind(R.id.second)
        TextView second;
        @Bind(R.id.mention)
        RelativeLayout mention;
        @Bind(R.id.system_img)
        ImageView systemImg;
        @Bind(R.id.third)
        TextView third;
        @Bind(R.id.system)
        RelativeLayout system;
        @Bind(R.id.friend_img)
        ImageView friendImg;
        @Bind(R.id.four)
        TextView four;
        @Bind(R.id.friend)
        RelativeLayout friend;
        @Bind(R.id.circle)
        RelativeLayout circle;
        @Bind(R.id.five)
        TextView five;

        IndexHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rong_content)
        FrameLayout rongContent;
        @Bind(R.id.list_itease_layout)
        RelativeLayout listIteaseLayout;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
