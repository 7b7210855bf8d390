/*
 * Shows the cards bound to one business, split into pages of mNum cards. loadDatas requests only
 * page 1, to learn the total. onSuccess then switches between an empty view and the card list, and
 * showViewpager creates one BindBankCardListFragment per page, each of which fetches its own page.
 * A CardInfoEvent on the EventBus opens UnbindCardInfoFragment for that card, and a RefreshEvent
 * reloads everything. businessId is read in init from the task bean in the arguments, used by
 * loadDatas and passed to each page.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.eventbus.CardInfoEvent;
import com.synelio.financialcenter.eventbus.RefreshEvent;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * desc   :  显示已绑定的银行卡的fragment
 */
@Route(path = "/FinancialCenter/UnbindBankCardFragment")
public class UnbindBankCardFragment extends FinancialCenterParentFragment {

    private RelativeLayout mEmptyBankCard;

    private LinearLayout mCardList;

    private ElasticScrollView mElasticScroll;

    private CirclePageIndicator mPagerIndicator;

    private CustomViewPagerInternal mTaskPager;

    public SlideBarView mSlideBarView;

    /**
     * Rebuilt on every showViewpager call, so a reload replaces all page fragments.
     */
    ArrayList<Fragment> fragmentList;

    MyFragmentPagerAdapter adapter;

    private String businessId;

    /**
     * Cards per page. It is used for the request size, the page count and each child page's size.
     */
    int mNum = 4;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_unbind_bank_card;
    }

    @Override
    protected void init(View view) {

        mEmptyBankCard = (RelativeLayout) findView(view, R.id.rel_empty_bank_card);
        mCardList = (LinearLayout) findView(view, R.id.ll_card_list);
        mElasticScroll = (ElasticScrollView) findView(view, R.id.elastic_scroll);
        mPagerIndicator = (CirclePageIndicator) findView(view, R.id.pager_indicator);
        mTaskPager = (CustomViewPagerInternal) findView(view, R.id.task_pager);
        mSlideBarView = (SlideBarView) findView(view, R.id.sbv_slide);

        // Paired with unregister in onDestroy; without that, events would keep reaching a
        // destroyed fragment.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();

        if (null != bundle) {
            //获取上个页面传过来的信息
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            // If the bean is missing, businessId stays null and is sent as null in later requests.
            if (null != mBean) {
                businessId = mBean.getBusinessId();
            }

        }

    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns this type, so a fragment pushed on top
        // keeps its own title.
        if (peekFragment() instanceof UnbindBankCardFragment) {
            mActivity.setTitle(getString(R.string.financial_center_jb_card));
        }
    }

    /**
     * greenrobot EventBus delivers events on the main thread to methods with this name. Because
     * the parameter is Object, every posted event arrives here and instanceof picks the handled
     * ones.
     */
    public void onEventMainThread(Object event) {

        if (event instanceof CardInfoEvent) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", ((CardInfoEvent) event).getListBean());
            bundle.putString("businessId", businessId);
            // The value "false" makes UnbindCardInfoFragment pop only itself after a successful
            // unbind, which returns to this screen.
            bundle.putString("isCardInfomation","false");
            UnbindCardInfoFragment unbindCardInfoFragment = new UnbindCardInfoFragment();
            unbindCardInfoFragment.setArguments(bundle);
            pushFragment(unbindCardInfoFragment);

        } else if (event instanceof RefreshEvent) {

            // A RefreshEvent reruns the full load, so the pager is rebuilt from the new total.
            loadDatas();

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadDatas() {

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> query = new HashMap<>();

        params.put("businessId", businessId);
        // Only page 1 is requested here; the reply is used just for its total, while each page
        // fragment loads its own cards.
        query.put("page",1);
        query.put("size",mNum);

        params.put("query",query);

        httpPost("router/api?method=acBinding.getsBindingBankCard&version=1.0.0", params, 0,false,"");
    }

    @Override
    public void onSuccess(CommonClass entity, int what) {

        if (what == 0) {

            if (TextUtils.equals("0", entity.getCode())) {

                BindCardBean.DataBean data = JSON.parseObject(entity.getData().toString(), BindCardBean.DataBean.class);

                // A total of 0 shows the empty view and hides the card list.
                if (data.getTotal() == 0) {
                    mEmptyBankCard.setVisibility(View.VISIBLE);
                    mCardList.setVisibility(View.GONE);
                } else {
                    mEmptyBankCard.setVisibility(View.GONE);
                    mCardList.setVisibility(View.VISIBLE);

                    showViewpager(data.getTotal());
                }

            } else {
                toast(entity.getMsg());
            }
        }

    }

    @Override
    public void onReLoad(int what) {

        loadDatas();
    }

    private void showViewpager(int total) {

        fragmentList = new ArrayList<>();

        // number of pages after the first one
        int pageCount = 0;

        // This computes the number of pages after the first. For total 10 and mNum 4, (10 − 4) % 4
        // = 2, so pageCount = 6 / 4 + 1 = 2, giving pages of 4, 4 and 2. For total 8 the result is
        // exactly 1, and any total of 4 or less leaves 0.
        if(total > mNum){

            if((total - mNum) % mNum == 0){
                pageCount = (total - mNum) / mNum;
            }else{
                pageCount = (total - mNum) / mNum + 1;
            }
        }

        // The bound is inclusive, so pageCount + 1 fragments are made, with 0-based pos values.
        for(int i = 0;i <= pageCount;i++){

            BindBankCardListFragment bindBankCardListFragment = new BindBankCardListFragment();

            Bundle bundle = new Bundle();

            bundle.putString("businessId",businessId);
            bundle.putInt("pos",i);
            bundle.putInt("num",mNum);

            bindBankCardListFragment.setArguments(bundle);

            fragmentList.add(bindBankCardListFragment);

        }

        // getChildFragmentManager throws if the fragment is not attached, so the adapter is set
        // only while it is added.
        if (isAdded()) {
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            mTaskPager.setAdapter(adapter);
        }

        // With two to seven pages the dot indicator is shown; with one page neither control
        // appears; with more pages the slide bar is used instead.
        if(pageCount <= 6){
            if(pageCount > 0) {
                mPagerIndicator.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                mPagerIndicator.setViewPager(mTaskPager, 0);
            }else {
                mPagerIndicator.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.GONE);
            }
        }else {
            mPagerIndicator.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            mSlideBarView.setTotalPage(pageCount);
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int nowPage) {
                    // Passing false jumps the pager straight to the chosen page without scroll
                    // animation.
                    mTaskPager.setCurrentItem(nowPage, false);
                }
            });
            // The adapter is null when the fragment was not added, and the slide bar is attached
            // only when the pager has one.
            if (mTaskPager.getAdapter() != null) {
                mSlideBarView.setViewPagerInternal(mTaskPager);
            }
        }

    }
}
