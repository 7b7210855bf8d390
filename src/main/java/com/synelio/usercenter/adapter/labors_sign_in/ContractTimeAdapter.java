/*
 * Binds contract time entries to list rows through the CommonAdapter base, showing each entry's
 * labelled begin-to-end range, a count and a name.
 */
package com.synelio.usercenter.adapter.labors_sign_in;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.labors_sign_in.ContractTimeResponseBean;

import java.util.List;

public class ContractTimeAdapter extends CommonAdapter<ContractTimeResponseBean> {

    public ContractTimeAdapter(Context context, int layoutId, List<ContractTimeResponseBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ContractTimeResponseBean timeDetailsBean) {
        // Each setText returns the holder, so all three fields are filled in one chain, and the
        // range reads as "begin ~ end" after the label.
        holder.setText(R.id.tv_time, "时间：" + timeDetailsBean.getBeginTime() + " ~ " + timeDetailsBean.getEndTime()).
                setText(R.id.tv_count, timeDetailsBean.getRsQty()).
                setText(R.id.tv_name, timeDetailsBean.getRsName());
    }
}
