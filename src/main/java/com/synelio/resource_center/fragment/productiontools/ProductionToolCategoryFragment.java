/*
 * Lets the user choose between adding new production tools and counting existing ones, and
 * forwards one business ID to whichever screen is chosen. initView takes that ID from a card desk
 * task bean when one is present, otherwise from a plain "businessId" argument. Each of the two
 * click handlers pushes its next fragment with the ID. getPermissionParams reports the same ID
 * together with fixed card type and operation values.
 */
package com.synelio.resource_center.fragment.productiontools;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.resource_center.R;
import com.synelio.resource_center.fragment.productiontools.newequipment.ChooseNewCategroyFragment;
import com.synelio.resource_center.fragment.productiontools.usedequipment.SelectWareHouseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 生产工具模块-录入生产工具-生产工具类别
 */
@Route(path = "/ResourceCenter/ProductionToolCategoryFragment")
public class ProductionToolCategoryFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * 添加新的生产工具
     */
    private LinearLayout mLlAddNewTool;
    /**
     * 盘点已有的生产工具
     */
    private LinearLayout mLlHaveTool;
    /**
     * 业务ID
     */
    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_production_tool_category;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_input_generation_tool_name);
    }

    @Override
    public void initView(View view) {
        //添加新的生产工具
        mLlAddNewTool = (LinearLayout) view.findViewById(R.id.ll_add_new_tool);
        //盘点已有的生产工具
        mLlHaveTool = (LinearLayout) view.findViewById(R.id.ll_have_tool);

        // A task bean under "key_card_desk_function_details" takes priority. Otherwise the
        // "businessId" string is used, as put by the import result screen's continue button. With
        // no arguments at all, the ID stays null and is forwarded as null.
        if (getArguments() != null) {
            //从卡台跳转过来，不从业务逻辑跳过来
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
            } else { //从业务逻辑跳转过来，不从卡台跳转过来
                mBusinessId = getArguments().getString("businessId");
            }
        }

        mLlAddNewTool.setOnClickListener(this);
        mLlHaveTool.setOnClickListener(this);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * Reload requests are ignored, since this screen loads nothing itself.
     */
    @Override
    public void onReLoad(int what) {

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_add_new_tool) {
            if (Common.getInstance().isNotFastClick()) {
                ChooseNewCategroyFragment newCategroyFragment = new ChooseNewCategroyFragment();
                Bundle bundle = new Bundle();
                // The new-category chooser reads the ID under "ownerUkid", not "businessId".
                bundle.putString("ownerUkid", mBusinessId);
                newCategroyFragment.setArguments(bundle);
                pushFragment(newCategroyFragment, true);
            }
        } else if (i == R.id.ll_have_tool) {
            if (Common.getInstance().isNotFastClick()) {
                SelectWareHouseFragment wareHouseViewpagerFragment = new SelectWareHouseFragment();
                Bundle bundle = new Bundle();
                // The warehouse picker reads the ID under "businessId".
                bundle.putString("businessId", mBusinessId);
                wareHouseViewpagerFragment.setArguments(bundle);
                pushFragment(wareHouseViewpagerFragment, true);
            }
        }
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public Map getPermissionParams() {
        // Built from the current mBusinessId each time it is called, with the literals "C" and
        // "ENTER_PROD_TOOLS" as card type and operation type.
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", mBusinessId);
        params.put("cardType", "C");
        params.put("operationType", "ENTER_PROD_TOOLS");
        return params;
    }
}
