/*
 * Lists the warehouse codes generated from one data code rule as pages in the pager from
 * CommonBasePagerFragment. requestDatas takes the rule id and a caller tag from the arguments,
 * then requestHttp asks for page 1 with 15 items. onLoadSuccess hands the total and the list to
 * setData with PreviewWarehouseCodeFragmentChild as the page class and shows a confirm button.
 * Pressing confirm posts a CardDeskEvent chosen by the caller tag.
 */
package com.synelio.taskcenter.fragment.creater_code;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.PreviewWareCodeBean;
import com.synelio.taskcenter.bean.QueryWareBean;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviewWarehouseCodeFragment extends CommonBasePagerFragment {

    /**
     * Rule id used in the request and put into the bundle each page receives; 0 when the argument
     * is missing.
     */
    private long mDataCodeRuleUkid;
    /**
     * Caller tag checked on confirm; values other than "function" and "task", or null, post no
     * event.
     */
    private Serializable mFrom;

    @Override
    public void setTitle() {
        // The warehouse title is applied only while peekFragment returns an instance of this
        // class.
        if (peekFragment() instanceof PreviewWarehouseCodeFragment) {
            mActivity.setTitle(R.string.create_ware_codes);
        }
    }


    @Override
    public void requestDatas() {
        // The superclass part runs before the arguments are read and the first page is requested.
        super.requestDatas();
        if (getArguments() != null) {
            mDataCodeRuleUkid = getArguments().getLong("dataCodeRuleUkid");
            mFrom = getArguments().getSerializable("from");
        }
        requestHttp();
    }

    private void requestHttp() {
        Map<String, Object> code = new HashMap<>();
        code.put("dataCodeRuleUkid", mDataCodeRuleUkid);
        QueryWareBean query = new QueryWareBean();
        // 15 here must stay equal to the page size passed to setData and used by the child
        // requests.
        query.setSize(15);
        query.setPage(1);
        code.put("query", query);
        loadData("router/api?method=ImportDataCode.paginationDataCode&version=1.0.0", code, 0);
        LogUtils.showLog("费列请求");
    }

    @Override
    public void onDownPull() {
    }

    @Override
    public void onRefreshListener() {
        requestHttp();
    }

    @Override
    public void onLoadSuccess(String detail, int method) {

        // 0 is the request code requestHttp passes to loadData.
        if (method == 0) {
            PreviewWareCodeBean model = JSON.parseObject(detail, PreviewWareCodeBean.class);
            int total = model.getTotal();
            ArrayList<PreviewWareCodeBean.ListBean> list = (ArrayList<PreviewWareCodeBean.ListBean>) model.getList();
            Bundle bundle = new Bundle();
            bundle.putLong("dataCodeRuleUkid", mDataCodeRuleUkid);
            try {
                // The child class is named by string, so it must be kept in step with the class's
                // real name.
                setData(total, 15, "com.synelio.taskcenter.fragment.creater_code.PreviewWarehouseCodeFragmentChild", bundle, list);
                showConfirmButton();
                setConfirmBtnText(mActivity.getResources().getString(R.string.confirm));
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }
        // Set after each load result, replacing the listener from any earlier load.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "function" posts an event with an empty payload, while "task" posts
                // "clear_back_stack".
                if ("function".equals(mFrom)) {
                    EventBus.getDefault().post(new CardDeskEvent(""));
                } else if ("task".equals(mFrom)) {
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }


            }

        });

    }

    @Override
    public void onLoadError(String msg) {
    }
}
