/*
 * Lets the user search production tools by name and open a result, either on the tool's detail
 * page or on the confirm page, depending on the show flag passed by the caller. initView reads the
 * owners, sort order and flag from the arguments. onSearchKeyDown posts the name query, and
 * onSuccess fills the list with the parsed results and sets the click handler. There is no delete
 * action, so onSuccess handles only the search request code.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索生产工具
 */

public class ProductionToolSearchFragment extends BaseSearchFragment {
    private View mRootView;
    private ListView mListView;
    /**
     * Owner ids from the "businessid" argument; the whole list goes into every query, and its
     * first entry goes to the confirm page.
     */
    private List<String> businessid;
    private ChoiceOfToolsAdapter choiceOfToolsAdapter;
    private Bundle bundle;
    /**
     * Results of the latest search, replaced each time a response with code "0" arrives.
     */
    private List<ToolConceptNameAndQuantityOfRealObjectsBean> toolOfProductionlist;
    /**
     * Request code passed to httpPost and matched in onSuccess.
     */
    private final int  SELECT_OUT_BOUND = 500;
    /**
     * Category filter sent with every query; it starts as an empty list and this class adds
     * nothing to it.
     */
    private List<String> categoryUkids = new ArrayList<>();
    private String    sort ;
    private String cardtype;
    /**
     * "informationCard" sends item clicks to the detail page, and any other value sends them to
     * the confirm page.
     */
    private String show;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.warehouse_fragment_choose_shipper, null);
        return mRootView;
    }

    @Override
    public void initView() {
        this.setSearchHint(getString(R.string.warehouse_search_shengchan));
        setSaveHis(true);
        mListView = (ListView) mRootView.findViewById(R.id.lv_list);
        // Arguments are optional here; without them businessid, sort and show stay null.
        bundle = this.getArguments();
        if (bundle != null) {
            businessid = (List<String>) bundle.getSerializable("businessid");
            sort = bundle.getString("sort");
            show = bundle.getString("show");//跳转界面时，传入标记
        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // Request body shape: {ownerUkidList, query: {abstractObjectName, categoryUkids, sort}}.
        Map<String, Object> map = new HashMap<>();
            map.put("ownerUkidList", businessid);//业务身份集合
            Map<String, Object> couserinfmap = new HashMap<>();
            couserinfmap.put("abstractObjectName", searchValue);//关键字
            couserinfmap.put("categoryUkids", categoryUkids);
            couserinfmap.put("sort", sort);
            map.put("query", couserinfmap);
        // The result comes back to onSuccess with what == SELECT_OUT_BOUND; the keyword itself is
        // not stored.
        httpPost("router/api?method=imAbstractObject.selectAbstractObjectNameQty&version=1.0.0", map, SELECT_OUT_BOUND, true, null);
    }

        @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SELECT_OUT_BOUND:
                // Only a response with code "0" is parsed; other codes leave the current list and
                // adapter unchanged.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    toolOfProductionlist = JSON.parseArray(commonClass.getData().toString(), ToolConceptNameAndQuantityOfRealObjectsBean.class);
                    // An empty result shows the empty-result view instead of building an adapter.
                    if (toolOfProductionlist != null && toolOfProductionlist.size() == 0) {
                        showEmptyResult("", false);
                    } else {
                        // Each search builds a new adapter, so the click listener is set again
                        // every time.
                        choiceOfToolsAdapter = new ChoiceOfToolsAdapter(mActivity, toolOfProductionlist);
                        mListView.setAdapter(choiceOfToolsAdapter);
                        choiceOfToolsAdapter.setOnItemClickListener(new ChoiceOfToolsAdapter.OnItemClickListener() {
                            @Override
                            public void ItemClickListener(int position, View v, ToolConceptNameAndQuantityOfRealObjectsBean data) {

                                if (show.equals("informationCard")) {

                                    Bundle bundle = new Bundle();
                                    // The long id becomes a string by prefixing "", so 42 becomes
                                    // "42".
                                    bundle.putString("abstractObjectUkid", "" + data.getAbstractObjectUkid());
                                    // The detail page gets the whole owner list and the real
                                    // quantity, while the confirm page below gets only the first
                                    // owner id, the card type and the name.
                                    bundle.putSerializable("ownerUkid", (Serializable) businessid);
                                    bundle.putInt("productionRealityQty", data.getProductionRealityQty());
                                    DetailsOfProductionToolssFragment detailsOfProductionToolssFragment
                                            = new DetailsOfProductionToolssFragment();
                                    detailsOfProductionToolssFragment.setArguments(bundle);
                                    pushFragment(detailsOfProductionToolssFragment, true);
                                } else {

                                    // cardtype is read from the arguments only at click time and
                                    // passed on unchanged.
                                    cardtype = getArguments().getString("cardtype");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("abstractObjectUkid", "" + data.getAbstractObjectUkid());
                                    bundle.putString("ownerUkid", businessid.get(0));
                                    bundle.putString("cardtype", cardtype);
                                    bundle.putString("abstractObjectName", data.getAbstractObjectName());
                                    ModifyProductionToolsToConfirmPageFragment modifyProductionToolsToConfirmPageFragment
                                            = new ModifyProductionToolsToConfirmPageFragment();
                                    modifyProductionToolsToConfirmPageFragment.setArguments(bundle);
                                    pushFragment(modifyProductionToolsToConfirmPageFragment, true);

                                }


                            }
                        });
                    }
                }
                break;

        }
    }
}
