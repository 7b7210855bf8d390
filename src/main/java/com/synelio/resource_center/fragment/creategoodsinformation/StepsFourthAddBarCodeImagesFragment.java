/*
 * Builds an editable grid of SKUs for a new goods item from two attribute value lists passed in
 * the fragment arguments, with one group per value of the first attribute and one SKU per value of
 * the second inside each group. Tapping a SKU records its group and SKU index and opens a details
 * screen; the AddSkuEvent and DeleteSkuEvent handlers then update that same row, collect created
 * SKU ids in skuUkid and re-check whether Next may be enabled. Next posts the collected ids to
 * finish creation and opens a success screen. Back, after any change, asks for confirmation and
 * deletes the created SKUs before leaving. A second button posts to the import tool and opens the
 * import task screen.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.SkuListAdapter;
import com.synelio.resource_center.bean.goods.SkuDetailBean;
import com.synelio.resource_center.bean.goods.addSkuListBean;
import com.synelio.resource_center.common.WrapContentLinearLayoutManager;
import com.synelio.resource_center.eventbus_event.commodityinformation.AddSkuEvent;
import com.synelio.resource_center.eventbus_event.commodityinformation.DeleteSkuEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 创建规格[添加条码图]
 */

public class StepsFourthAddBarCodeImagesFragment extends BaseTitleFragment implements SkuListAdapter.OnItemclickListener {

    RecyclerView mRvContent;

    Button btToPc;
    Button btNext;

    /**
     * Request codes handed to httpPost and returned as the what argument of onSuccess, which
     * switches on them to handle each response.
     */
    public static final int ADD_SKULIST = 0x0001;
    public static final int GOTO_IMPORT_TOOL_INDEX = 0x0002;
    public static final int DELETE_SKU = 0x0003;

    private SkuListAdapter mAdapter;
    /**
     * Group and SKU index of the row last tapped, written in onItemClickListener and read by both
     * event handlers to find the row they update.
     */
    private int SpuPosition = -1;
    private int SkuPosition = -1;
    private String businessUnitId;
    private String operationUkid;
    private String attributeUkidOne;
    private String attributeUkidTwo;
    private String categoryUkid;
    private String spuUkid;
    /**
     * One SkuDetailBean per value of the first attribute, each holding that group's SKU rows; the
     * adapter is given this list, so it is changed in place and the adapter is notified.
     */
    private ArrayList<SkuDetailBean> lists;
    private ArrayList<String> attributeOne;
    private ArrayList<String> attributeTwo;
    /**
     * Ids of SKUs created so far; sent with both the finish and the delete request, and
     * deduplicated after each add.
     */
    private List<String> skuUkid = new ArrayList<>();
    /**
     * Set by either event handler once any SKU was added or removed; onBackPressed uses it to
     * decide whether to confirm before leaving.
     */
    private boolean isBack = false;

    @Override
    public int getContentId() {
        return R.layout.steps_fourth_add_product_bar_code_fragment;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // With changes, the dialog's confirm button either posts DeleteSku, whose DELETE_SKU
        // response pops the fragment in onSuccess, or pops at once when no SKU id was collected.
        if (isBack) {
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_igt_return_confirm), getString(R.string.dialog_will_you_continue_to_return), getString(R.string.resource_center_back), getString(R.string.resource_return_wait), new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View v, String content) {
                    dialog.dismiss();
                    if (skuUkid.size() > 0) {
                        DeleteSku();
                    } else {
                        popFragment();
                    }
                }
            }, null);
        } else {
            popFragment();
        }

    }

    @Override
    public void initView(View view) {
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        btToPc = (Button) findView(view, R.id.pc_import);
        btNext = (Button) findView(view, R.id.next);
        // Next starts disabled; only the event handlers enable it, through isComplete.
        btNext.setEnabled(false);
        btToPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.getInstance().showTCDialog(getContext(), "确认去电脑导入", getString(R.string
                                .dialog_pc_import_to_return), "去导入", "不导入",
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View v,
                                                           String content) {
                                dialog.dismiss();
                                // The import request is only sent when a category id came in the
                                // arguments; otherwise confirming just closes the dialog.
                                if (!TextUtils.isEmpty(categoryUkid)) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("businessUnitId", businessUnitId);
                                    map.put("templateType", getString(R.string.resouce_goods));
                                    map.put("categoryUkid", categoryUkid);
                                    //断点续管
                                    if (operationUkid != null && !operationUkid.isEmpty()) {
                                        map.put("previousOperationUkid", operationUkid);
                                    }
                                    httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map,
                                            GOTO_IMPORT_TOOL_INDEX, true, "");
                                }
                            }
                        }, null);
            }
        });
        /**完成click事件**/
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every collected SKU id with the SPU, category and owner; the response is
                // handled under ADD_SKULIST in onSuccess.
                Map<String, Object> Map = new HashMap<>();
                Map.put("skuUkids", skuUkid);
                Map.put("spuUkid", spuUkid);
                Map.put("categoryUkid", categoryUkid);
                Map.put("ownerUkid", businessUnitId);
                httpPost("router/api?method=createGood.finishAddSku&version=1.0.0", Map,
                        ADD_SKULIST, true, "");
            }
        });
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // Without arguments no list or adapter is created, and lists stays null.
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            operationUkid = bundle.getString("operationUkid");
            attributeUkidOne = bundle.getString("attributeUkidOne");
            attributeUkidTwo = bundle.getString("attributeUkidTwo");
            categoryUkid = bundle.getString("categoryUkid");
            spuUkid = bundle.getString("spuUkid");
            attributeOne = bundle.getStringArrayList("attributeOne");
            attributeTwo = bundle.getStringArrayList("attributeTwo");
            // Nested loops make attributeOne.size() groups with attributeTwo.size() SKUs each,
            // e.g. 2 values by 3 values gives 2 groups of 3, 6 SKUs. The first attribute is stored
            // once per group, each SKU carries only the second attribute, and both lists must be
            // present in the bundle.
            lists = new ArrayList<>();
            // 构造数据
            for (int i = 0; i < attributeOne.size(); i++) {
                SkuDetailBean rsDefinedsBean = new SkuDetailBean();
                SkuDetailBean.ClassifyAttributeItemBean classifyAttributeItemBean = new SkuDetailBean
                        .ClassifyAttributeItemBean();
                classifyAttributeItemBean.setAttributeUkid(attributeUkidOne);
                classifyAttributeItemBean.setAttributeValue(attributeOne.get(i));
                rsDefinedsBean.setClassifyAttributeItem(classifyAttributeItemBean);
                List<SkuDetailBean.SkuListBean> skuList = new ArrayList<>();
                for (int j = 0; j < attributeTwo.size(); j++) {
                    SkuDetailBean.SkuListBean skuListBean = new SkuDetailBean.SkuListBean();
                    List<SkuDetailBean.SkuListBean.AttributeItemsBean>
                            attributeItemsitemsBeanList = new ArrayList<>();
                    SkuDetailBean.SkuListBean.AttributeItemsBean itemsBeanTwo
                            = new SkuDetailBean.SkuListBean.AttributeItemsBean();
                    itemsBeanTwo.setAttributeUkid(attributeUkidTwo);
                    itemsBeanTwo.setAttributeValue(attributeTwo.get(j));
                    attributeItemsitemsBeanList.add(itemsBeanTwo);
                    skuListBean.setAttributeItems(attributeItemsitemsBeanList);
                    skuList.add(skuListBean);
                }
                rsDefinedsBean.setSkuList(skuList);
                lists.add(rsDefinedsBean);
            }
            mAdapter = new SkuListAdapter(mActivity, lists);
            mAdapter.setOnItemClickListener(this);
            mRvContent.setAdapter(mAdapter);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    public void onEventMainThread(DeleteSkuEvent event) {
        isBack = true;
        // Removes the tapped SKU's id from the collected ids only if it already has one, then
        // removes the row; a group left empty is removed too, so later groups move down one index.
        if (!TextUtils.isEmpty(lists.get(SpuPosition).getSkuList().get(SkuPosition).getSkuUkid())) {
            skuUkid.remove(lists.get(SpuPosition).getSkuList().get(SkuPosition).getSkuUkid());
        }
        lists.get(SpuPosition).getSkuList().remove(SkuPosition);
        if (lists.get(SpuPosition).getSkuList().size() == 0) {
            lists.remove(SpuPosition);
        }
        mAdapter.notifyDataSetChanged();
        // Next follows isComplete after every change, so removing the last unfinished SKU can
        // enable it.
        btNext.setEnabled(isComplete());
    }

    public void onEventMainThread(AddSkuEvent event) {
        isBack = true;
        // Copies code, image and unit onto the tapped row. Every id in the event is added to
        // skuUkid, but the row keeps only the first, so the event list must not be empty.
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setSkuCode(event.getSkuCode());
        List<String> mUkid = event.getSkuUkid();
        skuUkid.addAll(mUkid);
        // removeSame rebuilds the list through a HashSet, so duplicates vanish but the order of
        // ids is not kept.
        skuUkid = removeSame(skuUkid);
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setSkuUkid(mUkid.get(0));
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setSkuUrl(event.getSkuUrl());
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setUnitName(event.getUnitName());
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setUnitUkid(event.getUnitUkid());
        mAdapter.notifyDataSetChanged();
        btNext.setEnabled(isComplete());
    }

    @Override
    public void onSuccess(CommonClass data, int what) {
        switch (what) {
            case ADD_SKULIST:
                // A code of "0" means success; the response data is parsed into addSkuListBean,
                // and its SKU count is passed on as a string.
                if (TextUtils.equals("0", data.getCode())) {
                    addSkuListBean beans = JSON.parseObject(data.getData().toString(), addSkuListBean
                            .class);
                    SuccessCommodityInformationFragment selectclassificationFragment = new
                            SuccessCommodityInformationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("spuName", beans.getSpuName());
                    bundle.putString("categoryName", beans.getCategoryName());
                    bundle.putString("skuSize", "" + beans.getSkuSize());
                    bundle.putString("businessUnitId", businessUnitId);
                    selectclassificationFragment.setArguments(bundle);
                    pushFragment(selectclassificationFragment, true);
                } else {
                    toast(data.getMsg());
                }
                break;
            case GOTO_IMPORT_TOOL_INDEX:
                if (TextUtils.equals("0", data.getCode())) {
                    // Nothing opens when the response has no data or it parses to null.
                    if (data.getData() != null) {
                        GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(data.getData()
                                .toString(), GetImportToolIndexBean.class);
                        if (getImportToolIndexBean != null) {
                            Bundle mBundle = new Bundle();
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            taskBean.setBelongBusiness(businessUnitId);
                            taskBean.setTaskType("IMPORT_GOODS");
                            // The import task is described by a TaskBean of type IMPORT_GOODS
                            // whose card id is the operation id from the response.
                            taskBean.setCardUkid(String.valueOf(getImportToolIndexBean.getOperationUkid()));
                            taskBean.setCardName(getString(R.string.import_goods));
                            mBundle.putSerializable("key_card_desk_task_details", taskBean);
                            PcImportUnifyFragment pcImportFragment = new PcImportUnifyFragment();
                            pcImportFragment.setArguments(mBundle);
                            pushFragment(pcImportFragment, true);
                        }
                    }
                } else {
                    toast(data.getMsg());
                }
                break;
            case DELETE_SKU:
                // Pops without checking the response code, so the screen closes after the delete
                // request either way.
                popFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; the adapter's add callback has no effect here.
     */
    @Override
    public void onAddClickListener(int position) {

    }

    @Override
    public void onItemClickListener(View view, int SPUposition, int SKUposition) {
        // Indexes are stored before the details screen opens, because the events it sends back
        // carry no position.
        SpuPosition = SPUposition;
        SkuPosition = SKUposition;
        String AttributeUkid = lists.get(SPUposition).getClassifyAttributeItem().getAttributeUkid();
        String AttributeValue = lists.get(SPUposition).getClassifyAttributeItem().getAttributeValue();
        SkuDetailBean.SkuListBean skuListBean = lists.get(SPUposition).getSkuList().get(SKUposition);
        Bundle bundle = new Bundle();
        bundle.putString("AttributeUkid", AttributeUkid);
        bundle.putString("AttributeValue", AttributeValue);
        bundle.putString("categoryUkid", categoryUkid);
        bundle.putString("ownerUkid", businessUnitId);
        bundle.putString("spuUkid", spuUkid);
        bundle.putSerializable("data", skuListBean);
        // Same physical delete type that DeleteSku sends when leaving.
        bundle.putString("deleteType", "PHYSICAL");
        SkuDetailsFragment skuDetailsFragment = new SkuDetailsFragment();
        skuDetailsFragment.setArguments(bundle);
        pushFragment(skuDetailsFragment, true);
    }

    /*
  * 去除集合中重复的数据
  * */
    private List<String> removeSame(List<String> list) {
        Set<String> set = new HashSet<String>();
        set.addAll(list);
        List<String> listSingle = new ArrayList<String>();
        for (String aSet : set) {
            listSingle.add(aSet);
        }
        return listSingle;
    }


    /**
     * Asks the server to physically delete every SKU created on this screen; the response arrives
     * as DELETE_SKU.
     */
    public void DeleteSku() {
        /**不要了返回删除创建列表**/
        Map Map = new HashMap<>();
        Map.put("deleteType", "PHYSICAL");
        Map.put("skuUkids", skuUkid);
        Map.put("spuUkid", spuUkid);
        Map.put("ownerUkid", businessUnitId);
        httpPost("router/api?method=createGood.deleteSku&version=1.0.0", Map,
                DELETE_SKU, true, "");
    }

    /**
     * True only when there is at least one group and every SKU has a non-empty id. The break
     * leaves only the current group, but once the flag is false nothing sets it back, e.g. groups
     * [id, empty] and [id] give false. A group whose SKU list is empty adds no check.
     */
    public boolean isComplete() {
        boolean isComplete = true;
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                List<SkuDetailBean
                        .SkuListBean> list = lists.get(i).getSkuList();
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.isEmpty(list.get(j).getSkuUkid())) {
                        isComplete = false;
                        break;
                    }
                }
            }
        } else {
            isComplete = false;
        }
        return isComplete;
    }
}
