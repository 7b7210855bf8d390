/*
 * Fetches the result of a finished process and lists each card's failure reason. loadDatas reads a
 * FeatureBean from the "featureBean" argument, and requestDatas posts its operation type and
 * redisDO to unified.getProcessResults. onSuccess stores the returned failure list in a field that
 * the inner adapter reads on every call. Nothing is listed unless the response carries a non-null
 * failure list.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.NotificationDetailsResponseBean;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.permission_distribute_recycle.ProcessResultResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程结果详情页
 */

public class ReceiveFailDetailsFragment extends BaseTitleFragment {
    /**
     * 请求流程结果的tag
     */
    private static final int REQUEST_GET_PROCESS_RESULT = 0;

    /**
     * 结果展示列表
     */
    private ListView mListView;
    /**
     * 卡片和流程唯一标识
     */
    private NotificationDetailsResponseBean.DataBeanX.DataBean.FeatureBean mFeatureBean;
    /**
     * 失败信息列表
     */
    private List<ProcessResultResponseBean.BuFailDetailsBean> mBuFailDetailsList;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_receive_fail_details;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getProcessResult reads two fields of this bean, so the screen is expected to be
            // opened with a "featureBean" argument.
            mFeatureBean = (NotificationDetailsResponseBean.DataBeanX.DataBean.FeatureBean) bundle.getSerializable("featureBean");
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_permission_fail_details);
    }

    @Override
    public void requestDatas() {
        getProcessResult();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int i) {
        switch (i) {
            case REQUEST_GET_PROCESS_RESULT:
                ProcessResultResponseBean processResultResponseBean = JSON.parseObject(commonClass.getData().toString(), ProcessResultResponseBean.class);
                if (processResultResponseBean != null) {
                    mBuFailDetailsList = processResultResponseBean.getBuFailDetails();
                    // A null failure list means no adapter is set, so the list stays blank.
                    if (mBuFailDetailsList != null) {
                        //展示错误信息列表
                        mListView.setAdapter(new BuFailDetailsAdapter());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询流程结果
     */
    private void getProcessResult() {
        Map<String, Object> params = new HashMap<>();
        // Both values come from mFeatureBean, so loadDatas must have set it before requestDatas
        // runs.
        params.put("operationType", mFeatureBean.getOperationType());
        params.put("redisDO", mFeatureBean.getRedisDO());
        httpPost("router/api?method=unified.getProcessResults&version=1.0.0", params,
                REQUEST_GET_PROCESS_RESULT, false, null);
    }

    /**
     * 结果列表的adapter
     */
    private class BuFailDetailsAdapter extends BaseAdapter {

        /**
         * Count and items come straight from mBuFailDetailsList, so the adapter shows that field
         * as it is whenever the list view asks.
         */
        @Override
        public int getCount() {
            return mBuFailDetailsList.size();
        }

        @Override
        public Object getItem(int i) {
            return mBuFailDetailsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            ProcessResultResponseBean.BuFailDetailsBean failDetailsBean = mBuFailDetailsList.get(i);
            // A recycled row gets its ViewHolder back from the tag, so inflating and view lookups
            // happen once per row view rather than once per bind.
            if (view == null) {
                view = View.inflate(mActivity, R.layout.item_receive_fail_reason, null);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) findView(view, R.id.ll_root);
                holder.nameTxt = (TextView) findView(view, R.id.tv_name);
                holder.reasonTxt = (TextView) findView(view, R.id.tv_reason);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Only the first row gets an extra 15dp top margin, converted from dp to pixels for
            // the screen density. Other rows get the layout's margin of 0 back.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
            params.topMargin = i == 0 ? ConvertUtils.dip2px(mActivity, 15f) : 0;
            holder.rootLayout.setLayoutParams(params);
            // A colon is appended to the card name, and the failure reason goes in its own text
            // view.
            holder.nameTxt.setText(failDetailsBean.getCardName() + ":");
            holder.reasonTxt.setText(failDetailsBean.getFaileReason());
            return view;
        }

        private class ViewHolder {
            TextView nameTxt;
            TextView reasonTxt;
            LinearLayout rootLayout;
        }
    }
}
