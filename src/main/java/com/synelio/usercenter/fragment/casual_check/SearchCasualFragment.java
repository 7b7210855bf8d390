/*
 * Searches casual worker attendance records by name, loads them a page at a time and opens
 * CasualDetailsFragment when a row is tapped. onSearchKeyDown stores the text, resets page and
 * calls getData, and load-more calls getData again with the stored text. onSuccess replaces the
 * list on page 1 and appends on later pages, advancing page only when a full page arrives. getData
 * posts to bi.getData on the attendanceSignDetail data set with a name "like" filter, sorted by
 * shift and then by duration, both descending.
 */
package com.synelio.usercenter.fragment.casual_check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomLoadMoreView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.casual_check.CasualListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 */

public class SearchCasualFragment extends BaseSearchFragment {
    private RecyclerView mRecyclerView;
    private View mRootView;
    private static final int SEARCH_CASUAL = 1;
    private BaseQuickAdapter<CasualListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Next page to request; it is raised only after a full page, e.g. 45 results at size 20 load
     * 20 (page becomes 2), 20 (page becomes 3), then 5, which ends loading with page left at 3.
     */
    private int page = 1;
    /**
     * Page size, also the threshold for deciding whether more pages may exist.
     */
    private int size = 20;
    /**
     * Kept so that load-more repeats the same query as the last search.
     */
    private String searchText;


    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_search_casual, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSearchHint(getString(R.string.res_search_casual_hint));
        setSaveHis(true);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new BaseQuickAdapter<CasualListBean.ListBean, BaseViewHolder>(R.layout.item_group_casual_list) {

            @Override
            protected void convert(BaseViewHolder helper, CasualListBean.ListBean item) {
                if (item.getUrl() != null && !TextUtils.isEmpty(item.getUrl())) {
                    ImageloaderUtils.displayCircleImage(item.getUrl(), (ImageView) helper.getView(R.id.iv));
                } else {
                    ImageView iv = helper.getView(R.id.iv);
                    iv.setImageResource(R.drawable.picture_no);
                }

                if (item.getName() != null && !TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.tv_name, item.getName());
                } else {
                    helper.setText(R.id.tv_name, "");
                }

                // Duration is shown only when it is non-empty and not "0", e.g. "8" becomes duty
                // label + "8" + time suffix; otherwise the no-duty text is used.
                if (item.getAttendanceDuration() != null && (!TextUtils.isEmpty(item.getAttendanceDuration()) && !"0".equalsIgnoreCase(item.getAttendanceDuration()))) {
                    helper.setText(R.id.tv_phone, getString(R.string.res_casual_duty)
                            + item.getAttendanceDuration()
                            + getString(R.string.res_casual_time));
                } else {
                    helper.setText(R.id.tv_phone, getString(R.string.res_team_casual_no_duty));

                }
                // The shift label and colon always appear, with the value appended only when
                // present.
                if (item.getClasses() != null && !TextUtils.isEmpty(item.getClasses())) {
                    helper.setText(R.id.tv_check, getString(R.string.res_casual_classes) + ":" + item.getClasses());
                } else {
                    helper.setText(R.id.tv_check, getString(R.string.res_casual_classes) + ":");
                }

                if (item.getLaborCompany() != null && !TextUtils.isEmpty(item.getLaborCompany())) {
                    helper.setText(R.id.tv_company, item.getLaborCompany());
                } else {
                    helper.setText(R.id.tv_company, "");
                }
            }
        };

        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        // Load-more reuses searchText and the current page, which onSuccess has already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(searchText);
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole row bean is passed serialized, so the detail screen needs no extra
                // request.
                CasualListBean.ListBean listBean = (CasualListBean.ListBean) adapter.getData().get(position);
                CasualDetailsFragment casualDetailsFragment = new CasualDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("listBean", listBean);
                casualDetailsFragment.setArguments(bundle);
                pushFragment(casualDetailsFragment, true);
            }
        });
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchText = searchValue;
        // a new search starts again from the first page
        page = 1;
        getData(searchValue);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SEARCH_CASUAL:
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        CasualListBean casualListBean = JSONObject.parseObject(commonClass.getData().toString(), CasualListBean.class);
                        // The first page replaces the list; later pages append below.
                        if (page == 1) {
                            if (casualListBean.getList() != null && casualListBean.getList().size() != 0) {
                                showSearchResult();
                                adapter.setNewData(casualListBean.getList());
                                if (casualListBean.getList().size() < size) {
                                    // Passing true to loadMoreEnd hides the end footer when the
                                    // only page is already short.
                                    adapter.loadMoreEnd(true);
                                } else {
                                    page++;
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page clears old results and shows the no-result
                                // message.
                                adapter.setNewData(null);
                                adapter.loadMoreEnd();
                                showEmptyResult(getString(R.string.search_no_result), false);
                            }
                        } else {
                            // A later page with a null list ends loading; a short page ends
                            // loading after its rows are appended.
                            if (casualListBean.getList() != null) {

                                if (casualListBean.getList().size() < size) {
                                    adapter.loadMoreEnd();
                                } else {
                                    page++;
                                    adapter.loadMoreComplete();
                                }
                                adapter.addData(casualListBean.getList());
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                } else {
                    toast(commonClass.getMsg());
                    // On a failed later page the load-more is marked failed so it can be retried;
                    // a failed first page only shows the toast.
                    if (page != 1) {
                        adapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    public void getData(String searchValue) {
        Map<String, Object> map = new HashMap<>();
        List<Object> filtersList = new ArrayList<>();
        Map<String, Object> nameMap = new HashMap<>();
        // The typed text is the single value of a "like" filter on the name column.
        nameMap.put("column", "name");
        nameMap.put("type", "like");
        List<String> nameList = new ArrayList<>();
        nameList.add(searchValue);
        nameMap.put("values", nameList);
        filtersList.add(nameMap);
        // The data set name selects the attendance sign records that the filters and sort apply
        // to.
        map.put("dataSet", "attendanceSignDetail");

        Map<String, Object> classesMap = new HashMap<>();
        classesMap.put("column", "classes");
        classesMap.put("type", "in");
        List<String> classesList = new ArrayList<>();
        classesMap.put("values", classesList);
        if (classesList.size() > 0) {
            filtersList.add(classesMap);
        }

        Map<String, Object> warehouseMap = new HashMap<>();
        warehouseMap.put("column", "stockUkid");
        warehouseMap.put("type", "in");
        List<String> warehouseList = new ArrayList<>();
        warehouseMap.put("values", warehouseList);
        if (warehouseList.size() > 0) {
            filtersList.add(warehouseMap);
        }

        Map<String, Object> businessMap = new HashMap<>();
        businessMap.put("column", "businessUkid");
        businessMap.put("type", "in");
        List<String> businessList = new ArrayList<>();
        businessMap.put("values", businessList);
        if (businessList.size() > 0) {
            filtersList.add(businessMap);
        }

        Map<String, Object> groupbyMap = new HashMap<>();

        Map<String, Object> ordersMap = new HashMap<>();
        List<Map<String, Object>> orderslist = new ArrayList<>();
        // Sorting is by shift descending, then by attendance duration descending within a shift.
        ordersMap.put("column", "classes");
        ordersMap.put("type", "desc");
        orderslist.add(ordersMap);
        Map<String, Object> dutyMap = new HashMap<>();
        dutyMap.put("column", "attendanceDuration");
        dutyMap.put("type", "desc");
        orderslist.add(dutyMap);
        map.put("orders", orderslist);
        // Current page and size are sent with every request, so page must be set before getData is
        // called.
        map.put("page", page);
        map.put("size", size);
        map.put("sumList", "'demandNumber','signNumber'");
        // The selected columns cover both the list row fields and those the detail screen
        // displays.
        List<String> selectList = new ArrayList<>();
        selectList.add("name");
        selectList.add("sex");
        selectList.add("idCard");
        selectList.add("laborCompany");
        selectList.add("earliestPunchTime");
        selectList.add("lastestPunchTime");
        selectList.add("attendanceDuration");
        selectList.add("url");
        selectList.add("businessUkid");
        selectList.add("businessName");
        selectList.add("stockUkid");
        selectList.add("stockName");
        selectList.add("classes");
        selectList.add("demandNumber");
        selectList.add("signNumber");
        map.put("selects", selectList);
        map.put("filters", filtersList);

        // SEARCH_CASUAL tags the request so onSuccess routes the response to the paging logic.
        httpPost("router/api?method=bi.getData&version=1.0.0", map, SEARCH_CASUAL);
    }
}
