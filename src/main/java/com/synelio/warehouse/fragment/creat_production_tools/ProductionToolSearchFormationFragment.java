/*
 * Lets the user search production tools by name, open a result on one of two pages, and long-press
 * a result to delete it. initView reads the owner list, sort order and show flag from the
 * arguments. onSearchKeyDown stores the keyword and posts a query, and onSuccess, keyed by request
 * code, fills the list and sets the click and long-press handlers. A delete is posted only when
 * the tool's real quantity is 0; otherwise a dialog explains why it can't be deleted. After a
 * delete response with code "0", the list is cleared and the last keyword is searched again
 * through httpDate, so a search must come before any delete.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索生产工具
 */

public class ProductionToolSearchFormationFragment extends BaseSearchFragment {
    private View mRootView;
    private ListView mListView;
    /**
     * Owner ids read from the "businessid" argument and sent as ownerUkidList in every query; its
     * first entry is the owner id for deletes and for the confirm page.
     */
    private List<String> businessid;
    private ChoiceOfToolsAdapter choiceOfToolsAdapter;
    private Bundle bundle;
    /**
     * Results of the latest search; long-press positions index into it, so it is replaced on every
     * successful search and cleared after a delete.
     */
    private List<ToolConceptNameAndQuantityOfRealObjectsBean> toolOfProductionlist;
    /**
     * Request codes passed to httpPost and matched in onSuccess to tell a delete response from a
     * search response.
     */
    private final int DELETE_TOOL_FUNCTION = 123456, SELECT_OUT_BOUND = 500;
    private MenuPopupWindow mMenuPopupWindow;
    /**
     * Category filter sent with every query; it starts as an empty list and this class adds
     * nothing to it.
     */
    private List<String> categoryUkids = new ArrayList<>();
    private String sort, mSort = "create_time desc";
    /**
     * searchValueview keeps the last keyword so the list can be reloaded after a delete; cardtype
     * is read from the arguments on each item click.
     */
    private String cardtype, searchValueview;
    /**
     * Flag from the caller: "informationCard" sends item clicks to the detail page, and any other
     * value sends them to the confirm page.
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
            // The caller must put a serializable List<String> under "businessid"; the unchecked
            // cast assumes that type.
            businessid = (List<String>) bundle.getSerializable("businessid");
            sort = bundle.getString("sort");
            show = bundle.getString("show");//跳转界面时，传入标记
        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // Remembered so the delete handler can repeat this exact search.
        this.searchValueview = searchValue;
        // Request body shape: {ownerUkidList, query: {abstractObjectName, categoryUkids, sort}}.
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkidList", businessid);//业务身份集合
        Map<String, Object> couserinfmap = new HashMap<>();
        couserinfmap.put("abstractObjectName", searchValue);//关键字
        couserinfmap.put("categoryUkids", categoryUkids);
        couserinfmap.put("sort", sort);
        map.put("query", couserinfmap);
        // The response comes back to onSuccess with what == SELECT_OUT_BOUND.
        httpPost("router/api?method=imAbstractObject.selectAbstractObjectNameQty&version=1.0.0", map, SELECT_OUT_BOUND, true, null);
    }

    /**
     * 网络请求查询
     *
     * @param businessid
     * @param categoryUkids
     * @param searchValue
     */
    private void httpDate(List<String> businessid, List<String> categoryUkids, String searchValue, String sort) {
        // Builds the same body as onSearchKeyDown from explicit arguments, so the list can be
        // reloaded after a delete without changing the stored keyword.
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkidList", businessid);//业务身份集合
        Map<String, Object> couserinfmap = new HashMap<>();
        couserinfmap.put("abstractObjectName", searchValue);//关键字
        couserinfmap.put("categoryUkids", categoryUkids);
        couserinfmap.put("sort", sort);
        map.put("query", couserinfmap);
        // This request differs from the one in onSearchKeyDown only in passing false as the fourth
        // argument.
        httpPost("router/api?method=imAbstractObject.selectAbstractObjectNameQty&version=1.0.0", map, SELECT_OUT_BOUND, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SELECT_OUT_BOUND:
                // Only a response with code "0" is parsed; any other code leaves the current list
                // and adapter as they are.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // getData() is turned back into JSON text and parsed as a list of result
                    // beans.
                    toolOfProductionlist = JSON.parseArray(commonClass.getData().toString(), ToolConceptNameAndQuantityOfRealObjectsBean.class);
                    // An empty result shows the empty-result view instead of building an adapter.
                    if (toolOfProductionlist != null && toolOfProductionlist.size() == 0) {
                        showEmptyResult("", false);
                    } else {
                        // Each search builds a new adapter, so the click and long-press listeners
                        // below are set again every time.
                        choiceOfToolsAdapter = new ChoiceOfToolsAdapter(mActivity, toolOfProductionlist);
                        mListView.setAdapter(choiceOfToolsAdapter);
                        choiceOfToolsAdapter.setOnItemClickListener(new ChoiceOfToolsAdapter.OnItemClickListener() {
                            @Override
                            public void ItemClickListener(int position, View v, ToolConceptNameAndQuantityOfRealObjectsBean data) {
                                if (show.equals("informationCard")) {

                                    Bundle bundle = new Bundle();
                                    // The id is a long; prefixing "" makes it a string, so 42
                                    // becomes "42".
                                    bundle.putString("abstractObjectUkid", "" + data.getAbstractObjectUkid());
                                    // The detail page gets the whole owner list and the real
                                    // quantity, while the confirm page below gets only the first
                                    // owner id and the name.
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
                        //长按事件
                        choiceOfToolsAdapter.setOnLongItemClickListener(new ChoiceOfToolsAdapter.OnLongItemClickListener() {


                            @Override
                            public void onLongItemClick(final int position, View view) {

                                // Builds a delete menu anchored to the pressed row, with 5 dp of
                                // vertical padding converted to pixels for this screen.
                                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity)
                                        .setIsDelete(true)
                                        .setView(view)
                                        .setPaddingVertical(ConvertUtils.dip2px(mActivity, 5))
                                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                                            @Override
                                            public void onDelete(View mView) {

                                                // Deletion is allowed only when the tool's real
                                                // quantity is 0. For example, a quantity of 3 shows
                                                // the cannot-delete dialog and posts nothing. The
                                                // captured position indexes the list as it stood
                                                // when the row was pressed.
                                                if (toolOfProductionlist.get(position).getProductionRealityQty() == 0) {
                                                    Map<String, Object> map = new HashMap<>();
                                                    map.put("abstractObjectUkid", toolOfProductionlist.get(position).getAbstractObjectUkid());
                                                    // The first owner id is sent as ownerId.
                                                    map.put("ownerId", businessid.get(0));
                                                    httpPost("router/api?method=item.deleteItemAndRelation&version=1.0.0", map, DELETE_TOOL_FUNCTION, true, null);
                                                } else {
                                                    showConfirmDialog();
                                                }


                                            }
                                        })
                                        .create();

                            }
                        });

                    }
                }
                break;
            case DELETE_TOOL_FUNCTION:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The old results are cleared before the reload; the new list arrives with the
                    // next search response.
                    toolOfProductionlist.clear();
                    // Reruns the last search with the same owners, categories and sort.
                    httpDate(businessid, categoryUkids, searchValueview, sort);
                }
                toast("" + getString(R.string.warehouse_deleted_btn));
                break;
        }
    }

    /**
     * Shows a one-button dialog saying the tool can't be deleted until it is emptied; the button
     * only dismisses the dialog.
     */
    private void showConfirmDialog() {
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(mActivity.getString(R.string.warehouse_unable_to_delete))
                .setOnlyTouchHide(true)
                .setOnlyConfirmContentText("" + getString(R.string.whouse_unable_to_delete_please_empty_the_device_first))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .createOnlyConfirm()
                .show();
    }

}
