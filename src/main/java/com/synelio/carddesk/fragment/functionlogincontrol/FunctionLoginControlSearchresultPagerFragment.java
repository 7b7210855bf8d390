/*
 * Shows login-control search results as a paged list. requestDatas reads total, bean, buId and
 * name from the fragment arguments. When no bean was passed, it posts a request for the first page
 * of pageSize users. On a "0" response code it parses the data into bean and total. Both paths end
 * in initPager, which hands total, pageSize, the bean's list and a bundle with buId and name to
 * setData, naming FunctionLoginControlSearchresultFragment by class name as the page body.
 */
package com.synelio.carddesk.fragment.functionlogincontrol;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FunctionLoginControlSearchresultPagerFragment extends CommonBasePagerFragment implements View.OnClickListener {

    private String name;
    private CardDeskGroupResponseBean bean;
    private int total;
    /**
     * Request id passed to httpPost and matched in onSucceed to route the response back to this
     * case.
     */
    private static final int REQUEST_ALLPEOPLE = 10004;
    private String buId;

    @Override
    public void setTitle() {
        if (this.peekFragment() instanceof FunctionLoginControlSearchresultPagerFragment) {
            mActivity.setTitle(getString(R.string.teamdesk_login_control) + "");
        }
    }


    @Override
    public void onDownPull() {

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        total = getArguments().getInt("total");
        bean =getArguments().getParcelable("bean");
        buId=getArguments().getString("buId");
        name=getArguments().getString("name");
        // A bean supplied in the arguments skips the network call and shows the passed results at
        // once.
        if(bean==null)
            getAllPeople();
        else
            initPager();
    }

    private void initPager() {
        Bundle bundle = new Bundle();
        bundle.putString("buId",buId);
        bundle.putString("name",name);
        // setData receives the body fragment's fully qualified class name, not this throwaway
        // instance; buId and name travel with it in the bundle.
        String bodyUrl = new FunctionLoginControlSearchresultFragment().getClass().getName();
        try {
            // Any exception from getList or setData is printed and logged, and the pager is left
            // unset.
            setData(total, pageSize, bodyUrl, bundle, bean.getList());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.showErrLog("error:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
    }


    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_ALLPEOPLE:
                    // Null data ends handling with no message; a non-"0" code shows the server's
                    // message as a toast instead of building the pager.
                    if(commonClass.getData()!=null){
                        if ("0".equals(commonClass.getCode())) {
                            bean = JSON.parseObject(commonClass.getData().toString(), CardDeskGroupResponseBean.class);
                            total = bean.getTotal();
                            initPager();
                        }else{
                            toast(""+commonClass.getMsg());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog that getAllPeople opened once the request ends.
            dismissProgressDialog();
        }
    };

    /**
     * Used both as the size of the first-page request and as the page size given to setData, so
     * changing it affects both.
     */
    private int pageSize=7;


    public void getAllPeople(){
        Map<String, Object> mapAll = new HashMap<>();
        mapAll.put("buId",buId);
        // The empty-string prefix turns a null name into the text "null" rather than sending a
        // null value.
        mapAll.put("name",""+name);
        mapAll.put("page",1);
        mapAll.put("size",pageSize);
        // The dialog is shown after the post is queued; onFinish in myOnresponse dismisses it.
        NoHttpUtils.httpPost("router/api?method=teamService.getCmUserInfoByBuId&version=1.0.0", mapAll, myOnresponse, REQUEST_ALLPEOPLE);
        showProgressDialog();
    }


    @Override
    public void onLoadSuccess(String data, int what) {

    }

    @Override
    public void onLoadError(String s) {

    }

    @Override
    public void onRefreshListener() {

    }

}
