/*
 * Loads one job point's details by its jobPointUkid and renders them as summary rows, each of
 * which can open a list fragment for the full data. loadDatas stores the id from the arguments,
 * requestDatas posts it, and onSuccess parses the response into mJobPointDetailsResponseBean
 * before fillData fills the rows. fillData decides for each row whether it shows a count with an
 * arrow and a click listener, a single value with the row disabled, or nothing. The end row is
 * hidden when the isMove flag is not "1". onClick reads the stored bean to build each child
 * fragment's arguments, so it works only after a successful response.
 */
package com.synelio.taskcenter.fragment.job_point.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.message.JobPointDetailsResponseBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 岗位详情
 */
public class JobPointDetailsFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Request code passed to httpPost and matched in onSuccess.
     */
    private static final int REQUEST_GET_JOB_POINT_INFO = 0;

    private RelativeLayout mServiceLayout, mRuleLayout, mStartLayout, mEndLayout, mUnitLayout;
    private View mRuleLine, mAreaLine;
    private TextView mJobPointNameTxt, mOrgNameTxt, mServiceTxt, mFunctionTxt, mRuleTxt, mOperationTxt, mStartTxt, mEndTxt, mUnitTxt;
    /**
     * Read from the arguments in loadDatas and sent in getJobPointDetails; if no arguments were
     * set it stays null and is posted as null.
     */
    private String mJobPointUkid;
    /**
     * Set only in onSuccess; click listeners are attached only in fillData after this is non-null,
     * which is what lets onClick dereference it.
     */
    private JobPointDetailsResponseBean mJobPointDetailsResponseBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_job_point_details;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        mServiceLayout = (RelativeLayout) findView(view, R.id.rl_service);
        mRuleLayout = (RelativeLayout) findView(view, R.id.rl_rule);
        mStartLayout = (RelativeLayout) findView(view, R.id.rl_start);
        mEndLayout = (RelativeLayout) findView(view, R.id.rl_end);
        mUnitLayout = (RelativeLayout) findView(view, R.id.rl_unit);

        mRuleLine = findView(view, R.id.v_rule);
        mAreaLine = findView(view, R.id.v_area);

        mJobPointNameTxt = (TextView) findView(view, R.id.tv_job_point_name);
        mOrgNameTxt = (TextView) findView(view, R.id.tv_org_name);
        mServiceTxt = (TextView) findView(view, R.id.tv_service);
        mFunctionTxt = (TextView) findView(view, R.id.tv_function);
        mRuleTxt = (TextView) findView(view, R.id.tv_rule);
        mOperationTxt = (TextView) findView(view, R.id.tv_operation);
        mStartTxt = (TextView) findView(view, R.id.tv_start);
        mEndTxt = (TextView) findView(view, R.id.tv_end);
        mUnitTxt = (TextView) findView(view, R.id.tv_unit);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mJobPointUkid = bundle.getString("jobPointUkid");
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_message_job_point_details);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_JOB_POINT_INFO:
                // commonClass.getData() is dereferenced without a check; if the parsed bean is
                // null, fillData is skipped and the rows keep their layout defaults.
                mJobPointDetailsResponseBean = JSON.parseObject(commonClass.getData().toString(),
                        JobPointDetailsResponseBean.class);
                if (mJobPointDetailsResponseBean != null) {
                    fillData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestDatas() {
        getJobPointDetails();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        if (v.getId() == R.id.rl_service) {
            bundle = new Bundle();
            // Bundle.putSerializable needs a Serializable; the cast compiles against List but
            // succeeds at runtime only if the actual list instance implements Serializable.
            bundle.putSerializable("key_service_list", (Serializable) mJobPointDetailsResponseBean.getServiceIds());
            ServiceListFragment serviceListFragment = new ServiceListFragment();
            serviceListFragment.setArguments(bundle);
            pushFragment(serviceListFragment, true);
        } else if (v.getId() == R.id.rl_rule) {
            bundle = new Bundle();
            bundle.putSerializable("key_rule_list", (Serializable) mJobPointDetailsResponseBean.getRules());
            RuleListFragment ruleListFragment = new RuleListFragment();
            ruleListFragment.setArguments(bundle);
            pushFragment(ruleListFragment, true);
        } else if (v.getId() == R.id.rl_start) {
            bundle = new Bundle();
            // When the start position is null the bundle stays empty, and AreaListFragment then
            // matches no flag and shows nothing; fillData attaches this listener only when the
            // start position has more than one area.
            if (mJobPointDetailsResponseBean.getStartPosition() != null) {
                bundle.putString("key_flag", "start");
                bundle.putString("key_floor_name", mJobPointDetailsResponseBean.getStartPosition().getFloorName());
                bundle.putSerializable("key_start_area_list", (Serializable) mJobPointDetailsResponseBean.getStartPosition().getMoveArea());
            }
            AreaListFragment areaListFragment = new AreaListFragment();
            areaListFragment.setArguments(bundle);
            pushFragment(areaListFragment, true);
        } else if (v.getId() == R.id.rl_end) {
            bundle = new Bundle();
            // Same guard as the start row, but with key_end_area_list so that AreaListFragment
            // takes its end branch.
            if (mJobPointDetailsResponseBean.getEndPosition() != null) {
                bundle.putString("key_flag", "end");
                bundle.putString("key_floor_name", mJobPointDetailsResponseBean.getEndPosition().getFloorName());
                bundle.putSerializable("key_end_area_list", (Serializable) mJobPointDetailsResponseBean.getEndPosition().getMoveArea());
            }
            AreaListFragment areaListFragment = new AreaListFragment();
            areaListFragment.setArguments(bundle);
            pushFragment(areaListFragment, true);
        } else if (v.getId() == R.id.rl_unit) {
            bundle = new Bundle();
            bundle.putSerializable("key_unit_list", (Serializable) mJobPointDetailsResponseBean.getJobUnitInfos());
            UnitListFragment unitListFragment = new UnitListFragment();
            unitListFragment.setArguments(bundle);
            pushFragment(unitListFragment, true);
        }
    }

    /**
     * Only called with a non-null bean. A row with more than one entry shows a formatted count, an
     * arrow and a click listener, while a single entry shows its value with no arrow and the row
     * disabled.
     */
    private void fillData() {
        mJobPointNameTxt.setText(mJobPointDetailsResponseBean.getJobPointName());
        // Joins the code, organization name and stock name with four spaces between them; a null
        // part is appended as the text "null" by string concatenation.
        mOrgNameTxt.setText("ID：" + mJobPointDetailsResponseBean.getJobPointCode() + "    " + mJobPointDetailsResponseBean.getOrgName() + "    " + mJobPointDetailsResponseBean.getStockName());

        //服务
        if (mJobPointDetailsResponseBean.getServiceIds() != null && mJobPointDetailsResponseBean.getServiceIds().size() > 0) {
            // Example: three service entries give the limit_total format filled with 3 and a
            // clickable row, while one entry shows its business unit name. A null or empty list
            // leaves the row's text and listener as the layout defines them.
            if (mJobPointDetailsResponseBean.getServiceIds().size() > 1) {
                mServiceTxt.setText(String.format(mActivity.getString(R.string.task_center_message_limit_total), mJobPointDetailsResponseBean.getServiceIds().size()));
                buildRightDrawable(mServiceTxt);
                mServiceLayout.setOnClickListener(this);
            } else {
                mServiceTxt.setText(mJobPointDetailsResponseBean.getServiceIds().get(0).getBusinessUnitName());
                clearRightDrawable(mServiceTxt);
                mServiceLayout.setEnabled(false);
            }
        }
        //功能
        mFunctionTxt.setText(mJobPointDetailsResponseBean.getJbCodeName());
        //服务规则
        if (mJobPointDetailsResponseBean.getRules() != null && mJobPointDetailsResponseBean.getRules().size() > 0) {
            mRuleTxt.setText(String.format(mActivity.getString(R.string.task_center_message_service_total), mJobPointDetailsResponseBean.getRules().size()));
            mRuleLayout.setOnClickListener(this);
        } else {
            // With no rules, both the row and its divider are removed from the layout.
            mRuleLayout.setVisibility(View.GONE);
            mRuleLine.setVisibility(View.GONE);
        }
        //起始位置
        if ("1".equals(mJobPointDetailsResponseBean.getIsMove())) {
            //涉及移动
            mEndLayout.setVisibility(View.VISIBLE);
            // mAreaLine is shown here but may be hidden again by either the start or the end
            // branch below, so it stays visible only when both positions have areas.
            mAreaLine.setVisibility(View.VISIBLE);
            //起点位置
            if (mJobPointDetailsResponseBean.getStartPosition() != null
                    && mJobPointDetailsResponseBean.getStartPosition().getMoveArea() != null
                    && mJobPointDetailsResponseBean.getStartPosition().getMoveArea().size() > 0) {
                mStartLayout.setVisibility(View.VISIBLE);
                if (mJobPointDetailsResponseBean.getStartPosition().getMoveArea().size() > 1) {
                    mStartTxt.setText(String.format(mActivity.getString(R.string.task_center_message_area_total), mJobPointDetailsResponseBean.getStartPosition().getMoveArea().size()));
                    buildRightDrawable(mStartTxt);
                    mStartLayout.setOnClickListener(this);
                } else {
                    // Floor name and area name are joined with no separator, e.g. floor "F2" and
                    // area "A1" give "F2A1"; a null floor name yields a "null" prefix.
                    mStartTxt.setText(mJobPointDetailsResponseBean.getStartPosition().getFloorName() + mJobPointDetailsResponseBean.getStartPosition().getMoveArea().get(0).getAreaName());
                    clearRightDrawable(mStartTxt);
                    mStartLayout.setEnabled(false);
                }
            } else {
                mStartLayout.setVisibility(View.GONE);
                mAreaLine.setVisibility(View.GONE);
            }
            //终点位置
            if (mJobPointDetailsResponseBean.getEndPosition() != null
                    && mJobPointDetailsResponseBean.getEndPosition().getMoveArea() != null
                    && mJobPointDetailsResponseBean.getEndPosition().getMoveArea().size() > 0) {
                mEndLayout.setVisibility(View.VISIBLE);
                if (mJobPointDetailsResponseBean.getEndPosition().getMoveArea().size() > 1) {
                    mEndTxt.setText(String.format(mActivity.getString(R.string.task_center_message_area_total), mJobPointDetailsResponseBean.getEndPosition().getMoveArea().size()));
                    buildRightDrawable(mEndTxt);
                    mEndLayout.setOnClickListener(this);
                } else {
                    mEndTxt.setText(mJobPointDetailsResponseBean.getEndPosition().getFloorName() + mJobPointDetailsResponseBean.getEndPosition().getMoveArea().get(0).getAreaName());
                    clearRightDrawable(mEndTxt);
                    mEndLayout.setEnabled(false);
                }
            } else {
                mEndLayout.setVisibility(View.GONE);
                mAreaLine.setVisibility(View.GONE);
            }
        } else {
            //不涉及移动
            mEndLayout.setVisibility(View.GONE);
            mAreaLine.setVisibility(View.GONE);
            // When isMove is anything but "1" (null included), the start row is relabelled as the
            // operation area and no end row or area divider is shown.
            mOperationTxt.setText(mActivity.getString(R.string.task_center_message_operation_area));
            //作业区域
            if (mJobPointDetailsResponseBean.getStartPosition() != null
                    && mJobPointDetailsResponseBean.getStartPosition().getMoveArea() != null
                    && mJobPointDetailsResponseBean.getStartPosition().getMoveArea().size() > 0) {
                mStartLayout.setVisibility(View.VISIBLE);
                if (mJobPointDetailsResponseBean.getStartPosition().getMoveArea().size() > 1) {
                    mStartTxt.setText(String.format(mActivity.getString(R.string.task_center_message_area_total), mJobPointDetailsResponseBean.getStartPosition().getMoveArea().size()));
                    buildRightDrawable(mStartTxt);
                    mStartLayout.setOnClickListener(this);
                } else {
                    mStartTxt.setText(mJobPointDetailsResponseBean.getStartPosition().getFloorName() + mJobPointDetailsResponseBean.getStartPosition().getMoveArea().get(0).getAreaName());
                    clearRightDrawable(mStartTxt);
                    mStartLayout.setEnabled(false);
                }
            } else {
                // mAreaLine was already hidden above in this branch, so only the row itself needs
                // removing.
                mStartLayout.setVisibility(View.GONE);
            }
        }

        //限制单位
        if (mJobPointDetailsResponseBean.getJobUnitInfos() != null && mJobPointDetailsResponseBean.getJobUnitInfos().size() > 0) {
            // Unlike the service row, even a single unit shows the count and stays clickable.
            mUnitTxt.setText(String.format(mActivity.getString(R.string.task_center_message_limit_total), mJobPointDetailsResponseBean.getJobUnitInfos().size()));
            buildRightDrawable(mUnitTxt);
            mUnitLayout.setOnClickListener(this);
        } else {
            // list is null or empty here
            mUnitTxt.setText(String.format(mActivity.getString(R.string.task_center_message_limit_total), 0));
            // The row is disabled instead of hidden, and it shows the count format filled with 0.
            clearRightDrawable(mUnitTxt);
            mUnitLayout.setEnabled(false);
        }
    }

    /**
     * 获取岗位详情
     */
    private void getJobPointDetails() {
        // The only parameter is the id read in loadDatas; the response comes back to onSuccess
        // with REQUEST_GET_JOB_POINT_INFO.
        Map map = new HashMap();
        map.put("jobPointUkid", mJobPointUkid);
        httpPost("router/api?method=createJobPointNew.getJobPointInfo&version=1.0.0", map, REQUEST_GET_JOB_POINT_INFO, false, null);
    }

    private void buildRightDrawable(TextView view) {
        Drawable drawable = getResources().getDrawable(R.drawable.switcher_arrow);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without them the arrow would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    private void clearRightDrawable(TextView view) {
        // Removes only the arrow; callers change the row's clickability separately.
        view.setCompoundDrawables(null, null, null, null);
    }
}
