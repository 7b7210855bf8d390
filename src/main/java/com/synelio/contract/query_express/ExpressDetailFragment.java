/*
 * Fetches the tracking detail of one package and hands it to a pager of ExpressDetailItemFragment
 * pages. requestDatas reads packageUkid from the arguments and posts it to getTrackDetail.
 * onLoadSuccess parses the JSON into ExpressDetailBean and copies its fields into a Bundle passed
 * to setData. onRefreshListener repeats the same request with the stored packageUkid, so
 * requestDatas must have run first.
 */
package com.synelio.contract.query_express;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ExpressDetailBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/contract/ExpressDetailFragment")
public class ExpressDetailFragment extends CommonBasePagerFragment {

    /**
     * Set in requestDatas and reused by onRefreshListener; it stays null until requestDatas runs.
     */
    private String packageUkid;

    /**
     * Tags this request so onLoadSuccess can tell its response apart; the switch ignores any other
     * code.
     */
    private static final int QUERY_EXPRESS_DETAIL_CODE = 69;

    @Override
    public void requestDatas() {
        super.requestDatas();
        packageUkid = getArguments().getString("packageUkid");
        hideConfirmButton();
        Map<String, Object> params = new HashMap<>();
        params.put("packageUkid", packageUkid);
        loadData("router/api?method=tsLogisticsTrackService.getTrackDetail&version=1.0.0", params, QUERY_EXPRESS_DETAIL_CODE);
    }

    @Override
    public void onLoadSuccess(String result, int typeCode) {
        switch (typeCode) {
            case QUERY_EXPRESS_DETAIL_CODE:
                ExpressDetailBean resultBean = JSON.parseObject(result, ExpressDetailBean.class);
                // A null bean or a null trackList shows the empty view. An empty but non-null list
                // still goes on to setData with a count of zero.
                if (resultBean == null || resultBean.getTrackList() == null) {
                    mStateLayout.showEmptyView(true);
                } else {
                    // These keys are the ones ExpressDetailItemFragment.initData reads back.
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("expressName", resultBean.getExpressName());
                        bundle.putString("expressNo", resultBean.getExpressNo());
                        bundle.putInt("trackStatusCode", resultBean.getTrackStatusCode());
                        bundle.putString("receiveAddress", resultBean.getReceiveAddress());
                        bundle.putString("sendAddress", resultBean.getSendAddress());
                        bundle.putParcelableArrayList("trackList", resultBean.getTrackList());
                        // The 4 matches PAGE_SIZE in ExpressDetailItemFragment, which splits
                        // trackList into groups of four entries.
                        setData(resultBean.getTrackList().size(), 4, ExpressDetailItemFragment.class.getName(), bundle
                                , resultBean.getTrackList());
                    } catch (Exception e) {
                        // A failure while filling the bundle or calling setData is only printed,
                        // and the screen is left as it was.
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onLoadError(String errorCodeAndMsg) {
        if (mStateLayout != null) {
            mStateLayout.showSystemView(true);
        }
        System.out.println(StringUtils.isNullString(errorCodeAndMsg) ? "" : errorCodeAndMsg);
    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment returns this fragment, so a fragment shown above
        // it keeps its own title.
        if (peekFragment() instanceof ExpressDetailFragment) {
            mActivity.setTitle(getString(R.string.query_express_detail));
        }
    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onRefreshListener() {
        Map<String, Object> params = new HashMap<>();
        params.put("packageUkid", packageUkid);
        loadData("router/api?method=tsLogisticsTrackService.getTrackDetail&version=1.0.0", params, QUERY_EXPRESS_DETAIL_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
