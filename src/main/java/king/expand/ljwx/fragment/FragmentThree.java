/*
 * Shows a pull-to-refresh, load-more list of posts whose data source is picked by the fid
 * argument, and opens each row in a detail screen. XRecyclerView calls onRefresh or onLoadMore,
 * which set the shared isRefreshOrLoad flag and call getData. getData posts a request built by
 * ConstantUtil, and its callback either replaces the adapter's rows or appends to them and moves
 * page on. The callbacks read the flag when they run, not when the request was sent. A clicked
 * row's index is kept in pos, and onActivityResult acts on that row when the detail screen
 * returns.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.adapter.IndexAdapter;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.inter.OnItemClickListener;
import king.expand.ljwx.task.JsonObjectTask;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentThree extends Fragment implements OnItemClickListener, XRecyclerView.LoadingListener {


	/**
	 * True while the current request is a refresh and false for a load-more; the getData callbacks
	 * read it to choose between replacing and appending rows, and which progress indicator to
	 * stop.
	 */
	protected boolean isRefreshOrLoad = true;

	String url;

	JsonObjectTask task;
	RequestParams params;

	@Bind(R.id.xreclerview)
	XRecyclerView xreclerview;

	LinearLayoutManager mLayoutManager;

	private IndexAdapter adapter;

	/**
	 * Rows parsed from the latest reply, held only until they replace or join the adapter's list.
	 */
	private List<NewsEntity> list;

	/**
	 * Index of the last clicked row, so onActivityResult can act on that same row after the detail
	 * screen returns.
	 */
	private int pos = 0;

	/**
	 * Read from the arguments; getData switches on it to pick the endpoint, and the default branch
	 * also sends it in the request.
	 */
	private String fid;
	
	private String type;
	
	private String forum_type;
	
	/**
	 * Next page for load-more. A refresh asks for page 1 and leaves this alone until its rows
	 * arrive, then it is 2, and it grows by one per non-empty load-more.
	 */
	private int page = 1;


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recyclerviewlist, null);

		ButterKnife.bind(this, view);
		// fid is only assigned when arguments were supplied.
		Bundle bundle = getArguments();
		if (bundle != null) {
			fid = bundle.getString("fid");
		}
		mLayoutManager = new LinearLayoutManager(getActivity());

		xreclerview.setLayoutManager(mLayoutManager);
		xreclerview.setItemAnimator(new DefaultItemAnimator());
		adapter = new IndexAdapter(getActivity());

		xreclerview.setAdapter(adapter);
		xreclerview.setRefreshProgressStyle(22);
		xreclerview.setLoadingMoreProgressStyle(7);
		xreclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
		xreclerview.setLoadingListener(this);
		// Puts the list into the refreshing state as the view opens, so the refresh indicator
		// shows.
		xreclerview.setRefreshing(true);
		setUpOnItemClickListener();

		return view;
	}

	private void setUpOnItemClickListener() {
		adapter.setListener(this);
	}

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			Log.e("错误", volleyError.toString());
		}
	};

	/**
	 * Builds and posts one request for the current mode and fills the adapter from the reply. The
	 * page argument is 1 on refresh and page on load-more: after a refresh and two non-empty
	 * load-mores, the next load-more asks for page 4.
	 */
	private void getData() {
		
		// The branches differ only in the URL builder, the forum_type sent and the JSON key
		// holding the rows: 378 and 508 read assembly_data with types 3 and 7, 324 reads
		// activity_data, and any other fid reads post_data.
		switch (fid) {
		case "378":
			forum_type = "3";
			params = ConstantUtil.getAssemblyyUrl(PreUtil.getString(getActivity(), "uid", "0"),forum_type,isRefreshOrLoad ? 1 : page);
			x.http().post(params, new Callback.CommonCallback<JSONObject>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
				}
				@Override
				public void onFinished() {
					// onError and onCancelled are empty, so this is where the indicator for the
					// current mode stops when a request fails or is cancelled.
					if (isRefreshOrLoad) {
						xreclerview.refreshComplete();
					} else {
						xreclerview.loadMoreComplete();
					}
				}
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// Precondition: the reply must contain this key, since optJSONArray returns
					// null for a missing key and toString would then be called on null.
					list = JSON.parseArray(jsonObject.optJSONArray("assembly_data").toString(), NewsEntity.class);
					if (isRefreshOrLoad) {
						xreclerview.refreshComplete();
						// An empty reply leaves the shown rows and page unchanged and skips
						// notifyDataSetChanged.
						if (list.isEmpty()) {
							return;
						}else {
							// Clearing the adapter's own list first drops the old rows; page
							// becomes 2 because page 1 has just been loaded.
							adapter.getList().clear();
							adapter.setList(list);
							page = 2;
							xreclerview.scrollToPosition(0);
						}
						
					} else {
						xreclerview.loadMoreComplete();
						if (list.isEmpty()) {
							return;
						}else {
							// Appends to the adapter's current list in place and hands it back,
							// then page moves on by one, for example from 2 to 3.
							List<NewsEntity> list_in = adapter.getList();
							list_in.addAll(list);
							adapter.setList(list_in);
							page += 1;
						}
						
					}
					// One notify covers both the replace and the append cases.
					adapter.notifyDataSetChanged();
				}
			});

			break;

		case "508":
			// Same flow as the branch above with type 7; here only onFinished stops the
			// indicators.
			forum_type = "7";
			params = ConstantUtil.getAssemblyyUrl(PreUtil.getString(getActivity(), "uid", "0"),forum_type,isRefreshOrLoad ? 1 : page);
			x.http().post(params, new Callback.CommonCallback<JSONObject>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
				}
				@Override
				public void onFinished() {
					if (isRefreshOrLoad) {
						xreclerview.refreshComplete();
					} else {
						xreclerview.loadMoreComplete();
					}
				}
				@Override
				public void onSuccess(JSONObject jsonObject) {
					list = JSON.parseArray(jsonObject.optJSONArray("assembly_data").toString(), NewsEntity.class);
					if (isRefreshOrLoad) {
						if (list.isEmpty()) {
							return;
						}else {
							adapter.getList().clear();
							adapter.setList(list);
							page = 2;
							xreclerview.scrollToPosition(0);
						}
					} else {
						if (list.isEmpty()) {
							return;
						}else {
							List<NewsEntity> list_in = adapter.getList();
							list_in.addAll(list);
							adapter.setList(list_in);
							page += 1;
						}
					}
					adapter.notifyDataSetChanged();
				}
			});

			break;

		// 活动
		case "324":
			forum_type = "3";
			params = ConstantUtil.getActivitiesUrl(PreUtil.getString(getActivity(), "uid", "0"),forum_type,isRefreshOrLoad ? 1 : page);
			x.http().post(params, new Callback.CommonCallback<JSONObject>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
				}
				@Override
				public void onFinished() {
					if (isRefreshOrLoad) {
						xreclerview.refreshComplete();
					} else {
						xreclerview.loadMoreComplete();
					}
				}
				@Override
				public void onSuccess(JSONObject jsonObject) {
					list = JSON.parseArray(jsonObject.optJSONArray("activity_data").toString(), NewsEntity.class);
					if (isRefreshOrLoad) {
						if (list.isEmpty()) {
							return;
						}else {
							adapter.getList().clear();
							adapter.setList(list);
							page = 2;
							xreclerview.scrollToPosition(0);
						}
					} else {
						if (list.isEmpty()) {
							return;
						}else {
							List<NewsEntity> list_in = adapter.getList();
							list_in.addAll(list);
							adapter.setList(list_in);
							page += 1;
						}
					}
					adapter.notifyDataSetChanged();
				}
			});

			break;

		// 默认--分类
		default:
			forum_type = "3";
			// This is the only branch that passes fid itself to the URL builder.
			params = ConstantUtil.getClassifyUrl(PreUtil.getString(getActivity(), "uid", "0"), fid,forum_type,isRefreshOrLoad ? 1 : page);
			x.http().post(params, new Callback.CommonCallback<JSONObject>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
				}
				@Override
				public void onFinished() {
					if (isRefreshOrLoad) {
						xreclerview.refreshComplete();
					} else {
						xreclerview.loadMoreComplete();
					}
				}
				@Override
				public void onSuccess(JSONObject jsonObject) {
					list = JSON.parseArray(jsonObject.optJSONArray("post_data").toString(), NewsEntity.class);
					if (isRefreshOrLoad) {
						if (list.isEmpty()) {
							return;
						}else {
							adapter.getList().clear();
							adapter.setList(list);
							page = 2;
							xreclerview.scrollToPosition(0);
						}
					} else {
						if (list.isEmpty()) {
							return;
						}else {
							List<NewsEntity> list_in = adapter.getList();
							list_in.addAll(list);
							adapter.setList(list_in);
							page += 1;
						}
						
					}
					adapter.notifyDataSetChanged();
				}
			});

			break;

		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches onItemClick. Result 5 removes the clicked row; result 3 adds its
		// tid to the adapter's selection.
		if (requestCode == 1 && resultCode == 5) {
			adapter.getList().remove(pos);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 1 && resultCode == 3) {
			int i = 0;
			// Linear search for the row's tid; i reaches the size only when the tid is absent,
			// which keeps duplicates out of the selection.
			for (; i < adapter.getSelectlist().size(); i++) {
				if (adapter.getSelectlist().get(i).equals(adapter.getList().get(pos).getTid()))
					break;
			}
			if (i == adapter.getSelectlist().size()) {
				adapter.getSelectlist().add(adapter.getList().get(pos).getTid());
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears xreclerview through the binder once the fragment's view is gone.
		ButterKnife.unbind(this);

	}

	@Override
	public void onRefresh() {
		isRefreshOrLoad = true;
		getData();
	}

	@Override
	public void onLoadMore() {
		isRefreshOrLoad = false;
		getData();
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), DetailActivity.class);
		intent.putExtra("news", (Serializable) adapter.getList().get(position));
		// pos is saved before the detail screen starts so its result can be matched to this row.
		pos = position;
		startActivityForResult(intent, 1);

	}

}
