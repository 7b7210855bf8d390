/*
 * Searches permission cards in one of two modes and shows the results in a list. If the arguments
 * carry a "checkList", each search posts cardAuth.listUserOwnerAuth, and the results become check
 * items whose flags stay in step with that shared selection list. Without it, each search posts
 * cardAuth.listAuthOutItems, and tapping a result opens ChooseOwnerFragment for that card. Both
 * requests go through httpPost and come back to onSuccess, where the request code picks the
 * branch. Leaving by back or cancel posts a CheckedAuthorityEvent with the selection list, so the
 * screen underneath can pick up the changes.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.PermissionDistributeRecycleAdapter;
import com.synelio.usercenter.bean.authoritydistribute.DistributePermissionResponseBean;
import com.synelio.usercenter.bean.authoritydistribute.RecyclePermissionResponseBean;
import com.synelio.usercenter.eventbus_event.CheckedAuthorityEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索权限的界面
 */

public class DistributeRecyclePermissionSearchFragment extends BaseSearchFragment {
    /**
     * 获取当前负责人可下放的权限
     */
    private static final int REQUEST_AUTHORITY_PERMISSION_INFO = 0;
    /**
     *获取当前员工的已授权卡片
     */
    private static final int REQUEST_AUTHORIZED_PERMISSION_INFO = 1;

    /**
     * initView looks up the list view inside this root, so it relies on getSearchContentView
     * having run first.
     */
    private View mRootView;
    /**
     * 权限列表
     */
    private ListView mListView;
    /**
     * 已经选中下放的权限列表
     */
    private List<DistributePermissionResponseBean.AuthorityViewsBean> mCheckAuthorityPermissionList;
    /**
     * 虚拟业务id
     */
    private String mBusinessId;
    /**
     * 权限列表的adapter
     */
    private PermissionDistributeRecycleAdapter mAdapter;
    /**
     * 查询的关键字
     */
    private String mCardName;
    /**
     * 标签的id列表
     */
    private List<String> mTagUkidList;
    /**
     * 可下放权限列表
     */
    private List<DistributePermissionResponseBean.AuthorityViewsBean> mAuthorityPermissionList;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_distribute_recycle_permission_list, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mListView = (ListView) findView(mRootView, R.id.lv_content);

        //需要页面保存历史数据
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.user_center_virtual_business_permission_search_hint));

        // Both values come only from the arguments. A missing "checkList" leaves the selection
        // null, and getPermissionList treats that as recycle mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            //已经选中的权限列表
            mCheckAuthorityPermissionList = (List<DistributePermissionResponseBean.AuthorityViewsBean>)
                    bundle.getSerializable("checkList");
            //虚拟业务id
            mBusinessId = bundle.getString("businessId");
        }
        //设置关键字
        mCardName = "";
        //初始化标签id列表
        mTagUkidList = new ArrayList<>();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Pops this screen, then posts the selection. In recycle mode that selection is null.
     */
    @Override
    protected void onBackPressed() {
        popFragment();
        EventBus.getDefault().post(new CheckedAuthorityEvent(mCheckAuthorityPermissionList));
    }

    @Override
    public void onSearchKeyDown(String s) {
        //关键字
        mCardName = s;
        // Every search, including one with an empty keyword, sends a fresh request, and its result
        // replaces what the list shows.
        getPermissionList();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int i) {
        switch (i) {
            case REQUEST_AUTHORITY_PERMISSION_INFO:
                //当前员工拥有的、可下放的同时保存权限
                DistributePermissionResponseBean distributePermissionResponseBean =
                        JSON.parseObject(commonClass.getData().toString(), DistributePermissionResponseBean.class);
                if (distributePermissionResponseBean != null) {
                    // The branch below calls size on this list, so the response must always carry
                    // a list, empty when nothing matches.
                    mAuthorityPermissionList = distributePermissionResponseBean.getAuthorityViews();
                    //展示请求结果
                    if (mAuthorityPermissionList.size() == 0) {
                        //设置空状态显示
                        showEmptyResult(null, false);
                        //不显示底部控件
                        showBottomActionBar(false);

                    } else {
                        // With results, the bottom bar is shown and enabled. With none, it is
                        // hidden, so its action only ever applies to a non-empty list.
                        showSearchResult();
                        //底部控件显示
                        showBottomActionBar(true);
                        setBottomBtEnable(true);

                        //处理已经选中的权限
                        if (mCheckAuthorityPermissionList.size() > 0) {
                            //重新设置check的状态
                            showCheckItem();
                        }
                        // Check flags are synced before the adapter is built, so rows first draw
                        // with the selection already applied. When the selection is empty, items
                        // keep the flags they were parsed with. Each search builds a new adapter
                        // in place of the old one.
                        mAdapter = new PermissionDistributeRecycleAdapter(mActivity, mAuthorityPermissionList, null);
                        mListView.setAdapter(mAdapter);

                        mAdapter.setOnItemClickListener(new PermissionDistributeRecycleAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                // The item's flag is read as it stands when the adapter calls back
                                // and is mirrored into the shared selection. A checked item is
                                // added; an unchecked one is removed, matched by the bean's
                                // equals.
                                if (mAuthorityPermissionList.get(i).isCheck()) {
                                    //将选中的权限加入已选列表
                                    mCheckAuthorityPermissionList.add(mAuthorityPermissionList.get(i));

                                } else {
                                    //将非选择的权限从已选列表中移除
                                    mCheckAuthorityPermissionList.remove(mAuthorityPermissionList.get(i));
                                }

                            }
                        });
                    }
                }
                break;
            case REQUEST_AUTHORIZED_PERMISSION_INFO:

                //员工的已授权权限列表
                RecyclePermissionResponseBean recyclePermissionResponseBean =
                        JSON.parseObject(commonClass.getData().toString(), RecyclePermissionResponseBean.class);
                // A null response becomes an empty list, which takes the empty-state branch below.
                final List<RecyclePermissionResponseBean.AuthorityViewsBean> authorizedPermissionList = recyclePermissionResponseBean == null
                        ? new ArrayList<RecyclePermissionResponseBean.AuthorityViewsBean>()
                        : recyclePermissionResponseBean.getAuthorityViews();

                if (authorizedPermissionList.size() == 0) {
                    //设置空状态显示
                    showEmptyResult(null, false);
                } else {
                    showSearchResult();

                    // Recycle results go in the adapter's third argument, with the distribute list
                    // left null, the reverse of the distribute branch.
                    mAdapter = new PermissionDistributeRecycleAdapter(mActivity, null, authorizedPermissionList);
                    mListView.setAdapter(mAdapter);

                    mAdapter.setOnItemClickListener(new PermissionDistributeRecycleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            //跳转到被回收人选择的界面
                            ChooseOwnerFragment mChooseOwnerFragment = new ChooseOwnerFragment();
                            // The card id is turned into text by appending an empty string. It is
                            // passed along with this screen's business id and the card name for
                            // ChooseOwnerFragment to read.
                            Bundle mBundle = new Bundle();

                            //卡片id
                            mBundle.putString("cardId", authorizedPermissionList.get(i).getCardId() + "");
                            mBundle.putString("businessId", mBusinessId);
                            mBundle.putString("cardName", authorizedPermissionList.get(i).getCardName());
                            mChooseOwnerFragment.setArguments(mBundle);
                            pushFragment(mChooseOwnerFragment, true);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCancelPress() {
        super.onCancelPress();

        // After the base cancel handling, the selection is posted the same way as on back, so
        // either exit hands the changes back.
        EventBus.getDefault().post(new CheckedAuthorityEvent(mCheckAuthorityPermissionList));
    }

    /**
     * 获取权限列表
     */
    private void getPermissionList() {

        // A non-null selection list marks distribute mode. Both branches send the same three
        // parameters and differ only in API method and request code.
        if (mCheckAuthorityPermissionList != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("businessUnitId", mBusinessId);
            params.put("cardName", mCardName);
            // mTagUkidList starts empty in initView and nothing here adds to it, so this tag
            // filter is always sent as an empty list.
            params.put("tagUkids", mTagUkidList);
            httpPost("router/api?method=cardAuth.listUserOwnerAuth&version=1.0.0", params, REQUEST_AUTHORITY_PERMISSION_INFO, false, null);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("businessUnitId", mBusinessId);
            params.put("cardName", mCardName);
            params.put("tagUkids", mTagUkidList);
            httpPost("router/api?method=cardAuth.listAuthOutItems&version=1.0.0", params, REQUEST_AUTHORIZED_PERMISSION_INFO, false, null);
        }
    }

    /**
     * 展示已选中的项的颜色状态
     */
    private void showCheckItem() {
        // Every item's flag is overwritten, so items dropped from the selection become unchecked.
        // For example, with selection {A} and results A and B, A ends up checked and B unchecked.
        // Membership uses contains, which compares by the bean's equals.
        for (DistributePermissionResponseBean.AuthorityViewsBean authorityPermissionBean : mAuthorityPermissionList) {
            //判断是否选择的项中包括当前项
            if (mCheckAuthorityPermissionList.contains(authorityPermissionBean)) {
                authorityPermissionBean.setCheck(true);

            } else {
                authorityPermissionBean.setCheck(false);
            }
        }
    }
}
