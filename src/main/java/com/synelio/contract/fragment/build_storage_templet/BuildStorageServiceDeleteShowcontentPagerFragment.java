/*
 * A pager fragment that, in requestDatas, resets its query fields and shows the confirm button
 * labelled as save. In requestData, it posts a resource query of type H_STORE with those fields.
 * The response listener handles only tag 100004: null data shows the empty view with a retry, and
 * a "0" code parses the body as ModifyDeleteBean. The title and pull-down handling apply only
 * while this fragment is on top of the stack.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.bean.build_storage_bean.ModifyDeleteBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter finds this fragment by the path string, not by its class name.
 */
@Route(path = "/contract/BuildStorageServicecontentPagerFragment")
public class BuildStorageServiceDeleteShowcontentPagerFragment extends CommonBasePagerFragment {
    private String ownerUkid;
    private int page;
    private int size;
    private String sort;
    @Override
    public void setTitle() {
        super.setTitle();
        // super.setTitle runs first, and this title overrides it only when this fragment is on
        // top.
        if (peekFragment() instanceof BuildStorageServiceDeleteShowcontentPagerFragment) {
            setMyTitle(getString(R.string.contract_input_storage_select_txt));
        }
    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public void onLoadSuccess(String data, int what) {

    }

    @Override
    public void onLoadError(String errorInfo) {

    }

    @Override
    public void onDownPull() {
        // The cast requires the host activity to be a BaseCardDeskActivity. Any other host throws
        // ClassCastException here.
        if (peekFragment() instanceof BuildStorageServiceDeleteShowcontentPagerFragment) {
            ((BaseCardDeskActivity) mActivity).downPull_4();
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Query defaults are an empty owner, page 0 and size 0. requestData reads ownerUkid, page
        // and size from these fields when it builds the map.
        ownerUkid = "";
        page = 0;//页码
        size = 0;//每页多少条目
        sort = "update_time desc";
        // showConfirmButton runs before the label and visibility are set on mConfirmBtn.
        showConfirmButton();
        mConfirmBtn.setText(getString(R.string.save));
        mConfirmBtn.setVisibility(View.VISIBLE);
    }

    //设置标题
    public void setMyTitle(String str) {
        ((BaseCardDeskActivity) mActivity).setTitle(str);
    }


    public void requestData() {
        String url = "router/api?method=resource.quzzyQueryDefinedAndRelation&version=1.0.0";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "H_STORE");
        map.put("ownerUkid", ownerUkid);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", "update_time desc");
        // The tag 100004 passed here is the one onSucceed switches on to recognise this response.
        NoHttpUtils.httpPost(url, map, myOnResponseListener, 100004);
    }


    NoHttpUtils.OnResponseListener myOnResponseListener=new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what){
                case 100004:
                    // Null data counts as an empty result. Tapping the empty view calls
                    // requestData again with the same field values.
                    if (commonClass.getData()==null){
                        mStateLayout.showEmptyView(true);
                        mStateLayout.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData();
                            }
                        });
                    }else {
                        // Only code "0" is parsed. Any other code leaves the screen as it is.
                        if (TextUtils.equals("0",commonClass.getCode())) {
                            ModifyDeleteBean goodsSelectLabelBean = JSON.parseObject(commonClass.getData().toString(), ModifyDeleteBean.class);
                            goodsSelectLabelBean.getTotal();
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

        }
    };
}
