/*
 * Loads a contact list, sorts it by initial letter and shows it with a letter index bar.
 * requestDatas calls requestHttp, which queries the people invited by mBuid in invite mode and the
 * friend list otherwise; onSuccess converts the reply to ContactsBean rows, sorts them and passes
 * them to setData, which builds a new ContactsAdapter. Row events come back through
 * OnItemClickListener: in multi mode checkSelectNum recounts the selected rows, in radio mode
 * onRadioItemClickListener is called, and a long click with isLongClick set opens a delete popup
 * whose confirm sends the delete request. Subclasses set the mode and flags and override the
 * radio, confirm and search hooks.
 */
package com.synelio.common.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.inviteperson.InvitePersonBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.SectionBar;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通讯录基类：加载好友（或已邀请的人）并按首字母分组显示。
 * type 0 已邀请人员列表（按 mBuid 查询），1 普通列表（可长按删除），2 单选，3 多选。
 * 子类通过 onRadioItemClickListener / onMultiConfirmClick / searchClick(Bundle) 接收结果。
 */
public class BaseContactsFragment extends BaseTitleFragment implements SectionBar.OnTouchLetterChangeListenner,
        View.OnClickListener {

    /** 搜索页参数：联系人列表、列表类型 */
    public static final String KEY_CONTACTS_LIST = "key_contacts_list";
    /**
     * Bundle key for the list mode; it is paired with KEY_CONTACTS_LIST in searchClick.
     */
    public static final String KEY_CONTACTS_TYPE = "key_contacts_type";

    /**
     * Handler message that shows the touched letter in the overlay.
     */
    private static final int SCROLL_LETTER = 1;
    /**
     * Handler message that hides the overlay; it is sent with a delay after each SCROLL_LETTER.
     */
    private static final int HIDE_LETTERS = 2;

    /**
     * Request tags that route each reply in onSuccess and onFail, so they must stay distinct from
     * one another.
     */
    private static final int LOAD_CONSTANT = 333333;
    private static final int DELETE_CONSTANT = 4444444;
    private static final int INVITE_PERSON = 222222;

    private ListView mLvContent;
    private SectionBar mSBIndex;
    private TextView mTvLetterView;
    private RelativeLayout mRlEmpty;
    private RelativeLayout mRlNormal;
    private RelativeLayout mRlMulti;
    private TextView mTvSelectNum;
    private Button mBtnConfirm;

    /**
     * Null until the first setData call; onTouchLetterChange and deleteSuccess both check for
     * that.
     */
    protected ContactsAdapter mAdapter;
    /**
     * Rows last given to setData. checkSelectNum and deleteSuccess work on this list, and the
     * adapter holds the same list by reference.
     */
    private ArrayList<ContactsBean> mDataList = new ArrayList<>();
    /** 多选时被选中的联系人 */
    protected List<ContactsBean> mSelectList = new ArrayList<>();
    /** type 0 时查询的用户id */
    protected String mBuid;

    /**
     * The mode can be set before initView runs; initView then applies it to the views.
     */
    private int mType = Constant.CONTACTS_NORMAL;
    /**
     * Set through isLongClick; it decides whether a long press opens the delete popup.
     */
    private boolean isLongClick;
    /**
     * Row chosen for deletion, held while the confirm dialog and the request are pending; -1 means
     * none.
     */
    private int mPosition = -1;
    /**
     * Latest delete popup, closed by a back press or after a successful delete.
     */
    private PopupWindow mPopupWindow;

    /**
     * Bound to the creating thread's looper: SCROLL_LETTER shows the letter overlay and
     * HIDE_LETTERS hides it 500 ms later.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_LETTER:
                    mTvLetterView.setText((String) msg.obj);
                    mTvLetterView.setVisibility(View.VISIBLE);
                    // Removing the pending hide before sending it again keeps the overlay up
                    // during a fast slide along the bar until 500 ms after the last letter.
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
            // Returning false lets the Handler fall back to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    @Override
    public int getContentId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.frags_contacts_title);
    }

    @Override
    public void initView(View view) {
        mLvContent = (ListView) findView(view, R.id.lv_content);
        mSBIndex = (SectionBar) findView(view, R.id.sb_index);
        mTvLetterView = (TextView) findView(view, R.id.tv_select_letters);
        mRlEmpty = (RelativeLayout) findView(view, R.id.rl_empty_view);
        mRlNormal = (RelativeLayout) findView(view, R.id.rl_normal);
        mRlMulti = (RelativeLayout) findView(view, R.id.rl_multi);
        mTvSelectNum = (TextView) findView(view, R.id.tv_select_num);
        mBtnConfirm = (Button) findView(view, R.id.btn_bottom_confirm);
        findView(view, R.id.btn_bottom_add).setOnClickListener(this);
        findView(view, R.id.btn_add_friends).setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mSBIndex.setOnTouchLetterChangeListenner(this);
        // Applies any mode that was set before the views existed.
        setType(mType);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        requestHttp();
    }

    /**
     * 是否启用长按删除
     */
    public void isLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    /**
     * 设置列表类型并切换底部布局
     */
    public void setType(int type) {
        mType = type;
        // Before initView the views are null, so only mType is stored and initView applies it
        // later.
        if (mRlNormal == null) {
            return;
        }
        // Only normal mode shows the normal bottom bar and only multi mode shows the multi bar;
        // the other modes show neither.
        mRlNormal.setVisibility(mType == Constant.CONTACTS_NORMAL ? View.VISIBLE : View.GONE);
        mRlMulti.setVisibility(mType == Constant.CONTACTS_MULTI ? View.VISIBLE : View.GONE);
        if (mType == Constant.CONTACTS_MULTI) {
            // Refreshes the count and the confirm button for any rows already loaded.
            checkSelectNum();
        }
    }

    /**
     * 加载联系人：type 0 加载 mBuid 邀请的人员，其它加载好友
     */
    public void requestHttp() {
        // Invite mode sends mBuid, which a subclass sets before the request; a null value is sent
        // unchanged.
        if (mType == Constant.INVITE_CONTACTS_NORMAL) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", mBuid);
            httpPost(Constant.INVITE_PERSON, map, INVITE_PERSON);
        } else {
            Map<String, Object> map = new HashMap<>();
            httpPost(Constant.LOAD_CONSTACTS, map, LOAD_CONSTANT);
        }
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        switch (what) {
            case LOAD_CONSTANT:
            case INVITE_PERSON:
                // Code "2011007" is handled like an empty result: the loading view is hidden and
                // the empty layout is shown.
                if ("2011007".equals(result.getCode())) {
                    mLoadingView.setVisibility(View.GONE);
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else if ("0".equals(result.getCode())) {
                    // Invite replies are mapped field by field to ContactsBean, while friend
                    // replies are parsed directly.
                    ArrayList<ContactsBean> list = what == INVITE_PERSON ? generateContact(result) : parseContacts(result);
                    if (list.isEmpty()) {
                        mLoadingView.setVisibility(View.GONE);
                        mRlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRlEmpty.setVisibility(View.GONE);
                        sortContact(list);
                        // Sorting happens before setData because the adapter works out where each
                        // section starts from the list order.
                        setData(list);
                    }
                } else {
                    // Any other code shows the server message in the loading view.
                    mLoadingView.showEmptyView(result.getMsg(), false);
                }
                break;
            case DELETE_CONSTANT:
                if ("0".equals(result.getCode())) {
                    deleteSuccess();
                } else {
                    // A failed delete keeps both the row and the popup, and shows the server
                    // message.
                    ToastUtils.showToast(result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFail(String msg, int what) {
        // Only load failures show the retry view; a failed delete leaves the screen unchanged.
        if (what == LOAD_CONSTANT || what == INVITE_PERSON) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showNetworkView(false);
            mLoadingView.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry calls requestHttp directly rather than going through requestDatas.
                    mLoadingView.showProgressView(false);
                    requestHttp();
                }
            });
        }
    }

    /**
     * Null data or a null parse result gives an empty list, so the caller's isEmpty check needs no
     * null test.
     */
    private ArrayList<ContactsBean> parseContacts(CommonClass result) {
        ArrayList<ContactsBean> list = new ArrayList<>();
        if (result.getData() != null) {
            List<ContactsBean> data = JSON.parseArray(result.getData().toString(), ContactsBean.class);
            if (data != null) {
                list.addAll(data);
            }
        }
        return list;
    }

    /**
     * 被邀请人转成联系人
     */
    private ArrayList<ContactsBean> generateContact(CommonClass result) {
        ArrayList<ContactsBean> list = new ArrayList<>();
        if (result.getData() == null) {
            return list;
        }
        // Only the face, pinyin, invitee id, mobile and name are copied; the other ContactsBean
        // fields keep their defaults.
        List<InvitePersonBean> data = JSON.parseArray(result.getData().toString(), InvitePersonBean.class);
        if (data != null) {
            for (InvitePersonBean bean : data) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setFaceUrl(bean.getFaceUrl());
                contactsBean.setFirstPinyin(bean.getFirstPinyin());
                contactsBean.setFriendId(bean.getInviteeId());
                contactsBean.setMobile(bean.getInviteeMobile());
                contactsBean.setPersonName(bean.getInviteeName());
                list.add(contactsBean);
            }
        }
        return list;
    }

    private void sortContact(ArrayList<ContactsBean> list) {
        // Sorts by section letter first, then by the full pinyin. A null pinyin counts as "". "#"
        // is below "A" in String order, so for "wang", "li" and "" the order is "", "li", "wang".
        Collections.sort(list, new Comparator<ContactsBean>() {
            @Override
            public int compare(ContactsBean lhs, ContactsBean rhs) {
                String l = lhs.getFirstPinyin() == null ? "" : lhs.getFirstPinyin();
                String r = rhs.getFirstPinyin() == null ? "" : rhs.getFirstPinyin();
                int section = ContactsAdapter.getAlpha(l).compareTo(ContactsAdapter.getAlpha(r));
                // Within a letter, ties fall back to plain String order, which is case-sensitive:
                // "Li" sorts before "li".
                return section != 0 ? section : l.compareTo(r);
            }
        });
    }

    /**
     * 显示联系人
     */
    public void setData(ArrayList<ContactsBean> dataList) {
        // The same list object is held here and by the adapter, so later edits through mDataList
        // are visible to the adapter.
        mDataList = dataList;
        // A new adapter is built on each load, so its letter map always matches this list.
        mAdapter = new ContactsAdapter(mActivity, dataList, mType);
        mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position, View v, ContactsBean bean) {
                if (mType == Constant.CONTACTS_MULTI) {
                    // The adapter has already flipped the row's flag before this callback runs, so
                    // the recount sees the new state.
                    checkSelectNum();
                } else if (mType == Constant.CONTACTS_RADIO) {
                    onRadioItemClickListener(position, v, bean);
                }
            }

            @Override
            public void itemLongClick(int position, View v, ContactsBean bean) {
                // Long clicks are ignored unless a subclass has enabled isLongClick.
                if (isLongClick) {
                    showPopupWindow(v, position, bean);
                }
            }
        });
        mLvContent.setAdapter(mAdapter);
        mLoadingView.setVisibility(View.GONE);
        // When called from onSuccess, this runs only for a non-empty list.
        showSearch();
    }

    /**
     * 统计多选数量
     */
    public int checkSelectNum() {
        // Rebuilt from scratch from the row flags, so the list never holds stale or duplicate
        // entries.
        mSelectList.clear();
        for (ContactsBean bean : mDataList) {
            if (bean.isSelect()) {
                mSelectList.add(bean);
            }
        }
        // Confirm stays disabled at zero; for example, two flagged rows enable it and put 2 into
        // the count text.
        mBtnConfirm.setEnabled(!mSelectList.isEmpty());
        mTvSelectNum.setText(String.format(getString(R.string.frags_select_num), mSelectList.size()));
        return mSelectList.size();
    }

    @Override
    public void searchClick() {
        // Forwards to the Bundle variant with an empty bundle; that variant only fills the bundle,
        // so opening a search page is left to overrides.
        searchClick(new Bundle());
    }

    /**
     * 点击搜索：bundle 中带上当前的联系人和列表类型，子类在此基础上跳转到各自的搜索页
     */
    public void searchClick(Bundle bundle) {
        // mDataList is an ArrayList, so it can be stored with putSerializable; it goes in by
        // reference.
        bundle.putSerializable(KEY_CONTACTS_LIST, mDataList);
        bundle.putInt(KEY_CONTACTS_TYPE, mType);
    }

    /**
     * 单选点击回调
     */
    public void onRadioItemClickListener(int position, View view, ContactsBean contactsBean) {
    }

    /**
     * 多选时点击“确定”的回调
     */
    public void onMultiConfirmClick(View view) {
    }

    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        // Before the first load there is no adapter, so touches on the bar do nothing, not even
        // show the overlay.
        if (mAdapter == null) {
            return;
        }
        // A letter with no rows returns -1 and leaves the list where it is, but the overlay still
        // shows that letter.
        int pos = mAdapter.getStartPositionOfSection(letter);
        if (pos >= 0) {
            mLvContent.setSelection(pos);
        }
        Message msg = Message.obtain();
        msg.what = SCROLL_LETTER;
        msg.obj = letter;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both add buttons open the same QR code screen.
        if (id == R.id.btn_bottom_add || id == R.id.btn_add_friends) {
            pushFragment(new AddFriendsFragment(), true);
        } else if (id == R.id.btn_bottom_confirm) {
            onMultiConfirmClick(v);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // An open delete popup takes the first back press; only the next press pops the fragment.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            popFragment();
        }
    }

    private void showPopupWindow(View view, final int position, final ContactsBean bean) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View contentView = View.inflate(mActivity, R.layout.view_contacts_delete, null);
        // The popup matches the row's width and is 20 px shorter, with a minimum of 1: a 100 px
        // row gives 80, and a 15 px row gives 1.
        final PopupWindow popupWindow = new PopupWindow(contentView, view.getWidth(), Math.max(view.getHeight() - 20, 1));
        contentView.findViewById(R.id.tv_btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(position, bean, popupWindow);
            }
        });
        popupWindow.setOutsideTouchable(true);
        mPopupWindow = popupWindow;
        // Placed at the row's position in the window, so it covers the pressed row.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }

    /**
     * 确认后删除好友
     */
    public void deleteItem(int position, final ContactsBean bean, PopupWindow popupWindow) {
        // The position and popup are kept so that deleteSuccess can remove the row and close the
        // popup when the reply arrives.
        mPosition = position;
        mPopupWindow = popupWindow;
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.frags_delete_contacts_title),
                String.format(getString(R.string.frags_delete_contacts_content), bean.getPersonName()), true,
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String s) {
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("friendId", bean.getFriendId());
                        map.put("personName", bean.getPersonName());
                        // Sent with the DELETE_CONSTANT tag; the reply goes to onSuccess, where
                        // code "0" calls deleteSuccess.
                        httpPost(Constant.DELETE_CONTACTS, map, DELETE_CONSTANT, true, null);
                    }
                }, getString(R.string.frags_delete), getString(R.string.frags_cancel));
    }

    private void deleteSuccess() {
        // The position is checked against the current size, so an out-of-range value removes
        // nothing.
        if (mPosition >= 0 && mPosition < mDataList.size()) {
            mDataList.remove(mPosition);
        }
        mPosition = -1;
        if (mAdapter != null) {
            // updataAdapter recomputes the letter map, so section starts shift to account for the
            // removed row.
            mAdapter.updataAdapter(mDataList);
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        // Removing the last row shows the empty layout.
        if (mDataList.isEmpty()) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending letter messages so that none runs after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 通讯录列表适配器，按首字母分组；type 3 时点击切换选中状态
     */
    public static class ContactsAdapter extends BaseAdapter {
        private Context mContext;
        private List<ContactsBean> mDataList;
        /**
         * Maps each section letter to the index of its first row, which depends on the rows being
         * sorted by section.
         */
        private Map<String, Integer> mDataMap = new HashMap<>();
        private int mType;
        private boolean mIsSearch;
        private OnItemClickListener mListener;

        public ContactsAdapter(Context context, List<ContactsBean> list, int type) {
            mContext = context;
            mDataList = list;
            mType = type;
            initData();
        }

        private void initData() {
            mDataMap.clear();
            for (int i = 0; i < mDataList.size(); i++) {
                // Only the first occurrence is kept: sorted letters A, A, B give A→0 and B→2.
                String alpha = getAlpha(mDataList.get(i).getFirstPinyin());
                if (!mDataMap.containsKey(alpha)) {
                    mDataMap.put(alpha, i);
                }
            }
        }

        /**
         * Search mode hides every section header.
         */
        public void setIsSearch(boolean isSearch) {
            mIsSearch = isSearch;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        public int getStartPositionOfSection(String s) {
            Integer pos = mDataMap.get(s);
            return pos == null ? -1 : pos;
        }

        public void updataAdapter(List<ContactsBean> list) {
            mDataList = list;
            initData();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ContactsBean bean = mDataList.get(position);
            if (view == null) {
                view = View.inflate(mContext, R.layout.adapter_contacts_select, null);
            }
            view.findViewById(R.id.ll_head).setVisibility(View.GONE);
            ImageView select = (ImageView) view.findViewById(R.id.iv_img_select);
            select.setVisibility(mType == Constant.CONTACTS_MULTI ? View.VISIBLE : View.GONE);
            // Set from the bean on each bind, so recycled rows show the right tick.
            select.setSelected(bean.isSelect());
            ((TextView) view.findViewById(R.id.tv_contacts_name)).setText(bean.getPersonName());
            ((TextView) view.findViewById(R.id.tv_contacts_num)).setText(bean.getMobile());
            String letter = getAlpha(bean.getFirstPinyin());
            // Row 0 is compared against a space, which getAlpha never returns, so the first row
            // always shows its header outside search mode.
            String previous = position > 0 ? getAlpha(mDataList.get(position - 1).getFirstPinyin()) : " ";
            TextView index = (TextView) view.findViewById(R.id.tv_head_index);
            index.setText(letter);
            // A header shows only where the letter changes: letters A, A, B put headers on rows 0
            // and 2.
            index.setVisibility(mIsSearch || letter.equals(previous) ? View.GONE : View.VISIBLE);
            CircleImageView face = (CircleImageView) view.findViewById(R.id.civ_contacts);
            // A null or empty face URL shows the placeholder, set explicitly so a recycled row
            // drops the previous image.
            if (TextUtils.isEmpty(bean.getFaceUrl())) {
                face.setImageResource(R.drawable.frags_face_placeholder);
            } else {
                ImageloaderUtils.displayImg(bean.getFaceUrl(), face);
            }
            LinearLayout item = (LinearLayout) view.findViewById(R.id.ll_content);
            // Listeners are attached again on each bind, so the captured position and bean match
            // this row.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType == Constant.CONTACTS_MULTI) {
                        // The flag is stored on the bean, so selections survive scrolling and are
                        // read back by checkSelectNum.
                        bean.setSelect(!bean.isSelect());
                        notifyDataSetChanged();
                    }
                    if (mListener != null) {
                        mListener.itemClick(position, v, bean);
                    }
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.itemLongClick(position, v, bean);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            return view;
        }

        /**
         * 首字母（A-Z），其它为 "#"
         */
        private static String getAlpha(String pinyin) {
            // Null or blank input gives "#"; otherwise the first character after trimming decides
            // the section.
            if (pinyin == null || pinyin.trim().length() == 0) {
                return "#";
            }
            String c = pinyin.trim().substring(0, 1);
            // Only ASCII letters count: " wang" gives "W", while "9abc" or a Chinese character
            // gives "#".
            if (Pattern.compile("^[A-Za-z]$").matcher(c).matches()) {
                return c.toUpperCase();
            }
            return "#";
        }

        /**
         * Callbacks for row taps and long presses; itemClick runs after any multi-mode toggle has
         * been made.
         */
        public interface OnItemClickListener {
            void itemClick(int position, View v, ContactsBean bean);

            void itemLongClick(int position, View v, ContactsBean bean);
        }
    }
}
