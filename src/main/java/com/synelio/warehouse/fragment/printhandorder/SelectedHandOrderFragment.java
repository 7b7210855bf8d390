/*
 * Shows the hand-over orders passed in as the "data" map and lets the user drop one by
 * long-pressing it. Tapping the bottom print button opens ChoosePrintDeviceFragmnet with the
 * remaining map. mCheckedMap holds the selection, and mData is the list of its values that the
 * adapter shows, rebuilt after every removal. Leaving the screen posts the map as a
 * SelectedOrderEvent so the previous screen can re-sync its ticks, and Wi-Fi events show or hide
 * the no-Wi-Fi layout.
 */
package com.synelio.warehouse.fragment.printhandorder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.printhandorder.PrintHandOrderListAdapter;
import com.synelio.warehouse.bean.printhandorder.PrintHandOrderListBean;
import com.synelio.warehouse.eventbus_event.printorder.SelectedOrderEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectedHandOrderFragment extends BaseTitleFragment {

    private ListView orderSelectedListView;
    private PrintHandOrderListAdapter printHandOrderListAdapter;
    private MenuPopupWindow mMenuPopupWindow;

    private String mBusinessId;  // 业务类型ID

    /**
     * The LinkedHashMap keeps insertion order, so list position i matches the i-th entry of
     * convertMapToList.
     */
    private Map<String, PrintHandOrderListBean.HandOverBean> mCheckedMap = new LinkedHashMap<String, PrintHandOrderListBean.HandOverBean>();
    /**
     * Shares its instance with the adapter, so it is cleared and refilled rather than reassigned.
     */
    private List<PrintHandOrderListBean.HandOverBean> mData = new ArrayList<>();


    @Override
    public int getContentId() {
        return R.layout.warehouse_handorder_selected_list;
    }

    @Override
    public void initView(View view) {

        // 取出参数
        if ((getArguments() != null)) {
            mBusinessId = getArguments().getString("businessId");
        }

        // 初始化ListView
        orderSelectedListView = (ListView) findView(view, R.id.order_selected_lv);
        // The bar is set up before the empty check, so it is visible even when nothing was
        // selected.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                //actionBar点击打印按钮
                ChoosePrintDeviceFragmnet mChoosePrintDeviceFragmnet = new ChoosePrintDeviceFragmnet();
                Bundle bundle = new Bundle();
                // Passes the current selection map as "data", together with businessId, to the
                // device chooser.
                bundle.putSerializable("data", (Serializable) mCheckedMap);
                bundle.putString("businessId", mBusinessId);
                mChoosePrintDeviceFragmnet.setArguments(bundle);
                pushFragment(mChoosePrintDeviceFragmnet, true);
            }
        }, "打印");

        //取参进行首页数据初始化
        if ((getArguments() != null) && (getArguments().getSerializable("data") != null)) {
            // With an empty map the empty view is shown and the method returns, so no adapter or
            // long-press handler is set up; without a "data" argument this block is skipped and an
            // empty list is built below.
            mCheckedMap.clear();
            mCheckedMap.putAll((Map<String, PrintHandOrderListBean.HandOverBean>) getArguments().getSerializable("data"));
            if (mCheckedMap.isEmpty()) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
                return;
            }
        }

        mBaseBottomActionBar.setImgStyle(2);
        // Fills the warehouse_selected_num format with the count; e.g. three selected orders put 3
        // into the placeholder.
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_num), mCheckedMap.size()));
        mBaseBottomActionBar.setLeftViewEnable(true);
        mBaseBottomActionBar.getBtn(0).setEnabled(true);

        mData.clear();
        mData.addAll(convertMapToList(mCheckedMap));
        printHandOrderListAdapter = new PrintHandOrderListAdapter(mActivity, mData,true);
        // Check boxes are hidden here, so the only way to remove an order is the long-press menu.
        printHandOrderListAdapter.setCheckVisibile(false);
        orderSelectedListView.setAdapter(printHandOrderListAdapter);
        // 长按监听
        printHandOrderListAdapter.setOnLongItemClickListener(new PrintHandOrderListAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final int position, View view) {
                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity).setIsDelete(true)
                        .setView(view).setPaddingVertical(ConvertUtils.dip2px(mActivity, 35.0F))
                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                            @Override
                            public void onDelete(View v) {
                                // The key is read from a fresh list of the map, which has the same
                                // order as mData, so it matches the pressed row; e.g. position 1
                                // of keys [A, B, C] removes B.
                                String ukid = convertMapToList(mCheckedMap).get(position).getSwHandoverCodeUkid();
                                mCheckedMap.remove(ukid);
                                mData.clear();
                                mData.addAll(convertMapToList(mCheckedMap));
                                printHandOrderListAdapter.notifyDataSetChanged();

                                mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_num), mCheckedMap.size()));


                                // When the last order is removed, the empty view appears and the
                                // count label and print button are disabled, so an empty selection
                                // cannot be sent to printing.
                                if (mCheckedMap.isEmpty()) {
                                    mLoadingView.setVisibility(View.VISIBLE);
                                    mLoadingView.showEmptyView(false);
                                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                                    mBaseBottomActionBar.setImgStyle(2);
                                    mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_num), mCheckedMap.size()));
                                    mBaseBottomActionBar.setLeftViewEnable(false);
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                }

                            }
                        }).create();
            }
        });
    }

    /**
     * WIFI connected
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        this.mNoWifiMatchLayout.setVisibility(View.GONE);
    }

    /**
     * WIFI disconnected
     */
    public void onEventMainThread(NoWifiMatchEvent event) {
        this.mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 将map转成list
     */
    private List<PrintHandOrderListBean.HandOverBean> convertMapToList(Map<String, PrintHandOrderListBean.HandOverBean> mCheckedMap) {
        // Copies the map values in key iteration order, which for a LinkedHashMap is insertion
        // order; an empty map gives an empty list.
        List<PrintHandOrderListBean.HandOverBean> handoverList = new ArrayList<>();
        Iterator<?> iterator = mCheckedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            handoverList.add(mCheckedMap.get(key));
        }

        return handoverList;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Pops first, then posts the selection, which may now be smaller, so the search screen, if
        // it is on top, unticks the removed orders.
        popFragment();
        EventBus.getDefault().post(new SelectedOrderEvent(mCheckedMap));
    }

    @Override
    public void onSuccess(CommonClass response, int whichRequest) {

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_selected);
    }

}
