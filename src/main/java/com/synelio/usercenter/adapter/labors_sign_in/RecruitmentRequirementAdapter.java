/*
 * Fills list rows with recruitment details through the CommonAdapter base, which calls convert for
 * each bound row: the contract name, the start-to-end period, the hiring business behind a label,
 * and the address behind a label.
 */
package com.synelio.usercenter.adapter.labors_sign_in;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.labors_sign_in.RecruitmentRequirementResponseBean;

import java.util.List;

public class RecruitmentRequirementAdapter extends CommonAdapter<RecruitmentRequirementResponseBean.RecruitmentDetailsBean> {

    public RecruitmentRequirementAdapter(Context context, int layoutId, List<RecruitmentRequirementResponseBean.RecruitmentDetailsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, RecruitmentRequirementResponseBean.RecruitmentDetailsBean recruitmentDetailsBean) {
        // The period is joined as "start ~ end"; Java string concatenation prints a null start or
        // end as the text null rather than failing.
        holder.setText(R.id.tv_contract_name, recruitmentDetailsBean.getContractName()).
                setText(R.id.tv_time, recruitmentDetailsBean.getContractStartTime() + " ~ " + recruitmentDetailsBean.getContractEndTime()).
                setText(R.id.tv_business_name, "招工方：" + recruitmentDetailsBean.getDemanderBusinessName()).
                setText(R.id.tv_address, "地址：" + recruitmentDetailsBean.getAddress());
    }
}
