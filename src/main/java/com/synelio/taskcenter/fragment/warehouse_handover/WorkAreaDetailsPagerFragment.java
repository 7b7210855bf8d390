/*
 * Hosts the relation pages for one storage id and type taken from the arguments. It requests page
 * 1 and hands the total, a page size of 10, the child fragment class, a shared bundle and the
 * first-page rows to the base pager's `setData`. It registers with EventBus while alive and
 * reloads when a `WorkAreaRegistRefresh` event arrives while it is on top. A one-time full-screen
 * guide popup is shown until the shared-preferences flag "isTaskHandoverNotFirst" is set.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.WorkAreaBean;
import com.synelio.taskcenter.bean.WorkAreaRegistRefresh;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：作业区详情
 */
public class WorkAreaDetailsPagerFragment extends CommonBasePagerFragment {
	/**
	 * Request code passed to `loadData` with the list query.
	 */
	private static final int LOAD_PAGER_DETAILS = 1;

	private String mStoragetUkid;
	private String mType;
	private String realtionType;

	@Override
	public void requestDatas() {
		super.requestDatas();

		// Registered here and unregistered in `onDestroy`.
		EventBus.getDefault().register(this);

		Bundle bundle = getArguments();
		// `getArguments()` is dereferenced without a null check, so this fragment must be created
		// with arguments.
		mStoragetUkid = bundle.getString("warehouse_regist_details_storaget_ukid");
		mType = bundle.getString("type");
		setTitleText();
		requestHttp();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Leaving the screen marks the guide as seen, even if it was never tapped.
		sp.putBooleanValue("isTaskHandoverNotFirst", true);
	}

	public void requestHttp() {
		Map<String, Object> map = new HashMap<>();
		realtionType = mType.equals("region_code_details") ? "MAP_AREA" : mType.equals("carrier_code_details") ? "CONTAINER" : "";
		map.put("relationType", realtionType);
		map.put("storagetUkid", mStoragetUkid);
		Map<String, Object> queryMap = new HashMap<>();
		// The host always fetches the first page itself. Each child fragment queries its own page.
		queryMap.put("page", "1");
		queryMap.put("size", "10");
		queryMap.put("sort", "");
		map.put("baseQuery", queryMap);
		loadData("router/api?method=storageRelation.queryRelationList&version=1.0.0", map, LOAD_PAGER_DETAILS);
	}

	@Override
	public void onDownPull() {
	}

	@Override
	public void onRefreshListener() {
		requestHttp();
	}

	@Override
	public void onLoadSuccess(String data, int what) {
		WorkAreaBean workBean = JSON.parseObject(data, WorkAreaBean.class);
		if (workBean == null) {
			mStateLayout.showSystemView(true);
		} else {
			ArrayList<WorkAreaBean.ListBean> list = workBean.getList();
			try {
				Bundle bundle = new Bundle();
				bundle.putString("type", mType);
				bundle.putString("realtionType", realtionType);
				bundle.putString("storagetUkid", mStoragetUkid);
				// The child reads "type", "realtionType" and "storagetUkid" from this bundle. The
				// 10 matches the child's request size.
				setData(workBean.getTotal(), 10, WorkAreaDetailsDetailsFragment.class.getName(), bundle, list);
				// The guide appears only while the flag is still unset.
				if (!sp.getBooleanValue("isTaskHandoverNotFirst", false)) {
					showPop();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mStateLayout.showSystemView(true);
			}
		}
	}

	@Override
	public void onLoadError(String errorInfo) {
		mStateLayout.showSystemView(errorInfo, true);
	}

	@Override
	public void setTitle() {
		super.setTitle();
		// `realtionType` is null until the first `requestHttp`, so the title is not refreshed
		// before any request has gone out.
		if (realtionType != null) {
			setTitleText();
		}
	}

	public void setTitleText() {
		if (peekFragment() instanceof WorkAreaDetailsPagerFragment) {
			// Other type values leave the activity title unchanged.
			if (mType.equals("region_code_details")) {
				mActivity.setTitle(R.string.region_code);
			} else if (mType.equals("carrier_code_details")) {
				mActivity.setTitle(R.string.carrier_code);
			}
		}
	}

	/**
	 * EventBus calls this on the main thread. It reloads only for `WorkAreaRegistRefresh` and only
	 * while this fragment is on top.
	 */
	public void onEventMainThread(Object event) {
		if (peekFragment() instanceof WorkAreaDetailsPagerFragment) {
			if (event instanceof WorkAreaRegistRefresh) {
				requestHttp();
			}
		}
	}

	private void showPop() {
		// A full-screen guide drawn over the decor view. Tapping the bubble closes it and sets the
		// flag so it does not appear again.
		final View bubbleView = View.inflate(mActivity, R.layout.task_handover_dialog_tc_boot, null);
		final EasyPopupWindow easyPopupWindow = new EasyPopupWindow.Builder(mActivity)
				.setView(bubbleView)
				.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				.setOutsideTouchHide(true)
				.create();
		easyPopupWindow.setAnimationStyle(R.style.tc_dialog_task);
		easyPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
		bubbleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				easyPopupWindow.dismiss();
				sp.putBooleanValue("isTaskHandoverNotFirst", true);
			}
		});
	}
}
