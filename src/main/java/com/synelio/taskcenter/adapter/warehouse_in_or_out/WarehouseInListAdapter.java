/*
 * Lists one page of goods for an arrival record, one row per item showing its name, barcode and a
 * whole-number count, and lets the user edit or remove items. Tapping the count opens a bottom
 * keypad. The confirmed number is truncated to an integer and written into the shared warehouse-in
 * list held by TaskCenterCommon at the row's global index, and a RefreshEvent is then posted. A
 * long press opens a small delete popup over the row, which posts a DeleteGoodsEvent for that
 * item, and dissPop closes that popup.
 */
package com.synelio.taskcenter.adapter.warehouse_in_or_out;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;
import com.synelio.taskcenter.common.TaskCenterCommon;
import com.synelio.taskcenter.eventbus_event.DeleteGoodsEvent;
import com.synelio.taskcenter.eventbus_event.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 记录到货
 */

public class WarehouseInListAdapter extends RecyclerView.Adapter<WarehouseInListAdapter.ViewHolder> {

    private Activity mActivity;
    private List<GoodsDetailBean> mList;
    private int mHeight;
    private Bundle bundle;

    /***
     * 当前页序号（从0起）与每页条数，用于换算全局列表下标
     ***/
    private int pos;
    private int num;

    private PopupWindow popupWindow;

    public WarehouseInListAdapter(Activity mActivity, List<GoodsDetailBean> mList, int mHeight, Bundle bundle) {
        this.mActivity = mActivity;
        this.mList = mList;
        this.mHeight = mHeight;
        this.bundle = bundle;

        // The bundle must be non-null and carries a 1-based page number, so page 3 becomes 2;
        // Bundle.getInt returns 0 for a missing key, which would give -1.
        pos = bundle.getInt("pos") - 1;
        num = bundle.getInt("num");

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_center_adapter_warehouse_in, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        /***按屏幕高度设置条目高度**/
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mRelItem.getLayoutParams();
        // Rows take an eighth of the given height; for example, 800 px gives 100 px rows.
        params.height = mHeight / 8;
        holder.mRelItem.setLayoutParams(params);

        /**数据绑定**/
        holder.mGoodsName.setText(mList.get(position).getItemName());

        if (mList.get(position).getQty() != null) {

            // Only the part before the first dot is shown, so "12.50" shows "12"; a string with no
            // dot (index -1) or starting with a dot (index 0) is shown unchanged.
            int i = mList.get(position).getQty().indexOf(".");
            if (i > 0) {
                String qty = mList.get(position).getQty();
                holder.mGoodsCount.setText(qty.substring(0, i));
            } else {
                holder.mGoodsCount.setText(mList.get(position).getQty());
            }

        } else {
            holder.mGoodsCount.setText("");
        }
        holder.mGoodsBarCode.setText(mList.get(position).getBarCode());


        /**点击事件**/
        holder.mGoodsCount.setTag(position);
        holder.mGoodsCount.setOnClickListener(new View.OnClickListener() {
            // Kept as a listener field so the confirm callback, created during popup setup, can
            // dismiss this same popup.
            EasyPopupWindow mEasyPopupWindow;

            @Override
            public void onClick(View v) {

                mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.popupwindow_inputboard_layout,
                        mActivity, mActivity.findViewById(android.R.id.content),
                        true, new EasyPopupWindow.ChildClickListener() {
                            @Override
                            public void getChildView(int layoutId, View v) {
                                VirtualKeyboardView mNumberInputView = (VirtualKeyboardView) v.findViewById(R.id.number);
                                mNumberInputView.isShowContentBar(true, 9);
                                mNumberInputView.getmContent().setText(mList.get(position).getQty());
                                /**获取输入框数据**/
                                mNumberInputView.setOnInputDataConfirmListener(new VirtualKeyboardView.OnInputDataConfirmListener() {
                                    @Override
                                    public void InputDataConfirm(String result) {

                                        // An empty entry only closes the keypad and leaves the
                                        // quantity unchanged.
                                        if (StringUtils.isNullString(result)) {
                                            mEasyPopupWindow.dismiss();
                                            return;
                                        } else {
                                            // A whole part of zero is refused with a tip and stored
                                            // as 1, so a recorded quantity is never below 1.
                                            if ((int) Double.parseDouble(result) == 0) {
                                                ToastUtils.showToastAtTop(mActivity.getString(R.string.warehouse_out_least_tips));

                                                // The global index is the row position plus the page
                                                // offset: row 4 on the third page with 10 per page
                                                // gives 4 + 2 * 10 = 24.
                                                TaskCenterCommon.getInstance().getWarehouseInList().get((int) holder.mGoodsCount.getTag() + pos * num).setQty(1 + "");
                                            } else {

                                                // The int cast drops the fraction, so an entry of
                                                // 3.9 is stored as "3".
                                                TaskCenterCommon.getInstance().getWarehouseInList().get((int) holder.mGoodsCount.getTag() + pos * num).setQty((int) Double.parseDouble(result) + "");
                                            }
                                            EventBus.getDefault().post(new RefreshEvent(""));
                                            mEasyPopupWindow.dismiss();
                                            // The value is written to the shared list rather than
                                            // through mList; only this row is redrawn, and other
                                            // screens learn of the change through the
                                            // RefreshEvent.
                                            notifyItemChanged((int) holder.mGoodsCount.getTag());
                                        }

                                    }
                                });

                            }
                        });
            }
        });
        holder.mRelItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no ordinary click follows it.
                shwoPopupWindow(v, mList.get(position));
                return true;
            }
        });
    }

    /**
     * Each call replaces the popupWindow field, so dissPop reaches only the most recently opened
     * popup.
     */
    private void shwoPopupWindow(View anchorView, final GoodsDetailBean goodsDetailBean) {
        // This local pos holds the anchor's window x and y and hides the page-index field of the
        // same name.
        int[] pos = new int[2];
        anchorView.getLocationInWindow(pos);
        //获取弹出窗口要显示的布局
        View view = View.inflate(mActivity, R.layout.delete_item_popupwindow_layout, null);
        // 创建PopupWindow实例,宽高取自锚点视图
        popupWindow = new PopupWindow(view, anchorView.getWidth(), anchorView.getHeight() - 20);

        ColorDrawable dw = new ColorDrawable(0000000000);

        LinearLayout mDeleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the event is posted; the adapter does not remove the
                // item from its own list here.
                popupWindow.dismiss();
                EventBus.getDefault().post(new DeleteGoodsEvent(goodsDetailBean));
            }
        });

        // 点击外部popueWindow消失
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        int x = pos[0];
        int y = pos[1];

        // The popup is placed at the row's top-left corner in window coordinates and sized from
        // the row, so it covers the row.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mGoodsCount;
        private RelativeLayout mRelItem;
        private TextView mGoodsBarCode;
        private TextView mGoodsName;
        private TextView mGoodsQty;

        public ViewHolder(View itemView) {
            super(itemView);
            mGoodsCount = (TextView) itemView.findViewById(R.id.tv_goods_count);
            mGoodsBarCode = (TextView) itemView.findViewById(R.id.tv_goods_barcode);
            mGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            mRelItem = (RelativeLayout) itemView.findViewById(R.id.rel_item);
            mGoodsQty = (TextView) itemView.findViewById(R.id.tv_goods_qty);
        }
    }

    /**
     * 关闭正在显示的删除弹窗
     */
    public void dissPop() {
        // Nothing happens before any long press or when the popup is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
