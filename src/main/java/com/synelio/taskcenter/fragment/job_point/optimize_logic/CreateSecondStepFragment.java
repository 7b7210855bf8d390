/*
 * Collects the second step of a job point: which functions of the first step's type it runs, and
 * which services it serves. requestDatas loads the functions into a multiple-choice list. List
 * taps and BackRefreshServerCountEvent both call refresh, which keeps the count text and the
 * bottom button in step with the choices. The bottom button runs save, which posts to one of two
 * endpoints depending on whether a "jobPointUkid" argument is present. onSuccess tells the three
 * replies apart by request code. mServers holds the service selection that the chooser bundle,
 * save and the onward bundle all read.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.optimize_logic.ChooseJbFunctionBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseWarehouseBean;
import com.synelio.taskcenter.bean.optimize_logic.CreateFirstStepResultBean;
import com.synelio.taskcenter.bean.optimize_logic.DeleteJobPointBean;
import com.synelio.taskcenter.bean.optimize_logic.JobPointParams;
import com.synelio.taskcenter.bean.optimize_logic.SingGridViewBean;
import com.synelio.taskcenter.constant.TaskCenterConstant;
import com.synelio.taskcenter.eventbus_event.BackRefreshServerCountEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second step: the job point's functions, the multiple choices of createJobPointNew.getJobPointType
 * for the type of the first step ("jbCodeUkid"), and the business units it serves, chosen on
 * ChooseServerFragment and SelectedServerFragment, which hand them back through
 * BackRefreshServerCountEvent. Next saves both with saveJobPointName; its CreateFirstStepResultBean
 * completes the job point ("Params"), and the third step opens with it and the services ("servers").
 * With "jobPointUkid" (modify), Save sends the name, type, functions and services to
 * createJobPointNew.modifyJobPointInfo and shows the summary (DeleteJobPointSuccessFragment), in
 * place of this step so that it leads back to the job point list.
 */
public class CreateSecondStepFragment extends BaseTitleFragment {

    /**
     * Request codes passed to httpPost and read back in onSuccess, to tell the function list, the
     * create-mode save and the modify-mode save apart.
     */
    private static final int REQUEST_FUNCTIONS = 0;
    private static final int REQUEST_SAVE = 1;
    private static final int REQUEST_MODIFY = 2;

    private ListView mFunctionLv;
    private TextView mServersTv;
    /**
     * Functions in the order the server returned them; list positions index straight into it,
     * which is how save maps each checked row to an entry.
     */
    private List<SingGridViewBean.MultiBean> mFunctions = new ArrayList<>();
    /**
     * Chosen services, replaced wholesale by each BackRefreshServerCountEvent; only its size and
     * its values are used here.
     */
    private HashMap<String, ChooseServerBean.Servers> mServers = new HashMap<>();
    /**
     * Only read for its business unit id, which goes to the service chooser; a null mParams sends
     * a null id.
     */
    private JobPointParams mParams;
    /**
     * First-step result; in create mode it supplies the jobPointUkid for the save and receives the
     * saved ids before the third step opens.
     */
    private ChooseWarehouseBean.DataBean mDataBean;
    /**
     * Non-null means modify mode: it picks the button label and which endpoint save posts to.
     */
    private String mJobPointUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_second_step;
    }

    @Override
    public CharSequence getTitle() {
        // Reads the argument itself rather than mJobPointUkid, so the title does not depend on
        // initView having run.
        boolean modify = getArguments() != null && getArguments().getString("jobPointUkid") != null;
        return getString(modify ? R.string.taskcenter_modify_job_point_title : R.string.taskcenter_create_second_step_functions_title);
    }

    @Override
    public void initView(View view) {
        Map<String, ChooseServerBean.Servers> servers = null;
        if (getArguments() != null) {
            mParams = (JobPointParams) getArguments().getSerializable("params");
            mDataBean = (ChooseWarehouseBean.DataBean) getArguments().getSerializable("Params");
            mJobPointUkid = getArguments().getString("jobPointUkid");
            // The cast relies on the caller storing a Map of Servers under "servers".
            servers = (Map<String, ChooseServerBean.Servers>) getArguments().getSerializable("servers");
        }
        // Copying the entries into the field's own map keeps later clear and putAll calls off the
        // argument map; a missing map leaves the selection empty.
        if (servers != null) {
            mServers.putAll(servers);
        }
        mFunctionLv = (ListView) view.findViewById(R.id.lv_functions);
        // Multiple choice mode makes the list track checks, which save reads through
        // getCheckedItemPositions and refresh through getCheckedItemCount.
        mFunctionLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mFunctionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap toggles a check, so the button state is recomputed right away.
                refresh();
            }
        });
        mServersTv = (TextView) view.findViewById(R.id.tv_servers);
        view.findViewById(R.id.ll_servers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buId", mParams == null ? null : mParams.getBusinessUnitId());
                // The chooser gets a copy, so it cannot change mServers directly; the selection
                // changes here only when the event comes back.
                bundle.putSerializable("data", new HashMap<>(mServers));
                ChooseServerFragment fragment = new ChooseServerFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        });
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // save is gated by Common's isNotFastClick check.
                if (Common.getInstance().isNotFastClick()) {
                    save();
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, getString(mJobPointUkid != null ? R.string.taskcenter_job_point_save : R.string.task_enter_work_code_next));
        // No functions are loaded yet, so the checked count is 0 and the button starts disabled;
        // the text shows how many services were passed in.
        refresh();
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        // The type id from the first step selects which functions come back; the reply arrives in
        // onSuccess as REQUEST_FUNCTIONS.
        map.put("jbCodeUkid", getArguments().getString("jbCodeUkid"));
        httpPost(TaskCenterConstant.QUERY_JOB_POINT_FUNCTION_LIST_METHOD, map, REQUEST_FUNCTIONS, false, "");
    }

    private void save() {
        List<ChooseJbFunctionBean> functions = new ArrayList<>();
        // SparseBooleanArray returns false for positions never checked. For example, with 3
        // functions and rows 0 and 2 checked, functions ends up holding entries 0 and 2.
        SparseBooleanArray checked = mFunctionLv.getCheckedItemPositions();
        for (int i = 0; i < mFunctions.size(); i++) {
            if (checked.get(i)) {
                ChooseJbFunctionBean function = new ChooseJbFunctionBean();
                function.setJbCodeName(mFunctions.get(i).getJbCodeName());
                function.setJbCodeUkid(mFunctions.get(i).getJbCodeUkid());
                functions.add(function);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("jobPointName", getArguments().getString("jobPointName"));
        map.put("functions", functions);
        // The services go out as the Servers objects themselves, in HashMap value order, under the
        // key "serviceIds".
        map.put("serviceIds", new ArrayList<>(mServers.values()));
        // Modify mode sends the job point's own ukid and its type again; create mode takes the
        // ukid from mDataBean.
        if (mJobPointUkid != null) {
            map.put("jobPointUkid", mJobPointUkid);
            map.put("jbCodeUkid", getArguments().getString("jbCodeUkid"));
            httpPost(TaskCenterConstant.SAVE_MODIFI_JOB_POINT_METHOD, map, REQUEST_MODIFY, true, "");
        } else {
            map.put("jobPointUkid", mDataBean.getmJobPointUkid());
            httpPost(TaskCenterConstant.SAVE_JOB_POINT_DATA_FIRST_STEP, map, REQUEST_SAVE, true, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == REQUEST_FUNCTIONS) {
            SingGridViewBean bean = JSON.parseObject(commonClass.getData().toString(), SingGridViewBean.class);
            mFunctions.clear();
            // The reply code is not checked on this branch; a null bean or a null multi list
            // leaves the list empty.
            if (bean != null && bean.getMulti() != null) {
                mFunctions.addAll(bean.getMulti());
            }
            // Names are built in mFunctions order, so adapter position i shows mFunctions entry i.
            List<String> names = new ArrayList<>();
            for (SingGridViewBean.MultiBean function : mFunctions) {
                names.add(function.getJbCodeName());
            }
            mFunctionLv.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_multiple_choice, names));
            // Recomputes the button state against the newly set list.
            refresh();
        } else if (!"0".equals(commonClass.getCode()) || commonClass.getData() == null) {
            toast(commonClass.getMsg());
        } else if (what == REQUEST_SAVE) {
            CreateFirstStepResultBean result = JSON.parseObject(commonClass.getData().toString(), CreateFirstStepResultBean.class);
            // Copies the saved ids onto mDataBean so the third step receives them.
            mDataBean.setmJobPointUkid(result.getJobPointUkid());
            mDataBean.setIsMove(result.getIsMove());
            mDataBean.setIsRule(result.getIsRule());
            Bundle bundle = new Bundle();
            bundle.putSerializable("Params", mDataBean);
            // Sends a copy of the service map onward, not mServers itself.
            bundle.putSerializable("servers", new HashMap<>(mServers));
            pushFragment("/taskCenter/CreateThridStepFragment", bundle, true);
        } else if (what == REQUEST_MODIFY) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", JSON.parseObject(commonClass.getData().toString(), DeleteJobPointBean.class));
            bundle.putBoolean("isModifi", true);
            DeleteJobPointSuccessFragment fragment = new DeleteJobPointSuccessFragment();
            fragment.setArguments(bundle);
            // popFragment runs first, so it removes this step and not the summary pushed next.
            popFragment();
            pushFragment(fragment, true);
        }
    }

    /** Services chosen on ChooseServerFragment or SelectedServerFragment. */
    public void onEventMainThread(BackRefreshServerCountEvent event) {
        // Only reacts while this fragment is on top, and ignores a null map; the event's map
        // replaces the selection rather than merging into it.
        if (peekFragment() instanceof CreateSecondStepFragment && event.getMap() != null) {
            mServers.clear();
            mServers.putAll(event.getMap());
            refresh();
        }
    }

    /** Next needs a function and a service. */
    private void refresh() {
        // For example, three chosen services fill the count placeholder with 3.
        mServersTv.setText(String.format(getString(R.string.taskcenter_selected_count), mServers.size()));
        // For example, two checked functions with no service leave the button disabled.
        mBaseBottomActionBar.getBtn(0).setEnabled(mFunctionLv.getCheckedItemCount() > 0 && !mServers.isEmpty());
    }
}
