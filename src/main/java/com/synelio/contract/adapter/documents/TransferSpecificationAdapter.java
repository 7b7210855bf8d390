/*
 * Lists the specs of one product as a header row followed by one row per spec. Each row's count
 * field is filled through a custom numeric keyboard dialog rather than the system keyboard.
 * Adapter position 0 is the header, and position p shows mList element p - 1. Confirming a number
 * in the header writes that quantity to every spec and stores it in batchQty; confirming in a row
 * changes only that row's spec. In both cases the spec flags are set, a CountResultEvent is posted
 * on the default EventBus, and the affected rows are bound again.
 */
package com.synelio.contract.adapter.documents;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.documents.SkuInfoBean;
import com.synelio.contract.event.documents.CountResultEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.List;

public class TransferSpecificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<SkuInfoBean.ProductAttrsBean.ProductSpecsBean> mList;
    /**
     * View type codes. getItemViewType returns ITEM_HEADER for position 0 and ITEM_CONTENT for
     * every other position, and onCreateViewHolder inflates the matching layout. Since only these
     * two types are produced, the holder is never left null.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    /**
     * Last quantity confirmed in the header, kept as text so the header's keyboard opens with it.
     * It is empty before any header entry and after the header is cleared.
     */
    private String batchQty = "";

    public TransferSpecificationAdapter(Context mContext, List<SkuInfoBean.ProductAttrsBean.ProductSpecsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            View view_header = LayoutInflater.from(mContext).inflate(R.layout.adapter_transfer_specifition_header, viewGroup, false);
            holder = new ViewHolderHeader(view_header);
        } else if (viewType == ITEM_CONTENT) {
            View view_content = LayoutInflater.from(mContext).inflate(R.layout.adapter_transfer_specifition_content, viewGroup, false);
            holder = new ViewHolderContent(view_content);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).mCount.setOnTouchListener(new View.OnTouchListener() {
                // Set by builder.create() just before show(), so it is assigned by the time
                // onConfirm can run and dismiss it. Each touch that opens a keyboard replaces it.
                private Dialog dialog;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // onTouch fires for every motion event (down, move, up). Only the down of a
                    // gesture opens a keyboard dialog, and the 400 ms throttle drops quick repeats.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isNotFastClick()) {
                    KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                    // setText(batchQty) preloads the last confirmed batch value into the
                    // keyboard's content bar.
                    builder.initKeyboardType(VirtualKeyBoardView.NUMBER).isTouchHide(true)
                            .isShowContentBar(true).setText(batchQty).isShowDeleteIcon(true)
                            .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                @Override
                                public void onConfirm(String data) {
                                    if (!TextUtils.isEmpty(data)) {
                                        try {
                                            // parseInt throws for non-digits and for values beyond
                                            // int range. The catch shows the same message as the
                                            // range check, and the dialog stays open for another
                                            // try.
                                            int amount = Integer.parseInt(data);
                                            // Accepts 1 to 9999999, the largest 7-digit number.
                                            // For example, "12" is accepted, while "0", "-3" and
                                            // "10000000" are rejected with the toast.
                                            if (amount > 0 && amount <= 9999999) {
                                                // Applies the amount to every spec. For input "12",
                                                // each spec gets qty "12", is marked as added and
                                                // modified, and has its qtyRight flag cleared.
                                                // Clearing that flag also clears the selected state
                                                // that content rows bind from it.
                                                for (int i = 0; i < mList.size(); i++) {
                                                    mList.get(i).setAdd(true);
                                                    mList.get(i).setModify(true);
                                                    mList.get(i).setQtyRight(false);
                                                    mList.get(i).setQty(amount + "");
                                                }
                                                batchQty = amount+"";
                                                // Posted after the list is updated, so any
                                                // subscriber that reads the specs sees the new
                                                // quantities.
                                                EventBus.getDefault().post(new CountResultEvent());
                                                ((ViewHolderHeader) holder).mCount.setText(amount + "");
                                                // A full refresh is needed because the count of
                                                // every content row has changed.
                                                notifyDataSetChanged();
                                                // The dialog is dismissed only on success; after a
                                                // rejected value it stays open.
                                                dialog.dismiss();
                                            } else {
                                                ToastUtils.showToast("数量必须为1-7位正整数");
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showToast("数量必须为1-7位正整数");
                                        }
                                    } else {
                                        ((ViewHolderHeader) holder).mCount.setText("");
                                        batchQty = "";
                                        // An empty confirm clears batchQty and every spec's
                                        // quantity, with the same flag changes as a valid batch
                                        // entry.
                                        for (int i = 0; i < mList.size(); i++) {
                                            mList.get(i).setAdd(true);
                                            mList.get(i).setModify(true);
                                            mList.get(i).setQtyRight(false);
                                            mList.get(i).setQty("");
                                        }
                                        EventBus.getDefault().post(new CountResultEvent());
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialog = builder.create();
                    dialog.show();}
                    // Returning false leaves the touch unconsumed, so the EditText still handles
                    // it as usual.
                    return false;
                }
            });
        } else if (holder instanceof ViewHolderContent) {
            ((ViewHolderContent) holder).mCount.setSelected(mList.get(position - 1).isQtyRight());
            ((ViewHolderContent) holder).mQty.setText("库存:  " + mList.get(position - 1).getInventoryQty() + mList.get(position - 1).getUnit());
            ((ViewHolderContent) holder).mAttributeName.setText(mList.get(position - 1).getAttr());
            // A null qty shows empty text, which also clears a value left on a recycled row.
            if (mList.get(position - 1).getQty() != null) {
                ((ViewHolderContent) holder).mCount.setText(mList.get(position - 1).getQty());
            } else {
                ((ViewHolderContent) holder).mCount.setText("");
            }
            ((ViewHolderContent) holder).mCount.setOnTouchListener(new View.OnTouchListener() {
                // The listener is replaced on every bind and captures the position at bind time,
                // so position - 1 addresses this row's spec.
                private Dialog dialog;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isNotFastClick()) {
                    KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                    // setText preloads the row's current quantity, which may be null, into the
                    // keyboard.
                    builder.initKeyboardType(VirtualKeyBoardView.NUMBER).isTouchHide(true)
                            .isShowContentBar(true).setText(mList.get(position-1).getQty()).isShowDeleteIcon(true)
                            .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                @Override
                                public void onConfirm(String data) {
                                    if (!TextUtils.isEmpty(data)) {
                                        try {
                                            int amount = Integer.parseInt(data);
                                            // Uses the same 1 to 9999999 range and messages as the
                                            // header. A valid value changes only this spec and
                                            // leaves batchQty and the other rows untouched.
                                            if (amount > 0 && amount <= 9999999) {
                                                mList.get(position-1).setModify(true);
                                                mList.get(position-1).setAdd(true);
                                                mList.get(position-1).setQty(amount + "");
                                                mList.get(position-1).setQtyRight(false);
                                                EventBus.getDefault().post(new CountResultEvent());
                                                ((ViewHolderContent) holder).mCount.setText(amount + "");
                                                ((ViewHolderContent) holder).mCount.setSelection(((ViewHolderContent) holder).mCount.getText().toString().length());
                                                // notifyItemChanged takes the adapter position,
                                                // which counts the header, unlike the list index
                                                // position - 1.
                                                notifyItemChanged(position);
                                                dialog.dismiss();
                                            } else {
                                                ToastUtils.showToast("数量必须为1-7位正整数");
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showToast("数量必须为1-7位正整数");
                                        }
                                    } else {
                                        ((ViewHolderContent) holder).mCount.setText("");
                                        mList.get(position-1).setModify(true);
                                        mList.get(position-1).setAdd(true);
                                        mList.get(position-1).setQty("");
                                        mList.get(position-1).setQtyRight(false);
                                        EventBus.getDefault().post(new CountResultEvent());
                                        // Clearing refreshes the whole list, whereas a valid entry
                                        // refreshes only this row.
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialog = builder.create();
                    dialog.show();}
                    return false;
                }
            });
            ((ViewHolderContent) holder).mUnitPercent.setText(mList.get(position - 1).getUnit());
        }

    }

    @Override
    public int getItemCount() {
        // Adds one item for the header. A null list gives 0, so not even the header is shown.
        return mList != null ? mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_HEADER : ITEM_CONTENT;
    }

    /**
     * Static, so the 400 ms throttle is shared by every count field in every instance of this
     * adapter.
     */
    private static long lastClickTime = 0;

    /**
     * Returns true and records the time when at least 400 ms have passed since the last accepted
     * touch. With an accepted touch at t=1000, a touch at 1300 is refused without updating the
     * time, and a touch at 1400 is accepted.
     */
    private static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= 400) {
            lastClickTime = time;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏系统键盘
     */
    private void hideSystemKeyboard(EditText... editText) {
        // For each field, sets the hosting activity's window to keep the soft input hidden. It
        // then looks up two EditText methods by reflection and invokes each with false, so that
        // focusing the field does not raise the system keyboard. mContext must be a
        // BaseCardDeskActivity for the cast to succeed.
        for (EditText mNumber : editText) {
        ((BaseCardDeskActivity) mContext).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Class<EditText> cls = EditText.class;
        Method setShowInputContext;
        try {
            // If this method does not exist on the running platform, the exception is caught and
            // printed, and the second lookup still runs.
            setShowInputContext = cls.getMethod("setShowSoftInputOnFocus",
                    boolean.class);
            setShowInputContext.setAccessible(true);
            setShowInputContext.invoke(mNumber, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 关闭软键盘
        try {
            setShowInputContext = cls.getMethod(
                    "setSoftInputShownOnFocus", boolean.class);
            setShowInputContext.setAccessible(true);
            setShowInputContext.invoke(mNumber, false);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }

    public class ViewHolderContent extends RecyclerView.ViewHolder {
        private TextView mAttributeName;
        private TextView mQty;
        private EditText mCount;
        private TextView mUnitPercent;

        public ViewHolderContent(View view) {
            super(view);
            this.mAttributeName = (TextView) view.findViewById(R.id.tv_attribute_name);
            this.mCount = (EditText) view.findViewById(R.id.tv_count);
            this.mUnitPercent = (TextView) view.findViewById(R.id.tv_unit_percent);
            this.mQty = (TextView) view.findViewById(R.id.tv_qty);
            // Called in the constructor, so the keyboard is suppressed once per created holder
            // rather than on every bind.
            hideSystemKeyboard(mCount);
        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        private EditText mCount;

        public ViewHolderHeader(View view) {
            super(view);
            this.mCount = (EditText) view.findViewById(R.id.tv_count);
            // The header field gets the same keyboard suppression as the content rows, leaving the
            // custom dialog as its only input.
            hideSystemKeyboard(mCount);
        }
    }

}
