/*
 * Shows the details of an existing tool item and leads to NewEquipmentFragment with a prefilled
 * SaveItemBean. The arguments supply the business id, category code, item ukid, stock name,
 * quantity and stock id. requestDatas posts a detail query with request code 0, and onSuccess
 * parses the result into InfomationBean and fills the text views. The attribute row opens
 * MoreAttributesFragment with the parsed attribute list. The bottom button builds the save bean
 * from the fetched detail plus the arguments, and does nothing until that detail has arrived.
 */
package com.synelio.resource_center.fragment.productiontools.usedequipment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.InfomationBean;
import com.synelio.resource_center.bean.productiontools.SaveItemBean;
import com.synelio.resource_center.fragment.productiontools.newequipment.NewEquipmentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The original input production tool details
 */
public class OldInputGenerationToolFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView mCategory;
    private TextView mToolName, mSelectWarseHouse, mSelectAttribute, mHaveCount;
    private BottomActionBar mBottomActionBar;
    private InfomationBean mInfomationBean;

    private String mEtaCategoryCode;
    private String mBusinessId;
    //attribute
    private ArrayList<InfomationBean.AttributeListBean> mAttributeList;
    /**
     * Reused as scratch in the save loop. Each pass assigns a new instance, so the list holds
     * separate objects.
     */
    private SaveItemBean.AttributeBean mAttributeBean;

    private String mAbstractObjectUkid;

    private String mStockName;
    /**
     * Quantity is 0 when the argument is absent, since getInt defaults to 0.
     */
    private int mQuantity;
    private String mStockId;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_old_input_generation_tool;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_input_generation_tool_name);
    }


    @Override
    public void initView(View view) {
        // Views are bound before the arguments are read; setData, which uses both, runs only later
        // when the response arrives.
        initView();
        if (null != getArguments()) {
            mBusinessId = getArguments().getString("businessId");
            mEtaCategoryCode = getArguments().getString("metaCategoryCode");
            mAbstractObjectUkid = getArguments().getString("abstractObjectUkid");
            mStockName = getArguments().getString("stockName");
            mQuantity = getArguments().getInt("quantity");
            mStockId = getArguments().getString("stockId");//获取stockId
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {
            case 0:
                // Only server code "0" fills the views; any other code shows the server message as
                // a toast.
                if ("0".equals(commonClass.getCode())) {
                    if (null != commonClass.getData()) {
                        mInfomationBean = JSON.parseObject(commonClass.getData().toString(), InfomationBean.class);
                        if (null != mInfomationBean) {
                            setData();
                        }
                    }
                } else {

                    toast(commonClass.getMsg());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void requestDatas() {

        //Check item details
        requestHttpItemDetail();

    }

    private void requestHttpItemDetail() {

        Map map = new HashMap<>();
        // Detail query body: item type H_TOOLS, type "1" and the item ukid from the arguments, all
        // sent under request code 0.
        map.put("itemType", "H_TOOLS");
        map.put("type", "1");
        map.put("ukid", mAbstractObjectUkid);

        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", map, 0, false, "");
    }

    private void setData() {

        mCategory.setText(mInfomationBean.getCategoryName());
        mToolName.setText(mInfomationBean.getName());
        mSelectWarseHouse.setText(mStockName);

        // The cast needs the bean to hold an ArrayList. That type is kept because
        // putParcelableArrayList later needs an ArrayList.
        mAttributeList = (ArrayList<InfomationBean.AttributeListBean>) mInfomationBean.getAttributeList();

        if (null != mAttributeList && mAttributeList.size() > 0) {

            // The attribute row text is set only for a non-empty list; otherwise the layout's own
            // text stays.
            mSelectAttribute.setText(String.format(getString(R.string.resource_old_igt_has_attribute), mAttributeList.size()));
        }

        // Quantity and unit name are joined with no separator. For example, 5 and a unit name of
        // "pcs" show as "5pcs".
        mHaveCount.setText(mQuantity + mInfomationBean.getUnitName());

    }


    private void initView() {
        mCategory = $(R.id.tv_tool_category);//The category of the information
        mToolName = $(R.id.tv_tool_category_name);//Commodity names
        mSelectWarseHouse = $(R.id.tv_select_warhouse);//Select the warehouse information
        mSelectAttribute = $(R.id.tv_select_attribute);//More attributes
        mHaveCount = $(R.id.tv_have_count);//existing quantity
        $(R.id.ll_attribute).setOnClickListener(this);

        mBottomActionBar = $(R.id.bottom_action);
        mBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {

                // Repeated fast taps are dropped, so only one NewEquipmentFragment is pushed per
                // burst.
                if (!Common.getInstance().isNotFastClick()) {
                    return;
                }
                // The button does nothing until the detail response has been parsed, because the
                // save bean needs its name, unit and category.
                if (null == mInfomationBean) {
                    return;
                }
                SaveItemBean saveItemBean = new SaveItemBean();
                // The item ukid is set only when non-empty, so a missing argument leaves the
                // bean's field unset.
                if (!TextUtils.isEmpty(mAbstractObjectUkid)) {
                    saveItemBean.setAbstractObjectUkid(mAbstractObjectUkid);
                }
                saveItemBean.setName(mInfomationBean.getName());
                saveItemBean.setOwnerUkid(mBusinessId);
                saveItemBean.setStockId(mStockId);
                saveItemBean.setType("H_TOOLS");
                saveItemBean.setUnitUkid(mInfomationBean.getUnitUkid());

                ArrayList<SaveItemBean.AttributeBean> attributeBeanArrayList = new ArrayList<>();
                if (null != mAttributeList && mAttributeList.size() > 0) {

                    for (int i = 0; i < mAttributeList.size(); i++) {
                        mAttributeBean = new SaveItemBean.AttributeBean();
                        // The attribute ukid is turned into a String by concatenation. For
                        // example, 12 becomes "12".
                        mAttributeBean.setAttributeUkid("" + mAttributeList.get(i).getAttributeUkid());
                        mAttributeBean.setAttributeValue(mAttributeList.get(i).getAttributeValue());
                        attributeBeanArrayList.add(mAttributeBean);
                    }
                }

                // With no attributes this is an empty list, never null.
                saveItemBean.setAttributeList(attributeBeanArrayList);

                // Exactly one category entry is sent, taken from the detail response.
                ArrayList<SaveItemBean.CategoryBean> categoryBeanArrayList = new ArrayList<>();
                SaveItemBean.CategoryBean categoryBean = new SaveItemBean.CategoryBean();
                categoryBean.setCategoryUkid(mInfomationBean.getCategoryUkid());
                categoryBeanArrayList.add(categoryBean);
                saveItemBean.setCategoryList(categoryBeanArrayList);

                NewEquipmentFragment newEquipmentFragment = new NewEquipmentFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("imAbstractObject", saveItemBean);
                bundle.putString("businessId", mBusinessId);
                bundle.putString("categoryname", mInfomationBean.getCategoryName());
                bundle.putString("code", mEtaCategoryCode);
                bundle.putString("unit", mInfomationBean.getUnitName());
                newEquipmentFragment.setArguments(bundle);
                pushFragment(newEquipmentFragment, true);
            }
        }, getString(R.string.res_center_next_step));
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ll_attribute) {
            // Before the response arrives mAttributeList is null. MoreAttributesFragment then
            // reads null and shows an empty list.
            if (!Common.getInstance().isNotFastClick()) {
                return;
            }
            //Display attribute data
            MoreAttributesFragment moreAttributesFragment = new MoreAttributesFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("attributeList", mAttributeList);
            moreAttributesFragment.setArguments(bundle);
            pushFragment(moreAttributesFragment, true);
        }
    }

}
