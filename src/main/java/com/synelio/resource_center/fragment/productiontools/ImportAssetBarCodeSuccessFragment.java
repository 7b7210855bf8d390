/*
 * Shows the result of entering fixed-asset barcodes, picking an all-failed, partly-failed or
 * all-succeeded layout from the import bean passed in the arguments. initView reads "businessId",
 * "importBean" and "name" once, then sets the counts, texts, image and visibility; nothing is
 * requested from the network. onClick handles three taps. Confirm posts a back-stack clear event,
 * continue posts the same event and then pushes the category chooser with the same business ID,
 * and the failure row pushes the failure list with the error details kept from initView.
 */
package com.synelio.resource_center.fragment.productiontools;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.productiontools.ImportAssetBarCodeBean;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 资管模块-录入生产工具-固定资产条码
 */

public class ImportAssetBarCodeSuccessFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * 确定按钮
     */
    private Button mConfirm;
    /**
     * 连续录入按钮
     */
    private Button mContinue;
    /**
     * 计划录入生成工具个数
     */
    private TextView mTotalCount;
    /**
     * 失败的个数
     */
    private TextView mFailureCount;
    /**
     * 空白View
     */
    private View mSpaceView;
    /**
     * 横线
     */
    private View mLineView;
    /**
     * 计划录入View整体布局
     */
    private LinearLayout mLlPlan;
    /**
     * 失败View整体布局
     */
    private LinearLayout mLlFailure;
    /**
     * 底部操作提示
     */
    private TextView mTipsMessage;
    /**
     * 中间操作名称
     */
    private TextView mTvName;
    /**
     * 中间提示图片
     */
    private ImageView mPicture;
    /**
     * 计划录入文本名称
     */
    private TextView mTotalName;
    /**
     * 生产工具类别名称
     */
    private String mName;
    /**
     * 业务ID
     */
    private String mBusinessId;
    //固定资产实体类
    private ImportAssetBarCodeBean mImportAssetBarCodeBean;
    /**
     * Error rows taken from the bean in initView and handed as-is to the failure list screen when
     * the failure row is tapped; they stay null when there is no bean or the bean has none.
     */
    private List<ImportAssetBarCodeBean.ErrorDetailBean> mErrorDetail;

    @Override
    public int getContentId() {
        return R.layout.fragment_import_asset_bar_code_success;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_import_code_information);
    }

    /**
     * Nothing to fetch, since everything shown comes from the arguments.
     */
    @Override
    public void requestDatas() {

    }

    @Override
    public void initView(View view) {
        //确定按钮
        mConfirm = (Button) $(R.id.btn_confirm);
        //连续录入按钮
        mContinue = (Button) $(R.id.btn_continue);
        //计划录入生成工具个数
        mTotalCount = (TextView) $(R.id.tv_total);
        //失败的个数
        mFailureCount = (TextView) $(R.id.tv_failure);
        //空白View
        mSpaceView = $(R.id.space_view);
        //横线
        mLineView = $(R.id.line_view);
        //计划录入View整体布局
        mLlPlan = (LinearLayout) $(R.id.ll_plan);
        //失败View整体布局
        mLlFailure = (LinearLayout) $(R.id.ll_failure);
        //底部操作提示
        mTipsMessage = (TextView) $(R.id.tv_tips_message);
        //中间操作名称
        mTvName = (TextView) $(R.id.tv_name);
        //中间提示图片
        mPicture = (ImageView) $(R.id.img_picture);
        //计划录入文本名称
        mTotalName = (TextView) $(R.id.tv_total_name);

        // The failure row gets a listener even when it will be hidden; a view set to GONE receives
        // no taps, so in the success layouts only the two buttons respond.
        mConfirm.setOnClickListener(this);
        mContinue.setOnClickListener(this);
        mLlFailure.setOnClickListener(this);
        hideBackBt();
        // Without arguments the three fields stay null, so the no-bean branch below runs and shows
        // the name as null.
        if (getArguments() != null) {
            //业务ID
            mBusinessId = getArguments().getString("businessId");
            //固定资产条码bean
            mImportAssetBarCodeBean = (ImportAssetBarCodeBean) getArguments().getSerializable("importBean");
            //固定资产名称
            mName = getArguments().getString("name");
        }

        // With a bean, the plan row, failure row and divider start visible, and the branches below
        // then decide the failure row, the spacer and the texts.
        if (mImportAssetBarCodeBean != null) {
            mLlPlan.setVisibility(View.VISIBLE);
            mLlFailure.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
            //设置计划录入个数
            mTotalCount.setText(String.format(getString(R.string.res_center_count_unit), mImportAssetBarCodeBean.getAllCount()));
            //设置失败个数
            mFailureCount.setText(String.format(getString(R.string.res_center_count_unit), mImportAssetBarCodeBean.getErrorCount()));
            //名称
            mTvName.setText(mName);
            //获取错误列表
            mErrorDetail = mImportAssetBarCodeBean.getErrorDetail();
            //如果计划录入个数和失败个数相等，为全部失败
            if (mImportAssetBarCodeBean.getAllCount().equals(mImportAssetBarCodeBean.getErrorCount())) {
                // Equal counts mean everything failed, for example 5 planned and 5 failed. The
                // counts are compared with equals, so they are compared by value. This branch is
                // tested first, so a full failure never reaches the partial branch even when an
                // error list exists. It is also the only branch that replaces the title text.
                mSpaceView.setVisibility(View.VISIBLE);
                mLlFailure.setVisibility(View.VISIBLE);
                //设置底部操作提示
                mTipsMessage.setText(R.string.res_center_tool_defeated);
                //设置计划录入文本名称
                mTotalName.setText(R.string.res_center_prepare_input);
                //设置提示图片
                mPicture.setImageResource(R.drawable.icon_failure);
                //设置顶部标题
                mTitleText.setText(R.string.res_center_defeated);
            } else if (mErrorDetail != null && mErrorDetail.size() > 0) {
                //部分成功
                mSpaceView.setVisibility(View.VISIBLE);
                // Counts differ and the error list has entries, for example 5 planned and 2
                // failed. The failure row stays visible so its tap can open the list, while the
                // success image and success tip are shown.
                mLlFailure.setVisibility(View.VISIBLE);
                //设置底部操作提示
                mTipsMessage.setText(R.string.res_center_tool_success);
                //设置计划录入文本名称
                mTotalName.setText(R.string.res_center_prepare_input);
                //设置提示图片
                mPicture.setImageResource(R.drawable.icon_success);
            } else {
                //全部成功
                mSpaceView.setVisibility(View.GONE);
                // Counts differ and the error list is null or empty, for example 5 planned and 0
                // failed. The failure row and spacer are hidden and the label uses the
                // entered-count wording, but the plan row still shows the total.
                mLlFailure.setVisibility(View.GONE);
                //设置底部操作提示
                mTipsMessage.setText(R.string.res_center_success);
                //设置计划录入文本名称
                mTotalName.setText(R.string.res_center_input_count);
                //设置提示图片
                mPicture.setImageResource(R.drawable.icon_success);
            }
        } else {
            //全部成功
            mLlPlan.setVisibility(View.GONE);
            // No bean: both count rows, the divider and the spacer are hidden, leaving only the
            // success tip, the image and the name.
            mLlFailure.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mSpaceView.setVisibility(View.GONE);
            //设置底部操作提示
            mTipsMessage.setText(R.string.res_center_success);
            //设置提示图片
            mPicture.setImageResource(R.drawable.icon_success);
            //名称
            mTvName.setText(mName);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_confirm) {
            // Taps are passed through the shared fast-click check before the clear event is
            // posted.
            if (Common.getInstance().isNotFastClick()) {
                //清除fragment栈
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        } else if (i == R.id.btn_continue) {
            if (Common.getInstance().isNotFastClick()) {
                //连续录入
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                // The clear event is posted before the new category screen is pushed. The business
                // ID is handed on under "businessId", the key the category screen reads when it
                // gets no card desk task bean.
                ProductionToolCategoryFragment productionToolCategoryFragment = new ProductionToolCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                productionToolCategoryFragment.setArguments(bundle);
                pushFragment(productionToolCategoryFragment, true);
            }
        } else if (i == R.id.ll_failure) {
            //跳转至失败详情界面
            InputBarCodeFailureFragment barCodeFailureFragment = new InputBarCodeFailureFragment();
            // Unlike the two buttons, this tap skips the fast-click check.
            Bundle args = new Bundle();
            //把失败列表传递给失败详情界面
            args.putSerializable("errorDetail", (Serializable) mErrorDetail);
            barCodeFailureFragment.setArguments(args);
            pushFragment(barCodeFailureFragment, true);
        }
    }
}
