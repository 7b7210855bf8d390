/*
 * Drives a filter drawer with two grids, suppliers in the first and customers in the second, plus
 * an effective date that cannot be earlier than today. Selection changes send requests through
 * NoHttpUtils that share one response listener, keyed by request code. Code 0 replaces the whole
 * filter bean with the customers for the chosen suppliers (or for all suppliers passed in). Code 1
 * narrows the supplier list to those related to the chosen customers. A broadcast receiver
 * registered while attached posts a DDMDEvent with the date and the selections to EventBus on the
 * first drawer close since the last open.
 */
package com.synelio.resource_center.fragment.sales_Inventory_statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.time_pick.DatePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.salesInventory_statistics.FilterMultipleDoubleAdapter;
import com.synelio.resource_center.bean.sales_inventory_statistics.CustomerSupplierResponseBean;
import com.synelio.resource_center.bean.sales_inventory_statistics.GetSignSupplierBuInfoBean;
import com.synelio.resource_center.eventbus_event.DDMDEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskDrawerMultipleDoubleFragment extends BaseFragment implements View.OnClickListener {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_LIST = "KEY_LIST_1";
    private static final String KEY_TITLE_2 = "KEY_TITLE_2";
    private static final String KEY_LIST_2 = "KEY_LIST_2";
    private static final String KEY_COLUMNS = "KEY_COLUMNS";
    private String mTitle;
    private String mTitle2;
    /**
     * Filter bean shared by both adapters: a code-0 response replaces it, and a code-1 response
     * swaps only its supplier list.
     */
    private CustomerSupplierResponseBean mFilterList;
    /**
     * Full supplier list from the arguments; it is used for the "all suppliers" query and sent as
     * supplierBuInfo, and responses never overwrite it.
     */
    private List<CustomerSupplierResponseBean.SupplierBusBean> supplierBusBeanList;
    private TextView mTitleTxt;
    private TextView mTitleTxt2;
    private GridView mGridView;
    private GridView mGridView2;
    private FilterMultipleDoubleAdapter mAdapter;
    private FilterMultipleDoubleAdapter mAdapter2;
    private View mRootView;
    private RelativeLayout mSelectDateRl;
    private TextView mSelectDateTv;
    private Button mRestBtn;
    private Button mCompleteBtn;
    private int mColumns;
    private DrawerBroadcastReceiver mReceiver;
    /**
     * Set after a close has been handled and cleared by an open, so each open/close cycle posts at
     * most one event; starting false lets the very first close post too.
     */
    private boolean mOnce = false;
    /**
     * Full "yyyy-MM-dd HH:mm:ss" string carried by the posted event, not just the day shown in
     * mSelectDateTv.
     */
    private String date;

    /**
     * Today's zero-padded year, month and day strings, set in initData and on reset; they serve as
     * the date picker's lower bound and its clamp.
     */
    private String toYear;
    private String toMonth;
    private String toDay;

    /**
     * The supplier list is cast to Serializable, so the runtime List type must implement it or the
     * cast throws ClassCastException.
     */
    public static final DeskDrawerMultipleDoubleFragment newInstance(String title, String title2, CustomerSupplierResponseBean list, List<CustomerSupplierResponseBean.SupplierBusBean> supplierBusBeanList, int columns) {
        DeskDrawerMultipleDoubleFragment deskDrawerMultipleFragment = new DeskDrawerMultipleDoubleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putSerializable(KEY_LIST, list);
        bundle.putString(KEY_TITLE_2, title2);
        bundle.putSerializable(KEY_LIST_2, (Serializable) supplierBusBeanList);
        bundle.putInt(KEY_COLUMNS, columns);
        deskDrawerMultipleFragment.setArguments(bundle);
        return deskDrawerMultipleFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_desk_drawer_multiple_double_r, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because initData writes titles, column counts and
        // adapters into the views it finds.
        initView();
        initEvent();
        initData();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        mReceiver = new DrawerBroadcastReceiver();
        // One receiver instance is registered under two filters, so a single unregisterReceiver in
        // onDetach removes both registrations.
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerOpened"));
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerClosed"));
    }

    public void onDetach() {
        super.onDetach();
        mActivity.unregisterReceiver(mReceiver);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // All setup, including both adapters and the default date, happens only when arguments are
        // present.
        if (null != bundle) {
            mTitle = bundle.getString(KEY_TITLE);
            mFilterList = (CustomerSupplierResponseBean) bundle.getSerializable(KEY_LIST);
            mTitle2 = bundle.getString(KEY_TITLE_2);
            supplierBusBeanList = (List<CustomerSupplierResponseBean.SupplierBusBean>) bundle.getSerializable(KEY_LIST_2);
            mColumns = bundle.getInt(KEY_COLUMNS);
            mTitleTxt.setText(mTitle);
            mGridView.setNumColumns(mColumns);
            mTitleTxt2.setText(mTitle2);
            mGridView2.setNumColumns(mColumns);
            // Both adapters get the same bean and supplier list and differ only in the boolean
            // flag and in which callback acts. In the supplier grid, clearing every supplier falls
            // back to all suppliers when no customer is selected, or to refiltering suppliers by
            // the selected customers; otherwise it fetches customers for the selected suppliers.
            mAdapter = new FilterMultipleDoubleAdapter(mActivity, mFilterList, mFilterList.getSupplierBus(), true, new FilterMultipleDoubleAdapter.OnClickListener() {
                @Override
                public void onSupplierClickListener() {
                    if (mAdapter.getmSelectedSupplier().size() == 0) {
                        if (mAdapter2.getmSelectedCustomer().size() == 0) {
                            getAllCustomerSupplier();
                        } else {
                            getRelationBusinessUnitList();
                        }

                    } else {
                        getCustomerSupplier();
                    }
                }

                @Override
                public void onCustomerClickListener() {

                }
            });
            mGridView.setAdapter(mAdapter);


            // Customer clicks always go to getRelationBusinessUnitList, which itself falls back to
            // a customer query once no customer remains selected.
            mAdapter2 = new FilterMultipleDoubleAdapter(mActivity, mFilterList, mFilterList.getSupplierBus(), false, new FilterMultipleDoubleAdapter.OnClickListener() {
                @Override
                public void onSupplierClickListener() {


                }

                @Override
                public void onCustomerClickListener() {
                    getRelationBusinessUnitList();
                }
            });
            mGridView2.setAdapter(mAdapter2);

            // Splitting the formatted time on the space keeps the day part, and splitting that on
            // "-" yields padded strings such as "03", which Integer.parseInt later reads as 3.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.format(System.currentTimeMillis());
            String[] dateString = date.split(" ");
            String yearMonthDay = dateString[0];
            String[] yearMonthDayArr = yearMonthDay.split("-");
            toYear = yearMonthDayArr[0];
            toMonth = yearMonthDayArr[1];
            toDay = yearMonthDayArr[2];
            mSelectDateTv.setText(dateString[0]);

        }
    }

    /**
     * Returning null leaves the fragment with no custom transition animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initView() {
        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
        mTitleTxt2 = (TextView) findView(mRootView, R.id.tv_title2);
        mGridView2 = (GridView) findView(mRootView, R.id.gv_content2);
        mSelectDateTv = (TextView) findView(mRootView, R.id.select_date_tv);
        mSelectDateRl = (RelativeLayout) findView(mRootView, R.id.select_date_rl);
        mRestBtn = (Button) findView(mRootView, R.id.btn_reset);
        mCompleteBtn = (Button) findView(mRootView, R.id.btn_complete);
    }

    /**
     * 选择发货货主点击查询
     */
    private void getCustomerSupplier() {
        // Request code 0 routes the reply to the filter-rebuild branch; supplier IDs are parsed to
        // Long here, so a non-numeric ID throws NumberFormatException.
        Map<String, Object> map = new HashMap<>();
        map.put("relationType", "CUSTOMER");
        List<Long> supplierBuIds = new ArrayList<>();
        for (CustomerSupplierResponseBean.SupplierBusBean busBean : mAdapter.getmSelectedSupplier()) {
            supplierBuIds.add(Long.parseLong(busBean.getSupplierBuId()));
        }
        map.put("supplierBuIds", supplierBuIds);
        NoHttpUtils.httpPost("router/api?method=CmBusinessRelationService.getCustomerBySupplier&version=1.0.0"
                , map, onResponseListener, 0);
    }

    /**
     * 初始化集合全部发货 收货
     */
    private void getAllCustomerSupplier() {
        // Same endpoint and request code as getCustomerSupplier, but it covers every supplier from
        // the arguments and sends the IDs as strings rather than longs.
        Map<String, Object> map = new HashMap<>();
        map.put("relationType", "CUSTOMER");
        map.put("supplierBuIds", getmBusinessUnitIds());
        NoHttpUtils.httpPost("router/api?method=CmBusinessRelationService.getCustomerBySupplier&version=1.0.0"
                , map, onResponseListener, 0);
    }

    private List<String> getmBusinessUnitIds() {
        List<String> list = new ArrayList<>();
        for (CustomerSupplierResponseBean.SupplierBusBean supplierBusBean : supplierBusBeanList) {
            list.add(supplierBusBean.getSupplierBuId());
        }
        return list;
    }


    /**
     * With no customer selected, this delegates to one of the two code-0 queries, choosing by the
     * supplier selection. Otherwise it sends the selected customer IDs with the full supplier list
     * under request code 1.
     */
    private void getRelationBusinessUnitList() {
        Map<String, Object> map = new HashMap<>();
        List<String> customerBuIds = new ArrayList<>();
        for (CustomerSupplierResponseBean.CustomerBusBean busBean : mAdapter2.getmSelectedCustomer()) {
            customerBuIds.add(busBean.getCustomerBuId());
        }
        if (customerBuIds.size() == 0) {
            if (mAdapter.getmSelectedSupplier().size() == 0) {
                getAllCustomerSupplier();
            } else {
                getCustomerSupplier();
            }
        } else {
            map.put("customerBuIds", customerBuIds);
            map.put("relationType", "SUPPLIER");
            map.put("supplierBuInfo", supplierBusBeanList);
            NoHttpUtils.httpPost("router/api?method=CmBusinessRelationService.getSignSupplierBuInfo&version=1.0.0"
                    , map, onResponseListener, 1);
        }
    }


    private void initEvent() {
        mRestBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
        mSelectDateRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset restores today's date, empties both selections with fresh lists, then reloads
        // customers for all suppliers. The code-0 reply rebuilds both grids, and with nothing
        // selected nothing is pruned.
        if (id == R.id.btn_reset) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.format(System.currentTimeMillis());
            String[] dateString = date.split(" ");
            String yearMonthDay = dateString[0];
            String[] yearMonthDayArr = yearMonthDay.split("-");
            toYear = yearMonthDayArr[0];
            toMonth = yearMonthDayArr[1];
            toDay = yearMonthDayArr[2];
            mSelectDateTv.setText(dateString[0]);
            mAdapter.setmSelectedSupplier(new ArrayList<CustomerSupplierResponseBean.SupplierBusBean>());
            mAdapter2.setmSelectedCustomer(new ArrayList<CustomerSupplierResponseBean.CustomerBusBean>());
            getAllCustomerSupplier();
        } else if (id == R.id.btn_complete) {
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
        } else if (id == R.id.select_date_rl) {
            // The picker's minimum is today, and onDateSelected checks again by comparing year,
            // then month within the same year, then day within the same month. For example, with
            // toMonth "05" and toDay "10", a pick of day 09 in the same year and month hits the
            // third branch and shows today instead.
            new DatePickerDialog.Builder(getActivity()).setTitle(getString(R.string.resource_select_date_effective))
                    .setMinYear(Integer.parseInt(toYear))
                    .setMinMonth(Integer.parseInt(toMonth))
                    .setMinDay(Integer.parseInt(toDay))
                    .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String selectedDate) {
                            String[] strings = selectedDate.split("-");
                            if (Integer.parseInt(strings[0]) < Integer.parseInt(toYear)) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String time = simpleDateFormat.format(System.currentTimeMillis());
                                mSelectDateTv.setText(time.split(" ")[0]);
                                date = time;
                            } else if (Integer.parseInt(strings[0]) == Integer.parseInt(toYear) && Integer.parseInt(strings[1]) < Integer.parseInt(toMonth)) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String time = simpleDateFormat.format(System.currentTimeMillis());
                                mSelectDateTv.setText(time.split(" ")[0]);
                                date = time;
                            } else if (Integer.parseInt(strings[0]) == Integer.parseInt(toYear) && Integer.parseInt(strings[1]) == Integer.parseInt(toMonth) && Integer.parseInt(strings[2]) < Integer.parseInt(toDay)) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String time = simpleDateFormat.format(System.currentTimeMillis());
                                mSelectDateTv.setText(time.split(" ")[0]);
                                date = time;
                            } else {
                                // A pick on or after today is kept, and the current clock time is
                                // appended so that date keeps the full "yyyy-MM-dd HH:mm:ss" form.
                                mSelectDateTv.setText(selectedDate);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                                String time = simpleDateFormat.format(System.currentTimeMillis());
                                date = selectedDate + " " + time;
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create().show();
        }
    }

    /**
     * One listener serves both requests, and what selects the branch. A reply changes state only
     * when its code is "0" and its data is non-null; failures and finish callbacks do nothing.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        // Replacing the whole bean discards any supplier narrowing from an earlier
                        // code-1 reply.
                        mFilterList = JSON.parseObject(commonClass.getData().toString(), CustomerSupplierResponseBean.class);
                        List<CustomerSupplierResponseBean.CustomerBusBean> customerBusBeanList = new ArrayList<>();
                        // Keeps only the selected customers whose ID still appears in the new
                        // customer list. For example, if A and B are selected and the reply lists
                        // B and C, the selection becomes just B.
                        for (CustomerSupplierResponseBean.CustomerBusBean customerBusBean : mAdapter2.getmSelectedCustomer()) {
                            boolean isContains = false;
                            for (CustomerSupplierResponseBean.CustomerBusBean customerBusBean1 : mFilterList.getCustomerBus()) {
                                if (customerBusBean.getCustomerBuId().equals(customerBusBean1.getCustomerBuId())) {
                                    isContains = true;
                                }
                            }
                            if (isContains) {
                                customerBusBeanList.add(customerBusBean);
                            }
                        }
                        mAdapter2.setmSelectedCustomer(customerBusBeanList);
                        mAdapter.setmList(mFilterList);
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.setmList(mFilterList);
                        mAdapter2.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        // Only entries with isRelation "1" are kept, copied into new
                        // SupplierBusBean objects with their ID and name. This local list shadows
                        // the field, so the full supplier list stays intact for later queries.
                        List<GetSignSupplierBuInfoBean> mList2 = JSON.parseArray(commonClass.getData().toString(),
                                GetSignSupplierBuInfoBean.class);
                        List<CustomerSupplierResponseBean.SupplierBusBean> supplierBusBeanList = new ArrayList<>();
                        for (GetSignSupplierBuInfoBean getSignSupplierBuInfoBean : mList2) {
                            if (getSignSupplierBuInfoBean.getIsRelation().equals("1")) {
                                CustomerSupplierResponseBean.SupplierBusBean supplierBusBean
                                        = new CustomerSupplierResponseBean.SupplierBusBean();
                                supplierBusBean.setSupplierBuId(getSignSupplierBuInfoBean.getSupplierBuId());
                                supplierBusBean.setSupplierBuName(getSignSupplierBuInfoBean.getSupplierBuName());
                                supplierBusBeanList.add(supplierBusBean);
                            }
                        }
                        // Only the supplier list of the current bean is swapped; its customer list
                        // stays as the last code-0 reply left it.
                        mFilterList.setSupplierBus(supplierBusBeanList);
                        // Both adapters point at the same bean instance and are refreshed together
                        // so the grids stay consistent.
                        mAdapter.setmList(mFilterList);
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.setmList(mFilterList);
                        mAdapter2.notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    private class DrawerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("drawerOpened".equals(action)) {
                mOnce = false;
            } else if ("drawerClosed".equals(action)) {
                // The event takes the adapters' own selection lists, and when both are empty it
                // carries null instead of an empty bean.
                if (!mOnce) {
                    CustomerSupplierResponseBean customerSupplierResponseBean = new CustomerSupplierResponseBean();
                    customerSupplierResponseBean.setCustomerBus(mAdapter2.getmSelectedCustomer());
                    customerSupplierResponseBean.setSupplierBus(mAdapter.getmSelectedSupplier());
                    if (mAdapter2.getmSelectedCustomer().size() == 0 && mAdapter.getmSelectedSupplier().size() == 0) {
                        customerSupplierResponseBean = null;
                    }
                    EventBus.getDefault().post(new DDMDEvent(date, customerSupplierResponseBean));
                }
                mOnce = true;
            }
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }
}
