/*
 * Shows the printers returned by the server and sends a print request for delivery packages to the
 * one the user picks. initView reads the arguments and builds the list, a spacer header followed
 * by PrinterAdapter. requestDatas loads the printers under request code 0. onSuccess fills
 * listData and checks the printer whose ukid was passed in. Row taps in the adapter and the
 * response handler share listData, mPrinterBean and lastPosition. The print button calls
 * printer(), and its response, under code 1, opens either the success screen or the failure
 * screen.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.http.NetUtils;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.print_shippinglist.PrinterBean;
import com.synelio.warehouse.common.WarehouseCommon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择打印机fragment
 */
public class SelectPrinterFragment extends BaseTitleFragment {
    ListView mListView = null;
    MergeAdapter mMergeAdapter = null;
    LayoutInflater mInflater = null;
    PrinterAdapter mAdapter = null;
    /**
     * Task bean passed in under "data"; its business id goes into both requests, and it is handed
     * on to the failure screen.
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    /**
     * Ukid of the printer to check once the list arrives; a null value simply matches no row,
     * because equals(null) is false.
     */
    String mPassPrinterUkId = null;
    ArrayList<PrinterBean> listData = null;
    /**
     * Package ukids that the print request sends as packageUkids.
     */
    ArrayList<String> mOrderList = null;
    /**
     * Printer that printer() sends to; it is set by a row tap or by the preselection in onSuccess,
     * before the print button is enabled.
     */
    PrinterBean mPrinterBean = null;
    /**
     * A single holder shared by every getView call; each bind reassigns it, so it only ever refers
     * to the row bound last.
     */
    PrinterAdapter.ViewHolder holder = null;
    /**
     * Index of the checked row; the tap handler unchecks this row when another row is chosen.
     */
    private int lastPosition = 0;

    @Override
    public int getContentId() {
        return R.layout.warehouse_select_device_list_fragment;
    }

    @Override
    public void initView(View view) {
        mInflater = LayoutInflater.from(mActivity);
        mListView = (ListView) findView(view, R.id.device_list);
        Bundle b = getArguments();
        if (b != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("data");
            mPassPrinterUkId = b.getString("printukid");
            mOrderList = b.getStringArrayList("orderList");
            String where = b.getString("where");
            // "choose" sets the change-device title and calls setTitle, "print" sets the
            // choose-device title, and any other value leaves the title as it is.
            if ("choose".equals(where)) {
                mTitleText.setText(getResources().getString(R.string.warehouse_change_device2));
                setTitle();
            } else if ("print".equals(where)) {
                mTitleText.setText(getResources().getString(R.string.warehouse_choose_device));
            }
        }
        mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {


            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                printer();
            }

        }, "打印");
        // Printing stays disabled until a printer is checked.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);

        // Starts empty so that getCount returns 0 before the response arrives.
        listData = new ArrayList<>();
        mMergeAdapter = new MergeAdapter();
        // Adds a 10-high spacer as the first list item; adapter positions are unaffected because
        // each row's click captures its own adapter position.
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mMergeAdapter.addView(listview_head);
        mAdapter = new PrinterAdapter();
        mMergeAdapter.addAdapter(mAdapter);
        mListView.setAdapter(mMergeAdapter);

    }

    private void printer() {
        // Without a connection only a toast is shown and nothing is sent.
        if (!NetUtils.isHttpConnected(mActivity)) {
            ToastUtils.showToast(getResources().getString(R.string.warehouse_check_network));
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("businessUnitId", mPassdata.getBusinessId());
            map.put("mac", Common.getInstance().getWifiMac());
            map.put("printerUkid", mPrinterBean.getPrintDeviceUkid());
            map.put("packageUkids", mOrderList);
            map.put("userId", sp.getValue("sp_user_id"));
            // Request code 1 sends the response to the second branch of onSuccess.
            httpPost("router/api?method=swPrint.printDeliveryOrder&version=1.0.0", map, 1, true, getResources().getString(R.string.warehouse_printing));
        }

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        HashMap<String, String> map = new HashMap<>();
        map.put("businessUnitId", mPassdata.getBusinessId());
        map.put("mac", Common.getInstance().getWifiMac());
        // Request code 0 sends the printer list to the first branch of onSuccess.
        map.put("printType", "1");
        httpPost("router/api?method=handover.getPrintList&version=1.0.0", map, 0, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.warehouse_choose_device);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // what is the request code passed to httpPost: 0 is the printer list and 1 is the print
        // result.
        if (what == 0) {
            if (commonClass.getCode().equals("0")) {
                if (commonClass.getData() != null) {
                    JSONArray arr = (JSONArray) commonClass.getData();
                    // Round-trips the JSON array into PrinterBean objects and replaces listData,
                    // which the adapter reads directly.
                    listData = (ArrayList<PrinterBean>) JSON.parseArray(arr.toJSONString(), PrinterBean.class);
                    if (listData.size() <= 0) {
                        showEmptyView();
                    } else {
                        for (int i = 0; i < listData.size(); i++) {
                            // Every row whose ukid matches is checked, but the last match decides
                            // lastPosition and mPrinterBean; for ukids A, B, C with B passed in,
                            // row 1 is checked, lastPosition becomes 1 and printing is enabled.
                            if (listData.get(i).getPrintDeviceUkid().equals(mPassPrinterUkId)) {
                                listData.get(i).setCheck(true);
                                lastPosition = i;
                                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                mPrinterBean = listData.get(i);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    showEmptyView();
                }
            } else {
                showSystemErrorView();
            }

        } else if (what == 1) {
            if (commonClass.getCode().equals("0")) {
                // A successful print clears the shared package selections.
                WarehouseCommon.getInstance().clearListSelectData();
                SubmitSuccessFragment successFragment = new SubmitSuccessFragment();
                Bundle b = new Bundle();
                // The success screen receives the chosen printer, not the task.
                b.putSerializable("data", mPrinterBean);
                successFragment.setArguments(b);
                pushFragment(successFragment, true);
            } else {
                // The failure screen gets the task under "passData" instead of "data", together
                // with the printer ukid, so it can retry.
                SubmitFailedFragment submitFailedFragment = new SubmitFailedFragment();
                Bundle b = new Bundle();
                b.putSerializable("passData", mPassdata);
                b.putString("printukid", mPrinterBean.getPrintDeviceUkid());
                ArrayList<String> list = new ArrayList<>();
                // Rebuilds the package list from the shared selections, the selected list first
                // and then the print-selected list, rather than reusing mOrderList.
                for (int i = 0; i < WarehouseCommon.getInstance().getListSelectedData().size(); i++) {
                    list.add(WarehouseCommon.getInstance().getListSelectedData().get(i).getPackageUkid());
                }
                for (int i = 0; i < WarehouseCommon.getInstance().getListPrintSelectedData().size(); i++) {
                    list.add(WarehouseCommon.getInstance().getListPrintSelectedData().get(i).getPackageUkid());
                }
                b.putStringArrayList("orderList", list);
                submitFailedFragment.setArguments(b);
                pushFragment(submitFailedFragment, true);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NoWifiMatchEvent event) {
        // Shows the overlay when the event bus reports no matching Wi-Fi.
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(HasWifiMatchEvent event) {
        // Hides the overlay again once a matching Wi-Fi is reported.
        mNoWifiMatchLayout.setVisibility(View.GONE);
    }

    class PrinterAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Row count follows listData, which onSuccess replaces, so notifyDataSetChanged must
            // be called after each replacement.
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Inflates and caches the child views only for a new row; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                holder = new PrinterAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.warehouse_printdevice_list, null);
                holder.deviceName = (TextView) convertView.findViewById(R.id.print_device_name);
                holder.deviceCode = (TextView) convertView.findViewById(R.id.print_device_num);
                holder.checkView = convertView.findViewById(R.id.check_img);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
                convertView.setTag(holder);
            } else {
                holder = (PrinterAdapter.ViewHolder) convertView.getTag();
            }
            holder.deviceName.setText(listData.get(position).getName());
            holder.deviceCode.setText(listData.get(position).getIdentifyCode());
            if (listData.get(position).isCheck()) {
                // Binding a checked row resets lastPosition, so after notifyDataSetChanged it
                // points at the row that was just tapped.
                lastPosition = position;
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, capturing this row's position.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    // The bean is set even when the tap unchecks the row; the disabled button then
                    // stops it from being used.
                    mPrinterBean = listData.get(position);
                    // With one printer a tap always checks it and can never uncheck it.
                    if (listData.size() == 1) {
                        listData.get(position).setCheck(true);
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    } else if (lastPosition == position) {
                        if (listData.get(position).isCheck()) {
                            listData.get(position).setCheck(false);
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            listData.get(position).setCheck(true);
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        }
                    } else {
                        // Moves the check, for example from lastPosition 0 to tapped row 2: row 0
                        // is cleared, row 2 is set, and the rebind updates lastPosition to 2.
                        listData.get(lastPosition).setCheck(false);
                        listData.get(position).setCheck(true);
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                    // Rebinding redraws the check marks and refreshes lastPosition through
                    // getView.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the child views of one row so that recycled rows skip findViewById.
         */
        class ViewHolder {
            RelativeLayout itemLayout = null;
            TextView deviceName = null;
            TextView deviceCode = null;
            View checkView = null;
        }
    }
}
