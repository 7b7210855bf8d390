/*
 * Supplies the notes-points layout to the horizontal-screen base fragment and adds no behaviour of
 * its own.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;

public class UnloadingFillNotesPointsFragment extends BaseHorScreenFragment {
    @Override
    public int getContentId() {
        return R.layout.warehouse_unloading_fill_ontes_points;
    }

    /**
     * Binds no views or listeners, has no title and ignores every server response.
     */
    @Override
    public void initView(View view) {

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
