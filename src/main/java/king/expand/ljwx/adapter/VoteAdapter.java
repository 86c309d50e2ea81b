/*
 * Shows a list of Vote_user entries in one of two row styles chosen by the flag field. Flag 1
 * gives ranking rows, with medal backgrounds for the first three places; any other value gives
 * vote rows with a photo and a vote button. Callers fill the list through getList or setList, and
 * set rid, actid and uniacid before a vote is cast, since the vote request carries them. A vote
 * tap reads stored login values and posts through xUtils. A congratulating reply adds 5 to the
 * shown count; a reply without token_state "1" opens a login dialog.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.entity.Vote_user;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 投票的适配器
 */

public class VoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ImageOptions imageOptions;
    private OnItemClickListener listener;
    private Context context;
    private List<Vote_user> list;


    private String rid;//投票好的rid
    private String actid;//投票好的activeid
    private String uniacid;//投票好的uniacid

    /**
     * Chooses the row style for every position at once: 1 means ranking rows, and anything else,
     * including the default 0, means vote rows.
     */
    private int flag;

    private String finish;

    /**
     * The list starts empty, so getItemCount returns 0 until entries are added to getList or a
     * list is passed to setList.
     */
    public VoteAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Vote_user> getList() {
        return list;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getUniacid() {
        return uniacid;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller has to notify
     * the RecyclerView afterwards.
     */
    public void setList(List<Vote_user> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: flag 1 maps to type 1 (SortHolder with paihang_item), and every
        // other flag, e.g. 0 or 3, maps to type 2 (VoteHolder with vote_item).
        return flag != 1 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.paihang_item, parent, false);
            holder = new SortHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.vote_item, parent, false);
            holder = new VoteHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Uses the same flag-based type as onCreateViewHolder, so the cast below matches the
        // holder class created for it as long as flag is unchanged.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                SortHolder sortHolder = (SortHolder) holder;
                Vote_user vote_user = list.get(position);
                // Positions 0 to 2 get the top1 to top3 drawables with empty text. From position 3
                // on, the no drawable is shown with the one-based rank, e.g. position 3 shows "4".
                // The text is cleared for the top three because a recycled holder may still show
                // an earlier number.
                switch (position) {
                    case 0:
                        sortHolder.mingci.setBackgroundResource(R.drawable.top1);
                        sortHolder.mingci.setText("");
                        break;
                    case 1:
                        sortHolder.mingci.setBackgroundResource(R.drawable.top2);
                        sortHolder.mingci.setText("");
                        break;
                    case 2:
                        sortHolder.mingci.setBackgroundResource(R.drawable.top3);
                        sortHolder.mingci.setText("");
                        break;
                    default:
                        sortHolder.mingci.setBackgroundResource(R.drawable.no);
                        sortHolder.mingci.setText((position + 1) + "");
                        break;
                }
                sortHolder.name.setText(vote_user.getRealname());
                sortHolder.photosum.setText(vote_user.getPhotosnum());
                // Concatenating with "" turns the hits value into a String, so setText shows it as
                // text.
                sortHolder.renqi.setText(vote_user.getHits() + "");


                break;
            case 2:
                // Vote rows also attach click listeners, so their binding lives in a separate
                // method.
                bindVoteData(holder, position);
                break;
        }

    }

    //绑定投票数据
    private void bindVoteData(RecyclerView.ViewHolder holder, int position) {
        Vote_user vote_user = list.get(position);
        final VoteHolder voteHolder = (VoteHolder) holder;
        voteHolder.ID.setText("ID:" + vote_user.getUid());
        voteHolder.piao.setText(vote_user.getPhotosnum());
        voteHolder.nickname.setText(vote_user.getRealname());
        Glide.with(context)
                .load(vote_user.getPhoto())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(voteHolder.photo);
        // A new listener is attached on each bind; it keeps this holder so the server reply can
        // update this row's piao text directly.
        voteHolder.voteBtn.setOnClickListener(new OnVoteClickListner(voteHolder));
        // The button tag carries the list index that OnVoteClickListner reads; it is the position
        // at bind time.
        voteHolder.voteBtn.setTag(position);
        // Row clicks are wired only when a listener was set before this bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported index follows
                    // layout changes made after binding.
                    int position = voteHolder.getLayoutPosition();
                    listener.onItemClick(voteHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //投票按钮监听器
    class OnVoteClickListner implements View.OnClickListener {
        private VoteHolder holder;

        public OnVoteClickListner(VoteHolder holder) {
            this.holder = holder;
        }


        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in bindVoteData to find the entry that was bound to this
            // button.
            int pos = (int) v.getTag();

            // The stored username is compared with the entry's nickname; on a match only a toast
            // is shown and no request is sent. With no stored username the default "" is compared.
            if (PreUtil.getString(context, "username", "").equals(list.get(pos).getNickname())) {
                Toast.makeText(context, "无法给自己投票哦", Toast.LENGTH_LONG).show();
            } else {
                // The request carries the stored uid, username, access_token (default "0") and
                // addr, the entry's avatar, id and from_user, and the adapter's rid, actid and
                // uniacid. Any of those three that was never set is passed as null.
                final RequestParams params = ConstantUtil.getVoteUrl(PreUtil.getString(context, "uid", ""), PreUtil.getString(context, "username", ""), PreUtil.getString(context, "access_token", "0"), list.get(pos).getAvatar(), rid, actid, list.get(pos).getId() + "", uniacid, list.get(pos).getFrom_user(), PreUtil.getString(context, "addr", ""));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("在投票", jsonObject.toString());
                        // Any token_state other than "1", including a missing key that optString
                        // turns into "", is treated as not logged in.
                        if (jsonObject.optString("token_state").equals("1")) {
                            Toast.makeText(context, jsonObject.optString("vote_result"), Toast.LENGTH_LONG).show();
                            // Only a vote_result containing the congratulation text changes the
                            // count: the piao text is parsed and raised by 5, e.g. "12" becomes
                            // "17", and the parse throws if the text is not a plain integer. Any
                            // other result shows the same message in a second toast.
                            if (jsonObject.optString("vote_result").contains("恭喜")) {
                                holder.piao.setText(Integer.parseInt(holder.piao.getText().toString().trim()) + 5 + "");
                            } else {
                                Toast.makeText(context, jsonObject.optString("vote_result"), Toast.LENGTH_LONG).show();
                            }
                        } else {//未登录
                            // Confirming opens LoginActivity. Showing the dialog casts context to
                            // FragmentActivity, so the adapter must be built with such an
                            // activity.
                            final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                            login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            });
                            login.show(((FragmentActivity) context).getSupportFragmentManager(), "login");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures are only logged, so the user gets no message.
                        Log.e("在投票", "错误");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        Log.e("在投票", "完成");
                    }
                });
            }
        }
    }

    //投票holder
    static class VoteHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.photo)
        ImageView photo;
        @Bind(R.id.ID)
        TextView ID;
        @Bind(R.id.vote_btn)
        Button voteBtn;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.piao)
        TextView piao;
        @Bind(R.id.linearLayout)
        RelativeLayout linearLayout;

        VoteHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //排行holder
    static class SortHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mingci)
        TextView mingci;
        @Bind(R.id.photosum)
        TextView photosum;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.renqi)
        TextView renqi;
        @Bind(R.id.mm)
        LinearLayout mm;

        SortHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
