/*
 * Lists the cards checked for a permission change, passed in under "checkList", with a 10dp grey
 * spacer above them in a MergeAdapter. The bottom bar shows the card count and one confirm button.
 * That button revokes the cards when a beUserId was passed in, and otherwise starts distributing
 * them. A long press on a card offers a delete, which shrinks the same list the adapter shows,
 * refreshes the count and posts the list as a CheckedPermissionEvent. Each server reply comes back
 * through onSuccess, keyed by the request code given to httpPost.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.CheckedPermissionAdapter;
import com.synelio.usercenter.bean.virtual_business.DistributePermissionResponseBean;
import com.synelio.usercenter.eventbus_event.CheckedPermissionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckedPermissionListFragment extends BaseTitleFragment {

    /**
     * These codes are the "what" values that onSuccess switches on. REQUEST_DISTRIBUTE_CONFIRM is
     * also the index passed to getBtn to reach the confirm button in both modes.
     */
    private static final int REQUEST_DISTRIBUTE_CONFIRM = 0;
    private static final int REQUEST_REVOKE_CONFIRM = 1;

    private String mBeBusinessUnitId;
    /**
     * Whether this holds a value decides the mode: revoke when it does, distribute when it does
     * not.
     */
    private String mBeUserId;
    private String mBusinessId;

    private CheckedPermissionAdapter mAdapter;
    private MergeAdapter mMergeAdapter;

    /**
     * The list is taken from the arguments and is the same instance handed to the adapter and
     * posted in CheckedPermissionEvent. Removals are therefore seen by all three. It must be
     * present, since size() is called on it without a check.
     */
    private List<DistributePermissionResponseBean.CardBean> mCheckCardList;

    private ListView mListView;

    @Override
    public int getContentId() {
        return R.layout.fragment_checked_permission_list;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.setImgStyle(2);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCheckCardList = (List<DistributePermissionResponseBean.CardBean>) bundle.getSerializable("checkList");
            mBeBusinessUnitId = bundle.getString("beBusinessUnitId");
            mBeUserId = bundle.getString("beUserId");
            mBusinessId = bundle.getString("businessId");
        }

        // The spacer is added before the adapter, so it sits above the first card as a 10dp gap.
        TextView textView = new TextView(mActivity);
        textView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textView);

        mAdapter = new CheckedPermissionAdapter(mActivity, R.layout.item_checked_permission, mCheckCardList);
        mMergeAdapter.addAdapter(mAdapter);
        mListView.setAdapter(mMergeAdapter);

        // The count is formatted into the label, for example 3 when three cards were passed in.
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.user_center_virtual_business_checked_permission_count), mCheckCardList.size()));
        // When StringUtils.isNoneNullString accepts mBeUserId, the confirm button calls
        // revokeConfirm; otherwise it calls distributeConfirm. Both modes register the button with
        // REQUEST_DISTRIBUTE_CONFIRM.
        if (StringUtils.isNoneNullString(mBeUserId)) {
            mBaseBottomActionBar.initializeActionBar(mActivity, REQUEST_DISTRIBUTE_CONFIRM, new BottomActionBar.OnClickListener() {
                @Override
                public void clickListener(int flag, Dialog dialog, View view) {

                }

                @Override
                public void onPositionClick(int position) {
                    revokeConfirm();
                }
            }, mActivity.getString(R.string.user_center_virtual_business_revoke_confirm));
        } else {
            mBaseBottomActionBar.initializeActionBar(mActivity, REQUEST_DISTRIBUTE_CONFIRM, new BottomActionBar.OnClickListener() {
                @Override
                public void clickListener(int flag, Dialog dialog, View view) {

                }

                @Override
                public void onPositionClick(int position) {
                    distributeConfirm();
                }
            }, mActivity.getString(R.string.user_center_virtual_business_distribute_confirm));
        }


        // The long-pressed card is captured as final so the popup's delete callback removes
        // exactly that card.
        mAdapter.setOnItemLongClickListener(new CheckedPermissionAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final DistributePermissionResponseBean.CardBean cardBean) {
                new MenuPopupWindow.Builder(mActivity).setIsDelete(true)
                        .setView(view)
                        .setPaddingVertical(ConvertUtils.dip2px(mActivity, 4))
                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                            @Override
                            public void onDelete(View view) {
                                deleteCheckItem(cardBean);
                            }
                        }).create();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_checked_permission);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // A distribute response leads on to choosing how to hand the cards out, a revoke
        // response to its result page; a refusal shows the server's message.
        switch (what) {
            case REQUEST_DISTRIBUTE_CONFIRM:
                // A code of "0" counts as success; any other code shows the server's message and
                // stays on this page.
                if ("0".equals(result.getCode())) {
                    ChooseDistributeTypeFragment fragment = new ChooseDistributeTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("beBusinessUnitId", mBeBusinessUnitId);
                    bundle.putString("businessId", mBusinessId);
                    // The response data is forwarded as a string under "data", where the next step
                    // reads it.
                    bundle.putString("data", result.getData().toString());
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else {
                    toast(result.getMsg());
                }
                break;
            case REQUEST_REVOKE_CONFIRM:
                if ("0".equals(result.getCode())) {
                    // A successful revoke goes straight to its result page without passing any
                    // arguments.
                    pushFragment(new RevokeResultFragment(), true);
                } else {
                    toast(result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除指定item
     *
     * @param cardBean 卡片
     */
    private void deleteCheckItem(DistributePermissionResponseBean.CardBean cardBean) {
        // List.remove(Object) drops the first element equal to cardBean, so equality on CardBean
        // decides which card goes.
        mCheckCardList.remove(cardBean);
        // When the last card is gone, confirm is disabled and the empty view covers the list,
        // so an empty request cannot be sent.
        mAdapter.notifyDataSetChanged();
        if (mCheckCardList.size() == 0) {
            mBaseBottomActionBar.getBtn(REQUEST_DISTRIBUTE_CONFIRM).setEnabled(false);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(mActivity.getString(R.string.user_center_virtual_business_permission_no), false);
        }
        // The label is refreshed after the removal. For example, three cards with one deleted now
        // reads 2.
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.user_center_virtual_business_checked_permission_count), mCheckCardList.size()));
        // The remaining list is posted so a subscriber can bring its own selection in line with
        // it.
        EventBus.getDefault().post(new CheckedPermissionEvent(mCheckCardList));
    }

    /**
     * 分配确认
     */
    private void distributeConfirm() {
        // The request carries mBusinessId under the key "businessUnitId", beside beBusinessUnitId.
        // The card ids are sent in list order.
        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessUnitId", mBeBusinessUnitId);
        map.put("businessUnitId", mBusinessId);
        List<String> cardIdList = new ArrayList<>();
        for (DistributePermissionResponseBean.CardBean cardBean : mCheckCardList) {
            cardIdList.add(cardBean.getCardId());
        }
        map.put("cardIds", cardIdList);
        // REQUEST_DISTRIBUTE_CONFIRM routes the reply to the distribute case in onSuccess, which
        // moves on to ChooseDistributeTypeFragment.
        httpPost("router/api?method=virtualBusi.createAuthorityProcess&version=1.0.0", map, REQUEST_DISTRIBUTE_CONFIRM, true, null);
    }

    /**
     * 撤回确认
     */
    private void revokeConfirm() {
        // The revoke body is the distribute body plus beUserId, sent to a different method.
        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessUnitId", mBeBusinessUnitId);
        map.put("beUserId", mBeUserId);
        map.put("businessUnitId", mBusinessId);
        List<String> cardIdList = new ArrayList<>();
        for (DistributePermissionResponseBean.CardBean cardBean : mCheckCardList) {
            cardIdList.add(cardBean.getCardId());
        }
        map.put("cardIds", cardIdList);
        // A success reply for REQUEST_REVOKE_CONFIRM opens RevokeResultFragment.
        httpPost("router/api?method=unified.c2cAuth&version=1.0.0", map, REQUEST_REVOKE_CONFIRM, true, null);
    }
}
