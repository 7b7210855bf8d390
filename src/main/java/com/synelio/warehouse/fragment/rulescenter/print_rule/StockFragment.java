/*
 * Lets the user tick stocks from a list passed in the "stocksLists" argument and returns the
 * ticked ones in a SelectedHouseEvent. initView builds the list below a 10dp spacer, restores
 * ticks from the optional "data" map through getEchoData, then records the ticked ukids in
 * selectedBeforeList. Each tap in onChecked toggles one entry and keeps mCheckedMap (keyed by
 * stock organizer ukid), the bottom bar's count and the button state in step. It then rescans the
 * ticks into selectedAfterList. Back compares the two lists to decide whether to ask before
 * leaving, and the confirm button rebuilds the map from the entries' flags and posts it.
 */
package com.synelio.warehouse.fragment.rulescenter.print_rule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.print_rule.StockAdapter;
import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;
import com.synelio.warehouse.eventbus_event.rulescenter.SelectedHouseEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StockFragment extends BaseTitleFragment implements StockAdapter.onCheckedListener {

    /**
     * Full stock list from the arguments; the isChecked() flag on each entry is the selection that
     * the confirm button reads.
     */
    private List<PrintModelBean.StocksList> mData;
    private Map<String, PrintModelBean.StocksList> mCheckedMap = new LinkedHashMap<String, PrintModelBean.StocksList>();
    private ListView mLvChoosecompany;
    private MergeAdapter mMergeAdapter;
    private StockAdapter stockAdapter;
    /**
     * Ukids ticked when the page opened, filled once by getSelectedNum during initView.
     */
    private ArrayList<String> selectedBeforeList;
    /**
     * Ukids ticked after the latest tap, refilled by getSelectedNum on every onChecked.
     */
    private ArrayList<String> selectedAfterList;
    /**
     * True until the first tap, and it decides which of the two lists getSelectedNum fills.
     */
    private boolean isFirstGetSelected = true;
    /**
     * Count from the last getSelectedNum scan; the bottom bar text uses mCheckedMap.size()
     * instead.
     */
    private int mSelectedNum = 0;
    @Override
    public int getContentId() {
        return R.layout.choose_company;
    }

    @Override
    public void initView(View rootView) {
        selectedBeforeList = new ArrayList<>();
        selectedAfterList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = (List<PrintModelBean.StocksList>) getArguments().getSerializable("stocksLists");
        }
        //根据数据是否返回异常进行相关处理
        if(mData == null || mData.size() == 0){
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(mActivity.getString(R.string.warehouse_no_stock), false);
            mLoadingView.getEmptyImageView().setImageResource(R.drawable.no_ware);
            mBaseBottomActionBar.setVisibility(View.INVISIBLE);
        }else{
            mBaseBottomActionBar.setVisibility(View.VISIBLE);
        }
        mLvChoosecompany = (ListView) rootView.findViewById(R.id.choosecompany_lv);
        mMergeAdapter = new MergeAdapter();
        TextView tv = new TextView(mActivity);
        tv.setHeight(ConvertUtils.dip2px(mActivity, 10));
        tv.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(tv);
        // The adapter gets mData itself, and onChecked and getEchoData change the flags on those
        // same objects before notifying it.
        stockAdapter = new StockAdapter(mActivity, mData, false);
        stockAdapter.setOnCheckedListener(this);
        mMergeAdapter.addAdapter(stockAdapter);
        mLvChoosecompany.setAdapter(mMergeAdapter);
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            /**
             * 点击dialog
             */
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            /**
             * 底部按钮实现
             * @param position
             */
            @Override
            public void onPositionClick(int position) {
                // The map is rebuilt from the entries' flags rather than reused, so it holds
                // exactly the ticked entries, each under its ukid; entries that share a ukid
                // collapse into one, the later one winning.
                if (position == 0) {
                    popFragment();
                    if (null != mCheckedMap || (0 != mCheckedMap.size())) {
                        mCheckedMap.clear();
                    }
                    for (int i = 0; i < mData.size(); i++) {
                        if ((mData.get(i) != null) && (mData.get(i).isChecked())) {
                            mCheckedMap.put(mData.get(i).getStockOrganizerUkid(), mData.get(i));
                        }
                    }
                    EventBus.getDefault().post(new SelectedHouseEvent(mCheckedMap));
                }
            }
        }, mActivity.getString(R.string.warehouse_company_sure));
        mBaseBottomActionBar.setImgStyle(2);
        // The button stays disabled until getEchoData or a tap finds a selection; the count text
        // here is built from the still empty map, so it shows 0.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_stock_num), mCheckedMap.size()));
        // getEchoData has to run before getSelectedNum so that the opening snapshot in
        // selectedBeforeList includes the restored ticks.
        getEchoData();
        getSelectedNum();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Works on the entry at position in mData. After toggling the entry, it refreshes the count
     * text from the map and enables the confirm button only while the map has at least one entry.
     */
    @Override
    public void onChecked(int position) {
        if (mData.get(position).isChecked()) {
            //已经被选中,那么取消选择并且移除
            if (mCheckedMap.containsKey(mData.get(position).getStockOrganizerUkid())) {
                mCheckedMap.remove(mData.get(position).getStockOrganizerUkid());
            }
            //将checkbox置为false
            mData.get(position).setChecked(false);
        } else {
            //未被选中,将该checkbox置为true
            mData.get(position).setChecked(true);
            //并且添加进map中
            if (!mCheckedMap.containsKey(mData.get(position))) {
                mCheckedMap.put(mData.get(position).getStockOrganizerUkid(), mData.get(position));
            }
        }
        stockAdapter.notifyDataSetChanged();
        // Cleared after the snapshot taken in initView, so this scan fills selectedAfterList.
        isFirstGetSelected = false;
        getSelectedNum();
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_stock_num), mCheckedMap.size()));
        if(mCheckedMap.size()==0){
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }else{
            mBaseBottomActionBar.getBtn(0).setEnabled(true);

        }

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_choose_house);
    }

    /**
     * Counts stocks flagged isChecked() and records their ukids.
     */
    private void getSelectedNum() {
        // Clears the target list before the scan so it never keeps ukids from an earlier scan. For
        // example, ticking an unticked A gives [A], and unticking it again gives an empty list.
        mSelectedNum = 0;
        if (selectedBeforeList != null && selectedAfterList !=null) {
            if (isFirstGetSelected) {
                selectedBeforeList.clear();
            } else {
                selectedAfterList.clear();
            }
        }
        if ((mData != null) && (mData.size() > 0)) {
                for (int j = 0; j < mData.size(); j++) {
                    if ((mData.get(j) != null) && (mData.get(j).isChecked())) {
                        mSelectedNum++;
                        if (isFirstGetSelected) {
                            selectedBeforeList.add(mData.get(j).getStockOrganizerUkid());
                        } else {
                            selectedAfterList.add(mData.get(j).getStockOrganizerUkid());
                        }
                    }
                }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Pops at once when no stock was toggled. With equal sizes it asks first only when a
        // recorded ukid is missing from the before list. With unequal sizes it always asks first.
        if (selectedBeforeList == null || selectedAfterList == null || isFirstGetSelected) {
            popFragment();
        } else if (selectedBeforeList.size() == selectedAfterList.size()) {
            for (int i = 0; i < selectedAfterList.size(); i++) {
                if (!selectedBeforeList.contains(selectedAfterList.get(i))) {
                    showConfirmDialog();
                    return;
                }
            }
            popFragment();
        } else {
            showConfirmDialog();
        }
    }

    /**
     * The cancel button only dismisses, which keeps the user on this page. The confirm button
     * dismisses and pops without posting a SelectedHouseEvent.
     */
    private void showConfirmDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(final CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(final CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                        popFragment();
                    }
                }).create().show();
    }

    @Override
    public void onSuccess(CommonClass commonBean, int requestCode) {

    }

    /**
     * 获取上个页面的回显数据
     */
    private void getEchoData() {
        // Restores ticks from the ukid-keyed "data" map. Entries whose ukid is a key are ticked
        // and all others unticked, and the confirm button is enabled only when the map has
        // entries.
        if ((getArguments() != null) && (getArguments().getSerializable("data") != null)) {
            mCheckedMap.clear();
            mCheckedMap.putAll((Map<String, PrintModelBean.StocksList>) getArguments().getSerializable("data"));
            // Overwrites the 0 count set in initView with the size of the restored map.
            mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_stock_num), mCheckedMap.size()));
            // An empty map unticks every entry, so any flags already set on the passed-in entries
            // are cleared.
            if (mCheckedMap.size() == 0) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                }
                stockAdapter.notifyDataSetChanged();
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                for (int i = 0; i < mData.size(); i++) {
                    if (mCheckedMap.containsKey(mData.get(i).getStockOrganizerUkid())) {
                        mData.get(i).setChecked(true);
                    } else {
                        mData.get(i).setChecked(false);
                    }
                }
                stockAdapter.notifyDataSetChanged();
            }
        }
    }
}
