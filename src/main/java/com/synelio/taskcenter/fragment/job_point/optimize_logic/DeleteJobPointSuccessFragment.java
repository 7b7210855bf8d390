/*
 * Shows the result screen after a job point has been deleted or modified. initView fills the name,
 * service count and unit count from the DeleteJobPointBean passed as "data", chooses the title
 * from the "isModifi" flag and keeps the warehouse bean passed as "params". The confirm button and
 * the back key both pop two fragments and then post a RefreshWorkPointListEvent so the job point
 * list can reload. onSuccess is empty because this screen sends no requests.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.optimize_logic.ChooseWarehouseBean;
import com.synelio.taskcenter.bean.optimize_logic.DeleteJobPointBean;
import com.synelio.taskcenter.eventbus_event.RefreshWorkPointListEvent;

import de.greenrobot.event.EventBus;

public class DeleteJobPointSuccessFragment extends BaseTitleFragment implements View.OnClickListener{
    private TextView mJobPointNameTv;
    private TextView mServersCountTv;
    private TextView mJobPointUnitTv;
    private ChooseWarehouseBean.DataBean mParamsBean;
    private TextView mTitleTv;

    @Override
    public int getContentId() {
        return R.layout.fragment_delete_job_point_success_layout;
    }

    @Override
    public void initView(View view) {
        mJobPointNameTv = (TextView) view.findViewById(R.id.job_point_name_tv);
        // The title bar's back button is hidden, so the screen is left only through the confirm
        // button or the system back key.
        hideBackBt();
        mServersCountTv = (TextView) view.findViewById(R.id.servers_count_tv);
        mJobPointUnitTv = (TextView) view.findViewById(R.id.job_point_unit_count);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);

        if (getArguments() != null){
            if (getArguments().getSerializable("data") != null){
                DeleteJobPointBean bean = (DeleteJobPointBean)getArguments().getSerializable("data");
                if (bean == null){
                    return;
                }
                // When the name fails StringUtils.isNoneNullString, the text view keeps whatever
                // the layout gave it.
                if (StringUtils.isNoneNullString(bean.getJobPointName())){
                    mJobPointNameTv.setText(bean.getJobPointName());
                }
                // Both counts get the "个" suffix, so a service count of 3 shows as "3个".
                mServersCountTv.setText(bean.getServiceNum() + "个");
                mJobPointUnitTv.setText(bean.getJbUnitNum() + "个");
            }
        }
        // A missing arguments bundle or a false or absent "isModifi" flag falls through to the
        // delete-success title.
        if (getArguments() != null && getArguments().getBoolean("isModifi")){
            mTitleTv.setText(R.string.taskcenter_string_modify_job_point_success);
        }else {
            mTitleTv.setText(R.string.taskcenter_string_delete_job_point_success);
        }

        if (getArguments() != null){
            if (getArguments().getSerializable("params") != null){
                mParamsBean = (ChooseWarehouseBean.DataBean) getArguments().getSerializable("params");
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.taskcenter_do_job_point_success);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn){
            // This pops two levels, this screen and the one beneath it, and then posts the refresh
            // event.
            popFragment(2);
            EventBus.getDefault().post(new RefreshWorkPointListEvent("refresh"));
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // This mirrors the confirm button, so leaving with back also pops two levels and triggers
        // the list refresh.
        popFragment(2);
        EventBus.getDefault().post(new RefreshWorkPointListEvent("refresh"));
    }
}
