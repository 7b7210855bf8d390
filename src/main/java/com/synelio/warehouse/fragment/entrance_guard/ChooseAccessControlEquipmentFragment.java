/*
 * Loads the access-control devices of one owner by posting to networkItem.listNtAcs, shows them in
 * a pull-to-refresh list, and lets the user pick one for a follow-up action. initView resolves
 * ownerUkid before requestDatas or a refresh sends it. onSuccess parses the reply into the cached
 * device list and builds a fresh adapter. A row tap records the device id, its stock and its
 * channel ids in fields, then opens a bottom dialog. Its first two entries push the shared
 * AccessControlDirectoryFragment with those fields. The search action instead hands the cached
 * list to DeviceSearchFragment.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.warehouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/warehouse/ChooseAccessControlEquipmentFragment")
public class ChooseAccessControlEquipmentFragment extends BaseTitleFragment {
    /**
     * One instance serves both dialog actions; each choice replaces its arguments with a fresh
     * Bundle before it is pushed.
     */
    private AccessControlDirectoryFragment accessControlDirectoryFragment = new AccessControlDirectoryFragment();

    /**
     * 门禁列表请求标识
     */
    private final int SELECT_OUT_BOUND = 300;

    /**
     * 用户所强绑定的公司ID
     */
    private String ownerUkid;
    private AccessControlAdapter adapter;
    private LinearLayout button;
    private ListView listView;
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sent with every list request; nothing in this class reassigns it, so it is always true here.
     */
    private boolean excludeWithoutChannel = true;
    /**
     * acsUkid, stockName, stockId and gatename describe the last tapped row: the item click
     * handler fills them and reSubmitDialog's choices read them, so they must be set before the
     * dialog opens.
     */
    private String acsUkid;
    /**
     * Starts empty and is replaced by each successful parse, so searchClick before the first
     * response passes an empty list.
     */
    private List<GetAccessDetailsBean> getAccessDetailsBean = new ArrayList<>();
    private String stockName;
    private String stockId;
    private String gatename;

    @Override
    public int getContentId() {
        return R.layout.warehouse_hoose_access_ontrol_equipment_fragment;
    }

    @Override
    public void initView(View view) {
        // The owner id is the business id of a passed TaskBean, or else a plain ownerUkid string;
        // any exception here, such as missing arguments, is swallowed and ownerUkid stays null,
        // which the request then sends as is.
        try {
            CardDeskFunctionResponseBean.TaskBean serializableExtra = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (serializableExtra != null) {
                ownerUkid = serializableExtra.getBusinessId();
            }else{
                ownerUkid = getArguments().getString("ownerUkid");
            }
            } catch (Exception e) {
        }


        button = (LinearLayout) $(R.id.button);
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) $(R.id.swipe_refresh_layout);
        listView = (ListView) $(R.id.lt_of_production_tools);
        // Pull-to-refresh reruns the same request; onSuccess ends the refresh animation.
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
    }

    /**
     * Sends the owner id and the excludeWithoutChannel flag; the reply arrives in onSuccess with
     * what equal to SELECT_OUT_BOUND.
     */
    private void request() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ownerUkid", ownerUkid);
        params.put("excludeWithoutChannel", excludeWithoutChannel);

        httpPost("router/api?method=networkItem.listNtAcs&version=1.0.0", params, SELECT_OUT_BOUND, true, null);
    }

    @Override
    public void requestDatas() {
        request();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_warehouse_choose_access_control_equipment_otional);
    }

    @Override
    public void onSuccess(CommonClass commonclass, int what) {
        // Ends the refresh before any branching, so the indicator stops for success, empty and
        // error codes alike.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
        switch (what) {
            case SELECT_OUT_BOUND:
                if (commonclass.getCode().equals("0")) {

                    // The data payload is turned into a string and parsed by fastjson into beans,
                    // replacing the cached list that search and the dialog read.
                    getAccessDetailsBean = JSON.parseArray(commonclass.getData().toString(), GetAccessDetailsBean.class);
                    // An empty list shows the empty view and returns before a new adapter or click
                    // listener is created.
                    if (getAccessDetailsBean.size() == 0) {
                        showEmptyView();
                        return;
                    } else {
                        adapter = new AccessControlAdapter(mActivity, getAccessDetailsBean, 0);
                        listView.setAdapter(adapter);
                        showSearch();
                    }
                    // Attached to the adapter just built, so each successful refresh wires its own
                    // listener.
                    adapter.setOnItemClickListener(new AccessControlAdapter.OnItemClickListener() {
                        @Override
                        public void ItemClickListener(final int position, View view, GetAccessDetailsBean data) {

                            // Appending "" turns a null id into the text "null" rather than a null
                            // string.
                            acsUkid = getAccessDetailsBean.get(position).getNetworkItemUkid() + "";
                            stockName = getAccessDetailsBean.get(position).getStock().getName() + "";
                            stockId = getAccessDetailsBean.get(position).getStock().getAbstractObjectUkid() + "";

                            // Joins the channel ids with a trailing comma, e.g. ids 11 and 12 give
                            // "11,12,". With a null or empty channel list gatename is left null.
                            String gateNameListiD = "";
                            gatename = null;
                            if (getAccessDetailsBean.get(position).getGateChannelList() != null) {
                                for (int i = 0; i < getAccessDetailsBean.get(position).getGateChannelList().size(); i++) {
                                    gateNameListiD = gateNameListiD + getAccessDetailsBean.get(position).getGateChannelList().get(i).getGateChannelUkid() + ",";
                                    gatename = gateNameListiD;
                                }
                            }
                            reSubmitDialog(acsUkid);
                        }
                    });
                } else {
                    // Code 5000020 is handled like an empty result; any other code besides "0"
                    // shows the server message as a toast.
                    if (commonclass.getCode().equals("5000020")) {
                        showEmptyView();
                        return;
                    } else {
                        toast(commonclass.getMsg());
                        return;
                    }
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void searchClick() {
        Bundle bundle=new Bundle();
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putSerializable("getAccessDetailsBean", (Serializable) getAccessDetailsBean);
        DeviceSearchFragment deviceSearchFragment = new DeviceSearchFragment();
        deviceSearchFragment.setArguments(bundle);
        pushFragment(deviceSearchFragment, true);
    }

    /**
     * Shows three entries: positions 0 and 1 push the directory screen with identical arguments
     * except type "0" or "1". Position 2, the cancel entry, matches no case and only dismisses.
     * channelId is null when the device has no channels.
     */
    public void reSubmitDialog(final String finalAcsUkid1) {
        BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Dismissed first for every position, cancel included.
                dialog.dismiss();
                final Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        bundle.putSerializable("getAccessDetailsBean", (Serializable) getAccessDetailsBean);
                        bundle.putString("acsUkid", finalAcsUkid1);
                        bundle.putString("buId", ownerUkid);
                        bundle.putString("channelId", gatename);
                        bundle.putString("type", "0");
                        bundle.putString("stockId", stockId);
                        bundle.putString("stockName", stockName);
                        accessControlDirectoryFragment.setArguments(bundle);
                        pushFragment(accessControlDirectoryFragment, true);
                        break;
                    case 1:
                        bundle.putSerializable("getAccessDetailsBean", (Serializable) getAccessDetailsBean);
                        bundle.putString("acsUkid", finalAcsUkid1);
                        bundle.putString("buId", ownerUkid);
                        bundle.putString("type", "1");
                        bundle.putString("channelId", gatename);
                        bundle.putString("stockId", stockId);
                        bundle.putString("stockName", stockName);
                        accessControlDirectoryFragment.setArguments(bundle);
                        pushFragment(accessControlDirectoryFragment, true);
                        break;
                }

            }
        }, new BottomDialogBean<String>(getString(R.string.res_warehouse_add_in_and_out_of_staff)), new BottomDialogBean<String>(getString(R.string.res_warehouse_delete_incoming_and_offline_employees)), new BottomDialogBean<String>(getString(R.string.cancel)));
    }




}
