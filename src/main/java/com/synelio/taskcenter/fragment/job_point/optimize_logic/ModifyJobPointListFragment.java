package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synelio.common.common.Common;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.switch_on_off.SwitcherInfoResponseBean;
import com.synelio.taskcenter.eventbus_event.RefreshWorkPointListEvent;
import com.synelio.taskcenter.fragment.job_point.message.JobPointListMessageFragment;

/**
 * The job points of the warehouse chosen for MODIFY_JOB_POINT ("parentJobPointUkid", "params"),
 * listed as on the job point message card. A row opens the first step with the job point's ukid,
 * to change it or delete it; DeleteJobPointSuccessFragment comes back here with
 * RefreshWorkPointListEvent, and the list reloads.
 */
public class ModifyJobPointListFragment extends JobPointListMessageFragment {

    private ListView mListView;

    @Override
    public void initView(View view) {
        super.initView(view);
        mListView = (ListView) view.findViewById(R.id.lv_switcher);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row has no item.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SwitcherInfoResponseBean.SwitcherDetailsBean && Common.getInstance().isNotFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", getArguments().getSerializable("params"));
                    bundle.putString("jobPointUkid", ((SwitcherInfoResponseBean.SwitcherDetailsBean) item).getJobPointUkid());
                    CreateFirstStepFragment fragment = new CreateFirstStepFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }
            }
        });
    }

    public void onEventMainThread(RefreshWorkPointListEvent event) {
        onRefresh();
    }
}
