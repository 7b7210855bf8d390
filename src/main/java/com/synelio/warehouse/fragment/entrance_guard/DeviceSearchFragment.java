/*
 * Filters a list of access-control device entries, passed in through the fragment arguments, by
 * the typed search text and shows the matches in a list. Tapping a match stores its device id,
 * stock name, stock id and joined channel ids in fields, then opens a bottom dialog. The first two
 * dialog options push a directory fragment that carries those values, the full entry list and the
 * owner id, with type "0" for the first option and "1" for the second. The click handler must fill
 * the fields before the dialog opens, because the dialog callback reads them only when an option
 * is picked.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.warehouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能块：搜索页面
 */
public class DeviceSearchFragment extends BaseSearchFragment {


    private ListView listView;
    private View mRootView;
    /**
     * Full unfiltered entry list, replaced in initView by the "getAccessDetailsBean" argument;
     * beanlist holds the current matches and is rebuilt on every search.
     */
    private List<GetAccessDetailsBean> getAccessDetailsBean = new ArrayList<>();
    private List<GetAccessDetailsBean> beanlist = new ArrayList<>();
    private AccessControlAdapter adapter;
    private String acsUkid;
    /**
     * One directory fragment is created in the constructor and reused: each dialog choice
     * overwrites its arguments and pushes the same instance.
     */
    private AccessControlDirectoryFragment accessControlDirectoryFragment;
    private String stockName;
    private String stockId;
    private String ownerUkid;
    private String gatename;

    public DeviceSearchFragment() {
        accessControlDirectoryFragment = new AccessControlDirectoryFragment();
    }

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.warehouse_fragment_device_search_data_search, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);
        setSearchHint(getString(R.string.res_warehouse_search_the_name_of_the_device_to_search));
        getAccessDetailsBean = (List<GetAccessDetailsBean>) getArguments().getSerializable("getAccessDetailsBean");

        listView = $(R.id.lt_of_production_tools);
        // ownerUkid is later passed on to the directory fragment under the key "buId".
        ownerUkid = getArguments().getString("ownerUkid");
    }

    /**
     * 搜索按钮按下的监听
     *
     * @param searchValue
     */
    @Override
    public void onSearchKeyDown(String searchValue) {
        // Matching uses String.contains, so it is case-sensitive and an empty search text matches
        // every entry; for example, "Gate" matches "North Gate" but not "north gate".
        beanlist.clear();
        for (int i = 0; i < getAccessDetailsBean.size(); i++) {
            if (getAccessDetailsBean.get(i).getNetworkItemName().contains(searchValue)) {
                beanlist.add(getAccessDetailsBean.get(i));
            }

        }
        // A new adapter is built for each non-empty result, so the click listener below is
        // attached again on every search.
        if (beanlist.size() != 0) {
            adapter = new AccessControlAdapter(mActivity, beanlist, 1);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showSearchResult();
            adapter.setOnItemClickListener(new AccessControlAdapter.OnItemClickListener() {
                @Override
                public void ItemClickListener(final int position, View view, GetAccessDetailsBean data) {

                    // Values are read from beanlist by the clicked position; appending "" turns a
                    // null value into the text "null" instead of leaving it null.
                    acsUkid = beanlist.get(position).getNetworkItemUkid() + "";
                    stockName = beanlist.get(position).getStock().getName() + "";
                    stockId = beanlist.get(position).getStock().getAbstractObjectUkid() + "";
                    // Channel ids are joined with a trailing comma, e.g. channels 5 and 7 give
                    // "5,7,". If the item has no channels, gatename is left null.
                    String channelIds = "";
                    gatename = null;
                    if (beanlist.get(position).getGateChannelList() != null) {
                        for (int i = 0; i < beanlist.get(position).getGateChannelList().size(); i++) {
                            channelIds = channelIds + beanlist.get(position).getGateChannelList().get(i).getGateChannelUkid()
                                    + ",";
                            gatename = channelIds;
                        }
                    }
                    // Only the device id is passed as a parameter; the other values reach the
                    // dialog through the fields set just above.
                    reSubmitDialog(acsUkid);


                }
            });
        } else {
            showEmptyResult(getString(R.string.contacts_search_empty), false);
        }
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * 添加弹窗
     */
    public void reSubmitDialog(final String acsUkids) {
        // The dialog lists three entries in order: add staff (position 0), delete staff (position
        // 1) and cancel (position 2); cancel only dismisses, because the switch has no case for
        // it.
        BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed whatever the choice, and the new Bundle replaces
                        // any arguments the reused directory fragment kept from an earlier pick.
                        Bundle bundle = new Bundle();
                        switch (position) {
                            case 0:
                                bundle.putSerializable("getAccessDetailsBean", (Serializable)
                                        getAccessDetailsBean);
                                bundle.putString("acsUkid", acsUkids);
                                bundle.putString("buId", ownerUkid);
                                // The two cases build identical bundles except for type, which is
                                // "0" here and "1" in the delete case.
                                bundle.putString("type", "0");
                                bundle.putString("channelId", gatename);
                                bundle.putString("stockId", stockId);
                                bundle.putString("stockName", stockName);
                                accessControlDirectoryFragment.setArguments(bundle);
                                pushFragment(accessControlDirectoryFragment, true);
                                break;
                            case 1:

                                bundle.putSerializable("getAccessDetailsBean", (Serializable)
                                        getAccessDetailsBean);
                                bundle.putString("acsUkid", acsUkids);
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
                }, new BottomDialogBean<>(getString(R.string.res_warehouse_add_in_and_out_of_staff)),
                new BottomDialogBean<>(getString(R.string.res_warehouse_delete_incoming_and_offline_employees)),

                new BottomDialogBean<>(getString(R.string.cancel)));
    }
}
