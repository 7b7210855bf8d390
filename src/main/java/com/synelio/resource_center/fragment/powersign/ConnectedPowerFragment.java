/*
 * Shows the names of the authority items linked to a tag and lets the user remove them or go and
 * add more. loadDatas reads the id and name lists from arguments, depending on which screen opened
 * it. requestDatas binds the names to a ConnectedPowerAdapter and wires long-press delete, and
 * isHaveDate toggles the empty view after each change. The id and name lists are parallel, so a
 * removal drops the same index from both, and onDestroy posts the current lists as an
 * AddBackToCreateEvent.
 */
package com.synelio.resource_center.fragment.powersign;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.powersign.ConnectedPowerAdapter;
import com.synelio.resource_center.bean.powersign.ManageSignBean;
import com.synelio.resource_center.eventbus_event.powersign.AddBackToCreateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConnectedPowerFragment extends BaseTitleFragment {

    private static final int UPDATE_TAG_RELATION = 0;
    private ListView mLvConnPower;
    /**
     * Linked ids; index i matches index i of mSelectedNameList.
     */
    private ArrayList<String> mSelectedList;
    private ArrayList<String> mSelectedNameList;
    /**
     * Name of the opening screen. Only CreatePowerSignFragment and ModifyPowerSignFragment lead to
     * loading the lists, deleting and posting back.
     */
    private String mFrom;
    private ConnectedPowerAdapter mConnectedPowerAdapter;
    private String mBusinessId;
    private Map<String, Object> mDelMap;
    private ManageSignBean.ListBean mListBean;
    private String mTagType;
    /**
     * Kept so onDestroy can dismiss a delete menu that is still open.
     */
    private MenuPopupWindow menuPopupWindow;

    @Override
    public int getContentId() {
        return R.layout.fragment_connected_power;
    }

    @Override
    public void initView(View mBaseView) {
        mLvConnPower = (ListView) findView(mBaseView, R.id.lv_conn_power);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // The add button opens AddPowerFragment with the current selection and tag data,
                // and its from value names this fragment.
                Bundle bundle = new Bundle();
                bundle.putString("from", "ConnectedPowerFragment");
                bundle.putString("businessId", mBusinessId);
                bundle.putStringArrayList("selectedList", mSelectedList);
                bundle.putStringArrayList("selectedNameList", mSelectedNameList);
                bundle.putSerializable("manageSignBean", mListBean);
                bundle.putString("tagType", mTagType);
                AddPowerFragment addPowerFragment = new AddPowerFragment();
                addPowerFragment.setArguments(bundle);
                pushFragment(addPowerFragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_add_power));
    }

    public void onEventMainThread(AddBackToCreateEvent backToCreateEvent) {
        // A null event is ignored. Otherwise both list fields are replaced by the event's lists
        // before the adapter is refreshed and emptiness is re-checked.
        if (null != backToCreateEvent) {
            mSelectedList = backToCreateEvent.getList();
            mSelectedNameList = backToCreateEvent.getNameList();
            mConnectedPowerAdapter.notifyDataSetChanged();
            isHaveDate();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_connected_power);
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            mFrom = getArguments().getString("from");
            mTagType = getArguments().getString("tagType");
            // Lists are read only for the two known opening screens, and any other from value
            // leaves them null. The modify path also reads the tag bean that is passed on to
            // AddPowerFragment later.
            if ("CreatePowerSignFragment".equals(mFrom)) {
                mSelectedList = getArguments().getStringArrayList("selectedList");
                mSelectedNameList = getArguments().getStringArrayList("selectedNameList");
            } else if ("ModifyPowerSignFragment".equals(mFrom)) {
                mListBean = (ManageSignBean.ListBean) getArguments().getSerializable("manageSignBean");
                mSelectedList = getArguments().getStringArrayList("selectedList");
                mSelectedNameList = getArguments().getStringArrayList("selectedNameList");
            }
            isHaveDate();
        }
    }

    private void isHaveDate() {
        // Shows the empty view only for a non-null, empty list; a null list hides it just like a
        // non-empty one. Example: deleting the only item leaves size 0, so the empty view appears.
        if (null != mSelectedList && mSelectedList.size() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView("", false);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestDatas() {
        mDelMap = new HashMap<String, Object>();
        // The adapter is given mSelectedNameList, the same field the delete handler shrinks before
        // it notifies the adapter.
        mConnectedPowerAdapter = new ConnectedPowerAdapter(mActivity, mSelectedNameList);
        mLvConnPower.setAdapter(mConnectedPowerAdapter);
        mConnectedPowerAdapter.setOnLongClickListener(new ConnectedPowerAdapter.onLongClickListener() {
            @Override
            public void longClickListener(String s, final int pos, LinearLayout ll) {
                // Long-pressing a row builds a menu anchored to that row's layout, with a delete
                // entry for position pos.
                menuPopupWindow = new MenuPopupWindow.Builder(mActivity)
                        .setIsDelete(true)
                        .setView(ll)
                        .setPaddingVertical(ConvertUtils.dip2px(mActivity, 6))
                        .setDeleteText(mActivity.getString(R.string.res_center_seled_goods_del))
                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                            @Override
                            public void onDelete(View v) {
                                // Both known sources remove the same index from the id list and
                                // the name list so they stay paired. For example, deleting pos 1
                                // of [a, b, c] leaves [a, c], and the second name goes as well.
                                // Any other mFrom removes nothing.
                                if ("CreatePowerSignFragment".equals(mFrom)) {
                                    mSelectedList.remove(pos);
                                    mSelectedNameList.remove(pos);
                                    mConnectedPowerAdapter.notifyDataSetChanged();
                                } else if ("ModifyPowerSignFragment".equals(mFrom)) {
                                    mSelectedList.remove(pos);
                                    mSelectedNameList.remove(pos);
                                    mConnectedPowerAdapter.notifyDataSetChanged();
                                }
                                // Re-checked after every delete, so removing the last item shows
                                // the empty view.
                                isHaveDate();
                            }
                        })
                        .create();
            }
        });
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the lists after super.onDestroy, and only for the two known sources;
        // CreatePowerSignFragment's handler uses this event to redraw its count text.
        if ("CreatePowerSignFragment".equals(mFrom)) {
            EventBus.getDefault().post(new AddBackToCreateEvent(mSelectedList, mSelectedNameList));
        } else if ("ModifyPowerSignFragment".equals(mFrom)) {
            EventBus.getDefault().post(new AddBackToCreateEvent(mSelectedList, mSelectedNameList));
        }
        if(null != menuPopupWindow) {
            // A delete menu left open is dismissed as the fragment goes away.
            menuPopupWindow.dismiss();
        }
    }
}
