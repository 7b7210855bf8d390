/*
 * Shows one page of carriage brands in a single-column RecyclerView and reports the tapped brand
 * back by event. Its arguments give the page number, search text, selected brand ukid and, for
 * page 1, the list already loaded by the parent; otherwise it fetches its page itself with request
 * code 69. Either way the adapter is built once, in setHeight, on the first pre-draw after the
 * list is known, using the RecyclerView's measured height, and the brand matching selBrandUkid is
 * marked selected. A tap posts a CarriageEvent with the brand and pops this fragment.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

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
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.ChooseCarriageAdapter;
import com.synelio.taskcenter.bean.ChooseCarriageBean;
import com.synelio.taskcenter.eventbus_event.CarriageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseCarriageItemFragment extends BaseFragment implements ChooseCarriageAdapter.OnItemClickListener {
    //页面中的items的recycle
    private RecyclerView idChooseCarriageRv;
    //recycle的adapter
    private ChooseCarriageAdapter mAdapter;
    //标志是否测量过
    private boolean isMeasured = false;
    //查询的快递的集合
    private ArrayList<ChooseCarriageBean.Carriage> carriageBeanList;
    private static final String REQUEST_SUCCESS_CODE = "0";
    private static final int CHOOSE_CARRIAGELIST_REQUEST_CODE = 69;
    /**
     * Same value as the parent's page size, so page n here covers the rows the parent counted as
     * page n.
     */
    private static final int CHOOSE_CARRIAGELIST_PAGESIZE = 10;
    private String searchText;
    //已选择的快递的ukid
    private String selBrandUkid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_center_choose_carriage_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here because it needs idChooseCarriageRv assigned.
        idChooseCarriageRv = $(R.id.idChooseCarriageRv);
        initData();
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ChooseCarriageItemFragment) {
            mActivity.setTitle(getString(R.string.warehouse_reg_choose_carriage_title));
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null gives this fragment no custom transition animation.
        return null;
    }

    public void initData() {
        // Reset first; a bundle without a searchText entry then sets it to null.
        searchText = "";
        idChooseCarriageRv.addItemDecoration(new SpaceItemDecoration(0, 0));
        idChooseCarriageRv.setLayoutManager(new GridLayoutManager(mActivity, 1));
        Bundle bundle = getArguments();
        if (bundle != null) {
            carriageBeanList = bundle.getParcelableArrayList("dataList");
            int page = bundle.getInt("page");
            searchText = bundle.getString("searchText");
            selBrandUkid = bundle.getString("selBrandUkid");
            // Page 1 with a handed-in list needs no request, and the adapter is built once the
            // RecyclerView has been measured. Any other page, or page 1 with no list, requests
            // that page from the server.
            if (carriageBeanList != null && page == 1) {
                ViewTreeObserver observer = idChooseCarriageRv.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!isMeasured) {
                            setHeight(idChooseCarriageRv.getMeasuredHeight());
                        }
                        // Removing the listener makes it run once; returning true lets the frame
                        // draw.
                        idChooseCarriageRv.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                requestHttp(page, searchText);
            }
        }
    }

    /**
     * The searchText parameter shadows the field, so the value passed in is what gets sent.
     */
    public void requestHttp(int page, String searchText) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", CHOOSE_CARRIAGELIST_PAGESIZE);
        map.put("searchValue", searchText);
        loadData("router/api?method=cmExpressBrandService.queryCmExpressBrands&version=1.0.0", map, CHOOSE_CARRIAGELIST_REQUEST_CODE);
    }

    /**
     * @param url  这是servicename,和method的值一起组成的
     * @param map  请求参数的mMap对象
     * @param what 请求的标识符，通过该值区别是哪个请求
     */
    public void loadData(String url, Map<String, Object> map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // Responses without data, with a code other than "0", or that parse to null are
                // dropped, and onFailed does nothing, so in those cases no adapter is set.
                if (commonClass != null && commonClass.getData() != null) {
                    switch (what) {
                        case CHOOSE_CARRIAGELIST_REQUEST_CODE:
                            if (REQUEST_SUCCESS_CODE.equals(commonClass.getCode())) {
                                ChooseCarriageBean bean = JSON.parseObject(commonClass.getData().toString(), ChooseCarriageBean.class);
                                if (bean != null) {
                                    setData(bean);
                                }
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailed(String msg, int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, what);
    }

    private void setData(ChooseCarriageBean bean) {
        // Replaces any list taken from the arguments with the fetched page before marking the
        // selection.
        carriageBeanList = bean.getList();
        // Marks each brand whose ukid equals selBrandUkid; brands without a ukid are skipped so
        // equals is never called on null.
        if (!StringUtils.isNullString(selBrandUkid) && carriageBeanList != null) {
            for (ChooseCarriageBean.Carriage data : carriageBeanList) {
                if (!StringUtils.isNullString(data.getBrandUkid())) {
                    if (data.getBrandUkid().equals(selBrandUkid)) {
                        data.setSelected(true);
                    }
                }
            }
        }
        // Same one-shot pre-draw hook as in initData, so the adapter is created only after
        // measurement.
        ViewTreeObserver observer = idChooseCarriageRv.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    setHeight(idChooseCarriageRv.getMeasuredHeight());
                }
                idChooseCarriageRv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }


    /**
     * 锁定适配器高度
     *
     * @param height recycleView的高度
     */
    public void setHeight(int height) {
        // Set first so later pre-draw callbacks skip this method.
        isMeasured = true;
        // Repeats the selection marking because a page 1 list taken from the arguments never
        // passes through setData.
        if (!StringUtils.isNullString(selBrandUkid) && carriageBeanList != null) {
            for (ChooseCarriageBean.Carriage data : carriageBeanList) {
                if (!StringUtils.isNullString(data.getBrandUkid())) {
                    if (data.getBrandUkid().equals(selBrandUkid)) {
                        data.setSelected(true);
                    }
                }
            }
        }
        // The adapter is created at most once, only while the fragment is attached, and receives
        // the measured height; for example a RecyclerView measured at 800 pixels passes 800.
        if (mAdapter == null && isAdded() && carriageBeanList != null) {
            mAdapter = new ChooseCarriageAdapter(carriageBeanList, height, mActivity);
            idChooseCarriageRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void itemClickListener(int position, View view, ChooseCarriageBean.Carriage dataBean) {
        // The chosen brand is posted as a CarriageEvent before this page pops, so listeners
        // receive it as the picker closes.
        EventBus.getDefault().post(new CarriageEvent(dataBean));
        popFragment();
    }
}
