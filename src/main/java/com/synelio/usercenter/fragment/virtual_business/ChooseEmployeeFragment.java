/*
 * Lists the employees of a business unit fetched from the server. Each employee becomes a
 * ContactsBean, the rows are sorted for the letter index, and EmployeeAdapter shows them. A tap on
 * a row either grants the permission to that employee or opens that employee's revoke list,
 * depending on the "chooseType" argument. Touching the letter bar scrolls the list and shows a
 * floating letter that a Handler hides after 500 ms. When isLongClick is on, a long press opens a
 * delete popup that confirms before posting a delete request; deleteSuccess then relies on the
 * position and popup that deleteItem stored. All three requests report back through onSuccess,
 * keyed by request code.
 */
package com.synelio.usercenter.fragment.virtual_business;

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
import com.synelio.usercenter.adapter.EmployeeAdapter;
import com.synelio.usercenter.bean.virtual_business.EmployeeResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择员工列表，数据来自 virtualBusi.listRetrieveUser
 */
public class ChooseEmployeeFragment extends BaseTitleFragment implements SectionBar.OnTouchLetterChangeListenner, View.OnClickListener,
        EmployeeAdapter.OnItemClickListener, EmployeeAdapter.OnItemLongClickListener {


    /**
     * 筛选布局
     */
    private SectionBar mSBIndex;
    /**
     * Top add-friends button; like the bottom add button, it opens AddFriendsFragment.
     */
    private Button mBtnAddFriends;
    private TextView mTvLetterView, mTvSelectNum;
    /**
     * mRlEmpty appears for the "2011007" reply or when the last row is deleted; setType toggles
     * mRlNormal and mRlMulti.
     */
    private RelativeLayout mRlEmpty, mRlMulti, mRlNormal;
    private Button mBtnMultiConfirm;
    /**
     * 显示筛选结果
     */
    private ListView mLvContent;
    /**
     * 筛选结果适配器
     */
    protected EmployeeAdapter mAdapter;
    /**
     * 筛选数据
     */
    private ArrayList<ContactsBean> mDataList;

    /**
     * 弹出框
     */
    private PopupWindow popupWindow;

    /**
     * 常量
     */
    private final int SCROLL_LETTER = 1;
    /**
     * Posted with a delay after each letter change to hide the floating letter.
     */
    private final int HIDE_LETTERS = 2;
    /**
     * Request codes matched in onSuccess; they only need to differ from one another.
     */
    private final int LOAD_CONSTANT = 333333;
    private final int DELETE_CONSTANT = 4444444;
    private final int REQUEST_PERMISSION_DISTRIBUTE = 555555;

    /**
     * mType defaults to 2 and is handed to each new EmployeeAdapter; mPosition stays -1 until
     * deleteItem records a row.
     */
    private int mType = 2, mPosition = -1;
    /**
     * Set by deleteItem and dismissed in deleteSuccess. popupWindow is the most recent popup built
     * by showPopupWindow and is what the back key checks.
     */
    private PopupWindow mPopupWindow;
    /**
     * 选中的联系人
     */
    protected List<ContactsBean> mSelectList;

    /**
     * 是否可以长机删除
     */
    private boolean isLongClick;

    /**
     * All filled from arguments in loadDatas; mChooseType decides what a row tap does.
     */
    private String mBeBusinessUnitId, mBusinessId, mChooseType, mProcessUkid;

    public ChooseEmployeeFragment() {

    }

    /**
     * Long presses open the delete popup only after this is called with true; otherwise they do
     * nothing.
     */
    public void isLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    @Override
    public void initView(View view) {
        mLvContent = (ListView) $(R.id.lv_content);

        mSBIndex = (SectionBar) $(R.id.sb_index);
        mBtnAddFriends = (Button) $(R.id.btn_add_friends);

        mTvLetterView = (TextView) $(R.id.tv_select_letters);
        mRlEmpty = (RelativeLayout) $(R.id.rl_empty_view);

        Button mBtnBottomAdd = (Button) $(R.id.btn_bottom_add);
        mRlNormal = (RelativeLayout) $(R.id.rl_normal);
        mRlMulti = (RelativeLayout) $(R.id.rl_multi);
        mTvSelectNum = (TextView) $(R.id.tv_select_num);
        mBtnMultiConfirm = (Button) $(R.id.btn_bottom_confirm);

        mBtnBottomAdd.setOnClickListener(this);
        mBtnMultiConfirm.setOnClickListener(this);
        mBtnAddFriends.setOnClickListener(this);
        // Type 2 hides both the normal and the multi-select bottom bars.
        setType(2);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBeBusinessUnitId = bundle.getString("beBusinessUnitId");
            mBusinessId = bundle.getString("businessId");
            mProcessUkid = bundle.getString("processUkid");
            mChooseType = bundle.getString("chooseType");
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void requestDatas() {
        // Each call resets the selection list, attaches the letter-bar listener and posts the
        // employee request again.
        super.requestDatas();
        mSelectList = new ArrayList<>();
        mSBIndex.setOnTouchLetterChangeListenner(this);
        requestHttp();

    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.user_center_virtual_business_permission_choose_employee);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case LOAD_CONSTANT:
                String code = commonClass.getCode();
                // "2011007" swaps the loading view for the empty layout; "0" parses the employee
                // list; any other code shows the server message inside the loading view.
                if ("2011007".equals(code)) {
                    mLoadingView.setVisibility(View.GONE);
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else if ("0".equals(code)) {
                    // The data is parsed from its string form into EmployeeResponseBean rows.
                    ArrayList<EmployeeResponseBean> dataBean = (ArrayList<EmployeeResponseBean>) JSON.parseArray(commonClass.getData().toString(),
                            EmployeeResponseBean.class);
                    // A null or empty list shows the "no data" text in the loading view rather
                    // than mRlEmpty.
                    if (dataBean == null || dataBean.isEmpty()) {
                        mLoadingView.showEmptyView(getString(R.string.user_br_no_data), false);
                    } else {
                        setData(generateContact(dataBean));
                    }
                } else {
                    mLoadingView.showEmptyView(commonClass.getMsg(), false);
                }
                break;
            case DELETE_CONSTANT://删除联系人
                if ("0".equals(commonClass.getCode())) {
                    deleteSuccess();
                } else {
                    ToastUtils.showToast(commonClass.getMsg());
                }
                break;
            case REQUEST_PERMISSION_DISTRIBUTE://权限分配
                if ("0".equals(commonClass.getCode())) {
                    pushFragment(new DistributeResultFragment(), true);
                } else if ("200322".equals(commonClass.getCode())) {
                    DistributeDisturbFragment distributeDisturbFragment = new DistributeDisturbFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", commonClass.getMsg());
                    distributeDisturbFragment.setArguments(bundle);
                    pushFragment(distributeDisturbFragment, true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    /**
     * The "businessId" argument is sent under the key "businessUnitId"; the reply comes back under
     * LOAD_CONSTANT.
     */
    public void requestHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessUnitId", mBeBusinessUnitId);
        map.put("businessUnitId", mBusinessId);
        httpPost("router/api?method=virtualBusi.listRetrieveUser&version=1.0.0", map, LOAD_CONSTANT);
    }


    /**
     * 将数据加工成联系人的形式
     *
     * @param dataList 从服务器获取到的数据
     */
    private ArrayList<ContactsBean> generateContact(ArrayList<EmployeeResponseBean> dataList) {
        // Five fields are copied per employee. The inviteeId becomes friendId, which is later used
        // as beUserId for granting or revoking and as friendId for deletion.
        ArrayList<ContactsBean> contactList = new ArrayList<>();
        for (EmployeeResponseBean employeeResponseBean : dataList) {
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.setFaceUrl(employeeResponseBean.getFaceUrl());
            contactsBean.setFirstPinyin(employeeResponseBean.getFirstPinyin());
            contactsBean.setFriendId(employeeResponseBean.getInviteeId());
            contactsBean.setMobile(employeeResponseBean.getInviteeMobile());
            contactsBean.setPersonName(employeeResponseBean.getInviteeName());
            contactList.add(contactsBean);
        }
        sortContact(contactList);
        return contactList;
    }

    /**
     * 联系人排序
     *
     * @param contactList 未排序数据
     */
    private void sortContact(ArrayList<ContactsBean> contactList) {
        // Sorts by the adapter's section letter, then by String.compareTo on firstPinyin. Every
        // firstPinyin must be non-null. The sort keeps rows with the same section together for
        // the letter index.
        Collections.sort(contactList, new Comparator<ContactsBean>() {
            @Override
            public int compare(ContactsBean contactsBean1, ContactsBean contactsBean2) {
                int section = EmployeeAdapter.getAlpha(contactsBean1.getFirstPinyin())
                        .compareTo(EmployeeAdapter.getAlpha(contactsBean2.getFirstPinyin()));
                return section != 0 ? section : contactsBean1.getFirstPinyin().compareTo(contactsBean2.getFirstPinyin());
            }
        });
    }

    /**
     * 设置数据经过筛选之后的 普通模式、多选模式
     *
     * @param dataList 筛选过之后的数据
     */
    public void setData(ArrayList<ContactsBean> dataList) {

        // mDataList keeps the same list handed to the new adapter; checkSelectNum and
        // deleteSuccess read it, and deleteSuccess pushes it back to the adapter.
        mDataList = dataList;
        mAdapter = new EmployeeAdapter(dataList, mActivity, mType);
        mAdapter.setIsSearch(false);
        mLvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The list is shown only after the adapter and listeners are attached.
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 手指在字母上滑动后，降数据滚动到对应首字母
     */
    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        // Before the first load finishes, no adapter exists, so letter-bar touches are ignored.
        if (mAdapter == null) {
            return;
        }
        // The list jumps to the adapter's first row for the touched letter.
        int pos = mAdapter.getStartPositionOfSection(letter);
        mLvContent.setSelection(pos);
        // The letter is shown through the Handler so its hide timer can be restarted on each
        // change.
        Message msg = Message.obtain();
        msg.what = SCROLL_LETTER;
        msg.obj = letter;
        mHandler.sendMessage(msg);
    }

    /**
     * 根据点击的控件处理点击事件
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_bottom_add) {
            AddFriendsFragment fragment = new AddFriendsFragment();
            // Both add buttons open the same AddFriendsFragment.
            pushFragment(fragment, true);
        } else if (view.getId() == R.id.btn_bottom_confirm) {
            onMultiConfirmClick(view);
        } else if (view.getId() == R.id.btn_add_friends) {
            AddFriendsFragment fragment = new AddFriendsFragment();
            pushFragment(fragment, true);
        }
    }

    public void onMultiConfirmClick(View view) {

    }
    public void onRadioItemClickListener(int position, View view, ContactsBean contactsBean) {


    }

    /**
     * 设置列表模式： 普通模式、多选模式
     */
    public void setType(int type) {
        // 1 shows the normal bar, 2 hides both bars, 3 shows the multi-select bar. Other values
        // are stored but leave visibility unchanged.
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
     * 多选和普通模式下点击联系人列表的回掉
     *
     * @param position    该item所在的行数
     * @param view        整个item的View
     * @param contactsBean 点击的item的数据对象
     */
    @Override
    public void itemClick(int position, View view, ContactsBean contactsBean) {
        // A null or unrecognised chooseType makes a tap do nothing.
        if ("distribute".equals(mChooseType)) {
            distributePermission(contactsBean.getFriendId());
        } else if ("revoke".equals(mChooseType)) {
            DistributeRevokePermissionListFragment distributeRevokePermissionListFragment = new DistributeRevokePermissionListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("beBusinessUnitId", mBeBusinessUnitId);
            // The revoke list gets the tapped employee's friendId as beUserId, along with both
            // unit ids.
            bundle.putString("beUserId", contactsBean.getFriendId());
            bundle.putString("businessId", mBusinessId);
            distributeRevokePermissionListFragment.setArguments(bundle);
            pushFragment(distributeRevokePermissionListFragment, true);
        }

    }

    /**
     * 点击更新选中数量
     */
    public int checkSelectNum() {
        // Rebuilds mSelectList from each row's isSelect flag. For example, three ticked rows
        // return 3 and enable the confirm button, while none disables it. This reads mDataList, so
        // data must have been loaded first.
        mSelectList.clear();
        int num = 0;
        for (ContactsBean bean : mDataList) {

            if (bean.isSelect()) {
                num++;
                mSelectList.add(bean);
            }
        }
        if (mSelectList.size() == 0) {
            mBtnMultiConfirm.setEnabled(false);
        } else {
            mBtnMultiConfirm.setEnabled(true);
        }
        return num;
    }


    /**
     * 返回键监听，优先级：
     * 删除好友弹框 > 当前页面
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // After the base handling, an open delete popup is closed first; only when none is showing
        // is the fragment popped.
        super.onBackPressed();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popFragment();
        }
    }

    /**
     * 长机出现删除好友功能，该方法弹出
     */
    private void showPopupWindow(View view, final int position, final ContactsBean listBean) {
        // The popup is placed at the pressed row's top-left corner in window coordinates.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final View popupView = View.inflate(mActivity, R.layout.view_contacts_delete, null);
        // The popup is as wide as the row and 20 px shorter.
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight() - 20);
        TextView mTvDelete = (TextView) popupView.findViewById(R.id.tv_btn_text);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(position, listBean, popupWindow);
            }
        });
        // A touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }


    /**
     * 长机删除item的方法
     */
    public void deleteItem(final int position, final ContactsBean dataBean, PopupWindow popupWindow) {
        // Remembers which row and popup to clean up; the delete request is sent only when the
        // dialog's confirm button is pressed.
        mPosition = position;
        mPopupWindow = popupWindow;
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.confirm_delete), StringUtils.
                        getResourceStr(mActivity, R.string.confirm_delete_content, dataBean.getPersonName()), true,
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View v, String param) {
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<String, Object>();
                        // The delete request carries the row's friendId and name; its reply
                        // arrives under DELETE_CONSTANT.
                        map.put("friendId", dataBean.getFriendId());
                        map.put("personName", dataBean.getPersonName());
                        httpPost("router/api?method=cmPersonFriend.deleteFriends&version=1.0.0", map, DELETE_CONSTANT, true, null);
                    }
                }, getString(R.string.confirm_delete_confirm), getString(R.string.confirm_delete_cancel));
    }

    @Override
    public void itemLongClick(int position, View view, ContactsBean contactsBean) {
        // With isLongClick off, a long press is ignored.
        if (isLongClick) {
            showPopupWindow(view, position, contactsBean);
        }
    }

    public void deleteSuccess() {

        // Removes the row by the index stored in deleteItem, refreshes the adapter and closes that
        // popup. If the list is now empty, the empty layout is shown.
        mDataList.remove(mPosition);
        mAdapter.updataAdapter(mDataList);
        mPopupWindow.dismiss();
        if (mDataList.size() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * SCROLL_LETTER shows the letter and restarts the hide timer, so the letter disappears 500 ms
     * after the last change. For example, letters touched at 0 ms and 300 ms are hidden at 800 ms.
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
                    //重新计时隐藏字母提示
                    mHandler.removeMessages(HIDE_LETTERS);
                    mHandler.sendEmptyMessageDelayed(HIDE_LETTERS, 500);
                    break;
                case HIDE_LETTERS:
                    mTvLetterView.setText("");
                    mTvLetterView.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * Same b2bAuth "AWARD" body as ChooseDistributeTypeFragment, but beUserIds holds the tapped
     * employee's id instead of the signed-in user's.
     */
    private void distributePermission(String beUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessId", mBeBusinessUnitId);
        List<String> beUserIds = new ArrayList<>();
        beUserIds.add(beUserId);
        map.put("beUserIds", beUserIds);
        map.put("businessId", mBusinessId);
        map.put("checkScan", true);
        map.put("operationType", "AWARD");
        map.put("processId", mProcessUkid);
        map.put("taskType", Common.getInstance().getOperationType());
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", map, REQUEST_PERMISSION_DISTRIBUTE, true, null);
    }
}
