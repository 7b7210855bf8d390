/*
 * Lets the user pick a bound bank card for withdrawal, paging the cards across a ViewPager of
 * BindBankCardListFragment pages with mNum cards each. init reads businessId, cardUnitUkid and
 * page from the arguments and registers on the EventBus. requestDatas then posts two requests, and
 * onSuccess tells their replies apart by request code: 0 carries the card total that sizes the
 * pager, and 1 carries a permission flag that decides whether a pull gesture can reveal the
 * add-card button. A RefreshEvent resets the add button and indicator and calls loadDatas, and
 * onDestroy unregisters from the EventBus.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.bean.bindingcard.PermissionBean;
import com.synelio.financialcenter.eventbus.RefreshEvent;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.bankcard.AddEnterpriseBankFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.bankcard.BindBankCardListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用描述：提现时选择银行卡
 */
public class ChooseBankCardFragment extends FinancialCenterParentFragment {

    //每页显示的银行卡数量
    int mNum = 4;
    private RelativeLayout mEmptyBankCard;
    private LinearLayout mCardList;
    private RelativeLayout mRelAddBank;
    private AppCompatButton mAddbankCard;
    private ElasticScrollView mElasticScroll;
    private CirclePageIndicator mPagerIndicator;
    private CustomViewPagerInternal mTaskPager;
    public SlideBarView mSlideBarView;
    private RelativeLayout mRelIndicator;
    /**
     * The arguments are kept so the add-card click can forward them to AddEnterpriseBankFragment
     * with one extra key.
     */
    private Bundle bundle;

    private String businessId;
    private String taskTypeUkid;
    /**
     * This is the page the pager starts on, and showViewpager treats -1 as the first page.
     */
    private int page;
    /**
     * Only the value "1" turns on the pull gesture that shows the add-card button.
     */
    private String clientShow;

    @Override
    protected int getContentId() {

        return R.layout.financial_center_fragment_existing_bank_card_;
    }

    @Override
    protected void init(View view) {
        mEmptyBankCard = (RelativeLayout) findView(view, R.id.rel_empty_bank_card);
        mCardList = (LinearLayout) findView(view, R.id.ll_card_list);
        mElasticScroll = (ElasticScrollView) findView(view, R.id.elastic_scroll);
        mPagerIndicator = (CirclePageIndicator) findView(view, R.id.pager_indicator);
        mTaskPager = (CustomViewPagerInternal) findView(view, R.id.task_pager);
        mSlideBarView = (SlideBarView) findView(view, R.id.sbv_slide);
        mRelIndicator = (RelativeLayout) findView(view, R.id.rel_indcator);
        mAddbankCard = (AppCompatButton) findView(view, R.id.btn_add_bank_card);

        // This finds the same view id as mElasticScroll, and this reference is the one that
        // receives the pull listener.
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        // Registration is paired with the unregister call in onDestroy, and events arrive through
        // onEventMainThread.
        EventBus.getDefault().register(this);

        bundle = getArguments();
        // Arguments must be supplied, because bundle is read here without a null check; getInt
        // returns 0 when "page" is absent.
        businessId = bundle.getString("businessId");
        taskTypeUkid = bundle.getString("cardUnitUkid");
        page = bundle.getInt("page");

    }

    @Override
    public void setTitle() {
        if (!(peekFragment() instanceof ChooseBankCardFragment)) {
            return;
        }

        mActivity.setTitle(getString(R.string.financial_center_choose_bank_card));
    }

    /**
     * The Object parameter means every posted event type reaches this method, but only
     * RefreshEvent triggers any work.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof RefreshEvent) {
            mAddbankCard.setVisibility(View.GONE);
            mRelIndicator.setVisibility(View.VISIBLE);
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

    }

    @Override
    public void requestDatas() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessUnitId", businessId);
        params.put("cardUnitUkid",taskTypeUkid);
        // Request code 1 sends the reply to the permission branch of onSuccess.
        httpPost("router/api?method=cfDataRelationService.getUnitsByCardUkid&version=1.0.0", params, 1);

        Map<String, Object> cardparams = new HashMap<String, Object>();
        Map<String, Object> pageNumParams = new HashMap<>();
        cardparams.put("businessId", businessId);
        // The list is requested from page 1 with size mNum, but onSuccess uses only the total from
        // the reply; each pager page gets its own pos and num arguments.
        pageNumParams.put("page", 1);
        pageNumParams.put("size", mNum);
        cardparams.put("query", pageNumParams);
        // Request code 0 sends the reply to the card-total branch of onSuccess.
        httpPost("router/api?method=acBinding.getsBindingBankCard&version=1.0.0", cardparams, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass response, int what) {
        if (what == 0) {
            if (TextUtils.equals("0", response.getCode())){
                BindCardBean.DataBean dataBeen = JSON.parseObject(response.getData().toString(), BindCardBean.DataBean.class);
                // A total of zero shows the empty placeholder in place of the card list.
                if (dataBeen.getTotal() == 0) {
                    mEmptyBankCard.setVisibility(View.VISIBLE);
                    mCardList.setVisibility(View.GONE);
                } else {
                    mEmptyBankCard.setVisibility(View.GONE);
                    mCardList.setVisibility(View.VISIBLE);
                    showViewpager(dataBeen.getTotal());
                }
            } else {
                toast(response.getMsg());
            }
        } else if (what == 1) {
            if (TextUtils.equals("0", response.getCode())) {
                try {
                    List<PermissionBean.DataBean> dataList = JSON.parseArray(response.getData().toString(),
                            PermissionBean.DataBean.class);
                    // Only the first element is read, so an empty list throws and the catch block
                    // hides the add button.
                    PermissionBean.DataBean dataFour = dataList.get(0);
                    clientShow = dataFour.getClientShow();
                    if ("1".equals(clientShow)) {
                        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
                            @Override
                            public void onDownPull() {

                            }

                            @Override
                            public void onUpPull() {
                                // Each upward pull flips the add button, and the indicator is set
                                // to the opposite of the button's new state, so exactly one of the
                                // two is visible.
                                mAddbankCard.setVisibility(mAddbankCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                mRelIndicator.setVisibility(mAddbankCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            }
                        });
                        mAddbankCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddEnterpriseBankFragment addEnterpriseBankFragment = new AddEnterpriseBankFragment();
                                // This writes into this fragment's own arguments bundle, so the
                                // "form" key stays in it after the click.
                                bundle.putString("form", "ChooseBankCardFragment");
                                addEnterpriseBankFragment.setArguments(bundle);
                                pushFragment(addEnterpriseBankFragment);
                            }
                        });
                    } else {
                        mAddbankCard.setVisibility(View.GONE);
                        mRelIndicator.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any parse failure falls back to the same layout as a clientShow value other
                    // than "1".
                    mAddbankCard.setVisibility(View.GONE);
                    mRelIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                mAddbankCard.setVisibility(View.GONE);
                mRelIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReLoad(int what) {
        loadDatas();
    }

    MyFragmentPagerAdapter adapter;
    ArrayList<Fragment> fragmentList;
    private ElasticScrollView elasticScrollView;

    //按银行卡总数分页显示
    private void showViewpager(int rowCount) {
        fragmentList = new ArrayList<>();
        int i, viewpageCount = 0;
        // viewpageCount is the number of pages after the first; for 9 cards, (9-4)%4 is 1, giving
        // 5/4+1 = 2, while 8 cards give 1, and 4 or fewer give 0.
        if (rowCount > mNum) {
            if ((rowCount - mNum) % mNum == 0) {
                viewpageCount = (rowCount - mNum) / mNum;
            } else {
                viewpageCount = (rowCount - mNum) / mNum + 1;
            }
        }
        // The loop bound is inclusive, so viewpageCount+1 pages are built, for example 3 pages of
        // 4, 4 and 1 cards for 9 cards.
        for (i = 0; i <= viewpageCount; i++) {
            BindBankCardListFragment fragment = new BindBankCardListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessId", businessId);
            bundle.putInt("pos", i);
            bundle.putInt("num", mNum);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // The adapter is created only while the fragment is attached, because
        // getChildFragmentManager needs a host.
        if (isAdded()) {
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            mTaskPager.setAdapter(adapter);
        }
        // Up to 7 pages (viewpageCount ≤ 6) use the dot indicator, which is shown only when there
        // is more than one page; larger counts switch to the slide bar.
        if (viewpageCount <= 6) {
            if (viewpageCount > 0) {
                mPagerIndicator.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                // A page of -1 starts the pager at the first page, and any other value is used as
                // the start index.
                if (page == -1) {
                    mPagerIndicator.setViewPager(mTaskPager, 0);
                } else {
                    mPagerIndicator.setViewPager(mTaskPager, page);
                }
            } else {
                mPagerIndicator.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.GONE);
            }
        } else {
            mPagerIndicator.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            // setTotalPage receives viewpageCount, which is the index of the last page rather than
            // the number of pages.
            mSlideBarView.setTotalPage(viewpageCount);
            if (page != -1) {
                mSlideBarView.setCurrPage(page);
            }
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int pos) {
                    // Dragging the slide bar jumps the pager to that position without animation.
                    mTaskPager.setCurrentItem(pos, false);
                }
            });

            // The adapter is null when the fragment was not attached earlier in this method, and
            // in that case the slide bar is not linked to the pager.
            if (mTaskPager.getAdapter() != null) {
                mSlideBarView.setViewPagerInternal(mTaskPager);
            }
        }
    }
}
