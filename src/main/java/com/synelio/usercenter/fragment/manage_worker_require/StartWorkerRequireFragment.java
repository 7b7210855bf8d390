/*
 * A form screen for composing one labour request: a name, a service company, an employing
 * department, a region plus detailed address, and a list of demand entries, each with quantity
 * items and time ranges. Each input updates one of five boolean flags. Each update ends in
 * isCanSubmit, which enables the single bottom submit button only when all five flags are true.
 * Pickers for company, department and work-type quantities open as pushed fragments, and their
 * results come back through the onEventMainThread handlers. On confirmation, removeNullDate prunes
 * and validates the shared demand list in place before it is posted, and onSuccess handles the
 * reply.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.CustomListView;
import com.synelio.common.custom_widget.address_dialog.DialogSelectAddressUpdate;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.StartWorkerRequireAdapter;
import com.synelio.usercenter.bean.manage_worker_require.ChooseEmployOrgBean;
import com.synelio.usercenter.bean.manage_worker_require.ChooseServiceComBean;
import com.synelio.usercenter.bean.manage_worker_require.StartWorkerRequireBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.ChooseEmployOrgEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.ChooseServiceComEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.IsStratWorkerTimeEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.SetWorkerTypeNumEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.WorkerRequireSuccessEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用工需求--发起用工需求    employ_demand
 */

public class StartWorkerRequireFragment extends BaseTitleFragment implements View.OnClickListener, StartWorkerRequireAdapter.onChooseWorkTypeClickListener {

    private TextView mTvRequireName;
    private LinearLayout mLlAddress;
    private EditText mEtAddress;
    private LinearLayout mLlChooseAddress;
    private EditText mEtRequireName;
    private View mViewRequireName;
    private ImageView mIvChooseAddress;
    private TextView mTvAddress;
    private CountTextLayout mCtlAddress;
    private TextView mTvChooseAddress;
    /**
     * The demand entries shown by the adapter and sent on submit. The adapter holds this same
     * list, so in-place edits here (adding, pruning, flag changes) appear after
     * notifyDataSetChanged.
     */
    private ArrayList<StartWorkerRequireBean.EmployDemandListBean> mEmployDemandList;
    private TextView mTvChooseOrg;
    private TextView mTvChooseCom;
    private CustomListView mLvAddWorker;
    private LinearLayout mLlToAddWorker;
    private StartWorkerRequireAdapter mStartWorkerRequireAdapter;
    /**
     * Index of the demand entry whose work-type picker was last opened from the adapter.
     */
    private int mChooseWorkerPos;
    /**
     * Created once in initView and reused; each showAddressSelectDilaog call re-attaches the
     * listener.
     */
    private DialogSelectAddressUpdate dialogSelectAddressUpdate;
    /**
     * Region parts filled by the address dialog listener and copied into the nested "address" map
     * on submit.
     */
    private String mProvince;
    private String mProvinceId;
    private String mCity;
    private String mCityId;
    private String mCounty;
    private String mCountyId;
    /**
     * Scratch flag for removeNullDate. It is reset for each entry and stays true only if none of
     * that entry's quantity items survives pruning.
     */
    private boolean isWorkNeedRemove = true;
    /**
     * Current local time fields filled by getCurrentTime, used to seed a new entry's start and
     * end.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Business id from the fragment arguments. It is passed to every picker fragment and sent as
     * demanderBusinessId.
     */
    private String mBusinessId;
    /**
     * Selections delivered by the picker events; each is null until its event arrives, and then
     * its field is added to the submit map.
     */
    private ChooseServiceComBean.ListBean mListComBean;
    private ChooseEmployOrgBean.ListBean mListOrgBean;
    /**
     * The five readiness flags ANDed in isCanSubmit: isOrgOk and isComOk are set by the picker
     * events; isAddressOk and isNameOk by MyTextWatcher; isItemOk by checkItemIsOk and lowered by
     * showQtyOk or removeNullDate.
     */
    private boolean isOrgOk;
    private boolean isComOk;
    private boolean isAddressOk;
    private boolean isNameOk;
    private boolean isItemOk;
    /**
     * 记录不同的网络请求
     */
    private static final int SAVE_LABOUR_DATA = 0;
    // 该变量记录qtyList中的值是否有不同的值
    private boolean isAllContainOk = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_start_worker_require;
    }

    @Override
    public void initView(View view) {
        // Builds the address dialog and binds views. It wires the one-button bottom bar to the
        // submit confirmation and attaches the click, focus and text listeners.
        dialogSelectAddressUpdate = new DialogSelectAddressUpdate(mActivity, true);
        mTvRequireName = (TextView) view.findViewById(R.id.tv_require_name);
        mEtRequireName = (EditText) view.findViewById(R.id.et_require_name);
        mViewRequireName = view.findViewById(R.id.view_require_name);
        RelativeLayout mRlChooseCom = (RelativeLayout) findView(view, R.id.rl_choose_com);
        RelativeLayout mRlChooseOrg = (RelativeLayout) findView(view, R.id.rl_choose_org);
        RelativeLayout mRlChooseAddress = (RelativeLayout) findView(view, R.id.rl_choose_address);
        mTvChooseCom = (TextView) view.findViewById(R.id.tv_choose_com);
        mTvChooseOrg = (TextView) view.findViewById(R.id.tv_choose_org);
        mLlAddress = (LinearLayout) view.findViewById(R.id.ll_address);
        mLlChooseAddress = (LinearLayout) view.findViewById(R.id.ll_choose_address);
        mTvChooseAddress = (TextView) view.findViewById(R.id.tv_choose_address);
        mIvChooseAddress = (ImageView) view.findViewById(R.id.iv_choose_address);
        mCtlAddress = (CountTextLayout) view.findViewById(R.id.ctl_address);
        mEtAddress = (EditText) view.findViewById(R.id.et_address);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mLvAddWorker = (CustomListView) findView(view, R.id.lv_start_worker);
        mLlToAddWorker = (LinearLayout) view.findViewById(R.id.ll_to_add_worker);

        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int clickLocation, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                showSubmitDialog();
            }
        }, mActivity.getString(R.string.res_submit));
        // Submit starts disabled; only isCanSubmit turns it on once every readiness flag is true.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);

        mRlChooseCom.setOnClickListener(this);
        mRlChooseOrg.setOnClickListener(this);
        mRlChooseAddress.setOnClickListener(this);
        mLlToAddWorker.setOnClickListener(this);

        mEtRequireName.addTextChangedListener(new MyTextWatcher(R.id.et_require_name));
        // While the name field has focus, the prompt moves from the hint into the label above. On
        // losing focus with blank text, the label is cleared and the prompt returns as the hint.
        mEtRequireName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvRequireName.setText(mActivity.getString(R.string.res_require_name_twenty));
                    mEtRequireName.setHint("");
                    mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                } else if (TextUtils.isEmpty(mEtRequireName.getText().toString().trim())) {
                    mTvRequireName.setText("");
                    mEtRequireName.setHint(mActivity.getString(R.string.res_require_name_twenty));
                    mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                }
            }
        });
        mEtAddress.addTextChangedListener(new MyTextWatcher(R.id.et_address));
    }

    /**
     * Shows a confirmation dialog. On confirm it prunes the demand list with removeNullDate and,
     * only if that returns true, builds and posts the request map.
     */
    private void showSubmitDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_worker_submit_title))
                .setContent(mActivity.getString(R.string.res_worker_submit_content))
                .setCancelBtnText(mActivity.getString(R.string.res_not_submit))
                .setConfirmBtnText(mActivity.getString(R.string.res_submit))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        // removeNullDate edits mEmployDemandList in place, so the list put into
                        // the map below is already pruned. A false result means a past start time
                        // was found, and nothing is sent.
                        if (removeNullDate()) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> mapAddress = new HashMap<String, Object>();
                            mapAddress.put("address", mEtAddress.getText().toString().trim());//详细地址
                            mapAddress.put("city", mCity);
                            mapAddress.put("cityId", mCityId);
                            mapAddress.put("county", mCounty);
                            mapAddress.put("countyId", mCountyId);
                            mapAddress.put("province", mProvince);
                            mapAddress.put("provinceId", mProvinceId);
                            map.put("address", mapAddress);//地址对象
                            // contractUkid and employPlaceId are always sent as explicit null
                            // keys.
                            map.put("contractUkid", null);//合同UKID
                            // Supplier and department keys are added only when the matching picker
                            // event has delivered a selection.
                            if (mListComBean != null) {
                                map.put("supplierBusinessId", mListComBean.getBusinessUnitId());//用工提供方businessId
                            }

                            map.put("employDemandList", mEmployDemandList);//用工需求详细信息对象
                            map.put("employPlaceId", null);//用工地点Ukid
                            map.put("name", mEtRequireName.getText().toString().trim());//需求名称
                            if (mListOrgBean != null) {
                                map.put("orgId", mListOrgBean.getOrgId());//部门ID
                                map.put("orgName", mListOrgBean.getOrgName());//部门名字
                            }
                            map.put("demanderBusinessId", mBusinessId);//用工需求方businessId

                            // SAVE_LABOUR_DATA is the request code that onSuccess switches on to
                            // recognise this reply.
                            httpPost("router/api?method=labourService.saveLabourData&version=1.0.0", map, SAVE_LABOUR_DATA, true, null);
                        }
                    }
                }).create().show();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_start_worker_require);
    }


    @Override
    protected void loadDatas() {
        // Starts the list with exactly one blank entry and hands the same list instance to the
        // adapter. The business id is read from the arguments here, so the picker clicks depend on
        // this running first.
        mEmployDemandList = new ArrayList<>();
        createStartWorkerBean();

        mStartWorkerRequireAdapter = new StartWorkerRequireAdapter(mActivity, mEmployDemandList);
        mStartWorkerRequireAdapter.setOnChooseWorkTypeClickListener(this);
        //获取业务Id
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
        }
    }

    /**
     * Appends one demand entry with a single time range whose start and end are both the current
     * minute, plus one new quantity item. Calendar.MONTH is zero-based, so January is stored as
     * month 1. Every existing entry, not only the new one, then has its quantity flag reset to
     * true, leaving duplicate detection to a later showQtyOk call.
     */
    private void createStartWorkerBean() {
        getCurrentTime();
        ArrayList<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = new ArrayList<>();
        ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> qtyList = new ArrayList<>();
        StartWorkerRequireBean.EmployDemandListBean employDemandListBean = new StartWorkerRequireBean.EmployDemandListBean();
        StartWorkerRequireBean.EmployDemandListBean.TimeListBean timeListBean = new StartWorkerRequireBean.EmployDemandListBean.TimeListBean();
        timeListBean.setYear(mYear);
        timeListBean.setMounth(mMonth);
        timeListBean.setDay(mDay);
        timeListBean.setHour(mHour);
        timeListBean.setMinute(mMinute);
        timeListBean.setYearEnd(mYear);
        timeListBean.setMounthEnd(mMonth);
        timeListBean.setDayEnd(mDay);
        timeListBean.setHourEnd(mHour);
        timeListBean.setMinuteEnd(mMinute);
        timeList.add(timeListBean);
        StartWorkerRequireBean.EmployDemandListBean.QtyListBean qtyListBean = new StartWorkerRequireBean.EmployDemandListBean.QtyListBean();
        qtyList.add(qtyListBean);
        employDemandListBean.setTimeList(timeList);
        employDemandListBean.setQtyList(qtyList);
        mEmployDemandList.add(employDemandListBean);
        for (int i = 0; i < mEmployDemandList.size(); i++) {
            mEmployDemandList.get(i).setQtyOk(true);
        }
    }

    @Override
    public void requestDatas() {
        // Shows the bottom bar and binds the adapter prepared in loadDatas.
        setDate();
    }

    private void setDate() {
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mLvAddWorker.setAdapter(mStartWorkerRequireAdapter);
    }

    @Override
    protected boolean isShowProgress() {
        return false;
    }

    /**
     * Handles the save reply. Code "0" closes this screen, shows a success toast and posts
     * WorkerRequireSuccessEvent for other subscribers. Any other code shows the server message
     * when it is non-empty. Exceptions are only logged.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SAVE_LABOUR_DATA:
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        popFragment();
                        toast(mActivity.getString(R.string.res_success_yes));
                        EventBus.getDefault().post(new WorkerRequireSuccessEvent());
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The company and department rows open picker fragments with the business id; their
        // results come back through the matching event handlers. The add row appends a blank entry
        // and re-runs duplicate detection without a toast.
        int id = v.getId();
        if (id == R.id.rl_choose_com) {//服务公司
            Bundle bundle1 = new Bundle();
            bundle1.putString("businessId", mBusinessId);
            ChooseServiceComFragment chooseServiceComFragment = new ChooseServiceComFragment();
            chooseServiceComFragment.setArguments(bundle1);
            pushFragment(chooseServiceComFragment, true);
        } else if (id == R.id.rl_choose_org) {//用人部门
            Bundle bundle2 = new Bundle();
            bundle2.putString("businessId", mBusinessId);
            ChooseEmployOrgFragment chooseEmployOrgFragment = new ChooseEmployOrgFragment();
            chooseEmployOrgFragment.setArguments(bundle2);
            pushFragment(chooseEmployOrgFragment, true);
        } else if (id == R.id.rl_choose_address) {//用工地点
            showAddressSelectDilaog();
        } else if (id == R.id.ll_to_add_worker) {//添加工种需求
            createStartWorkerBean();
            // createStartWorkerBean has just reset every quantity flag to true, so duplicates must
            // be re-flagged before the adapter redraws.
            showQtyOk(false);
            isCanSubmit();
            mStartWorkerRequireAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener is replaced on each open and overwrites only the parts for which the dialog
     * returns a non-empty name or id. isAddressOk is not touched here. It depends only on the
     * detail-address text, so this call just re-evaluates the button.
     */
    private void showAddressSelectDilaog() {
        dialogSelectAddressUpdate.show();
        dialogSelectAddressUpdate.setListener(new DialogSelectAddressUpdate.AddressListener() {
            @Override
            public void setAddress(AddressBean province, AddressBean city, AddressBean district, AddressBean street) {
                // Each part is replaced only when the dialog returns a non-empty value; a new
                // province first clears the earlier city and county.
                if (province != null && StringUtils.isNoneNullString(province.getAREA_NAME())) {
                    mProvince = province.getAREA_NAME();
                    mCity = "";
                    mCityId = "";
                    mCounty = "";
                    mCountyId = "";
                }
                if (province != null && StringUtils.isNoneNullString(province.getAREA_ID()))
                    mProvinceId = province.getAREA_ID();
                if (city != null && StringUtils.isNoneNullString(city.getAREA_NAME()))
                    mCity = city.getAREA_NAME();
                if (city != null && StringUtils.isNoneNullString(city.getAREA_ID()))
                    mCityId = city.getAREA_ID();
                if (district != null && StringUtils.isNoneNullString(district.getAREA_ID()))
                    mCountyId = district.getAREA_ID();
                if (district != null && StringUtils.isNoneNullString(district.getAREA_NAME()))
                    mCounty = district.getAREA_NAME();
                // Unset parts appear between the dashes as they are stored, for example province
                // only after a province change gives "Province--".
                mTvChooseAddress.setText(mProvince + "-" + mCity + "-" + mCounty);
                isCanSubmit();
            }
        });
    }

    /**
     * 选择需求信息
     *
     * @param pos
     */
    @Override
    public void chooseWorkTypeClickListener(int pos) {
        // Remembers the tapped entry and passes its quantity list, cast to Serializable, to the
        // work-type picker. The result is reported back through SetWorkerTypeNumEvent.
        mChooseWorkerPos = pos;
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        bundle.putSerializable("qtyList", (Serializable) mEmployDemandList.get(mChooseWorkerPos).getQtyList());
        SetWorkerTypeNumFragment setWorkerTypeNumFragment = new SetWorkerTypeNumFragment();
        setWorkerTypeNumFragment.setArguments(bundle);
        pushFragment(setWorkerTypeNumFragment, true);
    }

    /**
     * 接收选择的用工提供方数据
     *
     * @param chooseServiceComEvent
     */
    public void onEventMainThread(final ChooseServiceComEvent chooseServiceComEvent) {
        // Stores the chosen service company, shows its name and marks the company part as ready.
        if (chooseServiceComEvent != null) {
            mListComBean = chooseServiceComEvent.getListBean();
            mTvChooseCom.setText(mListComBean.getBusinessUnitName());
            isComOk = true;
        }
        isCanSubmit();
    }

    /**
     * 接收选择的部门信息
     *
     * @param chooseEmployOrgEvent
     */
    public void onEventMainThread(final ChooseEmployOrgEvent chooseEmployOrgEvent) {
        // Stores the chosen department and shows its name. It also reveals the address section,
        // which stays hidden until a department is picked.
        if (chooseEmployOrgEvent != null) {
            mListOrgBean = chooseEmployOrgEvent.getListBean();
            mTvChooseOrg.setText(mListOrgBean.getOrgName());
            mLlAddress.setVisibility(View.VISIBLE);
            isOrgOk = true;
        }
        isCanSubmit();
    }

    /**
     * 接收工种及所需人数是否有错误、报错提示要求
     *
     * @param setWorkerTypeNumEvent
     */
    public void onEventMainThread(SetWorkerTypeNumEvent setWorkerTypeNumEvent) {
        // checkItemIsOk runs before showQtyOk here. It reads the quantity flags left by the
        // previous duplicate check, and showQtyOk can then only lower isItemOk to false when it
        // finds a duplicate pair.
        if (setWorkerTypeNumEvent != null) {
            isAllContainOk = false;
            isItemOk = checkItemIsOk();
            showQtyOk(true);
            mStartWorkerRequireAdapter.notifyDataSetChanged();
            isCanSubmit();
        }
    }

    /**
     * 接收是否检查item的状态的消息
     *
     * @param isStratWorkerTimeEvent
     */
    public void onEventMainThread(IsStratWorkerTimeEvent isStratWorkerTimeEvent) {
        // Re-evaluates item readiness after a time change. When the event asks for no check, items
        // are simply marked not ready. Duplicates are re-flagged without a toast.
        isAllContainOk = false;
        if (isStratWorkerTimeEvent.isNeedCheck()) {
            isItemOk = checkItemIsOk();
        } else {
            isItemOk = false;
        }
        showQtyOk(false);
        mStartWorkerRequireAdapter.notifyDataSetChanged();
        isCanSubmit();
    }

    /**
     * 判断需求信息中的qtyList是否有不同的值；isShowToast
     */

    private void showQtyOk(boolean isShowToast) {
        // Compares every pair of entries (j, k) with j < k. A pair counts as a duplicate when both
        // quantity lists have the same size and each item of k's list is found in j's list via
        // contains. For example, two entries that each hold one equal item are both set to qtyOk
        // false and isItemOk becomes false. The toast is shown only if requested and not
        // suppressed by the fast-click guard. With a single entry, that entry is simply marked
        // valid.
        if (mEmployDemandList.size() > 1) {
            try {
                for (int j = 0; j < mEmployDemandList.size() - 1; j++) {  //k用于对比j
                    for (int k = mEmployDemandList.size() - 1; k > j; k--) {
                        if (mEmployDemandList.get(j).getQtyList().size() == mEmployDemandList.get(k).getQtyList().size()) {
                            for (int l = 0; l < mEmployDemandList.get(j).getQtyList().size(); l++) {
                                // isAllContainOk turns true as soon as one item of k is missing
                                // from j, meaning the pair differs. It is reset after each pair so
                                // the next comparison starts clean.
                                if (!mEmployDemandList.get(j).getQtyList().contains(mEmployDemandList.get(k).getQtyList().get(l))) {
                                    isAllContainOk = true;
                                }
                            }
                            if (!isAllContainOk) {
                                mEmployDemandList.get(j).setQtyOk(false);
                                mEmployDemandList.get(k).setQtyOk(false);
                                if (Common.getInstance().isNotFastClick()) {
                                    if (isShowToast) {
                                        toast(mActivity.getString(R.string.res_item_worker_num_type_content_must_dif));
                                    }
                                }
                                isItemOk = false;
                            }
                            isAllContainOk = false;
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else {
            mEmployDemandList.get(0).setQtyOk(true);
        }
    }


    /**
     * 保存数据之前，除去时间和qtyList为空的值
     */
    private boolean removeNullDate() {
        //提交时先将空数据去除之后再上传
        ArrayList<StartWorkerRequireBean.EmployDemandListBean> mEmployDemandList = this.mEmployDemandList;
        try {
            if (mEmployDemandList != null) {
                // Drops quantity items with an empty name or a quantity of -1 or 0, then drops any
                // entry left with no valid item. For example, items ("", 3) and (name, 0) are both
                // removed, so their entry disappears. j-- and i-- keep the loop from skipping the
                // element that shifts into the removed slot.
                for (int i = 0; i < this.mEmployDemandList.size(); i++) {
                    isWorkNeedRemove = true;
                    List<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> qtyList = this.mEmployDemandList.get(i).getQtyList();
                    for (int j = 0; j < qtyList.size(); j++) {
                        if (TextUtils.isEmpty(qtyList.get(j).getRsName()) || -1 == qtyList.get(j).getRsQty() || 0 == qtyList.get(j).getRsQty()) {
                            qtyList.remove(j);
                            j--;
                        } else {
                            isWorkNeedRemove = false;
                        }
                    }
                    if (isWorkNeedRemove) {
                        this.mEmployDemandList.remove(i);
                        i--;
                    }
                }
                // Time pass: first marks every past start as invalid and redraws so the errors
                // become visible. The second loop removes time ranges with no start and removes an
                // entry once its time list empties. A past start there aborts the submit by
                // returning false.
                for (int i = 0; i < this.mEmployDemandList.size(); i++) {
                    List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = this.mEmployDemandList.get(i).getTimeList();
                    for (int j = 0; j < timeList.size(); j++) {
                        if (!TextUtils.isEmpty(timeList.get(j).getStartTime())) {
                            // As used here, DateUtils.compareDate returning -1 marks a start that
                            // is earlier than the current time string.
                            if (-1 == DateUtils.compareDate(timeList.get(j).getStartTime(), getCurrentTimeFormat())) {
                                timeList.get(j).setTimeItemOk(false);
                            }
                        }
                    }
                    mStartWorkerRequireAdapter.notifyDataSetChanged();
                    for (int j = 0; j < timeList.size(); j++) {
                        if (TextUtils.isEmpty(timeList.get(j).getStartTime())) {
                            timeList.remove(j);
                            j--;
                            if (timeList.size() == 0) {
                                this.mEmployDemandList.remove(i);
                                i--;
                            }
                        } else if (-1 == DateUtils.compareDate(timeList.get(j).getStartTime(), getCurrentTimeFormat())) {
                            timeList.get(j).setTimeItemOk(false);
                            isItemOk = false;
                            isCanSubmit();
                            toast(mActivity.getString(R.string.res_start_later_than_now));
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * 判断发起用工需求页面各个item值是否为空
     */
    private boolean checkItemIsOk() {
        try {
            for (int i = 0; i < mEmployDemandList.size(); i++) {
                if (!mEmployDemandList.get(i).isQtyOk()) {
                    return false;
                }
                List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = mEmployDemandList.get(i).getTimeList();
                for (int j = 0; j < timeList.size(); j++) {
                    if (!timeList.get(j).isTimeItemOk()) {
                        return false;
                    }
                }
            }
            for (int i = 0; i < mEmployDemandList.size(); i++) {
                List<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> qtyList = mEmployDemandList.get(i).getQtyList();
                List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = mEmployDemandList.get(i).getTimeList();
                if (qtyList == null || timeList == null) {
                    return false;
                } else {
                    for (int j = 0; j < qtyList.size(); j++) {
                        if (!TextUtils.isEmpty(qtyList.get(j).getRsName()) && -1 != qtyList.get(j).getRsQty() && 0 != qtyList.get(j).getRsQty()) {
                            for (int k = 0; k < timeList.size(); k++) {
                                if (!TextUtils.isEmpty(timeList.get(k).getStartTime())) {
                                    if (!TextUtils.isEmpty(timeList.get(k).getEndTime()) && !mActivity.getString(R.string.res_goods_type_choose).equals(timeList.get(k).getEndTime())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断发起用工需求页面各个item值是否发生了变化
     */
    private boolean checkItemIsChange() {
        // Reports whether the user has entered anything in the demand entries. It returns true on
        // the first quantity item with a name or a quantity other than -1, or the first time range
        // with a start or end set. A null quantity or time list ends the scan with false.
        for (int i = 0; i < mEmployDemandList.size(); i++) {
            List<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> qtyList = mEmployDemandList.get(i).getQtyList();
            if (qtyList != null) {
                for (int j = 0; j < qtyList.size(); j++) {
                    if (!TextUtils.isEmpty(qtyList.get(j).getRsName()) || -1 != qtyList.get(j).getRsQty()) {
                        return true;
                    }
                }
                List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = mEmployDemandList.get(i).getTimeList();
                if (timeList != null) {
                    for (int j = 0; j < timeList.size(); j++) {
                        if (!TextUtils.isEmpty(timeList.get(j).getStartTime()) || !TextUtils.isEmpty(timeList.get(j).getEndTime())) {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }

        }
        return false;
    }

    /**
     * 判断是否可以提交数据
     */
    private void isCanSubmit() {
        //用工名称不为空、服务公司不为空、用人部门不为空、用工地点不为空、工种和需求人数不为空(不为空即为无错误提示)、不能全为空  isNameOk、 isComOk、isOrgOk、isAddressOk、isItemOk
        if (isNameOk && isComOk && isOrgOk && isAddressOk && isItemOk) {
            // Only the first bottom-bar button exists here, created in initView.
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * 自定义返回键位置
     */
    @Override
    protected void onBackPressed() {
        // Leaves without asking only when the name is blank, company and department still show
        // blank or the placeholder text, and no entry has user input. The address fields are not
        // part of this check. Anything else asks for confirmation first.
        if (TextUtils.isEmpty(mEtRequireName.getText().toString().trim())
                && (TextUtils.isEmpty(mTvChooseCom.getText().toString().trim()) || mActivity.getString(R.string.res_goods_type_choose).equals(mTvChooseCom.getText().toString().trim()))
                && (TextUtils.isEmpty(mTvChooseOrg.getText().toString().trim()) || mActivity.getString(R.string.res_goods_type_choose).equals(mTvChooseOrg.getText().toString().trim()))
                && !checkItemIsChange()) {
            popFragment();
        } else {
            showBackDialog();
        }
    }

    /**
     * Confirm dialog for leaving with unsaved input: cancel keeps the screen, confirm pops it
     * without saving.
     */
    private void showBackDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_confirm_back_title))
                .setContent(mActivity.getString(R.string.res_back_no_save_msg))
                .setCancelBtnText(mActivity.getString(R.string.res_do_not_return))
                .setConfirmBtnText(mActivity.getString(R.string.res_return))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();
                    }
                }).create().show();
    }

    /**
     * 获取当前时间
     */
    private void getCurrentTime() {
        // Fills the shared time fields used by createStartWorkerBean. Hour uses the 24-hour
        // HOUR_OF_DAY, and the month is shifted by one because Calendar.MONTH counts from zero.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }

    /**
     * 获取当前时间，精确到分钟
     */
    private String getCurrentTimeFormat() {
        // Formats the current time as "yyyy-MM-dd HH:mm" in the default locale and timezone. This
        // minute-level string is what removeNullDate compares start times against.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        return time;
    }

    /**
     * 改变文本框的颜色,和调整长度，还有是否可以提交按钮
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * The id of the EditText this watcher serves; onTextChanged branches on it, so one class
         * handles both the name and the detail-address field.
         */
        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Name rule: non-blank and at most 20 characters counted on the untrimmed text. A
            // 21-character name shows the over-limit message in the error colour and sets isNameOk
            // false. Blank text resets the normal styling but is still not ready.
            if (mId == R.id.et_require_name) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (s.toString().length() <= 20) {
                        mTvRequireName.setText(mActivity.getString(R.string.res_require_name_twenty));
                        mTvRequireName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                        mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                        isNameOk = true;
                    } else {
                        mTvRequireName.setText(mActivity.getString(R.string.res_not_more_than_twenty));
                        mTvRequireName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c11_fe502e));
                        mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c11_fe502e));
                        isNameOk = false;
                    }
                } else {
                    mTvRequireName.setText(mActivity.getString(R.string.res_require_name_twenty));
                    mTvRequireName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                    mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                    isNameOk = false;
                }
            } else if (mId == R.id.et_address) {
                // The detail address is ready only when non-blank and within the CountTextLayout
                // limit.
                if (!TextUtils.isEmpty(mEtAddress.getText().toString().trim()) && !mCtlAddress.isCountOverFlow()) {
                    isAddressOk = true;
                } else {
                    isAddressOk = false;
                }
            }
            // Every keystroke in either field re-evaluates the submit button.
            isCanSubmit();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
