/*
 * Shows one page of receivable cards as a three-column grid and flips a card's selected flag when
 * its button is tapped. Page 1 uses the items passed in its arguments; any other page fetches its
 * own items with the query carried in the arguments. In both cases the adapter is built on the
 * first pre-draw pass, using the list's measured height, after ticking items whose ids are in the
 * shared selection set. Each toggle is reported through OnButtonClickedListener so the owning
 * fragment can recount selections through getDataList.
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
import com.synelio.usercenter.adapter.ReceiveAuthRvAdapter;
import com.synelio.usercenter.bean.ReceiveAuthBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReceiveAuthItemFragment extends BaseFragment implements ReceiveAuthRvAdapter.OnItemClickListener {
    //请求数据列表的请求码
    private static final int GET_CONFIG_BUSINESS_REQUEST_CODE = 69;
    // 接口调用成功的code,
    private static final String REQUEST_SUCCESS_CODE = "0";
    //获取授权列表的请求参数
    private static final int GET_CONFIG_BUSINESS_PAGESIZE = 27;
    /**
     * Created once in setHeight; later data loads do not replace it.
     */
    private ReceiveAuthRvAdapter mAdapter;
    private RecyclerView idReceiveAuthRv;
    private View rootView;
    private ArrayList<ReceiveAuthBean.ReceiveAuthItemBean> dataList;
    /**
     * Set by the first setHeight call; after that, pre-draw listeners only remove themselves.
     */
    private boolean isMeasured = false;
    private String businessId;
    private String beBusinessId;
    private ArrayList<String> tagList;
    private String cardName;
    /**
     * Ids picked on any page, read from the arguments and used only to restore ticks when the
     * adapter is built.
     */
    private HashSet<String> allSelectedIdSet;
    private Map<String, Object> reqParamMap;
    private OnButtonClickedListener mButtonClickedListener;

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        this.mButtonClickedListener = onButtonClickedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ucenter_receiveauth_rv_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        idReceiveAuthRv = (RecyclerView) $(R.id.idReceiveAuthRv);
        initData();
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void initData() {
        // Item spacing is converted from dp to pixels for the screen density; the grid has three
        // columns.
        idReceiveAuthRv.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 3)));
        idReceiveAuthRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataList = bundle.getParcelableArrayList("dataList");
            businessId = bundle.getString("businessId");
            beBusinessId = bundle.getString("beBusinessId");
            tagList = (ArrayList<String>) bundle.getSerializable("tagList");
            allSelectedIdSet = (HashSet<String>) bundle.getSerializable("allSelectedIdSet");
            cardName = bundle.getString("searchValue");
            // A missing page key reads as 0, which takes the request branch below.
            int page = bundle.getInt("page");
            // Only page 1 with passed items skips the request; the listener waits for layout so
            // the adapter can be given a real height.
            if (dataList != null && page == 1) {
                ViewTreeObserver viewTreeObserver = idReceiveAuthRv.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The first pass measures and builds the adapter, which sets isMeasured,
                        // so the second check removes the listener in that same pass; returning
                        // true lets the frame draw.
                        if (!isMeasured) {
                            setHeight(idReceiveAuthRv.getMeasuredHeight());
                        }
                        if (isMeasured) {
                            idReceiveAuthRv.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            } else {
                // Pages other than 1 send the same query with their own page number and a size of
                // 27.
                requestHttp(page, GET_CONFIG_BUSINESS_PAGESIZE, businessId, beBusinessId, tagList, cardName);
            }
        }
    }

    /**
     * 请求数据
     */
    public void requestHttp(int page, int size, String businessId, String beBusinessID, List<String> tagUkids, String cardName) {
        // The map is reused across requests and every key is overwritten, so nothing carries over.
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("page", page);
        reqParamMap.put("size", size);
        reqParamMap.put("userId", sp.getValue("sp_user_id"));
        reqParamMap.put("businessId", businessId);
        reqParamMap.put("beBusinessId", beBusinessID);
        // Tags are sent as given, so an empty list stays an empty list here.
        reqParamMap.put("tagUkids", tagUkids);
        reqParamMap.put("cardName", cardName);
        loadData("router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0", reqParamMap, GET_CONFIG_BUSINESS_REQUEST_CODE);
    }

    public void loadData(String url, Map<String, Object> map, int what) {
        // Requests go straight through NoHttpUtils, and failures are shown as a toast carrying the
        // error text.
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass data, int what) {
                // Only responses with code "0" and non-null data are used. Other responses are
                // ignored and leave the page without an adapter.
                if (data != null && data.getData() != null && what == GET_CONFIG_BUSINESS_REQUEST_CODE) {
                    if (REQUEST_SUCCESS_CODE.equals(data.getCode())) {
                        ReceiveAuthBean bean = JSON.parseObject(data.getData().toString(), ReceiveAuthBean.class);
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

    private void setData(ReceiveAuthBean bean) {
        // If isMeasured is already true, the new listener just removes itself and no adapter is
        // built with these items.
        dataList = bean.getList();
        ViewTreeObserver viewTreeObserver = idReceiveAuthRv.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    setHeight(idReceiveAuthRv.getMeasuredHeight());
                }
                if (isMeasured) {
                    idReceiveAuthRv.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    public void setHeight(int height) {
        isMeasured = true;
        // Saved ids only switch items on; an item already selected but missing from the set keeps
        // its flag.
        if (allSelectedIdSet != null && !allSelectedIdSet.isEmpty() && dataList != null) {
            for (ReceiveAuthBean.ReceiveAuthItemBean dataBean : dataList) {
                if (allSelectedIdSet.contains(dataBean.getCardId())) {
                    dataBean.setSelected(true);
                }
            }
        }
        // The adapter is built at most once and only while attached with data; the measured grid
        // height is handed to it.
        if (mAdapter == null && isAdded() && dataList != null) {
            mAdapter = new ReceiveAuthRvAdapter(dataList, height, mActivity);
            idReceiveAuthRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onTimeLabelClicked(View timeLabelView, int remainHours, int position) {
    }

    @Override
    public void onButtonClicked(int position) {
        // The flag is flipped before the listener runs because the owner reads it through
        // getDataList to rebuild its set.
        ReceiveAuthBean.ReceiveAuthItemBean dataBean = dataList.get(position);
        dataBean.setSelected(!dataBean.isSelected());
        if (mButtonClickedListener != null) {
            mButtonClickedListener.onButtonClicked();
        }
        // The whole grid is redrawn so the changed tick shows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle() {
        // The title changes only while this page is on top of the stack.
        if (peekFragment() instanceof ReceiveAuthItemFragment) {
            mActivity.setTitle(getString(R.string.ucenter_chosetting_title));
        }
    }

    public List<ReceiveAuthBean.ReceiveAuthItemBean> getDataList() {
        return dataList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The callback carries no position, so the receiver rescans every page to learn the new
     * selection.
     */
    public interface OnButtonClickedListener {
        void onButtonClicked();
    }
}
