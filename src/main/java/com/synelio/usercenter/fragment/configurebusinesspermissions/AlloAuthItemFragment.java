/*
 * Shows one page of distributable cards in a three-column grid and toggles their selection. Its
 * arguments carry the list, the page number, both unit IDs, the search text, the tag IDs and the
 * shared selection set. Page 1 with a list draws it directly, and any other page fetches its own
 * data with the same filters. In both paths a pre-draw listener waits for the RecyclerView's
 * measured height, marks cards found in the selection set, then builds the adapter. A tap flips
 * one card's flag and calls the parent's listener, which rereads getDataList to rebuild the
 * selection.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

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
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.AlloAuthRvAdapter;
import com.synelio.usercenter.bean.AlloAuthBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 分配授权
 */
public class AlloAuthItemFragment extends BaseFragment implements AlloAuthRvAdapter.OnItemClickListener {

    private RecyclerView idAlloAuthRv;
    /**
     * Shared with the parent through getDataList; null until the arguments or the page request
     * supply it.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> dataList;
    private AlloAuthRvAdapter mAdapter;

    /**
     * "0" marks a usable reply; replies with other codes are dropped without a message.
     */
    private static final String REQUEST_SUCCESS_CODE = "0";
    private static final int GET_CONFIG_BUSINESS_PAGESIZE = 27;
    /**
     * The only request code that loadData's success callback acts on.
     */
    private static final int GET_CONFIG_BUSINESS_REQUEST_CODE = 69;
    private String businessId;
    private String searchText;
    private ArrayList<String> tagList;
    private String beBusinessId;
    private Map<String, Object> reqParamMap;
    private HashSet<String> allSelectedIdSet;
    /**
     * Set by the parent after each list reply; while null, taps only update this page.
     */
    private OnButtonClickedListener mButtonClickedListener;
    private View rootView;

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        mButtonClickedListener = onButtonClickedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ucenter_alloauth_rv_layout, container, false);
        return rootView;
    }

    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        idAlloAuthRv = (RecyclerView) $(R.id.idAlloAuthRv);
        initData();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void requestDatas() {

    }

    public void initData() {
        idAlloAuthRv.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 3)));
        // 3 columns, so the page size of 27 gives 9 rows.
        idAlloAuthRv.setLayoutManager(new GridLayoutManager(mActivity, 3));

        Bundle bundle = getArguments();
        if (bundle != null) {
            dataList = bundle.getParcelableArrayList("dataList");

            // 业务单元ID
            businessId = bundle.getString("businessId");
            // 被分配业务号ID
            beBusinessId = bundle.getString("beBusinessId");
            // 搜索关键字
            searchText = bundle.getString("searchValue");
            // 被使用的权限标签
            tagList = (ArrayList<String>) bundle.getSerializable("tagList");
            // 所有被选中按钮id的集合
            allSelectedIdSet = (HashSet<String>) bundle.getSerializable("allSelectedIdSet");

            // Example: page 1 with a list draws at once; page 2, or page 1 without "dataList",
            // requests that page with the parent's filters.
            if (dataList == null || bundle.getInt("page") != 1) {
                int startPage = bundle.getInt("page");
                requestHttp(startPage, GET_CONFIG_BUSINESS_PAGESIZE, businessId, beBusinessId, tagList, searchText);
            } else {
                ViewTreeObserver observer = idAlloAuthRv.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The first pass measures and sets isMeasured inside setHeight, so the
                        // second check removes the listener in that same pass.
                        if (!isMeasured) {
                            setHeight(idAlloAuthRv.getMeasuredHeight());
                        }
                        if (isMeasured) {
                            idAlloAuthRv.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });

            }
        }
    }

    /**
     * 获取可以分配的权限
     *
     * @param start
     * @param pageSize
     */
    public void requestHttp(int start, int pageSize, String businessId, String beBusinessId, List<String> tagList, String cardName) {
        // The map is reused, and tagUkids is sent even when empty, unlike the parent, which sends
        // null.
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("page", start);
        reqParamMap.put("size", pageSize);
        reqParamMap.put("userId", sp.getValue("sp_user_id"));
        reqParamMap.put("businessId", businessId);
        reqParamMap.put("beBusinessId", beBusinessId);
        reqParamMap.put("tagUkids", tagList);
        reqParamMap.put("cardName", cardName);
        loadData("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", reqParamMap, GET_CONFIG_BUSINESS_REQUEST_CODE);
    }

    /**
     * A failure shows its message; completion is not handled.
     */
    public void loadData(String url, Map<String, Object> map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                if (commonClass != null && commonClass.getData() != null && what == GET_CONFIG_BUSINESS_REQUEST_CODE) {
                    if (REQUEST_SUCCESS_CODE.equals(commonClass.getCode())) {
                        AlloAuthBean bean = JSON.parseObject(commonClass.getData().toString(), AlloAuthBean.class);
                        if (bean != null) {
                            setData(bean);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorInfo, int what) {
                ToastUtils.showToast(errorInfo);
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    private void setData(AlloAuthBean bean) {
        // Replaces the page's list and leaves building the grid to the next draw.
        this.dataList = bean.getList();
        ViewTreeObserver observer = idAlloAuthRv.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    setHeight(idAlloAuthRv.getMeasuredHeight());
                }
                if (isMeasured) {
                    idAlloAuthRv.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

    }

    /**
     * Shared by both pre-draw listeners and never reset, so setHeight runs at most once per page
     * instance.
     */
    private boolean isMeasured = false;

    /**
     * Passes the measured height to the adapter. Cards whose ID is in the shared set are marked
     * selected; flags are only set to true here, never cleared. The adapter is created once, and
     * only while the fragment is added and has a list.
     */
    public void setHeight(int height) {
        isMeasured = true;

        if (allSelectedIdSet != null && !allSelectedIdSet.isEmpty() && dataList != null) {
            for (AlloAuthBean.AuCardAuthBean dataBean : dataList) {
                if (allSelectedIdSet.contains(dataBean.getCardId())) {
                    dataBean.setSelected(true);
                }
            }
        }

        if (mAdapter == null && isAdded() && dataList != null) {
            mAdapter = new AlloAuthRvAdapter(dataList, height, mActivity);
            idAlloAuthRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }

    }

    @Override
    public void onButtonClicked(int position) {
        AlloAuthBean.AuCardAuthBean dataBean = dataList.get(position);
        // The flag flips before the parent callback because the parent's onButtonClicked reads
        // these flags.
        dataBean.setSelected(!dataBean.isSelected());
        if (mButtonClickedListener != null) {
            mButtonClickedListener.onButtonClicked();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeLabelClicked(View timeLabelView, int remainder, int position) {

    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof AlloAuthItemFragment) {
            mActivity.setTitle(getString(R.string.ucenter_chosetting_title));
        }
    }

    public List<AlloAuthBean.AuCardAuthBean> getDataList() {
        return dataList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
