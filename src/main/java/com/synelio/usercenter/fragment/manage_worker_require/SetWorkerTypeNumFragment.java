/*
 * Lets the user enter a head count for each labour type defined under a business and hands the
 * result back through an EventBus event. loadDatas reads the business id and any earlier
 * quantities from the arguments, requestDatas posts the query, and onSuccess merges the earlier
 * quantities into the returned rows, keeps a JSON-copied snapshot of them, and binds the list.
 * Tapping a row's number opens a numeric virtual keyboard whose confirmed value is written into
 * that row of mList. Save posts only rows whose quantity is not -1; back compares mList with the
 * snapshot index by index and asks before leaving if anything changed.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.SetWorkerTypeNumAdapter;
import com.synelio.usercenter.bean.manage_worker_require.SetWorkerTypeNumBean;
import com.synelio.usercenter.bean.manage_worker_require.StartWorkerRequireBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.SetWorkerTypeNumEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置人员类型数量页面
 **/

public class SetWorkerTypeNumFragment extends BaseTitleFragment {
    private ListView mLvTypeWorker;
    /**
     * Rows shown by the adapter; the keyboard callback, save, back and isSaveCanClick all read or
     * write rsQty on these same objects, where -1 marks a row with no quantity.
     */
    private ArrayList<SetWorkerTypeNumBean.ListBean> mList;
    private SetWorkerTypeNumAdapter mSetWorkerTypeNumAdapter;
    /**
     * Separate copy of mList taken right after merging, so edits to mList never reach it;
     * onBackPressed relies on it having the same size and order as mList.
     */
    private ArrayList<SetWorkerTypeNumBean.ListBean> mListBefore;

    private Dialog mDialog;

    private String mBusinessId;

    private static final int QUERY_DEFINED_RELATION = 0;
    /**
     * Quantities chosen earlier, read from the "qtyList" argument; it seeds the rows in onSuccess
     * and is cleared and refilled on save before being posted.
     */
    private ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> mListBack;

    ArrayList<String> mAfterValues;
    ArrayList<String> mBeforeValues;
    ArrayList<TextView> mViews;

    @Override
    public int getContentId() {
        return R.layout.fragment_set_worker_type_num;
    }

    @Override
    public void initView(View view) {
        mLvTypeWorker = (ListView) findView(view, R.id.lv_set_type_num);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int clickType, Dialog dialog, View root) {

            }

            @Override
            public void onPositionClick(int position) {
                // The fragment is popped first and the result list is then rebuilt from mList, so
                // the posted event reflects the rows as they stand when save is pressed.
                popFragment();
                mListBack.clear();
                for (int i = 0; i < mList.size(); i++) {
                    // Rows cleared with the keyboard hold -1 and are left out; for example
                    // quantities [-1, 4] produce a single entry, for the second row.
                    if (mList.get(i).getRsQty() != -1) {
                        StartWorkerRequireBean.EmployDemandListBean.QtyListBean qtyListBean = new
                                StartWorkerRequireBean.EmployDemandListBean.QtyListBean();
                        qtyListBean.setRsName(mList.get(i).getDefinedName());
                        qtyListBean.setRsDefinedUkid(mList.get(i).getDefinedUkid());
                        qtyListBean.setRsQty(mList.get(i).getRsQty());
                        mListBack.add(qtyListBean);
                    }
                }
                EventBus.getDefault().post(new SetWorkerTypeNumEvent(mListBack));
            }
        }, mActivity.getString(R.string.res_organizational_save));
        // Save stays disabled until isSaveCanClick finds a row with a positive quantity after the
        // data has loaded.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_set_worker_type_num);
    }

    @Override
    protected void loadDatas() {
        // Starts as an empty list so onBackPressed can run before any data arrives, in which case
        // its loop is skipped and the fragment simply pops.
        mListBefore = new ArrayList<>();
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            mListBack = (ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean>)
                    getArguments().getSerializable("qtyList");
        }
        // Without earlier quantities the merge in onSuccess matches nothing, and the save handler
        // still has a list to clear and fill.
        if (mListBack == null) {
            mListBack = new ArrayList<>();
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> params = new HashMap<>();
        // mBusinessId comes from loadDatas; QUERY_DEFINED_RELATION is passed back as the what
        // argument, though onSuccess does not check it.
        params.put("ownerUkid", mBusinessId);
        params.put("size", -1);
        params.put("type", "H_LABOUR");
        httpPost("router/api?method=resource.quzzyQueryDefinedAndRelation&version=1.0.0", params, QUERY_DEFINED_RELATION, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Only a response code of "0" is handled; any other code leaves the screen unchanged,
            // and parsing failures are caught below and only logged.
            if (commonClass != null && "0".equals(commonClass.getCode())) {
                SetWorkerTypeNumBean bean = JSON.parseObject(commonClass.getData()
                        .toString(), SetWorkerTypeNumBean.class);
                mList = (ArrayList<SetWorkerTypeNumBean.ListBean>) bean.getList();
                if (mList != null && mList.size() > 0) {
                    //遍历跟数据对比
                    for (int i = 0; i < mList.size(); i++) {
                        if (mListBack != null) {
                            for (int j = 0; j < mListBack.size(); j++) {
                                // Rows are matched on definedUkid, skipping earlier entries with
                                // an empty id; if two earlier entries share an id, the later one
                                // wins because it is applied last.
                                if (!TextUtils.isEmpty(mListBack.get(j).getRsDefinedUkid()) && mListBack.get(j).getRsDefinedUkid().equals(mList.get(i).getDefinedUkid())) {
                                    mList.get(i).setRsQty(mListBack.get(j).getRsQty());
                                }
                            }
                        }
                    }
                    // The JSON round trip builds new row objects, giving a snapshot that shares no
                    // row instances with mList.
                    String json = JSON.toJSONString(mList);
                    mListBefore = (ArrayList<SetWorkerTypeNumBean.ListBean>) JSON.parseArray(json,
                            SetWorkerTypeNumBean.ListBean.class);
                    mSetWorkerTypeNumAdapter = new SetWorkerTypeNumAdapter(mActivity, mList);
                    mLvTypeWorker.setAdapter(mSetWorkerTypeNumAdapter);
                    mSetWorkerTypeNumAdapter.setOnInputNumClickListener(new SetWorkerTypeNumAdapter.OnInputNumClickListener() {
                        @Override
                        public void inputNumClickListener(TextView textView, final int pos) {
                            // The keyboard opens empty when the row still shows the input
                            // placeholder text, otherwise prefilled with the row's current number.
                            mDialog = new KeyboardTools.Builder(mActivity)
                                    .initKeyboardType(VirtualKeyBoardView.NUMBER)
                                    .isTouchHide(true)
                                    .isShowDeleteIcon(false)
                                    .setText("" + (mActivity.getString(R.string.res_input_num).equals(textView
                                            .getText().toString().trim()) ? "" : textView.getText().toString().trim()))
                                    .isShowContentBar(true)
                                    .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                        @Override
                                        public void onConfirm(String data) {
                                            // The dialog is dismissed before the value is checked,
                                            // so rejected input is dropped and the row keeps its
                                            // previous quantity.
                                            mDialog.dismiss();
                                            // An empty confirmation clears the row to -1, which
                                            // both save and isSaveCanClick treat as unset.
                                            if (!TextUtils.isEmpty(data)) {
                                                // Leading zeros are stripped first: "007" becomes
                                                // "7", while "000" becomes empty and is rejected as
                                                // not greater than zero.
                                                if ("".equals(data.replaceAll("^(0+)", ""))) {
                                                    toast(mActivity.getString(R.string.res_person_num_bigger_zero));
                                                } else {
                                                    String str = data.replaceAll("^(0+)", "");
                                                    // After stripping, more than six characters is
                                                    // rejected with the same message, so input such as
                                                    // "1234567" never reaches the row.
                                                    if (str.length() > 6) {
                                                        toast(mActivity.getString(R.string.res_person_num_bigger_zero));
                                                    } else {
                                                        // pos is the adapter position of the tapped row, so
                                                        // the value lands in the object that row displays;
                                                        // the save button state is then recomputed.
                                                        mList.get(pos).setRsQty(Long.parseLong(str));
                                                        mSetWorkerTypeNumAdapter.notifyDataSetChanged();
                                                        isSaveCanClick();
                                                    }
                                                }
                                            } else {
                                                //删除
                                                mList.get(pos).setRsQty(-1);
                                                mSetWorkerTypeNumAdapter.notifyDataSetChanged();
                                                isSaveCanClick();
                                            }
                                        }
                                    }).create();
                            mDialog.show();
                        }
                    });
                    // Run once after binding so rows prefilled from earlier quantities can already
                    // enable save.
                    isSaveCanClick();
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);

                } else {
                    // An empty result shows the loading view's empty state, and the bottom bar is
                    // not made visible.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView("", false);
                }
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }

    }

    /**
     * Enables save as soon as one row has a quantity other than -1 or 0 and disables it otherwise;
     * for quantities [-1, 0, 3] the loop reaches the third row and enables it, while [-1, 0] falls
     * through to disable.
     */
    private void isSaveCanClick() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getRsQty() == -1 || mList.get(i).getRsQty() == 0) {
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                return;
            }
        }
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Compares each row by index with the snapshot; any row whose quantity differs from the
        // loaded value opens the confirmation dialog, otherwise the fragment pops without asking.
        for (int i = 0; i < mListBefore.size(); i++) {
            if (mListBefore.get(i).getRsQty() != mList.get(i).getRsQty()) {
                showBackDialog();
                return;
            }
        }
        popFragment();
    }

    private void showBackDialog() {
        // Cancel only closes the dialog and keeps the user on the page; confirm closes it and pops
        // without posting an event, so the edits are discarded.
        new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.res_confirm_back_title))
                .setContent(mActivity.getString(R.string.res_back_no_save_msg))
                .setCancelBtnText(mActivity.getString(R.string.res_do_not_return))
                .setConfirmBtnText(mActivity.getString(R.string.res_return))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                popFragment();
            }
        }).create().show();
    }
}
