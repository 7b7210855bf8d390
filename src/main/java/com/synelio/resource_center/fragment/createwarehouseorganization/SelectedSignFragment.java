/*
 * A review screen for the labels picked in SelectSignFragment: each passed label is shown as a
 * selected tag, and tapping a tag flips that label's selected flag. Confirm collects the labels
 * still flagged, posts them in both SelectSignBackEvent and LookSignBackEvent, and pops twice.
 * Back posts only LookSignBackEvent and pops once, so the picker rebuilds its tags from the edited
 * set.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Dialog;
import android.view.View;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.lable.DynamicStateLableBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.lable.FlowLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;
import com.synelio.resource_center.eventbus_event.createorgnization.LookSignBackEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectSignBackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectedSignFragment extends BaseTitleFragment implements FlowLayout.OnLableItemClickLister, View.OnClickListener {
    private FlowLayout mFlSelectedSign;
    private ArrayList<DynamicStateLableBean> mSignListDatas;
    private ArrayList<SelectLabelBean.ListBean> mSelectedSignList;
    /**
     * Labels still flagged as selected; created in requestDatas and refilled on every confirm or
     * back.
     */
    private ArrayList<SelectLabelBean.ListBean> mSignListFinalDatas;

    @Override
    public int getContentId() {
        return R.layout.fragment_selected_sign;
    }

    @Override
    public void initView(View view) {
        mFlSelectedSign = (FlowLayout) findView(view, R.id.fl_selected_sign);
        BottomActionBar btConfirm = (BottomActionBar) findView(view, R.id.bt_confirm);
        btConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Filters by the current flags. For example, if three labels were passed and one
                // was tapped off, two are posted.
                mSignListFinalDatas.clear();
                for (int i = 0; i < mSelectedSignList.size(); i++) {
                    if (mSelectedSignList.get(i).isSelected()) {
                        mSignListFinalDatas.add(mSelectedSignList.get(i));
                    }
                }

                EventBus.getDefault().post(new SelectSignBackEvent(mSignListFinalDatas));
                EventBus.getDefault().post(new LookSignBackEvent(mSignListFinalDatas));
                // The second pop also removes the SelectSignFragment that pushed this screen, so
                // confirm returns past both screens.
                popFragment();
                popFragment();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_browse_confirm));
        mFlSelectedSign.setOnLableItemClickLister(this);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back uses the same filter as confirm but posts only LookSignBackEvent, so
        // SelectSignFragment stays open with its tags rebuilt.
        mSignListFinalDatas.clear();
        for(int i = 0; i < mSelectedSignList.size(); i++) {
            if(mSelectedSignList.get(i).isSelected()) {
                mSignListFinalDatas.add(mSelectedSignList.get(i));
            }
        }
        EventBus.getDefault().post(new LookSignBackEvent(mSignListFinalDatas));
        popFragment();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_selected_sign);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mSignListDatas = new ArrayList<>();
        mSignListFinalDatas = new ArrayList<>();
        mSignListDatas.clear();

        if (getArguments() != null && getArguments().getSerializable("selectedSignList") != null) {
            mSelectedSignList = (ArrayList<SelectLabelBean.ListBean>) getArguments().getSerializable("selectedSignList");

            // Every passed label starts as a selected tag, since SelectSignFragment only passes
            // labels it has flagged as selected.
            for (int i = 0; i < mSelectedSignList.size(); i++) {
                DynamicStateLableBean dynamicStateLableBean = new DynamicStateLableBean(mSelectedSignList.get(i).getLabelName(),
                        2, true, false, true);
                mSignListDatas.add(dynamicStateLableBean);
            }
            mFlSelectedSign.setLableData(mSignListDatas);
        }
    }

    @Override
    public void onSuccess(CommonClass data, int what) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_confirm) {
        }
    }

    @Override
    public void onLableItemClick(DynamicStateLableBean dynamicStateLableBean, int position) {
        // Only the model flag changes here; the filter on confirm or back reads this flag, so a
        // tapped-off label is dropped there.
        if (mSelectedSignList.get(position).isSelected()) {
            mSelectedSignList.get(position).setSelected(false);
        } else {
            mSelectedSignList.get(position).setSelected(true);
        }
    }
}
