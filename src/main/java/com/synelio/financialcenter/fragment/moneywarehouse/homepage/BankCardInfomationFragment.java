/*
 * Shows a business's bound bank cards as pages of four and, when the server allows it, an add-card
 * button. init reads the business id and card task id from the arguments, registers with EventBus
 * and sends a permission request whose reply comes back with code 1. requestDatas asks for the
 * first page of cards only to learn the total, and that reply comes back with code 0. onSuccess
 * turns the total into one BindBankCardListFragment per page, or a single EmptyFragment when there
 * are none, and picks a circle indicator or a slide bar by page count. EventBus events open one
 * card's detail page or trigger a reload.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.bean.bindingcard.PermissionBean;
import com.synelio.financialcenter.eventbus.CardInfoEvent;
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
 *         Description: 已绑定银行卡信息
 */

public class BankCardInfomationFragment extends FinancialCenterParentFragment {

    private LinearLayout mCardList;
    private CardDeskMessageStableCardBean.TasksBean tasksBean;
    private ElasticScrollView mElasticScroll;
    private CirclePageIndicator mPagerIndicator;
    private CustomViewPagerInternal mTaskPager;
    private AppCompatButton mAddbankCard;
    public SlideBarView mSlideBarView;
    private RelativeLayout mRelIndicator;
    private RelativeLayout mRelAddBank;
    private ElasticScrollView elasticScrollView;
    private String businessId;
    private String cardUnitUkid;
    MyFragmentPagerAdapter adapter;
    ArrayList<Fragment> fragmentList;
    /**
     * Cards per page: sent as the page size in requestDatas and passed to each page fragment as
     * num.
     */
    int mNum = 4;
    /**
     * Permission flag taken from the code 1 reply. It stays null until that reply has arrived, and
     * it is forwarded to EmptyFragment.
     */
    private String clientShow;
    /**
     * The arguments this fragment received, kept so they can be handed unchanged to
     * AddEnterpriseBankFragment.
     */
    private Bundle bundle;


    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_existing_bank_card;
    }

    @Override
    protected void init(View view) {
        mCardList = findView(view, R.id.ll_card_list);
        mElasticScroll = findView(view, R.id.elastic_scroll);
        mPagerIndicator = findView(view, R.id.pager_indicator);
        mTaskPager = findView(view, R.id.task_pager);
        mAddbankCard = findView(view, R.id.btn_add_bank_card);
        mSlideBarView = findView(view, R.id.sbv_slide);
        mRelIndicator = findView(view, R.id.rel_indcator);
        mRelAddBank = findView(view, R.id.rel_addbank);
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        // Registered here and unregistered in onDestroy, so card and refresh events reach
        // onEventMainThread for the fragment's whole lifetime.
        EventBus.getDefault().register(BankCardInfomationFragment.this);
        bundle = getArguments();
        MoneyHouseInfomationBean.DataBean dataBean = null;
        if(bundle!=null){
            dataBean= (MoneyHouseInfomationBean.DataBean) bundle.getSerializable("moneyHomeData");
            tasksBean = bundle.getParcelable("tasksBean");
            if(dataBean!=null) {
                // Concatenating with an empty string turns the id into text. Without a
                // moneyHomeData argument, businessId stays null and is sent as null in both
                // requests.
                businessId = dataBean.getBusinessId() + "";
            }
            if(tasksBean!=null){
                cardUnitUkid=tasksBean.getTaskTypeUkid();
            }
        }
        Map<String, Object> getOrgParam = new HashMap<>();
        getOrgParam.put("businessUnitId", businessId);
        getOrgParam.put("cardUnitUkid", cardUnitUkid);
        // Permission lookup. Its reply arrives in onSuccess with code 1 and decides whether the
        // add-card button is offered.
        httpPost("router/api?method=cfDataRelationService.getUnitsByCardUkid&version=1.0.0"
                , getOrgParam, 1);
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the title, so a pushed child page keeps its
        // own title.
        if (peekFragment() instanceof BankCardInfomationFragment) {
            mActivity.setTitle(getString(R.string.financial_center_existing_bankcard));
        }
    }

    /**
     * EventBus delivers events here on the main thread. A CardInfoEvent opens CardInfoFragment
     * with the chosen card plus businessId and cardUnitUkid, which that page uses for its own
     * permission request. A RefreshEvent re-runs requestDatas.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof CardInfoEvent) {
            Bundle arg = new Bundle();
            arg.putSerializable("data", ((CardInfoEvent) object).getListBean());
            arg.putString("businessId",businessId);
            arg.putString("cardUnitUkid",cardUnitUkid);
            CardInfoFragment cardInfoFragment = new CardInfoFragment();
            cardInfoFragment.setArguments(arg);
            pushFragment(cardInfoFragment);
        }else if (object instanceof RefreshEvent) {
            requestDatas();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks for page 1 with size mNum, and only the total from the reply is used, to build the
     * pager. The reply arrives with code 0.
     */
    @Override
    public void requestDatas() {
        Map<String, Object> getOrgParam = new HashMap<>();
        Map<String, Object> page = new HashMap<>();
        getOrgParam.put("businessId", businessId);
        page.put("page", 1);
        page.put("size", mNum);
        getOrgParam.put("query", page);
        httpPost("router/api?method=acBinding.getsBindingBankCard&version=1.0.0"
                , getOrgParam, 0,false,"");
    }

    /**
     * Dispatches by request code. For code 0, a server code of "0" builds the pager from the card
     * total, and any other code shows the server message. For code 1, a clientShow of "1" in the
     * first permission entry enables the add-card button. Any other value, a non-"0" server code
     * or any exception (such as an empty list failing at get(0)) hides the button and shows the
     * page indicator.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if(what==0){
            if (TextUtils.equals("0", commonClass.getCode())) {
                BindCardBean.DataBean dataBeen = JSON.parseObject(commonClass.getData().toString(), BindCardBean.DataBean.class);
                if (dataBeen.getTotal() == 0) {
                    showEmptyViewpager();
                }else{
                    showViewpager(dataBeen.getTotal());
                }
            } else {
                toast(commonClass.getMsg());
            }
        }else if(what==1){
            if (TextUtils.equals("0", commonClass.getCode())) {
                try {
                    List<PermissionBean.DataBean> dataBeen = JSON.parseArray(commonClass.getData().toString(), PermissionBean.DataBean.class);
                    clientShow = dataBeen.get(0).getClientShow();
                    if ("1".equals(clientShow)) {
                        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
                            @Override
                            public void onUpPull() {
                                // Each pull-up flips the add button. The next line reads the new
                                // state, so the indicator always shows the opposite: when the
                                // button is visible the indicator is gone.
                                mAddbankCard.setVisibility(mAddbankCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                mRelIndicator.setVisibility(mAddbankCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            }

                            @Override
                            public void onDownPull() {

                            }
                        });
                        mAddbankCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddEnterpriseBankFragment addEnterpriseBankFragment = new AddEnterpriseBankFragment();
                                // The new page receives this fragment's own arguments, including
                                // moneyHomeData and tasksBean.
                                addEnterpriseBankFragment.setArguments(bundle);
                                pushFragment(addEnterpriseBankFragment);
                            }
                        });
                    } else {
                        mAddbankCard.setVisibility(View.GONE);
                        mRelIndicator.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    mAddbankCard.setVisibility(View.GONE);
                    mRelIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                mAddbankCard.setVisibility(View.GONE);
                mRelIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a one-page pager holding only EmptyFragment and passes clientShow so it can pick its
     * tip text. The indicator is hidden because there is just one page.
     */
    private void showEmptyViewpager() {
        fragmentList = new ArrayList<Fragment>();
        EmptyFragment emptyFragment = new EmptyFragment();
        Bundle arg = new Bundle();
        arg.putString("clientShow", clientShow);
        emptyFragment.setArguments(arg);
        fragmentList.add(emptyFragment);
        // The pager is only built while the fragment is attached, since getChildFragmentManager
        // needs an attached fragment.
        if (this.isAdded()) {
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            mTaskPager.setAdapter(adapter);
            mPagerIndicator.setVisibility(View.GONE);

        }
    }

    @Override
    public void onReLoad(int code) {
        loadDatas();
    }

    /**
     * ss is the number of pages minus one, that is, ceiling(total / mNum) - 1. With mNum 4: a
     * total of 4 gives ss 0 (one page), 8 gives (8-4)/4 = 1 (two pages), and 10 gives (10-4)/4 + 1
     * = 2 (three pages).
     */
    private void showViewpager(int total) {
        fragmentList = new ArrayList<Fragment>();
        int ss = 0;
        if (total > mNum) {
            if ((total - mNum) % mNum == 0) {
                ss = (total - mNum) / mNum;
            } else {
                ss = (total - mNum) / mNum + 1;
            }
        }
        // The inclusive bound creates ss + 1 pages. Each page gets its zero-based index as pos and
        // the page size as num.
        for (int i = 0; i <= ss; i++) {
            BindBankCardListFragment fragment = new BindBankCardListFragment();
            Bundle arg = new Bundle();
            arg.putString("businessId", businessId);
            arg.putInt("pos", i);
            arg.putInt("num", mNum);
            fragment.setArguments(arg);
            fragmentList.add(fragment);
        }
        if (this.isAdded()) {
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            mTaskPager.setAdapter(adapter);
        }
        // Up to seven pages (ss at most 6) use the circle indicator, which is shown only when
        // there is more than one page. More pages switch to the slide bar.
        if (ss <= 6) {
            if (ss > 0) {
                mPagerIndicator.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                if (mTaskPager.getAdapter() != null) {
                    mPagerIndicator.setViewPager(mTaskPager, 0);
                }
            } else {
                mPagerIndicator.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.GONE);
            }
        } else {
            mPagerIndicator.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            // The slide bar is given ss rather than the page count, and moving it jumps the pager
            // without animation.
            mSlideBarView.setTotalPage(ss);
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int pos) {
                    mTaskPager.setCurrentItem(pos, false);
                }
            });
            if (mTaskPager.getAdapter() != null) {
                mSlideBarView.setViewPagerInternal(mTaskPager);
            }
        }

    }

}
