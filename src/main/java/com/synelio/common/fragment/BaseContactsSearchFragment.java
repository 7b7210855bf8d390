/*
 * Searches a contacts list that arrives in the fragment arguments and shows the matches in a
 * ListView, using the adapter from BaseContactsFragment. initView must run before onSearchKeyDown
 * so that mDataList and mType hold the passed list and list type. Each search rebuilds mResultList
 * and creates a new adapter. When setLongClick(true) has been called, a long press opens a popup
 * over the row; its button asks for confirmation and then posts a delete request. onSuccess, keyed
 * by DELETE_CONSTANT, removes that contact from both lists and then either refreshes the results
 * or shows the empty view.
 */
package com.synelio.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录搜索页：在 BaseContactsFragment.searchClick 传来的联系人中按姓名或手机号查找。
 * 点击结果回调 onRadioItemClick（多选列表切换选中），setLongClick(true) 后可长按删除好友。
 */
public class BaseContactsSearchFragment extends BaseSearchFragment {

    /**
     * Request code passed to httpPost for the delete call, so that onSuccess can tell its reply
     * apart from other responses.
     */
    private static final int DELETE_CONSTANT = 4444444;

    private View mRootView;
    private ListView mLvContent;
    private BaseContactsFragment.ContactsAdapter mAdapter;
    /**
     * Full list to search. It stays empty when the arguments carry no list, and then every search
     * shows the empty result.
     */
    private List<ContactsBean> mDataList = new ArrayList<>();
    /**
     * Matches of the latest search. The adapter is built on this same list, so removing an entry
     * here and then calling updataAdapter keeps the rows in step.
     */
    private List<ContactsBean> mResultList = new ArrayList<>();
    private int mType = Constant.CONTACTS_NORMAL;
    private boolean isLongClick;
    /**
     * Contact whose deletion is pending. onSuccess reads it back because the response callback
     * carries only the request code.
     */
    private ContactsBean mDeleteBean;
    private PopupWindow mPopupWindow;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.frags_contacts_search, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mLvContent = (ListView) findView(mRootView, R.id.lv_content);
        setSearchHint(getString(R.string.frags_contacts_search_hint));
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<ContactsBean> list = (List<ContactsBean>) bundle.getSerializable(BaseContactsFragment.KEY_CONTACTS_LIST);
            if (list != null) {
                mDataList = list;
            }
            // Defaults to CONTACTS_NORMAL when no type was passed. The type is handed to the
            // adapter and decides whether a tap reaches onRadioItemClick.
            mType = bundle.getInt(BaseContactsFragment.KEY_CONTACTS_TYPE, Constant.CONTACTS_NORMAL);
        }
    }

    /**
     * 是否启用长按删除
     */
    public void setLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // A null value becomes an empty key, and contains("") is true, so an empty or all-blank
        // search matches every contact. Example: the key "138" matches any contact whose name or
        // mobile contains "138" as a case-sensitive substring.
        String key = searchValue == null ? "" : searchValue.trim();
        mResultList = new ArrayList<>();
        for (ContactsBean bean : mDataList) {
            // A contact with a null name or null mobile is tested only on its other field.
            if ((bean.getPersonName() != null && bean.getPersonName().contains(key))
                    || (bean.getMobile() != null && bean.getMobile().contains(key))) {
                mResultList.add(bean);
            }
        }
        // No adapter is built for an empty result; only the empty message is shown.
        if (mResultList.isEmpty()) {
            showEmptyResult(getString(R.string.frags_contacts_search_empty), false);
            return;
        }
        mAdapter = new BaseContactsFragment.ContactsAdapter(mActivity, mResultList, mType);
        mAdapter.setIsSearch(true);
        mAdapter.setOnItemClickListener(new BaseContactsFragment.ContactsAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position, View v, ContactsBean bean) {
                // Taps are forwarded only for list types other than CONTACTS_MULTI.
                if (mType != Constant.CONTACTS_MULTI) {
                    onRadioItemClick(position, v, bean);
                }
            }

            @Override
            public void itemLongClick(int position, View v, ContactsBean bean) {
                // Long presses do nothing unless setLongClick(true) was called.
                if (isLongClick) {
                    showPopupWindow(v, bean);
                }
            }
        });
        mLvContent.setAdapter(mAdapter);
        showSearchResult();
    }

    /**
     * 点击搜索结果
     */
    public void onRadioItemClick(int position, View view, ContactsBean contactsBean) {
    }

    /**
     * Places a delete popup over the pressed row. Its width is the row width and its height is the
     * row height minus 20 px, with a floor of 1 so that a row shorter than 21 px still gives a
     * positive size. Example: a 120 px row gets a 100 px popup, anchored at the row's top-left
     * window position.
     */
    private void showPopupWindow(View view, final ContactsBean bean) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View contentView = View.inflate(mActivity, R.layout.view_contacts_delete, null);
        mPopupWindow = new PopupWindow(contentView, view.getWidth(), Math.max(view.getHeight() - 20, 1));
        contentView.findViewById(R.id.tv_btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(bean);
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }

    /**
     * The contact is stored before the prompt so that onSuccess knows which one to remove. The
     * request is sent only after the user confirms, and it carries friendId and personName.
     */
    private void deleteItem(final ContactsBean bean) {
        mDeleteBean = bean;
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.frags_delete_contacts_title),
                String.format(getString(R.string.frags_delete_contacts_content), bean.getPersonName()), true,
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String s) {
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("friendId", bean.getFriendId());
                        map.put("personName", bean.getPersonName());
                        httpPost(Constant.DELETE_CONTACTS, map, DELETE_CONSTANT, true, null);
                    }
                }, getString(R.string.frags_delete), getString(R.string.frags_cancel));
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == DELETE_CONSTANT) {
            // Code "0" means success. Any other code only shows the server message and leaves the
            // lists and the popup unchanged.
            if ("0".equals(commonClass.getCode())) {
                // The contact is removed from both the full list and the current results, so a
                // later search does not show it again.
                mDataList.remove(mDeleteBean);
                mResultList.remove(mDeleteBean);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // If the deleted contact was the last match, the empty view is shown instead of
                // refreshing the adapter.
                if (mResultList.isEmpty()) {
                    showEmptyResult(getString(R.string.frags_contacts_search_empty), false);
                } else if (mAdapter != null) {
                    mAdapter.updataAdapter(mResultList);
                }
            } else {
                ToastUtils.showToast(commonClass.getMsg());
            }
        }
    }
}
