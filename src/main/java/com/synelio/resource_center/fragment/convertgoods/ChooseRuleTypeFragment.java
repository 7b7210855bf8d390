/*
 * Router-reachable screen where the user chooses between making a combination rule and making a
 * split rule. initView reads the business id from the card-desk task argument. requestDatas sends
 * an authority check for creating item transforms with that id. Each choice opens its rule screen
 * with the business id in the arguments.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under this path, so it can be opened by path instead of by class.
 */
@Route(path = "/ResourceCenter/ChooseRuleTypeFragment")
public class ChooseRuleTypeFragment extends BaseTitleFragment implements View.OnClickListener {

    private LinearLayout idChooseGroupll, idChooseSplitll;

    private String businessId;

    @Override
    public int getContentId() {
        return R.layout.res_center_choose_rule_type;
    }

    @Override
    public void initView(View view) {
        idChooseGroupll = $(R.id.idChooseGroupll);
        idChooseSplitll = $(R.id.idChooseSplitll);
        idChooseGroupll.setOnClickListener(this);
        idChooseSplitll.setOnClickListener(this);
        Bundle data = getArguments();
        if (data != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            // A missing task gives an empty business id; with no arguments at all, businessId
            // stays null.
            businessId = taskBean != null ? taskBean.getBusinessId() : "";
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("cardType", "C");
        paraMap.put("operationType", "CREATE_ITEM_TRANSFORM");
        paraMap.put("businessId", businessId);
        // Sent with request code 1 through the overload with five arguments; the reply is
        // delivered to onSuccess.
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", paraMap, 1, false, null);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.clannad_choose_rule_type);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both choices receive the same bundle, which holds only businessId.
        Bundle data = new Bundle();
        data.putString("businessId", businessId);
        if (id == R.id.idChooseGroupll) {
            Fragment groupFragment = new GroupGoodsFragment();
            groupFragment.setArguments(data);
            pushFragment(groupFragment, true);
        } else if (id == R.id.idChooseSplitll) {
            Fragment splitFragment = new SplitGoodsFragment();
            splitFragment.setArguments(data);
            pushFragment(splitFragment, true);
        }
    }
}
