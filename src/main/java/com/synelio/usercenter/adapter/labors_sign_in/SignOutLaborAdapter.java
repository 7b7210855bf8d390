/*
 * Renders rows of labourers who can be signed out, each with a face image, name and mobile number,
 * and sends taps on a row's sign-out button to a single listener registered through
 * setOnItemSignOUtListener. The divider under a row is hidden for the row matching the last
 * element of the adapter's list by labour sign id. The listener field is read only when the button
 * is clicked, so it can be set before or after rows are bound, and with none set a tap does
 * nothing.
 */
package com.synelio.usercenter.adapter.labors_sign_in;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.labors_sign_in.SignOutLaborResponseBean;

import java.util.List;

public class SignOutLaborAdapter extends CommonAdapter<SignOutLaborResponseBean> {


    public void setOnItemSignOUtListener(OnItemSignOutListener onItemSignOUtListener) {
        this.mOnItemSignOutListener = onItemSignOUtListener;
    }

    private OnItemSignOutListener mOnItemSignOutListener;

    public SignOutLaborAdapter(Context context, int layoutId, List<SignOutLaborResponseBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final SignOutLaborResponseBean laborDetailsBean) {
        ImageView headView = holder.getView(R.id.iv_head);
        Button signOutBtn = holder.getView(R.id.btn_sign_out);
        View lineView = holder.getView(R.id.v_line);
        // With no face URL no image load starts, so the head image is reset to the layout's default
        // head instead of keeping the picture a recycled row last showed.
        if (StringUtils.isNoneNullString(laborDetailsBean.getFaceUrl())) {
            ImageloaderUtils.displayImg(laborDetailsBean.getFaceUrl(), headView);
        } else {
            headView.setImageResource(R.drawable.img_head);
        }
        holder.setText(R.id.tv_name, laborDetailsBean.getPersonName()).
                setText(R.id.tv_mobile, laborDetailsBean.getMobile());
        // A row counts as last when its sign id equals that of the final element of mList, and
        // only then is its divider hidden; every other row turns the divider back on, because a
        // recycled view may still have it hidden from an earlier bind.
        if (laborDetailsBean.getLabourSignUkid().equals(mList.get(mList.size() - 1).getLabourSignUkid())) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        signOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnItemSignOutListener) {
                    // The bean passed on is the one captured when this row was bound, so a tap
                    // always reports the labourer the row currently shows.
                    mOnItemSignOutListener.onItemSignOut(laborDetailsBean);
                }
            }
        });
    }

    public interface OnItemSignOutListener {
        public void onItemSignOut(SignOutLaborResponseBean laborDetailsBean);
    }
}
