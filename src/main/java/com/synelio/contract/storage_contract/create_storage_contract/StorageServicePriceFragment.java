/*
 * Shows the selected storage service items in pages of eight for price entry and, on confirm,
 * saves them as the contract's warehouse items. requestDatas sets up the confirm button and hides
 * the soft keyboard on page change. It then builds the pages from the list passed under
 * "mToServicePriceList". A StorangePriceEvent rechecks each item's canClick flag to enable or
 * disable confirm. Confirm needs a price on every item. It then posts a DrawUpContractEvent with
 * the count, stores the list in ContractCommon and pops two fragments.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.bean.storage_contract_bean.SaveStorServiceBean;
import com.synelio.contract.common.ContractCommon;
import com.synelio.contract.event.DrawUpContractEvent;
import com.synelio.contract.event.build_storage_templet.StorangePriceEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 仓储服务价格
 */

public class StorageServicePriceFragment extends CommonBasePagerFragment implements View.OnClickListener {
    /**
     * Created once in requestDatas and reused on every confirm. Only the service count is set
     * before each post.
     */
    private DrawUpContractEvent mDrawUpContractEvent;
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mMToServicePriceList;
    /**
     * Rebuilt on each confirm, then stored in ContractCommon, which the content pages read to
     * restore selection.
     */
    private ArrayList<SaveStorServiceBean> mSaveStorServiceList;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mStateLayout.showContentView();
    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof StorageServicePriceFragment) {
            mActivity.setTitle(R.string.contract_storage_service_price);
        }
    }


    @Override
    public void requestDatas() {
        super.requestDatas();
        mDrawUpContractEvent = new DrawUpContractEvent();
        mSaveStorServiceList = new ArrayList<>();
        // The button setup runs before the arguments check, so it happens even when no arguments
        // are present.
        showConfirmButton();
        setConfirmBtnText(mActivity.getResources().getString(R.string.confirm));
        Button btGoToPrice = getConfirmBtn();
        btGoToPrice.setOnClickListener(this);
        mPagerIndicator.setOnPageChangeListener(new CustomViewPagerInternal.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            // Hides the soft keyboard from the pager on each page change. The cast requires the
            // host activity to be a BaseCardDeskActivity.
            @Override
            public void onPageSelected(int position) {
                ((BaseCardDeskActivity)mActivity).hideSoftKeyBoard(mCustomPager);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle.getParcelableArrayList("mToServicePriceList") != null) {
            mMToServicePriceList = bundle.getParcelableArrayList("mToServicePriceList");
            // An empty selection shows the empty layout and hides confirm, so nothing can be
            // saved.
            if (mMToServicePriceList != null && mMToServicePriceList.size() == 0) {
                mRlEmptyLayout.setVisibility(View.VISIBLE);
                hideConfirmButton();
            } else {
                try {
                    // The page size here is 8, not the 10 used by the service content pages.
                    setData(mMToServicePriceList.size(), 8, "com.synelio.contract.storage_contract.create_storage_contract.StorageServicePriceFragmentChild", null, mMToServicePriceList);
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
            }
        }
    }


    @Override
    public void onRefreshListener() {

    }


    @Override
    public void onDownPull() {

    }


    @Override
    public void onLoadSuccess(String data, int what) {

    }


    @Override
    public void onLoadError(String errorInfo) {

    }


    public void onEventMainThread(StorangePriceEvent storangePriceEvent) {
        // Confirm is enabled only if every item can be clicked. The first item that cannot
        // disables it and stops the loop. An empty list leaves the button unchanged.
        if (mMToServicePriceList != null) {
            for (int i = 0; i < mMToServicePriceList.size(); i++) {
                if (!mMToServicePriceList.get(i).isCanClick()) {
                    mConfirmBtn.setEnabled(false);
                    return;
                } else {
                    mConfirmBtn.setEnabled(true);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (mMToServicePriceList != null) {
            // Cleared so that a confirm which stopped at a missing price leaves nothing behind for
            // the next try.
            mSaveStorServiceList.clear();
            for (int i = 0; i < mMToServicePriceList.size(); i++) {
                // Any item without a price aborts the whole save with a toast, and the items
                // already converted are discarded.
                if (!TextUtils.isEmpty(mMToServicePriceList.get(i).getFinalPrice())) {
                    SaveStorServiceBean saveStorServiceBean = new SaveStorServiceBean();
                    saveStorServiceBean.setFinalPrice(mMToServicePriceList.get(i).getFinalPrice());
                    if (!TextUtils.isEmpty(mMToServicePriceList.get(i).getRsName())) {
                        saveStorServiceBean.setRsName(mMToServicePriceList.get(i).getRsName());
                    }
                    if (!TextUtils.isEmpty(mMToServicePriceList.get(i).getRsUnit())) {
                        saveStorServiceBean.setRsUnit(mMToServicePriceList.get(i).getRsUnit());
                    }
                    // The UKIDs are copied without the empty check that name and unit get.
                    saveStorServiceBean.setRsDefinedUkid(mMToServicePriceList.get(i).getRsDefinedUkid());
                    saveStorServiceBean.setRsUnitUkid(mMToServicePriceList.get(i).getRsUnitUkid());
                    mSaveStorServiceList.add(saveStorServiceBean);
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                    return;
                }
                // Saving happens only after the last item passes, so either all items are saved or
                // none. For example, three priced items give a count of "3".
                if (i == mMToServicePriceList.size() - 1) {
                    mDrawUpContractEvent.setStorServiceNum(mSaveStorServiceList.size() + "");
                    // Posted before the saved items are replaced. The content page uses this event
                    // to reset the items that were not sent here.
                    EventBus.getDefault().post(mDrawUpContractEvent);
                    //保存各个界面的数据
                    ContractCommon.getInstance().setWareHouseContractItems(mSaveStorServiceList);
                    // The two pops remove this page and the page beneath it.
                    popFragment();
                    popFragment();
                }
            }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the StorangePriceEvent handler and is removed in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
