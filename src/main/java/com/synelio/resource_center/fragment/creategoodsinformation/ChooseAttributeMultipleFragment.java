/*
 * Shows a checkable list of feature options fetched for an owner and relation, pre-checks the ones
 * passed in, and returns the checked options through EventBus. initView reads the arguments and
 * sets up the list adapter and the confirm button. requestDatas then posts the query, and
 * onSuccess loads the reply into mData before setData marks the earlier selection. Taps toggle
 * items through onChecked, and the confirm button collects every checked item and posts them
 * together with the position it received.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePurposeBean;
import com.synelio.common.bean.ChoosePurposeEvent;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.ChoosePurposeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓库设置(特征)
 */

public class ChooseAttributeMultipleFragment extends BaseTitleFragment implements ChoosePurposeAdapter.onCheckedListener {

    /**
     * 标题
     */
    private String title;
    /**
     * Options shown by the adapter; created once and refilled in place, so the adapter keeps the
     * same list across view rebuilds and replies.
     */
    private List<ChoosePurposeBean> mData;
    private ListView mListView;
    private ChoosePurposeAdapter mChooseConversionAdapter;
    private BottomActionBar mBotAcBar;

    /**
     * 货主编码
     */
    private String ownerUkid;
    private String relationUkid;
    /**
     * Previously chosen options from the data argument, compared by value in setData to restore
     * their check marks.
     */
    private List<ChoosePurposeBean> mPurposeData;
    /**
     * Position argument, returned unchanged in the ChoosePurposeEvent.
     */
    private int mPosition;
    /**
     * Scratch list for the checked items, cleared and refilled on each confirm.
     */
    private List<ChoosePurposeBean> mFilterData;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_purpose_fragment;
    }

    @Override
    public void initView(View view) {
        mBotAcBar = (BottomActionBar) view.findViewById(R.id.bottom_action);
        mListView = (ListView) view.findViewById(R.id.lv);
        mFilterData = new ArrayList<>();
        if (mData == null) {
            mData = new ArrayList<>();
        }

        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_listview_line_head_view_layout, null);
        mListView.addHeaderView(headView);

        //读取传入的参数
        if (getArguments() != null) {
            ownerUkid = getArguments().getString("ownerUkid");
            title = getArguments().getString("title");
            // An empty or missing title falls back to the default features string; otherwise a
            // fixed prefix is put before the given title.
            mTitleText.setText(TextUtils.isEmpty(title) ? getString(R.string.select_storage_features) : "选择" + title);
            relationUkid = getArguments().getString("relationUkid");
            mPurposeData = (List<ChoosePurposeBean>) getArguments().getSerializable("data");
            mPosition = getArguments().getInt("position");
        }

        // The adapter is created only once. When the view is rebuilt, the existing one is
        // reattached and refreshed.
        if (mChooseConversionAdapter == null) {
            mChooseConversionAdapter = new ChoosePurposeAdapter(mData, mActivity);
            mListView.setAdapter(mChooseConversionAdapter);
            mChooseConversionAdapter.setOnCheckedListener(this);
        } else {
            mListView.setAdapter(mChooseConversionAdapter);
            mChooseConversionAdapter.notifyDataSetChanged();
        }

        mBotAcBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog progressDialog, View ivBottomLoading) {

            }

            @Override
            public void onPositionClick(int position) {
                // Acts only when Common's isNotFastClick check returns true.
                if (Common.getInstance().isNotFastClick()) {
                    mFilterData.clear();
                    for (ChoosePurposeBean bean : mData) {
                        if (bean.isChecked())
                            mFilterData.add(bean);
                    }
                    popFragment();
                    EventBus.getDefault().post(new ChoosePurposeEvent(mPosition,mFilterData));
                }

            }
        }, getString(R.string.res_center_select_ok));
        // Enabled from the start, so confirming with nothing checked posts an empty list.
        mBotAcBar.getBtn(0).setEnabled(true);
    }

    /**
     * 设置数据
     */
    public void setData() {
        // Does nothing when no earlier selection was passed, so the checked flags from the reply
        // stay as they are. For each option, the inner loop unchecks it on every mismatch and
        // stops on a match, so the final flag is true exactly when its value is in mPurposeData;
        // earlier values A and C check A and C and uncheck B.
        if (mPurposeData != null && mPurposeData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < mPurposeData.size(); j++) {
                    if (mData.get(i).getValue().equals(mPurposeData.get(j).getValue())) {
                        mData.get(i).setChecked(true);
                        break;
                    } else {
                        mData.get(i).setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.select_storage_features);
    }


    @Override
    public void requestDatas() {
        requestRegionHttp();
    }

    /**
     * 请求区域数据
     */
    private void requestRegionHttp() {
        // Both ids come from the arguments and are sent as read, even if null; the reply reaches
        // onSuccess with what 0.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ownerUkid", ownerUkid);
        map.put("relationUkid", relationUkid);
        httpPost("router/api?method=special.get&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // The parsed list replaces mData's contents rather than the reference, so
                        // the list given to the adapter stays the same object.
                        List<ChoosePurposeBean> purposeBeen = JSON.parseArray(commonClass.getData().toString(), ChoosePurposeBean.class);
                        mData.clear();
                        mData.addAll(purposeBeen);

                        if (mData == null || mData.size() <= 0) {
                            // An empty reply shows the loading view's empty state instead of the
                            // list.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            mChooseConversionAdapter.notifyDataSetChanged();
                            setData();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChecked(int position) {
        // Toggles the tapped option's flag and redraws the list; the flags are read only when the
        // confirm button is pressed.
        mData.get(position).setChecked(!mData.get(position).isChecked());
        mChooseConversionAdapter.notifyDataSetChanged();
    }
}
