/*
 * Shows one page of invite entries in a three-column grid, and each tap is posted as a
 * CheckPermissionButton event. The page's entries come from the "data" argument when it is page 1
 * with a non-empty list; otherwise they are fetched by page number with nine per page. The adapter
 * is built only once the RecyclerView's measured height is known: measureHeight registers a
 * pre-draw listener that calls setHeight, which creates the adapter with that height.
 * checkIsSelect collects the currently selected entries into selectList.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectDistributionRecycleAdapter;
import com.synelio.usercenter.bean.authoritydistribute.CheckPermissionButton;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分配权限选择未邀请好友 在初始化的时候 只要计算一次选择项的高度 然后将值赋给adapter
 */

public class SelectDistributionPermissionPagerContentFragment extends BaseFragment implements View.OnClickListener, SelectDistributionRecycleAdapter.OnItemClickListener {

    private RecyclerView mRvContent;

    private SelectDistributionRecycleAdapter mAdapter;
    /**
     * Set by setHeight so the pre-draw listener builds the adapter once per data set; setData
     * resets it to allow a rebuild.
     */
    private boolean isMeasured = false;

    private  StateLayout mStateLayout;

    /**
     * Must be set before checkIsSelect runs, since it is iterated without a null check.
     */
    private List<InviteInfoResponseBean.InviteDetailsBean> dataList;//列表数据

    /**
     * Nine entries per page fill three rows of the three-column grid.
     */
    private static final int SIZE = 9;

    private ArrayList<InviteInfoResponseBean.InviteDetailsBean> selectList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_distribution_pager_content_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateLayout = $(R.id.state_layout);
        mRvContent = $(R.id.rv_content);
        mRvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SelectDistributionPermissionPagerContentFragment) {
            mActivity.setTitle(R.string.select_distribute_permission_title);
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // selectList is created here and refilled by checkIsSelect.
        selectList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            int mPage = bundle.getInt("page");
            InviteInfoResponseBean mBeans = (InviteInfoResponseBean) bundle.getSerializable("data");
            // Page 2 is always fetched even when data is passed; page 1 is fetched only when its
            // passed list is missing or empty.
            if (mBeans == null || mBeans.getList() == null || mBeans.getList().size() == 0 || mPage != 1) {
                mStateLayout.showProgressView(true);
                Map<String, Object> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                list.add("10");
                map.put("sort", "update_time desc");
                map.put("page", mPage);
                map.put("size", SIZE);
                map.put("inviteeList", list);
                map.put("inviteeName", "");
                map.put("inviteeMobile", "");
                loadData("router/api?method=usercenter.user.getInviteInfos&version=1.0.0", map, 1);
            } else {
                dataList = mBeans.getList();
                measureHeight();
                // When a measurement and adapter already exist, the existing adapter is reattached
                // instead of being rebuilt.
                if (isMeasured && mAdapter != null) {
                    mRvContent.setAdapter(mAdapter);
                }
            }
        }
        // Returning null leaves the transition animation to the framework; the method is used only
        // as a load hook.
        return null;
    }


    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass mCommonClass, int what) {
                // The response code is not checked; data is parsed with fastjson straight into the
                // page bean.
                InviteInfoResponseBean mBeans = JSON.parseObject(mCommonClass.getData().toString(), InviteInfoResponseBean.class);
                setData(mBeans);
            }

            @Override
            public void onFailed(String error, int what) {
            }

            @Override
            public void onFinish(int what) {
                // Runs on success and failure, so the progress view always gives way to the
                // content view.
                mStateLayout.showContentView();
            }
        }, what);
    }


    public void setData(InviteInfoResponseBean mBeans) {
        if (mBeans != null && mBeans.getList() != null) {
            dataList = mBeans.getList();
            // Clearing both flags makes the next pre-draw pass build a new adapter for the new
            // list.
            isMeasured = false;
            mAdapter = null;
            measureHeight();
        }
    }

    /**
     * The height is read on a pre-draw pass, when the RecyclerView has its measured size, and
     * handed to the adapter to size the items. The listener removes itself once isMeasured is
     * set, and returning true lets drawing go on.
     */
    public void measureHeight() {
        ViewTreeObserver vto = mRvContent.getViewTreeObserver();
        vto.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // onPreDraw fires on every frame until the listener is removed, so the
                        // flag limits the setup to one run.
                        if (!isMeasured)
                            setHeight(mRvContent.getMeasuredHeight());
                        if (isMeasured)
                            mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }


    public void setHeight(int height) {
        // The flag is set even when the fragment is not added, so the listener removes itself
        // without creating an adapter.
        isMeasured = true;
        // isAdded keeps the adapter from being built with mActivity once the fragment has left its
        // activity.
        if (mAdapter == null && isAdded()) {
            mAdapter = new SelectDistributionRecycleAdapter(mActivity, dataList, height);
            mRvContent.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void ItemClickListener(int pos, View v, InviteInfoResponseBean.InviteDetailsBean mBean) {
        // Only the tapped bean is posted; this fragment does not change its selection state.
        EventBus.getDefault().post(new CheckPermissionButton("isSelect", mBean));
    }

    public boolean checkIsSelect() {
        // The list is rebuilt on each call, so it reflects only current selections; it returns
        // true when at least one entry is selected.
        selectList.clear();
        for (InviteInfoResponseBean.InviteDetailsBean inviteDetailsBean : dataList) {
            if (inviteDetailsBean.isSelect()) {
                selectList.add(inviteDetailsBean);
            }
        }
        if (selectList.size() != 0) {
            return true;
        }
        return false;
    }
}
