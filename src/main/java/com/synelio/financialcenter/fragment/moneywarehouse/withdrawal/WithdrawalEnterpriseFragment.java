/*
 * Shows the enterprise withdrawal home page: the business name, its balance and up to six recent
 * withdrawal records. init reads businessId and taskTypeUkid from the routed TaskBean. request
 * loads every record in one page, and onSuccess fills the header and hands the list to
 * setViewPager. The "more" and "withdraw" taps push the record pager or WithdrawalBankCardFragment
 * with the same argument bundle. A RefreshEvent, registered in init and unregistered in onDestroy,
 * reloads the list while this fragment is on top.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.adapter.withdrawal.WithdrawalAdapter;
import com.synelio.financialcenter.bean.withdrawal.WithDrawalRecordBean;
import com.synelio.financialcenter.eventbus.RefreshEvent;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：企业提现主界面
 */
@Route(path = "/FinancialCenter/WithdrawalEnterpriseFragment")
public class WithdrawalEnterpriseFragment extends FinancialCenterParentFragment implements View.OnClickListener {

    /**
     * Last successful response; it stays null until the first load, and onClick ignores taps until
     * then.
     */
    private WithDrawalRecordBean withDrawalRecordBean;
    /**
     * Height of the record list after layout, passed to the adapter.
     */
    private int mHeight;
    private TextView mWithDrawal;
    private TextView mWithDrawalRecord;
    private TextView mMoreWithDrawalRecord;
    private RecyclerView mWithDrawalRecordList;
    private TextView mBlance;
    private TextView mBusinessName;
    private String businessId;
    private String taskTypeUkid;
    private Bundle bundle;
    private LinearLayout mEmptyData;


    @Override
    protected int getContentId() {
        // Shows the loading view as a side effect before the layout id is returned.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(true);
        return R.layout.financial_center_withdrawal_enterprise_fragment;
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is the top of the stack.
        if (peekFragment() instanceof WithdrawalEnterpriseFragment) {
            mActivity.setTitle(getString(R.string.financial_center_enterprise_withdrawal));
        }
    }

    @Override
    protected void init(View view) {
        mBusinessName = (TextView) view.findViewById(R.id.business_name);
        mBlance = (TextView) view.findViewById(R.id.amount);
        mWithDrawal = (TextView) view.findViewById(R.id.tv_withdrawal);
        mWithDrawalRecord = (TextView) view.findViewById(R.id.tv_withdrawal_record);
        mMoreWithDrawalRecord = (TextView) view.findViewById(R.id.tv_more_withdrawal_record);
        mWithDrawalRecordList = (RecyclerView) view.findViewById(R.id.rv_list);
        mEmptyData = (LinearLayout) view.findViewById(R.id.ll_empty_data);

        EventBus.getDefault().register(this);
        bundle = getArguments();
        if (bundle != null) {
            // Without this bean, businessId and taskTypeUkid stay null and are sent that way.
            CardDeskFunctionResponseBean.TaskBean entranceBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (entranceBean != null) {
                businessId = entranceBean.getBusinessId();
                taskTypeUkid = entranceBean.getTaskTypeUkid();
            }
        }

        mMoreWithDrawalRecord.setOnClickListener(this);
        mWithDrawal.setOnClickListener(this);
    }

    @Override
    public void requestDatas() {
        request();
    }

    /**
     * pageSize 99999 fetches all records in one page; what 0 routes the reply in onSuccess.
     */
    private void request() {
        Map<String, String> commonMap = new HashMap<>();
        commonMap.put("businessId", businessId);
        commonMap.put("pageNo", "1");
        commonMap.put("pageSize", "99999");
        httpPost("router/api?method=withdraw.listWithdrawRecords&version=1.0.0", commonMap, 0, false, "");
    }

    public void onEventMainThread(Object object) {
        if (object instanceof RefreshEvent) {
            // WithdrawalBankCardFragment posts RefreshEvent after a successful withdrawal; the
            // reload is skipped while another fragment is on top.
            if (peekFragment() instanceof WithdrawalEnterpriseFragment) {
                request();
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                withDrawalRecordBean = JSON.parseObject(commonClass.getData().toString(), WithDrawalRecordBean.class);
                if (withDrawalRecordBean != null) {
                    mBusinessName.setText(withDrawalRecordBean.getBusinessName());
                    mBlance.setText(withDrawalRecordBean.getBalance());
                    List<WithDrawalRecordBean.ListBean> listBeen = withDrawalRecordBean.getList();
                    // The "more" link depends on the server total here; setViewPager sets it again
                    // from the list size.
                    if (withDrawalRecordBean.getTotal() > 6) {
                        mMoreWithDrawalRecord.setVisibility(View.VISIBLE);
                    } else {
                        mMoreWithDrawalRecord.setVisibility(View.GONE);
                    }
                    // An empty list, or a null first entry, shows the empty view instead of the
                    // list.
                    if (listBeen.size() > 0) {
                        if (listBeen.get(0) != null) {
                            mEmptyData.setVisibility(View.GONE);
                            mWithDrawalRecordList.setVisibility(View.VISIBLE);
                            setViewPager(listBeen);
                        } else {
                            mEmptyData.setVisibility(View.VISIBLE);
                            mWithDrawalRecordList.setVisibility(View.GONE);
                        }
                    } else {
                        mEmptyData.setVisibility(View.VISIBLE);
                        mWithDrawalRecordList.setVisibility(View.GONE);
                    }
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    /**
     * Caps the list at six entries. For example, 10 records show the first 6 and the "more" link.
     * Scrolling is turned off so the list sits inside the page. The adapter is created only after
     * layout so that it gets the list's real height.
     */
    private void setViewPager(List<WithDrawalRecordBean.ListBean> listBeen) {
        final List<WithDrawalRecordBean.ListBean> mList = new ArrayList<>();
        if (listBeen.size() > 6) {
            mMoreWithDrawalRecord.setVisibility(View.VISIBLE);
            for (int i = 0; i < 6; i++) {
                mList.add(listBeen.get(i));
            }
        } else {
            mMoreWithDrawalRecord.setVisibility(View.GONE);
            mList.addAll(listBeen);
        }
        mWithDrawalRecordList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        final ViewTreeObserver observer = mWithDrawalRecordList.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the adapter is built once per call, not on every later layout
                // pass.
                observer.removeGlobalOnLayoutListener(this);
                mHeight = mWithDrawalRecordList.getHeight();
                WithdrawalAdapter withdrawalAdapter = new WithdrawalAdapter(mActivity, mList, mHeight, "WithdrawalEnterpriseFragment");
                mWithDrawalRecordList.setAdapter(withdrawalAdapter);
            }
        });
    }


    @Override
    public void onReLoad(int what) {
        request();
    }

    @Override
    public void onClick(View v) {
        // Taps before the first successful load are ignored, because the bundle needs the total
        // and balance.
        if (withDrawalRecordBean == null) {
            return;
        }
        // Both targets get the same bundle; WithdrawalBankCardFragment uses balance to check the
        // amount and taskTypeUkid for the permission check and card chooser.
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", withDrawalRecordBean.getTotal());
        bundle.putString("taskTypeUkid", taskTypeUkid);
        bundle.putString("businessId", businessId);
        bundle.putString("balance", withDrawalRecordBean.getBalance());
        if (v.getId() == R.id.tv_more_withdrawal_record) {
            WithdrawalRecordViewPagerFragment withdrawalRecordFragment = new WithdrawalRecordViewPagerFragment();
            withdrawalRecordFragment.setArguments(bundle);
            pushFragment(withdrawalRecordFragment);
        } else if (v.getId() == R.id.tv_withdrawal) {
            WithdrawalBankCardFragment withdrawalToBank = new WithdrawalBankCardFragment();
            withdrawalToBank.setArguments(bundle);
            pushFragment(withdrawalToBank);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
