/*
 * Shows the failure details of a permission distribution run, split into pages sized to fit the
 * pager's measured height. After the activity is created, a one-shot layout listener reads that
 * height and hands it to setHeight. setHeight stores it and, when the arguments carry a
 * "resultBean", posts a failure-detail request keyed by its processId and the "type" argument. A
 * successful, non-empty response reaches setData. setData flattens every user and their failures
 * into one row list, derives rows per page from mHeight and the row height, and creates one
 * details fragment per page.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.authoritydistribute.DistributeResultBean;
import com.synelio.usercenter.bean.authoritydistribute.QuaryDistributePermissionErrorInfo;
import com.synelio.usercenter.bean.response.DistributePermissionArrayBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *     desc   : 获取到错误信息的详情界面，分页显示。
 */

public class DistributePermissionErrorPagerFragment extends BaseFragment {
    private CustomViewPagerInternal mCustomPager;
    private CirclePageIndicator mCirclePager;
    private List<Fragment> mFragmentList;
    /**
     * Flat row list holding one header row per user name, each followed by one row per failure
     * entry of that user; the whole list is handed to every page fragment.
     */
    ArrayList<DistributePermissionArrayBean> arrayList = new ArrayList<>();
    //中间条目一个高度 ，单位dp
    private int itemHeight = 50;
    /**
     * Measured pixel height of the pager; it stays 0 until layout has run, and setData builds no
     * pages while it is 0.
     */
    private int mHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_distribute_error_pager, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCustomPager = $(R.id.custom_pager);
        mCirclePager = $(R.id.pager_indicator);
        mFragmentList = new ArrayList<>();

        // The height is only known after layout, so the request waits for it; removing the
        // listener on its first call keeps the request from being sent again on later layouts.
        mCustomPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCustomPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = mCustomPager.getMeasuredHeight();
                setHeight(measuredHeight);
            }
        });
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof DistributePermissionErrorPagerFragment) {
            mActivity.setTitle(R.string.select_distribute_permission_title);
        }
    }

    @Override
    public void requestDatas() {

    }

    /**
     * Stores the height and starts the load; without arguments or without a "resultBean" nothing
     * is requested and the pager stays empty.
     */
    public void setHeight(int height) {
        mHeight = height;
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("type");
            DistributeResultBean resultListBean = bundle.getParcelable("resultBean");
            if (resultListBean != null) {
                Map map = new HashMap<>();
                map.put("page", "1");
                map.put("size", "0");
                map.put("processId", resultListBean.getProcessId());
                map.put("type", type);
                loadData("router/api?method=cardAuth.getAuthFailDetail&version=1.0.0", map,
                        1);
            }
        }
    }

    //请求网络
    public void loadData(String api, Map map, int what) {
        // Only onSucceed acts; a failed request leaves the pager as it was.
        NoHttpUtils.httpPost(api, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                Object data = commonClass.getData();
                // Code "0" marks success; the data object is turned back into JSON text and parsed
                // with fastjson, and an empty list skips setData so no pages are built.
                if (data != null && "0".equals(commonClass.getCode())) {
                    QuaryDistributePermissionErrorInfo quaryDistributePermissionErrorInfoBean = JSON.parseObject
                            (commonClass.getData().toString(), QuaryDistributePermissionErrorInfo.class);
                    if (quaryDistributePermissionErrorInfoBean.getList() != null &&
                            quaryDistributePermissionErrorInfoBean.getList().size() != 0) {
                        setData(quaryDistributePermissionErrorInfoBean);
                    }
                }
            }

            @Override
            public void onFailed(String exception, int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, what);
    }

    public void setData(QuaryDistributePermissionErrorInfo quaryDistributePermissionErrorInfoBean) {
        // Both lists are cleared first, so a repeated call rebuilds the pages instead of appending
        // to them.
        mFragmentList.clear();
        arrayList.clear();
        if (quaryDistributePermissionErrorInfoBean != null) {
            List<QuaryDistributePermissionErrorInfo.ListBean> listBeen = quaryDistributePermissionErrorInfoBean.getList();
            if (mHeight != 0 && listBeen != null && listBeen.size() != 0) {
                for (QuaryDistributePermissionErrorInfo.ListBean listBean : listBeen) {
                    // A header row is made from the user name alone; the rows below pair each
                    // failure message with its authority name.
                    arrayList.add(new DistributePermissionArrayBean(listBean.getUserName()));
                    for (QuaryDistributePermissionErrorInfo.ListBean.FailDetailDTOSBean failDetailDTOSBean : listBean
                            .getFailDetailDTOS()) {
                        arrayList.add(new DistributePermissionArrayBean(failDetailDTOSBean.getDetailMsg(),
                                failDetailDTOSBean.getAuthName()));
                    }
                }
                // Converts the row height from dp to pixels in place; at density 3 the 50 dp row
                // becomes 150 px.
                itemHeight = ConvertUtils.dip2px(mActivity, itemHeight);
                int allCount = arrayList.size();
                // pageCount is allCount divided by sizePerPage, rounded up. With mHeight 600px and
                // 150px rows there are 4 rows per page, so 10 rows give allCount 10 and 3 pages.
                int sizePerPage = Math.max(1, mHeight / itemHeight);
                int pageCount;
                if (allCount % sizePerPage == 0) {
                    pageCount = allCount / sizePerPage;
                } else {
                    pageCount = allCount / sizePerPage + 1;
                }
                // Each page gets its index, the row height in pixels, the rows per page and the
                // full row list.
                for (int i = 0; i < pageCount; i++) {
                    DistributePermissionErrorDetailsFragment fragment = new DistributePermissionErrorDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", i);
                    bundle.putInt("height", itemHeight);
                    bundle.putInt("size", sizePerPage);
                    bundle.putParcelableArrayList("data", arrayList);
                    fragment.setArguments(bundle);
                    mFragmentList.add(fragment);
                }

                // The response can arrive after the fragment has been detached, and
                // getChildFragmentManager throws on a detached fragment.
                if (isAdded()) {
                    SelectPermissionPagerAdapter adapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                    mCustomPager.setAdapter(adapter);
                    // The indicator is bound after the adapter is set so it can read the page
                    // count.
                    mCirclePager.setViewPager(mCustomPager);
                    // Keeps up to five pages on each side of the current one alive.
                    mCustomPager.setOffscreenPageLimit(5);
                }
            }
        }
    }
}
