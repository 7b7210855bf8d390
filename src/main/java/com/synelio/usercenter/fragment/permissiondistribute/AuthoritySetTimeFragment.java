/*
 * Lets the operator choose an optional start and end time for granting selected card authorities,
 * then posts the grant request and moves to a screen chosen from the reply. onCreate reads the
 * arguments set by newInstance: the default dates, the business unit id, the selected items and,
 * if present, the user ids. onViewCreated wires two picker dialogs and two reset buttons that set
 * or clear mStartDate and mEndDate. The distribute button then sends one of two requests, each
 * tagged with a what value that mResponseListener switches on. A date left unset is sent as the
 * time of submission or as the default end date.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityDistributeItemBean;
import com.synelio.usercenter.bean.authoritydistribute.DistributeResultBean;
import com.synelio.usercenter.bean.authoritydistribute.PowerDistributeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pickers keep a chosen start within the current time and mDefaultEndDate. They also keep the
 * start strictly before any chosen end.
 */
public class AuthoritySetTimeFragment extends BaseFragment {

    /**
     * Raw argument strings in "yyyy-MM-dd HH:mm:ss" form, parsed once in onCreate into the default
     * dates.
     */
    private String mStartTime;
    private String mEndTime;
    private String mBusinessUnitId;
    private View mLlStartTime;
    private View mLlEndTime;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private View mBtnDefaultStart;
    private View mBtnDefaultEnd;
    /**
     * Start chosen by the user, with seconds always zero because picker values are parsed with a
     * minutes-only pattern; null means the request uses the time of submission.
     */
    private Date mStartDate;
    /**
     * End chosen by the user; null means the request uses mDefaultEndDate.
     */
    private Date mEndDate;
    private View mBtnToDistribute;
    private Date mDefaultStartDate;
    /**
     * Upper bound for both pickers' day range and selection checks, and the end value sent when no
     * end is chosen.
     */
    private Date mDefaultEndDate;
    private ArrayList<AuthorityDistributeItemBean> mSelectedDataList;
    /**
     * Non-null only when the second factory supplied user ids; it decides which request the
     * distribute button sends.
     */
    private ArrayList<String> mSelectedUserIds;
    private ArrayList<AuthorityDistributeItemBean> mDataList;

    /**
     * Handles replies for both requests; what is 0 for the process-ukid request and 1 for the
     * batch grant, as passed to httpPost below.
     */
    private NoHttpUtils.OnResponseListener mResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass bean, int what) {
            try {
                switch (what) {
                    case 0:
                        // A code of "0" parses the data into AuthProcessUkidBean and replaces this
                        // screen with the QR code screen. popFragment runs before pushFragment, so
                        // going back skips this screen.
                        if (TextUtils.equals("0", bean.getCode())) {
                            AuthProcessUkidBean authProcessUkidBean = JSON.parseObject(bean.getData().toString(),
                                    AuthProcessUkidBean.class);
                            popFragment();
                            AuthorityDistributeQRcodeFragment newInstance = AuthorityDistributeQRcodeFragment
                                    .newInstance(authProcessUkidBean, mBusinessUnitId, mSelectedDataList);
                            pushFragment(newInstance);
                        } else if (TextUtils.equals("200201", bean.getCode())) {
                            PermissionNotFoundFragment fragment = new PermissionNotFoundFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_type", 0);
                            fragment.setArguments(bundle);
                            popFragment();
                            pushFragment(fragment);
                        } else if (TextUtils.equals("210018", bean.getCode())) {
                            PermissionNotFoundFragment fragment = new PermissionNotFoundFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_type", 1);
                            fragment.setArguments(bundle);
                            popFragment();
                            pushFragment(fragment);
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                        break;
                    case 1:
                        // Only code "0" is handled. Status values 0 to 3 each push a result screen
                        // without popping, so this screen stays under it; any other status does
                        // nothing.
                        if ("0".equals(bean.getCode())) {
                            PowerDistributeBean powerDistributeBean = JSON.parseObject(bean.getData().toString(), PowerDistributeBean.class);
                            int status = powerDistributeBean.getStatus();
                            switch (status) {
                                case 0: // 授权成功
                                    PermissionDistributeSuccessFragment successFragment = new PermissionDistributeSuccessFragment();
                                    Bundle bundle =new Bundle();
                                    // Statuses 0, 1 and 2 build the same bundle: the process id,
                                    // the two detail counts, the description and the status are
                                    // copied into a parcelable DistributeResultBean, and the type
                                    // and buId strings are added. Only the fragment class differs
                                    // between them.
                                    DistributeResultBean resultBean = new DistributeResultBean();

                                    resultBean.setProcessId(powerDistributeBean.getProcessId());
                                    DistributeResultBean.DetailBean detailBean = new DistributeResultBean.DetailBean();
                                    detailBean.setAuthorityCount(powerDistributeBean.getDetail().getAuthorityCount());
                                    detailBean.setSelectedUserCount(powerDistributeBean.getDetail().getSelectedUserCount());
                                    resultBean.setDetail(detailBean);
                                    resultBean.setDescription(powerDistributeBean.getDescription());
                                    resultBean.setStatus(powerDistributeBean.getStatus());
                                    bundle.putParcelable("resultBean",resultBean);
                                    bundle.putString("type","CheckDownClassFragment");
                                    bundle.putString("buId",mBusinessUnitId);
                                    successFragment.setArguments(bundle);
                                    pushFragment(successFragment);
                                    break;
                                case 1: // 全部失败
                                    PermissionDistributeAllErrorFragment errorFragment = new PermissionDistributeAllErrorFragment();
                                    Bundle bundle1 = new Bundle();
                                    DistributeResultBean resultBean1 = new DistributeResultBean();

                                    resultBean1.setProcessId(powerDistributeBean.getProcessId());
                                    DistributeResultBean.DetailBean detailBean1 = new DistributeResultBean.DetailBean();
                                    detailBean1.setAuthorityCount(powerDistributeBean.getDetail().getAuthorityCount());
                                    detailBean1.setSelectedUserCount(powerDistributeBean.getDetail().getSelectedUserCount());
                                    resultBean1.setDetail(detailBean1);
                                    resultBean1.setDescription(powerDistributeBean.getDescription());
                                    resultBean1.setStatus(powerDistributeBean.getStatus());
                                    bundle1.putParcelable("resultBean",resultBean1);
                                    bundle1.putString("type","CheckDownClassFragment");
                                    bundle1.putString("buId",mBusinessUnitId);
                                    errorFragment.setArguments(bundle1);
                                    pushFragment(errorFragment);
                                    break;
                                case 2: // 部分成功
                                    PermissionDistributeAnySuccessFragment anySuccessFragment = new PermissionDistributeAnySuccessFragment();
                                    Bundle bundle2 = new Bundle();
                                    DistributeResultBean resultBean2 = new DistributeResultBean();

                                    resultBean2.setProcessId(powerDistributeBean.getProcessId());
                                    DistributeResultBean.DetailBean detailBean2 = new DistributeResultBean.DetailBean();
                                    detailBean2.setAuthorityCount(powerDistributeBean.getDetail().getAuthorityCount());
                                    detailBean2.setSelectedUserCount(powerDistributeBean.getDetail().getSelectedUserCount());
                                    resultBean2.setDetail(detailBean2);

                                    resultBean2.setDescription(powerDistributeBean.getDescription());
                                    resultBean2.setStatus(powerDistributeBean.getStatus());
                                    bundle2.putParcelable("resultBean",resultBean2);
                                    bundle2.putString("type","CheckDownClassFragment");
                                    bundle2.putString("buId",mBusinessUnitId);
                                    anySuccessFragment.setArguments(bundle2);
                                    pushFragment(anySuccessFragment);
                                    break;
                                case 3: // 人员未设置地址
                                    PermissionAddressNotFoundFragment addressNotFoundFragment = new PermissionAddressNotFoundFragment();
                                    Bundle bundle3 = new Bundle();
                                    // Builds the message from the card names. With ["A", "B"] it
                                    // gives "A" + user_pr_etc + permission_description_txt, with
                                    // ["A"] it gives "A" + permission_description_txt, and with
                                    // none it gives the description alone.
                                    if (powerDistributeBean.getCardNames().size() == 0) {   // 名称列表为空
                                        bundle3.putString("content", mActivity.getResources().getString(R.string.permission_description_txt));
                                    } else if (powerDistributeBean.getCardNames().size() == 1) { // 只有一个名称
                                        bundle3.putString("content", powerDistributeBean.getCardNames().get(0)
                                                + mActivity.getResources().getString(R.string.permission_description_txt));
                                    } else if (powerDistributeBean.getCardNames().size() > 1) { // 有多个名称
                                        bundle3.putString("content", powerDistributeBean.getCardNames().get(0)
                                                + mActivity.getResources().getString(R.string.user_pr_etc)
                                                + mActivity.getResources().getString(R.string.permission_description_txt));
                                    }
                                    bundle3.putString("type","CheckDownClassFragment");
                                    bundle3.putString("buId",mBusinessUnitId);
                                    addressNotFoundFragment.setArguments(bundle3);
                                    pushFragment(addressNotFoundFragment);
                                    break;
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception from parsing or from reading a null field in the branches above is
                // only logged, so the screen stays as it is.
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {
            // Runs after every reply, so the progress dialog shown before each post is always
            // closed.
            dismissProgressDialog();
        }
    };

    /**
     * Without user ids mSelectedUserIds stays null, and the button sends the process-ukid request
     * (what 0).
     */
    public static AuthoritySetTimeFragment newInstance(String startTime, String endTime, String businessUnitId,
                                                       ArrayList<AuthorityDistributeItemBean> selectedDataList) {
        AuthoritySetTimeFragment fragment = new AuthoritySetTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_start_time", startTime);
        bundle.putString("key_end_time", endTime);
        bundle.putString("key_business_unit_id", businessUnitId);
        bundle.putParcelableArrayList("KEY_AUTHORITY_ITEM_BEAN", selectedDataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing userIdList makes mSelectedUserIds non-null, so the button sends the batch grant
     * request (what 1) instead.
     */
    public static AuthoritySetTimeFragment newInstance(String startTime, String endTime, String businessUnitId,
                                                       ArrayList<AuthorityDistributeItemBean> selectedDataList,
                                                       ArrayList userIdList) {
        AuthoritySetTimeFragment fragment = new AuthoritySetTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_start_time", startTime);
        bundle.putString("key_end_time", endTime);
        bundle.putString("key_business_unit_id", businessUnitId);
        bundle.putParcelableArrayList("KEY_AUTHORITY_ITEM_BEAN", selectedDataList);
        bundle.putStringArrayList("selectedUserIds", userIdList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStartTime = bundle.getString("key_start_time");
            // The argument dates include seconds, while picker results are parsed with "yyyy-MM-dd
            // HH:mm".
            mDefaultStartDate = DateUtil.formatDateStr(mStartTime, "yyyy-MM-dd HH:mm:ss");
            mEndTime = bundle.getString("key_end_time");
            mDefaultEndDate = DateUtil.formatDateStr(mEndTime, "yyyy-MM-dd HH:mm:ss");
            mBusinessUnitId = bundle.getString("key_business_unit_id");
            mSelectedDataList = bundle.getParcelableArrayList("KEY_AUTHORITY_ITEM_BEAN");
            // The field is assigned only when the key exists, so with the first factory it keeps
            // its null default.
            if (bundle.getStringArrayList("selectedUserIds") != null) {
                mSelectedUserIds = bundle.getStringArrayList("selectedUserIds");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settime_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLlStartTime = $(R.id.ll_start_time);
        mLlEndTime = $(R.id.ll_end_time);
        mTvStartTime = (TextView) $(R.id.tv_start_time);
        mBtnToDistribute = $(R.id.btn_to_distribute);
        mTvEndTime = (TextView) $(R.id.tv_end_time);
        mBtnDefaultStart = $(R.id.btn_default_start);
        mBtnDefaultEnd = $(R.id.btn_default_end);
        mLlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day range runs from today up to the earlier of the chosen end and the
                // default end. For example, with a chosen end on the 15th and a default end on the
                // 30th of the same month, the last selectable day is the 15th.
                Calendar calendar = Calendar.getInstance();
                Date currentDate = new Date();
                calendar.setTime(currentDate);
                int minYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based; every month handed to the picker, including the
                // preselected one below, has 1 added.
                int minMonth = calendar.get(Calendar.MONTH) + 1;
                int minDay = calendar.get(Calendar.DAY_OF_MONTH);
                Date maxDate;
                if (mEndDate != null) {
                    // before() is strict, so a chosen end equal to the default end uses the
                    // default end as the bound.
                    if (mEndDate.before(mDefaultEndDate))
                        maxDate = mEndDate;
                    else
                        maxDate = mDefaultEndDate;
                } else
                    maxDate = mDefaultEndDate;

                // The picker bounds are whole days; the hour and minute limits are enforced only
                // in the selection callback.
                calendar.setTime(maxDate);
                int maxYear = calendar.get(Calendar.YEAR);
                int maxMonth = calendar.get(Calendar.MONTH) + 1;
                int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
                DateAndTimePickerDialog.Builder builder = new DateAndTimePickerDialog.Builder(mActivity)
                        .setTitle("选择开始时间")
                        .setMinYear(minYear)
                        .setMinMonth(minMonth)
                        .setMinDay(minDay)
                        .setMaxYear(maxYear)
                        .setMaxMonth(maxMonth)
                        .setMaxDay(maxDay)
                        .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                            @Override
                            public void onDateTimeSelected(String dateTime) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                // current time truncated to minutes, to compare with the picker value
                                Date currentMinute = DateUtil.formatDateStr(sdf.format(currentDate), "yyyy-MM-dd HH:mm");
                                Date selectDate = DateUtil.formatDateStr(dateTime, "yyyy-MM-dd HH:mm");
                                // currentDate is taken when the dialog opens. If that moment is
                                // 10:30:45, currentMinute is 10:30:00, so picking 10:30 passes
                                // because before() is strict, but picking 10:29 is rejected.
                                if (selectDate.before(currentMinute)) {
                                    Toast.makeText(getContext(), "开始时间不能早于当前时间", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (selectDate.after(mDefaultEndDate)) {
                                    Toast.makeText(getContext(), "开始时间不能晚于操作者权限结束时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // A start not strictly before the chosen end only shows a toast,
                                // and the earlier start and its text stay unchanged.
                                if (mEndDate != null) {
                                    if (!selectDate.before(mEndDate)) {
                                        Toast.makeText(mActivity, "开始时间必须早于结束时间",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        mStartDate = selectDate;
                                        mTvStartTime.setText(dateTime);
                                        // The reset button appears only once a custom start is
                                        // set; its handler hides it again.
                                        mBtnDefaultStart.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mStartDate = selectDate;
                                    mTvStartTime.setText(dateTime);
                                    mBtnDefaultStart.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                // Reopening the picker preselects the earlier choice down to the minute; otherwise
                // the picker uses its own default selection.
                if (mStartDate != null) {
                    calendar.setTime(mStartDate);
                    builder.setSelectYear(calendar.get(Calendar.YEAR));
                    builder.setSelectMonth(calendar.get(Calendar.MONTH) + 1);
                    builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
                    builder.setSelectHour(calendar.get(Calendar.HOUR_OF_DAY));
                    builder.setSelectMin(calendar.get(Calendar.MINUTE));
                }
                DateAndTimePickerDialog timePickerDialog = builder.create();
                timePickerDialog.show();
            }
        });
        mLlEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end range starts on the day of the later of the chosen start and now, and
                // always ends on the day of mDefaultEndDate.
                Calendar calendar = Calendar.getInstance();
                Date currentDate = new Date();
                Date minDate;
                if (mStartDate != null) {
                    if (mStartDate.after(currentDate))
                        minDate = mStartDate;
                    else
                        minDate = currentDate;
                } else
                    minDate = currentDate;

                calendar.setTime(minDate);
                int minYear = calendar.get(Calendar.YEAR);
                int minMonth = calendar.get(Calendar.MONTH) + 1;
                int minDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.setTime(mDefaultEndDate);
                int maxYear = calendar.get(Calendar.YEAR);
                int maxMonth = calendar.get(Calendar.MONTH) + 1;
                int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
                DateAndTimePickerDialog.Builder builder = new DateAndTimePickerDialog.Builder(mActivity)
                        .setTitle("选择结束时间")
                        .setMinYear(minYear)
                        .setMinMonth(minMonth)
                        .setMinDay(minDay)
                        .setMaxYear(maxYear)
                        .setMaxMonth(maxMonth)
                        .setMaxDay(maxDay)
                        .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                            @Override
                            public void onDateTimeSelected(String dateTime) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                // Unlike the start picker, this takes the current minute when the
                                // user confirms, not when the dialog opened.
                                Date currentDate = DateUtil.formatDateStr(sdf.format(new Date()), "yyyy-MM-dd HH:mm");
                                Date selectDate = DateUtil.formatDateStr(dateTime, "yyyy-MM-dd HH:mm");
                                if (selectDate.before(currentDate)) {
                                    Toast.makeText(getContext(), "结束时间不能早于当前时间", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (selectDate.after(mDefaultEndDate)) {
                                    Toast.makeText(getContext(), "结束时间不能晚于操作者权限结束时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (mStartDate != null) {
                                    // An end equal to the start is rejected because after() is
                                    // strict, so the two can never be the same minute.
                                    if (!selectDate.after(mStartDate)) {
                                        Toast.makeText(mActivity, "结束时间必须晚于开始时间",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        mEndDate = selectDate;
                                        mTvEndTime.setText(dateTime);
                                        mBtnDefaultEnd.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mEndDate = selectDate;
                                    mTvEndTime.setText(dateTime);
                                    mBtnDefaultEnd.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                if (mEndDate != null) {
                    calendar.setTime(mEndDate);
                    builder.setSelectYear(calendar.get(Calendar.YEAR));
                    builder.setSelectMonth(calendar.get(Calendar.MONTH) + 1);
                    builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
                    builder.setSelectHour(calendar.get(Calendar.HOUR_OF_DAY));
                    builder.setSelectMin(calendar.get(Calendar.MINUTE));
                }
                DateAndTimePickerDialog timePickerDialog = builder.create();
                timePickerDialog.show();
            }
        });
        mBtnDefaultStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the start makes submission fall back to the current time. INVISIBLE
                // keeps the button's layout space.
                mTvStartTime.setText(null);
                mBtnDefaultStart.setVisibility(View.INVISIBLE);
                mStartDate = null;
            }
        });
        mBtnDefaultEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvEndTime.setText(null);
                mBtnDefaultEnd.setVisibility(View.INVISIBLE);
                mEndDate = null;
            }
        });
        mBtnToDistribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presence of user ids picks the batch grant request; otherwise the
                // process-ukid request is sent, with different field names.
                if (mSelectedUserIds != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("businessUnitId", mBusinessUnitId);
                    map.put("selectedUserIds", mSelectedUserIds);
                    List<Long> cardAuthUkidLists = new ArrayList<>();
                    for (AuthorityDistributeItemBean itemBean : mSelectedDataList) {
                        // Each selected item adds one id, in list order, parsed from its
                        // userCardAuthorityUkid string with Long.valueOf.
                        cardAuthUkidLists.add(Long.valueOf(itemBean.userCardAuthorityUkid));
                    }
                    map.put("userCardAuthorityUkids", cardAuthUkidLists);
                    Date currentDate = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // A picked date is formatted with seconds, so a pick of 10:30 is sent as "…
                    // 10:30:00". An unset start becomes the moment of the tap.
                    if (mStartDate != null) {
                        map.put("validDate", sdf.format(mStartDate));
                    } else {
                        map.put("validDate", sdf.format(currentDate));
                    }
                    if (mEndDate != null) {
                        map.put("invalidDate", sdf.format(mEndDate));
                    } else {
                        map.put("invalidDate", sdf.format(mDefaultEndDate));
                    }
                    showProgressDialog();
                    // Tagged 1, so the reply goes to the status switch in mResponseListener.
                    NoHttpUtils.httpPost("router/api?method=cardAuth.teamBatchAddAuthority&version=1.0.0",
                            map, mResponseListener, 1);
                } else {
                    Date currentDate = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Map<String, Object> map = new HashMap<>();
                    // Same fallbacks as the batch grant request, sent under the keys authStart and
                    // authEnd.
                    if (mStartDate != null) {
                        map.put("authStart", sdf.format(mStartDate));
                    } else {
                        map.put("authStart", sdf.format(currentDate));
                    }
                    if (mEndDate != null) {
                        map.put("authEnd", sdf.format(mEndDate));
                    } else {
                        map.put("authEnd", sdf.format(mDefaultEndDate));
                    }
                    map.put("businessId", mBusinessUnitId);
                    List<Long> cardAuthUkidList = new ArrayList<>();
                    for (AuthorityDistributeItemBean itemBean : mSelectedDataList) {
                        cardAuthUkidList.add(Long.valueOf(itemBean.userCardAuthorityUkid));
                    }
                    map.put("cardAuthUkids", cardAuthUkidList);
                    showProgressDialog();
                    // Tagged 0, so the reply goes to the code switch that opens the QR code
                    // screen.
                    NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthProcessUkid&version=1.0.0", map, mResponseListener, 0);
                }
            }
        });
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a screen pushed
        // over it keeps its own title.
        if (peekFragment() instanceof AuthoritySetTimeFragment) {
            mActivity.setTitle("设置权限授权期");
        }
    }

    @Override
    public void requestDatas() {

    }
}
