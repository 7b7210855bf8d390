/*
 * Shows a titled screen for modifying a warehouse map, with a list view and a sort popup.
 * requestDatas fills four sort-option labels. sortClick shows those labels in a popup, with the
 * option at mPos marked, and stores whichever position is clicked. The popup depends on
 * requestDatas having filled mListSort first.
 */
package com.synelio.warehouse.fragment.warehousemap;

import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.warehouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库地图 - 修改仓库地图
 */

public class ModifyMapFragment extends BaseTitleFragment {
    private ListView mLvModify;
    private List<String> mListSort;
    /**
     * Index of the chosen sort option in mListSort; it starts at 0, the first option added.
     */
    private int mPos = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_modify_map;
    }

    @Override
    public void initView(View view) {
        mLvModify = (ListView) findView(view, R.id.lv_modify);

        showSort();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_modify_map);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void requestDatas() {
        // The list is rebuilt from scratch on each call, so repeated requests never add duplicate
        // options.
        mListSort = new ArrayList<>();
        mListSort.add(mActivity.getString(R.string.res_close_to_far));
        mListSort.add(mActivity.getString(R.string.res_far_to_close));
        mListSort.add(mActivity.getString(R.string.res_a_to_z));
        mListSort.add(mActivity.getString(R.string.res_z_to_a));
    }

    @Override
    public void sortClick(View view) {
        super.sortClick(view);
        // mPos is passed in so the popup can show the current choice; the click callback then
        // updates it for the next time the popup opens.
        PopListXYUtils.showUpRightListPop(view, mActivity, mListSort, mPos, true, 132, 186, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                mPos = position;
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
