/*
 * Shows one commodity as an editable list: a header row with its name, model and image, then one
 * row per SKU where the user toggles selection and enters a price and a quantity. Both
 * RecyclerView binding and user input write straight into the `ReleaseSettingRuleBean` passed to
 * the constructor, which the host reads back through `getReleaseSettingRuleBean` and
 * `isHasChange`. Price and count fields are edited only through the custom `VirtualKeyBoardView`
 * dialog, because each content holder suppresses the system keyboard. Text watchers clamp and
 * normalize input. Every selection toggle posts a `SettingRulesCountEvent` on EventBus with the
 * current number of selected SKUs.
 */
package com.synelio.contract.adapter.release_commodities;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.release_supply.ReleaseSettingRuleBean;
import com.synelio.contract.event.SettingRulesCountEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The adapter keeps no copy of the SKU data: adapter position 0 is the header, and adapter
 * position p (p ≥ 1) is `getPbRsItemInfos().get(p - 1)`.
 */
public class ReleaseSettingRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final ReleaseSettingRuleBean releaseSettingRuleBean;
    /**
     * View-type codes returned by `getItemViewType` and matched in `onCreateViewHolder`.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    /**
     * Becomes true on the first row click and is never reset here, so it records whether any
     * selection was toggled during this adapter's life.
     */
    private boolean hasChange = false;

    /**
     * The context must be a `BaseCardDeskActivity`, because every content holder casts it to reach
     * the window in `hideSystemKeyboard`; any other context throws ClassCastException when the
     * first SKU row is created.
     */
    public ReleaseSettingRuleAdapter(Context context, ReleaseSettingRuleBean bean) {
        this.mContext = context;
        this.releaseSettingRuleBean = bean;
    }


    /**
     * `getItemViewType` only ever yields the two codes handled here, so the final null return is
     * not reached by this adapter's own types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderHeader holderHeader;
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_release_setting_rule_header, parent, false);
            holderHeader = new ViewHolderHeader(view);
            return holderHeader;
        } else if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_release_setting_rule_content, parent, false);
            ViewHolderContent holderContent = new ViewHolderContent(view);
            return holderContent;
        }
        return null;
    }

    /**
     * Rebinds a recycled holder against the SKU at position - 1. The order matters: old watchers
     * are removed and new ones attached before the stored price and count are written back into
     * the fields, so those writes pass through the watchers that feed the bean.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).mBusinessName.setText("" + releaseSettingRuleBean.getName());
            ((ViewHolderHeader) holder).mMarque.setText(mContext.getString(R.string.contract_marque) + releaseSettingRuleBean.getMarque());
            ((ViewHolderHeader) holder).mQty.setVisibility(View.GONE);
            // The `name` field is concatenated onto an empty string, so a null `name` shows the
            // literal text "null". The quantity view is always hidden in this header.
            ImageloaderUtils.displayImg(releaseSettingRuleBean.getImg(), ((ViewHolderHeader) holder).mIcon, 115f, 115f, true);
        } else if (holder instanceof ViewHolderContent) {
            final List<ReleaseSettingRuleBean.PbRsItemInfosBean> skuList = releaseSettingRuleBean.getPbRsItemInfos();
            // Header occupies adapter position 0, hence the offset; e.g. adapter position 3 binds
            // `skuList.get(2)`.
            final ReleaseSettingRuleBean.PbRsItemInfosBean pbRsItemInfosBean = skuList.get(position - 1);


            // The view's tag holds the watcher attached on the previous bind. Removing it stops a
            // recycled field from writing into the SKU it showed before.
            if (((ViewHolderContent) holder).mPrice.getTag() instanceof TextWatcher) {
                ((ViewHolderContent) holder).mPrice.removeTextChangedListener((TextWatcher) ((ViewHolderContent) holder).mPrice.getTag());
            }

            // Filters typed price text in place and copies the result into the bean. Each
            // `s.delete` below re-enters `afterTextChanged` on the shortened text, so the trimming
            // repeats until the text passes.
            TextWatcher mPriceTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        //输入的长度是否超过限制.
                        try {
                            // `temp` is a snapshot taken before any deletion, so both checks below
                            // look at the original text even after the first one has edited `s`.
                            String temp = s.toString();

                            // Keeps at most two decimals: for "12.345", posDot is 2 and 6 - 2 - 1
                            // = 3 > 2, so the character at index 5 is removed, giving "12.34". A
                            // leading dot (posDot 0) skips this check.
                            int posDot = temp.indexOf(".");
                            if (posDot > 0) {
                                if (temp.length() - posDot - 1 > 2) {
                                    s.delete(posDot + 3, posDot + 4);
                                }
                            }

                            // Strips a leading zero unless it starts a decimal: "05" becomes "5",
                            // while "0.5" and a lone "0" stay.
                            if (temp.startsWith("0") && !temp.startsWith("0.")) {
                                if (temp.length() >= 2) {
                                    s.delete(0, 1);
                                }
                            }

                            // Values above 999999.99 are stored as "999999.99" with a toast, but
                            // the field's text is left as typed. The same capped value is stored
                            // when parsing fails, e.g. for a lone ".".
                            if (Double.parseDouble(s.toString()) > 999999.99) {
                                ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips));
                                pbRsItemInfosBean.setPrice("999999.99");
                            } else {
                                // Reads the field rather than `s`; both hold the same edited text
                                // at this point.
                                pbRsItemInfosBean.setPrice(((ViewHolderContent) holder).mPrice.getText().toString());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips));
                            pbRsItemInfosBean.setPrice("999999.99");
                        }
                    } else {
                        // Cleared text is stored as "0.00" rather than left empty.
                        pbRsItemInfosBean.setPrice("0.00");
                    }
                }
            };
            ((ViewHolderContent) holder).mPrice.addTextChangedListener(mPriceTextWatcher);
            ((ViewHolderContent) holder).mPrice.setTag(mPriceTextWatcher);

            // Same recycling guard as the price field: detach the watcher from the previous bind
            // before attaching a new one.
            if (((ViewHolderContent) holder).mCount.getTag() instanceof TextWatcher) {
                ((ViewHolderContent) holder).mCount.removeTextChangedListener((TextWatcher) ((ViewHolderContent) holder).mCount.getTag());
            }

            // Quantity counterpart of the price watcher: integers only, with a cap of 1000000.
            TextWatcher mCountTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (!TextUtils.isEmpty(s)) {
                        try {
                            // Any leading zero is dropped while more digits follow, so "007"
                            // shrinks to "07" and then, through the re-entered watcher, to "7".
                            if (s.toString().startsWith("0")) {
                                if (s.toString().length() >= 2) {
                                    s.delete(0, 1);
                                }
                            }

                            // Exactly 1000000 is accepted. Larger numbers are capped in the bean
                            // only, and text too long for an int, e.g. "99999999999", throws
                            // NumberFormatException and lands in the catch with the same cap.
                            if (Integer.parseInt(s.toString()) > 1000000) {
                                ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips));
                                pbRsItemInfosBean.setQty("1000000");
                            } else {
                                //如果不超过限定值,则返回当前结果
                                pbRsItemInfosBean.setQty(((ViewHolderContent) holder).mCount.getText().toString());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips));
                            pbRsItemInfosBean.setQty("1000000");
                        }

                    } else {
                        // Empty input is stored as "0".
                        pbRsItemInfosBean.setQty("0");
                    }
                }
            };
            ((ViewHolderContent) holder).mCount.addTextChangedListener(mCountTextWatcher);
            ((ViewHolderContent) holder).mCount.setTag(mCountTextWatcher);

            // Seeding the field triggers the price watcher just attached, so the stored value is
            // normalized and written back. A null price is shown and stored as "0.00".
            if (pbRsItemInfosBean.getPrice() != null) {
                ((ViewHolderContent) holder).mPrice.setText("" + pbRsItemInfosBean.getPrice());
            } else {
                ((ViewHolderContent) holder).mPrice.setText("0.00");
                pbRsItemInfosBean.setPrice("0.00");
            }

            // Seeding the count field likewise runs through the count watcher. A null quantity
            // becomes "0" in both the field and the bean.
            if (pbRsItemInfosBean.getQty() != null) {
                ((ViewHolderContent) holder).mCount.setText("" + pbRsItemInfosBean.getQty());
            } else {
                ((ViewHolderContent) holder).mCount.setText("0");
                pbRsItemInfosBean.setQty("0");
            }

            //当前sku已选，改变icon
            if ("1".equals(pbRsItemInfosBean.getSelectFlag())) {
                ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_selected);

                ((ViewHolderContent) holder).mPrice.setOnTouchListener(new View.OnTouchListener() {

                    // Holds the dialog returned by `showKeyboard` so that the confirm callback can
                    // dismiss that same dialog.
                    private Dialog dialog;

                    // Opens the custom decimal keypad on finger-up, and only while the SKU is
                    // still selected. It returns false so the EditText still receives the touch
                    // and handles focus and cursor itself.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP && "1".equals(pbRsItemInfosBean.getSelectFlag())) {
                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mPrice.getText().toString())) {
                                ((ViewHolderContent) holder).mPrice.setSelection(((ViewHolderContent) holder).mPrice.getText().toString().length());
                            }
                            // `VirtualKeyBoardView.FLOATNUMBER` requests the decimal keypad, while
                            // the count field below passes `NUMBER`.
                            dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.FLOATNUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    dialog.dismiss();
                                    if (!TextUtils.isEmpty(((ViewHolderContent) holder).mPrice.getText().toString())) {
                                        try {
                                            // On confirm the price is finalized: above 999999.99
                                            // it is replaced by "999999.99"; otherwise it is
                                            // formatted to two decimals, so "3.5" becomes "3.50"
                                            // and "3.456" becomes "3.46". Each `setText` also runs
                                            // the price watcher before the bean is set from the
                                            // final text.
                                            double parseDouble = Double.parseDouble(((ViewHolderContent) holder).mPrice.getText().toString());
                                            if (parseDouble > 999999.99) {
                                                ((ViewHolderContent) holder).mPrice.setText("999999.99");
                                            } else {
                                                DecimalFormat df1 = new DecimalFormat("0.00");
                                                String str = df1.format(parseDouble);
                                                ((ViewHolderContent) holder).mPrice.setText(str);
                                            }
                                            pbRsItemInfosBean.setPrice(((ViewHolderContent) holder).mPrice.getText().toString());
                                            ((ViewHolderContent) holder).mPrice.setSelection(((ViewHolderContent) holder).mPrice.getText().toString().length());
                                        } catch (Exception e) {
                                            ((ViewHolderContent) holder).mPrice.setText("999999.99");
                                            pbRsItemInfosBean.setPrice(((ViewHolderContent) holder).mPrice.getText().toString());
                                            ((ViewHolderContent) holder).mPrice.setSelection(((ViewHolderContent) holder).mPrice.getText().toString().length());
                                        }

                                    } else {
                                        // With an empty field this writes the stored price back to
                                        // itself, leaving the bean as it was. The watcher has
                                        // already stored "0.00" for the cleared text.
                                        pbRsItemInfosBean.setPrice(pbRsItemInfosBean.getPrice());
                                    }
                                }
                            });
                        }
                        // Returning false lets the normal touch handling continue after the keypad
                        // is shown.
                        return false;
                    }
                });

                ((ViewHolderContent) holder).mCount.setOnTouchListener(new View.OnTouchListener() {

                    // Per-listener dialog reference, used by the count confirm callback in the
                    // same way as in the price listener.
                    private Dialog dialog;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP && "1".equals(pbRsItemInfosBean.getSelectFlag())) {
                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mCount.getText().toString())) {
                                ((ViewHolderContent) holder).mCount.setSelection(((ViewHolderContent) holder).mCount.getText().toString().length());
                            }
                            dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    dialog.dismiss();
                                    if (!TextUtils.isEmpty(((ViewHolderContent) holder).mCount.getText().toString())) {
                                        try {
                                            // Rewrites the parsed integer to drop formatting, e.g.
                                            // "0012" becomes "12". Above 1000000, only the text is
                                            // set to "1000000"; the count watcher then stores that
                                            // value in the bean.
                                            int parseDouble = Integer.parseInt(((ViewHolderContent) holder).mCount.getText().toString());
                                            if (parseDouble > 1000000) {
                                                ((ViewHolderContent) holder).mCount.setText("1000000");
                                            } else {
                                                ((ViewHolderContent) holder).mCount.setText(parseDouble + "");
                                                pbRsItemInfosBean.setQty(((ViewHolderContent) holder).mCount.getText().toString());
                                            }
                                            ((ViewHolderContent) holder).mCount.setSelection(((ViewHolderContent) holder).mCount.getText().toString().length());
                                        } catch (Exception e) {
                                            ((ViewHolderContent) holder).mCount.setText("1000000");
                                            ((ViewHolderContent) holder).mCount.setSelection(((ViewHolderContent) holder).mCount.getText().toString().length());
                                        }
                                    } else {
                                        // An empty count leaves the bean's quantity as stored; the
                                        // watcher has already set it to "0".
                                        pbRsItemInfosBean.setQty(pbRsItemInfosBean.getQty());
                                    }
                                }
                            });
                        }
                        // Touch is not consumed, so the EditText keeps its own handling.
                        return false;
                    }
                });
            } else {
                //否则反之
                ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_default);
                ((ViewHolderContent) holder).mPrice.setOnTouchListener(null);
                ((ViewHolderContent) holder).mCount.setOnTouchListener(null);
            }

            //设置绑定监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the SKU between "1" (selected) and "0". A null flag counts as
                    // unselected, so the first click selects it. The keypad touch listeners are
                    // installed or removed to match, so unselected rows cannot be edited.
                    hasChange = true;
                    //点击之后选中／不选中
                    //将商品是否选中加入Bean,作为标志位（0：未选中 1：已选中）
                    pbRsItemInfosBean.setSelectFlag("1".equals(pbRsItemInfosBean.getSelectFlag()) ? "0" : "1");
                    //当前sku已选，改变icon
                    if ("1".equals(pbRsItemInfosBean.getSelectFlag())) {
                        ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_selected);
                        ((ViewHolderContent) holder).mPrice.setOnTouchListener(new View.OnTouchListener() {

                            // The listeners set here repeat the bind-time ones so that a row
                            // selected by a click becomes editable without a rebind.
                            private Dialog dialog;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP && "1".equals(pbRsItemInfosBean.getSelectFlag())) {
                                    if (!TextUtils.isEmpty(((ViewHolderContent) holder).mPrice.getText().toString())) {
                                        ((ViewHolderContent) holder).mPrice.setSelection(((ViewHolderContent) holder).mPrice.getText().toString().length());
                                    }

                                    dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.FLOATNUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            dialog.dismiss();
                                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mPrice.getText().toString())) {
                                                try {
                                                    double parseDouble = Double.parseDouble(((ViewHolderContent) holder).mPrice.getText().toString());
                                                    if (parseDouble > 999999.99) {
                                                        ((ViewHolderContent) holder).mPrice.setText("999999.99");
                                                    } else {
                                                        DecimalFormat df1 = new DecimalFormat("0.00");
                                                        String str = df1.format(parseDouble);
                                                        ((ViewHolderContent) holder).mPrice.setText(str);
                                                        // In this path the bean is set directly only when no
                                                        // cap applied. The capped and exception paths rely
                                                        // on the price watcher, which stores "999999.99"
                                                        // when the text is set.
                                                        pbRsItemInfosBean.setPrice(((ViewHolderContent) holder).mPrice.getText().toString());
                                                    }
                                                    ((ViewHolderContent) holder).mPrice.setSelection(((ViewHolderContent) holder).mPrice.getText().toString().length());
                                                } catch (Exception e) {
                                                    ((ViewHolderContent) holder).mPrice.setText("999999.99");
                                                    ((ViewHolderContent) holder).mPrice.setSelection(((ViewHolderContent) holder).mPrice.getText().toString().length());
                                                }

                                            } else {
                                                pbRsItemInfosBean.setPrice(pbRsItemInfosBean.getPrice());
                                            }
                                        }
                                    });
                                }
                                return false;
                            }
                        });

                        ((ViewHolderContent) holder).mCount.setOnTouchListener(new View.OnTouchListener() {

                            // Dialog holder for the count keypad opened from a row that was
                            // selected by a click.
                            private Dialog dialog;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP && "1".equals(pbRsItemInfosBean.getSelectFlag())) {
                                    if (!TextUtils.isEmpty(((ViewHolderContent) holder).mCount.getText().toString())) {
                                        ((ViewHolderContent) holder).mCount.setSelection(((ViewHolderContent) holder).mCount.getText().toString().length());
                                    }
                                    dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            dialog.dismiss();
                                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mCount.getText().toString())) {
                                                try {
                                                    int parseDouble = Integer.parseInt(((ViewHolderContent) holder).mCount.getText().toString());
                                                    if (parseDouble > 1000000) {
                                                        ((ViewHolderContent) holder).mCount.setText("1000000");
                                                    } else {
                                                        ((ViewHolderContent) holder).mCount.setText(parseDouble + "");
                                                        pbRsItemInfosBean.setQty(((ViewHolderContent) holder).mCount.getText().toString());
                                                    }
                                                    ((ViewHolderContent) holder).mCount.setSelection(((ViewHolderContent) holder).mCount.getText().toString().length());
                                                } catch (Exception e) {
                                                    ((ViewHolderContent) holder).mCount.setText("1000000");
                                                    ((ViewHolderContent) holder).mCount.setSelection(((ViewHolderContent) holder).mCount.getText().toString().length());
                                                }
                                            } else {
                                                pbRsItemInfosBean.setQty(pbRsItemInfosBean.getQty());
                                            }
                                        }
                                    });
                                }
                                return false;
                            }
                        });
                    }
                    //否则反之
                    else {
                        ((ViewHolderContent) holder).mPrice.setOnTouchListener(null);
                        ((ViewHolderContent) holder).mCount.setOnTouchListener(null);
                        ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_default);
                    }
                    // Recounts across the whole list rather than adjusting a running total, e.g.
                    // flags "1","0","1" post a count of 2.
                    int count = 0;
                    for (int i = 0; i < skuList.size(); i++) {
                        if ("1".equals(skuList.get(i).getSelectFlag())) {
                            count++;
                        }
                    }
                    // Listeners subscribed to `SettingRulesCountEvent` receive the new total after
                    // every toggle, including a toggle back to zero.
                    EventBus.getDefault().post(new SettingRulesCountEvent(count));
                }
            });


            //拼接SKU属性的value
            List<ReleaseSettingRuleBean.PbRsItemInfosBean.SkuAttributeListBean> skuAttributeList = pbRsItemInfosBean.getSkuAttributeList();
            // Joins the SKU attribute values with "/", e.g. "Red" and "XL" give "Red/XL". An empty
            // list gives empty text.
            StringBuilder sb = new StringBuilder();

            // The last value is appended without a trailing separator. A null list would throw
            // here, so each SKU must carry a list.
            for (int i = 0; i < skuAttributeList.size(); i++) {
                if (i == skuAttributeList.size() - 1) {
                    sb.append(skuAttributeList.get(i).getValue());
                } else {
                    sb.append(skuAttributeList.get(i).getValue()).append("/");
                }

            }
            ((ViewHolderContent) holder).mAttributeName.setText(sb.toString());
            ((ViewHolderContent) holder).mUint.setText(pbRsItemInfosBean.getUnitName().length() > 2 ? pbRsItemInfosBean.getUnitName().substring(0, 1) + "..." : pbRsItemInfosBean.getUnitName());
        }
    }

    /**
     * One extra row for the header. Nothing is shown, not even the header, when the bean or its
     * SKU list is null.
     */
    @Override
    public int getItemCount() {
        if (releaseSettingRuleBean != null && null != releaseSettingRuleBean.getPbRsItemInfos()) {
            return releaseSettingRuleBean.getPbRsItemInfos().size() + 1;
        }
        return 0;
    }

    /**
     * Only position 0 is the header; every other position maps to a SKU row.
     */
    @Override
    public int getItemViewType(int position) {
        return 0 == position ? ITEM_HEADER : ITEM_CONTENT;
    }

    /**
     * Lets the caller tell whether any SKU selection was toggled since this adapter was created.
     */
    public boolean isHasChange() {
        return hasChange;
    }

    /**
     * Returns the same bean instance that the watchers and click handlers edited in place,
     * carrying the current flags, prices and quantities.
     */
    public ReleaseSettingRuleBean getReleaseSettingRuleBean() {
        return releaseSettingRuleBean;
    }

    /**
     * Holds the header views. The quantity view is found here but hidden on every bind.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        private TextView mBusinessName;
        private TextView mMarque;
        private TextView mQty;
        private ImageView mIcon;

        public ViewHolderHeader(View view) {
            super(view);
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mMarque = (TextView) view.findViewById(R.id.tv_marque);
            mQty = (TextView) view.findViewById(R.id.tv_qty);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holds one SKU row. Both input fields are set up at creation to show no system keyboard and
     * to allow no long-press or text selection, so input comes only from the custom keypad.
     */
    public class ViewHolderContent extends RecyclerView.ViewHolder {

        private ImageView mArrow;
        private ImageView mSelectIcon;
        private TextView mAttributeName;
        private TextView mUint;
        private EditText mPrice;
        private EditText mCount;

        public ViewHolderContent(View view) {
            super(view);
            mArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            mSelectIcon = (ImageView) view.findViewById(R.id.iv_select_icon);
            mAttributeName = (TextView) view.findViewById(R.id.tv_attribute_name);
            mUint = (TextView) view.findViewById(R.id.tv_unit);
            mPrice = (EditText) view.findViewById(R.id.tv_price);
            mCount = (EditText) view.findViewById(R.id.tv_count);
            // Runs once per created holder, before any bind attaches listeners.
            hideSystemKeyboard(mPrice, mCount);
            // Disabling long-click and text selection removes the system selection actions on
            // these fields.
            mPrice.setLongClickable(false);
            mPrice.setTextIsSelectable(false);
            mCount.setLongClickable(false);
            mCount.setTextIsSelectable(false);
        }
    }

    /**
     * Suppresses the system soft keyboard for each given field. The window-level
     * `SOFT_INPUT_STATE_ALWAYS_HIDDEN` mode is set again on every loop pass, which is harmless.
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            ((BaseCardDeskActivity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Each setter is looked up by name through reflection and called with false. Each
            // lookup has its own catch, so a missing method is only logged and the other one is
            // still tried.
            Class<EditText> clazz = EditText.class;
            Method method;
            try {
                // `setShowSoftInputOnFocus(false)` stops focus from opening the system keyboard.
                method = clazz.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Second attempt under the name `setSoftInputShownOnFocus`, for a platform that
            // exposes the setter under that name.
            try {
                method = clazz.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
