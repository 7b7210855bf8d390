/*
 * Drives a RecyclerView that edits one product's specification rules. Position 0 is a summary
 * header, and each later position is one entry of the bean's getPbRsItemInfos list. Edits to a
 * row's selection flag, price, quantity mode and that mode's value are written straight into the
 * same bean, which getReleaseSettingRuleBean returns. Numeric fields get their input from a custom
 * keyboard dialog opened on touch, and the system keyboard is suppressed when content holders are
 * created. Choosing a mode in the header rewrites the mode of each row and rebinds everything;
 * choosing one in a row resets only that row; toggling a row posts the selected total on EventBus.
 */
package com.synelio.contract.adapter.selectbrand;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.ChoosePickBean;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.brandrelease.ReleaseGoodsSpecificationBean;
import com.synelio.contract.event.SettingRulesCountEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Explain 发布商品规格适配器
 */

public class ReleaseGoodsSpecificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, read strings, build dialogs and show toasts. hideSystemKeyboard
     * also casts it to BaseCardDeskActivity, so it must be that activity when content holders are
     * created.
     */
    private final Context mContext;
    /**
     * The one bean the adapter reads and changes in place. Header fields come from it, and each
     * content row is one element of its getPbRsItemInfos list. The field is final and never
     * replaced, so the object returned by getReleaseSettingRuleBean carries every edit made
     * through this adapter.
     */
    private final ReleaseGoodsSpecificationBean releaseSettingRuleBean;
    /**
     * View-type codes produced by getItemViewType and matched in onCreateViewHolder. Position 0
     * gets ITEM_HEADER and any other position gets ITEM_CONTENT.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    /**
     * The four mode labels in a fixed order. A label's index is the header's int mode (0 to 3),
     * and that index plus one, as a string "1" to "4", is a row's mode. Reordering the array
     * changes both mappings as well as the cases of the switch in onBindViewHolder.
     */
    private String[] items = {"不关联实际库存", "实际库存百分比", "实际库存固定增加", "实际库存固定减少"};
    /**
     * A list copy of the labels, filled in the constructor. Both pickers build their entries from
     * it, and the header looks up its label by the bean's int mode.
     */
    private final ArrayList<String> list;

    /**
     * Only stores the context and bean and copies the labels; nothing is inflated or bound until
     * RecyclerView asks for it. With a null bean getItemCount reports zero, so neither bind branch
     * runs.
     */
    public ReleaseGoodsSpecificationAdapter(Context mContext, ReleaseGoodsSpecificationBean releaseSettingRuleBean) {
        this.mContext = mContext;
        this.releaseSettingRuleBean = releaseSettingRuleBean;
        list = new ArrayList<>();
        Collections.addAll(list, items);
    }

    /**
     * Inflates the header layout for ITEM_HEADER and the content layout for ITEM_CONTENT, passing
     * the parent for layout parameters but not attaching, as RecyclerView requires. Any other type
     * would leave holder null, but getItemViewType produces only these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_release_setting_rule_header_modify, parent, false);
            holder = new ViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_release_setting_rule_content_modify, parent, false);
            holder = new ViewHolderContent(view);
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Holders are recycled, so both
     * branches reset every view and replace every listener on each call. A listener left over from
     * an earlier row would otherwise write into that row's bean.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).mBusinessName.setText("" + releaseSettingRuleBean.getName());
            // Price text follows these cases. With min "10.00" and max "25.00" it shows
            // "10.00-25.00". With both "10.00" it shows "10.00". With both null it shows "0.00",
            // and with only one present it shows that one.
            if (null != releaseSettingRuleBean.getMinPrice() && null != releaseSettingRuleBean.getMaxPrice()) {
                if (releaseSettingRuleBean.getMinPrice().equals(releaseSettingRuleBean.getMaxPrice())) {
                    ((ViewHolderHeader) holder).mPrice.setText(releaseSettingRuleBean.getMinPrice());
                } else {
                    ((ViewHolderHeader) holder).mPrice.setText(releaseSettingRuleBean.getMinPrice() + "-" + releaseSettingRuleBean.getMaxPrice());
                }
            } else if (null == releaseSettingRuleBean.getMinPrice() && null == releaseSettingRuleBean.getMaxPrice()) {
                ((ViewHolderHeader) holder).mPrice.setText("0.00");
            } else {
                ((ViewHolderHeader) holder).mPrice.setText(null != releaseSettingRuleBean.getMinPrice() ? releaseSettingRuleBean.getMinPrice() : releaseSettingRuleBean.getMaxPrice());
            }
            ((ViewHolderHeader) holder).mSelectionMode.setText(releaseSettingRuleBean.getPbQtyType() == -1 ? "请选择" : list.get(releaseSettingRuleBean.getPbQtyType()));
            ((ViewHolderHeader) holder).mLLPrice.setVisibility(View.VISIBLE);
            ((ViewHolderHeader) holder).mMarque.setText(mContext.getString(R.string.contract_marque) + " " + releaseSettingRuleBean.getMarque());
            ((ViewHolderHeader) holder).mQty.setVisibility(View.VISIBLE);
            ((ViewHolderHeader) holder).mIcon.setImageResource(R.drawable.load_pic);

            //选择模式
            ((ViewHolderHeader) holder).mSelectionMode.setOnClickListener(new View.OnClickListener() {
                // Each click builds fresh picker entries from the label list, with empty content.
                // It then opens ChoosePickerDialog titled with choose_mode and passes the header's
                // current label text as the selection.
                @Override
                public void onClick(View v) {
                    final ArrayList<ChoosePickBean> choosePickList = new ArrayList<ChoosePickBean>();
                    for (int i = 0; i < list.size(); i++) {
                        ChoosePickBean choosePickBean = new ChoosePickBean();
                        choosePickBean.setName(list.get(i));
                        choosePickBean.setContent("");
                        choosePickList.add(choosePickBean);
                    }

                    ChoosePickerDialog.Builder builder = new ChoosePickerDialog.Builder(mContext);
                    builder.setDataBean(choosePickList).setSelection(((ViewHolderHeader) holder).mSelectionMode.getText().toString().trim()).setTitle(mContext.getString(R.string.choose_mode))
                            .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                // Cancelling leaves the header label, the header mode and every
                                // row exactly as they were.
                                @Override
                                public void onCancel() {
                                }

                                // position indexes choosePickList and so also the label array; the
                                // first String argument is not used here.
                                @Override
                                public void onSelected(String sex, int position) {
                                    ((ViewHolderHeader) holder).mSelectionMode.setText(choosePickList.get(position).getName());
                                    // The header keeps the plain index (0 to 3), while rows keep
                                    // index plus one as a string. The header bind treats -1 as no
                                    // mode chosen and shows a placeholder label instead of
                                    // indexing the list.
                                    releaseSettingRuleBean.setPbQtyType(position);
                                    //初始化数据
                                    if (position == 0) { //不关联实际库存
                                        // Switching every row to mode index 0. Rows already of
                                        // type "1" keep QtyFix and ActualQtyFix. Every other
                                        // row loses all six quantity fields. Each row's type then
                                        // becomes the string position + 1, here "1".
                                        for (int i = 0; i < releaseSettingRuleBean.getPbRsItemInfos().size(); i++) {
                                            if ("1".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType())) {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyIncrement("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyIncrement("");
                                            } else {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyIncrement("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyIncrement("");
                                            }
                                            releaseSettingRuleBean.getPbRsItemInfos().get(i).setPbQtyType("" + (position + 1));
                                        }
                                        // Rebinding everything lets each row's switch show the
                                        // panel for its new type along with the emptied values.
                                        // Without it, rows would keep their old panels while the
                                        // bean already held the new type.
                                        notifyDataSetChanged();
                                    } else if (position == 1) { //实际库存百分比
                                        // Index 1: rows already of type "2" keep QtyPercent and
                                        // ActualQtyPercent and lose only the fixed and increment
                                        // fields. Any other row loses all six. For example, a "2"
                                        // row with QtyPercent "30" keeps 30, while a "1" row with
                                        // QtyFix "5" ends up empty.
                                        for (int i = 0; i < releaseSettingRuleBean.getPbRsItemInfos().size(); i++) {
                                            if (!"2".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType())) {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyIncrement("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyIncrement("");
                                            } else {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyIncrement("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyIncrement("");
                                            }
                                            releaseSettingRuleBean.getPbRsItemInfos().get(i).setPbQtyType("" + (position + 1));
                                        }
                                        notifyDataSetChanged();
                                    } else if (position == 2) { //实际库存固定增加

                                        // Index 2: only rows already of type "3" keep QtyIncrement
                                        // and ActualQtyIncrement. A "4" row is cleared completely
                                        // even though it stores its value in the same increment
                                        // fields.
                                        for (int i = 0; i < releaseSettingRuleBean.getPbRsItemInfos().size(); i++) {
                                            if (!"3".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType())) {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyIncrement("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyIncrement("");
                                            } else {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyPercent("");
                                            }
                                            releaseSettingRuleBean.getPbRsItemInfos().get(i).setPbQtyType("" + (position + 1));
                                        }
                                        notifyDataSetChanged();
                                    } else if (position == 3) { //实际库存固定减少
                                        // Index 3 mirrors index 2: only rows already of type "4"
                                        // keep their increment fields, and a "3" row's increment
                                        // is cleared.
                                        for (int i = 0; i < releaseSettingRuleBean.getPbRsItemInfos().size(); i++) {
                                            if (!"4".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType())) {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyIncrement("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyIncrement("");
                                            } else {
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setQtyPercent("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyFix("");
                                                releaseSettingRuleBean.getPbRsItemInfos().get(i).setActualQtyPercent("");
                                            }
                                            releaseSettingRuleBean.getPbRsItemInfos().get(i).setPbQtyType("" + (position + 1));
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                            }).create().show();
                }
            });
            // The placeholder image was set earlier in this bind, so a null image keeps it with
            // the fallback background. Otherwise the background turns white and ImageloaderUtils
            // loads the image at 115 by 115. An exception thrown by either call restores the
            // placeholder and the fallback background.
            if (releaseSettingRuleBean.getImg() != null) {
                try {
                    ((ViewHolderHeader) holder).mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageloaderUtils.displayImg(releaseSettingRuleBean.getImg(), ((ViewHolderHeader) holder).mIcon, 115.0F, 115.0F, true);
                } catch (Exception e) {
                    ((ViewHolderHeader) holder).mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                    ((ViewHolderHeader) holder).mIcon.setImageResource(R.drawable.load_pic);
                }
            } else {
                ((ViewHolderHeader) holder).mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                ((ViewHolderHeader) holder).mIcon.setImageResource(R.drawable.load_pic);
            }

        } else if (holder instanceof ViewHolderContent) {
            // This is the bean's own list, not a copy. The flag, price and quantity setters below
            // therefore change the data that getReleaseSettingRuleBean hands out.
            final List<ReleaseGoodsSpecificationBean.PbRsItemInfosBean> pbRsItemInfos = releaseSettingRuleBean.getPbRsItemInfos();
            // Subtracting one skips the header. With three items the positions 1, 2 and 3 map to
            // indices 0, 1 and 2, matching getItemCount's size plus one.
            final ReleaseGoodsSpecificationBean.PbRsItemInfosBean pbRsItemInfosBean = pbRsItemInfos.get(pos - 1);

            // The type is read once per bind. A later change from either picker shows up only when
            // notifyItemChanged or notifyDataSetChanged rebinds the row.
            final String pbQtyType = pbRsItemInfosBean.getPbQtyType();

            //发布对象标志 0否  1是
            if ("1".equals(pbRsItemInfosBean.getSelectFlag())) {
                ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_selected);
            } else {
                ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_default);
            }

            //是否选择对象
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // A tap flips SelectFlag between "1" and "0", and any value other than "1", null
                // included, becomes "1". The icon is updated directly, so the row is not rebound
                // and a half-typed field keeps its text.
                @Override
                public void onClick(View v) {
                    pbRsItemInfosBean.setSelectFlag("1".equals(pbRsItemInfosBean.getSelectFlag()) ? "0" : "1");
                    if ("1".equals(pbRsItemInfosBean.getSelectFlag())) {
                        ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_selected);
                    } else {
                        ((ViewHolderContent) holder).mSelectIcon.setImageResource(R.drawable.release_object_default);
                    }
                    // The count covers the whole list, not just the tapped row, so the event
                    // carries the absolute total. With flags "1", "0", "1", tapping the second row
                    // posts a SettingRulesCountEvent of 3 to the default EventBus.
                    int count = 0;
                    for (int i = 0; i < pbRsItemInfos.size(); i++) {
                        if ("1".equals(pbRsItemInfos.get(i).getSelectFlag())) {
                            count++;
                        }
                    }
                    EventBus.getDefault().post(new SettingRulesCountEvent(count));
                }
            });

            //销售价
            TextWatcher mPriceTextWatcher = ((ViewHolderContent) holder).mPrice.getTag() instanceof TextWatcher ? ((TextWatcher) ((ViewHolderContent) holder).mPrice.getTag()) : null;
            // The view's tag holds the watcher added on the previous bind of this holder. Removing
            // it stops the recycled field from still writing into the row it showed before, and
            // stops watchers from piling up on the view.
            if (null != mPriceTextWatcher) {
                ((ViewHolderContent) holder).mPrice.removeTextChangedListener(mPriceTextWatcher);
            }
            // The new watcher closes over this row's bean and holder, and the tag records it so
            // the next bind can remove it.
            mPriceTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Edits made to s inside this method re-enter it with the edited text before the
                // outer call goes on. The outer call keeps checking temp, which still holds the
                // original string.
                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        try {
                            String temp = s.toString();
                            // Two-decimal limit: posDot > 0 needs a digit before the dot, and a
                            // third digit after it deletes one character at posDot + 3. For
                            // "12.345", posDot is 2 and 6 - 2 - 1 = 3, so delete(5, 6) leaves
                            // "12.34". A leading "." has posDot 0 and is not trimmed.
                            int posDot = temp.indexOf(".");
                            if (posDot > 0) {
                                if (temp.length() - posDot - 1 > 2) {
                                    s.delete(posDot + 3, posDot + 4);
                                }
                            }
                            // A text starting with "0" but not "0." loses its character at index
                            // 1. "05" becomes "0". "007" becomes "07", and the re-entered call
                            // trims that to "0".
                            if (temp.startsWith("0")) {
                                if (!temp.startsWith("0.")) {
                                    if (temp.length() >= 2) {
                                        s.delete(1, 2);
                                    }
                                }
                            }
                            // A value above 999999.99 stores the cap "999999.99" while the field
                            // keeps the typed text. Otherwise the field text is stored as typed,
                            // for example "12.3" rather than "12.30"; formatting waits for the
                            // keyboard's confirm.
                            if (Double.parseDouble(s.toString()) > 999999.99) {
                                ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips));
                                pbRsItemInfosBean.setPrice("999999.99");
                            } else {
                                pbRsItemInfosBean.setPrice(((ViewHolderContent) holder).mPrice.getText().toString());
                            }
                        } catch (Exception e) {
                            // Text that still will not parse, such as a lone ".", lands here and
                            // also stores the cap.
                            ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips));
                            pbRsItemInfosBean.setPrice("999999.99");
                        }
                    } else {
                        // An emptied field stores "0.00" rather than empty text.
                        pbRsItemInfosBean.setPrice("0.00");
                    }
                }
            };
            ((ViewHolderContent) holder).mPrice.addTextChangedListener(mPriceTextWatcher);
            ((ViewHolderContent) holder).mPrice.setTag(mPriceTextWatcher);

            ((ViewHolderContent) holder).mPrice.setOnTouchListener(new View.OnTouchListener() {
                // Holds the keyboard dialog so its confirm callback can dismiss it. It is
                // reassigned on each ACTION_UP.
                private Dialog dialog;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This part runs for every touch event, before the action check. It moves the
                    // cursor to the end and clears a zero value such as "0.00" so typing starts
                    // fresh. Clearing fires the watcher, which stores "0.00" for the empty field.
                    if (!TextUtils.isEmpty(((ViewHolderContent) holder).mPrice.getText().toString())) {
                        ((ViewHolderContent) holder).mPrice.setSelection(((ViewHolderContent) holder).mPrice.getText().toString().length());
                        try {
                            if (Double.parseDouble(((ViewHolderContent) holder).mPrice.getText().toString().trim()) == 0) {
                                ((ViewHolderContent) holder).mPrice.setText("");
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                    // Only ACTION_UP opens the keyboard, so one tap opens one dialog instead of
                    // one for each DOWN or MOVE event. Returning false in both places leaves the
                    // touch to the EditText's own focus and cursor handling.
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }
                    dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.FLOATNUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            dialog.dismiss();
                            // On confirm a value above 999999.99 becomes the cap. Anything else is
                            // formatted with two decimals, so "12.5" becomes "12.50" and "7"
                            // becomes "7.00". The field text is then stored and the cursor moved
                            // to the end. Unparsable text is replaced by the cap, and an empty
                            // field leaves the stored price as the watcher last set it.
                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mPrice.getText().toString())) {
                                try {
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
                                pbRsItemInfosBean.setPrice(pbRsItemInfosBean.getPrice());
                            }
                        }
                    });
                    return false;
                }
            });


            //属性名
            List<ReleaseGoodsSpecificationBean.PbRsItemInfosBean.SkuAttributeListBean> skuAttributeList = pbRsItemInfosBean.getSkuAttributeList();
            // Joins the attribute values with "/" and no trailing slash. ["Red", "XL"] gives
            // "Red/XL", a single value gives just that value, and an empty list gives an empty
            // label.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < skuAttributeList.size(); i++) {
                if (i == skuAttributeList.size() - 1) {
                    sb.append(skuAttributeList.get(i).getValue());
                } else {
                    sb.append(skuAttributeList.get(i).getValue()).append("/");
                }
            }
            ((ViewHolderContent) holder).mAttributeName.setText(sb.toString());

            //模式
            ((ViewHolderContent) holder).mMode.setOnClickListener(new View.OnClickListener() {
                // The row picker offers the same labels as the header, but a choice affects this
                // row alone.
                @Override
                public void onClick(View v) {
                    final ArrayList<ChoosePickBean> choosePickList = new ArrayList<ChoosePickBean>();
                    for (int i = 0; i < list.size(); i++) {
                        ChoosePickBean choosePickBean = new ChoosePickBean();
                        choosePickBean.setName(list.get(i));
                        choosePickBean.setContent("");
                        choosePickList.add(choosePickBean);
                    }

                    ChoosePickerDialog.Builder builder = new ChoosePickerDialog.Builder(mContext);
                    builder.setDataBean(choosePickList).setSelection(((ViewHolderContent) holder).mMode.getText().toString().trim()).setTitle(mContext.getString(R.string.choose_mode))
                            .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSelected(String sex, int position) {
                                    ((ViewHolderContent) holder).mMode.setText(choosePickList.get(position).getName());
                                    // The row gets index plus one as its type, and all six
                                    // quantity fields are emptied whatever the old mode was, even
                                    // when the same mode is picked again. notifyItemChanged then
                                    // rebinds this row with the panel for its new type, using the
                                    // adapter position captured at bind time.
                                    pbRsItemInfosBean.setPbQtyType("" + (position + 1));
                                    pbRsItemInfosBean.setQtyFix("");
                                    pbRsItemInfosBean.setQtyPercent("");
                                    pbRsItemInfosBean.setQtyIncrement("");
                                    pbRsItemInfosBean.setActualQtyFix("");
                                    pbRsItemInfosBean.setActualQtyPercent("");
                                    pbRsItemInfosBean.setActualQtyIncrement("");
                                    notifyItemChanged(pos);
                                }
                            }).create().show();
                }
            });

            // A null price shows empty, a zero price shows "0.00", and anything else shows as
            // stored. The price watcher is already attached, so this setText runs it. A null price
            // therefore becomes "0.00" in the bean, and a price above 999999.99 is capped there. A
            // non-numeric price throws in the zero check, and the field keeps its previous text.
            try {
                if (null == pbRsItemInfosBean.getPrice()) {
                    ((ViewHolderContent) holder).mPrice.setText("");
                } else if (Double.parseDouble(pbRsItemInfosBean.getPrice()) == 0) {
                    ((ViewHolderContent) holder).mPrice.setText("0.00");
                } else {
                    ((ViewHolderContent) holder).mPrice.setText(pbRsItemInfosBean.getPrice());
                }
            } catch (Exception e) {
            }

            // Shows one of three panels: fixed value for "1", percentage for "2", and signed
            // increment for "3" and "4". A type outside "1" to "4" matches no case, so no panel
            // visibility or mode label is set on that bind.
            switch (pbQtyType) {
                case "1":
                    ((ViewHolderContent) holder).mFixedValue.setVisibility(View.VISIBLE);
                    ((ViewHolderContent) holder).mPercentValue.setVisibility(View.GONE);
                    ((ViewHolderContent) holder).mRelFixedModified.setVisibility(View.GONE);

                    // Shows QtyFix, with null shown as an empty field.
                    if (pbRsItemInfosBean.getQtyFix() == null) {
                        ((ViewHolderContent) holder).mEdtCount.setText("");
                    } else {
                        ((ViewHolderContent) holder).mEdtCount.setText(pbRsItemInfosBean.getQtyFix());
                    }

                    ((ViewHolderContent) holder).mEdtCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        // Gaining focus with a zero value clears the field. Empty or non-numeric
                        // text throws in parseDouble, and the catch ignores it.
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            try {
                                if (hasFocus) {
                                    if (Double.parseDouble(((ViewHolderContent) holder).mEdtCount.getText().toString().trim()) == 0) {
                                        ((ViewHolderContent) holder).mEdtCount.setText("");
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    ((ViewHolderContent) holder).mMode.setText("不关联实际库存");

                    //固定值
                    TextWatcher mCountTextWatcher = ((ViewHolderContent) holder).mEdtCount.getTag() instanceof TextWatcher ? ((TextWatcher) ((ViewHolderContent) holder).mEdtCount.getTag()) : null;
                    // The same tag-held watcher swap as the price field, applied to the
                    // fixed-count field.
                    if (null != mCountTextWatcher) {
                        ((ViewHolderContent) holder).mEdtCount.removeTextChangedListener(mCountTextWatcher);
                    }
                    mCountTextWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Whole numbers up to 10000000 are stored through int, so "007" is
                            // stored as "7" while the field still shows "007". Above that limit a
                            // toast appears and QtyFix keeps its earlier value. A non-integer such
                            // as "1.5", or one beyond the int range, fails to parse and also just
                            // toasts. An empty field stores "".
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    int i = Integer.parseInt(s.toString());
                                    if (i > 10000000) {
                                        ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                    } else {
                                        pbRsItemInfosBean.setQtyFix("" + i);
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                }
                            } else {
                                pbRsItemInfosBean.setQtyFix("");
                            }
                        }
                    };
                    ((ViewHolderContent) holder).mEdtCount.addTextChangedListener(mCountTextWatcher);
                    ((ViewHolderContent) holder).mEdtCount.setTag(mCountTextWatcher);

                    ((ViewHolderContent) holder).mEdtCount.setOnTouchListener(new View.OnTouchListener() {
                        private Dialog dialog;

                        // Unlike the price field, a touch here does not clear a zero value; the
                        // focus listener above does that.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mEdtCount.getText().toString())) {
                                ((ViewHolderContent) holder).mEdtCount.setSelection(((ViewHolderContent) holder).mEdtCount.getText().toString().length());
                            }
                            if (event.getAction() != MotionEvent.ACTION_UP) {
                                return false;
                            }
                            // Confirm uses a limit of 1000000, below the watcher's. Typing 5000000
                            // lets the watcher store QtyFix "5000000", but confirm only toasts and
                            // leaves ActualQtyFix unchanged. A value up to 1000000 is rewritten in
                            // normalised form and saved to both QtyFix and ActualQtyFix. An empty
                            // field does nothing beyond dismissing the dialog.
                            dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    dialog.dismiss();
                                    boolean empty = TextUtils.isEmpty(((ViewHolderContent) holder).mEdtCount.getText().toString());
                                    try {
                                        if (!empty) {
                                            int parseDouble = Integer.parseInt(((ViewHolderContent) holder).mEdtCount.getText().toString());
                                            if (parseDouble > 1000000) {
                                                ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                            } else {
                                                ((ViewHolderContent) holder).mEdtCount.setText("" + parseDouble);
                                                pbRsItemInfosBean.setQtyFix("" + parseDouble);
                                                pbRsItemInfosBean.setActualQtyFix("" + parseDouble);    //限制后的固定值，保存在实际库存里
                                            }
                                            ((ViewHolderContent) holder).mEdtCount.setSelection(((ViewHolderContent) holder).mEdtCount.getText().toString().length());
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                        ((ViewHolderContent) holder).mEdtCount.setSelection(((ViewHolderContent) holder).mEdtCount.getText().toString().length());
                                    }
                                }
                            });
                            return false;
                        }
                    });


                    ((ViewHolderContent) holder).mUnit.setText(pbRsItemInfosBean.getUnitName());
                    // This panel shows the full unit name. The percentage and increment panels cut
                    // names longer than two characters to their first character plus "...", so a
                    // three-character name keeps only its first character.
                    break;
                // Percentage panel: the fixed and increment panels are hidden, and the
                // actual-stock label formats the row's getQty into its text with %s.
                case "2":
                    ((ViewHolderContent) holder).mFixedValue.setVisibility(View.GONE);
                    ((ViewHolderContent) holder).mPercentValue.setVisibility(View.VISIBLE);
                    // Shows QtyPercent, with null shown as an empty field.
                    if (pbRsItemInfosBean.getQtyPercent() == null) {
                        ((ViewHolderContent) holder).mEdtCountPercent.setText("");
                    } else {
                        ((ViewHolderContent) holder).mEdtCountPercent.setText(pbRsItemInfosBean.getQtyPercent());
                    }

                    ((ViewHolderContent) holder).mRelFixedModified.setVisibility(View.GONE);

                    ((ViewHolderContent) holder).mMode.setText("实际库存百分比");
                    ((ViewHolderContent) holder).mActualQty.setText(String.format("实际库存(%s)", pbRsItemInfosBean.getQty()));

                    //百分比数值
                    TextWatcher mCountPercentTextWatcher = ((ViewHolderContent) holder).mEdtCountPercent.getTag() instanceof TextWatcher ? ((TextWatcher) ((ViewHolderContent) holder).mEdtCountPercent.getTag()) : null;
                    // Tag-held watcher swap for the percentage field, the same pattern as the
                    // other fields.
                    if (null != mCountPercentTextWatcher) {
                        ((ViewHolderContent) holder).mEdtCountPercent.removeTextChangedListener(mCountPercentTextWatcher);
                    }
                    mCountPercentTextWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Text is parsed as a double and then truncated, so "12.7" is stored as
                        // "12". Values from 0 to 100 are stored. Anything outside that range, or
                        // unparsable, shows a toast, clears the field and stores "0".
                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    int i = (int) Double.parseDouble(s.toString());
                                    // Clearing the field re-enters the watcher with empty text,
                                    // which stores "" first. The outer call then sets "0", so
                                    // "150" ends with an empty field and QtyPercent "0".
                                    if (i < 0) {
                                        ToastUtils.showToast("只能输入1-100的整数");
                                        ((ViewHolderContent) holder).mEdtCountPercent.setText("");
                                        pbRsItemInfosBean.setQtyPercent("0");
                                    } else if (i > 100) {
                                        ToastUtils.showToast("只能输入1-100的整数");
                                        ((ViewHolderContent) holder).mEdtCountPercent.setText("");
                                        pbRsItemInfosBean.setQtyPercent("0");
                                    } else {
                                        pbRsItemInfosBean.setQtyPercent("" + i);
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast("只能输入1-100的整数");
                                    ((ViewHolderContent) holder).mEdtCountPercent.setText("");
                                    pbRsItemInfosBean.setQtyPercent("0");
                                }
                            } else {
                                pbRsItemInfosBean.setQtyPercent("");
                            }
                        }
                    };
                    ((ViewHolderContent) holder).mEdtCountPercent.addTextChangedListener(mCountPercentTextWatcher);
                    ((ViewHolderContent) holder).mEdtCountPercent.setTag(mCountPercentTextWatcher);

                    ((ViewHolderContent) holder).mEdtCountPercent.setOnTouchListener(new View.OnTouchListener() {
                        private Dialog dialog;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only moves the cursor to the end. This field has no zero-clearing on
                            // touch or on focus.
                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mEdtCountPercent.getText().toString())) {
                                ((ViewHolderContent) holder).mEdtCountPercent.setSelection(((ViewHolderContent) holder).mEdtCountPercent.getText().toString().length());
                            }
                            if (event.getAction() != MotionEvent.ACTION_UP) {
                                return false;
                            }
                            // Confirm only dismisses the dialog and moves the cursor. The watcher
                            // has already stored the value, and nothing writes ActualQtyPercent
                            // here.
                            dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    dialog.dismiss();
                                    if (!TextUtils.isEmpty(((ViewHolderContent) holder).mEdtCountPercent.getText().toString())) {
                                        ((ViewHolderContent) holder).mEdtCountPercent.setSelection(((ViewHolderContent) holder).mEdtCountPercent.getText().toString().length());
                                    }

                                }
                            });
                            return false;
                        }
                    });


                    ((ViewHolderContent) holder).mUnitPercent.setText(pbRsItemInfosBean.getUnitName().length() > 2 ? pbRsItemInfosBean.getUnitName().substring(0, 1) + "..." : pbRsItemInfosBean.getUnitName());
                    break;
                // Increment panel with a "+" sign. Cases "3" and "4" share the same views and
                // store into the same QtyIncrement and ActualQtyIncrement fields, so only the row
                // type tells an increase from a decrease.
                case "3":
                    ((ViewHolderContent) holder).mFixedValue.setVisibility(View.GONE);
                    ((ViewHolderContent) holder).mPercentValue.setVisibility(View.GONE);
                    ((ViewHolderContent) holder).mRelFixedModified.setVisibility(View.VISIBLE);
                    ((ViewHolderContent) holder).mMode.setText("实际库存固定增加");
                    ((ViewHolderContent) holder).mSymbol.setText("+");
                    ((ViewHolderContent) holder).mActualQtyModified.setText(String.format("实际库存(%s)", pbRsItemInfosBean.getQty()));
                    // Shows QtyIncrement, with null shown as an empty field.
                    if (pbRsItemInfosBean.getQtyIncrement() == null) {
                        ((ViewHolderContent) holder).mOtherCount.setText("");
                    } else {
                        ((ViewHolderContent) holder).mOtherCount.setText(pbRsItemInfosBean.getQtyIncrement());
                    }

                    ((ViewHolderContent) holder).mOtherCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        // Gaining focus with a zero value clears the field; parse failures are
                        // ignored.
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            try {
                                if (hasFocus) {
                                    if (Double.parseDouble(((ViewHolderContent) holder).mOtherCount.getText().toString().trim()) == 0) {
                                        ((ViewHolderContent) holder).mOtherCount.setText("");
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    // Cases "3" and "4" both keep their watcher in this view's tag, so the one
                    // removed is whichever case bound the holder last.
                    TextWatcher motherCountTextWatcher = ((ViewHolderContent) holder).mOtherCount.getTag() instanceof TextWatcher ? ((TextWatcher) ((ViewHolderContent) holder).mOtherCount.getTag()) : null;
                    if (null != motherCountTextWatcher) {
                        ((ViewHolderContent) holder).mOtherCount.removeTextChangedListener(motherCountTextWatcher);
                    }
                    motherCountTextWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Whole numbers up to 10000000 are stored normalised through int. Unlike
                        // the fixed-count watcher, an out-of-range or unparsable entry clears the
                        // field and stores "". The clear re-enters this method with empty text,
                        // which stores "" as well.
                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    int i = Integer.parseInt(s.toString());
                                    if (i > 10000000) {
                                        ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                        ((ViewHolderContent) holder).mOtherCount.setText("");
                                        pbRsItemInfosBean.setQtyIncrement("");
                                    } else {
                                        pbRsItemInfosBean.setQtyIncrement("" + i);
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                    ((ViewHolderContent) holder).mOtherCount.setText("");
                                    pbRsItemInfosBean.setQtyIncrement("");
                                }
                            } else {
                                pbRsItemInfosBean.setQtyIncrement("");
                            }
                        }
                    };
                    ((ViewHolderContent) holder).mOtherCount.addTextChangedListener(motherCountTextWatcher);
                    ((ViewHolderContent) holder).mOtherCount.setTag(motherCountTextWatcher);

                    ((ViewHolderContent) holder).mOtherCount.setOnTouchListener(new View.OnTouchListener() {
                        private Dialog dialog;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mOtherCount.getText().toString())) {
                                ((ViewHolderContent) holder).mOtherCount.setSelection(((ViewHolderContent) holder).mOtherCount.getText().toString().length());
                            }
                            if (event.getAction() != MotionEvent.ACTION_UP) {
                                return false;
                            }
                            // Confirm caps at 1000000. A value within it is written back
                            // normalised and saved to QtyIncrement and ActualQtyIncrement. Typing
                            // 2000000 leaves the watcher's QtyIncrement "2000000" in place, but
                            // confirm only toasts and ActualQtyIncrement keeps its old value.
                            dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    dialog.dismiss();
                                    boolean empty = TextUtils.isEmpty(((ViewHolderContent) holder).mOtherCount.getText().toString());
                                    try {
                                        if (!empty) {
                                            int parseDouble = Integer.parseInt(((ViewHolderContent) holder).mOtherCount.getText().toString());
                                            if (parseDouble > 1000000) {
                                                ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                            } else {
                                                ((ViewHolderContent) holder).mOtherCount.setText("" + parseDouble);
                                                pbRsItemInfosBean.setQtyIncrement("" + parseDouble);
                                                pbRsItemInfosBean.setActualQtyIncrement("" + parseDouble);  //限制后的固定增加的值保存在实际库存里
                                            }

                                            ((ViewHolderContent) holder).mOtherCount.setSelection(((ViewHolderContent) holder).mOtherCount.getText().toString().length());
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                        ((ViewHolderContent) holder).mOtherCount.setSelection(((ViewHolderContent) holder).mOtherCount.getText().toString().length());
                                    }

                                }
                            });
                            return false;
                        }
                    });
                    ((ViewHolderContent) holder).mUnitModified.setText(pbRsItemInfosBean.getUnitName().length() > 2 ? pbRsItemInfosBean.getUnitName().substring(0, 1) + "..." : pbRsItemInfosBean.getUnitName());
                    break;
                // The same panel and fields as case "3"; only the "-" sign and the mode label
                // differ.
                case "4":
                    ((ViewHolderContent) holder).mFixedValue.setVisibility(View.GONE);
                    ((ViewHolderContent) holder).mPercentValue.setVisibility(View.GONE);
                    ((ViewHolderContent) holder).mRelFixedModified.setVisibility(View.VISIBLE);
                    ((ViewHolderContent) holder).mMode.setText("实际库存固定减少");
                    ((ViewHolderContent) holder).mSymbol.setText("-");
                    ((ViewHolderContent) holder).mActualQtyModified.setText(String.format("实际库存(%s)", pbRsItemInfosBean.getQty()));
                    // Shows QtyIncrement, with null shown as an empty field, as in case "3".
                    if (pbRsItemInfosBean.getQtyIncrement() == null) {
                        ((ViewHolderContent) holder).mOtherCount.setText("");
                    } else {
                        ((ViewHolderContent) holder).mOtherCount.setText(pbRsItemInfosBean.getQtyIncrement());
                    }

                    ((ViewHolderContent) holder).mOtherCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            try {
                                if (hasFocus) {
                                    if (Double.parseDouble(((ViewHolderContent) holder).mOtherCount.getText().toString().trim()) == 0) {
                                        ((ViewHolderContent) holder).mOtherCount.setText("");
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    // The same tag-held swap as case "3" on the shared increment field.
                    TextWatcher motherCountTextWatcher_ = ((ViewHolderContent) holder).mOtherCount.getTag() instanceof TextWatcher ? ((TextWatcher) ((ViewHolderContent) holder).mOtherCount.getTag()) : null;
                    if (null != motherCountTextWatcher_) {
                        ((ViewHolderContent) holder).mOtherCount.removeTextChangedListener(motherCountTextWatcher_);
                    }
                    motherCountTextWatcher_ = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // The same rules as the case "3" watcher: up to 10000000 is stored,
                        // anything else clears the field and stores "".
                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    int i = Integer.parseInt(s.toString());
                                    if (i > 10000000) {
                                        ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                        ((ViewHolderContent) holder).mOtherCount.setText("");
                                        pbRsItemInfosBean.setQtyIncrement("");
                                    } else {
                                        pbRsItemInfosBean.setQtyIncrement("" + i);
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                    ((ViewHolderContent) holder).mOtherCount.setText("");
                                    pbRsItemInfosBean.setQtyIncrement("");
                                }
                            } else {
                                pbRsItemInfosBean.setQtyIncrement("");
                            }
                        }
                    };
                    ((ViewHolderContent) holder).mOtherCount.addTextChangedListener(motherCountTextWatcher_);
                    ((ViewHolderContent) holder).mOtherCount.setTag(motherCountTextWatcher_);

                    ((ViewHolderContent) holder).mOtherCount.setOnTouchListener(new View.OnTouchListener() {
                        private Dialog dialog;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!TextUtils.isEmpty(((ViewHolderContent) holder).mOtherCount.getText().toString())) {
                                ((ViewHolderContent) holder).mOtherCount.setSelection(((ViewHolderContent) holder).mOtherCount.getText().toString().length());
                            }
                            if (event.getAction() != MotionEvent.ACTION_UP) {
                                return false;
                            }
                            // Confirm follows case "3": values up to 1000000 go to both increment
                            // fields, larger ones only show a toast.
                            dialog = KeyboardUtil.showKeyboard(mContext, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    dialog.dismiss();
                                    boolean empty = TextUtils.isEmpty(((ViewHolderContent) holder).mOtherCount.getText().toString());
                                    try {
                                        if (!empty) {
                                            int parseDouble = Integer.parseInt(((ViewHolderContent) holder).mOtherCount.getText().toString());
                                            if (parseDouble > 1000000) {
                                                ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                            } else {
                                                ((ViewHolderContent) holder).mOtherCount.setText("" + parseDouble);
                                                pbRsItemInfosBean.setQtyIncrement("" + parseDouble);
                                                pbRsItemInfosBean.setActualQtyIncrement("" + parseDouble);  //限制后的固定减少的值保存在实际库存里
                                            }
                                            ((ViewHolderContent) holder).mOtherCount.setSelection(((ViewHolderContent) holder).mOtherCount.getText().toString().length());
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showToast(mContext.getString(R.string.out_of_range_tips_qty));
                                        ((ViewHolderContent) holder).mOtherCount.setSelection(((ViewHolderContent) holder).mOtherCount.getText().toString().length());
                                    }

                                }
                            });
                            return false;
                        }
                    });

                    ((ViewHolderContent) holder).mUnitModified.setText(pbRsItemInfosBean.getUnitName().length() > 2 ? pbRsItemInfosBean.getUnitName().substring(0, 1) + "..." : pbRsItemInfosBean.getUnitName());
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Returns zero, header included, when the bean or its list is null. Otherwise it returns
        // the row count plus one for the header, so four items give five positions.
        return releaseSettingRuleBean == null || releaseSettingRuleBean.getPbRsItemInfos() == null ? 0 : (releaseSettingRuleBean.getPbRsItemInfos().size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches the pos - 1 indexing in onBindViewHolder.
        if (position == 0) {
            return ITEM_HEADER;
        }
        return ITEM_CONTENT;
    }

    /**
     * Looks up the header's summary views once per holder. onBindViewHolder reads these private
     * fields directly, which an inner class permits.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        private TextView mBusinessName;
        private TextView mMarque;
        private TextView mQty;
        private TextView mPrice;
        private TextView mSelectionMode;
        private ImageView mIcon;
        private LinearLayout mLLPrice;

        public ViewHolderHeader(View view) {
            super(view);
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mMarque = (TextView) view.findViewById(R.id.tv_marque);
            mQty = (TextView) view.findViewById(R.id.tv_qty);
            mPrice = (TextView) view.findViewById(R.id.tv_price);
            mSelectionMode = (TextView) view.findViewById(R.id.tv_selection_mode);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mLLPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        }
    }

    /**
     * Holds the views of all three quantity panels, since each row layout contains all of them.
     * Binding toggles which panel is visible instead of inflating per type.
     */
    public class ViewHolderContent extends RecyclerView.ViewHolder {

        private ImageView mSelectIcon;
        private TextView mAttributeName;
        private EditText mPrice;
        private TextView mMode;
        private TextView mUnit;
        private LinearLayout mFixedValue;
        private EditText mEdtCount;
        private TextView mActualQty;
        private RelativeLayout mPercentValue;
        private TextView mUnitPercent;
        private EditText mEdtCountPercent;
        private RelativeLayout mRelFixedModified;
        private TextView mActualQtyModified;
        private TextView mSymbol;
        private TextView mUnitModified;
        private EditText mOtherCount;

        public ViewHolderContent(View view) {
            super(view);
            mSelectIcon = (ImageView) view.findViewById(R.id.iv_select_icon);
            mAttributeName = (TextView) view.findViewById(R.id.tv_attribute_name);
            mPrice = (EditText) view.findViewById(R.id.tv_price);
            mMode = (TextView) view.findViewById(R.id.tv_mode);
            mUnit = (TextView) view.findViewById(R.id.tv_unit);
            mFixedValue = (LinearLayout) view.findViewById(R.id.ll_fixed_value);
            mEdtCount = (EditText) view.findViewById(R.id.edt_count);
            mActualQty = (TextView) view.findViewById(R.id.tv_actual_qty);
            mPercentValue = (RelativeLayout) view.findViewById(R.id.rel_percent_value);
            mUnitPercent = (TextView) view.findViewById(R.id.tv_unit_percent);
            mEdtCountPercent = (EditText) view.findViewById(R.id.edt_count_percent);
            mRelFixedModified = (RelativeLayout) view.findViewById(R.id.rel_fixed_modified);
            mActualQtyModified = (TextView) view.findViewById(R.id.tv_actual_qty_modified);
            mSymbol = (TextView) view.findViewById(R.id.tv_symbol);
            mUnitModified = (TextView) view.findViewById(R.id.tv_unit_modified);
            mOtherCount = (EditText) view.findViewById(R.id.edt_other_count);

            // Runs once per holder, and holders are reused. Suppressing the system keyboard leaves
            // input to the custom keyboard opened by the touch listeners. Turning off long-click
            // and text selection stops the selection and paste actions that long-click and text
            // selection would otherwise offer.
            hideSystemKeyboard(mPrice, mEdtCount, mEdtCountPercent, mOtherCount);
            mPrice.setLongClickable(false);
            mPrice.setTextIsSelectable(false);
            mEdtCount.setLongClickable(false);
            mEdtCount.setTextIsSelectable(false);
            mEdtCountPercent.setLongClickable(false);
            mEdtCountPercent.setTextIsSelectable(false);
            mOtherCount.setLongClickable(false);
            mOtherCount.setTextIsSelectable(false);
        }
    }


    /**
     * For each field it sets the host window to keep the soft keyboard hidden, which is the same
     * window setting each time. It then calls a boolean setter by reflection with false, trying
     * two method names. mContext must be a BaseCardDeskActivity, otherwise the cast throws
     * ClassCastException.
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            ((BaseCardDeskActivity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod finds public methods, inherited ones included, so a method declared on
                // TextView is found through EditText. A missing name throws NoSuchMethodException,
                // which is printed and ignored, so the second name is still tried.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The second name is tried on its own. If both lookups fail, the window's hidden
                // soft-input mode is the only suppression left.
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the same bean instance the adapter has been editing, so callers read the current
     * flags, prices, modes and quantities straight from it.
     */
    public ReleaseGoodsSpecificationBean getReleaseSettingRuleBean() {
        return releaseSettingRuleBean;
    }
}
