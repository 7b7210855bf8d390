/*
 * Loads one labour requirement contract by contractUkid, shows it as a list, and lets the user
 * confirm or void it depending on their side and the contract status. initView reads the arguments
 * and turns bizType into the side flag. requestDatas posts the detail request, and onSuccess
 * builds a header row plus a per-demand adapter and chooses the bottom bar button. That button
 * opens a dialog whose confirm sends the confirm or cancel request, and the reply code leads to a
 * toast and pop with an EventBus event, or to a dialog. The first three of those dialogs reload
 * the details and mark the list for refresh on back.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.WorkRequireDetailAdapter;
import com.synelio.usercenter.bean.manage_worker_require.WorkerRequireDetailBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.RefreshRecruitListEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path so other modules can open it by path rather than by
 * class.
 */
@Route(path = "/UserCenter/WorkRequireDetailFragment")
public class WorkRequireDetailFragment extends BaseTitleFragment implements WorkRequireDetailAdapter.onTypeItemClickListener {

    /**
     * Read from the arguments and sent as the only key identifying the contract in all three
     * requests.
     */
    private String contractUkid;
    /**
     * Status codes compared with the detail status: 10 and 20 may show a bottom bar action, 30 and
     * 100 always hide it.
     */
    private String TYPE_OF_CONFIRM = "10";
    private String TYPE_OF_EFFECT = "20";
    private String TYPE_OF_FINISH = "30";
    private String TYPE_OF_ABANDON = "100";
    private MergeAdapter mergeAdapter;
    /**
     * 1：管理方；  0：供应方
     */
    private String type;
    /**
     * Set only when a detail reply with code "0" parses; later reloads overwrite it.
     */
    private WorkerRequireDetailBean workerRequireDetailBean;
    private ListView mListView;
    /**
     * Copied from each parsed detail reply and sent with the confirm request, so it is null until
     * the first detail has loaded.
     */
    private String updateTime;
    /**
     * Set by the three reload dialogs and read only in onBackPressed, where it decides whether an
     * "update" refresh event is posted.
     */
    private boolean isNeedRefreshList = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_work_require_detail;
    }

    @Override
    public void initView(View view) {
        // Without arguments, contractUkid and type stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            contractUkid = bundle.getString("contractUkid");
            type = bundle.getString("type");
            // A non-empty bizType overrides the passed type: "0" and "2" map to "1" (manager
            // side), "1" maps to "0" (supplier side), and any other value keeps the passed type; a
            // null or empty bizType only logs.
            String bizType = bundle.getString("bizType");
            if (!TextUtils.isEmpty(bizType)) {
                if (TextUtils.equals("0", bizType)) {
                    type = "1";
                } else if (TextUtils.equals("1", bizType)) {
                    type = "0";
                } else if (TextUtils.equals("2", bizType)) {
                    type = "1";
                }
            } else {
                LogUtils.showLog("bizType==null");
            }
        }
        mListView = (ListView) findView(view, R.id.detail_list);

    }

    /**
     * @param status
     * 供应方，只有生效状态才能作废
     * 管理方，只有待确认状态才能确认
     */
    private void showBottomActionBar(String status) {
        // Needs a non-null type. Manager ("1") at status 10 gets a confirm button, supplier ("0")
        // at status 20 gets a void button, and every other pair hides the bar; for example status
        // "20" with type "1" hides it.
        if (TYPE_OF_CONFIRM.equals(status) && type.equals("1")) {
            // The bar carries a single button, so the clicked position is ignored and any click
            // opens the confirm dialog.
            mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    showConfirmRequireDialog();
                }

                @Override
                public void clickListener(int position, Dialog moreDialog, View view) {
                }
            }, "确认");
            mBaseBottomActionBar.setVisibility(View.VISIBLE);
        } else if (TYPE_OF_EFFECT.equals(status) && type.equals("0")) {
            mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    showConfirmAbandonDialog();
                }

                @Override
                public void clickListener(int position, Dialog moreDialog, View view) {

                }
            }, "作废");
            mBaseBottomActionBar.setVisibility(View.VISIBLE);
        } else {
            mBaseBottomActionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_work_require);
    }

    @Override
    public void requestDatas() {
        // The body holds only the contract id; tag 0 routes the reply to the detail branch of
        // onSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        httpPost("router/api?method=labourService.getLabourDetail&version=1.0.0", map, 0, false, "");
    }

    /**
     * 确认请求
     */
    private void confirmRequest() {
        /**
         * ?method=labourService.confirm&version=1.0.0
         * 参数：contractUkid
         updateTime
         */
        Map<String, Object> map = new HashMap<>();
        // Sends the id with the updateTime from the most recent detail reply; a reload after an
        // error dialog replaces that value before the next confirm.
        map.put("contractUkid", contractUkid);
        map.put("updateTime", updateTime);
        // Tag 1 routes the reply to the confirm branch of onSuccess.
        httpPost("router/api?method=labourService.confirm&version=1.0.0", map, 1, true, "");
    }

    /**
     * 作废请求
     */
    private void abandonRequest() {
        //?method=labourService.cancel&version=1.0.0
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        // Unlike confirm, voiding sends no updateTime; tag 2 routes the reply to the void branch.
        httpPost("router/api?method=labourService.cancel&version=1.0.0", map, 2, true, "");
    }

    @Override
    public void onSuccess(CommonClass data, int what) {
        // The tag passed to httpPost by requestDatas, confirmRequest or abandonRequest selects
        // which branch handles the reply.
        if (what == 0) {
            try {
                if (TextUtils.equals("0", data.getCode())) {
                    // A new MergeAdapter per successful reply means a reload replaces the list
                    // instead of appending a second header.
                    mergeAdapter = new MergeAdapter();
                    if (data.getData() != null) {
                        // The raw data object is turned back into JSON text and parsed by fastjson
                        // into the detail bean.
                        workerRequireDetailBean = JSON.parseObject(data.getData().toString(), WorkerRequireDetailBean.class);
                        if (workerRequireDetailBean != null) {
                            // Inflated with no parent because the MergeAdapter, not a container,
                            // hosts this header view.
                            View headView = LayoutInflater.from(mActivity).inflate(R.layout.item_recruit_need_detail_head, null);

                            TextView mStatus = (TextView) headView.findViewById(R.id.tv_status);
                            TextView mRequireName = (TextView) headView.findViewById(R.id.tv_require_name);
                            TextView mLaborCompanyName = (TextView) headView.findViewById(R.id.tv_labor_company_name);
                            TextView mOrganizationName = (TextView) headView.findViewById(R.id.tv_organization_name);
                            TextView mAddress = (TextView) headView.findViewById(R.id.tv_addrdss);

                            mRequireName.setText(workerRequireDetailBean.getName());
                            mLaborCompanyName.setText(workerRequireDetailBean.getSupplierBusinessName());
                            mOrganizationName.setText(workerRequireDetailBean.getOrgName());

                            // Kept for confirmRequest, which must echo the value from the latest
                            // load.
                            updateTime = workerRequireDetailBean.getUpdateTime();

                            // The parts are joined with no separator: province "A", city "B",
                            // county "C", address "D" give "ABCD". An exception anywhere in this
                            // block is caught below, and the list then keeps its previous adapter.
                            WorkerRequireDetailBean.AddressBean address = workerRequireDetailBean.getAddress();
                            String addressStr = address.getProvince() + address.getCity() + address.getCounty() + address.getAddress();
                            mAddress.setText(addressStr);
                            String status = workerRequireDetailBean.getStatus();
                            // Statuses 10 and 20 hand the bar to showBottomActionBar, which also
                            // checks the side; 30 and 100 hide it directly; any other status
                            // leaves the status text and bar as they were.
                            if (TYPE_OF_CONFIRM.equals(status)) {
                                showBottomActionBar(status);
                                mStatus.setText(getString(R.string.res_to_be_confirm));
                                mStatus.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                            } else if (TYPE_OF_EFFECT.equals(status)) {
                                showBottomActionBar(status);
                                mStatus.setText(getString(R.string.res_have_come_into_force));
                                mStatus.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                            } else if (TYPE_OF_FINISH.equals(status)) {
                                mBaseBottomActionBar.setVisibility(View.GONE);
                                mStatus.setText(getString(R.string.res_have_finish));
                                mStatus.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                            } else if (TYPE_OF_ABANDON.equals(status)) {
                                mBaseBottomActionBar.setVisibility(View.GONE);
                                mStatus.setText(getString(R.string.res_have_been_abandoned));
                                mStatus.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                            }
                            // Added before the demand adapter so the header is the first row above
                            // the demand rows.
                            mergeAdapter.addView(headView);
                            List<WorkerRequireDetailBean.EmployDemandListBean> employDemandList = workerRequireDetailBean.getEmployDemandList();
                            // The demand adapter is added only for a non-empty list, and this
                            // fragment is its click listener, so a tapped row leads to
                            // onTypeItemClick.
                            if (employDemandList != null && employDemandList.size() > 0) {
                                WorkRequireDetailAdapter adapter = new WorkRequireDetailAdapter(mActivity, employDemandList);
                                adapter.setOnTypeItemClickListener(this);
                                mergeAdapter.addAdapter(adapter);
                            }
                            // The list gets its adapter only after the whole parse; a non-"0" code
                            // or null data leaves whatever was shown before.
                            mListView.setAdapter(mergeAdapter);
                        }
                    }

                }

            } catch (Exception e) {
                // Failures are only printed; no message reaches the user.
                e.printStackTrace();
            }

        } else if (what == 1) {
            try {
                // On success the fragment is popped first and the "confirm" event is posted
                // afterwards, so list screens subscribed to RefreshRecruitListEvent can reload.
                if (TextUtils.equals("0", data.getCode())) {
                    ToastUtils.showToast(getString(R.string.res_confirm_success));
                    popFragment();
                    EventBus.getDefault().post(new RefreshRecruitListEvent("confirm"));
                } else if (TextUtils.equals("705123", data.getCode())) {
                    String msg = data.getMsg();
                    showOutOfDateDialog(msg);
                } else if (TextUtils.equals("705124", data.getCode())) {
                    String msg = data.getMsg();
                    showCanNotConfirmDialog(msg);
                } else if (TextUtils.equals("705125", data.getCode())) {
                    String msg = data.getMsg();
                    showNeedUpdateDialog(msg);
                } else {
                    ToastUtils.showToast(getString(R.string.res_confirm_fail));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 2) {
            try {
                // Success pops the fragment and posts "abandon" so subscribed lists can refresh.
                if (TextUtils.equals("0", data.getCode())) {
                    ToastUtils.showToast(getString(R.string.res_success_not));
                    popFragment();
                    EventBus.getDefault().post(new RefreshRecruitListEvent("abandon"));
                } else if (TextUtils.equals("705126", data.getCode())) {
                    String msg = data.getMsg();
                    showCanNotAbandonDialog(msg);
                } else {
                    // Every other code gives the generic void-failure toast.
                    ToastUtils.showToast(getString(R.string.res_failed_not));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * @param msg 已过期，数据过期
     */
    private void showOutOfDateDialog(String msg) {
        // The button dismisses, flags the list for refresh on back, and reloads the details, which
        // also refreshes status, bottom bar and updateTime.
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(getString(R.string.res_out_of_date_title))
                .setOnlyTouchHide(true)
                .setOnlyConfirmContentText(msg)
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        isNeedRefreshList = true;
                        requestDatas();
                    }
                })
                .createOnlyConfirm()
                .show();
    }

    /**
     * @param msg 不能确定
     */
    private void showCanNotConfirmDialog(String msg) {
        // Same flow as the out-of-date dialog: dismiss, flag refresh, reload details.
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(getString(R.string.res_can_not_confirm_title))
                .setOnlyTouchHide(true)
                .setOnlyConfirmContentText(msg)
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        isNeedRefreshList = true;
                        requestDatas();
                    }
                })
                .createOnlyConfirm()
                .show();
    }

    /**
     * @param msg 需要更新
     */
    private void showNeedUpdateDialog(String msg) {
        // Same flow again: dismiss, flag refresh, reload, so a later confirm sends the newly
        // loaded updateTime.
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(getString(R.string.res_need_update_title))
                .setOnlyTouchHide(true)
                .setOnlyConfirmContentText(msg)
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        isNeedRefreshList = true;
                        requestDatas();
                    }
                })
                .createOnlyConfirm()
                .show();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Only the reload dialogs set the flag; the success paths pop and post their own events
        // without passing through here.
        if (isNeedRefreshList) {
            EventBus.getDefault().post(new RefreshRecruitListEvent("update"));
        }
        popFragment();
    }

    /**
     * 确认对话框
     */
    private void showConfirmRequireDialog() {
        CustomDialog mCustomDialog;
        // Two-button dialog: confirm sends the confirm request and then dismisses, cancel only
        // dismisses, and tapping outside also hides it.
        mCustomDialog = new CustomDialog.Builder(mActivity)
                .setConfirmBtnText(getString(R.string.verify))
                .setCancelBtnText(getString(R.string.res_confirm_cancel))
                .setTitle(getString(R.string.res_confirm_title))
                .setOnOutHide(true)
                .setContent(getString(R.string.res_confirm_content))
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        // The request is sent before the dialog closes; its reply arrives later in
                        // onSuccess under tag 1.
                        confirmRequest();
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        mCustomDialog.show();

    }

    /**
     * @param msg 不能作废
     */
    private void showCanNotAbandonDialog(String msg) {
        // One-button dialog that only dismisses, so after a refused void the details are not
        // reloaded and the list is not flagged.
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(getString(R.string.res_can_not_abandon_title))
                .setOnlyTouchHide(true)
                .setOnlyConfirmContentText(msg)
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .createOnlyConfirm()
                .show();
    }

    /**
     * 作废对话框
     */
    private void showConfirmAbandonDialog() {
        CustomDialog mCustomDialog;
        // Same shape as the confirm dialog, but its confirm button sends the void request, whose
        // reply arrives under tag 2.
        mCustomDialog = new CustomDialog.Builder(mActivity)
                .setConfirmBtnText(getString(R.string.res_abandon_content_right))
                .setCancelBtnText(getString(R.string.res_abandon_content_left))
                .setTitle(getString(R.string.res_confirm_abandon_title))
                .setOnOutHide(true)
                .setContent(getString(R.string.res_confirm_abandon_content))
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        abandonRequest();
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        mCustomDialog.show();
    }

    /**
     * @param qtyList
     *         进入用工类型和人数页面
     */
    @Override
    public void onTypeItemClick(List<WorkerRequireDetailBean.EmployDemandListBean.QtyListBean> qtyList) {
        // Opens the type-and-count screen for the tapped demand row, passing its qty list under
        // the key "typePeople".
        TypeAndPeopleFragment typeAndPeopleFragment = new TypeAndPeopleFragment();
        Bundle bundle = new Bundle();
        // Bundle takes only Serializable values, so the list is cast; the instance the bean holds
        // must therefore implement Serializable.
        bundle.putSerializable("typePeople", (Serializable) qtyList);
        typeAndPeopleFragment.setArguments(bundle);
        pushFragment(typeAndPeopleFragment, true);
    }
}
