/*
 * Lets the user search the service objects under the warehouse given by the "parentJobPointUkid"
 * argument and pick one shipper. A search key press sends one request filtered by name for up to
 * 99999 rows, with no paging or refresh. onSuccess builds a new ShipperAdapter over the parsed
 * list and marks the row whose business unit id matches the "businessUnitId" argument. Each
 * successful reply that has a list replaces the adapter. Tapping a row posts a ShipperEvent and
 * calls popFragment twice.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.ShipperAdapter;
import com.synelio.warehouse.bean.warehouseregistration.ShipperBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.ShipperEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SearchChooseShipperFragment extends BaseSearchFragment {

    private View mRootView;
    private ListView mListView;
    private String businessUnitId;//货主guid
    private String parentJobPointUkid;//仓库ukid
    private Bundle bundle;


    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity,R.layout.warehouse_fragment_choose_shipper,null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSearchHint(getString(R.string.warehouse_search_shipper));
        mListView = (ListView)mRootView.findViewById(R.id.lv_list);
        // Without arguments both ids stay null; then no row is pre-selected and the request
        // carries a null parentJobPointUkid.
        bundle = getArguments();
        if(null!= bundle){
            businessUnitId = bundle.getString("businessUnitId");
            parentJobPointUkid = bundle.getString("parentJobPointUkid");
        }
    }

    @Override
    public void onSearchKeyDown(String s) {

        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> baseQuery = new HashMap<String, String>();
        // Page and size are sent as strings inside baseQuery; a size of 99999 is meant to fetch
        // the whole result as one page.
        baseQuery.put("page", "1");
        baseQuery.put("size", "99999");
        map.put("parentJobPointUkid", parentJobPointUkid);
        map.put("name", s);
        map.put("baseQuery", baseQuery);
        httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, 0, true, "");
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        try {
            if(what == 0){
                // Only code "0" counts as success; any other code shows the server message as a
                // toast and leaves the list as it was.
                if(TextUtils.equals("0",commonClass.getCode())){
                    final ShipperBean shipperBean = JSON.parseObject(commonClass.getData().toString(), ShipperBean.class);
                    // A missing body or list shows the empty result, and the same null check skips
                    // the adapter block below.
                    if(null==shipperBean||null==shipperBean.getList()){
                        showEmptyResult("", false);
                    }else{
                        // Every row gets its selection from businessUnitId, true only on an exact
                        // id match.
                        if (!TextUtils.isEmpty(businessUnitId)) {
                            for (int i = 0; i < shipperBean.getList().size(); i++) {
                                shipperBean.getList().get(i).setSelect(businessUnitId.equals(shipperBean.getList().get(i).getBusinessUnitId()));
                            }
                        }
                    }
                    if(null!= shipperBean&&null!= shipperBean.getList()){
                        // A new adapter is built for each reply over the reply's own list, and the
                        // click listener below holds on to that same list.
                        final ShipperAdapter adapter = new ShipperAdapter(mActivity, shipperBean.getList());
                        mListView.setAdapter(adapter);

                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Marks the tapped row, posts it to ShipperEvent subscribers, then
                                // calls popFragment twice.
                                shipperBean.getList().get(position).setSelect(true);
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new ShipperEvent(shipperBean.getList().get(position)));
                                popFragment();
                                popFragment();
                            }
                        });
                    }

                }else{
                    toast(commonClass.getMsg());
                }

            }
        }catch(Exception e){
        }

    }
}
