/*
 * Lets the user pick delivery notes from a paged server list and hands the picked set back through
 * EventBus. Pages come back with request code 0 and pile up in tagBeanList, while selectList holds
 * the picks. Every list response and every selection event re-marks the tagBeanList rows whose
 * deliveryUkid is in selectList. Picking a note first asks the server to check that one note (code
 * 1), and confirming checks the whole selection (code 2) before the fragment pops and posts a
 * DeliveryNoteEvent. All picks must share the first pick's supplier name and owner name.
 */
package com.synelio.warehouse.fragment.warehouseregistration.v2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.DialogTools;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.DeliveryNoteAdapter;
import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.BillTypeEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.DeliveryNoteEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Describe：配载单Fragment
 */
public class ChooseDeliveryNoteFragment extends BaseTitleFragment {

	private CustomSwipeRefreshLayout mRefreshSwipyLayout;
	private ListView mListView;
	private String jobPointUkid;
	private String outOrderNo;
	private String billType;
	private String storageRegistrationUkid;
	/**
	 * Notes the caller already chose, as maps keyed by "deliveryUkid". List responses mark and
	 * select the matching rows, and deselecting a row removes its entry from here.
	 */
	private ArrayList<Map<String, Object>> deliveryList;
	/**
	 * Selection passed in the arguments. It is only copied into selectList, which is the list this
	 * screen edits and returns.
	 */
	private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectedList;
	/**
	 * START_PAGE is the first page number. CURRRENT_PAGE is the page that the next load-more asks
	 * for, and onSuccess keeps it up to date.
	 */
	private int START_PAGE = 1;
	private int CURRRENT_PAGE = START_PAGE;
	/**
	 * All rows loaded so far, in page order, and the adapter's backing list. Their select flags
	 * are the visible marks and are rebuilt from selectList.
	 */
	private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> tagBeanList = new ArrayList<>();
	private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList = new ArrayList<>();
	private DeliveryNoteAdapter adapter;
	/**
	 * Set by any selection change or by opening search, and makes a back press ask for
	 * confirmation.
	 */
	private boolean hasModify = false;
	/**
	 * Read from the arguments. While it stays true, list responses may apply the server's
	 * preselection. Deselecting any row turns it off.
	 */
	boolean isFirstEnter;
	/**
	 * Set by whoever sends the list request, and tells the code 0 response to drop the loaded rows
	 * and restart paging.
	 */
	private boolean isRefresh;
	/**
	 * Row of the last click. It is read again when the code 1 response arrives, to decide which
	 * note gets added.
	 */
	private int position;

	@Override
	public int getContentId() {
		return R.layout.warehouse_delivery_note;
	}

	@Override
	public void initView(View mView) {
		mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mView.findViewById(R.id.refesh_swipy_layout);
		mListView = (ListView) mView.findViewById(R.id.list_view);
		Bundle bundle = getArguments();
		// The bottom bar and both refresh listeners are set up only when arguments exist.
		if (bundle != null) {
			jobPointUkid = bundle.getString("jobPointUkid");
			outOrderNo = bundle.getString("outOrderNo");
			billType = bundle.getString("billType");
			isFirstEnter = bundle.getBoolean("isFirstEnter");
			storageRegistrationUkid = bundle.getString("storageRegistrationUkid");
			deliveryList = (ArrayList<Map<String, Object>>) bundle.getSerializable("deliveryList");
			selectedList = (ArrayList<DeliveryNoteBean.PaginationBean.ListBean>) bundle.getSerializable("selectList");
			// Cleared before copying so the screen starts from exactly the passed-in selection.
			selectList.clear();
			if (selectedList != null) {
				selectList.addAll(selectedList);
			}
			showSearch();
			mBaseBottomActionBar.setVisibility(View.VISIBLE);
			mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
				@Override
				public void clickListener(int position, Dialog dialog, View v) {
				}

				@Override
				public void onPositionClick(int position) {
					// Button 0 gives up choosing notes and announces it with a BillTypeEvent.
					// Button 1 sends the whole selection for the code 2 check before returning it.
					if (position == 0) {
						popFragment();
						EventBus.getDefault().post(new BillTypeEvent());
					} else if (position == 1) {
						requestData();
					}
				}
			}, getString(R.string.warehouse_no_delivery_note), getString(R.string.confirm));
			// Confirm starts disabled when nothing is selected, and every later selection change
			// recomputes it the same way.
			mBaseBottomActionBar.getBtn(1).setEnabled(!selectList.isEmpty());
			mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
				@Override
				public void onRefresh() {
					isRefresh = true;
					// Always asks for the start page. Because isRefresh is true, the response
					// replaces the loaded rows.
					httpPagingRequest(START_PAGE);
				}
			});

			mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
				@Override
				public void onLoad() {
					isRefresh = false;
					// Asks for CURRRENT_PAGE, for example 2 after page 1 arrived, and the response
					// appends its rows.
					httpPagingRequest(CURRRENT_PAGE);
				}
			});
		}
	}

	/**
	 * Builds the list query: the page number, a size of 20 and an empty name filter go under
	 * baseQuery, next to the three ids from the arguments. The answer is handled in onSuccess as
	 * code 0.
	 */
	private void httpPagingRequest(int pager) {
		Map<String, Object> paramsMap = new HashMap<>();
		Map<String, Object> queryMap = new HashMap<>();
		Map<String, Object> baseQueryMap = new HashMap<>();
		queryMap.put("name", "");
		baseQueryMap.put("page", pager);
		baseQueryMap.put("params", queryMap);
		baseQueryMap.put("size", "20");
		paramsMap.put("jobPointUkid", jobPointUkid);
		paramsMap.put("outOrderNo", outOrderNo);
		paramsMap.put("storageRegistrationUkid", storageRegistrationUkid);
		paramsMap.put("baseQuery", baseQueryMap);
		httpPost("router/api?method=swStorageEnregisterService.getDeliveryList&version=1.0.0", paramsMap, 0);
	}

	@Override
	public void requestDatas() {
		Map<String, Object> paramsMap = new HashMap<>();
		Map<String, Object> queryMap = new HashMap<>();
		Map<String, Object> baseQueryMap = new HashMap<>();
		queryMap.put("name", "");
		baseQueryMap.put("page", START_PAGE);
		baseQueryMap.put("params", queryMap);
		baseQueryMap.put("size", "20");
		paramsMap.put("jobPointUkid", jobPointUkid);
		paramsMap.put("outOrderNo", outOrderNo);
		paramsMap.put("storageRegistrationUkid", storageRegistrationUkid);
		paramsMap.put("baseQuery", baseQueryMap);
		// Loads the first page like httpPagingRequest, but through the other httpPost overload.
		// The response is still handled as code 0, as a refresh.
		isRefresh = true;
		httpPost("router/api?method=swStorageEnregisterService.getDeliveryList&version=1.0.0", paramsMap, 0, false, "");
	}

	@Override
	public void searchClick() {
		hasModify = true;
		SearchDeliveryNoteFragment fragment = new SearchDeliveryNoteFragment();
		Bundle bundle = new Bundle();
		bundle.putString("jobPointUkid", jobPointUkid);
		bundle.putString("outOrderNo", outOrderNo);
		bundle.putString("storageRegistrationUkid", storageRegistrationUkid);
		bundle.putSerializable("selectList", selectList);
		fragment.setArguments(bundle);
		pushFragment(fragment, true);
	}

	@Override
	protected void onFail(String errorMsg, int what) {
		if (mRefreshSwipyLayout != null) {
			mRefreshSwipyLayout.onRefreshComplete();
		}
	}

	/**
	 * 配载单状态校验
	 */
	private void requestData() {
		// Sends the number and ukid of every selected note in one list, answered as code 2.
		ArrayList<Map<String, Object>> paramsMap = new ArrayList<>();
		for (int i = 0; i < selectList.size(); i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("deliveryNo", selectList.get(i).getDeliveryNo());
			map.put("deliveryUkid", selectList.get(i).getDeliveryUkid());
			paramsMap.add(map);
		}
		httpPost("router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0", paramsMap, 2, true, "");
	}

	public void onEventMainThread(Object o) {
		// Only the matching row's mark is cleared. selectList is not changed here and is only read
		// to set the confirm button.
		if (o instanceof RefreshEvent) {
			hasModify = true;
			for (int i = 0; i < tagBeanList.size(); i++) {
				if (((RefreshEvent) o).getBusinessListBean().getDeliveryUkid().equals(tagBeanList
						.get(i).getDeliveryUkid())) {
					tagBeanList.get(i).setSelect(false);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			mBaseBottomActionBar.getBtn(1).setEnabled(selectList.size() > 0);
		} else if (o instanceof DeliveryNoteEvent) {
			// A DeliveryNoteEvent replaces the whole selection. All marks are cleared first, then
			// each incoming note marks the first loaded row with its ukid. Notes with no loaded
			// row stay selected without a mark.
			selectList.clear();
			selectList.addAll(((DeliveryNoteEvent) o).getSelectList());
			int i;
			int j;
			for (j = 0; j < tagBeanList.size(); j++) {
				tagBeanList.get(j).setSelect(false);
			}
			for (i = 0; i < selectList.size(); i++) {
				for (j = 0; j < tagBeanList.size(); j++) {
					if (selectList.get(i).getDeliveryUkid().equals(tagBeanList.get(j).getDeliveryUkid())) {
						tagBeanList.get(j).setSelect(true);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
			mBaseBottomActionBar.getBtn(1).setEnabled(selectList.size() > 0);
		} else if (o instanceof HasWifiMatchEvent) {
			mNoWifiMatchLayout.setVisibility(View.GONE);
			// Reloads only when this fragment is on top of the stack, so it does not reload while
			// another fragment is pushed over it.
			if (peekFragment() instanceof ChooseDeliveryNoteFragment) {
				requestDatas();
			}
		} else if (o instanceof NoWifiMatchEvent) {
			mNoWifiMatchLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public CharSequence getTitle() {
		return getString(R.string.warehouse_choose_delivery_note);
	}

	@Override
	public void onSuccess(CommonClass mCommonDataClass, int what) {
		if (mRefreshSwipyLayout != null) {
			mRefreshSwipyLayout.onRefreshComplete();
		}
		if (what == 0) {//配载单列表查询
			if (TextUtils.equals("0", mCommonDataClass.getCode())) {
				DeliveryNoteBean bean = JSON.parseObject(mCommonDataClass.getData().toString(),
						DeliveryNoteBean.class);
				// Without pagination the empty view is shown, and the rows already loaded are
				// kept.
				if (bean.getPagination() != null) {
					if (isRefresh) {
						tagBeanList.clear();
						CURRRENT_PAGE = START_PAGE;
					}
					// Advances after every successful list response, whether it came from
					// pull-refresh, load-more or requestDatas. A refresh loaded the start page, so
					// the next load asks for the one after it.
					CURRRENT_PAGE++;
					// An empty page stops further load-more, but the rest of the handling still
					// runs on the rows already loaded.
					if (bean.getPagination().getList().size() == 0) {
						mRefreshSwipyLayout.setNoMoreData();
					}
					tagBeanList.addAll(bean.getPagination().getList());
					// This list is empty only when no page so far had rows, for example when a
					// refresh returns 0 items.
					if (tagBeanList.isEmpty()) {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						mLoadingView.setVisibility(View.VISIBLE);
						mLoadingView.showEmptyView(getString(R.string.warehouse_no_delivery_note_tips),
								false);
						mBaseBottomActionBar.getBtn(1).setEnabled(false);
					} else {
						if (deliveryList != null) {//选中状态设置
							// Each caller-chosen ukid marks its first matching loaded row. That
							// row is added to selectList unless a note with the same ukid is
							// already there, so later pages never add it twice.
							for (int i = 0; i < deliveryList.size(); i++) {
								for (int j = 0; j < tagBeanList.size(); j++) {
									if (deliveryList.get(i).get("deliveryUkid").equals(tagBeanList.get(j)
											.getDeliveryUkid())) {
										tagBeanList.get(j).setSelect(true);
										boolean isAdd = false;
										for (int k = 0; k < selectList.size(); k++) {
											if (tagBeanList.get(j).getDeliveryUkid().equals(selectList
													.get(k).getDeliveryUkid())) {
												isAdd = true;
												break;
											}
										}
										if (!isAdd) {
											selectList.add(tagBeanList.get(j));
										}
										break;
									}
								}
							}
						}
						// The server's preselection applies only on first entry, for billType "1",
						// and when the caller passed no chosen notes. It also needs the selection
						// to be empty, or its first note to share supplier and owner names with
						// the server's first preselected note.
						if (isFirstEnter && billType != null && "1".equals(billType) && (deliveryList == null
								|| deliveryList.isEmpty()) && bean.getSelectDeliveryList() != null && bean.getSelectDeliveryList
								().size() > 0) {
							if (selectList.size() == 0 || (selectList.size() > 0 && (selectList.get(0)
									.getSupplierName().equals(bean.getSelectDeliveryList().get(0)
											.getSupplierName()) && selectList.get(0).getOwnerName().equals(
									bean.getSelectDeliveryList().get(0).getOwnerName())))) {
								// Each preselected ukid that is not yet selected is looked up
								// among the loaded rows only. If it is found, the row is marked
								// and a copy holding the listed fields is added. Preselected notes
								// on pages not loaded yet can be added by a later response.
								for (int i = 0; i < bean.getSelectDeliveryList().size(); i++) {
									boolean isUkid = false;
									for (int j = 0; j < selectList.size(); j++) {
										if (bean.getSelectDeliveryList().get(i).getDeliveryUkid().equals
												(selectList.get(j).getDeliveryUkid())) {
											isUkid = true;
											break;
										}
									}
									if (!isUkid) {
										for (int j = 0; j < tagBeanList.size(); j++) {
											if (bean.getSelectDeliveryList().get(i).getDeliveryUkid().equals
													(tagBeanList.get(j).getDeliveryUkid())) {
												tagBeanList.get(j).setSelect(true);
												DeliveryNoteBean.PaginationBean.ListBean listBean = new
														DeliveryNoteBean.PaginationBean.ListBean();
												listBean.setCarNo(tagBeanList.get(j).getCarNo());
												listBean.setFlag(tagBeanList.get(j).getFlag());
												listBean.setSelect(true);
												listBean.setDeliveryUkid(tagBeanList.get(j)
														.getDeliveryUkid());
												listBean.setDeliveryNo(tagBeanList.get(j)
														.getDeliveryNo());
												listBean.setOwnerName(tagBeanList.get(j).getOwnerName());
												listBean.setOwnerUkid(tagBeanList.get(j).getOwnerUkid());
												listBean.setSupplierId(tagBeanList.get(j).getSupplierId());
												listBean.setSupplierName(tagBeanList.get(j)
														.getSupplierName());
												listBean.setTransportContractor(tagBeanList.get(j)
														.getTransportContractor());
												listBean.setTransportContractorMobile(tagBeanList.get(j)
														.getTransportContractorMobile());
												listBean.setTransportPersonMobile(tagBeanList.get(j)
														.getTransportPersonMobile());
												listBean.setTransportPerson(tagBeanList.get(j)
														.getTransportPerson());
												listBean.setTransporterUnitId(tagBeanList.get(j)
														.getTransporterUnitId());
												listBean.setTransporterName(tagBeanList.get(j)
														.getTransporterName());
												listBean.setTransporterId(tagBeanList.get(j)
														.getTransporterId());
												selectList.add(listBean);
												break;
											}
										}
									}
								}
							}
						}
						// New page rows arrive unmarked, so each selected ukid re-marks its loaded
						// row here, including notes that came in through events.
						for (int i = 0; i < selectList.size(); i++) {
							for (int j = 0; j < tagBeanList.size(); j++) {
								if (selectList.get(i).getDeliveryUkid().equals(tagBeanList.get(j)
										.getDeliveryUkid())) {
									tagBeanList.get(j).setSelect(true);
									break;
								}
							}
						}
						mBaseBottomActionBar.getBtn(1).setEnabled(selectList.size() > 0);
						// The adapter is built once over the shared tagBeanList. Later responses
						// only notify it, because rows are added to that same list.
						if (adapter == null) {
							adapter = new DeliveryNoteAdapter(mActivity, tagBeanList);
							mListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// The listener is set again after every non-empty list response. It reads
						// tagBeanList and selectList when the click happens.
						mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								ChooseDeliveryNoteFragment.this.position = position;
								// Deselecting is purely local, with no server check. The note is
								// also removed from deliveryList, and the server preselection stops, so
								// later pages do not mark it again.
								if (tagBeanList.get(position).isSelect()) {
									hasModify = true;
									isFirstEnter = false;
									for (int i = 0; i < selectList.size(); i++) {
										if (selectList.get(i).getDeliveryUkid().equals(tagBeanList.get
												(position).getDeliveryUkid())) {
											selectList.remove(i);
											break;
										}
									}
									if (deliveryList != null) {
										for (int i = 0; i < deliveryList.size(); i++) {
											if (deliveryList.get(i).get("deliveryUkid").equals(tagBeanList
													.get(position).getDeliveryUkid())) {
												deliveryList.remove(i);
												break;
											}
										}
									}
									tagBeanList.get(position).setSelect(false);
									mBaseBottomActionBar.getBtn(1).setEnabled(selectList.size() > 0);
									adapter.notifyDataSetChanged();
								} else {
									// A new pick must match the first selected note's supplier
									// name and owner name, or a toast refuses it. The pick is
									// added only after its code 1 check succeeds.
									if (selectList.size() > 0) {
										if (selectList.get(0).getSupplierName().equals(tagBeanList.get
												(position).getSupplierName()) && selectList.get(0)
												.getOwnerName().equals(tagBeanList.get
														(position).getOwnerName())) {
											Map<String, Object> map = new HashMap<>();
											map.put("deliveryNo", tagBeanList.get(position).getDeliveryNo());
											map.put("deliveryUkid", tagBeanList.get(position)
													.getDeliveryUkid());
											ArrayList<Map<String, Object>> paramsMap = new ArrayList<>();
											paramsMap.add(map);
											httpPost("router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0", paramsMap,
													1, true, "");
										} else {
											toast(getString(R.string.warehouse_choose_delivery_note_tips));
										}
									} else {
										// With nothing selected, any row may be picked, subject to
										// the same server check.
										Map<String, Object> map = new HashMap<>();
										map.put("deliveryNo", tagBeanList.get(position).getDeliveryNo());
										map.put("deliveryUkid", tagBeanList.get(position)
												.getDeliveryUkid());
										ArrayList<Map<String, Object>> paramsMap = new ArrayList<>();
										paramsMap.add(map);
										httpPost("router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0", paramsMap, 1, true, "");
									}
								}
							}
						});
					}
				} else {
					mLoadingView.setVisibility(View.VISIBLE);
					mLoadingView.showEmptyView(getString(R.string.warehouse_no_delivery_note_tips),
							false);
					mBaseBottomActionBar.getBtn(1).setEnabled(false);
				}
			} else {
				toast(mCommonDataClass.getMsg());
			}
		} else if (what == 1) {//配载状态校验
			if (TextUtils.equals("0", mCommonDataClass.getCode())) {
				// Only unmarked rows send this check, so the flip marks the stored row after it
				// has been added. Duplicates are dropped afterwards.
				hasModify = true;
				selectList.add(tagBeanList.get(position));
				tagBeanList.get(position).setSelect(!tagBeanList.get(position).isSelect());
				selectList = removeDuplicate(selectList);
				adapter.notifyDataSetChanged();
				mBaseBottomActionBar.getBtn(1).setEnabled(selectList.size() > 0);
			} else {
				toast(mCommonDataClass.getMsg());
			}
		} else if (what == 2) {//配载单状态校验
			if (TextUtils.equals("0", mCommonDataClass.getCode())) {
				// The fragment closes and posts the selection only after the server accepts all of
				// it, and it pops before posting.
				popFragment();
				EventBus.getDefault().post(new DeliveryNoteEvent(selectList));
			} else {
				toast(mCommonDataClass.getMsg());
			}
		}
	}

	public ArrayList<DeliveryNoteBean.PaginationBean.ListBean> removeDuplicate(ArrayList<DeliveryNoteBean
			.PaginationBean.ListBean> list) {
		// Duplicates are decided by ListBean's equals and hashCode. The order comes from the set's
		// iteration rather than from the pick order, and that includes which note is first for the
		// supplier and owner rule.
		HashSet h = new HashSet(list);
		list.clear();
		list.addAll(h);
		return list;
	}

	@Override
	protected boolean isBackReturn() {
		return true;
	}

	@Override
	protected void onBackPressed() {
		// Any change (a selection change or a visit to search) asks before leaving; otherwise back
		// simply pops.
		if (hasModify) {
			showBackTips();
		} else {
			popFragment();
		}
	}

	private void showBackTips() {
		// Confirming the dialog pops without posting any event, so the changed selection is not
		// returned.
		DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string
						.warehouse_string_confirm_cancel_text),
				getString(R.string.warehouse_back_tips),
				false, new DialogTools.ConfirmListener() {
					@Override
					public void setConfirmListener(Dialog dialog, View view, String content) {
						dialog.dismiss();
						popFragment();
					}
				}, getString(R.string.warehouse_back),
				getString(R.string.warehouse_dont_back));
	}

}
