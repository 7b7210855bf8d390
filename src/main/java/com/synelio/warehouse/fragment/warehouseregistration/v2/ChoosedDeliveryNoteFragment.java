/*
 * Shows the delivery notes chosen on an earlier page, passed in the arguments as "selectList", and
 * lets the user confirm them with the finish button. Confirming sends each note's number and ukid
 * to the delivery-status check, tagged 2. A success code of "0" pops back past the selection pages
 * and posts a DeliveryNoteEvent carrying the same list; any other code shows the server message.
 * The finish button starts enabled and is disabled whenever the list is found empty, either at
 * start or on a RefreshEvent.
 */
package com.synelio.warehouse.fragment.warehouseregistration.v2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.CheckSelectDeliveryNoteAdapter;
import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.DeliveryNoteEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChoosedDeliveryNoteFragment extends BaseTitleFragment {

    private ListView mListView;
    private CheckSelectDeliveryNoteAdapter checkSelectDeliveryNoteAdapter;
    /**
     * The same list object is handed to the adapter, read by requestData and posted in
     * DeliveryNoteEvent.
     */
    private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList;
    /**
     * Name of the page that opened this one; the value "SearchDeliveryNoteFragment" adds one more
     * pop on success.
     */
    private String fragment;

    @Override
    public int getContentId() {
        return R.layout.warehouse_choosed_delivery_note;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.list_view);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);

        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                requestData();
            }

            @Override
            public void clickListener(int position, Dialog noNetWorkDialog, View noWifiMatchLayout) {
            }
        }, getString(R.string.warehouse_finish));

        // Enabled by default; only an empty list turns it off below, and a null list leaves it on.
        mBaseBottomActionBar.getBtn(0).setEnabled(true);

        /**
         * 这个Fragment是带出库列表标识过来的
         * 带回来的参数是已经选中的列表
         */
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragment = bundle.getString("fragment");
            selectList = (ArrayList<DeliveryNoteBean.PaginationBean.ListBean>) bundle.getSerializable("selectList");
            if (selectList != null && selectList.isEmpty()) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }
            // On a first initView the adapter is still null and is built over selectList; if the
            // view is rebuilt, the existing adapter is kept and only refreshed.
            if (checkSelectDeliveryNoteAdapter != null) {
                checkSelectDeliveryNoteAdapter.notifyDataSetChanged();
            } else {
                checkSelectDeliveryNoteAdapter = new CheckSelectDeliveryNoteAdapter(mActivity, selectList);
            }
            mListView.setAdapter(checkSelectDeliveryNoteAdapter);
        }
    }

    public void onEventMainThread(Object event) {
        if (event instanceof RefreshEvent) {
            // Re-checks the same list the adapter shows; once it is empty the button is disabled,
            // and nothing in this class enables it again after initView.
            if (selectList != null && selectList.isEmpty()) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }

        }
    }

    private void requestData() {
        ArrayList<Map<String, Object>> data = new ArrayList<>();
        // One map per note, in list order, so two selected notes give a two-element array.
        for (int i = 0; i < selectList.size(); i++) {
            Map<String, Object> deliveryList = new HashMap<>();
            deliveryList.put("deliveryNo", selectList.get(i).getDeliveryNo());
            deliveryList.put("deliveryUkid", selectList.get(i).getDeliveryUkid());
            data.add(deliveryList);
        }
        httpPost("router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0", data, 2, true, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkSelectDeliveryNoteAdapter.dissPop();
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_review_choosed);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only tag 2, the delivery-status check sent by requestData, is handled here.
        if (what == 2) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                /** 现有出库主页 */
                popFragment();
                popFragment();
                //如果是搜索出库单过来
                if (!TextUtils.isEmpty(fragment) && fragment.equals("SearchDeliveryNoteFragment")) {
                    popFragment();
                }
                // Posted after the pops, with the same list that was sent to the server.
                EventBus.getDefault().post(new DeliveryNoteEvent(selectList));
            } else {
                toast(commonClass.getMsg());
            }
        }
    }
}
