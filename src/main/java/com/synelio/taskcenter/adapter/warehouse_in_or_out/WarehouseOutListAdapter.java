/*
 * Binds a block of goods rows for stock-out into a RecyclerView, each showing name, barcode,
 * requested count and stock on hand. Tapping a count opens a bottom number keyboard; the confirmed
 * value is checked against stock, then written to the row's flag and to the shared list held by
 * TaskCenterCommon at index position plus pos*num, after which ReadjustmentEvent and RefreshEvent
 * are posted on EventBus. Long-pressing a row shows a delete popup over it that posts
 * DeleteGoodsEvent, leaving removal to the event's subscribers. The bundle's "pos" and "num" must
 * match how mList was cut from the shared list.
 */
package com.synelio.taskcenter.adapter.warehouse_in_or_out;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.synelio.taskcenter.eventbus_event.ReadjustmentEvent;
import com.synelio.taskcenter.eventbus_event.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商品列表适配器
 */
public class WarehouseOutListAdapter extends RecyclerView.Adapter<WarehouseOutListAdapter.ViewHolder> {

    /**
     * Source of strings and of the content root that the keyboard popup is anchored to.
     */
    private Activity mActivity;
    /**
     * Rows shown by this adapter; onBindViewHolder rewrites each bean's isSuccess flag.
     */
    private List<GoodsDetailBean> mList;
    /**
     * Total height that each row takes one sixth of.
     */
    private int mHeight;
    private Bundle bundle;
    /**
     * Offset pos*num maps a row position into the shared list, e.g. bundle pos 3 and num 10 give
     * pos 2, so row 4 maps to shared index 24.
     */
    private int pos,num;
    /**
     * Holds the most recent delete popup so its own click handler can dismiss it; each long press
     * replaces it.
     */
    private PopupWindow popupWindow;

    public WarehouseOutListAdapter(Activity activity, List<GoodsDetailBean> mList, int mHeight, Bundle bundle) {
        this.mActivity = activity;
        this.mList = mList;
        this.mHeight = mHeight;
        this.bundle = bundle;
        // The bundle value is reduced by one, so a bundle pos of 1 gives offset 0.
        pos = bundle.getInt("pos") - 1;
        num = bundle.getInt("num");
    }

    @Override
    public WarehouseOutListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_center_adapter_warehouse_in, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final WarehouseOutListAdapter.ViewHolder holder, final int position) {
        // Cast assumes mRelItem is the item root, so its params are RecyclerView's; with mHeight
        // 1200 each row becomes 200 px.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mRelItem.getLayoutParams();
        params.height = mHeight / 6;
        holder.mRelItem.setLayoutParams(params);
        holder.mRelItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Reads the bean at long-press time, using the position captured when this row was
                // bound.
                final GoodsDetailBean goodsDetailBean = mList.get(position);
                shwoPopupWindow(view, goodsDetailBean);
                return true;
            }
        });
        // Any exception ends binding at that point and is swallowed; the counts are then cleared
        // and the count's click is removed.
        try{
            holder.mGoodsName.setText(mList.get(position).getItemName());
            holder.mGoodsBarCode.setText(mList.get(position).getBarCode());
            // Quantities are strings parsed as float and truncated, so "3.7" shows as 3; a
            // non-numeric value throws into the catch below.
            holder.mGoodsCount.setText((int)Float.parseFloat(mList.get(position).getQty()) + "");
            holder.mGoodsQty.setText(mActivity.getString(R.string.goods_qty) + (int)Float.parseFloat(mList.get(position).getInventoryQty()) + mList.get(position).getUnitName());
            // The flag is recomputed on every bind: stock 2 against a request of 5 sets "0", stock
            // 5 against 5 sets "1".
            if((int)Float.parseFloat(mList.get(position).getInventoryQty()) < (int)Float.parseFloat(mList.get(position).getQty())){
                mList.get(position).setIsSuccess("0");
            }else{
                mList.get(position).setIsSuccess("1");
            }
            // A "0" flag shows the count red and selected, anything else blue and unselected.
            if(mList.get(position).getIsSuccess() != null && "0".equals(mList.get(position).getIsSuccess())){
                holder.mGoodsCount.setTextColor(Color.parseColor("#ff1f1f"));
                holder.mGoodsCount.setSelected(true);
            }else{
                holder.mGoodsCount.setTextColor(Color.parseColor("#337cff"));
                holder.mGoodsCount.setSelected(false);
            }
            // The tag keeps the bound position so the keyboard callback can index both mList and
            // the shared list.
            holder.mGoodsCount.setTag(position);
            holder.mGoodsCount.setOnClickListener(new View.OnClickListener() {

                // Kept so the confirm callback, created later, can dismiss the same popup.
                EasyPopupWindow mEasyPopupWindow;

                @Override
                public void onClick(View v) {
                    // Rows with zero stock only get a toast; no keyboard opens.
                    if((int)Float.parseFloat(mList.get(position).getInventoryQty()) == 0){
                        ToastUtils.showToastAtTop(mActivity.getString(R.string.task_center_delete_zero_tips));
                    }else{
                        mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.popupwindow_inputboard_layout,mActivity,mActivity.findViewById(android.R.id.content),true,new EasyPopupWindow.ChildClickListener(){

                            @Override
                            public void getChildView(int layoutId, View view) {
                                VirtualKeyboardView keyboardView = (VirtualKeyboardView) view.findViewById(R.id.number);

                                keyboardView.isShowContentBar(true, 9);

                                //  设置默认数量
                                keyboardView.getmContent().setText((int)Float.parseFloat(mList.get(position).getQty())+"");

                                keyboardView.setOnInputDataConfirmListener(new VirtualKeyboardView.OnInputDataConfirmListener(){

                                    @Override
                                    public void InputDataConfirm(String data) {
                                        // Empty input closes the keyboard without changing any
                                        // quantity.
                                        if (StringUtils.isNullString(data)) {
                                            mEasyPopupWindow.dismiss();
                                        } else {

                                            // Entering zero is accepted only when stock is zero;
                                            // otherwise a toast is shown and the quantity is set
                                            // to "1". Either branch marks the row successful.
                                            if(Float.parseFloat(data) == 0){
                                                if((int)Float.parseFloat(mList.get(position).getInventoryQty()) == 0){
                                                    // Shared index is tag plus pos*num, e.g. tag 3 with
                                                    // pos 1 and num 10 writes index 13.
                                                    TaskCenterCommon.getInstance().getWarehouseInList().get((int)holder.mGoodsCount.getTag()+pos*num).setQty("0");
                                                    EventBus.getDefault().post(new ReadjustmentEvent(mList.get((int) holder.mGoodsCount.getTag()).getItemUkid(), "0"));
                                                }else{
                                                    ToastUtils.showToastAtTop(mActivity.getString(R.string.warehouse_out_zero_tips));
                                                    TaskCenterCommon.getInstance().getWarehouseInList().get((int)holder.mGoodsCount.getTag()+pos*num).setQty("1");
                                                    EventBus.getDefault().post(new ReadjustmentEvent(mList.get((int) holder.mGoodsCount.getTag()).getItemUkid(), "1"));
                                                }
                                                TaskCenterCommon.getInstance().getWarehouseInList().get((int)holder.mGoodsCount.getTag()+pos*num).setIsSuccess("1");
                                                mList.get(position).setIsSuccess("1");
                                                holder.mGoodsCount.setTextColor(Color.parseColor("#337cff"));
                                                holder.mGoodsCount.setSelected(false);
                                            }else if(Float.parseFloat(data) > Float.parseFloat(mList.get((int) holder.mGoodsCount.getTag()).getInventoryQty())){
                                                ToastUtils.showToastAtTop(mActivity.getString(R.string.task_center_out_count_tips));

                                                TaskCenterCommon.getInstance().getWarehouseInList().get((int)holder.mGoodsCount.getTag()+pos*num).setQty(Float.parseFloat(mList.get((int) holder.mGoodsCount.getTag()).getInventoryQty())+"");
                                                TaskCenterCommon.getInstance().getWarehouseInList().get((int)holder.mGoodsCount.getTag()+pos*num).setIsSuccess("1");
                                                EventBus.getDefault().post(new ReadjustmentEvent(mList.get((int) holder.mGoodsCount.getTag()).getItemUkid(), Float.parseFloat(mList.get((int) holder.mGoodsCount.getTag()).getInventoryQty())+""));
                                                mList.get(position).setIsSuccess("1");
                                                holder.mGoodsCount.setTextColor(Color.parseColor("#337cff"));
                                                holder.mGoodsCount.setSelected(false);
                                            }else{
                                                // The stored quantity is truncated, so "4.6" saves
                                                // "4", while the event below carries "4.6".
                                                TaskCenterCommon.getInstance().getWarehouseInList().get((int)holder.mGoodsCount.getTag()+pos*num).setQty((int)Float.parseFloat(data)+"");
                                                TaskCenterCommon.getInstance().getWarehouseInList().get((int)holder.mGoodsCount.getTag()+pos*num).setIsSuccess("1");
                                                mList.get(position).setIsSuccess("1");
                                                holder.mGoodsCount.setTextColor(Color.parseColor("#337cff"));
                                                holder.mGoodsCount.setSelected(false);
                                                EventBus.getDefault().post(new ReadjustmentEvent(mList.get((int) holder.mGoodsCount.getTag()).getItemUkid(), Float.parseFloat(data)+""));
                                            }
                                            // After any non-empty confirm the popup closes, a
                                            // refresh is posted, and the row is rebound, which
                                            // recomputes its colour from the bean's qty and stock.
                                            mEasyPopupWindow.dismiss();
                                            EventBus.getDefault().post(new RefreshEvent(mList.get((int) holder.mGoodsCount.getTag()).getItemUkid()));
                                            notifyItemChanged((int) holder.mGoodsCount.getTag());

                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            // Clears the partly bound counts and removes the click so a failed row cannot open the
            // keyboard.
            holder.mGoodsCount.setText("");
            holder.mGoodsQty.setText("");
            holder.mGoodsCount.setOnClickListener(null);
        }


    }

    /**
     * 显示PopupWindow
     */
    private void shwoPopupWindow(View ll_item_goods, final GoodsDetailBean goodsDetailBean) {
        // Window coordinates of the row, used to place the popup exactly over it.
        int[] location = new int[2];
        ll_item_goods.getLocationInWindow(location);

        View contentView = View.inflate(mActivity, R.layout.delete_item_popupwindow_layout, null);
        // Popup width matches the row, height is 20 px shorter.
        popupWindow = new PopupWindow(contentView, ll_item_goods.getWidth(), ll_item_goods.getHeight()-20);
        // A transparent background is set so that, with outside touchability, a touch outside the
        // popup dismisses it.
        Drawable bgDrawable = new ColorDrawable(0x00000000);
        LinearLayout mDeleteLayout = (LinearLayout) contentView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The popup is closed first; the adapter does not remove the item, subscribers to
                // DeleteGoodsEvent must.
                EventBus.getDefault().post(new DeleteGoodsEvent(goodsDetailBean));
            }
        });
        popupWindow.setBackgroundDrawable(bgDrawable);
        popupWindow.setOutsideTouchable(true);
        int xoff = location[0];
        int yoff = location[1];
        // LEFT|TOP gravity makes the offsets absolute window positions, aligning the popup's
        // corner with the row's.
        popupWindow.showAtLocation(ll_item_goods, Gravity.LEFT | Gravity.TOP, xoff, yoff);
    }

    @Override
    public int getItemCount() {
        // Counts only mList, which may hold fewer entries than the shared list it indexes into.
        return mList.size();
    }

    /**
     * Caches the row's views once per inflated item so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mGoodsName;
        private TextView mGoodsBarCode;
        private TextView mGoodsCount;
        private TextView mGoodsQty;
        /**
         * Row root whose height and long-press handler are set on every bind.
         */
        private RelativeLayout mRelItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mGoodsCount = (TextView) itemView.findViewById(R.id.tv_goods_count);
            mGoodsBarCode = (TextView) itemView.findViewById(R.id.tv_goods_barcode);
            mGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            mGoodsQty = (TextView) itemView.findViewById(R.id.tv_goods_qty);
            mRelItem = (RelativeLayout) itemView.findViewById(R.id.rel_item);
        }
    }
}
