/*
 * Lists the printers available to the user and sends the chosen orders to one of them. initView
 * reads the task bean, a preselected printer ukid, the order ukids and a "where" value for the
 * title, then builds a MergeAdapter of a spacer header plus PrinterAdapter. requestDatas loads
 * printers as request 0; onSuccess marks the preselected one and shows the print bar. A tap
 * selects exactly one printer, and the print button posts swPrint.printChooseOrder as request 1.
 * On success the shared selection is cleared and SubmitSuccessPickFragment opens; otherwise
 * SubmitFailedPickFragment opens with enough data to retry. EventBus wifi events show or hide a
 * layout.
 */
package com.synelio.warehouse.fragment.print_pick_list;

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

public class SelectPickPrinterFragment extends BaseTitleFragment {
    ListView mListView = null;
    MergeAdapter mMergeAdapter = null;
    LayoutInflater mInflater = null;
    PrinterAdapter mAdapter = null;
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    /**
     * From "printukid"; when it is null no row matches, because equals(null) returns false.
     */
    String mPassPrinterUkId = null;
    ArrayList<PrinterBean> listData = null;
    /**
     * Order ukids from "orderList", sent unchanged as swOrderUkids.
     */
    ArrayList<String> mOrderList = null;
    /**
     * Set by the preselection in onSuccess or by a tap; while it is null the print button only
     * shows a toast.
     */
    PrinterBean mPrinterBean = null;
    PrinterAdapter.ViewHolder holder = null;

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
            // Only "choose" and "print" change the title here; any other value leaves it as it is.
            if ("choose".equals(where)) {
                mTitleText.setText(getResources().getString(R.string.warehouse_change_device2));
            } else if ("print".equals(where)) {
                mTitleText.setText(getResources().getString(R.string.warehouse_choose_device));
            }
        }
        // Hidden until a non-empty printer list arrives, so printing can't start before there is a
        // list.
        mBaseBottomActionBar.setVisibility(View.GONE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Network is checked first, then the printer choice; only when both pass is the
                // request built.
                if (!NetUtils.isHttpConnected(mActivity)) {
                    ToastUtils.showToast(getResources().getString(R.string.warehouse_check_network));
                } else if (mPrinterBean == null) {
                    ToastUtils.showToast(getResources().getString(R.string.warehouse_choose_device));
                } else {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("businessUnitId", mPassdata.getBusinessId());
                    map.put("mac", Common.getInstance().getWifiMac());//手机mac
                    map.put("printerUkid", mPrinterBean.getPrintDeviceUkid());//打印机ukid
                    map.put("swOrderUkids", mOrderList);//订单ukid列表
                    map.put("userId", sp.getValue("sp_user_id"));//当前用户id
                    // Request code 1 routes the reply to the print-result branch of onSuccess.
                    httpPost("router/api?method=swPrint.printChooseOrder&version=1.0.0", map, 1, true, "");
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getResources().getString(R.string.warehouse_print));
        listData = new ArrayList<PrinterBean>();
        mMergeAdapter = new MergeAdapter();
        // The spacer header comes before the printer rows in the MergeAdapter, so ListView
        // positions are one ahead of listData indices. Row clicks use PrinterAdapter's own
        // position and are unaffected.
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(
                getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mMergeAdapter.addView(listview_head);
        mAdapter = new PrinterAdapter();
        mMergeAdapter.addAdapter(mAdapter);
        mListView.setAdapter(mMergeAdapter);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("businessUnitId", mPassdata.getBusinessId());
        map.put("mac", Common.getInstance().getWifiMac());
        map.put("printType", "9");//开单类型
        // Request code 0 routes the reply to the printer-list branch.
        httpPost("router/api?method=handover.getPrintList&version=1.0.0", map, 0, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.warehouse_choose_device);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            if (commonClass.getCode().equals("0")) {
                JSONArray arr = (JSONArray) commonClass.getData();
                // Replaces the list object; PrinterAdapter reads the field on each call, so the
                // notify below picks up the new list.
                listData = (ArrayList<PrinterBean>) JSON.parseArray(arr.toJSONString(), PrinterBean.class);
                if (listData.size() > 0) {
                    // Example: with a passed ukid "P2" and printers P1 and P2, P2 is ticked and
                    // becomes mPrinterBean, so the user can print without tapping.
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getPrintDeviceUkid().equals(mPassPrinterUkId)) {
                            listData.get(i).setCheck(true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getPrintDeviceUkid().equals(mPassPrinterUkId)) {
                            mPrinterBean = listData.get(i);
                            break;
                        }
                    }
                } else {
                    // An empty list shows the empty view and leaves the print bar hidden.
                    showEmptyView();
                }
            } else {
                // Any code other than "0" shows the system error view instead of the list.
                showSystemErrorView();
            }
        } else if (what == 1) {
            if (commonClass.getCode().equals("0")) {
                //跳转到提交成功页面
                WarehouseCommon.getInstance().clearSelectShippingList();
                SubmitSuccessPickFragment successFragment = new SubmitSuccessPickFragment();
                Bundle b = new Bundle();
                b.putSerializable("data", mPrinterBean);
                successFragment.setArguments(b);
                pushFragment(successFragment, true);
            } else {
                //跳转到提交失败页面
                SubmitFailedPickFragment submitFailedFragment = new SubmitFailedPickFragment();
                Bundle b = new Bundle();
                b.putSerializable("passData", mPassdata);
                b.putString("printukid", mPrinterBean.getPrintDeviceUkid());
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < WarehouseCommon.getInstance().getShippingListSelectedList().size(); i++) {
                    list.add(WarehouseCommon.getInstance().getShippingListSelectedList().get(i).getContractUkid());
                }
                b.putStringArrayList("orderList", list);
                submitFailedFragment.setArguments(b);
                pushFragment(submitFailedFragment, true);
            }
        }
    }

    /**
     * EventBus handler on the main thread for the wifi-match events; these two handlers only show
     * or hide mNoWifiMatchLayout.
     */
    public void onEventMainThread(NoWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(HasWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the outer listData on each call, including after onSuccess replaces it.
     */
    class PrinterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.warehouse_printdevice_list, null);
                holder.deviceName = (TextView) convertView.findViewById(R.id.print_device_name);
                holder.deviceCode = (TextView) convertView.findViewById(R.id.print_device_num);
                holder.checkView = convertView.findViewById(R.id.check_img);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.deviceName.setText(listData.get(position).getName());
            holder.deviceCode.setText(listData.get(position).getIdentifyCode());

            if (listData.get(position).isCheck()) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single selection: the tapped row becomes mPrinterBean and every other row is
                    // unticked.
                    mPrinterBean = listData.get(position);
                    for (int i = 0; i < listData.size(); i++) {
                        if (i != position) {
                            listData.get(i).setCheck(false);
                        } else {
                            listData.get(position).setCheck(true);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            RelativeLayout itemLayout = null;
            TextView deviceName = null;
            TextView deviceCode = null;
            View checkView = null;
        }
    }
}
