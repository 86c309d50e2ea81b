/*
 * Screen that loads the forum sections from the server and shows each main section with its sub
 * sections through a BlockAdapter list. setupView attaches an empty adapter first and then posts
 * the request. The reply fills the adapter only when parsing succeeds and both arrays are
 * non-empty. setModel runs after setupView and sets the fixed header text.
 */
package king.expand.ljwx.activity;

import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.BlockAdapter;
import king.expand.ljwx.entity.Forum;
import king.expand.ljwx.utils.ConstantUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class BlockActivity extends BaseNewActivity {

    BlockAdapter adapter;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Main sections from the last reply; after a successful load, each entry carries its children
     * through setList.
     */
    private List<Forum> main_list;
    /**
     * Flat list of sub sections from the same reply, used only to build the children lists.
     */
    private List<Forum> sub_list;

    @Override
    public void setupView() {
        adapter = new BlockAdapter(this);
        // The adapter is attached before the request so that the list exists while the reply is
        // pending.
        listview.setAdapter(adapter);
        // The request returns immediately, and the list is filled later in onSuccess.
        x.http().post(ConstantUtil.getBlockUrl(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("好友个人主页", "" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Each main forum gets a fresh list of the sub forums whose getFup equals its
                    // fid. For example, main fids 1,2 and sub fups 1,1,3 give forum 1 two
                    // children, give forum 2 an empty list, and leave the fup-3 entry unused.
                    main_list = JSON.parseArray(object.optJSONArray("main_forum").toString(), Forum.class);
                    sub_list = JSON.parseArray(object.optJSONArray("sub_forum").toString(), Forum.class);

                    // If either array is empty the adapter is left unchanged, so a reply with main
                    // sections but no sub sections shows nothing.
                    if (!main_list.isEmpty() && !sub_list.isEmpty()) {
                        for (int i = 0; i < main_list.size(); i++) {
                            List<Forum> children = new ArrayList<>();
                            for (int j = 0; j < sub_list.size(); j++) {
                                if (main_list.get(i).getFid().equals(sub_list.get(j).getFup())) {
                                    children.add(sub_list.get(j));
                                }

                            }
                            main_list.get(i).setList(children);
                        }
                        // The adapter receives the same main list whose entries now hold their
                        // children, and notifyDataSetChanged redraws it.
                        adapter.setList(main_list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Only a reply string that the JSONObject constructor cannot parse lands here,
                    // and the list then keeps its earlier contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged, and the list keeps whatever it showed before.
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_block);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        // Fixed header text meaning sections.
        title.setText("版块");
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @OnClick(R.id.back)
    public void onClick() {
        // finish comes first, and the slide transition then animates this screen out to the right.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
