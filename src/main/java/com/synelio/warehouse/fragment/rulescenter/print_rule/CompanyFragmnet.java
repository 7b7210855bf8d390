/*
 * Lets the user tick cargo owners from a list passed in the arguments and hands the selection
 * back. initView builds the list, restores earlier ticks from the "data" argument through
 * getEchoData, then records the ticked ids as a baseline. Each toggle in onChecked updates the
 * row's checked flag, mCheckedMap and the badge count, and records the new ids. The confirm button
 * rebuilds mCheckedMap from the checked rows, leaves and posts the map in a SelectedCompanyEvent;
 * the left button opens SelectedCompanyFragment and search opens SearchCompanyFragment with the
 * same map. Incoming SelectedCompanyEvents overwrite the ticks, and onBackPressed asks for
 * confirmation when the ticked ids differ from the baseline.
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
import com.synelio.warehouse.adapter.rulerscenter.print_rule.CompanyAdapter;
import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;
import com.synelio.warehouse.eventbus_event.rulescenter.SelectedCompanyEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页面:货主/库存
 */
public class CompanyFragmnet extends BaseTitleFragment implements CompanyAdapter.onCheckedListener {

    private ListView mLvChoosecompany;

    /**
     * Selected owners keyed by getItemOwnerUkid, in the order they were added; its size drives the
     * badge count and whether the confirm button is enabled, and it is what gets posted or passed
     * on to the other fragments.
     */
    private Map<String, PrintModelBean.ItemOwnersList> mCheckedMap = new LinkedHashMap<>();

    /**
     * Owner rows from the "itemOwnersLists" argument; each row's checked flag is the state the
     * list shows, and the confirm and left buttons rebuild mCheckedMap from these flags.
     */
    private List<PrintModelBean.ItemOwnersList> mData;

    private MergeAdapter mMergeAdapter;

    private CompanyAdapter companyAdapter;
    int mCurrentCount = 0;//当前选项框已选中的数量

    /**
     * Ids checked right after the echo, filled by the first getSelectedNum call and used by
     * onBackPressed as the baseline.
     */
    private ArrayList<String> selectedBeforeList;

    /**
     * Ids recorded after the first toggle. onBackPressed compares them with selectedBeforeList.
     */
    private ArrayList<String> selectedAfterList;

    /**
     * Chooses which list getSelectedNum fills. initView calls it once while true, after
     * getEchoData; onChecked sets it to false before every later call, and nothing here sets it
     * back.
     */
    private boolean isFirstGetSelected = true;//是否是第一次  获取当前页面选中数量
    private int mSelectedNum = 0;//当前选中数量


    public CompanyFragmnet() {
    }

    @Override
    public int getContentId() {
        return R.layout.choose_company;
    }

    @Override
    public void initView(View view) {
        selectedBeforeList = new ArrayList<>();
        selectedAfterList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = (List<PrintModelBean.ItemOwnersList>) getArguments().getSerializable("itemOwnersLists");
        }
        // With no rows the empty view is shown and the bottom bar is hidden, but the rest of the
        // set-up still runs.
        if (mData == null || mData.size() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(mActivity.getString(R.string.warehouse_no_company), false);
            mBaseBottomActionBar.setVisibility(View.INVISIBLE);
        } else {
            mBaseBottomActionBar.setVisibility(View.VISIBLE);
        }
        showSearch();

        mLvChoosecompany = (ListView) view.findViewById(R.id.choosecompany_lv);
        mMergeAdapter = new MergeAdapter();
        // A 10dp spacer row placed in the merge adapter ahead of the owner rows.
        TextView textView = new TextView(mActivity);
        textView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textView);
        // Row taps come back through onChecked, which treats the reported position as an index
        // into mData.
        companyAdapter = new CompanyAdapter(mActivity, mData, false);
        companyAdapter.setOnCheckedListener(this);
        mMergeAdapter.addAdapter(companyAdapter);
        mLvChoosecompany.setAdapter(mMergeAdapter);

        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                // Position 0 is the confirm button. The map is rebuilt from the checked flags in
                // mData rather than used as it stands, so it holds exactly the rows ticked now,
                // keyed by id, before it is posted as a SelectedCompanyEvent.
                switch (position) {
                    case 0:
                        popFragment();
                        if (mCheckedMap == null || mCheckedMap.size() == 0) {
                        } else {
                            mCheckedMap.clear();
                        }
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) != null) {
                                if (mData.get(i).isChecked()) {
                                    mCheckedMap.put(mData.get(i).getItemOwnerUkid(), mData.get(i));
                                }
                            }

                        }
                        EventBus.getDefault().post(new SelectedCompanyEvent(mCheckedMap));
                        break;
                }

            }

        }, mActivity.getString(R.string.warehouse_company_sure));
        mBaseBottomActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCount reads back the badge count; at zero the left button does nothing,
                // otherwise it rebuilds mCheckedMap the same way as confirm and opens
                // SelectedCompanyFragment with it under "data".
                if (mBaseBottomActionBar.getCount() == 0) {
                } else {
                    if (mCheckedMap == null || mCheckedMap.size() == 0) {
                    } else {
                        mCheckedMap.clear();
                    }
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i) != null) {
                            if (mData.get(i).isChecked()) {
                                mCheckedMap.put(mData.get(i).getItemOwnerUkid(), mData.get(i));
                            }
                        }

                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) mCheckedMap);
                    SelectedCompanyFragment selectedHandOrderFragment = new SelectedCompanyFragment();
                    selectedHandOrderFragment.setArguments(bundle);
                    pushFragment(selectedHandOrderFragment, true);
                }
            }
        });
        mBaseBottomActionBar.setImgStyle(1);
        // Confirm starts disabled; getEchoData, onChecked or an incoming event enables it once at
        // least one owner is selected.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        //获取已选数量，来控制小黑点的
        mBaseBottomActionBar.setCount(mCurrentCount);
        // Runs after the adapter and the bottom bar set up above; the snapshot follows it.
        getEchoData();
        // isFirstGetSelected is still true here, so the checked ids go to selectedBeforeList.
        getSelectedNum();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flips the tapped row's checked flag and mirrors it in mCheckedMap, then refreshes the list,
     * the after-edit id list, the badge and the confirm button. Example: with A and B selected,
     * tapping B unchecks it, removes B from the map, sets the badge to 1 and leaves confirm
     * enabled; tapping A next drops the count to 0 and disables confirm.
     */
    @Override
    public void onChecked(int position) {
        //先判断当前item选择状态
        //1. 如果已选,则移除,改变标记符
        //2. 未选，则加入，改变标记符
        if (mData.get(position).isChecked()) {
            if (mCheckedMap.containsKey(mData.get(position).getItemOwnerUkid())) {//取消选中
                mCheckedMap.remove(mData.get(position).getItemOwnerUkid());
            }
            mData.get(position).setChecked(false);
        } else {
            mData.get(position).setChecked(true);
            if (!mCheckedMap.containsKey(mData.get(position))) {//选中
                mCheckedMap.put(mData.get(position).getItemOwnerUkid(), mData.get(position));
            }
        }
        companyAdapter.notifyDataSetChanged();
        // From the first toggle on, getSelectedNum fills selectedAfterList, so selectedBeforeList
        // keeps the values recorded in initView.
        isFirstGetSelected = false;
        getSelectedNum();
        // The badge shows the size of the map, not mSelectedNum.
        int count = mCheckedMap.size();
        mBaseBottomActionBar.setCount(count);

        if (count == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }


    }


    @Override
    public void searchClick() {
        // Search gets the full row list and the current selection under the same keys this
        // fragment reads from its own arguments.
        SearchCompanyFragment searchCompanyFragment = new SearchCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemOwnersLists", (Serializable) mData);
        bundle.putSerializable("data", (Serializable) mCheckedMap);
        searchCompanyFragment.setArguments(bundle);
        pushFragment(searchCompanyFragment, true);
    }

    /**
     * Replaces the current selection with the map carried by the event, then re-derives each row's
     * checked flag by id and updates the badge and confirm button. It only acts while this
     * fragment, SearchCompanyFragment or SelectedCompanyFragment is on top, and it leaves
     * isFirstGetSelected and both id lists untouched, so onBackPressed does not compare against
     * these changes.
     */
    public void onEventMainThread(SelectedCompanyEvent event) {
        if (peekFragment() instanceof CompanyFragmnet
                || peekFragment() instanceof SearchCompanyFragment || peekFragment() instanceof SelectedCompanyFragment) {
            if (event != null && event.getmChooseBean() != null) {
                //执行清空操作
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                }
                mCheckedMap.clear();
                //把传递过来的数据赋值给mCheckedMap
                if (event.getmChooseBean() != null && event.getmChooseBean().size() > 0) {
                    mCheckedMap.putAll(event.getmChooseBean());
                }
                mBaseBottomActionBar.setCount(mCheckedMap.size());
                // With an empty map the rows stay unchecked as cleared above; otherwise each row
                // is checked exactly when its id is a key in the map.
                if (mCheckedMap.size() == 0) {
                    companyAdapter.notifyDataSetChanged();
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);

                    for (int j = 0; j < mData.size(); j++) {
                        if (mCheckedMap.containsKey(mData.get(j).getItemOwnerUkid())) {//选中公司
                            mData.get(j).setChecked(true);
                        } else {
                            mData.get(j).setChecked(false);
                        }
                    }
                    companyAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * Counts items whose checked flag is set and records their ids. The count and the list being
     * filled are reset first, so each call reflects only its own run.
     */
    private void getSelectedNum() {
        mSelectedNum = 0;
        if (selectedBeforeList != null && selectedAfterList != null) {
            // Example: rows A and C checked while isFirstGetSelected is true give mSelectedNum 2
            // and selectedBeforeList [A, C]; after a toggle the same ids would go to
            // selectedAfterList instead.
            if (isFirstGetSelected) {
                selectedBeforeList.clear();
            } else {
                selectedAfterList.clear();
            }
        }
        if (mData != null && mData.size() > 0) {
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j) != null) {
                        if (mData.get(j).isChecked()) {
                            mSelectedNum++;
                            if (isFirstGetSelected) {//回显勾选公司数据
                                selectedBeforeList.add(mData.get(j).getItemOwnerUkid());
                            } else {//编辑后勾选的公司数据
                                selectedAfterList.add(mData.get(j).getItemOwnerUkid());
                            }

                        }
                    }
                }
        }
    }

    /**
     * Restores ticks from the "data" argument map, keyed by owner id. Example: a map holding A and
     * C over rows A, B, C checks A and C, unchecks B, sets the badge to 2 and enables confirm; an
     * empty map unchecks every row and disables confirm. Without a "data" argument nothing
     * changes.
     */
    private void getEchoData() {//回显数据
        if (getArguments() != null) {
            if (getArguments().getSerializable("data") != null) {
                mCheckedMap.clear();

                //把传递过来的数据赋值给mCheckedMap
                mCheckedMap.putAll((Map<String, PrintModelBean.ItemOwnersList>) getArguments().getSerializable("data"));
                //获取已选数量，来控制小黑点的
                mCurrentCount = mCheckedMap.size();
                mBaseBottomActionBar.setCount(mCurrentCount);
                if (mCheckedMap.size() == 0) {//没有选中的公司
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    companyAdapter.notifyDataSetChanged();
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    //有选中的公司数据，将列表中的该数据选中
                    for (int i = 0; i < mData.size(); i++) {
                        if (mCheckedMap.containsKey(mData.get(i).getItemOwnerUkid())) {
                            mData.get(i).setChecked(true);
                        } else {
                            mData.get(i).setChecked(false);
                        }
                    }
                    companyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Re-applies mCheckedMap to the rows, badge and confirm button like getEchoData but reads no
     * arguments; with an empty map it only refreshes the list and leaves the rows' checked flags
     * as they are.
     */
    private void getPageEchoData() {//刷新页面数据

        mCurrentCount = mCheckedMap.size();
        mBaseBottomActionBar.setCount(mCurrentCount);
        if (mCheckedMap.size() == 0) {//没有选中的公司
            companyAdapter.notifyDataSetChanged();
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
            //有选中的公司数据，将列表中的该数据选中
            for (int i = 0; i < mData.size(); i++) {
                if (mCheckedMap.containsKey(mData.get(i).getItemOwnerUkid())) {
                    mData.get(i).setChecked(true);
                } else {
                    mData.get(i).setChecked(false);
                }
            }
            companyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_choose_company);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


    /**
     * 是否拦截返回按钮，默认不拦截
     */
    @Override
    protected boolean isBackReturn() {
        // Returning true makes the back button come to onBackPressed below instead of the default
        // handling.
        return true;
    }

    /**
     * 返回按钮被触发时的函数
     */
    @Override
    protected void onBackPressed() {

        // Leaves directly when no row was toggled. If the two id lists differ in size, or an
        // edited id is missing from the original list, it asks for confirmation first.
        if (selectedBeforeList == null || selectedAfterList == null || isFirstGetSelected) {
            // isFirstGetSelected still being true means onChecked never ran, so nothing was
            // toggled.
            popFragment();
        } else if (selectedBeforeList.size() != selectedAfterList.size()) {
            showConfirmDialog();
        } else {
            // Equal sizes: the lists match when every edited id is in the original. Example:
            // before [A, B], after [B, A] leaves without asking; before [A, B], after [A, C] shows
            // the dialog because C is new.
            for (int i = 0; i < selectedAfterList.size(); i++) {
                if (!selectedBeforeList.contains(selectedAfterList.get(i))) {
                    showConfirmDialog();
                    return;
                }
            }
            popFragment();
        }
    }

    /**
     * 弹出提示框并设置监听
     */
    private void showConfirmDialog() {
        // The cancel button only closes the dialog and keeps the page; the confirm button closes
        // it and leaves the page without posting a SelectedCompanyEvent.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();
                    }
                })
                .create().show();
    }
}
