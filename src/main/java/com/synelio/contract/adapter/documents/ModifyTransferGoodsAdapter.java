/*
 * Shows an editable list of one product's specifications, where each row shows attribute,
 * quantity, unit and stock, and every edit goes straight into the shared ModifySelectedSpuBean.
 * Quantity fields use a custom numeric keyboard dialog instead of the system keyboard, which the
 * view holder suppresses when it is built. Row 0 also shows a batch field that writes one quantity
 * into every specification at once. A long press opens a delete popup that either removes one
 * specification or escalates to removing the whole product through EventBus events. All
 * touch-opened keyboards share one static 400 ms debounce.
 */
package com.synelio.contract.adapter.documents;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.ChoosePickBean;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.documents.ModifySelectedSpuBean;
import com.synelio.contract.event.documents.DeleteSkuItemEvent;
import com.synelio.contract.event.documents.DeleteSpuItemEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ModifyTransferGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;

    private final ModifySelectedSpuBean modifySelectedSpuBean;
    /**
     * Last confirmed batch quantity, kept across rebinds so the batch keyboard reopens with it. An
     * empty confirm resets it to "".
     */
    private String batchQty = "";

    /**
     * Read only by Toast(), where it picks the title shown in the warning that the last
     * specification cannot be deleted.
     */
    private String type;
    /**
     * Holds the most recently opened delete popup. The delete button's click handler reads this
     * field when it closes the popup.
     */
    private PopupWindow popupWindow;

    public ModifyTransferGoodsAdapter(Context context, ModifySelectedSpuBean mModifySelectedSpuBean, String type) {
        mContext = context;
        modifySelectedSpuBean = mModifySelectedSpuBean;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored. The batch block is in every row
        // and is hidden or shown in onBindViewHolder.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_transfer_specifition_modify, parent, false);
        ViewHolderContent holder = new ViewHolderContent(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only row 0 shows the batch block and gets its listener. The GONE branch is needed
        // because recycled holders may have shown it before.
        if (position == 0) {
            ((ViewHolderContent) holder).mLLBatch.setVisibility(View.VISIBLE);
            ((ViewHolderContent) holder).mBatchCount.setOnTouchListener(new View.OnTouchListener() {//点击后出现键盘属性值
                // Assigned at the create() call before the dialog is shown, so the confirm
                // callback always finds a dialog to dismiss.
                private Dialog dialog;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch listener fires for DOWN, UP and other events. Only the DOWN opens a
                    // keyboard, and the 400 ms gate drops quick repeats.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && isNotFastClick()) {
                        KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                        // Numeric keyboard prefilled with batchQty. On confirm, the text is
                        // parsed, range-checked and, if valid, copied into every specification.
                        builder.initKeyboardType(VirtualKeyBoardView.NUMBER).isTouchHide(true).setText(batchQty).isShowContentBar(true).isShowDeleteIcon(true).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                if (!TextUtils.isEmpty(string)) {
                                    try {
                                        int number = Integer.parseInt(string);
                                        // Accepts 1 to 9999999, which is at most seven digits. For
                                        // example "0" and "10000000" fail here, while non-digits
                                        // or values too large for int throw in parseInt and reach
                                        // the catch below.
                                        if (number > 0 && number <= 9999999) {
                                            // Writes the same quantity into each specification and
                                            // marks each one modified so the change is kept even
                                            // if a row was never touched.
                                            for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {
                                                modifySelectedSpuBean.getProductSpecs().get(i).setQty(number + "");
                                                modifySelectedSpuBean.getProductSpecs().get(i).setModify(true);
                                            }
                                            batchQty = number + "";
                                            dialog.dismiss();
                                            ((ViewHolderContent) holder).mBatchCount.setText(number + "");
                                            // Rebinds every row so each row's quantity field shows
                                            // the new batch value.
                                            notifyDataSetChanged();
                                        } else {
                                            ((ViewHolderContent) holder).mBatchCount.setText("");
                                            ToastUtils.showToast("数量必须为1-7位正整数");
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showToast("数量必须为1-7位正整数");
                                    }
                                } else {
                                    ((ViewHolderContent) holder).mBatchCount.setText("");
                                    batchQty = "";
                                    for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {
                                        modifySelectedSpuBean.getProductSpecs().get(i).setQty("");
                                        modifySelectedSpuBean.getProductSpecs().get(i).setModify(true);
                                    }
                                    dialog.dismiss();
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                    }
                    // Returning false lets the EditText still handle the touch itself, so only the
                    // custom keyboard appears because the system keyboard is suppressed.
                    return false;
                }
            });
        } else {
            ((ViewHolderContent) holder).mLLBatch.setVisibility(View.GONE);
        }
        ((ViewHolderContent) holder).mCount.setText(modifySelectedSpuBean.getProductSpecs().get(position).getQty());
        ((ViewHolderContent) holder).mCount.setOnTouchListener(new View.OnTouchListener() {//点击后出现键盘属性值
            private Dialog dialog;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && isNotFastClick()) {
                    KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                    // Same keyboard flow as the batch field, but it is prefilled with and writes
                    // only this row's specification.
                    builder.initKeyboardType(VirtualKeyBoardView.NUMBER).isTouchHide(true).isShowContentBar(true).setText(modifySelectedSpuBean.getProductSpecs().get(position).getQty()).isShowDeleteIcon(true).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                        @Override
                        public void onConfirm(String string) {
                            if (!TextUtils.isEmpty(string)) {
                                try {
                                    int number = Integer.parseInt(string);
                                    // Same 1 to 9999999 rule as the batch field. On failure the
                                    // dialog stays open and the specification is left unchanged.
                                    if (number > 0 && number <= 9999999) {
                                        modifySelectedSpuBean.getProductSpecs().get(position).setQty(number + "");
                                        modifySelectedSpuBean.getProductSpecs().get(position).setModify(true);
                                        ((ViewHolderContent) holder).mCount.setText(number + "");
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    } else {
                                        ToastUtils.showToast("数量必须为1-7位正整数");
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast("数量必须为1-7位正整数");
                                }
                            } else {
                                ((ViewHolderContent) holder).mCount.setText("");
                                // An empty confirm is allowed per row: the quantity becomes "" and
                                // the row is still marked modified.
                                modifySelectedSpuBean.getProductSpecs().get(position).setQty("");
                                modifySelectedSpuBean.getProductSpecs().get(position).setModify(true);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                }
                return false;
            }
        });
        ((ViewHolderContent) holder).mUint.setText(modifySelectedSpuBean.getProductSpecs().get(position).getUnit());
        ((ViewHolderContent) holder).mUint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifySelectedSpuBean.getUnitList() != null) {
                    ArrayList<ChoosePickBean> choosePickList = new ArrayList<>();
                    // Builds one picker entry per unit in the same order as getUnitList(), so the
                    // index the picker returns can index that list directly.
                    for (int i = 0; i < modifySelectedSpuBean.getUnitList().size(); i++) {
                        ChoosePickBean choosePickBean = new ChoosePickBean();
                        choosePickBean.setName(modifySelectedSpuBean.getUnitList().get(i).getUnitName());
                        choosePickBean.setContent(modifySelectedSpuBean.getUnitList().get(i));
                        choosePickList.add(choosePickBean);
                    }
                    ChoosePickerDialog.Builder builder = new ChoosePickerDialog.Builder(mContext);
                    // Preselects the row's current unit name.
                    builder.setDataBean(choosePickList)
                            .setSelection(modifySelectedSpuBean.getProductSpecs().get(position).getUnit())
                            .setTitle(mContext.getString(R.string.choose_unit))
                            .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String itemValue, int index) {
                                    ((ViewHolderContent) holder).mUint.setText(itemValue.length() > 2 ? itemValue.substring(0, 1) + "..." : itemValue);
                                    // Copies the unit ukid and name into the specification. There
                                    // is no rebind here, so the stock line picks up the new unit
                                    // name on the next bind.
                                    modifySelectedSpuBean.getProductSpecs().get(position).setUnitUkid(modifySelectedSpuBean.getUnitList().get(index).getUnitUkid());
                                    modifySelectedSpuBean.getProductSpecs().get(position).setUnit(modifySelectedSpuBean.getUnitList().get(index).getUnitName());
                                    modifySelectedSpuBean.getProductSpecs().get(position).setModify(true);
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .create().show();
                }
            }
        });
        ((ViewHolderContent) holder).mAttributeName.setText(modifySelectedSpuBean.getProductSpecs().get(position).getAttr());
        ((ViewHolderContent) holder).mQty.setText("库存:  " + modifySelectedSpuBean.getProductSpecs().get(position).getInventoryQty() + modifySelectedSpuBean.getProductSpecs().get(position).getUnit());
        ((ViewHolderContent) holder).mRelItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Window coordinates of the row, used to place the popup exactly over it.
                final int location[] = new int[2];
                ((ViewHolderContent) holder).mRelItem.getLocationInWindow(location);
                View contentView = View.inflate(mContext, R.layout.delete_redbg_item_popupwindow_layout, null);
                // The popup takes the row's measured width and height so its delete layout covers
                // the row.
                popupWindow = new PopupWindow(contentView, ((ViewHolderContent) holder).mRelItem.getWidth(), ((ViewHolderContent) holder).mRelItem.getHeight());
                // Colour 0 is a fully transparent background. Setting a background together with
                // outside-touchable lets a touch outside the popup close it.
                ColorDrawable dw = new ColorDrawable(0);
                LinearLayout mDeleteLayout = (LinearLayout) contentView.findViewById(R.id.delete_layout);
                mDeleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // When more than one specification remains, only this one is deleted. The
                        // event carries its item ukid and the product ukid.
                        if (modifySelectedSpuBean.getProductSpecs().size() > 1) {
                            EventBus.getDefault().post(new DeleteSkuItemEvent(modifySelectedSpuBean.getProductSpecs().get(position).getItemPublishUkid(), modifySelectedSpuBean.getProductUkid()));
                            // Removes the element found at the bound position.
                            // notifyDataSetChanged then rebinds every row, which refreshes the
                            // position that each row's listeners captured.
                            modifySelectedSpuBean.getProductSpecs().remove(modifySelectedSpuBean.getProductSpecs().get(position));
                            notifyDataSetChanged();
                        } else {
                            // Precondition: mContext must be a BaseCardDeskActivity or this cast
                            // throws. With "ProductListFragment" in the stack, the last
                            // specification cannot be deleted and only a warning is shown.
                            if (((BaseCardDeskActivity) mContext).isFragmentInStack("ProductListFragment")) {
                                Toast();
                            } else {
                                // Otherwise deleting the last specification needs confirmation,
                                // because it removes the whole product from the order.
                                DialogTools.getInstance().showCustomDialogPrompt(mContext, "确认删除", "删除最后一个规格后，该商品信息会在调\n拨单中移除，确认删除吗？", false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View v, String edit) {
                                        dialog.dismiss();
                                        // Only the event is posted here. The specification list
                                        // itself is not changed by this adapter in this branch.
                                        EventBus.getDefault().post(new DeleteSpuItemEvent(modifySelectedSpuBean.getProductUkid()));
                                    }
                                }, "删除", "不删除");
                            }
                        }

                    }
                });
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setOutsideTouchable(true);
                int x = location[0];
                int y = location[1];
                popupWindow.showAtLocation(((ViewHolderContent) holder).mRelItem,
                        Gravity.TOP | Gravity.LEFT, x, y);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the specification list, which delete actions change in place.
        return modifySelectedSpuBean.getProductSpecs().size();
    }

    /**
     * Holds the row views. Its constructor also turns off the system keyboard for both quantity
     * fields.
     */
    public class ViewHolderContent extends RecyclerView.ViewHolder {

        private TextView mAttributeName;
        private LinearLayout mRelItem;
        private EditText mCount;
        private EditText mBatchCount;
        private TextView mUint;
        private TextView mQty;
        private LinearLayout mLLBatch;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_name);
            mRelItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mCount = (EditText) itemView.findViewById(R.id.tv_count);
            mBatchCount = (EditText) itemView.findViewById(R.id.tv_batch_count);
            mUint = (TextView) itemView.findViewById(R.id.tv_unit_percent);
            mQty = (TextView) itemView.findViewById(R.id.tv_qty);
            mLLBatch = (LinearLayout) itemView.findViewById(R.id.ll_batch);

            //隐藏系统键盘
            hideSystemKeyboard(mCount, mBatchCount);

        }
    }

    /**
     * 防止快速点击
     */
    private static long lastClickTime;

    /**
     * Shared by every adapter instance because lastClickTime is static. The clock only advances on
     * an accepted touch: with one accepted at 1000 ms, touches at 1300 ms are dropped and one at
     * 1450 ms passes.
     */
    private static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        boolean flag;
        if (time - lastClickTime >= 400) {
            lastClickTime = time;
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 删除时告知至少保留一个的toast
     */
    protected void Toast() {
        // Codes "10", "20" and "40" each prefix the warning with their own title string. Any other
        // type shows no toast.
        if (type.equals("10")) {
            ToastUtils.showToast(mContext.getString(R.string.title_purchase_orders) + mContext.getString(R.string.at_least_one_product));
        } else if (type.equals("20")) {
            ToastUtils.showToast(mContext.getString(R.string.title_sales_ticket) + mContext.getString(R.string.at_least_one_product));
        } else if (type.equals("40")) {
            ToastUtils.showToast(mContext.getString(R.string.title_transfer_slip) + mContext.getString(R.string.at_least_one_product));
        }
    }

    /**
     * 隐藏系统键盘
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        // For each field, the window's soft input mode is set to always hidden, and then both
        // method names are tried by reflection to stop the keyboard opening on focus.
        for (EditText aMNumber : mNumber) {
            ((BaseCardDeskActivity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod only finds public methods. If a name is absent, the exception is
                // printed and the other attempt still runs.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Second name for the same switch. Whichever of the two exists on the running
                // platform takes effect.
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
