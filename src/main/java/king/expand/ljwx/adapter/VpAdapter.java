/*
 * Lists Forum entries in a single vpitem row whose content depends on the flag field. Flag 1 shows
 * the name with the attention button hidden, flag 2 shows the title, and any other value shows the
 * name with a follow toggle. Tapping the toggle posts a follow or unfollow request for the row's
 * fid through xUtils behind a progress dialog. On success it flips the entry's favorite state and
 * refreshes every row. A reply whose token_state is not "1" sends the user to LoginActivity.
 */
package king.expand.ljwx.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.entity.Forum;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VpAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Forum> list;

    private OnItemClickListener listener;

    /**
     * Starts at 0, the follow-toggle style; 1 and 2 select the name-only and title styles.
     */
    private int flag = 0;

    public VpAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Forum> getList() {
        return list;
    }

    public void setList(List<Forum> list) {
        this.list = list;
        // Unlike a plain swap, this refreshes the RecyclerView at once, so callers need no extra
        // notify.
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getItemViewType(int position) {
        // Nested ternary: flag 1 gives type 1, flag 2 gives type 2, and every other flag, e.g. 0
        // or 5, gives type 0; position plays no part.
        return flag != 1 ? (flag == 2 ? 2 : 0) : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three types share the vpitem layout and VpHolder, so viewType is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.vpitem, parent, false);
        return new VpHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Each case sets only some visibilities. Case 1 hides attention, case 0 shows the star and
        // sets attention from the login state, and case 2 changes neither.
        final VpHolder vpHolder = (VpHolder) holder;
        Forum forum = list.get(position);
        switch (type) {
            case 1:
                vpHolder.attention.setVisibility(View.GONE);
                vpHolder.text.setText(forum.getName());
                break;
            case 0:
                vpHolder.star.setVisibility(View.VISIBLE);
                // A stored uid of "0", or no stored uid at all, counts as logged out and hides the
                // follow button.
                if (PreUtil.getString(context, "uid", "0").equals("0")) {
                    vpHolder.attention.setVisibility(View.GONE);
                } else {
                    vpHolder.attention.setVisibility(View.VISIBLE);
                }
                // Text and color follow the entry's favorite flag, so after a toggle the
                // notifyDataSetChanged rebind redraws the button from the updated entry.
                if (forum.isFavorite()) {
                    vpHolder.attention.setText("已关注");
                    vpHolder.attention.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    vpHolder.attention.setText("关注");
                    vpHolder.attention.setTextColor(context.getResources().getColor(R.color.black));
                }

                vpHolder.text.setText(forum.getName());
                // The tag carries the list index that AttentionOnClick reads.
                vpHolder.attention.setTag(position);
                vpHolder.attention.setOnClickListener(new AttentionOnClick(vpHolder));
                break;
            case 2:
                vpHolder.text.setText(forum.getTitle());
                // Sets the tag but attaches no click listener for the title style.
                vpHolder.attention.setTag(position);
                break;
        }
        if (listener != null) {
            vpHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not the holder's current
                    // position.
                    listener.onItemClick(vpHolder.itemView, position);
                }
            });
        }

    }

    /**
     * 关注按钮点击事件
     */
    class AttentionOnClick implements View.OnClickListener {
        VpHolder vpHolder;

        public AttentionOnClick(VpHolder vpHolder) {
            this.vpHolder = vpHolder;
        }

        /**
         * Reads the row index from the button tag, then unfollows when the entry is already a
         * favorite and follows otherwise. Both paths show a progress dialog that onFinished
         * closes.
         */
        @Override
        public void onClick(View v) {

            final int pos = (int) v.getTag();
            final ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            if (list.get(pos).isFavorite()) {//已经关注
                progressDialog.setMessage("取消关注...");
                progressDialog.show();
                // Unfollow sends the stored uid (default "0"), the access_token (default "") and
                // the forum's fid.
                RequestParams params = ConstantUtil.getCancleDivAttentionUrl(PreUtil.getString(context, "uid", "0"), PreUtil.getString(context, "access_token", ""), list.get(pos).getFid());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Log.e("取消版块关注", jsonObject.toString());
                            if (jsonObject.optString("token_state").equals("1")) {
                                // With a valid token, clear_status "1" means the unfollow worked.
                                // The entry's favorite flag is cleared so later rebinds keep
                                // showing "关注".
                                if (jsonObject.optString("clear_status").equals("1")) {
                                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                                    vpHolder.attention.setText("关注");

                                    list.get(pos).setFavorite(false);
                                    vpHolder.attention.setTextColor(context.getResources().getColor(R.color.black));
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                // Any token_state other than "1" opens LoginActivity directly,
                                // with no message.
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // xUtils calls this after success, error or cancel, so the dialog closes
                        // on every path.
                        progressDialog.dismiss();
                    }
                });
            } else {
                progressDialog.setMessage("关注中...");
                progressDialog.show();
                // Follow sends the forum's name as well as the uid, token and fid.
                RequestParams params = ConstantUtil.getDivAttentionUrl(PreUtil.getString(context, "uid", "0"), PreUtil.getString(context, "access_token", ""), list.get(pos).getFid(), list.get(pos).getName());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Log.e("版块关注", jsonObject.toString());
                            if (jsonObject.optString("token_state").equals("1")) {
                                // The server's enshrine_result is always shown. Only a result
                                // containing the success text marks the entry as a favorite and
                                // refreshes the list; any other result leaves the button
                                // unchanged.
                                Toast.makeText(context, jsonObject.optString("enshrine_result"), Toast.LENGTH_SHORT).show();
                                if (jsonObject.optString("enshrine_result").contains("成功")) {
                                    vpHolder.attention.setText("已关注");

                                    list.get(pos).setFavorite(true);
                                    vpHolder.attention.setTextColor(context.getResources().getColor(R.color.gray));
                                    notifyDataSetChanged();

                                }
                            } else {

                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an entry's id changes whenever it moves in the list.
        return position;
    }

    static class VpHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.star)
        ImageView star;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.attention)
        Button attention;

        /**
         * ButterKnife.bind assigns star, text and attention through
         * VpAdapter$VpHolder$$ViewBinder.
         */
        VpHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
