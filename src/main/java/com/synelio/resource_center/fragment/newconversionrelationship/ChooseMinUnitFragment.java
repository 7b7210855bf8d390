/*
 * Hosts a paged list of units an owner can pick as the minimum unit, built on
 * CommonBasePagerFragment. requestDatas takes the owner id and excluded units from arguments and
 * calls requestHttp, which always asks for page 1 of size 10 with the current search text.
 * onLoadSuccess then hands the total, first page and a Bundle to setData with
 * ChooseMinUnitFragmentChild as the page class, or shows the empty view. Search, cancel, pull-down
 * refresh and a UnitEvent "updateAll" all rerun requestHttp. Page changes and up-pulls post
 * ChooseMinUnitUpEvent, which ChooseConversionAfterUnitFragmentChild uses to hide or toggle its
 * create button.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;
import com.synelio.resource_center.eventbus_event.UnitEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.ChooseMinUnitUpEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseMinUnitFragment extends CommonBasePagerFragment {
    private String mOwnerUkid;
    private ArrayList mUnitUkidList;
    /**
     * Starts and resets as the empty string, so searchKeyName is sent on every request, even with
     * no search text.
     */
    private String mSearchName = "";
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mRemoveUnitUkids;

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof ChooseMinUnitFragment) {
            mActivity.setTitle(R.string.resource_choose_min_unit);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();
        mUnitUkidList = new ArrayList();
        // Owner id and exclusions are read only when both are present; otherwise they stay null
        // and the request still goes out.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("ownerUkid")) && (ArrayList) getArguments().getParcelableArrayList("removeUnitUkids") != null) {
            mOwnerUkid = getArguments().getString("ownerUkid");
            mRemoveUnitUkids = getArguments().getParcelableArrayList("removeUnitUkids");
        }
        requestHttp();
        mPagerIndicator.setOnPageChangeListener(new CustomViewPagerInternal.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                hideSoftKeyBoard(mPagerIndicator);
                // True marks a slip, so listeners only hide the create button on a page change.
                EventBus.getDefault().post(new ChooseMinUnitUpEvent(true));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Always requests page 1; later pages are left to setData and the page class named in
     * onLoadSuccess.
     */
    private void requestHttp() {
        //获取详情分页列表
        Map<String, Object> selectMinUnitMap = new HashMap<String, Object>();
        selectMinUnitMap.put("ownerUkid", mOwnerUkid);
        QueryBean queryBean = new QueryBean();
        queryBean.setPage(1);
        queryBean.setSize(10);
        selectMinUnitMap.put("query", queryBean);
        // The id list is rebuilt on every call, so repeated searches or refreshes do not send
        // duplicate ids.
        mUnitUkidList.clear();
        if (mRemoveUnitUkids != null && mRemoveUnitUkids.size() > 0) {
            for (int i = 0; i < mRemoveUnitUkids.size(); i++) {
                mUnitUkidList.add(mRemoveUnitUkids.get(i).getUnitUkid());
            }
        }
        selectMinUnitMap.put("removeUnitUkids", mUnitUkidList);
        selectMinUnitMap.put("searchKeyName", mSearchName);
        loadData("router/api?method=CmUnit.selectUnitNames&version=1.0.0", selectMinUnitMap, 0);
    }

    @Override
    public void onRefreshListener() {
        //下啦刷新
        requestHttp();
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        try {
            // Only request code 0, the one requestHttp uses, is handled.
            if (what == 0) {
                ChooseConversionClickAfterUnitBean chooseMinUnitBean = JSON.parseObject(data, ChooseConversionClickAfterUnitBean.class);
                int total = chooseMinUnitBean.getTotal();
                ArrayList<ChooseConversionClickAfterUnitBean.ListBean> list = (ArrayList<ChooseConversionClickAfterUnitBean.ListBean>) chooseMinUnitBean.getList();
                Bundle bundle = new Bundle();
                bundle.putString("ownerUkid", mOwnerUkid);
                bundle.putString("searchKeyName", mSearchName);
                bundle.putParcelableArrayList("removeUnitUkids", mRemoveUnitUkids);
                // The page size 10 passed here matches the size requested in requestHttp; a total
                // of 0 shows the search-empty image instead of pages.
                if (total > 0) {
                    setData(total, 10, "com.synelio.resource_center.fragment.newconversionrelationship.ChooseMinUnitFragmentChild",
                            bundle, list);
                } else {
                    showEmptyView(R.drawable.search_empty, "", false, true);
                }
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
    }

    /**
     * 搜索
     */
    @Override
    public void searchNoRealTimeClick(String text) {
        super.searchNoRealTimeClick(text);
        // Search and cancel act only while this fragment is on top of the stack, so a pushed
        // fragment's search bar does not reload this list.
        if (peekFragment() instanceof ChooseMinUnitFragment) {
            mSearchName = text;
            requestHttp();
        }
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        if (peekFragment() instanceof ChooseMinUnitFragment) {
            mSearchName = "";
            requestHttp();
        }
    }

    @Override
    public void onDownPull() {
        super.onDownPull();
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();

    }

    @Override
    public void onUpPull() {
        super.onUpPull();
        // False is a non-slip event, so each up-pull toggles the create button in the listening
        // fragment.
        EventBus.getDefault().post(new ChooseMinUnitUpEvent(false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search text and the activity's search input are both cleared so the next screen
        // starts without a stale filter.
        mSearchName = "";
        EventBus.getDefault().unregister(this);
        ((BaseCardDeskActivity) mActivity).clearSearchInput();
    }

    /**
     * Fragment中通过Eventbus直接发送刷新数据
     */
    public void onEventMainThread(UnitEvent event) {
        // Reloads only when this fragment is on top and the message is "updateAll"; other
        // UnitEvent messages are ignored.
        if (peekFragment() instanceof ChooseMinUnitFragment) {
            if ("updateAll".equals(event.getMsg())) {
                requestHttp();
            }
        }
    }
}
