/*
 * Shows one page of storage relation entries, either area codes or container codes, for one
 * storage id inside a pager. `initData` runs when the enter animation is requested. It either uses
 * a first-page list passed in the arguments or posts a paged query, whose response `setData`
 * stores. Adapter creation waits for the next layout pass so the RecyclerView's measured height
 * can be handed to it, and `isMeasured` keeps that to a single time. A long-click delete posts
 * `delCode`. On success it closes the popup the adapter handed over through `dismissPop` and posts
 * a `WorkAreaRegistRefresh` event on EventBus.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.WorkAreaDetailsRecycleAdapter;
import com.synelio.taskcenter.bean.WorkAreaBean;
import com.synelio.taskcenter.bean.WorkAreaRegistRefresh;
import com.synelio.taskcenter.custom_view.SimpleDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：作业区详情，显示Fragment
 */
public class WorkAreaDetailsDetailsFragment extends BaseFragment implements WorkAreaDetailsRecycleAdapter.OnLongClickListener, WorkAreaDetailsRecycleAdapter.OnItemLongClickListener {
	private StateLayout mStateLayout;
	private RecyclerView mRvContent;
	/**
	 * Request code that routes list responses through the shared listener in `loadData`.
	 */
	private static final int LOAD_PAGER_DETAILS = 1;

	private String mType;
	private String realtionType;
	private String mStoragetUkid;
	/**
	 * Rows for the adapter, taken from the arguments for a preloaded first page or from the query
	 * response.
	 */
	private ArrayList<WorkAreaBean.ListBean> mDataList;
	private WorkAreaDetailsRecycleAdapter mAdapter;
	/**
	 * Popup received from the adapter through `dismissPop`. It is closed after a successful delete
	 * and in `onDestroy`.
	 */
	private PopupWindow popupWindow;
	private int mPage;
	private static final int LOAD_SUBMIT_LONG_CLICK = 2;
	/**
	 * Becomes true on the first `setHeight`, so later layout callbacks do not measure or build the
	 * adapter again.
	 */
	private boolean isMeasured = false;

	public WorkAreaDetailsDetailsFragment() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_work_area_details_details, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mRvContent = (RecyclerView) $(R.id.rv_content);

		mStateLayout = (StateLayout) $(R.id.state_layout);
		// Tapping the empty view retries the same page.
		mStateLayout.setEmptyListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestHttp(mPage);
			}
		});
		mRvContent.addItemDecoration(new SimpleDividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
		// A one-column grid, which lays rows out like a vertical list.
		mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 1));
		mStateLayout.showProgressView(true);
	}

	@Override
	public void setTitle() {
	}

	@Override
	public void requestDatas() {
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Data loading hangs off the enter animation because `requestDatas` is empty. Returning
		// null leaves the transition without a custom animation.
		if (enter) {
			initData();
		}
		return null;
	}

	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mType = bundle.getString("type");
			realtionType = bundle.getString("realtionType");
			mStoragetUkid = bundle.getString("storagetUkid");
			mDataList = bundle.getParcelableArrayList("dataList");
			// With page 1 and a list in the arguments, no request is made. Any other page, or a
			// missing list, goes to the server.
			mPage = bundle.getInt("page");
			if (mDataList != null && mPage == 1) {
				// Waits for layout so that `getMeasuredHeight` returns a real size before the
				// adapter is built.
				ViewTreeObserver observer = mRvContent.getViewTreeObserver();
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!isMeasured) {
							setHeight(mRvContent.getMeasuredHeight());
						}
						// The listener removes itself, so it runs only once.
						observer.removeOnGlobalLayoutListener(this);
					}
				});
			} else {
				requestHttp(mPage);
			}
		}
	}

	public void requestHttp(int page) {
		Map<String, Object> map = new HashMap<>();
		// Maps the screen type to a relation type: "region_code_details" gives "MAP_AREA",
		// "carrier_code_details" gives "CONTAINER", and anything else gives "". `mType` must
		// already be set from the arguments.
		realtionType = mType.equals("region_code_details") ? "MAP_AREA" : mType.equals("carrier_code_details") ? "CONTAINER" : "";
		map.put("relationType", realtionType);
		map.put("storagetUkid", mStoragetUkid);
		Map<String, Object> queryMap = new HashMap<>();
		queryMap.put("page", page);
		// Ten rows per page, the same page size the pager passes to its base class.
		queryMap.put("size", "10");
		queryMap.put("sort", "");
		map.put("baseQuery", queryMap);
		loadData("router/api?method=storageRelation.queryRelationList&version=1.0.0", LOAD_PAGER_DETAILS, map);
	}

	private void loadData(String method, int what, Map<String, Object> map) {
		NoHttpUtils.httpPost(method, map, new NoHttpUtils.OnResponseListener() {
			@Override
			public void onSucceed(CommonClass commonClass, int what) {
				switch (what) {
					case LOAD_PAGER_DETAILS:
						// A code of "0" means success. Any other code shows the empty view, which
						// retries when tapped.
						if ("0".equals(commonClass.getCode())) {
							// The response payload is turned back into JSON text and parsed as a
							// `WorkAreaBean`.
							WorkAreaBean workBean = JSON.parseObject(commonClass.getData().toString(), WorkAreaBean.class);
							if (workBean != null) {
								setData(workBean);
							}
						} else {
							mStateLayout.showEmptyView(true);
						}
						break;
					case LOAD_SUBMIT_LONG_CLICK:
						if ("0".equals(commonClass.getCode())) {
							// This relies on the adapter having passed its popup through
							// `dismissPop` before the delete returns.
							popupWindow.dismiss();
							// The pager listens for this event and reloads page 1, which rebuilds
							// the pages after a deletion.
							EventBus.getDefault().post(new WorkAreaRegistRefresh("refresh"));
							dismissProgressDialog();
						} else {
							dismissProgressDialog();
							ToastUtils.showToast(commonClass.getMsg());
						}
						break;
				}
			}

			@Override
			public void onFailed(String result, int what) {
				// A failed list load shows the empty view. A failed delete hides the progress
				// dialog and shows the error text.
				if (what == LOAD_PAGER_DETAILS) {
					mStateLayout.showEmptyView(true);
				} else {
					dismissProgressDialog();
					ToastUtils.showToast(result);
				}
			}

			@Override
			public void onFinish(int what) {
			}
		}, what);
	}

	/**
	 * Stores the rows and defers building the adapter to the next layout pass, the same way as the
	 * preloaded path.
	 */
	private void setData(WorkAreaBean workBean) {
		mDataList = workBean.getList();
		ViewTreeObserver observer = mRvContent.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!isMeasured) {
					setHeight(mRvContent.getMeasuredHeight());
				}
				observer.removeOnGlobalLayoutListener(this);
			}
		});
	}

	/**
	 * Builds the adapter only once, and only while the fragment is attached and has rows, giving
	 * it the measured height. It then hides the state layout completely so the list is exposed.
	 */
	public void setHeight(int height) {
		isMeasured = true;
		if (mAdapter == null && isAdded()) {
			if (mDataList != null) {
				mAdapter = new WorkAreaDetailsRecycleAdapter(mActivity, mDataList, height);
				mRvContent.setAdapter(mAdapter);
				mAdapter.setAdapterLongClickListener(this);
				mAdapter.setAdapterItemLongClickListener(this);
			}
		}
		mStateLayout.showContentView();
		mStateLayout.setVisibility(View.GONE);
	}

	@Override
	public void delieteListener(int pos, WorkAreaBean.ListBean bean, View view, PopupWindow popupWindow) {
		// The progress dialog stays up until either listener branch for `LOAD_SUBMIT_LONG_CLICK`
		// dismisses it.
		showProgressDialog();
		Map<String, Object> map = new HashMap<>();
		map.put("storageRelationUkid", bean.getStorageRelationUkid());
		loadData("router/api?method=storageRelation.delCode&version=1.0.0", LOAD_SUBMIT_LONG_CLICK, map);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a popup that is still open so it does not outlive the fragment.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void dismissPop(PopupWindow popupWindow) {
		// Keeps the popup so the delete success branch can close it.
		this.popupWindow = popupWindow;
	}
}
