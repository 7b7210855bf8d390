/*
 * Fetches the logistics tracks for one contract and feeds them to a pager of
 * QueryExpressListItemFragment pages. requestDatas reads contractId from the arguments and posts
 * it to getLogisticsTrack. onLoadSuccess parses the JSON into QueryExpressBean and copies order,
 * party and package fields into a Bundle passed to setData. onRefreshListener repeats the request
 * with the stored contractId, so requestDatas must run before it.
 */
package com.synelio.contract.query_express;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.QueryExpressBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/contract/QueryExpressFragment")
public class QueryExpressFragment extends CommonBasePagerFragment {

    /**
     * Stays null when the fragment has no arguments, and is then sent as a null parameter.
     */
    private String contractId;

    /**
     * Tags this request so onLoadSuccess can route its response; ExpressDetailFragment uses its
     * own code for the detail call.
     */
    private static final int QUERY_EXPRESS_REQUEST_CODE = 68;

    @Override
    public void requestDatas() {
        super.requestDatas();
        Bundle bundle = getArguments();
        if (bundle != null) {
            contractId = bundle.getString("contractId");
        }
        hideConfirmButton();
        Map<String, Object> params = new HashMap<>();
        params.put("contractId", contractId);
        loadData("router/api?method=tsLogisticsTrackService.getLogisticsTrack&version=1.0.0", params, QUERY_EXPRESS_REQUEST_CODE);
    }

    @Override
    public void onLoadSuccess(String result, int typeCode) {
        switch (typeCode) {
            case QUERY_EXPRESS_REQUEST_CODE:
                QueryExpressBean resultBean = JSON.parseObject(result, QueryExpressBean.class);
                // There are three outcomes. A null bean uses the state layout's empty view. A null
                // or empty trackList shows the no-list drawable and text. Anything else builds the
                // pager.
                if (resultBean == null) {
                    mStateLayout.showEmptyView(true);
                } else if (resultBean.getTrackList() == null || resultBean.getTrackList().isEmpty()) {
                    showEmptyView(R.drawable.contract_no_datalist, R.string.query_express_no_datalist, false, true);
                } else {
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("demanderName", resultBean.getDemanderName());
                        bundle.putString("demanderUkid", resultBean.getDemanderUkid());
                        bundle.putString("orderId", resultBean.getOrderId());
                        bundle.putString("orderTime", resultBean.getOrderTime());
                        bundle.putInt("packageNum", resultBean.getPackageNum());
                        bundle.putParcelable("packageTrackNum", resultBean.getPackageTrackNum());
                        bundle.putString("supplierName", resultBean.getSupplierName());
                        bundle.putString("supplierUkid", resultBean.getSupplierUkid());
                        bundle.putString("supplierIcon", resultBean.getSupplierIcon());
                        bundle.putParcelableArrayList("trackList", resultBean.getTrackList());
                        // The page count comes from packageNum rather than from the size of
                        // trackList, and 2 is passed where ExpressDetailFragment passes 4.
                        setData(resultBean.getPackageNum(), 2, QueryExpressListItemFragment.class.getName(), bundle
                                , resultBean.getTrackList());
                    } catch (Exception e) {
                        // A failure while filling the bundle or calling setData is only printed,
                        // and the current view stays as it was.
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onLoadError(String errorCodeAndMsg) {
        // Shows the system view only when the state layout exists. The message, or an empty line
        // when it is null or empty, goes to standard output.
        if (mStateLayout != null) {
            mStateLayout.showSystemView(true);
        }
        System.out.println(StringUtils.isNullString(errorCodeAndMsg) ? "" : errorCodeAndMsg);
    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment returns this fragment, so a detail fragment pushed
        // above keeps its own title.
        if (peekFragment() instanceof QueryExpressFragment) {
            mActivity.setTitle(getString(R.string.query_express));
        }
    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onRefreshListener() {
        Map<String, Object> params = new HashMap<>();
        params.put("contractId", contractId);
        loadData("router/api?method=tsLogisticsTrackService.getLogisticsTrack&version=1.0.0", params, QUERY_EXPRESS_REQUEST_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when registered, since nothing in this class
        // registers it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
