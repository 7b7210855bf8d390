/*
 * Pages through a user's delayed tasks. requestDatas reads "userId" from the arguments and asks
 * for page 1 with size 9. onLoadSuccess passes the total, the page size 9,
 * DelayTaskFragmentChild's class name, a bundle with the same userId, and the first-page list to
 * the base class's setData. Pull-down does nothing, while onRefreshListener repeats the same
 * first-page request.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.DelayTaskBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 团队打卡的延期情况分页展示fragemnt
 */
public class DelayTaskFragment extends CommonBasePagerFragment{


    private String mUserId;

    @Override
    public void setTitle() {
        // The title changes only when this fragment is on top of the stack, so a fragment covering
        // it keeps its own title.
        if (peekFragment() instanceof DelayTaskFragment){
            mActivity.setTitle(R.string.teamdesk_delay_detail);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();
        if (getArguments()!=null){
            mUserId=getArguments().getString("userId");
        }
        requestHttp();
    }


    private void requestHttp(){
        //一开始的用户ID
        Map<String,Object> map=new HashMap<>();
        map.put("opUserId",mUserId);
        map.put("page",1);
        map.put("size",9);
        // The request id 0 is what onLoadSuccess checks; size 9 here must match the 9 given to
        // setData.
        loadData("router/api?method=TsOperationService.getDelayDataByUserId&version=1.0.0&t=now()", map,0);

    }

    /**刷新监听*/
    @Override
    public void onRefreshListener() {
        requestHttp();
    }

    @Override
    public void onLoadSuccess(String data, int what) {

        if (what == 0) {

            DelayTaskBean delayTaskBean = JSON.parseObject(data, DelayTaskBean.class);
            //总共的条目
            int total=delayTaskBean.getTotal();
            //条目具体信息的bean集合
            ArrayList<DelayTaskBean.ListBean> listBeanList= (ArrayList<DelayTaskBean.ListBean>) delayTaskBean.getList();
            //跳转到子页面时传递的userId
            Bundle delayTaskToChildBundle=new Bundle();
            delayTaskToChildBundle.putString("userId",mUserId);
            try {
                // The class name string must match DelayTaskFragmentChild's package and name
                // exactly; any exception is only logged, leaving the pager without data.
                setData(total,9,"com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt.DelayTaskFragmentChild",delayTaskToChildBundle,listBeanList);
            }catch (Exception e){
                LogUtils.showLog(e.toString());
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
