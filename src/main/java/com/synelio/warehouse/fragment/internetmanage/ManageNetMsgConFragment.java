/*
 * Lists either wireless or wired network configurations, chosen by the "pos" argument set through
 * newManageNetMsgConFragment: 0 calls unifi.listWlanConf and 1 calls unifi.listNetworkConf.
 * requestDatas reads pos into mPos, points the bottom action bar at the matching create screen and
 * posts the matching request. onSuccess copies the parsed list into the All list that backs the
 * adapter. A RefreshNetMsgEvent from the matching create or Defent screen reloads the list, and a
 * tapped row opens the matching Defent screen with its bean. Every branch keys off mPos, so a
 * value other than 0 or 1 loads and opens nothing.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.internetmanage.WiredNetAdapter;
import com.synelio.warehouse.adapter.internetmanage.WirelessNetAdapter;
import com.synelio.warehouse.bean.internetmanage.WiredNetBean;
import com.synelio.warehouse.bean.internetmanage.WirelessNetBean;
import com.synelio.warehouse.eventbus_event.internetmanage.RefreshNetMsgEvent;

import java.util.ArrayList;

/**
 * 说明：管理网络信息内容Fragment
 */

public class ManageNetMsgConFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {

    /**
     * Request codes for the wireless and wired list calls; onSuccess switches on them.
     */
    private static final int UNIFI_WLAN_LIST_WLAN = 0;
    private static final int UNIFI_NET_LIST_WLAN = 1;

    private WirelessNetAdapter mWirelessNetAdapter;
    private WiredNetAdapter mWiredNetAdapter;
    private ListView mLvManageNet;

    /**
     * Each reply is parsed into a new m...List, whose items are copied into the matching All list;
     * the All list is the single instance given to the adapter, so later reloads need only
     * notifyDataSetChanged.
     */
    private ArrayList<WirelessNetBean> mWirelessNetList;
    private ArrayList<WirelessNetBean> mWirelessNetAllList;
    private ArrayList<WiredNetBean> mWiredNetList;
    private ArrayList<WiredNetBean> mWiredNetAllList;

    /**
     * 0 for wireless and 1 for wired, read from the "pos" argument in requestDatas; it stays at
     * its default of 0 until then.
     */
    private int mPos;

    @Override
    public int getContentId() {
        return R.layout.fragment_manage_net_msg_con;
    }

    @Override
    public void initView(View view) {
        // The title bar is hidden and getTitle returns null; the hosting ManageNetMsgFragment has
        // its own title.
        hideTheTitleBar();
        mLvManageNet = findView(view, R.id.lv_manage_net);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Factory that stores pos in the arguments so requestDatas can read it; ManageNetMsgFragment
     * passes 0 for the wireless tab and 1 for the wired tab.
     */
    public static ManageNetMsgConFragment newManageNetMsgConFragment(int pos) {
        ManageNetMsgConFragment manageNetMsgConFragment = new ManageNetMsgConFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        manageNetMsgConFragment.setArguments(bundle);
        return manageNetMsgConFragment;

    }

    @Override
    public void requestDatas() {
        // Without arguments, as when built with the plain constructor, no action bar is shown,
        // nothing is loaded and mPos stays 0.
        if (getArguments() != null) {
            mPos = getArguments().getInt("pos");
            mBaseBottomActionBar.setVisibility(View.VISIBLE);
            // Both the action bar label and its click target follow mPos: 0 opens
            // CreateWirelessNetFragment and 1 opens CreateWiredNetFragment.
            mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    if (mPos == 0) {
                        CreateWirelessNetFragment createWirelessNetFragment = new CreateWirelessNetFragment();
                        pushFragment(createWirelessNetFragment, true);
                    } else if (mPos == 1) {
                        CreateWiredNetFragment createWiredNetFragment = new CreateWiredNetFragment();
                        pushFragment(createWiredNetFragment, true);
                    }
                }

                @Override
                public void clickListener(int position, Dialog dialog, View view) {

                }
            }, mPos == 0 ? mActivity.getString(R.string.res_create_wireless_net) : mActivity.getString(R.string.res_create_wired_net));
            if (mPos == 0) {
                // Created before the request is posted, because onSuccess clears and refills this
                // instance and the adapter keeps it.
                mWirelessNetAllList = new ArrayList<>();
                httpPost("router/api?method=unifi.listWlanConf&version=1.0.0", null, UNIFI_WLAN_LIST_WLAN, false, null);
            } else if (mPos == 1) {
                mWiredNetAllList = new ArrayList<>();
                httpPost("router/api?method=unifi.listNetworkConf&version=1.0.0", null, UNIFI_NET_LIST_WLAN, false, null);
            }
        }
    }

    @Override
    public String setEmptyMsg() {
        return mActivity.getString(R.string.res_no_net_msg);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case UNIFI_WLAN_LIST_WLAN:
                try {
                    // Code "0" means success; otherwise a non-empty msg is toasted, and an empty
                    // one is ignored.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        mWirelessNetList = (ArrayList<WirelessNetBean>) JSON.parseArray(commonClass.getData().toString(), WirelessNetBean.class);
                        if (mWirelessNetList != null && mWirelessNetList.size() > 0) {
                            // Clearing and then adding keeps the same list instance inside the
                            // adapter, so a reload needs only notifyDataSetChanged and not a new
                            // adapter.
                            mWirelessNetAllList.clear();
                            mWirelessNetAllList.addAll(mWirelessNetList);
                            if (mWirelessNetAdapter == null) {
                                mWirelessNetAdapter = new WirelessNetAdapter(mActivity, mWirelessNetAllList);
                                mLvManageNet.setAdapter(mWirelessNetAdapter);
                            } else {
                                mWirelessNetAdapter.notifyDataSetChanged();
                            }
                            mLvManageNet.setOnItemClickListener(this);
                        } else {
                            // A null or empty array shows the empty view, and the All list keeps
                            // its earlier rows.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.res_no_net_msg), false);
                        }
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error, a null data field or a failed cast is only logged.
                    LogUtils.showLog(e.toString());
                }
                break;
            // Same flow as the wireless case, using WiredNetBean, mWiredNetAllList and
            // WiredNetAdapter.
            case UNIFI_NET_LIST_WLAN:
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        mWiredNetList = (ArrayList<WiredNetBean>) JSON.parseArray(commonClass.getData().toString(), WiredNetBean.class);
                        if (mWiredNetList != null && mWiredNetList.size() > 0) {
                            mWiredNetAllList.clear();
                            mWiredNetAllList.addAll(mWiredNetList);
                            if (mWiredNetAdapter == null) {
                                mWiredNetAdapter = new WiredNetAdapter(mActivity, mWiredNetAllList);
                                mLvManageNet.setAdapter(mWiredNetAdapter);
                            } else {
                                mWiredNetAdapter.notifyDataSetChanged();
                            }
                            mLvManageNet.setOnItemClickListener(this);
                        } else {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.res_no_net_msg), false);
                        }
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads only when the event's net type names a screen for this tab:
     * CreateWirelessNetFragment or DefentWirelessNetFragment when mPos is 0, and the wired pair
     * when mPos is 1. Unlike requestDatas, these reloads pass true as the fourth httpPost
     * argument.
     */
    public void onEventMainThread(RefreshNetMsgEvent event) {
        if (event != null) {
            if (mPos == 0) {
                if ("CreateWirelessNetFragment".equals(event.getNetType()) || "DefentWirelessNetFragment".equals(event.getNetType())) {
                    httpPost("router/api?method=unifi.listWlanConf&version=1.0.0", null, UNIFI_WLAN_LIST_WLAN, true, null);
                }
            } else if (mPos == 1) {
                if ("CreateWiredNetFragment".equals(event.getNetType()) || "DefentWiredNetFragment".equals(event.getNetType())) {
                    httpPost("router/api?method=unifi.listNetworkConf&version=1.0.0", null, UNIFI_NET_LIST_WLAN, true, null);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are read from the All list, the one the adapter shows, so the position matches the
        // tapped row.
        if (mPos == 0) {
            Bundle bundle = new Bundle();
            // The tapped wireless configuration goes to DefentWirelessNetFragment under the key
            // "WirelessNetBean".
            bundle.putSerializable("WirelessNetBean", mWirelessNetAllList.get(position));
            DefentWirelessNetFragment defentWirelessNetFragment = new DefentWirelessNetFragment();
            defentWirelessNetFragment.setArguments(bundle);
            pushFragment(defentWirelessNetFragment, true);
        } else if (mPos == 1) {
            Bundle bundle = new Bundle();
            // The tapped wired configuration goes to DefentWiredNetFragment under the key
            // "WiredNetBean".
            bundle.putSerializable("WiredNetBean", mWiredNetAllList.get(position));
            DefentWiredNetFragment defentWiredNetFragment = new DefentWiredNetFragment();
            defentWiredNetFragment.setArguments(bundle);
            pushFragment(defentWiredNetFragment, true);
        }
    }
}
