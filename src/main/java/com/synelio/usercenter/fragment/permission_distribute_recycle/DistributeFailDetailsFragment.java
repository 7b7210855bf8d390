/*
 * Shows, for a failed permission distribution, each user who failed and the failure reason per
 * card. loadDatas takes the serialized feature bean from the arguments, and requestDatas posts its
 * operation type and redisDO to fetch the process results. onSuccess attaches a FailDetailsAdapter
 * once the fail list is present. The adapter reads the fragment's mFailDetailsList directly, so
 * that list must be set before the adapter is created.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.NotificationDetailsResponseBean;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.permission_distribute_recycle.ProcessResultResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限划分 - 分发失败 - 失败明细
 */
public class DistributeFailDetailsFragment extends BaseTitleFragment {

    private ListView mListView;

    /**
     * Set only from the featureBean argument; getProcessResult dereferences it, so the fragment
     * needs this argument.
     */
    private NotificationDetailsResponseBean.DataBeanX.DataBean.FeatureBean mFeatureBean;
    /**
     * The only request code; onSuccess does nothing for any other.
     */
    private static final int REQUEST_GET_PROCESS_RESULT = 0;
    private List<ProcessResultResponseBean.FailDetailsBean> mFailDetailsList;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_distribute_fail_details;
    }

    @Override
    public void initView(View fragmentView) {
        mListView = (ListView) findView(fragmentView, R.id.lv_content);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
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
    public void onSuccess(CommonClass result, int what) {
        switch (what) {
            case REQUEST_GET_PROCESS_RESULT:
                // The payload's string form is parsed; when the bean or its fail list is null, no
                // adapter is set and the list stays blank.
                ProcessResultResponseBean processResultResponseBean = JSON.parseObject(result.getData().toString(), ProcessResultResponseBean.class);
                if (processResultResponseBean != null) {
                    mFailDetailsList = processResultResponseBean.getFailDetails();
                    if (mFailDetailsList != null)
                        mListView.setAdapter(new FailDetailsAdapter());
                }
                break;
            default:
                break;
        }
    }

    private void getProcessResult() {
        Map<String, Object> params = new HashMap<>();
        // Both values come from the feature bean read in loadDatas.
        params.put("operationType", mFeatureBean.getOperationType());
        params.put("redisDO", mFeatureBean.getRedisDO());
        httpPost("router/api?method=unified.getProcessResults&version=1.0.0", params, REQUEST_GET_PROCESS_RESULT, false, null);
    }

    private class FailDetailsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The fragment's list is non-null whenever this adapter exists, because onSuccess
            // checks it before creating the adapter.
            return mFailDetailsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFailDetailsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ProcessResultResponseBean.FailDetailsBean failDetailsBean = mFailDetailsList.get(position);
            ViewHolder vh;
            // Views are looked up only when a row is newly inflated; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_distribute_fail_details, null);
                vh = new ViewHolder();
                vh.headImg = (ImageView) findView(convertView, R.id.iv_head);
                vh.nameTxt = (TextView) findView(convertView, R.id.tv_name);
                vh.reasonLayout = (LinearLayout) findView(convertView, R.id.ll_reason);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ImageloaderUtils.displayImg(failDetailsBean.getUserImg(), vh.headImg);
            vh.nameTxt.setText(failDetailsBean.getUserName());
            List<ProcessResultResponseBean.FailDetailsBean.DetailsBean> detailsList = failDetailsBean.getDetails();
            // Cleared first because a recycled row still holds the reason views of the user it
            // showed before.
            vh.reasonLayout.removeAllViews();
            for (int i = 0; i < detailsList.size(); i++) {
                ProcessResultResponseBean.FailDetailsBean.DetailsBean detailsBean = detailsList.get(i);
                View view = View.inflate(mActivity, R.layout.item_distribute_fail_reason, null);
                LinearLayout rootLayout = (LinearLayout) findView(view, R.id.ll_root);
                // Only the first reason row gets a 15 dp top margin, converted to pixels for the
                // device density.
                if (i == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
                    params.topMargin = ConvertUtils.dip2px(mActivity, 15);
                    rootLayout.setLayoutParams(params);
                }
                TextView nameTxt = (TextView) findView(view, R.id.tv_name);
                TextView reasonTxt = (TextView) findView(view, R.id.tv_reason);
                // Each reason line shows the card name, a colon, and then the failure reason
                // beside it.
                nameTxt.setText(detailsBean.getCardName() + ":");
                reasonTxt.setText(detailsBean.getFaileReason());
                vh.reasonLayout.addView(view);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView headImg;
            TextView nameTxt;
            LinearLayout reasonLayout;
        }
    }

}
