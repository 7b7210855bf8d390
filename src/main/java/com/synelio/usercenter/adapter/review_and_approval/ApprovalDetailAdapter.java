/*
 * Binds each approval step to a row: a face image loaded over a placeholder, the person's name,
 * the time, an optional remark, and a status text coloured by statusType.
 */
package com.synelio.usercenter.adapter.review_and_approval;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.review_and_approval.ApprovalDetailBean;

import java.util.List;

/**
 * 审批详情的审批流程列表：审批人头像、姓名、审批状态（按状态类型着色）、意见和操作时间
 */
public class ApprovalDetailAdapter extends CommonAdapter<ApprovalDetailBean.ApprovalInfoBean> {

    public ApprovalDetailAdapter(Context context, List<ApprovalDetailBean.ApprovalInfoBean> datas) {
        super(context, R.layout.item_approval_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, ApprovalDetailBean.ApprovalInfoBean bean) {
        ImageView face = holder.getView(R.id.iv_face);
        // The placeholder comes first, so a recycled row without a face URL does not keep the
        // previous person's image.
        face.setImageResource(R.drawable.picture_bg);
        if (!TextUtils.isEmpty(bean.getFaceUrl())) {
            ImageloaderUtils.displayImg(bean.getFaceUrl(), face);
        }
        holder.setText(R.id.tv_name, bean.getPersonName());
        holder.setText(R.id.tv_time, bean.getOperationTime());
        TextView remark = holder.getView(R.id.tv_remark);
        remark.setText(bean.getRemark());
        // A null or empty remark hides the view, so the row leaves no blank line.
        remark.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
        TextView state = holder.getView(R.id.tv_state);
        state.setText(bean.getApprovalStatus());
        // Grey stays for any statusType other than "0", "10" or "20", including null, because
        // equals is called on the constant.
        int color = R.color.common_color_c7_96999e;//等审 30
        if ("0".equals(bean.getStatusType())) {//进行中
            color = R.color.common_color_c2_f7a82f;
        } else if ("10".equals(bean.getStatusType())) {//审批通过
            color = R.color.common_color_c1_405ec1;
        } else if ("20".equals(bean.getStatusType())) {//驳回
            color = R.color.common_color_c11_fe502e;
        }
        // The colour resource id is turned into a colour value at bind time.
        state.setTextColor(mContext.getResources().getColor(color));
    }
}
