/*
 * Shows the shipping-list packages chosen for printing, lets the user remove entries with a long
 * press, and sends one print request for all of them. initView copies the shared unprinted and
 * printed selections from WarehouseCommon into listData. The adapter, the request body and every
 * navigation bundle all read that list. The print button sends the request when a printer id is
 * known and otherwise opens printer selection. The reply to request code 1 then pushes the success
 * or failure screen. Deleting a row updates listData, the matching shared selection list and the
 * bottom-bar count together.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.app.Dialog;
import android.content.res.ColorStateList;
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
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.print_shippinglist.PrinterBean;
import com.synelio.warehouse.bean.print_shippinglist.ShippingListBean;
import com.synelio.warehouse.common.WarehouseCommon;
import com.synelio.warehouse.eventbus_event.DetailListPageEvent;
import com.synelio.warehouse.eventbus_event.RefreshDetailListEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class SelectedDetailListFragment extends BaseTitleFragment {
    /**
     * Set in initView. The adapter reads the list, the inflater and the holder, so initView must
     * run before any row is drawn.
     */
    ListView mDetailListView = null;
    LayoutInflater mInflater = null;
    /**
     * Local copy of the selected packages: unprinted ones first, then printed ones. For example, 2
     * unprinted and 1 printed give 3 rows in that order, and the print request uses the same
     * order.
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listData = null;
    SelectedDetailListAdapter mAdapter = null;
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    /**
     * May arrive as the literal text "null". That value and a real null are both treated as "no
     * printer chosen".
     */
    String mPrinterId = null;
    /**
     * Used only to hand on to the success screen. The outgoing print request sends mPrinterId, not
     * this bean.
     */
    PrinterBean mPrinterBean;
    /**
     * Shared by all rows. getView points it at the current row's holder before using it.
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

        listData = new ArrayList<>();
        Bundle b = getArguments();
        if(b != null){
            // Both shared lists are read only when arguments are present. With no arguments the
            // screen opens empty and the print button is disabled.
            if(WarehouseCommon.getInstance().getListSelectedData().size() > 0) {
                listData.addAll(WarehouseCommon.getInstance().getListSelectedData());
            }if(WarehouseCommon.getInstance().getListPrintSelectedData().size() > 0){
                listData.addAll(WarehouseCommon.getInstance().getListPrintSelectedData());
            }
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("passdata");
            mPrinterId = b.getString("printId");
            mPrinterBean = (PrinterBean) b.getSerializable("data");
        }
        mAdapter = new SelectedDetailListAdapter();
        mDetailListView.setAdapter(mAdapter);
        if(listData.size() == 0){
            showEmptyView();
        }
        // The bar has one labelled button, so position 0 is the print action.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        // Checks the printer id on each click, so a printer id set after initView
                        // is used without rebuilding the screen.
                        if(mPrinterId != null && !mPrinterId.equals("null")){
                            printList();
                        }else{
                            jumpToSelectPrinterFragment();
                        }
                        break;
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getResources().getString(R.string.warehouse_print));
        // Starts the count at the number of selected packages. Row deletions keep it in step
        // later.
        mBaseBottomActionBar.setImgStyle(2);
        mBaseBottomActionBar.setCount(listData.size());
        if(listData.size() == 0){
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    /**
     * 接口请求传递的参数
     * {
     "businessUnitId":"xxxxxxxx", //业务单元ukid
     "mac":"xxxxxxxx", //wifi的mac地址
     "printerUkid":"xxxxxxxx", //打印机的ukid
     "packageUkids":[ // 包号
     "xxxxxxxx"
     ],
     "userId":"xxxxxxxx", //用户ukid
     }
     */
    private void printList(){
        // printList makes the same printer check again, so direct callers also fall back to
        // printer selection.
        if(mPrinterId != null && !mPrinterId.equals("null")) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("businessUnitId", mPassdata.getBusinessId());
            map.put("mac", Common.getInstance().getWifiMac());
            map.put("printerUkid", mPrinterId);
            ArrayList<String> orderIds = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                // Each row adds its package id. Duplicate rows therefore send duplicate ids.
                orderIds.add(listData.get(i).getPackageUkid());
            }
            map.put("packageUkids", orderIds);
            map.put("userId",sp.getValue("sp_user_id"));
            // Request code 1 ties the reply to the branches in onSuccess and onFail.
            httpPost("router/api?method=swPrint.printDeliveryOrder&version=1.0.0", map, 1, true, getResources().getString(R.string.warehouse_printing));
        }else{
            jumpToSelectPrinterFragment();
        }
    }

    private void jumpToSelectPrinterFragment(){
        SelectPrinterFragment selectPrinterFragment = new SelectPrinterFragment();
        Bundle b = new Bundle();
        // This fragment receives the task bean under "passdata" and the printer bean under "data".
        // Here the task bean goes out under "data" instead.
        b.putSerializable("data", mPassdata);
        b.putString("printukid",mPrinterId);
        // "print" tells the printer screen it was opened from this list. The failure screen sends
        // "choose" for the same screen.
        b.putString("where","print");
        ArrayList<String> list = new ArrayList<>();
        for(int i=0; i<listData.size(); i++){
            list.add(listData.get(i).getPackageUkid());
        }
        b.putStringArrayList("orderList",list);
        selectPrinterFragment.setArguments(b);
        pushFragment(selectPrinterFragment,true);
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.res_choose_list);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only the print request is handled. Replies to any other request code are ignored.
        if(1 == what){
            // Server code "0" is success. Any other code, including null, takes the failure
            // branch.
            if("0".equals(commonClass.getCode())){
                // Clears the shared selections only after a successful print, so a failed print
                // keeps them for a retry.
                WarehouseCommon.getInstance().clearListSelectData();
                SubmitSuccessFragment successFragment = new SubmitSuccessFragment();
                Bundle b = new Bundle();
                // Passes on the printer bean read in initView, which may be null if the arguments
                // did not carry one.
                b.putSerializable("data",mPrinterBean);
                successFragment.setArguments(b);
                pushFragment(successFragment,true);
            }else{
                SubmitFailedFragment submitFailedFragment = new SubmitFailedFragment();
                Bundle b = new Bundle();
                // The failure screen reads its arguments under these exact keys: "passData",
                // "printukid" and "orderList".
                b.putSerializable("passData",mPassdata);
                b.putString("printukid",mPrinterId);
                // Built from listData, so the retry carries the same packages as this request,
                // already-printed ones included.
                ArrayList<String> list = new ArrayList<>();
                for(int i = 0; i < listData.size(); i++){
                    list.add(listData.get(i).getPackageUkid());
                }
                b.putStringArrayList("orderList",list);
                submitFailedFragment.setArguments(b);
                pushFragment(submitFailedFragment,true);
            }
        }
    }

    @Override
    protected void onFail(String errorInfo, int what) {
        // The base class handles the error first, then a toast is added for the print request.
        super.onFail(errorInfo, what);
        if(1 == what){
            ToastUtils.showToast(getResources().getString(R.string.warehouse_system_error_toast));
        }
    }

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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            // Inflates and caches the child views only for new rows. Recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new SelectedDetailListAdapter.ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.warehouse_detail_list_item, null);
                holder.checkView = convertView
                        .findViewById(R.id.check_view);
                holder.guestName = (TextView) convertView
                        .findViewById(R.id.name);
                holder.recheckStatus = (TextView) convertView
                        .findViewById(R.id.recheck_status);
                // Read on a freshly inflated view, before any status color is applied, so the
                // fallback branch can restore the layout's own colors.
                holder.defaultStatusColors = holder.recheckStatus.getTextColors();
                holder.orderNum = (TextView) convertView
                        .findViewById(R.id.order_num);
                holder.createTime = (TextView) convertView
                        .findViewById(R.id.create_time);
                holder.listItem = (LinearLayout) convertView
                        .findViewById(R.id.list_item);
                holder.checkLayout = convertView
                        .findViewById(R.id.check_layout);
                holder.blankView = convertView.findViewById(R.id.blank_view);
                convertView.setTag(holder);
            } else {
                holder = (SelectedDetailListAdapter.ViewHolder) convertView.getTag();
            }
            // Every row in this list shows the blank spacer and hides the check box area, so
            // nothing can be ticked here.
            holder.blankView.setVisibility(View.VISIBLE);
            holder.checkLayout.setVisibility(View.GONE);
            String recheckStatus = listData.get(position).getRecheckStatus();
            // Status codes: "0" not rechecked, "5" rechecking, "10" passed, "40" failed. Each code
            // sets its own background, text and color; any other code restores the inflated label.
            if ("0".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(
                        R.drawable.shape_radius_grey));
                holder.recheckStatus.setText(getResources().getString(
                        R.string.res_no_recheck));
                holder.recheckStatus.setTextColor(getResources().getColor(
                        R.color.common_color_c7_96999e));
            } else if ("10".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(
                        R.drawable.shape_radius_blue));
                holder.recheckStatus.setText(getResources().getString(
                        R.string.res_recheck_pass));
                holder.recheckStatus.setTextColor(getResources().getColor(
                        R.color.common_color_c1_405ec1));
            } else if ("40".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(
                        R.drawable.shape_radius_light_red));
                holder.recheckStatus.setText(getResources().getString(
                        R.string.res_recheck_no_pass));
                holder.recheckStatus.setTextColor(getResources().getColor(
                        R.color.common_color_c11_fe502e));
            } else if ("5".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(
                        R.drawable.shape_radius_yellow));
                holder.recheckStatus.setText(getResources().getString(
                        R.string.res_rechecking));
                holder.recheckStatus.setTextColor(getResources().getColor(
                        R.color.common_color_c2_f7a82f));
            } else {
                holder.recheckStatus.setBackground(null);
                holder.recheckStatus.setText("");
                holder.recheckStatus.setTextColor(holder.defaultStatusColors);
            }
            holder.guestName.setText(listData.get(position).getCustomerName());
            holder.orderNum.setText(listData.get(position).getOrderNo());
            holder.createTime.setText(listData.get(position).getCreateDate());
            // The listener captures this row's position. notifyDataSetChanged after a delete
            // rebinds every row, which refreshes the captured positions.
            holder.listItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new MenuPopupWindow.Builder(mActivity)
                            .setIsDelete(true)
                            .setView(view)
                            .setPaddingVertical(ConvertUtils.dip2px(mActivity, 10.0F))
                            .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                                @Override
                                public void onDelete(View v) {
                                    // The order number is read before the row is removed, because
                                    // the event needs it afterwards.
                                    String deleteOrderNo = listData.get(position).getOrderNo();
                                    /**
                                     *发送被删除的出库单号eventbus
                                     */
                                    EventBus.getDefault().post(new RefreshDetailListEvent("delete," + deleteOrderNo));

                                    /**
                                     * 如果删除的是打印过的列表，从打印列表中删除出去
                                     * 否则从未打印列表中删除出去
                                     */
                                    if (listData.get(position).getPrintedNumber() > 0) {
                                        // This removal must come before listData.remove(position),
                                        // because it looks the item up through listData at that
                                        // same position.
                                        WarehouseCommon.getInstance().getListPrintSelectedData().remove(listData.get(position));
                                    } else {
                                        WarehouseCommon.getInstance().getListSelectedData().remove(listData.get(position));
                                    }

                                    /**
                                     * 通知更新显示数量
                                     */
                                    EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                                    // Removing from the local list last keeps it in step with the
                                    // shared lists that were updated above.
                                    listData.remove(position);
                                    notifyDataSetChanged();
                                    // Matches the empty state set in initView: the empty view is
                                    // shown and the print button is disabled.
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
            return convertView;
        }

        /**
         * Holds the views of one inflated row so that a recycled row does not need findViewById
         * again.
         */
        class ViewHolder {
            View checkView = null;
            TextView guestName = null;
            TextView recheckStatus = null;
            ColorStateList defaultStatusColors = null;
            TextView orderNum = null;
            TextView createTime = null;
            LinearLayout listItem = null;
            View checkLayout = null;
            View blankView = null;
        }
    }
}
