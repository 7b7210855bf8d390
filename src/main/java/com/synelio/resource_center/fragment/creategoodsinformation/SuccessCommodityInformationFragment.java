/*
 * Final page of the goods-creation flow: it shows the name, count and category passed in its
 * arguments and offers two ways out. initView reads the arguments and fills the text views, then
 * loadDatas wires the two buttons, so initView must have run before loadDatas. Finishing posts a
 * clear_back_stack CardDeskEvent. Continuing pops earlier pages and opens a fresh first step for
 * the same business unit.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.resource_center.R;

import de.greenrobot.event.EventBus;

/**
 * 创建物品-创建成功页面
 */
public class SuccessCommodityInformationFragment extends BaseTitleFragment {
    private Button mCompleteBt;
    private Button mContinueBt;
    private TextView mTvGoods;
    private TextView mTvCategory;
    private TextView mTvGoodsCount;
    private String mSkuName;
    private String mSkuSize;
    private String mCategoryName;
    private String businessUnitId;

    @Override
    public int getContentId() {
        return R.layout.success_commodity_information_fragment;
    }

    @Override
    public void initView(View currentView) {
        hideBackBt();
        mTvGoods = ((TextView) findView(currentView, R.id.tv_goods_name));
        mCompleteBt = ((Button) findView(currentView, R.id.bt_complete));
        mContinueBt = ((Button) findView(currentView, R.id.bt_continue));
        mTvCategory = ((TextView) findView(currentView, R.id.tv_category));
        mTvGoodsCount = ((TextView) findView(currentView, R.id.tv_goods));
        // The spuName key fills mSkuName, and businessUnitId is kept only so it can be handed on
        // if the user chooses to continue.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSkuName = bundle.getString("spuName");
            mSkuSize = bundle.getString("skuSize");
            mCategoryName = bundle.getString("categoryName");
            businessUnitId = bundle.getString("businessUnitId");
        }
        mTvGoods.setText(mSkuName);
        // The count is shown with the localized unit string appended, so a skuSize of 3 displays
        // as 3 followed by that unit.
        mTvGoodsCount.setText(mSkuSize + getString(R.string.individual));
        // 物品分类名称由上一个页面带过来，为空时取本地保存的分类名称
        mTvCategory.setText(TextUtils.isEmpty(mCategoryName) ? sp.getValue("CategoryOfGoodsName") : mCategoryName);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    @Override
    protected void loadDatas() {
        // The buttons were looked up in initView, so this wiring depends on initView having run
        // first.
        mCompleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
        mContinueBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop runs before the push, so the new first-step page goes onto the trimmed
                // stack. The business unit id read in initView is passed on so the restarted flow
                // keeps the same unit.
                popFragment(5);
                StepsFirstToFillBasicInformationFragment fragment = new StepsFirstToFillBasicInformationFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);

            }
        });
    }

    @Override
    public void onSuccess(CommonClass successObject, int tag) {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Back ends the flow the same way as the complete button: both post the clear_back_stack
     * event.
     */
    @Override
    protected void onBackPressed() {
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }
}
