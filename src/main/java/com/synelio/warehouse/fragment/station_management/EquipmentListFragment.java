/*
 * Shows the devices bound to one work station and lets the user unbind them or open a screen to
 * bind more. getTitle reads the fragment arguments into mBusinessId and mStationDetailsBean, and
 * getEquipmentList needs that station to be set before it can post the device-list request. The
 * response fills mEquipmentList, which the inner adapter reads directly, placed behind a spacer
 * view inside a MergeAdapter. A long press leads to a popup, then a confirm dialog, then
 * unbindDevice; a successful unbind removes the stored row, refreshes the list or shows the empty
 * view, and posts a StationEvent.
 */
package com.synelio.warehouse.fragment.station_management;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stationmanagement.EquipmentListResponseBean;
import com.synelio.warehouse.bean.stationmanagement.StationListResponseBean;
import com.synelio.warehouse.eventbus_event.EquipmentEvent;
import com.synelio.warehouse.eventbus_event.StationEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：工位设备列表页面
 */
public class EquipmentListFragment extends BaseTitleFragment {

    /**
     * 获取设备列表
     */
    private static final int REQUEST_GET_DEVICE_LIST = 0;
    /**
     * 解绑设备
     */
    private static final int REQUEST_UNBIND_DEVICE = 1;
    /**
     * 设备列表
     */
    private ListView mListView;

    /**
     * 根布局
     */
    private LinearLayout mResultLayout;
    /**
     * 设备列表适配器
     */
    private EquipmentListAdapter mAdapter;

    /**
     * 设备列表数据集合
     */
    private List<EquipmentListResponseBean> mEquipmentList;

    /**
     * 业务单元
     */
    private String mBusinessId;
    /**
     * 工位详情对象
     */
    private StationListResponseBean.StationDetailsBean mStationDetailsBean;

    /**
     * 合并Adapter
     */
    private MergeAdapter mMergeAdapter;
    /**
     * 长按解绑设备弹窗
     */
    private MenuPopupWindow mMenuPopupWindow;
    /**
     * 解绑设备的位置
     */
    private int mUnbindPosition;

    @Override
    public int getContentId() {
        return R.layout.fragment_equipment_list;
    }

    @Override
    public void initView(View view) {
        // mResultLayout holds the list; it is hidden and the base mLoadingView is shown in its
        // empty state whenever there are no devices to show.
        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mListView = (ListView) view.findViewById(R.id.list_view);
        // The merge adapter starts with a 10dp spacer TextView as its first row, so list positions
        // are one ahead of mEquipmentList indexes; the device adapter is appended later, in
        // onSuccess.
        mMergeAdapter = new MergeAdapter();
        TextView textView = new TextView(mActivity);
        textView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textView);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The single bottom button opens RelateEquipmentFragment with the business id and the
        // station's ukid and name taken from mStationDetailsBean, so it relies on getTitle having
        // filled that field.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int i, Dialog dialog, View view) {
            }

            @Override
            public void onPositionClick(int position) {
                RelateEquipmentFragment relateEquipmentFragment = new RelateEquipmentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                bundle.putString("workStationUkid", mStationDetailsBean.getWorkStationUkid());
                bundle.putString("stationName", mStationDetailsBean.getName());
                relateEquipmentFragment.setArguments(bundle);
                pushFragment(relateEquipmentFragment, true);
            }
        }, getResources().getString(R.string.warehouse_associated_equipment));
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The station name for the confirm text comes from getTitle, which returns the
                // station name from the arguments, or "" when there is none.
                final String stationName = getTitle().toString();
                // Each long press builds a new MenuPopupWindow anchored to the pressed row and
                // keeps it in mMenuPopupWindow, so onBackPressed can dismiss it.
                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity).setIsDelete(true).setDeleteText(mActivity.getString(R.string.warehouse_device_unbind_pop)).setView(view).setPaddingVertical(ConvertUtils.dip2px(mActivity, 4)).setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                    @Override
                    public void onDelete(View view) {
                        new CustomDialog.Builder(mActivity).setConfirmBtnText(mActivity.getString(R.string.warehouse_device_unbind_confirm)).setCancelBtnText(mActivity.getString(R.string.warehouse_device_unbind_cancel)).setTitle(mActivity.getString(R.string.warehouse_device_unbind_title)).setOnOutHide(true).setContent(String.format(mActivity.getString(R.string.warehouse_device_unbind_content), stationName)).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog customDialog, View view) {
                                customDialog.dismiss();
                                // Subtracting one skips the spacer row added in initView; for
                                // example, the first device is at list position 1 and at index 0
                                // of mEquipmentList.
                                unbindDevice(position - 1);
                            }
                        }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }).create().show();

                    }
                }).create();
                // Returning true marks the long press as consumed, so no item click follows it.
                return true;
            }
        });

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back first closes an open unbind popup and pops the fragment only when no popup is
        // showing.
        if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
            mMenuPopupWindow.dismiss();
        } else {
            popFragment();
        }
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case REQUEST_GET_DEVICE_LIST:
                if (result.getData() != null) {
                    // A freshly parsed array replaces the whole list; the adapter reads
                    // mEquipmentList on every call, so nothing has to be copied into it.
                    mEquipmentList = JSON.parseArray(result.getData().toString(), EquipmentListResponseBean.class);
                    if (mEquipmentList != null) {
                        if (mEquipmentList.size() == 0) {
                            mResultLayout.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            // The device adapter is added to the merge adapter only once, on the
                            // first non-empty response, and later loads just notify it; setAdapter
                            // runs every time so the list binds to the merge adapter.
                            if (mAdapter == null) {
                                mAdapter = new EquipmentListAdapter();
                                mMergeAdapter.addAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            mListView.setAdapter(mMergeAdapter);
                        }

                    }
                }

                break;
            case REQUEST_UNBIND_DEVICE:
                // Only code "0" counts as success; the row index saved in unbindDevice is removed
                // locally instead of the list being fetched again.
                if ("0".equals(result.getCode())) {
                    mEquipmentList.remove(mUnbindPosition);
                    // With rows left the adapter is notified, and removing the last row switches
                    // to the empty view as an empty load does; then a StationEvent with an empty
                    // message is posted, which NewStationFragment does not store as its dialog
                    // flag.
                    if (mEquipmentList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mResultLayout.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    }
                    /**
                     * 更新列表
                     */
                    EventBus.getDefault().post(new StationEvent(""));
                    toast(mActivity.getString(R.string.warehouse_device_unbind_success));
                } else if ("5080023".equals(result.getCode())) {
                    new CustomDialog.Builder(mActivity).setOnlyConfirmTitleText(mActivity.getString(R.string.warehouse_device_unbind_title)).setOnlyTouchHide(true).setOnlyConfirmContentText(result.getMsg()).setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                        @Override
                        public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    }).createOnlyConfirm().show();
                } else {
                    toast(result.getMsg());
                }

                break;
        }
    }

    @Override
    public CharSequence getTitle() {
        // getTitle also reads the arguments: it is the only place mBusinessId and
        // mStationDetailsBean are assigned, and with no arguments the title is "" and both fields
        // stay null.
        String title = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            mStationDetailsBean = (StationListResponseBean.StationDetailsBean) bundle.getSerializable("station_details");
            title = mStationDetailsBean == null ? "" : mStationDetailsBean.getName();
        }

        return title;
    }

    @Override
    public void requestDatas() {
        getEquipmentList();
    }


    public void onEventMainThread(EquipmentEvent event) {
        getEquipmentList();
    }

    public void onEventMainThread(NoWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When a matching Wi-Fi is reported again, the banner is hidden and the list is fetched again.
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.GONE);
        getEquipmentList();
    }

    /**
     * 获取设备列表
     */
    private void getEquipmentList() {
        Map<String, Object> map = new HashMap<String, Object>();
        // mStationDetailsBean must already be set by getTitle; the request names the station only
        // by its workStationUkid.
        map.put("workStationUkid", mStationDetailsBean.getWorkStationUkid());
        httpPost("router/api?method=workStation.getDeviceList&version=1.0.0", map, REQUEST_GET_DEVICE_LIST, false, null);
    }


    /**
     * 解绑设备
     *
     * @param position
     */
    private void unbindDevice(int position) {
        // The index is stored before the request so that onSuccess removes the same row once the
        // server confirms.
        mUnbindPosition = position;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("workStationRelationUkid", mEquipmentList.get(position).getWorkStationRelationUkid());
        httpPost("router/api?method=workStation.deleteDeviceRelation&version=1.0.0", map, REQUEST_UNBIND_DEVICE, true, null);
    }

    /**
     * Adapter over mEquipmentList that shows each device's name and code; the count is 0 while the
     * list is null.
     */
    private class EquipmentListAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            return mEquipmentList == null ? 0 : mEquipmentList.size();
        }

        @Override
        public Object getItem(int position) {
            return mEquipmentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The ids are just positions, so they shift whenever a row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the ViewHolder kept in their tag, so findViewById runs only when
            // a row is first inflated; the shared holder field is reassigned on every call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.warehouse_equipment_list_item_layout, null);
                holder.stationNameText = (TextView) convertView.findViewById(R.id.station_name);
                holder.stationCodeText = (TextView) convertView.findViewById(R.id.station_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EquipmentListResponseBean equipmentListResponseBean = mEquipmentList.get(position);
            // The holder fields named after stations show the device name and the device code.
            holder.stationNameText.setText(equipmentListResponseBean.getDeviceName());
            holder.stationCodeText.setText(equipmentListResponseBean.getDeviceCode());
            return convertView;
        }

        private class ViewHolder {
            private TextView stationNameText;
            private TextView stationCodeText;
        }

    }
}
