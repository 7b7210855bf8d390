/*
 * Binds each product spec of one ModifySelectedSpuBean to a row whose quantity and price are
 * edited through a custom numeric keypad dialog, since the system keyboard is suppressed on those
 * fields. Row 0 also shows batch fields that write one value into every spec. Each confirmed edit
 * writes straight into the bean's spec list, marks the spec modified and rebinds the whole list. A
 * long press opens a delete popup: removing one of several specs posts an EventBus event and
 * removes it locally, while the last spec only leads to a toast or to a confirmation that posts a
 * product-level event. One static timestamp debounces the touches that open keypads.
 */
package com.synelio.contract.adapter.documents;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.documents.ModifySelectedSpuBean;
import com.synelio.contract.event.documents.DeleteSkuItemEvent;
import com.synelio.contract.event.documents.DeleteSpuItemEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

/**
 * 商品具体规格里的修改的adapter
 */
public class ModifyGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to BaseCardDeskActivity in the delete path and in hideSystemKeyboard, so the adapter
     * must be built with that activity or those casts throw ClassCastException.
     */
    private final Context mContext;
    /**
     * Backs every row; edits and deletions change this bean's spec list in place, so the caller
     * sees them through the same object.
     */
    private final ModifySelectedSpuBean modifySelectedSpuBean;
    /**
     * Holds the most recently shown delete popup so the delete button's click handler can dismiss
     * it.
     */
    private PopupWindow popupWindow;
    /**
     * Document type code. "10" hides the stock line, and "10", "20" and "40" choose the delete
     * prompt and toast text; any other code leaves the prompt text empty and shows no toast.
     */
    private String type;
    /**
     * Static, so the 400 ms debounce is shared by every field of every instance of this adapter.
     */
    private static long lastClickTime;
    /**
     * Last confirmed batch price and quantity, used to prefill the batch keypads. They belong to
     * the adapter, not to any single spec.
     */
    private String batchPrice = "";
    private String batchQty = "";

    /**
     * type must not be null, because binding calls type.equals and the delete path switches on it.
     */
    public ModifyGoodsAdapter(Context context, ModifySelectedSpuBean modifySelectedSpuBean, String type) {
        mContext = context;
        this.modifySelectedSpuBean = modifySelectedSpuBean;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; whether the batch section shows is decided per
        // position at bind time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_choose_specifition_modify, parent, false);
        return new ViewHolderContent(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only the first row shows the batch inputs. The else branch hides them again, because a
        // recycled holder that once bound position 0 keeps its visible state.
        if (position == 0) {
            ((ViewHolderContent) holder).mLLBatch.setVisibility(View.VISIBLE);
            ((ViewHolderContent) holder).mBatchCount.setOnTouchListener(new View.OnTouchListener() {
                // One dialog reference per listener, so a second touch while this keypad is open
                // does not stack another dialog.
                private Dialog dialog;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // onTouch fires for every MotionEvent of a gesture, so the debounce stops one
                    // tap from opening several keypads: a down at 1000 ms opens it and an up at
                    // 1120 ms is dropped.
                    if (isNotFastClick()) {
                        KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                        builder.initKeyboardType(VirtualKeyBoardView.NUMBER)
                                .isTouchHide(true).setText(batchQty).isShowContentBar(true)
                                .isShowDeleteIcon(true).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                // A confirmed empty string clears the quantity of every spec and
                                // still marks each one modified.
                                if (!TextUtils.isEmpty(string)) {
                                    try {
                                        int value = Integer.parseInt(string);
                                        // Accepts 1 to 9999999, so at most seven digits. "0" or
                                        // "12345678" take the else branch; text too large for an
                                        // int, such as "99999999999", throws NumberFormatException
                                        // and reaches the catch.
                                        if (value > 0 && value <= 9999999) {
                                            batchQty = value + "";
                                            for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {
                                                // value + "" stores the parsed number rather than
                                                // the typed text, so "007" becomes "7".
                                                modifySelectedSpuBean.getProductSpecs().get(i).setQty(value + "");
                                                modifySelectedSpuBean.getProductSpecs().get(i).setModify(true);
                                            }
                                            // dialog is assigned below before any confirm can
                                            // fire, so it is set by the time this runs.
                                            dialog.dismiss();
                                            ((ViewHolderContent) holder).mBatchCount.setText(value + "");
                                            // Rebinds every row so each spec's count field shows
                                            // the batch value.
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
                        // A new dialog is created only when none is open; otherwise the builder
                        // made above is simply dropped.
                        if (dialog == null || (dialog != null && !dialog.isShowing())) {
                            dialog = builder.create();
                            dialog.show();
                        }
                    }
                    // Returning false leaves the touch to the EditText's own handling; the system
                    // keyboard stays hidden because of hideSystemKeyboard.
                    return false;
                }
            });
            ((ViewHolderContent) holder).mBatchPrice.setOnTouchListener(new View.OnTouchListener() {
                private Dialog dialog;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isNotFastClick()) {
                        KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                        // FLOATNUMBER keypad, prefilled with the last confirmed batch price.
                        builder.initKeyboardType(VirtualKeyBoardView.FLOATNUMBER).isTouchHide(true).isShowContentBar(true).setText(batchPrice)
                                .isShowDeleteIcon(true).setTextWatchListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable edt) {
                                String temp = edt.toString();

                                // Keeps at most two digits after the dot. For "12.345", posDot is
                                // 2 and 6 - 2 - 1 = 3 > 2, so delete(5, 6) removes the '5' and
                                // leaves "12.34". A result of -1 (no dot) or 0 (leading dot)
                                // returns without trimming.
                                int posDot = temp.indexOf(".");
                                if (posDot <= 0) return;
                                if (temp.length() - posDot - 1 > 2) {
                                    // Removes only the single character right after the second
                                    // decimal digit on each call.
                                    edt.delete(posDot + 3, posDot + 4);
                                }
                            }
                        }).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                if (!TextUtils.isEmpty(string)) {
                                    try {
                                        // Accepts 0 up to but not including 10000000. Negative or
                                        // larger values and unparseable text only show a toast and
                                        // leave the keypad open.
                                        double value = Double.parseDouble(string);
                                        if (value < 0 || value >= 10000000) {
                                            ToastUtils.showToast("价格必须为0-10000000之间");
                                        } else {
                                            // "0.##" drops trailing zeros and keeps at most two
                                            // decimals, so 7.0 is stored as "7" and 3.10 as "3.1";
                                            // batchPrice and every spec get the same string.
                                            DecimalFormat df = new DecimalFormat("0.##");
                                            batchPrice = df.format(value);
                                            for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {
                                                modifySelectedSpuBean.getProductSpecs().get(i).setPrice(df.format(value));
                                                modifySelectedSpuBean.getProductSpecs().get(i).setModify(true);
                                            }
                                            ((ViewHolderContent) holder).mBatchPrice.setText(df.format(value));
                                            notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showToast("价格必须为0-10000000之间");
                                    }
                                } else {
                                    ((ViewHolderContent) holder).mBatchPrice.setText("");
                                    // An empty confirm clears the price of every spec and marks
                                    // each one modified.
                                    for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {
                                        modifySelectedSpuBean.getProductSpecs().get(i).setPrice("");
                                        modifySelectedSpuBean.getProductSpecs().get(i).setModify(true);
                                    }
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }
                        });
                        if (dialog == null || !dialog.isShowing()) {
                            dialog = builder.create();
                            dialog.show();
                        }
                    }
                    return false;
                }
            });

        } else {
            ((ViewHolderContent) holder).mLLBatch.setVisibility(View.GONE);
        }
        //当单据是采购单的时候，不显示库存
        ((ViewHolderContent) holder).mQty.setVisibility(type.equals("10") ? View.GONE : View.VISIBLE);
        ((ViewHolderContent) holder).mQty.setText("库存:  " + modifySelectedSpuBean.getProductSpecs().get(position).getInventoryQty() + modifySelectedSpuBean.getProductSpecs().get(position).getUnit());
        ((ViewHolderContent) holder).mCount.setText(modifySelectedSpuBean.getProductSpecs().get(position).getQty());
        ((ViewHolderContent) holder).mPrice.setText(modifySelectedSpuBean.getProductSpecs().get(position).getPrice());
        ((ViewHolderContent) holder).mPrice.setOnTouchListener(new View.OnTouchListener() {
            // Per-row price keypad. It follows the same rules as the batch price but writes only
            // to the spec at the position captured at bind time.
            private Dialog dialog;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isNotFastClick()) {
                    KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                    // Prefilled with this spec's current price, so confirming unchanged text
                    // rewrites it in "0.##" form.
                    builder.initKeyboardType(VirtualKeyBoardView.FLOATNUMBER).isTouchHide(true).isShowContentBar(true)
                            .isShowDeleteIcon(true).setText(modifySelectedSpuBean.getProductSpecs().get(position).getPrice()).setTextWatchListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable edt) {
                            String temp = edt.toString();

                            // Same two-decimal trim as the batch price field.
                            int posDot = temp.indexOf(".");
                            if (posDot <= 0) return;
                            if (temp.length() - posDot - 1 > 2) {
                                edt.delete(posDot + 3, posDot + 4);
                            }
                        }
                    }).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                        @Override
                        public void onConfirm(String string) {
                            if (!TextUtils.isEmpty(string)) {
                                try {
                                    double value = Double.parseDouble(string);
                                    if (value < 0 || value >= 10000000) {
                                        ToastUtils.showToast("价格必须为0-10000000之间");
                                    } else {
                                        DecimalFormat df = new DecimalFormat("0.##");
                                        // Writes the formatted price to this row's spec only;
                                        // notifyDataSetChanged then rebinds all rows.
                                        modifySelectedSpuBean.getProductSpecs().get(position).setPrice(df.format(value));
                                        modifySelectedSpuBean.getProductSpecs().get(position).setModify(true);
                                        ((ViewHolderContent) holder).mPrice.setText(df.format(value));
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast("价格必须为0-10000000之间");
                                }
                            } else {
                                ((ViewHolderContent) holder).mPrice.setText("");
                                modifySelectedSpuBean.getProductSpecs().get(position).setPrice("");
                                modifySelectedSpuBean.getProductSpecs().get(position).setModify(true);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    });
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = builder.create();
                        dialog.show();
                    }
                }
                return false;
            }
        });
        ((ViewHolderContent) holder).mCount.setOnTouchListener(new View.OnTouchListener() {
            private Dialog dialog;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isNotFastClick()) {
                    KeyboardTools.Builder builder = new KeyboardTools.Builder(mContext);
                    // Prefilled with this spec's current quantity.
                    builder.initKeyboardType(VirtualKeyBoardView.NUMBER).isTouchHide(true)
                            .isShowContentBar(true).setText(modifySelectedSpuBean.getProductSpecs().get(position).getQty()).isShowDeleteIcon(true).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                        @Override
                        public void onConfirm(String string) {
                            if (!TextUtils.isEmpty(string)) {
                                try {
                                    int value = Integer.parseInt(string);
                                    // Same 1 to 9999999 rule as the batch quantity; rejected input
                                    // shows a toast and keeps the keypad open.
                                    if (value > 0 && value <= 9999999) {
                                        modifySelectedSpuBean.getProductSpecs().get(position).setModify(true);

                                        modifySelectedSpuBean.getProductSpecs().get(position).setQty(value + "");
                                        ((ViewHolderContent) holder).mCount.setText(value + "");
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
                                // An empty confirm stores an empty quantity for this spec and
                                // marks it modified.
                                modifySelectedSpuBean.getProductSpecs().get(position).setModify(true);
                                modifySelectedSpuBean.getProductSpecs().get(position).setQty("");
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    });
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = builder.create();
                        dialog.show();
                    }
                }
                return false;
            }
        });
        ((ViewHolderContent) holder).mUint.setText(modifySelectedSpuBean.getProductSpecs().get(position).getUnit());
        ((ViewHolderContent) holder).mAttributeName.setText(modifySelectedSpuBean.getProductSpecs().get(position).getAttr());
        ((ViewHolderContent) holder).mRelItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getLocationInWindow fills in the x and y of the row's top-left corner in window
                // coordinates. The popup is created with the row's width and height and shown
                // there, so it covers the row exactly.
                int[] location = new int[2];
                ((ViewHolderContent) holder).mRelItem.getLocationInWindow(location);
                View popupView = View
                        .inflate(mContext, R.layout.delete_redbg_item_popupwindow_layout,
                                null);
                popupWindow = new PopupWindow(popupView, ((ViewHolderContent) holder).mRelItem
                        .getWidth(), ((ViewHolderContent) holder).mRelItem.getHeight());
                // A transparent background together with setOutsideTouchable lets a touch outside
                // the popup dismiss it.
                Drawable drawable = new ColorDrawable(0x00000000);
                LinearLayout mDeleteLayout = (LinearLayout) popupView
                        .findViewById(R.id.delete_layout);
                mDeleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // With more than one spec, the event is posted before the removal because
                        // it reads this spec's id from the list.
                        if (modifySelectedSpuBean.getProductSpecs().size() > 1) {
                            EventBus.getDefault().post(new DeleteSkuItemEvent(modifySelectedSpuBean.getProductSpecs().get(position).getItemPublishUkid(), modifySelectedSpuBean.getProductUkid()));
                            // Removes this spec object from the shared list; getItemCount then
                            // drops by one on the rebind.
                            modifySelectedSpuBean.getProductSpecs().remove(modifySelectedSpuBean.getProductSpecs().get(position));
                            notifyDataSetChanged();
                        } else {
                            //从商品列表进入时只给出特殊提示
                            if(((BaseCardDeskActivity) mContext).isFragmentInStack("ProductListFragment")) {
                                Toast();
                            } else{
                                String des = "";
                                // The text depends on the type code; an unknown code leaves des
                                // empty and the dialog still appears.
                                switch (type) {
                                    // 采购单
                                    case "10":
                                        des = "删除最后一个规格后,该商品信息会在采\n购单内移除，确认删除吗?";
                                        break;
                                    // 销售单
                                    case "20":
                                        des = "删除最后一个规格后，该商品信息会在销\n售单中移除，确认删除吗？";
                                        break;
                                    // 调拨单
                                    case "40":
                                        des = "删除最后一个规格后，该商品信息会在调\n拨单中移除，确认删除吗？";
                                        break;
                                }
                                // Only confirming closes the dialog and posts the product-level
                                // delete event; the spec itself is not removed from the list here.
                                DialogTools.getInstance().showCustomDialogPrompt(mContext, "确认删除", des, false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String s) {
                                        dialog.dismiss();
                                        EventBus.getDefault().post(new DeleteSpuItemEvent(modifySelectedSpuBean.getProductUkid()));
                                    }
                                }, "删除", "不删除"); //提示删除规格会移除的信息
                            }
                        }
                    }
                });
                popupWindow.setBackgroundDrawable(drawable);
                popupWindow.setOutsideTouchable(true);
                int x = location[0];
                int y = location[1];
                popupWindow.showAtLocation(((ViewHolderContent) holder).mRelItem, Gravity.TOP | Gravity.LEFT, x, y);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per spec in the bean's list.
        return modifySelectedSpuBean.getProductSpecs().size();
    }

    /**
     * Returns true when at least 400 ms have passed since the last accepted call, and records the
     * time. A rejected call does not move the timestamp, so calls at 1000, 1300 and 1450 ms give
     * true, false, true.
     */
    private static boolean isNotFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 400) {
            flag = true;
            lastClickTime = currentClickTime;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Shows the document title string followed by the at_least_one_product string for types "10",
     * "20" and "40"; any other type shows nothing.
     */
    protected void Toast() {

        if (type.equals("10")) {
            ToastUtils.showToast(mContext.getString(R.string.title_purchase_orders) + mContext.getString(R.string.at_least_one_product));
        } else if (type.equals("20")) {
            ToastUtils.showToast(mContext.getString(R.string.title_sales_ticket) + mContext.getString(R.string.at_least_one_product));
        } else if (type.equals("40")) {
            ToastUtils.showToast(mContext.getString(R.string.title_transfer_slip) + mContext.getString(R.string.at_least_one_product));
        }
    }

    /**
     * Caches the row's views; the constructor also turns off the system soft keyboard on the four
     * editable fields.
     */
    public class ViewHolderContent extends RecyclerView.ViewHolder {

        private TextView mAttributeName;
        private EditText mCount;
        private EditText mPrice;
        private TextView mUint;
        private LinearLayout mRelItem;
        private TextView mQty;
        private EditText mBatchCount;
        private EditText mBatchPrice;
        private LinearLayout mLLBatch;

        public ViewHolderContent(View view) {
            super(view);
            mAttributeName = (TextView) view.findViewById(R.id.tv_attribute_name);
            mRelItem = (LinearLayout) view.findViewById(R.id.ll_item);
            mCount = (EditText) view.findViewById(R.id.tv_count);
            mPrice = (EditText) view.findViewById(R.id.tv_price);
            mBatchPrice = (EditText) view.findViewById(R.id.tv_batch_price);
            mBatchCount = (EditText) view.findViewById(R.id.tv_batch_count);
            mUint = (TextView) view.findViewById(R.id.tv_unit_percent);
            mQty = (TextView) view.findViewById(R.id.tv_qty);
            mLLBatch = (LinearLayout) view.findViewById(R.id.ll_batch);
            // So that only the custom keypad opened from the touch listeners appears for these
            // fields.
            hideSystemKeyboard(mPrice, mCount, mBatchCount, mBatchPrice);
        }
    }

    /**
     * For each field, sets the activity window's soft input mode to always hidden, then tries two
     * reflective calls that stop the field from showing the soft keyboard when it gains focus.
     */
    private void hideSystemKeyboard(EditText... mNumber) {

        for (EditText editText : mNumber) {

            ((BaseCardDeskActivity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // setShowSoftInputOnFocus is public on EditText from API 21; where getMethod
                // cannot find it, the exception is printed and the second name is still tried.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Method setSoftInputShownOnFocus;
                // Tried in its own try block, so whichever of the two methods exists on the
                // running platform takes effect; a missing method is only logged.
                setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
