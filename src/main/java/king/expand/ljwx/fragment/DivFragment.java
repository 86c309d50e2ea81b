/*
 * Shows forum categories as tabs over a ViewPager. onCreateView binds the views, sets a DivAdapter
 * and calls initData. initData posts the user's uid; on success it builds one VpFragment per
 * top-level forum, holding the sub-forums whose fup equals that forum's fid. Tabs and pages come
 * from the same titles list in the same order, so tab i always matches page i. The search button
 * opens the search screen, and publish checks the stored uid and groupid before opening the
 * publish screen.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.PublishActivity;
import king.expand.ljwx.activity.SearchActivity;
import king.expand.ljwx.adapter.DivAdapter;
import king.expand.ljwx.entity.Forum;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.ViewPageIndicator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DivFragment extends Fragment {
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.title_rel)
    RelativeLayout titleRel;
    @Bind(R.id.indicator)
    ViewPageIndicator indicator;
    @Bind(R.id.viewpage)
    ViewPager viewpage;
    DivAdapter adapter;
    JsonObjectTask task;
    @Bind(R.id.publish)
    ImageView publish;
    private List<Forum> titles;    //论坛分类
    private List<Forum> sub_list;  //下级子版块
    /**
     * Cleared before each rebuild in onSuccess, so a repeated load replaces the pages instead of
     * appending to them.
     */
    private List<VpFragment> fragments = new ArrayList<>();   //装载VpFragment

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_div, null);
        ButterKnife.bind(this, view);
        adapter = new DivAdapter(getChildFragmentManager());
        viewpage.setAdapter(adapter);
        // The indicator shows four tab titles at a time.
        indicator.setVisibleCount(4);
        // The adapter is set before the request starts, so onSuccess can hand pages straight to
        // it.
        initData();
        return view;
    }

    private void initData() {
        // A missing uid falls back to "0", the same value onClick treats as not logged in.
        RequestParams params = ConstantUtil.getDivUrl(PreUtil.getString(getActivity(), "uid", "0"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("好友个人主页", result + "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // forum_data is read through org.json and turned back into text for fastjson,
                    // while sub_data is passed as its raw string.
                    titles = JSON.parseArray(jsonObject.optJSONArray("forum_data").toString(), Forum.class);
                    sub_list = JSON.parseArray(jsonObject.optString("sub_data"), Forum.class);
                    indicator.setTabItemTitles(titles);
                    // Links the tabs to the pager and selects the first tab.
                    indicator.setViewPager(viewpage, 0);
                    fragments.clear();
                    // Each title scans the whole sub_list, so 3 categories and 10 sub-forums take
                    // 30 comparisons. A title with no children still gets a page with an empty
                    // list, which keeps the page count equal to the tab count.
                    for (Forum forum : titles) {
                        List<Forum> children = new ArrayList<>();
                        for (Forum child : sub_list) {
                            // A child matches when its fup string equals the parent's fid; a
                            // sub-forum that matches no title appears on no page.
                            if (forum.getFid().equals(child.getFup())) {
                                children.add(child);
                            }
                        }
                        VpFragment fragment = VpFragment.newInstance(children);
                        fragments.add(fragment);
                    }
                    // The full page list is handed over once, after every page has been built.
                    adapter.setList(fragments);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after its view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.search, R.id.publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.publish:
                // A uid of "0", which is also the default when none is stored, counts as not
                // logged in; the dialog's confirm button opens the login screen.
                if (PreUtil.getString(getActivity(), "uid", "0").equals("0")) {
                    ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                    login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    login.show(getFragmentManager(), "login");
                } else if (PreUtil.getString(getActivity(), "groupid", "").equals("4")) {
                    Toast.makeText(getActivity(), "暂无权限发帖", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), PublishActivity.class);
                    // Opens the publish screen with type "post" and fid "0".
                    intent1.putExtra("type", "post");
                    intent1.putExtra("fid", "0");
                    startActivity(intent1);
                }
                break;
        }
    }
}
