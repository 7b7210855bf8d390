/*
 * Lists the position codes generated from one data code rule as pages in the pager supplied by
 * CommonBasePagerFragment. requestDatas reads the rule id and a caller tag from the arguments and
 * requests the first page of 15 items. onLoadSuccess passes the total and that list to setData,
 * naming PreviewPositionCodeFragmentChild as the page class, and shows a confirm button. When
 * confirm is pressed it posts a CardDeskEvent whose payload depends on the caller tag.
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

public class PreviewPositionCodeFragment extends CommonBasePagerFragment {

    /**
     * Rule id sent with every request and forwarded to each page in the bundle; Bundle.getLong
     * leaves it at 0 when the key is absent.
     */
    private long mDataCodeRuleUkid;
    /**
     * Caller tag read on confirm: "function" and "task" each post an event, and any other value,
     * including null, posts nothing.
     */
    private Serializable mFrom;

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns an instance of this class.
        if (peekFragment() instanceof PreviewPositionCodeFragment) {
            mActivity.setTitle(R.string.create_position_codes);
        }
    }


    @Override
    public void requestDatas() {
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
        query.setPage(1);
        // The size 15 matches the page size given to setData and used by each child page's own
        // request.
        query.setSize(15);
        code.put("query", query);
        loadData("router/api?method=ImportDataCode.paginationDataCode&version=1.0.0", code, 0);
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

        // Request code 0 is the one passed to loadData in requestHttp.
        if (method == 0) {
            PreviewWareCodeBean model = JSON.parseObject(detail, PreviewWareCodeBean.class);
            int total = model.getTotal();
            ArrayList<PreviewWareCodeBean.ListBean> list = (ArrayList<PreviewWareCodeBean.ListBean>) model.getList();
            Bundle bundle = new Bundle();
            bundle.putLong("dataCodeRuleUkid", mDataCodeRuleUkid);
            try {
                // The page class is named by a string, so renaming
                // PreviewPositionCodeFragmentChild requires changing this literal too.
                setData(total, 15, "com.synelio.taskcenter.fragment.creater_code.PreviewPositionCodeFragmentChild", bundle, list);
                showConfirmButton();
                setConfirmBtnText(mActivity.getResources().getString(R.string.confirm));
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }
        // The listener is set after every load result and replaces the one set by the previous
        // load.
        mConfirmBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("function".equals(mFrom)) {
                    EventBus.getDefault().post(new CardDeskEvent(""));
                } else if ("task".equals(mFrom)) {
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }


            }

        });

    }

    /**
     * Load errors are ignored here, so no error state is shown by this fragment.
     */
    @Override
    public void onLoadError(String msg) {
    }
}
