/*
 * Lets the user choose a child job point and move device relations from the current child point to
 * it. requestDatas reads the caller's arguments and posts a lookup of the parent's child points.
 * onSuccess routes each response by its request code: it fills the list, or opens
 * ChangeConnResultFragment after a move. Clicking a list item opens a confirm dialog chosen by the
 * caller. Confirming posts either a move of everything under the abstract or a move of only the
 * selected devices. mFrom and the ukid fields are set in requestDatas and read by every later
 * step.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ChooseChildJobChangeAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ChooseChildJobPointBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.DelieveAllBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen reached from three callers, named by the "from" argument, that share one list and one
 * result page.
 */
public class DeviceChangeJobPiontFragment extends BaseTitleFragment {


    private ListView mLvChooseChildJobPointChange;
    /**
     * Request codes passed as the what argument of httpPost and handed back to onSuccess, so each
     * response is routed to its own handler.
     */
    private static final int GET_JOB_POINT_BY_PARENT=0;
    private static final int CHANGE_POINT_RELATION_ALL=1;
    private static final int CHANGE_POINT_RELATION_PART=2;
    private String mJobPointUkid;
    private Map<String, String> mMap;
    /**
     * Holds Object values because the partial move sends the selected device list, not only
     * strings.
     */
    private Map<String, Object> mMapChangePointPart;
    private String mJobChildPointName;
    private Map<String, String> mMapChangePointAll;
    private String mJobChildPointUkid;
    /**
     * Set just before a move request so that the success handler can put the chosen point's name
     * into the result arguments.
     */
    private ChooseChildJobPointBean mChooseChildJobPointBean;
    /**
     * Caller name; it decides which arguments are read, which dialog opens and how many fragments
     * are popped before the result page.
     */
    private String mFrom;
    private String mAbstractName;
    private String mAbstractUkid;
    /**
     * Only filled when the caller is ProductDetailFragment or DeviceConnectScanFragment, the two
     * callers whose moves send this list.
     */
    private ArrayList<String> mDeviceSelectList;

    @Override
    public int getContentId() {
        return R.layout.fragment_device_change_job_point;
    }

    @Override
    public void initView(View view) {
        mLvChooseChildJobPointChange= (ListView) findView(view,R.id.lv_choose_child_job_point_change);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_choose_child_job_point);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // With no arguments or an empty jobPointUkid, every id field stays null, and the lookup
        // below still runs with those nulls.
        if(getArguments()!=null&&!TextUtils.isEmpty(getArguments().getString("jobPointUkid"))){
            mFrom = getArguments().getString("from");
            // Only this caller supplies abstractUkid, which the full move needs; the other two
            // supply deviceSelectList instead.
            if("ManageConnectedDeviceFragment".equals(mFrom)){
                mJobPointUkid = getArguments().getString("jobPointUkid");
                mJobChildPointName = getArguments().getString("jobChildPointName");
                mAbstractUkid = getArguments().getString("abstractUkid");
                mAbstractName = getArguments().getString("abstractName");
                mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
            }else if("ProductDetailFragment".equals(mFrom)||"DeviceConnectScanFragment".equals(mFrom)){
                mJobPointUkid = getArguments().getString("jobPointUkid");
                mJobChildPointName = getArguments().getString("jobChildPointName");
                mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
                mAbstractName = getArguments().getString("abstractName");
                mDeviceSelectList = getArguments().getStringArrayList("deviceSelectList");
            }
        }
        // The maps are created here, before getChildJobPoint, which writes into mMap right away.
        mMap = new HashMap<String, String>();
        mMapChangePointAll = new HashMap<String, String>();
        mMapChangePointPart = new HashMap<String, Object>();
        getChildJobPoint();
    }

    /**
     * 获取子岗位接口
     */
    private void getChildJobPoint() {
        // The parent key selects whose children are listed; the current child's ukid is sent as
        // well.
        mMap.put("parentJobPointUkid",mJobPointUkid);
        mMap.put("subJobPointUkid", mJobChildPointUkid);
        httpPost("router/api?method=jbJobPointProductionRelation.getJbJobPointsByParentId&version=1.0.0", mMap, GET_JOB_POINT_BY_PARENT,false,null);

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            switch (what){
                case GET_JOB_POINT_BY_PARENT://获取子岗位
                    // A code of "0" marks success, and any other code only shows the server
                    // message when there is one.
                    if("0".equals(commonClass.getCode())){
                        MergeAdapter mergeAdapter = new MergeAdapter();
                        // The data is parsed as a JSON array; if getData() is null, toString
                        // throws and the catch below shows the empty view.
                        ArrayList<ChooseChildJobPointBean> chooseChildJobPointList = (ArrayList<ChooseChildJobPointBean>) JSON.parseArray(commonClass.getData().toString(),ChooseChildJobPointBean.class);
                        if(chooseChildJobPointList!=null&&chooseChildJobPointList.size()>0){
                            ChooseChildJobChangeAdapter chooseChildJobChangeAdapter = new ChooseChildJobChangeAdapter(mActivity,chooseChildJobPointList);
                            // The header view is added to the MergeAdapter before the item
                            // adapter, so it is the first row of the list.
                            View topChooseChildJobPoint = LayoutInflater.from(mActivity).inflate(R.layout.top_choose_child_job_point_change, null);
                            mergeAdapter.addView(topChooseChildJobPoint);
                            mergeAdapter.addAdapter(chooseChildJobChangeAdapter);
                            mLvChooseChildJobPointChange.setAdapter(mergeAdapter);
                            // The caller decides the action: ManageConnectedDeviceFragment moves
                            // everything, while the two scan and detail callers move only the
                            // selected devices. For any other caller a click does nothing.
                            chooseChildJobChangeAdapter.setItemClickListener(new ChooseChildJobChangeAdapter.ItemClickListener() {
                                @Override
                                public void changePoint(ChooseChildJobPointBean chooseChildJobPointBean) {
                                    if("ManageConnectedDeviceFragment".equals(mFrom)){
                                        showChangePointDialog(chooseChildJobPointBean);
                                    }else if("ProductDetailFragment".equals(mFrom)||"DeviceConnectScanFragment".equals(mFrom)){
                                        showChangePartPointDialog(chooseChildJobPointBean);
                                    }

                                }
                            });
                        }else {
                            // An empty or null list shows the empty state instead of a list.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                    }else {
                        if(!TextUtils.isEmpty(commonClass.getMsg())){
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
                case CHANGE_POINT_RELATION_ALL://Device一键转岗位
                    if("0".equals(commonClass.getCode())){
                        // Reads mChooseChildJobPointBean, which DeviceAllChangePoint set before
                        // posting this request.
                        DelieveAllBean changeAllBean = JSON.parseObject(commonClass.getData().toString(), DelieveAllBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from",mFrom);
                        bundle.putSerializable("changeAllBean",changeAllBean);
                        bundle.putString("abstractName",mAbstractName);
                        bundle.putString("jobChildPointName",mJobChildPointName);
                        bundle.putString("nowPointName",mChooseChildJobPointBean.getJobPointName());
                        ChangeConnResultFragment changeConnResultFragment = new ChangeConnResultFragment();
                        changeConnResultFragment.setArguments(bundle);
                        // This fragment is popped first, so the result page replaces it rather
                        // than stacking on top of it.
                        popFragment();
                        pushFragment(changeConnResultFragment,true);
                    }else {
                        if(!TextUtils.isEmpty(commonClass.getMsg())){
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
                // Puts the parsed result under the same "changeAllBean" key as the full move, so
                // the result fragment reads both cases the same way.
                case CHANGE_POINT_RELATION_PART://Device部分转岗位
                    if("0".equals(commonClass.getCode())){
                        DelieveAllBean changePartBean = JSON.parseObject(commonClass.getData().toString(), DelieveAllBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from",mFrom);
                        bundle.putSerializable("changeAllBean",changePartBean);
                        bundle.putString("abstractName",mAbstractName);
                        bundle.putString("jobChildPointName",mJobChildPointName);
                        bundle.putString("nowPointName",mChooseChildJobPointBean.getJobPointName());
                        ChangeConnResultFragment changeConnResultFragment = new ChangeConnResultFragment();
                        changeConnResultFragment.setArguments(bundle);
                        // The pop depth depends on the caller: one fragment for
                        // DeviceConnectScanFragment, two for ProductDetailFragment. The result
                        // page then lands on the matching earlier screen.
                        if("DeviceConnectScanFragment".equals(mFrom)){
                            popFragment();
                        }else if("ProductDetailFragment".equals(mFrom)){
                            popFragment(2);
                        }
                        pushFragment(changeConnResultFragment,true);
                    }else {
                        if(!TextUtils.isEmpty(commonClass.getMsg())){
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
            }
        }catch (Exception e){
            // Catches parse errors and null data from any response. A failed lookup shows the
            // empty view, and a failed move only toasts the server message if one exists.
            LogUtils.showLog(e.toString());
            if(what==GET_JOB_POINT_BY_PARENT){
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
            }else if(commonClass!=null&&!TextUtils.isEmpty(commonClass.getMsg())){
                toast(commonClass.getMsg());
            }
        }

    }

    /**
     * Confirm dialog for the full move; its text names the abstract and the target point.
     */
    private void showChangePointDialog(final ChooseChildJobPointBean chooseChildJobPointBean) {

        new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.task_change_ensure)).setContent(String.format(mActivity.getString(R.string.task_device_change_this_point_content),mAbstractName,chooseChildJobPointBean.getJobPointName())).setCancelBtnText(mActivity.getString(R.string.task_change_not_change))
                .setConfirmBtnText(mActivity.getString(R.string.task_change_change)).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                // The dialog is closed before the request is sent, so the progress display of the
                // request is not hidden behind it.
                dialog.dismiss();
                DeviceAllChangePoint(chooseChildJobPointBean);
            }
        }).create().show();

    }

    /**
     * Confirm dialog for the partial move; its text names only the target point, because the moved
     * devices were picked on the earlier screen.
     */
    private void showChangePartPointDialog(final ChooseChildJobPointBean chooseChildJobPointBean) {

        new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.task_change_ensure)).setContent(String.format(mActivity.getString(R.string.task_device_change_part_point_content),chooseChildJobPointBean.getJobPointName())).setCancelBtnText(mActivity.getString(R.string.task_change_not_change))
                .setConfirmBtnText(mActivity.getString(R.string.task_change_change)).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                DevicePartChangePoint(chooseChildJobPointBean);
            }
        }).create().show();

    }

    /**
     * Reuses mMapChangePointAll. Each put overwrites the same three keys, so a repeated confirm
     * sends only the latest target. The source is the current child point (orgJobPointUkid), and
     * the target is the clicked item.
     */
    private void DeviceAllChangePoint(ChooseChildJobPointBean chooseChildJobPointBean) {
        mChooseChildJobPointBean = chooseChildJobPointBean;
         mMapChangePointAll.put("abstractUkid",mAbstractUkid);
        mMapChangePointAll.put("orgJobPointUkid", mJobChildPointUkid);
        mMapChangePointAll.put("targetJobPointUkid", chooseChildJobPointBean.getJobPointUkid());

       // The fourth argument is true here, unlike in the lookup request.
       httpPost("router/api?method=jbJobPointProductionRelation.changeJbPointRelationAll&version=1.0.0", mMapChangePointAll, CHANGE_POINT_RELATION_ALL,true,null);

    }

    /**
     * Sends the device ukid list chosen by the caller together with the source and target points;
     * if the caller gave no list, the value is null.
     */
    private void DevicePartChangePoint(ChooseChildJobPointBean chooseChildJobPointBean) {
        mChooseChildJobPointBean = chooseChildJobPointBean;
        mMapChangePointPart.put("jobProductionRelationUKidList",mDeviceSelectList);
        mMapChangePointPart.put("orgJobPointUkid", mJobChildPointUkid);
        mMapChangePointPart.put("targetJobPointUkid", chooseChildJobPointBean.getJobPointUkid());

        httpPost("router/api?method=jbJobPointProductionRelation.changeJbPointRelation&version=1.0.0", mMapChangePointPart, CHANGE_POINT_RELATION_PART,true,null);

    }

}
