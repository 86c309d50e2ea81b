/*
 * Shows one of several server lists in a pull-to-refresh XRecyclerView and handles taps, paging
 * and, for two lists, batch deletion. The base-class hooks read the extras, bind the views and set
 * up the list; setupView then creates one adapter and calls onRefresh. getData posts through
 * xUtils, parses the named JSON array with fastjson and hands the rows to the adapter, with page
 * naming the next page to ask for. Delete mode keeps its state in isall, the adapter's selection
 * flags and messages to mhandler that redraw the delete bar. Rows opened for a result are
 * remembered in pos, so onActivityResult can remove or mark them.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.FastAdapter;
import king.expand.ljwx.adapter.IndexAdapter;
import king.expand.ljwx.adapter.VpAdapter;
import king.expand.ljwx.entity.Fast;
import king.expand.ljwx.entity.Forum;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One screen serves many lists. The "title" extra picks the adapter (initVp), the request
 * (getData), where a tap leads (onItemClick) and whether delete mode is offered, so the title
 * strings in all these switches must match exactly. Only "我的收藏" and "我的草稿" show the delete button,
 * and only their requests route the adapter's messages to mhandler.
 */
public class ListActivity extends BaseNewActivity implements XRecyclerView.LoadingListener, OnItemClickListener {

    /**
     * ButterKnife fills these seven views in setContent through ListActivity$$ViewBinder; they are
     * null until then, so nothing may touch them earlier.
     */
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.xreclerview)
    XRecyclerView xRecyclerView;
    @Bind(R.id.delete1)
    Button delete1;
    /**
     * Select-all toggle in the delete bar; its label and isall are always changed together, both
     * in onClick and in mhandler.
     */
    @Bind(R.id.all)
    Button all;
    /**
     * Bar holding all and delete1; it is shown when delete mode starts and hidden on cancel or
     * when a delete empties the list.
     */
    @Bind(R.id.delete_rel)
    LinearLayout delete_rel;
    @Bind(R.id.title)
    TextView divTitle;
    /**
     * Delete-mode switch; onClick reads its visible text as the mode flag, so setModel must set it
     * to the exact string compared there.
     */
    @Bind(R.id.text_btn)
    TextView textBtn;


    /**
     * True when every row is marked, so the next tap on all clears the marks; mhandler also sets
     * it from the counted selection.
     */
    boolean isall = false;
    /**
     * True for a pull-to-refresh and false for load-more. Each request keeps the value it was sent
     * with, to choose between replacing rows and appending them; a page that load-more asked for
     * is dropped when a refresh was asked before it came.
     */
    boolean isRefreshOrLoad = true;
    LinearLayoutManager mLayoutManager;
    /**
     * Only one of fastAdapter, adapter and indexAdapter is created, by initVp for the current
     * title; the others stay null, so each branch must use the one its title picked.
     */
    private FastAdapter fastAdapter;

    VpAdapter adapter;
    IndexAdapter indexAdapter;
    /**
     * Hold the rows from the latest response of the matching kind; each success overwrites them
     * before they are handed to the adapter.
     */
    private List<Forum> list;
    private List<NewsEntity> newslist;
    private List<Fast> fastlist;
    /**
     * Both come from the launching intent's extras in getIntentValue; uid is read only by the
     * "TA的发表" and "TA的回复" requests, while the other lists use the uid saved in preferences.
     */
    String title;
    String uid;
    String url;
    /**
     * Request of the latest call, overwritten by every load and delete; the callbacks never read
     * it back.
     */
    RequestParams params;
    /**
     * Count of ids written by the current ShowCheckId call, reset at its start; used there only to
     * decide whether a comma goes before the next id.
     */
    int num = 0;
    /**
     * Next page to request for the paged lists: onRefresh resets it to 1, a refresh that returns
     * rows sets 2 and each non-empty load-more adds 1.
     */
    int page = 1;
    /**
     * Index in indexAdapter of the row last opened for a result; onActivityResult removes or marks
     * the row at this index, so it relies on the list not having changed in the meantime.
     */
    int pos;

    /**
     * Handles the four clickable views, which the binder routes here through debounced listeners.
     * The delete-mode branches use indexAdapter, which exists for the two titles that show
     * textBtn.
     */
    @OnClick({R.id.delete1, R.id.back, R.id.all, R.id.text_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles every row's selection flag and reports the new count to mhandler, which
            // redraws the delete button; for example, five rows give message 1 with 5, and the
            // button reads 删除(5).
            case R.id.all:
                if (!isall) {
                    Log.e("list得长度", indexAdapter.getList().size() + "," + indexAdapter.getItemCount());
                    // Writes by index into getIsSelect, so that list must already hold at least
                    // getItemCount entries; set does not grow a list.
                    for (int i = 0; i < indexAdapter.getItemCount(); i++) {
                        indexAdapter.getIsSelect().set(i, true);
                    }
                    isall = true;
                    all.setText("取消全选");
                    mhandler.sendMessage(mhandler.obtainMessage(1, indexAdapter.getItemCount()));
                } else {
                    for (int i = 0; i < indexAdapter.getItemCount(); i++) {
                        indexAdapter.getIsSelect().set(i, false);
                    }
                    isall = false;
                    all.setText("全选");

                    // A count of zero takes mhandler's else branch, which greys out and disables
                    // delete1.
                    mhandler.sendMessage(mhandler.obtainMessage(0, 0));
                }
                // One redraw after the whole loop, so the rows are rebound with the new flags.
                indexAdapter.notifyDataSetChanged();
                break;
            case R.id.back:
                finish();
                break;
            // Sends the marked ids of the current list to its delete request; any other title does
            // nothing here.
            case R.id.delete1:
                switch (title) {
                    case "我的收藏":
                        // ShowCheckId joins the favids of the marked rows; uid and access_token
                        // come from preferences, with defaults when they are missing.
                        params = ConstantUtil.getDeleteCollectUrl(ShowCheckId(), PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""));
                        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                // Any token_state other than "1" skips the removal and opens
                                // LoginActivity instead.
                                if (jsonObject.optString("token_state").equals("1")) {
                                    // Rows are removed only when the result text contains 成功; the
                                    // server's text is shown in a toast either way.
                                    if (jsonObject.optString("each_remove_result").contains("成功")) {
                                        // Removes each marked row from the list and from the flag
                                        // list at the same index, so the two stay aligned, then
                                        // steps i back so the row that moved into slot i is
                                        // checked too. With flags true, true, false over rows a,
                                        // b, c: a is removed at i 0, b moves into slot 0 and is
                                        // removed next, and c stays.
                                        for (int i = 0; i < indexAdapter.getList().size(); i++) {
                                            if (indexAdapter.getIsSelect().get(i)) {
                                                indexAdapter.getList().remove(i);
                                                indexAdapter.notifyDataSetChanged();
                                                indexAdapter.getIsSelect().remove(i);
                                                Log.e("要删除得是", "" + i);
                                                i--;
                                            }
                                        }
                                        // When nothing is left, message 2 leaves delete mode just
                                        // as the cancel tap would.
                                        if (indexAdapter.getList().size() == 0) {
                                            mhandler.sendEmptyMessage(2);
                                        }

                                    }
                                    Toast.makeText(ListActivity.this, jsonObject.optString("each_remove_result"), Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(ListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                            // Failures and cancellations show nothing; the rows and marks stay as
                            // they were.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                        break;
                    case "我的草稿":
                        // Same flow as the collection delete, but ShowCheckId sends tids, and the
                        // removal waits for the longer text 删除成功.
                        params = ConstantUtil.getDeleteDraftUrl(ShowCheckId(), PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""));
                        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                if (jsonObject.optString("token_state").equals("1")) {
                                    if (jsonObject.optString("each_remove_result").contains("删除成功")) {
                                        for (int i = 0; i < indexAdapter.getList().size(); i++) {
                                            if (indexAdapter.getIsSelect().get(i)) {
                                                indexAdapter.getList().remove(i);
                                                indexAdapter.getIsSelect().remove(i);
                                                Log.e("要删除得是", "" + i);
                                                i--;
                                                indexAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        if (indexAdapter.getList().size() == 0) {
                                            mhandler.sendEmptyMessage(2);
                                        }
                                    }
                                    Toast.makeText(ListActivity.this, jsonObject.optString("each_remove_result"), Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(ListActivity.this, LoginActivity.class);
                                    startActivity(intent);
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

                            }
                        });
                        break;
                }
                break;
            case R.id.text_btn:
                // The button's text tells the two modes apart. Entering shows the bar, resets the
                // delete button to zero through mhandler and sends 1 to the adapter's own handler.
                // Leaving hides the bar, resets "all" and sends 0. handler is assigned in
                // getData for exactly the two titles that show this button.
                if (textBtn.getText().equals("删除")) {
                    textBtn.setText("取消");
                    delete_rel.setVisibility(View.VISIBLE);
                    mhandler.sendMessage(mhandler.obtainMessage(0, 0));
                    handler.sendEmptyMessage(1);
                } else {
                    delete_rel.setVisibility(View.GONE);
                    all.setText("全选");
                    isall = false;
                    handler.sendEmptyMessage(0);
                    textBtn.setText("删除");
                }

                break;
        }
    }

    /**
     * Sets the label that onClick compares to decide the mode, so the screen starts outside delete
     * mode.
     */
    @Override
    public void setModel() {
        textBtn.setText("删除");
    }

    /**
     * Requires extras with a title: a missing bundle throws here, and a null title makes every
     * later switch on it throw NullPointerException.
     */
    @Override
    public boolean getIntentValue() {
        title = getIntent().getExtras().getString("title");
        uid = getIntent().getExtras().getString("uid");
        return true;
    }

    /**
     * setupView needs the fields this binding fills.
     */
    @Override
    public void setContent() {
        setContentView(R.layout.recyclerview_title);
        ButterKnife.bind(this);
    }

    /**
     * Needs title and the bound views. initVp has to come before onRefresh, because getData's
     * branches and callbacks use the adapter it creates.
     */
    @Override
    public void setupView() {
        divTitle.setText(title);
        mLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(mLayoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        // A pull-down calls onRefresh, and reaching the end calls onLoadMore.
        xRecyclerView.setLoadingListener(this);
        // Only the two deletable lists show the delete-mode switch, which is the only way into the
        // delete bar.
        switch (title) {
            case "我的草稿":
            case "我的收藏":
                textBtn.setVisibility(View.VISIBLE);
                break;
            default:
                textBtn.setVisibility(View.GONE);
        }
        initVp();
        onRefresh();
    }

    /**
     * Creates the adapter for the title and registers this activity for row taps; any title not
     * listed here, including every list that getData fills through indexAdapter, gets
     * IndexAdapter.
     */
    private void initVp() {
        switch (title) {
            case "摄影":
            case "庐江文艺":
            case "专题":
            case "摄影之窗":
            case "我的版块":
                setVP();
                break;
            case "快速通道":
                setFastVP();
                break;
            default:
                setNewsVP();
                break;
        }
    }

    /**
     * Each setter makes a fresh adapter, attaches it to the list and makes onItemClick receive its
     * taps.
     */
    private void setVP() {
        adapter = new VpAdapter(this);
        xRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void setFastVP() {
        fastAdapter = new FastAdapter(this);
        xRecyclerView.setAdapter(fastAdapter);
        fastAdapter.setListener(this);
    }


    private void setNewsVP() {
        indexAdapter = new IndexAdapter(this);
        xRecyclerView.setAdapter(indexAdapter);
        indexAdapter.setListener(this);
    }

    /**
     * Builds the comma-separated id list for a delete request from the marked rows: tid for
     * drafts, favid for collections, and nothing for any other title. Marks on rows 0 and 2 with
     * tids 11 and 13 give 11,13.
     */
    private String ShowCheckId() {

        StringBuffer sb = new StringBuffer();
        num = 0;
        switch (title) {
            case "我的草稿": {
                // Reads getList at each marked index, so every marked index must also exist in the
                // row list.
                for (int index = 0; index < indexAdapter.getIsSelect().size(); index++) {
                    if (indexAdapter.getIsSelect().get(index)) {
                        // The first id is written bare and each later one after a comma, so there
                        // is no leading or trailing comma.
                        if (num == 0) {
                            sb.append(indexAdapter.getList().get(index).getTid());
                            num++;
                        } else {
                            sb.append(",");
                            sb.append(indexAdapter.getList().get(index).getTid());
                            num++;
                        }

                    }
                }
                break;
            }
            case "我的收藏": {
                for (int index = 0; index < indexAdapter.getIsSelect().size(); index++) {
                    if (indexAdapter.getIsSelect().get(index)) {
                        if (num == 0) {
                            sb.append(indexAdapter.getList().get(index).getFavid());
                            num++;
                        } else {
                            sb.append(",");
                            sb.append(indexAdapter.getList().get(index).getFavid());
                            num++;
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
        return sb.toString();
    }

    // The adapter's own handler, kept before the adapter is switched to mhandler
    Handler handler;
    /**
     * Built when the activity is constructed on the main thread, so its handling may touch views.
     * Messages 0 and 1 carry a selection count and redraw the delete bar; message 2 leaves delete
     * mode. getData hands it to indexAdapter for the deletable lists, so the adapter can post to
     * it too.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1: {
                    // obj must hold an Integer; a null obj fails on unboxing.
                    int count = (int) msg.obj;
                    // Any marked row enables the red delete button with its count, such as 删除(3).
                    if (count > 0) {
                        delete1.setEnabled(true);
                        delete1.setTextColor(getResources().getColor(R.color.red));
                        delete1.setText("删除(" + count + ")");
                        // Marking the last unmarked row by hand flips all to 取消全选: with five rows,
                        // a count of 5 sets isall and a count of 4 clears it.
                        if (count == indexAdapter.getItemCount()) {
                            all.setText("取消全选");
                            isall = true;
                        } else {
                            all.setText("全选");
                            isall = false;
                        }
                    } else {
                        delete1.setText("删除");
                        delete1.setTextColor(getResources().getColor(R.color.grey));
                        delete1.setEnabled(false);
                        isall = false;
                        all.setText("全选");
                    }
                    break;
                }
                // Same steps as the cancel branch of textBtn, sent after a delete empties the
                // list; it relies on handler having been saved by getData.
                case 2: {
                    delete_rel.setVisibility(View.GONE);
                    all.setText("全选");
                    isall = false;
                    handler.sendEmptyMessage(0);
                    textBtn.setText("删除");
                    break;

                }
            }
        }
    };

    /**
     * Only indexAdapter rows are opened for a result, with pos saved first: request 1 comes from
     * the draft list, 2 from "周边帖子", "新帖推荐" and "活动", and 3 from the personal lists. The code
     * pairs below remove the opened row, except request 2 with result 3, which marks its tid
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 for a draft removes the row at pos; the rows after it shift up by one.
        if (requestCode == 1 && resultCode == 1) {
            indexAdapter.getList().remove(pos);
            indexAdapter.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == 5) {
            indexAdapter.getList().remove(pos);
            indexAdapter.notifyDataSetChanged();
        } else if (requestCode == 3 && resultCode == 5) {
            indexAdapter.getList().remove(pos);
            indexAdapter.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == 3) {
            // Looks for the opened row's tid in getSelectlist; the loop ends with index equal to
            // the size only when no entry matches, and only then is the tid added. With entries 7
            // and 9, tid 9 stops at index 1, and nothing is added.
            int index = 0;
            for (index = 0; index < indexAdapter.getSelectlist().size(); index++) {
                if (indexAdapter.getSelectlist().get(index).equals(indexAdapter.getList().get(pos).getTid())) {
                    break;
                }
            }
            if (index == indexAdapter.getSelectlist().size()) {
                indexAdapter.getSelectlist().add(indexAdapter.getList().get(pos).getTid());
                indexAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Starts again from page 1; the success callback moves page to 2 once rows arrive.
     */
    @Override
    public void onRefresh() {
        isRefreshOrLoad = true;
        page = 1;
        getData();
    }

    /**
     * Keeps page as it is, so the page requested is the one set by the last successful load.
     */
    @Override
    public void onLoadMore() {
        isRefreshOrLoad = false;
        getData();
    }

    /**
     * Starts the request for the current title; a title matching no case sends nothing.
     */
    private void getData() {
        final boolean refresh = isRefreshOrLoad;
        switch (title) {
            // Not paged: the shortcut request takes only the uid.
            case "快速通道": {
                params = ConstantUtil.getshortcutUrl(PreUtil.getString(this, "uid", "0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // optJSONArray gives null when the key is missing or not an array, and
                        // toString on it then throws, so a response without short_data ends the
                        // callback there; the same holds for each array key below.
                        fastlist = JSON.parseArray(jsonObject.optJSONArray("short_data").toString(), Fast.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            // An empty refresh returns after stopping the spinner and keeps the
                            // old rows.
                            if (fastlist.isEmpty()) {
                                return;
                            }
                            fastAdapter.getList().clear();
                            fastAdapter.setFastList(fastlist);
                        } else {

                            // Load-more only stops its indicator here; the rows are not changed.
                            xRecyclerView.loadMoreComplete();
                        }
                        fastAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "庐江文艺": {
                // The forum-list requests take no page number.
                params = ConstantUtil.getLj_literatureUrl(PreUtil.getString(this, "uid", "0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("literature_data").toString(), Forum.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            // An empty result returns before any notify, leaving the old rows in
                            // place.
                            if (list.isEmpty()) {
                                return;
                            }
                            page = 2;
                            adapter.getList().clear();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            List list_in = adapter.getList();
                            // The answer is the whole list again, so it replaces the rows.
                            list_in.clear();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "摄影": {
                // "摄影" and "摄影之窗" use the same request and read the same shoot_data array, so both
                // titles show the same rows.
                params = ConstantUtil.getShoot_windowUrl(PreUtil.getString(this, "uid", "0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("shoot_data").toString(), Forum.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            page = 2;
                            adapter.getList().clear();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            List list_in = adapter.getList();
                            // The answer is the whole list again, so it replaces the rows.
                            list_in.clear();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "摄影之窗": {
                params = ConstantUtil.getShoot_windowUrl(PreUtil.getString(this, "uid", "0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("shoot_data").toString(), Forum.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            page = 2;
                            adapter.getList().clear();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        } else {

                            xRecyclerView.loadMoreComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            List list_in = adapter.getList();
                            // The answer is the whole list again, so it replaces the rows.
                            list_in.clear();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            }
            case "周边帖子": {
                // Paged nearby request; longitude and latitude come from preferences under the
                // keys shown, with "0" when they are missing.
                params = ConstantUtil.getAroundCardUrl(page, PreUtil.getString(this, "lontitude", "0"), PreUtil.getString(this, "latitude", "0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        newslist = JSON.parseArray(jsonObject.optJSONArray("surrounding_thread_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            // A refresh that returns rows sets page 2, so the first load-more asks
                            // for the second page.
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            // An empty page leaves page unchanged, so the next scroll asks for the
                            // same page again.
                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            // Appends to the adapter's own list, then hands it back through
                            // setList.
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            // Example: a refresh sends page 1 and sets 2; a load-more then sends 2
                            // and, if rows come back, sets 3.
                            page++;
                        }
                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            }
            case "活动": {
                // Paged with the stored uid; it reads activity_data and otherwise follows the
                // nearby list.
                params = ConstantUtil.getActivitiesUrl(PreUtil.getString(this, "uid", "0"), "1", page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        newslist = JSON.parseArray(jsonObject.optJSONArray("activity_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;
                        }
                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            }
            case "新帖推荐": {
                // Paged without a uid; it reads newsthread_data and otherwise follows the nearby
                // list.
                params = ConstantUtil.getNewCardUrl(page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        newslist = JSON.parseArray(jsonObject.optJSONArray("newsthread_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();

                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;

                        }
                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            }
            case "我的版块": {
                // setFlag is called on every load of this list, refresh or load-more, before the
                // request goes out.
                adapter.setFlag(2);
                params = ConstantUtil.getBlockAttenyUrl(PreUtil.getString(this, "uid", "0"));
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("favoriteForum_data").toString(), Forum.class);
                        // Unlike the other lists, an empty result shows a toast instead of
                        // returning, and each branch notifies for itself.
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (list.isEmpty()) {
                                Toast.makeText(ListActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                            } else {

                                adapter.getList().clear();
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (list.isEmpty()) {
                                Toast.makeText(ListActivity.this, "没有更多的数据了", Toast.LENGTH_LONG).show();
                            } else {
                                // Load-more here also replaces the rows rather than appending, so
                                // a non-empty answer is shown in full.
                                adapter.getList().clear();
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            }
            case "我的草稿": {
                // Both deletable lists swap in mhandler on each load; only the draft list sets
                // flag 1.
                indexAdapter.setFlag(1);
                handler = indexAdapter.getHandler();
                indexAdapter.setHandler(mhandler);
                // Paged with the stored uid; a tap on a draft opens PublishActivity for a result,
                // which is handled under request 1.
                params = ConstantUtil.getMyDraftUrl(PreUtil.getString(this, "uid", "0"), page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        newslist = JSON.parseArray(jsonObject.optJSONArray("draft_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();

                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;
                        }

                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "我的回复": {
                // "我的回复" and "TA的回复" share the reply request and restore_data; the TA version
                // sends the uid from the extras.
                params = ConstantUtil.getReplyUrl(PreUtil.getString(this, "uid", "0"), page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        newslist = JSON.parseArray(jsonObject.optJSONArray("restore_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;
                        }

                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "我的发表": {
                // "我的发表" and "TA的发表" share this request and read deliver_data.
                params = ConstantUtil.getMyPubUrl(PreUtil.getString(this, "uid", "0"), page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        newslist = JSON.parseArray(jsonObject.optJSONArray("deliver_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;
                        }

                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "TA的发表": {
                // Same request as "我的发表", but for the uid passed in by the launching screen.
                params = ConstantUtil.getMyPubUrl(uid, page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        newslist = JSON.parseArray(jsonObject.optJSONArray("deliver_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;
                        }

                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "TA的回复": {
                params = ConstantUtil.getReplyUrl(uid, page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        newslist = JSON.parseArray(jsonObject.optJSONArray("restore_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;
                        }

                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "我的收藏": {
                // No setFlag here; the rest of the handler swap matches the draft list.
                handler = indexAdapter.getHandler();
                indexAdapter.setHandler(mhandler);
                // Paged; the rows carry the favid that ShowCheckId sends on delete.
                params = ConstantUtil.getCollectUrl(PreUtil.getString(this, "uid", "0"), page);
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        newslist = JSON.parseArray(jsonObject.optJSONArray("favorite_data").toString(), NewsEntity.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (newslist.isEmpty()) {
                                return;
                            }
                            page = 2;
                            indexAdapter.getList().clear();
                            indexAdapter.setList(newslist);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (newslist.isEmpty() || isRefreshOrLoad) {
                                return;
                            }
                            List list_in = indexAdapter.getList();
                            list_in.addAll(newslist);
                            indexAdapter.setList(list_in);
                            page++;
                        }

                        indexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }
            case "专题": {
                // Takes no arguments at all; the rows are handled as a whole list, like the other
                // forum lists.
                params = ConstantUtil.getSpecialUrl();
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        list = JSON.parseArray(jsonObject.optJSONArray("special_data").toString(), Forum.class);
                        if (refresh) {
                            xRecyclerView.refreshComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            page = 2;
                            adapter.getList().clear();
                            // This refresh branch leaves the notify to the shared call after the
                            // if.
                            adapter.setList(list);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            if (list.isEmpty()) {
                                return;
                            }
                            List list_in = adapter.getList();
                            // The answer is the whole list again, so it replaces the rows.
                            list_in.clear();
                            list_in.addAll(list);
                            adapter.setList(list_in);
                            page++;

                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            }

        }
    }

    /**
     * Shared failure path for every list request; xUtils exceptions are wrapped in a VolleyError
     * so this Volley listener can be reused. It only stops the indicator, so the rows already
     * shown stay.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A request answered after leaving finds the views unbound.
            if (xRecyclerView == null) return;
            Log.e("错误", volleyError.toString());
            // Stops the indicator of the current mode, so it does not keep spinning after a
            // failure.
            if (isRefreshOrLoad) {
                xRecyclerView.refreshComplete();
            } else {
                xRecyclerView.loadMoreComplete();
            }

        }
    };

    /**
     * Opens the screen for the tapped row, reading it from the adapter initVp chose; a title
     * matching no case does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        switch (title) {
            case "快速通道":
                intent.setClass(this, FastDetail.class);
                // Passes the row's hyc_name as the next screen's title and its hyc_id as hid.
                intent.putExtra("title", fastAdapter.getList().get(position).getHyc_name());
                intent.putExtra("hid", fastAdapter.getList().get(position).getHyc_id());
                Log.e("hid", "" + fastAdapter.getList().get(position).getHyc_id());
                startActivity(intent);
                break;
            case "庐江文艺":
            case "摄影":
            case "摄影之窗":
            case "专题":
                // Forum rows open DivActivity with type "1", their name and their fid.
                intent.setClass(this, DivActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", adapter.getList().get(position).getName());
                intent.putExtra("fid", adapter.getList().get(position).getFid());
                startActivity(intent);
                break;
            case "我的版块":
                intent.setClass(this, DivActivity.class);
                intent.putExtra("type", "1");
                // The followed-forum rows are read through getTitle and getId rather than getName
                // and getFid.
                intent.putExtra("title", adapter.getList().get(position).getTitle());
                intent.putExtra("fid", adapter.getList().get(position).getId());
                startActivity(intent);
                break;
            case "我的收藏":
            case "我的发表":
            case "我的回复":
            case "TA的发表":
            case "TA的回复":
                // Personal lists use request 3, which onActivityResult handles only for result 5.
                intent.setClass(this, DetailActivity.class);
                // The whole row goes along as an extra, so NewsEntity must implement Serializable,
                // or the cast throws.
                intent.putExtra("news", (Serializable) indexAdapter.getList().get(position));
                // Saved before launching, so the result can find the row.
                pos = position;
                startActivityForResult(intent, 3);
                break;
            case "周边帖子":
            case "新帖推荐":
            case "活动":
                // Feed lists use request 2: result 5 removes the row, and result 3 marks its tid
                // in the adapter's select list.
                intent.setClass(this, DetailActivity.class);
                intent.putExtra("news", (Serializable) indexAdapter.getList().get(position));
                pos = position;
                startActivityForResult(intent, 2);
                break;
            case "我的草稿":

                // Drafts reopen in PublishActivity with type draft and the row's pid and tid;
                // result 1 removes the row.
                intent.setClass(this, PublishActivity.class);
                intent.putExtra("type", "draft");
                intent.putExtra("pid", indexAdapter.getList().get(position).getPid());
                intent.putExtra("tid", indexAdapter.getList().get(position).getTid());
                pos = position;
                startActivityForResult(intent, 1);
                break;

        }

    }

}
