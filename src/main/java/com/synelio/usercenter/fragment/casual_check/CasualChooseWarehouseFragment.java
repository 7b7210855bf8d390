/*
 * Lets the user tick warehouses, grouped by organization, and hands the chosen set back through
 * EventBus. The arguments supply the owner ids to query and the ids already chosen, and those ids
 * seed warehouseList. requestDatas posts the owner ids with the type H_STOCK, and onSuccess fills
 * the outer list with the parsed groups. Each outer row builds a nested list whose ticks are
 * worked out from warehouseList, and tapping a nested row adds to or removes from that shared
 * list. The button pops this screen and posts a CheckedWarehouseEvent carrying the selection.
 */
package com.synelio.usercenter.fragment.casual_check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.casual_check.CasualChooseWarehouseBean;
import com.synelio.usercenter.eventbus_event.CheckedWarehouseEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择仓库
 */

public class CasualChooseWarehouseFragment extends BaseTitleFragment {

    private Button btn;
    /**
     * Request code given to httpPost in requestDatas and matched again in onSuccess.
     */
    private static final int WAREHOUSE_LIST = 1;

    private RecyclerView recyclerView;
    /**
     * Outer adapter, one row per organization group, each row holding its own nested warehouse
     * list.
     */
    private BaseQuickAdapter<CasualChooseWarehouseBean, BaseViewHolder> Cadapter;
    /**
     * Owner ids taken from the arguments and sent as ownerUkidList in the request.
     */
    private ArrayList<String> mBusinessId = new ArrayList<>();
    List<CasualChooseWarehouseBean> casualChooseWarehouseBeanList = new ArrayList<>();
    /**
     * Current selection, shared by every nested adapter and by the confirm button; entries are
     * compared only by abstractObjectUkid, ignoring case.
     */
    private List<CasualChooseWarehouseBean.ImAbstractObjectListBean> warehouseList = new ArrayList<>();
    private ArrayList<String> warehouseIdList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_casual_choose_warehouse;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // Both lists must be in the arguments under these keys; warehouseIdList is read straight
        // after without a null check.
        mBusinessId = bundle.getStringArrayList("businessId");
        warehouseIdList = bundle.getStringArrayList("warehouseIdList");
        if (warehouseIdList.size() > 0) {
            for (int i = 0; i < warehouseIdList.size(); i++) {
                // Seeded entries carry only the id, which is enough because every later lookup
                // matches on the id alone.
                CasualChooseWarehouseBean.ImAbstractObjectListBean stockListBean = new CasualChooseWarehouseBean.ImAbstractObjectListBean();
                stockListBean.setAbstractObjectUkid(warehouseIdList.get(i));
                warehouseList.add(stockListBean);
            }
        }

        btn = (Button) view.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CustomDeskDrawerSeriesFragment) Common.getInstance().getCustomDeskDrawerSeriesFragment()).popFragment();
                // The screen is popped first and the event is posted after, so the receiver gets
                // warehouseList as it stands at the moment of the tap.
                EventBus.getDefault().post(new CheckedWarehouseEvent(warehouseList));
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Cadapter = new BaseQuickAdapter<CasualChooseWarehouseBean, BaseViewHolder>(R.layout.item_choose_warehouse_casual) {
            @Override
            protected void convert(BaseViewHolder helper, CasualChooseWarehouseBean item) {
                // Recycled rows need the text cleared, so an empty name still sets "" rather than
                // leaving the old value.
                if (!TextUtils.isEmpty(item.getOrganizationName())) {
                    helper.setText(R.id.tv_ware_area_name, item.getOrganizationName() + "");
                } else {
                    helper.setText(R.id.tv_ware_area_name, "");
                }

                // The nested RecyclerView gets a new layout manager and adapter on every bind, so
                // ticks survive rebinding only through warehouseList.
                RecyclerView rv = (RecyclerView) helper.getView(R.id.rv);
                rv.setLayoutManager(new LinearLayoutManager(getContext()));
                if (item.getImAbstractObjectList() != null && item.getImAbstractObjectList().size() != 0) {

                    // Selected state for each inner position, rebuilt from warehouseList every
                    // time the outer row is bound.
                    final Map<Integer, Boolean> map = new HashMap<>();

                    final BaseQuickAdapter<CasualChooseWarehouseBean.ImAbstractObjectListBean, BaseViewHolder>
                            Kadapter = new BaseQuickAdapter<CasualChooseWarehouseBean.ImAbstractObjectListBean, BaseViewHolder>(R.layout.item_casual_warehouse_list) {
                        @Override
                        protected void convert(BaseViewHolder helper, CasualChooseWarehouseBean.ImAbstractObjectListBean item) {
                            if (!TextUtils.isEmpty(item.getName())) {
                                helper.setText(R.id.tv, item.getName() + "");
                            } else {
                                helper.setText(R.id.tv, "");
                            }
                            // In BaseViewHolder the setGone flag means visible, so R.id.view is
                            // hidden on the last nested row and shown on the others; with 3 items
                            // only position 2 hides it.
                            if (helper.getLayoutPosition() == mData.size() - 1) {
                                helper.setGone(R.id.view, false);
                            } else {
                                helper.setGone(R.id.view, true);
                            }
                            ImageView mImageView_left = helper.getView(R.id.iv_left);

                            // Reads the tick by layout position; the map holds an entry for every
                            // index because it is filled before setNewData is called.
                            if (map.get(helper.getLayoutPosition())) {
                                mImageView_left.setImageResource(com.synelio.common.R.drawable.selected);
                            } else {
                                mImageView_left.setImageResource(com.synelio.common.R.drawable.unselected);
                            }
                        }
                    };
                    rv.setAdapter(Kadapter);
                    // For each nested item, scan the selection and stop at the first id match
                    // (true), otherwise leave false; e.g. items [A, B] with selection [b] give {0:
                    // false, 1: true}.
                    for (int i = 0; i < item.getImAbstractObjectList().size(); i++) {
                        if (warehouseList.size() > 0) {
                            for (int j = 0; j < warehouseList.size(); j++) {
                                if (item.getImAbstractObjectList().get(i).getAbstractObjectUkid().equalsIgnoreCase(warehouseList.get(j).getAbstractObjectUkid())) {
                                    map.put(i, true);
                                    break;
                                }
                                map.put(i, false);

                            }
                        } else {
                            map.put(i, false);
                        }
                    }

                    // Data is set only after the map is complete, so convert always finds an
                    // entry.
                    Kadapter.setNewData(item.getImAbstractObjectList());

                    Kadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            CasualChooseWarehouseBean.ImAbstractObjectListBean stockListBean = (CasualChooseWarehouseBean.ImAbstractObjectListBean) adapter.getData().get(position);
                            // Tapping toggles the tick; deselecting removes every selection entry
                            // with that id, and i-- re-checks the slot that shifted down, so a
                            // selection [A, a] loses both entries.
                            if (map.get(position)) {
                                map.put(position, false);
                                for (int i = 0; i < warehouseList.size(); i++) {
                                    if (warehouseList.get(i).getAbstractObjectUkid().equalsIgnoreCase(stockListBean.getAbstractObjectUkid())) {
                                        warehouseList.remove(i);
                                        i--;
                                    }
                                }
                                // Only the tapped row is redrawn so its icon matches the new map
                                // value.
                                adapter.notifyItemChanged(position);
                            } else {
                                map.put(position, true);
                                // Selecting appends the full bean from the server data, unlike the
                                // id-only beans seeded from the arguments.
                                warehouseList.add(stockListBean);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });


                } else {

                    // Groups with no warehouses still get an empty adapter, so a recycled row does
                    // not keep showing a previous group's warehouses.
                    BaseQuickAdapter<CasualChooseWarehouseBean.ImAbstractObjectListBean, BaseViewHolder>
                            Kadapter = new BaseQuickAdapter<CasualChooseWarehouseBean.ImAbstractObjectListBean, BaseViewHolder>(R.layout.item_casual_warehouse_list) {
                        @Override
                        protected void convert(BaseViewHolder helper, CasualChooseWarehouseBean.ImAbstractObjectListBean item) {
                            if (!TextUtils.isEmpty(item.getName())) {
                                helper.setText(R.id.tv, item.getName() + "");
                            } else {
                                helper.setText(R.id.tv, "");
                            }
                            if (helper.getLayoutPosition() == mData.size() - 1) {
                                helper.setGone(R.id.view, false);
                            } else {
                                helper.setGone(R.id.view, true);
                            }
                        }
                    };
                    rv.setAdapter(Kadapter);
                    Kadapter.setNewData(null);
                }

            }
        };
        recyclerView.setAdapter(Cadapter);


    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_choose_warehouse);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case WAREHOUSE_LIST:
                // Code "0" means success; any other code only shows the server message.
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    // The data array is parsed into groups; a null or empty result clears the list
                    // and shows the empty view.
                    casualChooseWarehouseBeanList = (ArrayList) JSONObject.parseArray(commonClass.getData().toString(),
                            CasualChooseWarehouseBean.class);
                    if (casualChooseWarehouseBeanList != null && casualChooseWarehouseBeanList.size() > 0) {
                        Cadapter.setNewData(casualChooseWarehouseBeanList);
                    } else {
                        Cadapter.setNewData(null);
                        showEmptyView();
                    }

                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        // The request body pairs the owner ids with a one-element type list holding H_STOCK.
        map.put("ownerUkidList", mBusinessId);
        List<String> list = new ArrayList<>();
        list.add("H_STOCK");
        map.put("typeList", list);
        httpPost("router/api?method=imAbstractObject.listAbstractObjectByOwnerUkidAndType&version=1.0.0", map, WAREHOUSE_LIST, false, "");
    }


    @Override
    protected boolean isBackReturn() {
        // Back is handled here; onBackPressed pops without posting an event, so the caller
        // receives no selection.
        return true;
    }

    @Override
    protected void onBackPressed() {
        ((CustomDeskDrawerSeriesFragment) Common.getInstance().getCustomDeskDrawerSeriesFragment()).popFragment();
    }
}
