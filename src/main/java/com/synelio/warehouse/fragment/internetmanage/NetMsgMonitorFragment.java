/*
 * Shows a network health screen: it requests health and device inventory data and fills three rows
 * of WAN, LAN and WLAN status counts, an equipment ring chart by category and a client ring chart
 * split into wired and wireless. requestDatas creates the two slice lists and posts the request.
 * onSuccess parses the response, sets the texts and adds slices and totals into those lists and
 * sums, then hands them to the two DifColorCircleNumView charts. Pull-to-refresh clears the lists
 * and sums and posts again, so requestDatas must have run before onRefresh, because onRefresh
 * clears lists created there. Tapping either chart row opens a list fragment.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.DifColCircleBean;
import com.synelio.warehouse.bean.internetmanage.NetMsgMonitorBean;
import com.synelio.warehouse.customview.DifColorCircleNumView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 网络信息监控
 */

@Route(path = "/WarehouseCenter/NetMsgMonitorFragment")
public class NetMsgMonitorFragment extends BaseTitleFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSrlView;
    private TextView mTvWanActive;
    private TextView mTvWanLdle;
    private TextView mTvWanWait;
    private TextView mTvLanActive;
    private TextView mTvLanLdle;
    private TextView mTvLanWait;
    private TextView mTvWlanActive;
    private TextView mTvWlanLdle;
    private TextView mTvWlanWait;
    private LinearLayout mLlEquit;
    private DifColorCircleNumView mDifEuqit;
    private TextView mTvWanNum;
    private TextView mTvLanNum;
    private TextView mTvWlanNum;
    private LinearLayout mLlLdle;
    private TextView mTvLdleNum;
    private LinearLayout mLlClient;
    private DifColorCircleNumView mDifClient;
    private TextView mTvWireless;
    private TextView mTvWired;
    /**
     * Slices for the equipment chart, one per recognised inventory category in the response, in
     * response order; rebuilt on each successful load.
     */
    private ArrayList<DifColCircleBean> mEquitList;
    /**
     * Slices for the client chart: the LAN user count first, then the WLAN user count, each added
     * only when its health section is present.
     */
    private ArrayList<DifColCircleBean> mClientList;
    /**
     * Running total passed to the equipment chart; it is accumulated with += in onSuccess, so it
     * must be zeroed before each new response, as onRefresh does.
     */
    private long mEuqitSum = 0;
    /**
     * Running total of LAN plus WLAN users passed to the client chart; zeroed in onRefresh for the
     * same reason as mEuqitSum.
     */
    private long mClientSum = 0;
    /**
     * Request code passed to httpPost and matched in the onSuccess switch to route this response.
     */
    private static final int NET_MSG_MONITOR = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_net_msg_monitor;
    }

    @Override
    public void initView(View view) {
        // The fragment is its own refresh listener, so a pull calls onRefresh below.
        mSrlView = (SwipeRefreshLayout) findView(view, R.id.srl_view);
        mSrlView.setOnRefreshListener(this);
        mTvWanActive = (TextView) findView(view, R.id.tv_wan_active);
        mTvWanLdle = (TextView) findView(view, R.id.tv_wan_ldle);
        mTvWanWait = (TextView) findView(view, R.id.tv_wan_wait);
        mTvLanActive = (TextView) findView(view, R.id.tv_lan_active);
        mTvLanLdle = (TextView) findView(view, R.id.tv_lan_ldle);
        mTvLanWait = (TextView) findView(view, R.id.tv_lan_wait);
        mTvWlanActive = (TextView) findView(view, R.id.tv_wlan_active);
        mTvWlanLdle = (TextView) findView(view, R.id.tv_wlan_ldle);
        mTvWlanWait = (TextView) findView(view, R.id.tv_wlan_wait);
        mLlEquit = (LinearLayout) findView(view, R.id.ll_equipment);
        mDifEuqit = (DifColorCircleNumView) findView(view, R.id.dif_equipment);
        mTvWanNum = (TextView) findView(view, R.id.tv_wan_num);
        mTvLanNum = (TextView) findView(view, R.id.tv_lan_num);
        mTvWlanNum = (TextView) findView(view, R.id.tv_wlan_num);
        mLlLdle = (LinearLayout) findView(view, R.id.ll_ldle);
        mTvLdleNum = (TextView) findView(view, R.id.tv_ldle_num);
        mLlClient = (LinearLayout) findView(view, R.id.ll_client);
        mDifClient = (DifColorCircleNumView) findView(view, R.id.dif_client);
        mTvWireless = (TextView) findView(view, R.id.tv_wireless);
        mTvWired = (TextView) findView(view, R.id.tv_wired);

        // Both chart rows share this fragment as their click listener; onClick tells them apart by
        // view id.
        mLlEquit.setOnClickListener(this);
        mLlClient.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_net_msg_monitor);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {
    }

    /**
     * Starts with new, empty slice lists before posting, so onSuccess always has lists to add to
     * and onRefresh always has lists to clear.
     */
    @Override
    public void requestDatas() {
        mEquitList = new ArrayList<>();
        mClientList = new ArrayList<>();
        httpPost("router/api?method=unifi.listHealth&version=1.0.0", null, NET_MSG_MONITOR, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The spinner is stopped first, whatever the response holds, so a pull-to-refresh ends
        // even when parsing fails or the code is not "0".
        if (mSrlView.isRefreshing()) {
            mSrlView.setRefreshing(false);
        }
        switch (what) {
            case NET_MSG_MONITOR:
                try {
                    // Only code "0" counts as success; any other code, or a null response, falls
                    // to the toast branch below.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        // The data payload is turned into a string and parsed again with fastjson
                        // into the bean; an exception here is caught below and only logged,
                        // leaving earlier texts in place.
                        NetMsgMonitorBean netMsgMonitorBean = JSON.parseObject(commonClass.getData().toString(), NetMsgMonitorBean.class);
                        if (netMsgMonitorBean != null) {
                            List<NetMsgMonitorBean.DeviceInventoryBean> deviceInventoryList = netMsgMonitorBean.getDeviceInventory();
                            NetMsgMonitorBean.HealthBean health = netMsgMonitorBean.getHealth();
                            if (health != null) {
                                NetMsgMonitorBean.HealthBean.WanBean wan = health.getWan();
                                NetMsgMonitorBean.HealthBean.LanBean lan = health.getLan();
                                NetMsgMonitorBean.HealthBean.WlanBean wlan = health.getWlan();
                                // Each count is capped for display: 120 shows as "99+", 99 shows
                                // as "99". A missing WAN section resets all three texts to "0"
                                // rather than leaving stale values.
                                if (wan != null) {
                                    if (wan.getActiveNum() > 99) {
                                        mTvWanActive.setText("99+");
                                    } else {
                                        mTvWanActive.setText("" + wan.getActiveNum());
                                    }
                                    if (wan.getPendingNum() > 99) {
                                        mTvWanLdle.setText("99+");
                                    } else {
                                        mTvWanLdle.setText("" + wan.getPendingNum());
                                    }
                                    if (wan.getDisconnectedNum() > 99) {
                                        mTvWanWait.setText("99+");
                                    } else {
                                        mTvWanWait.setText("" + wan.getDisconnectedNum());
                                    }
                                } else {
                                    mTvWanActive.setText("0");
                                    mTvWanLdle.setText("0");
                                    mTvWanWait.setText("0");
                                }


                                // Same capping as WAN; in addition, the LAN user count becomes the
                                // first client slice and is shown as the wired count.
                                if (lan != null) {
                                    if (lan.getActiveNum() > 99) {
                                        mTvLanActive.setText("99+");
                                    } else {
                                        mTvLanActive.setText("" + lan.getActiveNum());
                                    }
                                    if (lan.getPendingNum() > 99) {
                                        mTvLanLdle.setText("99+");
                                    } else {
                                        mTvLanLdle.setText("" + lan.getPendingNum());
                                    }
                                    if (lan.getDisconnectedNum() > 99) {
                                        mTvLanWait.setText("99+");
                                    } else {
                                        mTvLanWait.setText("" + lan.getDisconnectedNum());
                                    }
                                    // The slice value is the LAN user count; e.g. 3 LAN users and
                                    // 5 WLAN users give two slices and a client total of 8.
                                    DifColCircleBean difColCircleBean = new DifColCircleBean(lan.getUserNum(), mActivity.getResources().getColor(R.color.common_color_c13_23c0b1));
                                    mClientList.add(difColCircleBean);
                                    mClientSum += lan.getUserNum();
                                    mTvWired.setText("" + lan.getUserNum());
                                } else {
                                    mTvLanActive.setText("0");
                                    mTvLanLdle.setText("0");
                                    mTvLanWait.setText("0");
                                    mTvWired.setText("0");
                                }


                                // Same pattern as LAN, but the user count becomes the wireless
                                // slice and wireless text.
                                if (wlan != null) {
                                    if (wlan.getActiveNum() > 99) {
                                        mTvWlanActive.setText("99+");
                                    } else {
                                        mTvWlanActive.setText("" + wlan.getActiveNum());
                                    }
                                    if (wlan.getPendingNum() > 99) {
                                        mTvWlanLdle.setText("99+");
                                    } else {
                                        mTvWlanLdle.setText("" + wlan.getPendingNum());
                                    }
                                    if (wlan.getDisconnectedNum() > 99) {
                                        mTvWlanWait.setText("99+");
                                    } else {
                                        mTvWlanWait.setText("" + wlan.getDisconnectedNum());
                                    }
                                    DifColCircleBean difColCircleBean = new DifColCircleBean(wlan.getUserNum(), mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                                    mClientList.add(difColCircleBean);
                                    mClientSum += wlan.getUserNum();
                                    mTvWireless.setText("" + wlan.getUserNum());
                                } else {
                                    mTvWlanActive.setText("0");
                                    mTvWlanLdle.setText("0");
                                    mTvWlanWait.setText("0");
                                    mTvWireless.setText("0");
                                }
                                // The client chart is updated only when the health section exists;
                                // otherwise it keeps its previous data.
                                mDifClient.setData(mClientSum, mActivity.getString(R.string.res_client), mClientList);
                            }
                            // Each inventory entry is matched by exact, case-sensitive category
                            // text; null entries and unknown categories are skipped and add
                            // nothing to the chart or the total.
                            if (deviceInventoryList != null) {
                                for (int i = 0; i < deviceInventoryList.size(); i++) {
                                    if (deviceInventoryList.get(i) != null) {
                                        // WAN, LAN and WLAN entries each set their own count text,
                                        // add a slice in a distinct color and add to the equipment
                                        // total.
                                        if ("WAN".equals(deviceInventoryList.get(i).getCategory())) {
                                            mTvWanNum.setText("" + deviceInventoryList.get(i).getCount());
                                            DifColCircleBean difColCircleBean = new DifColCircleBean(deviceInventoryList.get(i).getCount(), mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                                            mEquitList.add(difColCircleBean);
                                            mEuqitSum += deviceInventoryList.get(i).getCount();
                                        } else if ("LAN".equals(deviceInventoryList.get(i).getCategory())) {
                                            mTvLanNum.setText("" + deviceInventoryList.get(i).getCount());
                                            DifColCircleBean difColCircleBean = new DifColCircleBean(deviceInventoryList.get(i).getCount(), mActivity.getResources().getColor(R.color.common_color_c2_f7a82f));
                                            mEquitList.add(difColCircleBean);
                                            mEuqitSum += deviceInventoryList.get(i).getCount();
                                        } else if ("WLAN".equals(deviceInventoryList.get(i).getCategory())) {
                                            mTvWlanNum.setText("" + deviceInventoryList.get(i).getCount());
                                            DifColCircleBean difColCircleBean = new DifColCircleBean(deviceInventoryList.get(i).getCount(), mActivity.getResources().getColor(R.color.common_color_c13_23c0b1));
                                            mEquitList.add(difColCircleBean);
                                            mEuqitSum += deviceInventoryList.get(i).getCount();
                                        } else if ("INACTIVE".equals(deviceInventoryList.get(i).getCategory())) {
                                            mLlLdle.setVisibility(View.VISIBLE);
                                            mTvLdleNum.setText("" + deviceInventoryList.get(i).getCount());
                                            DifColCircleBean difColCircleBean = new DifColCircleBean(deviceInventoryList.get(i).getCount(), mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
                                            mEquitList.add(difColCircleBean);
                                            mEuqitSum += deviceInventoryList.get(i).getCount();
                                        }
                                    }
                                }
                                // The equipment chart is updated only when an inventory list was
                                // returned, even if it was empty, which gives a zero total and no
                                // slices.
                                mDifEuqit.setData(mEuqitSum, mActivity.getString(R.string.res_equipment), mEquitList);
                            }
                        }
                    } else {
                        // An empty or null message produces no toast, so the failure passes
                        // silently.
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    /**
     * Each tap pushes a new list fragment instance; the boolean argument is passed through
     * unchanged to pushFragment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_equipment) {
            EquipListFragment equipListFragment = new EquipListFragment();
            pushFragment(equipListFragment, true);
        } else if (id == R.id.ll_client) {
            ClientListFragment clientListFragment = new ClientListFragment();
            pushFragment(clientListFragment, true);
        }
    }

    @Override
    public void onRefresh() {
        mTvWanNum.setText("0");
        mTvLanNum.setText("0");
        mTvWlanNum.setText("0");
        mTvLdleNum.setText("0");
        // Lists and totals are cleared so the new response does not stack on top of the previous
        // slices and sums.
        mEquitList.clear();
        mEuqitSum = 0;
        mClientList.clear();
        mClientSum = 0;
        // Uses the three-argument httpPost overload, unlike requestDatas; the request itself and
        // its code are the same.
        httpPost("router/api?method=unifi.listHealth&version=1.0.0", null, NET_MSG_MONITOR);
    }

    @Override
    protected void onFail(String msg, int code) {
        super.onFail(msg, code);
        if (mSrlView.isRefreshing()) {
            mSrlView.setRefreshing(false);
        }
    }
}
