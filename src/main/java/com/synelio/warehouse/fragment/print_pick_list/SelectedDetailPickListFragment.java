/*
 * Shows the orders selected for a pick list, lets the user remove orders from that selection by
 * long-pressing a row, and prints the remaining ones. The rows come from the selection list held
 * by WarehouseCommon, while the task, printer id and printer bean come from the fragment
 * arguments. Pressing the print button has two outcomes. If no printer id is known, it opens
 * SelectPickPrinterFragment; otherwise it posts the order ids to the print endpoint with request
 * code 1. onSuccess then clears the shared selection and pushes the success screen on a "0" code,
 * or pushes the failure screen with the order ids and printer id so another device can be chosen.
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
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.print_shippinglist.PrinterBean;
import com.synelio.warehouse.bean.print_shippinglist.ShippingListBean;
import com.synelio.warehouse.common.WarehouseCommon;
import com.synelio.warehouse.eventbus_event.RefreshDetailPickListEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打印拣货单列表
 */

public class SelectedDetailPickListFragment extends BaseTitleFragment {
    ListView mDetailListView = null;
    LayoutInflater mInflater = null;
    /**
     * Rows shown by the adapter and sent to the printer, set in initView from WarehouseCommon's
     * selection; deletions remove entries from this list.
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listData = null;
    SelectedDetailListAdapter mAdapter = null;
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    /**
     * Printer id from the "printId" argument; null and the literal string "null" are both treated
     * as no printer chosen yet.
     */
    String mPrinterId = null;
    /**
     * Printer details handed to the success screen after a print request succeeds.
     */
    PrinterBean mPrinterBean;
    /**
     * Holder of the row currently being bound; getView reassigns it on every call.
     */
    SelectedDetailListAdapter.ViewHolder holder = null;


    @Override
    public int getContentId() {
        return R.layout.warehouse_selected_detail_list_fragment;
    }

    @Override
    public void initView(View view) {
        mDetailListView = (ListView) findView(view, R.id.detail_list);
        mInflater = LayoutInflater.from(mActivity);
        Bundle b = getArguments();
        if (b != null) {
            // The rows are read from the shared selection in WarehouseCommon rather than from the
            // bundle; the other three values come from the arguments.
            listData = WarehouseCommon.getInstance().getShippingListSelectedList();
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("passdata");
            mPrinterId = b.getString("printId");
            mPrinterBean = (PrinterBean) b.getSerializable("data");
        }

        mAdapter = new SelectedDetailListAdapter();
        mDetailListView.setAdapter(mAdapter);
        // An empty selection shows the empty view straight away, and the print button is
        // disabled once the bottom bar is set up.
        if (listData.size() == 0) {
            showEmptyView();
        }

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Bar with a single print button at index 0; only onPositionClick does any work.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int which, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        // Counts rows whose getPrinting() is 1; with three rows flagged 1, 0, 1
                        // the count is 2, and the prompt text starts with "2" followed by the
                        // confirm string.
                        int state = 0;
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i).getPrinting() == 1) {
                                state++;
                            }
                        }
                        // A non-zero count asks for confirmation first; confirming runs the same
                        // printer check as the else branch below.
                        if (state != 0) {
                            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getResources().getString(R.string.warehouse_confirm_print), state + getResources().getString(R.string.warehouse_print_confirm), true, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String string) {
                                    dialog.dismiss();
                                    // A missing printer id sends the user to the printer picker;
                                    // otherwise the print request goes out directly.
                                    if (mPrinterId==null||mPrinterId.equals("null")){
                                        jumpToSelectPrinterFragment();
                                    }else {
                                        printList();
                                    }
                                }
                            }, getResources().getString(R.string.warehouse_print), getResources().getString(R.string.warehouse_dont_print));
                        } else {
                            if (mPrinterId==null||mPrinterId.equals("null")){
                                jumpToSelectPrinterFragment();
                            }else {
                                printList();
                            }
                        }
                        break;

                }
            }
        }, getResources().getString(R.string.warehouse_print));
        mBaseBottomActionBar.setImgStyle(2);
        // The badge count tracks the row count and is set again after each deletion.
        mBaseBottomActionBar.setCount(listData.size());
        if (listData.size() == 0) {
            // With nothing to print the button starts disabled.
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }

    }

    /**
     * Sends the print request for every row in listData; the printer id is checked again here, so
     * a missing id falls back to the printer picker.
     */
    private void printList() {
        // 打印列表
        if (mPrinterId!=null&&!mPrinterId.equals("null")){
            // The body carries the business unit from the task, the device Wi-Fi MAC, the printer
            // id, the list of order ids and the user id from preferences.
            HashMap<String, Object> map = new HashMap<>();
            map.put("businessUnitId", mPassdata.getBusinessId());
            map.put("mac", Common.getInstance().getWifiMac());
            map.put("printerUkid", mPrinterId);
            ArrayList<String> orderIds = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                orderIds.add(listData.get(i).getContractUkid());
            }
            map.put("swOrderUkids", orderIds);
            map.put("userId", sp.getValue("sp_user_id"));
            // Request code 1 ties this call to the what and headId checks in onSuccess and onFail.
            httpPost("router/api?method=swPrint.printChooseOrder&version=1.0.0", map, 1, true, "打印中，请稍候...");
        }else {
            jumpToSelectPrinterFragment();
        }
    }

    /**
     * Adapter that reads listData directly, so count and items follow its current contents; the
     * item id is simply the position.
     */
    class SelectedDetailListAdapter extends BaseAdapter {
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Rows are inflated once and their views cached in a ViewHolder stored as the tag,
            // then rebound when the view is reused.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.warehouse_pick_detail_list_item, null);
                holder.checkView = view.findViewById(R.id.check_view);
                holder.guestName = (TextView) view.findViewById(R.id.name);
                holder.orderNum = (TextView) view.findViewById(R.id.order_num);
                holder.createTime = (TextView) view.findViewById(R.id.create_time);
                holder.listItem = (LinearLayout) view.findViewById(R.id.list_item);
                holder.checkLayout = view.findViewById(R.id.check_layout);
                holder.blankView = view.findViewById(R.id.blank_view);
                holder.selectStateText = (TextView) view.findViewById(R.id.un_select_text);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The check area is hidden and a blank spacer shown instead, though the check drawable
            // still follows isCheck().
            holder.blankView.setVisibility(View.VISIBLE);
            holder.checkLayout.setVisibility(View.GONE);
            if (listData.get(position).isCheck()) {
                holder.checkView.setBackgroundResource(R.drawable.checkbox);
            } else {
                holder.checkView.setBackgroundResource(R.drawable.checkbox_false);
            }

            // The un-select text shows only for rows whose getPrinting() is 0.
            if (listData.get(position).getPrinting()==0){
                holder.selectStateText.setVisibility(View.VISIBLE);
            }else {
                holder.selectStateText.setVisibility(View.GONE);
            }

            holder.guestName.setText(listData.get(position).getDemanderBusinessName());
            holder.orderNum.setText(listData.get(position).getContractUkid());
            holder.createTime.setText(listData.get(position).getContractTime());

            // The long-press listener is attached on every bind, so it captures the position this
            // row currently shows.
            holder.listItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new MenuPopupWindow.Builder(mActivity)
                            .setIsDelete(true)
                            .setView(view)
                            .setPaddingVertical(ConvertUtils.dip2px(mActivity, 17))
                            .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                                @Override
                                public void onDelete(View view) {
                                    // The order id is read before removal because the row is gone
                                    // afterwards; for an id "A1" the posted event string is
                                    // "delete,A1".
                                    String deleteOrderNo = listData.get(position).getContractUkid();
                                    listData.remove(position);
                                    EventBus.getDefault().post(new RefreshDetailPickListEvent("delete,"+deleteOrderNo));
                                    // Rebinding after the removal gives the remaining rows
                                    // listeners with their shifted positions.
                                    notifyDataSetChanged();
                                    // Removing the last row shows the empty view and disables
                                    // print, the same state initView sets up for an empty
                                    // selection.
                                    if (listData.size() <= 0) {
                                        showEmptyView();
                                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                    }
                                    mBaseBottomActionBar.setCount(listData.size());
                                }
                            })
                            .create();
                    return true;
                }
            });
            return view;
        }

        class ViewHolder {
            View checkView = null;
            TextView guestName = null;
            TextView orderNum = null;
            TextView createTime = null;
            LinearLayout listItem = null;
            View checkLayout = null;
            View blankView = null;
            TextView selectStateText = null;
        }
    }

    /**
     * Opens the printer picker with the task, the current printer id (possibly null) and the order
     * ids of all rows, under the same keys SubmitFailedPickFragment uses.
     */
    private void jumpToSelectPrinterFragment() {
        SelectPickPrinterFragment selectPrinterFragment = new SelectPickPrinterFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", mPassdata);
        b.putString("printukid", mPrinterId);
        ArrayList<String> list = new ArrayList<>();
        for (int i=0;i<listData.size();i++){
            list.add(listData.get(i).getContractUkid());
        }
        b.putStringArrayList("orderList", list);
        selectPrinterFragment.setArguments(b);
        pushFragment(selectPrinterFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.warehouse_selected_list);
    }

    /**
     * Handles only request code 1 from printList; code "0" counts as success and any other code
     * opens the failure screen.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (1 == what) {
            if ("0".equals(commonClass.getCode())) {
                // The shared selection in WarehouseCommon is cleared once the print request is
                // accepted.
                WarehouseCommon.getInstance().clearSelectShippingList();
                // 跳转到成功界面
                SubmitSuccessPickFragment successFragment = new SubmitSuccessPickFragment();
                Bundle b = new Bundle();
                // The success screen reads the printer name and identify code from this bean under
                // "data".
                b.putSerializable("data", mPrinterBean);
                successFragment.setArguments(b);
                pushFragment(successFragment, true);
            } else {
                SubmitFailedPickFragment submitFailedFragment = new SubmitFailedPickFragment();
                Bundle b = new Bundle();
                // These keys match what SubmitFailedPickFragment reads: "passData", "printukid"
                // and "orderList".
                b.putSerializable("passData", mPassdata);
                b.putString("printukid", mPrinterId);
                ArrayList<String> list = new ArrayList<>();
                // Order ids here come from WarehouseCommon's selection rather than from listData.
                for (int i = 0; i < WarehouseCommon.getInstance().getShippingListSelectedList().size(); i++) {
                    list.add(WarehouseCommon.getInstance().getShippingListSelectedList().get(i).getContractUkid());
                }
                b.putStringArrayList("orderList", list);
                submitFailedFragment.setArguments(b);
                pushFragment(submitFailedFragment, true);
            }
        }
    }

    @Override
    protected void onFail(String response, int headId) {
        super.onFail(response, headId);
        // A failed print request also shows a generic system-error toast after the base class
        // handling.
        if (1 == headId) {
            ToastUtils.showToast(getResources().getString(R.string.warehouse_system_error_toast));
        }
    }
}
