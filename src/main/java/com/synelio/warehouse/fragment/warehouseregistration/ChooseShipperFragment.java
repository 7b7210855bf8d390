/*
 * Loads in one request the service objects under the job point from the "parentJobPointUkid"
 * argument and lists them with the row matching "businessUnitId" marked. Tapping a row posts it in
 * a ShipperEvent and closes this screen. Replies come back to onSuccess as request 0; a code other
 * than "0" shows the server message as a toast. The search button opens
 * SearchChooseShipperFragment with the same arguments.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.ShipperAdapter;
import com.synelio.warehouse.bean.warehouseregistration.ShipperBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.ShipperEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ChooseShipperFragment extends BaseTitleFragment {
    private ListView mListView;
    /**
     * Both are read from the arguments in initView; businessUnitId picks the preselected row and
     * parentJobPointUkid scopes the query.
     */
    private String businessUnitId,parentJobPointUkid;
    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_choose_shipper;
    }

    @Override
    public void initView(View view) {
        showSearch();
        mListView = (ListView) view.findViewById(R.id.lv_list);
        // The whole bundle is kept so the search screen gets the same ids.
        bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            parentJobPointUkid = bundle.getString("parentJobPointUkid");
        }
    }

    /**
     * Receives posted events of any type; a matching-Wi-Fi event hides the no-network layout and
     * reloads, and a no-match event shows it.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
            requestDatas();
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> baseQuery = new HashMap<>();
        // Asks for page 1 with a size of 99999 and does no further paging, so the list holds only
        // what this one response returns.
        baseQuery.put("page", "1");
        baseQuery.put("size", "99999");
        map.put("parentJobPointUkid", parentJobPointUkid);
        map.put("name", "");
        map.put("baseQuery", baseQuery);
        httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0",
                map, 0, true, "");
    }

    @Override
    public void searchClick() {
        SearchChooseShipperFragment searchChooseShipperFragment = new SearchChooseShipperFragment();
        searchChooseShipperFragment.setArguments(bundle);
        pushFragment(searchChooseShipperFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_choose_shipper);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    final ShipperBean shipperBean = JSON.parseObject(commonClass.getData().toString(), ShipperBean.class);
                    // Selection is set only when an id was passed; each row is compared by
                    // businessUnitId, so every matching row is marked and the rest are cleared.
                    if (!TextUtils.isEmpty(businessUnitId) && shipperBean != null && shipperBean.getList() != null) {
                        for (int i = 0; i < shipperBean.getList().size(); i++) {
                            shipperBean.getList().get(i).setSelect(businessUnitId.equals(shipperBean.getList().get(i).getBusinessUnitId()));
                        }
                    }
                    if (shipperBean != null && shipperBean.getList() != null) {
                        // A new adapter and click listener are made on every successful response,
                        // replacing the earlier ones.
                        final ShipperAdapter adapter = new ShipperAdapter(mActivity, shipperBean.getList());
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped row is flagged and the whole row object goes out in
                                // the ShipperEvent before this screen pops.
                                shipperBean.getList().get(position).setSelect(true);
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new ShipperEvent(shipperBean.getList().get(position)));
                                popFragment();
                            }
                        });
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }
}
