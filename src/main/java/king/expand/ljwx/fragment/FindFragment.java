/*
 * Shows the find screen and turns taps on its entries into navigation. onCreateView inflates the
 * layout and binds the annotated fields, and onDestroyView unbinds them, so the fields refer to
 * live views only between those two calls. onClick switches on the id of the tapped view and
 * starts a search, login, publish, people or list screen. Most entries pass only a title extra, so
 * the people and list screens each receive their text from here.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.ListActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.PeopleActivity;
import king.expand.ljwx.activity.PublishActivity;
import king.expand.ljwx.activity.SearchActivity;
import king.expand.ljwx.utils.PreUtil;

public class FindFragment extends Fragment {
    /**
     * These fields are null before onCreateView and after onDestroyView, and they are filled from
     * the layout by the binder during ButterKnife.bind.
     */
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.publish)
    ImageView publish;
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.around)
    LinearLayout around;
    @Bind(R.id.activity)
    LinearLayout activity;
    @Bind(R.id.special)
    LinearLayout special;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.pen)
    ImageView pen;
    @Bind(R.id.around_card)
    RelativeLayout aroundCard;
    @Bind(R.id.user)
    ImageView user;
    @Bind(R.id.tuijian)
    RelativeLayout tuijian;
    @Bind(R.id.new1)
    ImageView new1;
    @Bind(R.id.news)
    RelativeLayout news;
    @Bind(R.id.photo)
    ImageView photo;
    @Bind(R.id.photo1)
    RelativeLayout photo1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the XML root are not resolved
        // against the container. The fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_find, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding follows super.onDestroyView and clears every bound field, which releases the
        // fragment's references to the destroyed views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.search, R.id.publish, R.id.around, R.id.activity, R.id.special, R.id.around_card, R.id.tuijian, R.id.news, R.id.photo1})
    public void onClick(View view) {
        // One empty Intent is filled in by whichever case matches. An id not listed in the switch
        // falls through and starts nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.search:
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.publish:
                // A stored uid of "0", or no stored uid at all because "0" is also the default,
                // counts as not logged in. In that case the tap opens login instead of publishing.
                if (PreUtil.getString(getActivity(), "uid", "0").equals("0")) {
                    //未登录
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // For a logged-in user, a groupid of "4" shows a short toast and returns
                    // before any screen starts. A missing groupid defaults to "" and passes this
                    // check.
                    if (PreUtil.getString(getActivity(), "groupid", "").equals("4")) {
                        Toast.makeText(getActivity(), "暂无权限发帖", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.setClass(getActivity(), PublishActivity.class);
                    // The publish screen is started with type "post" and fid "0".
                    intent.putExtra("type", "post");
                    intent.putExtra("fid", "0");
                    startActivity(intent);
                }
                break;
            case R.id.around:
                //周边用户
                intent.setClass(getActivity(), PeopleActivity.class);
                intent.putExtra("title", "周边用户");
                startActivity(intent);
                break;
            case R.id.activity:
                //活动
                intent.setClass(getActivity(), ListActivity.class);
                intent.putExtra("title", "活动");
                startActivity(intent);
                break;
            case R.id.special:
                //专题
                intent.setClass(getActivity(), ListActivity.class);
                intent.putExtra("title", "专题");
                startActivity(intent);
                break;
            case R.id.around_card:
                //周边帖子
                intent.setClass(getActivity(), ListActivity.class);
                intent.putExtra("title", "周边帖子");
                startActivity(intent);
                break;
            case R.id.tuijian:
                //推荐用户
                intent.setClass(getActivity(), PeopleActivity.class);
                intent.putExtra("title", "推荐用户");
                startActivity(intent);
                break;
            case R.id.news:
                //新帖推荐
                intent.setClass(getActivity(), ListActivity.class);
                intent.putExtra("title", "新帖推荐");
                startActivity(intent);
                break;
            case R.id.photo1:
                //摄影
                intent.setClass(getActivity(), ListActivity.class);
                intent.putExtra("title", "摄影");
                startActivity(intent);
                break;
        }
    }
}
