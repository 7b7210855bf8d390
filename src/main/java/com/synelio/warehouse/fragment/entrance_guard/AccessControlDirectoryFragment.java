/*
 * Lists the persons an access-control authority can be granted to or removed from, with a letter
 * index, multi-select and submission. initView reads the arguments and picks multi-select mode and
 * the bottom button; requestDatas then calls requestHttp, and onSuccess routes each reply by its
 * request id to setData, deleteSuccess or the next screen. Selections change through adapter item
 * clicks (checkSelectNum) or MsgUserIdname events, and both feed mSelectList. The confirm button
 * passes the chosen ids to a time-setting screen. The other button posts the operation right away
 * with the current time, and a long press can delete a friend through a popup and a dialog.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.inviteperson.InvitePersonBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SectionBar;
import com.synelio.common.fragment.AddFriendsFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessControlDirectoryFragment extends BaseTitleFragment implements SectionBar.OnTouchLetterChangeListenner, View.OnClickListener, ContactsDefaultDiectoryAdapter.OnItemClickListener, ContactsDefaultDiectoryAdapter.OnItemLongClickListener {

    private ListView mLvContent;
    private SectionBar mSBIndex;
    private TextView mTvLetterView;
    private Button mBtnMultioffivew;
    private Button mBtnMultiConfirm;
    protected ContactsDefaultDiectoryAdapter mAdapter;
    private Button mBtnAddFriends;
    /**
     * Message codes for mHandler: one shows the touched index letter, the other hides it again.
     */
    private final int SCROLL_LETTER = 1;
    private final int HIDE_LETTERS = 2;

    /**
     * Request ids passed to httpPost; onSuccess and onFail switch on them to tell which call
     * answered.
     */
    private final int LOAD_CONSTANT = 333333;
    private final int INVITE_PERSON = 222222;
    private static final int LOAD_CONSTANTVE = 45643013;

    private final int DELETE_CONSTANT = 4444444;
    private RelativeLayout mRlMulti;
    private RelativeLayout mRlEmpty;
    private TextView mTvSelectNum;


    /**
     * 0 loads invited persons, 2 sends item clicks to the radio handler, and 3 shows the
     * multi-select bar and counts selections; initView sets 3.
     */
    private int mType = 2;
    /**
     * Created in requestDatas, so it exists only after that call; later code filters it by
     * isSelect, because it can hold entries that are not selected.
     */
    protected List<ContactsVonBean> mSelectList;
    /**
     * Row index remembered by deleteItem and read by deleteSuccess when the delete reply arrives.
     */
    private int mPosition = -1;
    protected String mBuid = "";
    private String stockId;
    private String type;
    private String stckId;
    private String acsUkid;
    private String stockName;
    private String channelId;
    /**
     * Both stay null until the direct-submit button fills them with the current time, and they
     * keep that value for later submissions from this instance.
     */
    private String begin;
    private String end;
    private List<GetAccessDetailsBean> getAccessDetailsBean = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();

    /**
     * Set only by a successful operable-person-list reply; searchClick and onEventMainThread read
     * it. mDataList holds whatever list setData received last.
     */
    private ArrayList<ContactsVonBean> dataBean;
    private PopupWindow popupWindow;
    /**
     * Defaults to false, so the delete popup appears on long press only after isLongClick(true) is
     * called.
     */
    private boolean isLongClick;

    public void isLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    /**
     * Each letter cancels any pending hide and schedules a new one 500 ms later, so the overlay
     * stays up while the finger moves and disappears half a second after the last change.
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
                    mHandler.removeMessages(HIDE_LETTERS);
                    mHandler.sendEmptyMessageDelayed(HIDE_LETTERS, 500);
                    break;
                case HIDE_LETTERS:
                    mTvLetterView.setText("");
                    mTvLetterView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private PopupWindow mPopupWindow;
    private ArrayList<ContactsVonBean> mDataList;

    @Override
    public void initView(View view) {
        // The argument keys here must match the ones the opening screen puts in its Bundle; a
        // missing "type" would make show() throw.
        getAccessDetailsBean = (List<GetAccessDetailsBean>) getArguments().getSerializable("getAccessDetailsBean");
        mBuid = getArguments().getString("buId");
        type = getArguments().getString("type");
        acsUkid = getArguments().getString("acsUkid");
        stockId = getArguments().getString("stockId");
        channelId = getArguments().getString("channelId");
        stockName = getArguments().getString("stockName");
        mLvContent = $(R.id.lv_content);
        mSBIndex = $(R.id.sb_index);
        mBtnAddFriends = $(R.id.btn_add_friends);
        mTvLetterView = $(R.id.tv_select_letters);
        mRlEmpty = $(R.id.rl_empty_view);
        mRlMulti = $(R.id.rl_multi);
        mTvSelectNum = $(R.id.tv_select_num);
        mBtnMultiConfirm = $(R.id.btn_bottom_confirm);
        mBtnMultioffivew = $(R.id.btn_bottom_offivew);

        mBtnMultioffivew.setOnClickListener(this);
        mBtnMultiConfirm.setOnClickListener(this);
        mBtnAddFriends.setOnClickListener(this);

        // Must run after the views are looked up, because setType changes the visibility of
        // mRlMulti.
        setType(3);
        show(type);

    }

    private void show(String type) {
        // Type "1" shows the button that submits at once; any other value shows the button that
        // opens the time-setting screen.
        if (type.equals("1")) {
            mBtnMultioffivew.setVisibility(View.VISIBLE);
            mBtnMultiConfirm.setVisibility(View.GONE);
        } else {
            mBtnMultiConfirm.setVisibility(View.VISIBLE);
            mBtnMultioffivew.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_contacts_dece;
    }

    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        // dataBean is null here unless the operable-person list has loaded, so the search screen
        // receives whatever has arrived by now.
        bundle.putSerializable("dataBean", dataBean);
        bundle.putString("type", type);
        bundle.putString("acsUkid", acsUkid);
        bundle.putString("mBuid", mBuid);
        bundle.putString("stockId", stockId);
        bundle.putString("stockName", stockName);
        EmployeeSearchFragment deviceSearchFragment = new EmployeeSearchFragment();
        deviceSearchFragment.setArguments(bundle);
        pushFragment(deviceSearchFragment, true);

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Created before the request so that selection handling has a list to fill once data
        // arrives.
        mSelectList = new ArrayList<>();
        mSBIndex.setOnTouchLetterChangeListenner(this);

        requestHttp();
    }

    /**
     * Marks as selected every loaded person whose id is in the event's list, without clearing
     * earlier selections. It then puts all of dataBean into mSelectList and recounts. For example,
     * ids [a, c] against persons a, b, c select a and c, and the count becomes 2 plus any other
     * person already selected.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof MsgUserIdname) {
            if (((MsgUserIdname) object).getUserid().size() == 0) {
                mBtnMultiConfirm.setEnabled(false);
                mBtnMultioffivew.setEnabled(false);
            } else {
                mBtnMultiConfirm.setEnabled(true);
                mBtnMultioffivew.setEnabled(true);
            }
            if (mAdapter != null) {
                List<String> userId = ((MsgUserIdname) object).getUserid();
                for (int i = 0; i < userId.size(); i++) {
                    for (int o = 0; o < dataBean.size(); o++) {
                        if (userId.get(i).equals(dataBean.get(o).getPersonId())) {
                            dataBean.get(o).setSelect(true);
                        }
                    }
                }
                mSelectList.clear();
                mSelectList.addAll(dataBean);
            }

            mAdapter.notifyDataSetChanged();
            int selectedNum = 0;
            for (int o = 0; o < dataBean.size(); o++) {
                if (dataBean.get(o).isSelect()) {
                    selectedNum++;
                }
            }
            mTvSelectNum.setText(StringUtils.getResourceStr(mActivity, R.string.select_num, String.valueOf(selectedNum)));

        }
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        CharSequence text = null;
        // Reads the type straight from the arguments instead of using the field: "1" gives the
        // delete-staff title, anything else the add-staff title.
        type = getArguments().getString("type");
        if (type.equals("1")) {
            text = getString(R.string.res_warehouse_dlelte_staff);
        } else {
            text = getString(R.string.res_warehouse_add_staff);
        }
        return text;
    }

    @Override
    public void onSuccess(CommonClass data, int id) {
        try {
            switch (id) {
                case INVITE_PERSON:
                    if (null != data) {
                        if ("0".equals(data.getCode())) {
                            // An empty or unparseable-to-null result shows the no-invitee view;
                            // otherwise the invitees are turned into contact rows.
                            List<InvitePersonBean> dataBean = JSON.parseArray(data.getData().toString(), InvitePersonBean.class);
                            if (null == dataBean) {
                                mLoadingView.showEmptyView(getString(R.string.no_have_invited_person), false);
                            } else if (dataBean.size() == 0) {
                                mLoadingView.showEmptyView(getString(R.string.no_have_invited_person), false);
                            } else {
                                setData(generateContact((ArrayList<InvitePersonBean>) dataBean));
                            }
                        } else {
                            // The error view with a retry action appears only when the server sent
                            // a message; without one the loading view is left unchanged.
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                mLoadingView.showSystemView(data.getMsg(), false);
                                mLoadingView.setSystemListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestHttp();
                                    }
                                });
                            }
                        }
                    } else {
                        mLoadingView.showEmptyView(getString(R.string.no_have_invited_person), false);
                    }

                    break;
                case LOAD_CONSTANT:
                    String code = data.getCode();
                    // This code switches to the fragment's own empty layout instead of the loading
                    // view's empty state.
                    if ("2011007".equals(code)) {
                        mLoadingView.setVisibility(View.GONE);
                        mRlEmpty.setVisibility(View.VISIBLE);
                    } else if ("0".equals(code)) {
                        dataBean = (ArrayList<ContactsVonBean>) JSON.parseArray(data.getData().toString(), ContactsVonBean.class);
                        if (dataBean.size() == 0) {
                            showEmptyView();
                        } else {
                            setData(dataBean);
                        }

                    } else {
                        mLoadingView.showEmptyView(data.getMsg(), false);
                    }
                    break;
                case DELETE_CONSTANT:
                    if ("0".equals(data.getCode())) {
                        deleteSuccess();
                    } else {
                        ToastUtils.showToast(data.getMsg());
                    }
                    break;
                // On success the result screen is pushed with the business id and the operation
                // type, so it knows what was done.
                case LOAD_CONSTANTVE:
                    if ("0".equals(data.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mBuid", mBuid);
                        bundle.putString("type", type);
                        EntranceGuardOperationResultFragment operationResult = new EntranceGuardOperationResultFragment();
                        operationResult.setArguments(bundle);
                        pushFragment(operationResult, true);
                    } else {
                        toast("" + data.getMsg());
                    }
                    break;
            }
        } catch (
                Exception e
                )

        {
            // Any exception thrown while handling a reply is only logged, so the screen stays in
            // whatever state it had reached.
            LogUtils.showErrLog(e.toString());
        }

    }

    @Override
    protected void onFail(String message, int id) {
        // Only a failed invite-person request changes the UI; failures of the other requests are
        // ignored here.
        switch (id) {
            case INVITE_PERSON:
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showNetworkView(message, false);
                mLoadingView.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestHttp();
                    }
                });
                break;
        }
    }

    public void requestHttp() {
        // Mode 0 sends just the user id; any other mode wraps acsUkid and buId in a cmAcsAuthority
        // object next to the type.
        if (mType == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", mBuid);
            httpPost("router/api?method=userInfoService.getInvitePerson&version=1.0.0", map, INVITE_PERSON);
        } else {
            Map<String, Object> voewmap = new HashMap<>();
            voewmap.put("acsUkid", acsUkid);
            voewmap.put("buId", mBuid);
            Map<String, Object> map = new HashMap<>();
            map.put("cmAcsAuthority", voewmap);
            map.put("type", type);
            httpPost("router/api?method=cmAcsAuthorityService.getOperablePersonList&version=1.0.0", map, LOAD_CONSTANT);
        }
    }

    /**
     * Copies the invitee's id, mobile and name into the person fields, and the face URL and first
     * pinyin unchanged, so both sources can use the same adapter.
     */
    private ArrayList<ContactsVonBean> generateContact(ArrayList<InvitePersonBean> dataList) {
        ArrayList<ContactsVonBean> contactList = new ArrayList<>();
        ContactsVonBean contactsBean;
        for (InvitePersonBean dataBean : dataList) {
            contactsBean = new ContactsVonBean();
            contactsBean.setFaceUrl(dataBean.getFaceUrl());
            contactsBean.setFirstPinyin(dataBean.getFirstPinyin());
            contactsBean.setPersonId(dataBean.getInviteeId());
            contactsBean.setMobile(dataBean.getInviteeMobile());
            contactsBean.setPersonName(dataBean.getInviteeName());
            contactList.add(contactsBean);
        }
        return contactList;
    }

    /**
     * A new adapter is built on every call and registers this fragment for clicks and long clicks;
     * mDataList keeps the list that checkSelectNum and deleteSuccess work on.
     */
    public void setData(ArrayList<ContactsVonBean> dataList) {
        mDataList = dataList;
        showSearch();
        mAdapter = new ContactsDefaultDiectoryAdapter(dataList, mActivity, mType);
        mAdapter.setIsSearch(false);
        mLvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        if (mAdapter == null) {
            return;
        }
        // Jumps the list to the first row under the touched letter, then hands the letter to
        // mHandler to show the overlay.
        int pos = mAdapter.getStartPositionOfSection(letter);
        mLvContent.setSelection(pos);
        Message msg = Message.obtain();
        msg.what = SCROLL_LETTER;
        msg.obj = letter;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom_add) {
            return;
        }
        if (v.getId() == R.id.btn_bottom_confirm) {
            // mSelectList can contain unselected entries after an event, so the ids are rebuilt by
            // checking each entry's selected flag.
            userIds.clear();
            for (int i = 0; i < mSelectList.size(); i++) {
                if (mSelectList.get(i).isSelect()) {
                    userIds.add(mSelectList.get(i).getPersonId());
                }
            }
            onMultiConfirmClick(v);
        } else if (v.getId() == R.id.btn_add_friends) {
            AddFriendsFragment fragment = new AddFriendsFragment();
            pushFragment(fragment, true);
        } else if (v.getId() == R.id.btn_bottom_offivew) {
            Calendar calendar = Calendar.getInstance();

            // If neither time is set yet, both take the moment of the click, so start and end
            // match to the second.
            if (end == null) {//默认结束时间为当前时间
                calendar.setTime(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                end = sdf.format(calendar.getTime());
            }

            if (begin == null) {//默认开始时间为当前时间
                calendar.setTime(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                begin = sdf.format(calendar.getTime());
            }

            userIds.clear();
            for (int i = 0; i < mSelectList.size(); i++) {
                if (mSelectList.get(i).isSelect()) {
                    userIds.add(mSelectList.get(i).getPersonId());
                }
            }

            // The server expects the authority fields nested under cmAcsAuthority, with type and
            // the user id list beside them.
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> voewmap = new HashMap<>();
            map.put("acsUkid", acsUkid);
            map.put("buId", mBuid);
            map.put("channelId", channelId);
            map.put("startTime", begin);
            map.put("endTime", end);
            map.put("stockId", stockId);
            map.put("stockName", stockName);

            voewmap.put("cmAcsAuthority", map);
            voewmap.put("type", type);
            voewmap.put("userIds", userIds);

            httpPost("router/api?method=cmAcsAuthorityService.operationAuthority&version=1.0.0", voewmap, LOAD_CONSTANTVE, true, null);
        }
    }

    /**
     * Hands the authority context and the selected ids to SetInAndOutTimeFragment, which takes
     * over the rest of the submission.
     */
    public void onMultiConfirmClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("acsUkid", acsUkid);
        bundle.putString("buId", mBuid);
        bundle.putString("stockId", stockId);
        bundle.putString("stockName", stockName);
        bundle.putString("channelId", channelId);
        bundle.putString("type", type);
        bundle.putSerializable("userIds", (Serializable) userIds);

        SetInAndOutTimeFragment setInAndOutTimeFragment = new SetInAndOutTimeFragment();
        setInAndOutTimeFragment.setArguments(bundle);
        pushFragment(setInAndOutTimeFragment, true);
    }

    /**
     * Target of mode 2 item clicks; it does nothing.
     */
    public void onRadioItemClickListener(int position, View view, ContactsVonBean contactsBean) {
    }

    /**
     * Only mode 3 shows the multi-select bar; 0, 1 and 2 hide it, and any other value leaves it as
     * it is.
     */
    public void setType(int type) {
        mType = type;
        if (mType == 1) {
            mRlMulti.setVisibility(View.GONE);
        } else if (mType == 2) {
            mRlMulti.setVisibility(View.GONE);
        } else if (mType == 3) {
            mRlMulti.setVisibility(View.VISIBLE);
        } else if (mType == 0) {
            mRlMulti.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClick(int position, View view, ContactsVonBean contactsBean) {
        // In mode 3 the selected count is recomputed on every tap; in mode 2 the tap goes to the
        // radio handler.
        if (mType == 3) {
            mTvSelectNum.setText(StringUtils.getResourceStr(mActivity, R.string.select_num, String.valueOf(checkSelectNum())));
        } else if (mType == 2) {
            onRadioItemClickListener(position, view, contactsBean);
        }
    }

    /**
     * Rebuilds mSelectList from mDataList with only the selected persons and enables both bottom
     * buttons only when at least one is selected. For example, 5 rows with 2 selected return 2 and
     * enable the buttons, while 0 selected disables them.
     */
    public int checkSelectNum() {
        mSelectList.clear();
        int sum = 0;
        for (ContactsVonBean contactsBean : mDataList) {
            if (contactsBean.isSelect()) {
                sum += 1;
                mSelectList.add(contactsBean);
            }
        }
        if (mSelectList.size() == 0) {
            mBtnMultiConfirm.setEnabled(false);
            mBtnMultioffivew.setEnabled(false);
        } else {
            mBtnMultioffivew.setEnabled(true);
            mBtnMultiConfirm.setEnabled(true);
        }
        return sum;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // After the base handling, an open delete popup is closed first, and only when none is
        // showing is the fragment popped.
        super.onBackPressed();
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            popFragment();
        }
    }

    /**
     * The popup is placed over the pressed row at its window position, as wide as the row and 20
     * px shorter; a touch outside it dismisses it.
     */
    private void showPopupWindow(View view, final int position, final ContactsVonBean listBean) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mActivity, R.layout.view_contacts_delete, null);
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight() - 20);
        TextView mTvDelete = (TextView) popupView.findViewById(R.id.tv_btn_text);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItem(position, listBean, popupWindow);
            }
        });
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    public void deleteItem(int position, final ContactsVonBean dataBean, PopupWindow popupWindow) {
        // Position and popup are stored in fields because the delete reply arrives later in
        // onSuccess, which has no reference to the row.
        mPosition = position;
        mPopupWindow = popupWindow;
        DialogTools.getInstance().showCustomDialogPrompt(mActivity,
                getString(R.string.confirm_delete),
                StringUtils.getResourceStr(mActivity, R.string.confirm_delete_content, dataBean.getPersonName()),
                true,
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View v, String data) {
                        // The request goes out only after the user confirms, sending the person's
                        // id and name to the delete-friend call.
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("friendId", dataBean.getPersonId());
                        map.put("personName", dataBean.getPersonName());
                        httpPost("router/api?method=cmPersonFriend.deleteFriends&version=1.0.0", map, DELETE_CONSTANT, true, null);

                    }
                },
                getString(R.string.confirm_delete_confirm),
                getString(R.string.confirm_delete_cancel));

    }

    @Override
    public void itemLongClick(int position, View view, ContactsVonBean contactsBean) {
        if (isLongClick) {
            showPopupWindow(view, position, contactsBean);
        }
    }

    /**
     * Removes the row stored by deleteItem, refreshes the adapter and closes the popup. When the
     * last row is removed the empty layout is shown; for example, deleting row 1 of 3 leaves 2
     * rows and the list stays visible.
     */
    public void deleteSuccess() {
        mDataList.remove(mPosition);
        mAdapter.updataAdapter(mDataList);
        mPopupWindow.dismiss();
        if (mDataList.size() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

}
