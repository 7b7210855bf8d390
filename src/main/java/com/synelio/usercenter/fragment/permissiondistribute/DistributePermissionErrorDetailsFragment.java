/*
 * Lists one page of permission-distribution errors in a ListView. onActivityCreated binds the
 * list, and onCreateAnimation reads the full error list, page, page size and row height from the
 * arguments. That method then slices out the page and sets the adapter before returning no custom
 * animation.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.DistributePermissionErrorDetailsListAdapter;
import com.synelio.usercenter.bean.response.DistributePermissionArrayBean;

import java.util.ArrayList;

public class DistributePermissionErrorDetailsFragment extends BaseFragment {

    private ListView mLvContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distribute_error_details, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLvContent = (ListView) $(R.id.lv_content);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof DistributePermissionErrorDetailsFragment) {
            mActivity.setTitle(R.string.distribute_permission_error);
        }
    }

    @Override
    public void requestDatas() {

    }


    /**
     * Fills the list here, so it uses mLvContent, which onActivityCreated assigns; if there are no
     * arguments, no adapter is set.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<DistributePermissionArrayBean> data = bundle.getParcelableArrayList("data");
            // Keys missing from the bundle read as 0, so a missing page shows the first page and a
            // missing size shows nothing.
            int page = bundle.getInt("page");
            int height = bundle.getInt("height");
            int size = bundle.getInt("size");
            ArrayList<DistributePermissionArrayBean> data2 = new ArrayList<>();
            if(data!=null) {
                // Takes indices from page*size up to but excluding (page+1)*size within bounds;
                // for example page 1, size 5 and 7 items add items 5 and 6.
                for (int i = page * size; i < (page + 1) * size; i++) {
                    if (i >= 0 && i < data.size()) {
                        data2.add(data.get(i));
                    }
                }
            }
            DistributePermissionErrorDetailsListAdapter distributePermissionErrorDetailsListAdapter = new DistributePermissionErrorDetailsListAdapter(mActivity, height, data2);
            mLvContent.setAdapter(distributePermissionErrorDetailsListAdapter);
        }

        // Returning null requests no custom animation from this fragment.
        return null;
    }
}
