/*
 * Pages through the subordinates under a leader. requestDatas reads "userId", "leadFaceUrl" and
 * "leadName", then asks teamService.getDownInfo for page 1 with size 9, sending userId as
 * authorizerId. onLoadSuccess shows an empty message when total is 0. Otherwise it gives setData
 * the total, page size 9, DownClassFragmentChild's class name and a bundle forwarding all three
 * values. The leader id arrives as "userId" but leaves as "authorizerId", the key the child reads.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 团队打卡的下属分页展示fragemnt
 */
public class DownClassFragment extends CommonBasePagerFragment {

    private String mUserId, mLeadFaceUrl, mLeadName, mAuthorizerId;

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof DownClassFragment) {
            mActivity.setTitle(R.string.teamdesk_his_undering);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();
        if (getArguments() != null) {
            //初始化的时候获取主管的ID
            mUserId = getArguments().getString("userId");
            mLeadFaceUrl = getArguments().getString("leadFaceUrl");
            mLeadName = getArguments().getString("leadName");
        }
        requestHttp();

    }


    private void requestHttp() {

        //init得到的参数传递
        Map<String, Object> map = new HashMap<>();

        // The leader's id is sent under the server parameter authorizerId.
        map.put("authorizerId", mUserId);
        map.put("page", 1);
        map.put("size", 9);
        loadData("router/api?method=teamService.getDownInfo&version=1.0.0", map, 0);
    }


    /**
     * 刷新监听
     */
    @Override
    public void onRefreshListener() {
        requestHttp();
    }


    @Override
    public void onLoadSuccess(String data, int what) {

        if (what == 0) {

            CardDeskGroupGetGroupBean cardDeskGroupGetGroupBean = JSON.parseObject(data, CardDeskGroupGetGroupBean.class);
            //总共的条目
            int total = cardDeskGroupGetGroupBean.getTotal();
            // A total of 0 shows the empty layout with its own text and switches the state layout
            // to content; setData is not called, so no child pages are built.
            if (total == 0) {
                mRlEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyText.setText(R.string.teamdesk_no_down_class);
                mStateLayout.showContentView();
            } else {
                //条目具体信息的bean集合
                ArrayList<CardDeskGroupGetGroupBean.ListBean> listBeanList = (ArrayList<CardDeskGroupGetGroupBean.ListBean>) cardDeskGroupGetGroupBean.getList();


                //跳转到子页面时传递的数据
                Bundle downClassToChildBundle = new Bundle();
                // Renamed to authorizerId because DownClassFragmentChild reads that key; the face
                // URL and name are passed through so the child can forward them when an item is
                // tapped.
                downClassToChildBundle.putString("authorizerId", mUserId);
                downClassToChildBundle.putString("leadFaceUrl", mLeadFaceUrl);
                downClassToChildBundle.putString("leadName", mLeadName);

                try {
                    // The class name must match DownClassFragmentChild exactly; exceptions are
                    // only logged.
                    setData(total, 9, "com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt.DownClassFragmentChild", downClassToChildBundle, listBeanList);
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {

    }


    //不响应下拉刷新
    @Override
    public void onDownPull() {

    }

}
