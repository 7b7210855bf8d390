/*
 * Lets the user pick people to withdraw a card permission from, out of the users the server
 * returns for a card and business. loadDatas reads cardId and businessId from the arguments and
 * the stored user id. requestHttp posts the lookup, and onSuccess turns the reply into sorted
 * ContactsBean rows shown by an OwnerAdapter; the section bar jumps the list to a letter. In
 * multi-select mode each item click recounts the selected rows into mSelectList. The confirm
 * button sends those friend ids in a WITHDRAW request, and a success code opens
 * RecycleSuccessFragment. When long press is enabled, a popup on the pressed row offers a friend
 * deletion whose reply removes the row saved beforehand; all three requests share onSuccess and
 * are told apart by request code.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.SectionBar;
import com.synelio.common.fragment.AddFriendsFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OwnerAdapter;
import com.synelio.usercenter.bean.response.RetrieveUsersBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 回收权限：选择持有人页面
 */

public class ChooseOwnerFragment extends BaseTitleFragment implements SectionBar.OnTouchLetterChangeListenner,
        View.OnClickListener, OwnerAdapter.OnItemClickListener, OwnerAdapter.OnItemLongClickListener {
    private ListView mLvContent;
    private SectionBar mSBIndex;
    private Button mBtnAddFriends;
    private RelativeLayout mRlEmpty;
    private RelativeLayout mRlNormal, mRlMulti;
    private TextView mTvSelectNum;
    private Button mBtnConfirm;
    /**
     * The same list object is handed to the adapter in setData; checkSelectNum reads selection
     * flags from it and deleteSuccess removes rows from it.
     */
    private ArrayList<ContactsBean> mDataList;

    /**
     * Message codes for mHandler: SCROLL_LETTER shows the touched letter in the overlay,
     * HIDE_LETTERS clears and hides it.
     */
    private final int SCROLL_LETTER = 1;
    private final int HIDE_LETTERS = 2;

    /**
     * Request codes passed to httpPost and switched on in onSuccess to tell the load, delete and
     * withdraw replies apart.
     */
    private final int LOAD_CONSTANT = 333333;
    private final int DELETE_CONSTANT = 4444444;
    private final int REQUEST_PERMISSION_DISTRIBUTE = 555555;

    protected OwnerAdapter mAdapter;
    private PopupWindow popupWindow;

    private String mCardName;
    private String mCardId;
    private String mBusinessId;
    private String mUserId;
    /**
     * Selection mode: 1 shows the normal bottom bar, 2 shows no bottom bar and routes clicks to
     * onRadioItemClickListener, 3 shows the multi-select bar and counts selections.
     */
    private int mType = 3;
    /**
     * Row index saved by deleteItem so deleteSuccess knows which row to remove once the reply
     * arrives; -1 until a deletion is requested.
     */
    private int mPosition = -1;
    /**
     * Rebuilt by checkSelectNum from the rows' selection flags, and sent as is by
     * distributePermission, so it reflects the last recount rather than the current flags.
     */
    protected List<ContactsBean> mSelectList;

    /**
     * Popup captured when a deletion is requested and dismissed by deleteSuccess; popupWindow
     * instead holds the most recently shown popup and is what the back key checks.
     */
    private PopupWindow mPopupWindow;


    /**
     * 是否启动长按事件
     */
    private boolean isLongClick;

    /**
     * 设置是否启用长按删除。
     *
     * @param isLongClick
     */
    public void isLongClick(boolean isLongClick) {
        // The field starts false, so itemLongClick shows no delete popup until this is called with
        // true.
        this.isLongClick = isLongClick;
    }

    @Override
    public void initView(View fragmentView) {
        mLvContent = (ListView) $(R.id.lv_content);
        mSBIndex = (SectionBar) $(R.id.sb_index);
        mBtnAddFriends = (Button) $(R.id.btn_add_friends);
        mTvLetterView = (TextView) $(R.id.tv_select_letters);
        mRlEmpty = (RelativeLayout) $(R.id.rl_empty_view);
        Button mBtnBottomAdd = (Button) $(R.id.btn_bottom_add);
        mRlNormal = (RelativeLayout) $(R.id.rl_normal);
        mRlMulti = (RelativeLayout) $(R.id.rl_multi);
        mTvSelectNum = (TextView) $(R.id.tv_select_num);
        mBtnConfirm = (Button) $(R.id.btn_bottom_confirm);

        mBtnBottomAdd.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnAddFriends.setOnClickListener(this);
        // Runs after the bottom bars are looked up, since setType toggles their visibility; type 3
        // shows the bar with the counter and confirm button.
        setType(3);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCardName = bundle.getString("cardName");
            mCardId = bundle.getString("cardId");
            mBusinessId = bundle.getString("businessId");
        }
        // Arguments may be absent, leaving the card and business ids null; the user id is read
        // regardless so requestHttp can send it.
        mUserId = sp.getValue("sp_user_id");
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Created before the load request, so checkSelectNum and distributePermission always have
        // a list to work with.
        mSelectList = new ArrayList();
        mSBIndex.setOnTouchLetterChangeListenner(this);
        requestHttp();

    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.user_choose_owner);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        switch (what) {
            case LOAD_CONSTANT:
                String code = result.getCode();
                // This code is treated as an empty result, but it shows the fragment's own empty
                // layout instead of the loading view's empty message.
                if ("2011007".equals(code)) {
                    mLoadingView.setVisibility(View.GONE);
                    mRlEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                if ("0".equals(code)) {
                    // Code 0 carries the payload; its string form is parsed, and only a non-null,
                    // non-empty list reaches setData.
                    RetrieveUsersBean retrieveUsersBean = JSON.parseObject(result.getData().toString(), RetrieveUsersBean.class);
                    if (retrieveUsersBean == null || retrieveUsersBean.list.isEmpty()) {
                        mLoadingView.showEmptyView(getString(R.string.user_br_no_data), false);
                    } else {
                        setData(generateContact(retrieveUsersBean.list));
                    }
                } else {
                    // Any other code shows the server's message in the loading view.
                    mLoadingView.showEmptyView(result.getMsg(), false);
                }
                break;
            case REQUEST_PERMISSION_DISTRIBUTE:
                if ("0".equals(result.getCode())) {
                    // On failure only a toast appears, so the selection stays and confirm can be
                    // pressed again.
                    pushFragment(new RecycleSuccessFragment(), true);
                } else {
                    toast(result.getMsg());
                }
                break;
            case DELETE_CONSTANT:
                if ("0".equals(result.getCode())) {
                    deleteSuccess();
                } else {
                    ToastUtils.showToast(result.getMsg());
                }
                break;

            default:
                break;
        }

    }

    /**
     * The reply arrives in onSuccess under LOAD_CONSTANT.
     */
    public void requestHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", mBusinessId);
        map.put("cardId", mCardId);
        map.put("userId", mUserId);
        httpPost("router/api?method=cardAuth.getRetrieveUseres&version=1.0.0&w_appid=wh_iphone_1.0", map, LOAD_CONSTANT);
    }

    /**
     * Copies each server row into a ContactsBean, mapping the invitee id to friendId. That id is
     * later sent as the user in distributePermission and as the friend in deleteItem; the list is
     * sorted before it is returned.
     */
    private ArrayList<ContactsBean> generateContact(List<RetrieveUsersBean.ListBean> dataList) {
        ArrayList<ContactsBean> contactList = new ArrayList<>();
        ContactsBean contactsBean = null;
        for (RetrieveUsersBean.ListBean dataBean : dataList) {
            contactsBean = new ContactsBean();
            contactsBean.setFaceUrl(dataBean.faceUrl);
            contactsBean.setFirstPinyin(dataBean.firstPinyin);
            contactsBean.setFriendId(dataBean.inviteeId);
            contactsBean.setMobile(dataBean.inviteeMobile);
            contactsBean.setPersonName(dataBean.inviteeName);
            contactList.add(contactsBean);
        }
        sortContact(contactList);
        return contactList;
    }

    private void sortContact(ArrayList<ContactsBean> contactList) {
        Collections.sort(contactList, new Comparator<ContactsBean>() {
            @Override
            public int compare(ContactsBean lhs, ContactsBean rhs) {
                // The adapter's section letter first, then plain String order on firstPinyin.
                // Every row needs a non-null firstPinyin.
                int section = OwnerAdapter.getAlpha(lhs.getFirstPinyin())
                        .compareTo(OwnerAdapter.getAlpha(rhs.getFirstPinyin()));
                // For example, if getAlpha puts "wang" and "wu" in the same section, "wang" comes
                // first because 'a' sorts before 'u'; rows in different sections follow their
                // letter order.
                return section != 0 ? section : lhs.getFirstPinyin().compareTo(rhs.getFirstPinyin());
            }
        });
    }

    /**
     * Builds a new adapter on each call with the current mType and hides the loading view;
     * onTouchLetterChange ignores touches until this has run.
     */
    public void setData(ArrayList<ContactsBean> dataList) {
        mDataList = dataList;
        mAdapter = new OwnerAdapter(dataList, mActivity, mType);
        mAdapter.setIsSearch(false);
        mLvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mLoadingView.setVisibility(View.GONE);

    }

    private TextView mTvLetterView;
    /**
     * Shows the letter overlay while the index is dragged and hides it 500 ms after the last
     * letter change.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_LETTER:
                    String letter = (String) msg.obj;
                    mTvLetterView.setText(letter);
                    if (mTvLetterView.getVisibility() != View.VISIBLE) {
                        mTvLetterView.setVisibility(View.VISIBLE);
                    }
                    // Cancelling the pending hide before posting a new one keeps the overlay up
                    // during a drag. With letters A then B 200 ms apart, only one hide fires, 500
                    // ms after B.
                    mHandler.removeMessages(HIDE_LETTERS);
                    mHandler.sendEmptyMessageDelayed(HIDE_LETTERS, 500);
                    break;
                case HIDE_LETTERS:
                    mTvLetterView.setText("");
                    mTvLetterView.setVisibility(View.GONE);
                    break;
            }
            // Returning false lets the message also reach Handler.handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    /**
     * 字母滚动时触发
     *
     * @param touch
     * @param letter
     */
    @Override
    public void onTouchLetterChange(boolean touch, String letter) {
        // Touches before setData has created the adapter are ignored.
        if (mAdapter == null) {
            return;
        }
        // Jumps the list to the first row of the touched letter's section, then posts the letter
        // so the overlay updates through mHandler.
        int pos = mAdapter.getStartPositionOfSection(letter);
        mLvContent.setSelection(pos);
        Message msg = Message.obtain();
        msg.what = SCROLL_LETTER;
        msg.obj = letter;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // The bottom add button and the empty-view add button both open AddFriendsFragment;
        // confirm sends the withdraw request.
        if (v.getId() == R.id.btn_bottom_add) {
            AddFriendsFragment fragment = new AddFriendsFragment();
            pushFragment(fragment, true);
        } else if (v.getId() == R.id.btn_bottom_confirm) {
            onMultiConfirmClick(v);
        } else if (v.getId() == R.id.btn_add_friends) {
            AddFriendsFragment fragment = new AddFriendsFragment();
            pushFragment(fragment, true);
        }
    }

    /**
     * 多选情况下，点击“确定”的回调接口
     *
     * @param view
     */
    public void onMultiConfirmClick(View view) {
        // Sends whatever mSelectList held after the last item click; nothing is recounted here.
        distributePermission();
    }


    /**
     * 单选点击回调
     *
     * @param position
     * @param view
     * @param contactsBean
     */
    public void onRadioItemClickListener(int position, View view, ContactsBean contactsBean) {
    }


    /**
     * 设置选择类型并切换底部布局
     *
     * @param type
     */
    public void setType(int type) {
        // The bottom bars must already be looked up, which is why initView calls this after its
        // lookups.
        mType = type;
        if (mType == 1) {
            mRlNormal.setVisibility(View.VISIBLE);
            mRlMulti.setVisibility(View.GONE);
        } else if (mType == 2) {
            mRlNormal.setVisibility(View.GONE);
            mRlMulti.setVisibility(View.GONE);
        } else if (mType == 3) {
            mRlNormal.setVisibility(View.GONE);
            mRlMulti.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击后的操作
     *
     * @param dataBean
     */
    @Override
    public void itemClick(int position, View view, ContactsBean dataBean) {
        // In mode 3 each click recounts the selection; for example, three rows flagged selected
        // set the label count to 3 and enable confirm. Mode 1 does nothing here.
        if (mType == 3) {
            mTvSelectNum.setText(StringUtils.getResourceStr(mActivity, R.string.select_num, String.valueOf(checkSelectNum())));
        } else if (mType == 2) {
            onRadioItemClickListener(position, view, dataBean);
        }
    }

    /**
     * 检查数据源中被选中的项目
     *
     * @return
     */
    public int checkSelectNum() {
        // Cleared and refilled on every call, so mSelectList and the returned count agree;
        // mDataList must already be set by setData.
        mSelectList.clear();
        int selectNum = 0;

        for (ContactsBean item : mDataList) {
            if (item.isSelect()) {
                selectNum++;
                mSelectList.add(item);
            }
        }

        // Confirm is enabled only while at least one row is selected.
        if (mSelectList.size() == 0) {
            mBtnConfirm.setEnabled(false);
        } else {
            mBtnConfirm.setEnabled(true);
        }
        return selectNum;
    }


    @Override
    protected boolean isBackReturn() {
        // 是否拦截系统返回返回键.true--手动处理,false--系统处理
        return true;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // An open popup is dismissed instead of leaving the page; otherwise the fragment is
        // popped.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popFragment();
        }
    }

    private void showPopupWindow(View view, final int position, final ContactsBean listBean) {

        int[] location = new int[2];
        view.getLocationInWindow(location);
        final View contentView = View.inflate(mActivity, R.layout.view_contacts_delete, null);
        // The popup matches the pressed row's width, is 20 px shorter, and is placed at the row's
        // top-left window coordinates.
        popupWindow = new PopupWindow(contentView, view.getWidth(), view.getHeight() - 20);
        TextView mTvDelete = (TextView) contentView.findViewById(R.id.tv_btn_text);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This popup is passed along so deleteSuccess can dismiss it once the server
                // confirms.
                deleteItem(position, listBean, popupWindow);
            }
        });

        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * 删除某项
     *
     * @param position
     * @param dataBean
     */
    public void deleteItem(final int position, final ContactsBean dataBean, PopupWindow popupWindow) {
        // Position and popup are stored because onSuccess receives only the result and the request
        // code, so deleteSuccess must read them from fields.
        mPosition = position;
        mPopupWindow = popupWindow;
        // Nothing is sent unless the user confirms in the dialog, whose text includes the person's
        // name.
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.confirm_delete), StringUtils.getResourceStr(mActivity, R.string.confirm_delete_content, dataBean.getPersonName()), true, new DialogTools.ConfirmListener() {
            @Override
            public void setConfirmListener(Dialog dialog, View view, String etText) {
                dialog.dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put("friendId", dataBean.getFriendId());
                map.put("personName", dataBean.getPersonName());
                httpPost("router/api?method=cmPersonFriend.deleteFriends&version=1.0.0", map, DELETE_CONSTANT, true, null);
            }
        }, getString(R.string.confirm_delete_confirm), getString(R.string.confirm_delete_cancel));
    }

    /**
     * 当长按事件触发时，触发本方法
     *
     * @param position     当前选中数据项的索引
     * @param view         被长按的列表项视图
     * @param contactsBean 当前选择的数据项
     */
    @Override
    public void itemLongClick(int position, View view, ContactsBean contactsBean) {
        // Nothing happens unless isLongClick(true) was called.
        if (isLongClick) {
            showPopupWindow(view, position, contactsBean);
        }
    }


    /**
     * 删除成功的操作。
     */
    public void deleteSuccess() {
        // Uses the position saved by deleteItem. The stored popup is dismissed after the adapter
        // is refreshed, and the empty layout appears once the last row is gone.
        mDataList.remove(mPosition);
        mAdapter.updataAdapter(mDataList);
        mPopupWindow.dismiss();
        if (mDataList.size() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }


    private void distributePermission() {
        Map<String, Object> map = new HashMap<>();
        List<String> beUserIds = new ArrayList<>();
        // Each selected row contributes its friendId, which holds the server's invitee id, as a
        // user to withdraw from.
        for (ContactsBean contactsBean : mSelectList) {
            beUserIds.add(contactsBean.getFriendId());
        }
        map.put("beUserIds", beUserIds);
        map.put("businessId", mBusinessId);
        map.put("operationType", "WITHDRAW");
        // The card is sent as a one-element list of content ids.
        List<String> relaContentIds = new ArrayList<>();
        relaContentIds.add(mCardId);
        map.put("relaContentIds", relaContentIds);
        // taskType comes from the shared Common singleton rather than from this page's arguments.
        map.put("taskType", Common.getInstance().getOperationType());
        httpPost("router/api?method=unified.c2cAuth&version=1.0.0", map, REQUEST_PERMISSION_DISTRIBUTE, true, null);
    }
}
