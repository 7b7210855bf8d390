/*
 * Runs the first step of creating a job point, the name and type, or the same step when changing
 * an existing one given by "jobPointUkid". requestDatas loads the type choices, plus the job
 * point's details in modify mode. All replies are dispatched by request code in onSuccess. In
 * create mode, Next is a chain: the name is saved, the returned ukid is used to save the checked
 * type, and only then does openSecondStep run. In modify mode, Next opens the second step with the
 * loaded services, and Delete deletes the job point and pushes DeleteJobPointSuccessFragment.
 * refreshNext keeps Next enabled only while a trimmed name and a type are both present.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.message.JobPointDetailsResponseBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseWarehouseBean;
import com.synelio.taskcenter.bean.optimize_logic.CreateFirstStepResultBean;
import com.synelio.taskcenter.bean.optimize_logic.DeleteJobPointBean;
import com.synelio.taskcenter.bean.optimize_logic.JobPointParams;
import com.synelio.taskcenter.bean.optimize_logic.SingGridViewBean;
import com.synelio.taskcenter.constant.TaskCenterConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First step of creating a job point in the warehouse of "params" (JobPointParams): its name and
 * its type, one of the single choices of createJobPointNew.getJobPointType. Next saves the name
 * (saveJobPointName, whose CreateFirstStepResultBean gives the new job point's ukid), then the type
 * (saveJobPointType), and opens the second step.
 * With "jobPointUkid" the steps change that job point: its name and services come from
 * createJobPointNew.getJobPointInfo, Next saves nothing (the second step saves the change), and
 * Delete deletes it (createJobPointNew.deleteJobPoint).
 */
public class CreateFirstStepFragment extends BaseTitleFragment {

    /**
     * Five request codes share onSuccess. REQUEST_SAVE_NAME and REQUEST_SAVE_TYPE run in that
     * order, one after the other.
     */
    private static final int REQUEST_TYPES = 0;
    private static final int REQUEST_JOB_POINT_INFO = 1;
    private static final int REQUEST_SAVE_NAME = 2;
    private static final int REQUEST_SAVE_TYPE = 3;
    private static final int REQUEST_DELETE = 4;

    private EditText mNameEt;
    private ListView mTypeLv;
    private List<SingGridViewBean.SingleBean> mTypes = new ArrayList<>();
    /**
     * Ids of the warehouse, sent with the type and name requests and forwarded to the second step
     * as "params".
     */
    private JobPointParams mParams;
    /**
     * Non-null means modify mode. It sets the title, the button layout, the Next action and what
     * the second step receives.
     */
    private String mJobPointUkid;
    /**
     * Set only in modify mode, from the details reply. openSecondStep turns its services into the
     * "servers" map.
     */
    private JobPointDetailsResponseBean mDetails;
    /**
     * Set only in create mode, after the name is saved. It carries the stock ukid, the new job
     * point ukid, isMove and isRule to the second step as "Params".
     */
    private ChooseWarehouseBean.DataBean mDataBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_first_step;
    }

    @Override
    public CharSequence getTitle() {
        // Decided from the arguments directly, so the title is right before initView has stored
        // mJobPointUkid.
        boolean modify = getArguments() != null && getArguments().getString("jobPointUkid") != null;
        return getString(modify ? R.string.taskcenter_modify_job_point_title : R.string.taskcenter_create_first_step_title);
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            mParams = (JobPointParams) getArguments().getSerializable("params");
            mJobPointUkid = getArguments().getString("jobPointUkid");
        }
        mNameEt = (EditText) view.findViewById(R.id.et_job_point_name);
        mTypeLv = (ListView) view.findViewById(R.id.lv_types);
        // Single choice gives checkedType() one position to read, and a tap replaces the previous
        // one.
        mTypeLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refreshNext();
            }
        });
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNext();
            }
        });
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        BottomActionBar.OnClickListener listener = new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (!Common.getInstance().isNotFastClick()) {
                    return;
                }
                // In modify mode button 0 is Delete and button 1 is Next. In create mode there is
                // only button 0, which is Next.
                if (mJobPointUkid != null && position == 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("jobPointUkid", mJobPointUkid);
                    httpPost(TaskCenterConstant.DELETE_JOB_POINT_METHOD, map, REQUEST_DELETE, true, "");
                } else if (mJobPointUkid != null) {
                    openSecondStep();
                } else {
                    // Only the name is saved here. The type is sent once this reply returns the
                    // new ukid.
                    Map<String, Object> map = idsMap();
                    map.put("jobPointName", mNameEt.getText().toString().trim());
                    httpPost(TaskCenterConstant.SAVE_JOB_POINT_DATA_FIRST_STEP, map, REQUEST_SAVE_NAME, true, "");
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        };
        if (mJobPointUkid != null) {
            mBaseBottomActionBar.initializeActionBar(mActivity, listener, getString(R.string.taskcenter_job_point_delete), getString(R.string.task_enter_work_code_next));
        } else {
            mBaseBottomActionBar.initializeActionBar(mActivity, listener, getString(R.string.task_enter_work_code_next));
        }
        // Disables Next at start, since the name is empty and no types are loaded yet.
        refreshNext();
    }

    @Override
    public void requestDatas() {
        // The type choices are requested in both modes, and the job point's details only when
        // changing one.
        httpPost(TaskCenterConstant.GET_JOB_POINT_TYPE, idsMap(), REQUEST_TYPES, false, "");
        if (mJobPointUkid != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("jobPointUkid", mJobPointUkid);
            httpPost(TaskCenterConstant.GET_JOB_POINT_ALL_INFO_METHOD, map, REQUEST_JOB_POINT_INFO);
        }
    }

    /** The warehouse's ids, as JobPointParams holds them for the requests. */
    private Map<String, Object> idsMap() {
        Map<String, Object> map = new HashMap<>();
        if (mParams != null) {
            map.put("orgId", mParams.getOrgId());
            map.put("businessUnitId", mParams.getBusinessUnitId());
            map.put("stockUkid", mParams.getStockUkid());
            map.put("parentJobPointUkid", mParams.getParentJobPointUkid());
        }
        return map;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Type replies are read without checking the code. Setting a new adapter clears the list's
        // checked item, so refreshNext disables Next until a type is tapped.
        if (what == REQUEST_TYPES) {
            SingGridViewBean bean = JSON.parseObject(commonClass.getData().toString(), SingGridViewBean.class);
            mTypes.clear();
            if (bean != null && bean.getSingle() != null) {
                mTypes.addAll(bean.getSingle());
            }
            List<String> names = new ArrayList<>();
            for (SingGridViewBean.SingleBean type : mTypes) {
                names.add(type.getJbCodeName());
            }
            mTypeLv.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, names));
            refreshNext();
        } else if (!"0".equals(commonClass.getCode())) {
            toast(commonClass.getMsg());
        } else if (what == REQUEST_JOB_POINT_INFO && commonClass.getData() != null) {
            mDetails = JSON.parseObject(commonClass.getData().toString(), JobPointDetailsResponseBean.class);
            // Setting the text fires the TextWatcher, which re-evaluates Next.
            mNameEt.setText(mDetails.getJobPointName());
        } else if (what == REQUEST_SAVE_NAME && commonClass.getData() != null) {
            // The name reply returns the new job point's ukid. It is stored for later steps and
            // used at once to save the type that is checked now.
            CreateFirstStepResultBean result = JSON.parseObject(commonClass.getData().toString(), CreateFirstStepResultBean.class);
            mDataBean = new ChooseWarehouseBean.DataBean();
            mDataBean.setStockUkid(mParams.getStockUkid());
            mDataBean.setmJobPointUkid(result.getJobPointUkid());
            mDataBean.setIsMove(result.getIsMove());
            mDataBean.setIsRule(result.getIsRule());
            Map<String, Object> map = new HashMap<>();
            map.put("jobPointUkid", result.getJobPointUkid());
            map.put("jbCodeUkid", checkedType().getJbCodeUkid());
            httpPost(TaskCenterConstant.SAVE_JOB_POINT_TYPE, map, REQUEST_SAVE_TYPE, true, "");
        } else if (what == REQUEST_SAVE_TYPE) {
            // Reached only after both saves succeed, so the second step gets a job point that has
            // its name and type.
            openSecondStep();
        } else if (what == REQUEST_DELETE) {
            Bundle bundle = new Bundle();
            if (commonClass.getData() != null) {
                // The delete result goes in "data" only when the reply has data. Otherwise the
                // success page gets an empty bundle.
                bundle.putSerializable("data", JSON.parseObject(commonClass.getData().toString(), DeleteJobPointBean.class));
            }
            DeleteJobPointSuccessFragment fragment = new DeleteJobPointSuccessFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        }
    }

    private SingGridViewBean.SingleBean checkedType() {
        int position = mTypeLv.getCheckedItemPosition();
        // Returns null when nothing is checked, since getCheckedItemPosition gives -1. For
        // example, right after the types load, the position is -1 and the result is null.
        return position >= 0 && position < mTypes.size() ? mTypes.get(position) : null;
    }

    /** Next needs a name and a type; Delete (modify) is always there. */
    private void refreshNext() {
        boolean ready = !TextUtils.isEmpty(mNameEt.getText().toString().trim()) && checkedType() != null;
        // Button index follows the layout chosen in initView: 1 in modify mode and 0 in create
        // mode.
        mBaseBottomActionBar.getBtn(mJobPointUkid != null ? 1 : 0).setEnabled(ready);
    }

    private void openSecondStep() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", mParams);
        bundle.putString("jobPointName", mNameEt.getText().toString().trim());
        // The trimmed name and checked type are read again here, so modify mode passes whatever is
        // on screen without saving it.
        bundle.putString("jbCodeUkid", checkedType().getJbCodeUkid());
        if (mJobPointUkid != null) {
            bundle.putString("jobPointUkid", mJobPointUkid);
            // Rebuilds the saved services as a map keyed by businessUnitId holding id and name
            // only. This is the same shape ChooseServerFragment keeps.
            HashMap<String, ChooseServerBean.Servers> servers = new HashMap<>();
            if (mDetails != null && mDetails.getServiceIds() != null) {
                for (JobPointDetailsResponseBean.ServiceIdsBean service : mDetails.getServiceIds()) {
                    ChooseServerBean.Servers server = new ChooseServerBean.Servers();
                    server.setBusinessUnitId(service.getBusinessUnitId());
                    server.setBusinessUnitName(service.getBusinessUnitName());
                    servers.put(service.getBusinessUnitId(), server);
                }
            }
            bundle.putSerializable("servers", servers);
        } else {
            // Create mode passes mDataBean under "Params", a different key from the "params"
            // above, so the second step receives both.
            bundle.putSerializable("Params", mDataBean);
        }
        CreateSecondStepFragment fragment = new CreateSecondStepFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }
}
