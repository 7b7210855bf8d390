/*
 * Shows a paged list of casual-worker attendance sign records for the businesses passed in the
 * fragment arguments, with a side drawer for filtering and a bottom button that exports a report.
 * requestDatas sends the first bi.getData query and also loads a map from business id to unit ids.
 * onSuccess routes every response by its request code. Drawer choices are first held in
 * getbusinessId, warehouseALLList, startTime and endTime, and are copied into businessList,
 * warehouseList and classesList only by completeClick. getCasualList, getForms and requestDatas
 * all build their filters from those three lists, and page carries paging state between load-more
 * calls.
 */
package com.synelio.usercenter.fragment.casual_check;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomLoadMoreView;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.casual_check.CasualChooseWarehouseBean;
import com.synelio.usercenter.bean.casual_check.CasualListBean;
import com.synelio.usercenter.eventbus_event.CheckedWarehouseEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/GroupCasualListFragment")
public class GroupCasualListFragment extends BaseTitleFragment {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment;
    /**
     * Drawer entries for the business section, one per id/name pair from the arguments. The first
     * pair starts out selected.
     */
    private List<FilterBean> companyName = new ArrayList<>();
    /**
     * Series shown in the drawer, in a fixed order: 0 is business, 1 is warehouse, 2 is start
     * time, 3 is end time, and 4 is the optional class list. Handlers here find sections by these
     * indexes, and slot 4 is always replaced in place rather than appended twice.
     */
    private List<SeriesBean> mFilterList = new ArrayList<>();
    /**
     * Request codes passed to httpPost and switched on in onSuccess. CASUAL_NUM is accepted there
     * but does nothing.
     */
    private static final int CASUAL_NUM = 1;
    private static final int CASUAL_LIST = 2;
    private static final int CLASSES_LIST = 3;
    private static final int EXPORT_CASUAL_FORMS = 4;
    private static final int ALL_LIST = 5;
    /**
     * Holds only rows that have a labor company. onSuccess filters out the rest before setNewData
     * or addData.
     */
    private BaseQuickAdapter<CasualListBean.ListBean,BaseViewHolder> adapter;
    /**
     * Next page to request. It is reset to 1 on pull-to-refresh and on drawer confirm, and
     * increased only when a response returns a full page of size rows.
     */
    private int page = 1;
    /**
     * Page size sent with each query. A response with fewer raw rows than this marks the last
     * page.
     */
    private int size = 20;
    /**
     * Business ids from the task argument. getUkidList sends them, and so does getClasses when no
     * business is chosen.
     */
    private List<String> mBusinessIdList = new ArrayList<>();
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> tasksBeanBuidNames = new ArrayList<>();
    /**
     * Time bounds in the form yyyy-MM-dd HH:mm. They stay empty until the drawer is first opened
     * or reset, and they reach the server only through getClasses.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Business id currently picked in the drawer, or empty for none. An empty value makes queries
     * fall back to the first business in tasksBeanBuidNames.
     */
    private  String getbusinessId = "";
    private TextView tv_num_need;
    private TextView tv_num_check;
    /**
     * Filters that are actually applied to the list and export queries. completeClick fills them
     * and resetClick clears them.
     */
    List<String> classesList = new ArrayList<>();
    List<String> warehouseList = new ArrayList<>();
    List<String> businessList = new ArrayList<>();
    List<String> exportList = new ArrayList<>();
    /**
     * Warehouses returned by the chooser, held until confirm. completeClick copies their ids into
     * warehouseList.
     */
    private List<CasualChooseWarehouseBean.ImAbstractObjectListBean> warehouseALLList = new ArrayList<>();
    /**
     * Ids of the warehouses already chosen. They are passed back to the chooser so it can show the
     * current picks.
     */
    private ArrayList<String> warehouseIdList = new ArrayList<>();
    private LinearLayout ll_empty;
    private int residue = 0;
    /**
     * Map from business id to a list of id strings, filled by the ALL_LIST response. The
     * arrow-click handler looks up the selected business here to build the chooser's argument.
     */
    LinkedHashMap<String, List<String>> jsonMap = new LinkedHashMap<>();
    @Override
    public int getContentId() {
        return R.layout.fragment_group_casual_list;
    }

    @Override
    public void initView(View view) {
        // The parcelable "data" task supplies both the id list and the id/name pairs. Later code
        // reads tasksBeanBuidNames.get(0) as the default business, so at least one pair is
        // expected.
        if (getArguments() != null) {
            CardDeskMessageStableCardBean.TasksBean tasksBean = getArguments().getParcelable("data");
            mBusinessIdList = (ArrayList) tasksBean.getBusinessIds();
            tasksBeanBuidNames = tasksBean.getTasksBeanBuidNames();
        }
        hideTheTitleBar();
        showTheTransTitleBar();
        showTransFilter();
        showTransSearch();
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.refesh_swipy_layout);
        tv_num_need = view.findViewById(R.id.tv_num_need);
        tv_num_check =  view.findViewById(R.id.tv_num_check);
        ll_empty = view.findViewById(R.id.ll_empty);
        // The single bottom button starts the export through getForms. The result arrives as
        // EXPORT_CASUAL_FORMS.
        mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int i) {
                getForms();
            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }

        },getString(R.string.res_team_temporary_goto_pc));
        mBaseBottomActionBar.getBtn(0).setEnabled(true);
        // Pull-to-refresh restarts at page 1. onSuccess sees page == 1 and replaces the adapter
        // data instead of appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GroupCasualListFragment.this.page = 1;
                getCasualList();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one attendance row. Each text field falls back to an empty string when null or
        // empty, so a recycled view never shows a previous row's value. A missing avatar URL shows
        // the picture_no drawable.
        adapter = new BaseQuickAdapter<CasualListBean.ListBean, BaseViewHolder>(R.layout.item_group_casual_list) {
            @Override
            protected void convert(BaseViewHolder helper, CasualListBean.ListBean item) {
                if (item.getUrl() != null && !TextUtils.isEmpty(item.getUrl())) {
                    ImageloaderUtils.displayCircleImage(item.getUrl(),(ImageView) helper.getView(R.id.iv));
                } else {
                    ImageView iv = helper.getView(R.id.iv);
                    iv.setImageResource(R.drawable.picture_no);
                }
                if (item.getName() != null && !TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.tv_name, item.getName());
                } else {
                    helper.setText(R.id.tv_name, "");
                }
                if (item.getAttendanceDuration() != null && !TextUtils.isEmpty(item.getAttendanceDuration())) {
                    helper.setText(R.id.tv_phone, item.getAttendanceDuration());
                } else {
                    helper.setText(R.id.tv_phone, "");
                }
                if (item.getClasses() != null && !TextUtils.isEmpty(item.getClasses())) {
                    // The classes line always keeps its label and colon, and the class name is
                    // appended only when present.
                    helper.setText(R.id.tv_check,getString(R.string.res_casual_classes)+":"+item.getClasses());

                } else {
                    helper.setText(R.id.tv_check,getString(R.string.res_casual_classes)+":");

                }
                if (item.getLaborCompany() != null && !TextUtils.isEmpty(item.getLaborCompany())) {
                    helper.setText(R.id.tv_company, item.getLaborCompany());
                } else {
                    helper.setText(R.id.tv_company, "");
                }
            }
        };
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more reuses getCasualList with the current page. onSuccess has already advanced
        // page after the previous full response.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCasualList();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Opens the detail screen with the tapped row's bean, passed serialized under "listBean".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CasualListBean.ListBean listBean = (CasualListBean.ListBean)adapter.getData().get(position);
                CasualDetailsFragment casualDetailsFragment = new CasualDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("listBean",listBean);
                casualDetailsFragment.setArguments(bundle);
                pushFragment(casualDetailsFragment, true);
            }
        });
        // Business section. It is single-select, and the entry whose id equals the first pair's id
        // starts selected.
        SeriesBean seriesBean0 = new SeriesBean();//事业部
        seriesBean0.setTitle(getString(R.string.res_casual_business));
        seriesBean0.setSingle(true);
        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : tasksBeanBuidNames) {
            if (tasksBeanBuidNames.get(0).getId().equals(taskBean.getId())) {
                companyName.add(new FilterBean(true, taskBean.getName(), taskBean.getId()));
            } else {
                companyName.add(new FilterBean(false, taskBean.getName(), taskBean.getId()));
            }
        }
        seriesBean0.setList(companyName);
        mFilterList.add(seriesBean0);
        // Warehouse row, type 2. Clicking its arrow opens CasualChooseWarehouseFragment, and its
        // subtitle is addressed as setSubTitle(2,0,...).
        SeriesBean seriesBean1 = new SeriesBean();//仓库
        seriesBean1.setType(2);
        List<FilterBean> list1 = new ArrayList<>();
        list1.add(new FilterBean(false, getString(R.string.res_casual_warehouse), 0));
        seriesBean1.setList(list1);
        mFilterList.add(seriesBean1);
        // Start and end time rows are both type 3. Their third constructor values 0 and 1 match
        // the setSubTitle(3,0,...) and setSubTitle(3,1,...) calls, and also the position checked
        // in the triangle handler.
        SeriesBean seriesBean2 = new SeriesBean();//开始时间
        seriesBean2.setType(3);
        List<FilterBean> list2 = new ArrayList<>();
        list2.add(new FilterBean(false, getString(R.string.res_casual_start_time), 0));
        seriesBean2.setList(list2);
        mFilterList.add(seriesBean2);
        SeriesBean seriesBean3 = new SeriesBean();//结束时间
        seriesBean3.setType(3);
        List<FilterBean> list3 = new ArrayList<>();
        list3.add(new FilterBean(false, getString(R.string.res_casual_end_time), 1));
        seriesBean3.setList(list3);
        mFilterList.add(seriesBean3);
        // The drawer is built from mFilterList. Later changes go through setSeriesList with the
        // same list object.
        deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);//添加侧滑栏
        // Listeners are attached only after deskDrawerSeriesFragment exists. Calling bindEvent
        // earlier would dereference a null field.
        bindEvent();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_team_temporary_check);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // The refresh spinner is stopped for every response code, including failures and non-list
        // requests.
        mSwipeRefreshLayout.setRefreshing(false);
        switch (what) {
            case CASUAL_LIST:
                // A code of "0" means success. Any other code shows the server message and, when
                // loading a later page, marks load-more as failed.
                if ("0".equalsIgnoreCase(result.getCode())) {
                    if (result.getData() != null) {
                        CasualListBean casualListBean = JSONObject.parseObject(result.getData().toString(), CasualListBean.class);
                        // Page 1 replaces the adapter data, and later pages append to it.
                        if (page == 1) {
                            // With no rows, the counters come from sumList (using "0" for missing
                            // values), the empty view is shown and the export bar is hidden.
                            if (casualListBean.getList() == null || casualListBean.getList().size() == 0) {
                                adapter.setNewData(null);
                                adapter.loadMoreEnd();
                                if (casualListBean.getSumList() != null) {
                                    if (casualListBean.getSumList().getDemandNumber() != null) {
                                        tv_num_need.setText(casualListBean.getSumList().getDemandNumber());
                                    } else {
                                        tv_num_need.setText("0");
                                    }
                                    if (casualListBean.getSumList().getSignNumber() != null) {
                                        tv_num_check.setText(casualListBean.getSumList().getSignNumber());
                                    } else {
                                        tv_num_check.setText("0");
                                    }
                                } else {
                                    tv_num_need.setText("0");
                                    tv_num_check.setText("0");
                                }
                                ll_empty.setVisibility(View.VISIBLE);
                                mBaseBottomActionBar.setVisibility(View.GONE);
                            } else {
                                // When rows exist, the empty view is hidden and the export bar is
                                // shown again, undoing an earlier empty result.
                                ll_empty.setVisibility(View.GONE);
                                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                                if (casualListBean.getSumList() != null) {
                                    tv_num_need.setText(casualListBean.getSumList().getDemandNumber());
                                    tv_num_check.setText(casualListBean.getSumList().getSignNumber());
                                } else {
                                    tv_num_need.setText("0");
                                    tv_num_check.setText("0");
                                }
                                // Keeps only rows whose laborCompany is non-null. Paging decisions
                                // still use the raw row count, not this filtered count.
                                List<CasualListBean.ListBean> list = new ArrayList<>();
                                for (int i = 0; i < casualListBean.getList().size(); i++) {
                                    if (casualListBean.getList().get(i).getLaborCompany() != null) {
                                        list.add(casualListBean.getList().get(i));
                                    }
                                }

                                // Example with size 20: 13 raw rows is fewer than 20, so this is
                                // the last page and load-more ends. 20 raw rows moves page to 2;
                                // if none of them has a labor company, the next page is requested
                                // right away so the list does not stay blank.
                                if (casualListBean.getList().size() < size) {
                                    if (list.size() > 0) {
                                        adapter.setNewData(list);
                                    }else {
                                        adapter.setNewData(null);
                                    }
                                    adapter.loadMoreEnd(true);
                                } else {
                                    page++;
                                    adapter.loadMoreComplete();//完成这次加载解锁
                                    if (list.size() > 0) {
                                        adapter.setNewData(list);
                                    }else {
                                        getCasualList();
                                    }
                                }
                            }
                        } else {
                            // For a later page, a null list ends load-more, and a page shorter
                            // than size appends what passed the filter and then ends.
                            if (casualListBean.getList() != null) {
                                List<CasualListBean.ListBean> list = new ArrayList<>();
                                for (int i = 0; i < casualListBean.getList().size(); i++) {
                                    if (casualListBean.getList().get(i).getLaborCompany() != null) {
                                        list.add(casualListBean.getList().get(i));
                                    }
                                }
                                if (casualListBean.getList().size() < size) {
                                    if (list.size() > 0) {
                                        adapter.addData(list);
                                    }
                                    adapter.loadMoreEnd();
                                } else {
                                    page++;
                                    adapter.loadMoreComplete();
                                    if (list.size() > 0) {
                                        adapter.addData(list);
                                    }else {
                                        getCasualList();
                                    }
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }else {
                        tv_num_need.setText("0");
                        tv_num_check.setText("0");
                    }
                }
                else {
                    toast(result.getMsg());
                    // A failure on the first page has no load-more state to reset, so only later
                    // pages call loadMoreFail.
                    if (page != 1) {
                        adapter.loadMoreFail();
                    }
                }
                break;
            case CASUAL_NUM:
                break;
            case CLASSES_LIST:
                if ("0".equalsIgnoreCase(result.getCode())) {
                    // The fastjson array is serialized and reparsed with org.json so each element
                    // can be read as a string. A parse error is swallowed and leaves the list as
                    // far as it was filled.
                    JSONArray arr = (JSONArray) result.getData();//拿到数组
                    String str = arr.toJSONString();//转化成字符串
                    ArrayList<String> list = new ArrayList<>();
                    try {
                        org.json.JSONArray array = new org.json.JSONArray(str);
                        for(int i=0;i<array.length();i++) {
                            String s = array.getString(i);//拿到每个元素
                            list.add(s);//把元素放到集合里面
                        }
                    } catch (Exception e) {
                    }
                    // Builds the class section for slot 4. With class names it is a titled
                    // multi-select section; with none it is an empty untitled section, which still
                    // takes slot 4 so the slot layout stays the same.
                    List<FilterBean> classesName = new ArrayList<>();
                    if (list.size() >0) {
                        SeriesBean seriesBean0 = new SeriesBean();//班次
                        seriesBean0.setTitle(getString(R.string.res_casual_classes));
                        seriesBean0.setCount(1);
                        seriesBean0.setSingle(false);
                        for (int i=0; i<list.size();i++) {
                            classesName.add(new FilterBean(false,list.get(i)));
                        }
                        seriesBean0.setList(classesName);
                        // When slot 4 already exists it is replaced, so mFilterList never grows
                        // past five entries.
                        if (mFilterList.size() >= 5) {
                            mFilterList.remove(4);
                            mFilterList.add(seriesBean0);
                        }else {
                            mFilterList.add(seriesBean0);
                        }
                        // Time subtitles and the warehouse count are set again after
                        // setSeriesList, as every path in this class that calls setSeriesList
                        // does.
                        deskDrawerSeriesFragment.setSeriesList(mFilterList);
                        deskDrawerSeriesFragment.setSubTitle(3,0,startTime);
                        deskDrawerSeriesFragment.setSubTitle(3,1,endTime);
                        if (warehouseALLList.size() > 0) {
                            // Warehouse subtitle: a prefix string, then the count of picked
                            // warehouses, then a unit string.
                            deskDrawerSeriesFragment.setSubTitle(2,0,getString(R.string.res_team_casual_checked)+ warehouseALLList.size()+getString(R.string.res_team_casual_warehouse_unit));
                        }
                    }else {
                        SeriesBean seriesBean0 = new SeriesBean();//班次
                        seriesBean0.setList(classesName);
                        if (mFilterList.size() >= 5) {
                            mFilterList.remove(4);
                            mFilterList.add(seriesBean0);
                        }else {
                            mFilterList.add(seriesBean0);
                        }
                        deskDrawerSeriesFragment.setSeriesList(mFilterList);
                        deskDrawerSeriesFragment.setSubTitle(3,0,startTime);
                        deskDrawerSeriesFragment.setSubTitle(3,1,endTime);
                        if (warehouseALLList.size() > 0) {
                            deskDrawerSeriesFragment.setSubTitle(2,0,getString(R.string.res_team_casual_checked)+ warehouseALLList.size()+getString(R.string.res_team_casual_warehouse_unit));
                        }
                    }
                }else {
                    toast(result.getMsg());
                }
                break;
            case EXPORT_CASUAL_FORMS:
                if ("0".equalsIgnoreCase(result.getCode())) {
                    // Export succeeded. The response array is reparsed as strings and its first
                    // element is used as the card id of the task opened next.
                    String str= ((JSONArray) result.getData()).toJSONString();//转化成字符串
                    ArrayList<String> list = new ArrayList<>();
                    try {
                        org.json.JSONArray array = new org.json.JSONArray(str);
                        for(int i=0;i<array.length();i++) {
                            String s = array.getString(i);//拿到每个元素
                            list.add(s);//把元素放到集合里面
                        }
                    } catch (Exception e) {
                    }
                    String url = list.get(0);
                    Bundle bundle = new Bundle();
                    CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                    // The owning business is the drawer's pending choice, or the task's first
                    // business when none is chosen, which is the same rule getForms uses for
                    // ownerId.
                    if (getbusinessId.isEmpty()) {
                        taskBean.setBelongBusiness(tasksBeanBuidNames.get(0).getId());
                    }else {
                        taskBean.setBelongBusiness(getbusinessId);
                    }
                    // The task type string and the card name identify this export to
                    // PcImportUnifyFragment, which receives the task serialized under
                    // "key_card_desk_task_details".
                    taskBean.setTaskType("TEMPORARY_WORK_ATTENDANCE");
                    taskBean.setCardUkid(url);
                    taskBean.setCardName(getString(R.string.res_team_temporary_goto_pc_out));
                    bundle.putSerializable("key_card_desk_task_details", taskBean);
                    PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                    pcImportUnifyFragment.setArguments(bundle);
                    pushFragment(pcImportUnifyFragment, true);
                } else {
                    toast(result.getMsg());
                }
                break;
            case ALL_LIST:
                if ("0".equalsIgnoreCase(result.getCode())) {
                   // Replaces jsonMap with the parsed map from business id to id strings.
                   // LinkedHashMap keeps the server's key order.
                   jsonMap = JSON.parseObject(result.getData().toString(), new com.alibaba.fastjson.TypeReference<LinkedHashMap<String, List<String>>>(){});

                } else {
                    toast(result.getMsg());
                }
            // The ALL_LIST case has no break and continues into default, which only breaks.
            default:
                break;
        }
    }
    @Override
    public void filterClick() {
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        if (startTime.isEmpty()) {
            initialTime();
        }
    }
    /**
     * Sets the range from midnight today to now and shows both values on the drawer's time rows.
     */
    public void initialTime() {
        Calendar calendar = Calendar.getInstance();
        // The pattern yields yyyy-MM-dd HH:mm, and the triangle handler's substring offsets depend
        // on this exact layout.
        SimpleDateFormat sdf= new SimpleDateFormat();// 格式化时间
        sdf.applyPattern("yyyy-MM-dd HH:mm");
        Date date = new Date();// 获取当前时间
        endTime = sdf.format(date); // 当期日期
        // The first 10 characters are the yyyy-MM-dd part. Appending " 00:00" gives the start of
        // the current day in the same 16-character form.
        startTime = sdf.format(date).substring(0,10)+" 00:00";
        deskDrawerSeriesFragment.setSubTitle(3,0,startTime);
        deskDrawerSeriesFragment.setSubTitle(3,1,endTime);
    }
    @Override
    public void searchClick() {
        SearchCasualFragment searchCasualFragment = new SearchCasualFragment();
        pushFragment(searchCasualFragment, true);
    }
    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("dataSet","attendanceSignDetail");
        List<Object> filtersList = new ArrayList<>();
        Map<String, Object> classesMap = new HashMap<>();
        classesMap.put("column","classes");
        classesMap.put("type","in");
        classesMap.put("values",classesList);
        // Class and warehouse filters use "in" and are added only when non-empty. An empty list
        // means no restriction on that column.
        if (classesList.size() > 0) {
            filtersList.add(classesMap);
        }
        Map<String, Object> warehouseMap = new HashMap<>();
        warehouseMap.put("column","stockUkid");
        warehouseMap.put("type","in");
        warehouseMap.put("values",warehouseList);
        if (warehouseList.size() > 0) {
            filtersList.add(warehouseMap);
        }
        Map<String, Object> businessMap = new HashMap<>();
        businessMap.put("column","businessUkid");
        businessMap.put("type","like");
        // Business is always filtered with "like". With no confirmed choice, the task's first
        // business id is used, so the query never spans all businesses.
        if (businessList.size() > 0) {
            businessMap.put("values",businessList);
            filtersList.add(businessMap);
        } else {
            List<String> list = new ArrayList<>();
            list.add(tasksBeanBuidNames.get(0).getId());
            businessMap.put("values",list);
            filtersList.add(businessMap);
        }
        Map<String, Object> filtersText = new HashMap<>();
        Map<String, Object> ordersMap = new HashMap<>();
        List<Map<String, Object>> orderslist = new ArrayList<>();
        // Rows are sorted by classes descending, then by attendanceDuration descending.
        ordersMap.put("column","classes");
        ordersMap.put("type","desc");
        orderslist.add(ordersMap);
        Map<String, Object> dutyMap = new HashMap<>();
        dutyMap.put("column","attendanceDuration");
        dutyMap.put("type","desc");
        orderslist.add(dutyMap);
        map.put("orders",orderslist);
        map.put("page",page);
        map.put("size",size);
        List<String> sums = new ArrayList<>();
        // sums asks for the totals read back as sumList.demandNumber and sumList.signNumber.
        // ifCount is sent as the string "true".
        sums.add("demandNumber");
        sums.add("signNumber");
        map.put("sums",sums);
        map.put("ifCount","true");
        List<String> selectList = new ArrayList<>();
        selectList.add("name");
        selectList.add("sex");
        selectList.add("idCard");
        selectList.add("laborCompany");
        selectList.add("earliestPunchTime");
        selectList.add("lastestPunchTime");
        selectList.add("attendanceDuration");
        selectList.add("url");//头像
        selectList.add("businessUkid");//BU
        selectList.add("businessName");//事业部名称
        selectList.add("stockUkid");//工作仓
        selectList.add("stockName");
        selectList.add("classes");//班次
        selectList.add("demandNumber");//需到人数
        selectList.add("signNumber");//已到人数
        map.put("selects",selectList);
        map.put("filters",filtersList);//list
        httpPost("router/api?method=bi.getData&version=1.0.0", map, CASUAL_LIST, false, "");
        // The ALL_LIST request is sent on the first load only. Refresh and load-more go through
        // getCasualList instead.
        getUkidList();
    }

    //查询列表
    public void getCasualList() {
        // Same query body as requestDatas, so a change to filters, orders or selects must be made
        // in both, and in getForms where it applies.
        Map<String, Object> map = new HashMap<>();
        map.put("dataSet","attendanceSignDetail");
        List<Object> filtersList = new ArrayList<>();
        Map<String, Object> classesMap = new HashMap<>();
        classesMap.put("column","classes");
        classesMap.put("type","in");
        classesMap.put("values",classesList);
        if (classesList.size() > 0) {
            filtersList.add(classesMap);
        }
        Map<String, Object> warehouseMap = new HashMap<>();
        warehouseMap.put("column","stockUkid");
        warehouseMap.put("type","in");
        warehouseMap.put("values",warehouseList);
        if (warehouseList.size() > 0) {
            filtersList.add(warehouseMap);
        }
        Map<String, Object> businessMap = new HashMap<>();
        businessMap.put("column","businessUkid");
        businessMap.put("type","like");
        if (businessList.size() > 0) {
            businessMap.put("values",businessList);
            filtersList.add(businessMap);
        } else {
            List<String> list = new ArrayList<>();
            list.add(tasksBeanBuidNames.get(0).getId());
            businessMap.put("values",list);
            filtersList.add(businessMap);
        }
        Map<String, Object> filtersText = new HashMap<>();
        Map<String, Object> ordersMap = new HashMap<>();
        List<Map<String, Object>> orderslist = new ArrayList<>();
        ordersMap.put("column","classes");
        ordersMap.put("type","desc");
        orderslist.add(ordersMap);
        Map<String, Object> dutyMap = new HashMap<>();
        dutyMap.put("column","attendanceDuration");
        dutyMap.put("type","desc");
        orderslist.add(dutyMap);
        map.put("orders",orderslist);
        map.put("page",page);
        map.put("size",size);
        List<String> sums = new ArrayList<>();
        sums.add("demandNumber");
        sums.add("signNumber");
        map.put("sums",sums);
        map.put("ifCount","true");
        List<String> selectList = new ArrayList<>();
        selectList.add("name");
        selectList.add("sex");
        selectList.add("idCard");
        selectList.add("laborCompany");
        selectList.add("earliestPunchTime");
        selectList.add("lastestPunchTime");
        selectList.add("attendanceDuration");
        selectList.add("url");//头像
        selectList.add("businessUkid");//BU
        selectList.add("businessName");//事业部名称
        selectList.add("stockUkid");//工作仓
        selectList.add("stockName");
        selectList.add("classes");//班次
        selectList.add("demandNumber");//需到人数
        selectList.add("signNumber");//已到人数
        map.put("selects",selectList);
        map.put("filters",filtersList);//list
        httpPost("router/api?method=bi.getData&version=1.0.0", map, CASUAL_LIST);
    }

    //获取班次列表
    public void getClasses() {
        Map<String, Object> map = new HashMap<>();
        // With no business chosen, class lookup covers all business ids from the task; otherwise
        // it covers only the chosen one.
        List<String> buIdsList = new ArrayList<>();
        if (getbusinessId.isEmpty()) {
            buIdsList.clear();
            buIdsList.addAll(mBusinessIdList);
        }else {
            buIdsList.clear();
            buIdsList.add(getbusinessId);
        }
        // Uses the pending warehouse picks from the chooser, not the confirmed warehouseList, so
        // the offered classes follow the current drawer state.
        if (!warehouseALLList.isEmpty()) {
            List<String> idList = new ArrayList<>();
            for (int i = 0; i < warehouseALLList.size(); i++) {
                idList.add(warehouseALLList.get(i).getAbstractObjectUkid());
            }
            map.put("stockIds",idList);
        }
        map.put("buIds",buIdsList);
        // Appends ":00" seconds, turning yyyy-MM-dd HH:mm into yyyy-MM-dd HH:mm:00 for both
        // bounds.
        map.put("endTime",endTime+":00");
        map.put("startTime",startTime+":00");
        httpPost("router/api?method=ddContractLaService.selectAllRecruitmentDemandPeriodByBuIds&version=1.0.0", map, CLASSES_LIST);
    }

    //获取url
    public void getForms() {
        // Export request. It uses the attendanceDetail data set with punch-card columns and no
        // load-more state, and it reuses the confirmed filters and the current page and size.
        Map<String, Object> map = new HashMap<>();
        map.put("dataSet","attendanceDetail");
        List<Object> filtersList = new ArrayList<>();
        Map<String, Object> classesMap = new HashMap<>();
        classesMap.put("column","classes");
        classesMap.put("type","in");
        classesMap.put("values",classesList);
        if (classesList.size() > 0) {
            filtersList.add(classesMap);
        }
        Map<String, Object> warehouseMap = new HashMap<>();
        warehouseMap.put("column","stockUkid");
        warehouseMap.put("type","in");
        warehouseMap.put("values",warehouseList);
        if (warehouseList.size() > 0) {
            filtersList.add(warehouseMap);
        }
        Map<String, Object> businessMap = new HashMap<>();
        businessMap.put("column","businessUkid");
        businessMap.put("type","like");
        if (businessList.size() > 0) {
            businessMap.put("values",businessList);
            filtersList.add(businessMap);
        }else {
            List<String> list = new ArrayList<>();
            list.add(tasksBeanBuidNames.get(0).getId());
            businessMap.put("values",list);
            filtersList.add(businessMap);
        }
        Map<String, Object> filtersText = new HashMap<>();
        Map<String, Object> ordersMap = new HashMap<>();
        List<Map<String, Object>> orderslist = new ArrayList<>();
        ordersMap.put("column","classes");
        ordersMap.put("type","desc");
        orderslist.add(ordersMap);
        Map<String, Object> dutyMap = new HashMap<>();
        dutyMap.put("column","attendanceDuration");
        dutyMap.put("type","desc");
        orderslist.add(dutyMap);
        map.put("orders",orderslist);
        map.put("page",page);
        map.put("size",size);
        List<String> sums = new ArrayList<>();
        sums.add("demandNumber");
        sums.add("signNumber");
        List<String> selectList = new ArrayList<>();
        selectList.add("name");
        selectList.add("sex");
        selectList.add("idCard");
        selectList.add("laborCompany");
        selectList.add("earliestPunchTime");//最早打卡
        selectList.add("lastestPunchTime");//最晚打卡
        selectList.add("attendanceDuration");//当值时长
        selectList.add("businessUkid");//BU
        selectList.add("businessName");//事业部名称
        selectList.add("stockUkid");//工作仓
        selectList.add("stockName");//仓库
        selectList.add("classes");//班次
        selectList.add("punchCardType");//打卡类型
        selectList.add("punchCardTime");//打卡时间
        selectList.add("punchCardNumber");//打卡次数
        map.put("selects",selectList);
        map.put("filters",filtersList);
        // ownerId follows the same fallback as the business filter: the pending choice, or else
        // the task's first business.
        if (getbusinessId.isEmpty()) {
            map.put("ownerId",tasksBeanBuidNames.get(0).getId());
        }else {
            map.put("ownerId",getbusinessId);
        }
        httpPost("router/api?method=attendanceReportService.exportAttendanceReport&version=1.0.0", map, EXPORT_CASUAL_FORMS, true, "");
    }
    /**
     * Receives the chooser's result. The new picks replace warehouseALLList, and warehouseIdList
     * is rebuilt so reopening the chooser shows them checked.
     */
    public void onEventMainThread(CheckedWarehouseEvent event) {
        warehouseALLList =  event.getCheckList();
        warehouseIdList = new ArrayList<>();
        if (warehouseALLList.size() > 0) {
            // The StringBuilder gathers warehouse names but is never read; only the id list is
            // used.
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<warehouseALLList.size(); i++) {
                sb.append(warehouseALLList.get(i).getName());
                warehouseIdList.add(warehouseALLList.get(i).getAbstractObjectUkid());
            }
        }
        // A change of warehouses empties class slot 4, because the classes offered depend on the
        // warehouses. Classes are filled again when a time is picked.
        SeriesBean seriesBean0 = new SeriesBean();//班次
        List<FilterBean> classesName = new ArrayList<>();
        seriesBean0.setList(classesName);
        if (mFilterList.size() >= 5) {
            mFilterList.remove(4);
            mFilterList.add(seriesBean0);
        } else {
            mFilterList.add(seriesBean0);
        }
        deskDrawerSeriesFragment.setSeriesList(mFilterList);
        deskDrawerSeriesFragment.setSubTitle(3,0,startTime);
        deskDrawerSeriesFragment.setSubTitle(3,1,endTime);
         // The subtitle shows the picked count, or the choose prompt when the chooser returned
         // nothing.
         if (warehouseALLList.size() > 0) {
            deskDrawerSeriesFragment.setSubTitle(2,0,getString(R.string.res_team_casual_checked)+ warehouseALLList.size()+getString(R.string.res_team_casual_warehouse_unit));
        } else {
             deskDrawerSeriesFragment.setSubTitle(2,0,getString(R.string.res_team_casual_chose));
         }
    }
    private void bindEvent() {
        // Choosing a business empties class slot 4, since classes were fetched for the previous
        // business. A time pick fills it again.
        deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
            @Override
            public void onDeskItemClick(View view, int position, String title, boolean isSelected) {
                if (getString(R.string.res_casual_business).equalsIgnoreCase(title)) {
                    SeriesBean seriesBean0 = new SeriesBean();//班次
                    List<FilterBean> classesName = new ArrayList<>();
                    seriesBean0.setList(classesName);
                    if (mFilterList.size() >= 5) {
                        mFilterList.remove(4);
                        mFilterList.add(seriesBean0);
                    } else {
                        mFilterList.add(seriesBean0);
                    }
                    deskDrawerSeriesFragment.setSeriesList(mFilterList);
                    deskDrawerSeriesFragment.setSubTitle(3,0,startTime);
                    deskDrawerSeriesFragment.setSubTitle(3,1,endTime);
                }
            }
        });

        deskDrawerSeriesFragment.setOnDeskDrawerTriangleClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerTriangleClickListener() {
            // Position 0 edits the start time, with the current end time as the picker's maximum;
            // any other position edits the end time, with the start time as its minimum. This
            // keeps start no later than end.
            @Override
            public void onDeskTriangleClick(TextView textView, int position) {
                if (position == 0) {
                    // Offsets follow the yyyy-MM-dd HH:mm layout: 0-4 is the year, 5-7 the month,
                    // 8-10 the day, 11-13 the hour, and 14 to the end the minute. This parsing
                    // needs startTime and endTime to be set already, which filterClick does.
                    int year = Integer.parseInt(endTime.substring(0,4));
                    int month = Integer.parseInt(endTime.substring(5,7));
                    int day = Integer.parseInt(endTime.substring(8,10));
                    int hour = Integer.parseInt(endTime.substring(11,13));
                    int minute = Integer.parseInt(endTime.substring(14));
                    int syear = Integer.parseInt(startTime.substring(0,4));
                    int smonth = Integer.parseInt(startTime.substring(5,7));
                    int sday = Integer.parseInt(startTime.substring(8,10));
                    int shour = Integer.parseInt(startTime.substring(11,13));
                    int sminute = Integer.parseInt(startTime.substring(14));
                    new DateAndTimePickerDialog.Builder(getContext()).setMaxYear(year).setMaxMonth(month).setMaxDay(day).setMaxHour(hour).setMaxMin(minute).setSelectYear(syear).setSelectMonth(smonth).setSelectDay(sday).setSelectHour(shour).setSelectMin(sminute).setTitle(getString(R.string.res_casual_start_time)).setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                        @Override
                        public void onDateTimeSelected(String date) {
                            // The picked value is shown on the row and stored, and then classes
                            // are fetched again for the new range.
                            textView.setText(date);
                            startTime = date;
                            getClasses();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create().show();

                } else {
                    int year = Integer.parseInt(startTime.substring(0,4));
                    int month = Integer.parseInt(startTime.substring(5,7));
                    int day = Integer.parseInt(startTime.substring(8,10));
                    int hour = Integer.parseInt(startTime.substring(11,13));
                    int minute = Integer.parseInt(startTime.substring(14));
                    int syear = Integer.parseInt(endTime.substring(0,4));
                    int smonth = Integer.parseInt(endTime.substring(5,7));
                    int sday = Integer.parseInt(endTime.substring(8,10));
                    int shour = Integer.parseInt(endTime.substring(11,13));
                    int sminute = Integer.parseInt(endTime.substring(14));
                    new DateAndTimePickerDialog.Builder(getContext()).setMinYear(year).setMinMonth(month).setMinDay(day).setMinHour(hour).setMinMin(minute).setSelectYear(syear).setSelectMonth(smonth).setSelectDay(sday).setSelectHour(shour).setSelectMin(sminute).setTitle(getString(R.string.res_casual_end_time)).setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                        @Override
                        public void onDateTimeSelected(String date) {
                            textView.setText(date);
                            endTime = date;
                            getClasses();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create().show();
                }
            }
        });

        deskDrawerSeriesFragment.setOnDeskDrawerArrowClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerArrowClickListener() {
            // Picking warehouses needs jsonMap from the ALL_LIST response. Before that response
            // arrives, the chooser receives an empty list.
            @Override
            public void onDeskArrowClick(TextView textView, int position) {
                // The business selected in the drawer, even before it is confirmed, decides which
                // ids the warehouse chooser receives. With none selected, the task's first business
                // is used.
                List<FilterBean> list = mFilterList.get(0).getList();
                getbusinessId = "";
                // This loop keeps the last selected business, while completeClick keeps the first.
                // With the section set to single-select they give the same result.
                for (int i = 0; i<list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        getbusinessId = (String)list.get(i).getData();
                    }
                }
                CasualChooseWarehouseFragment casualChooseWarehouseFragment = new CasualChooseWarehouseFragment();
                Bundle bundle = new Bundle();
                if (getbusinessId.isEmpty()) {
                    ArrayList<String> idArrayList = new ArrayList<>();
                    if (jsonMap.size() > 0) {
                        for (int i = 0; i < jsonMap.get(tasksBeanBuidNames.get(0).getId()).size(); i++) {
                            idArrayList.add(jsonMap.get(tasksBeanBuidNames.get(0).getId()).get(i));
                        }
                    }
                    bundle.putStringArrayList("businessId", idArrayList);
                }else {
                    ArrayList<String> idArrayList = new ArrayList<>();
                    if (jsonMap.size() > 0) {
                        for (int i = 0; i < jsonMap.get(getbusinessId).size(); i++) {
                            idArrayList.add(jsonMap.get(getbusinessId).get(i));
                        }
                    }
                    bundle.putStringArrayList("businessId",idArrayList );
                }
                // Current picks go with the ids so the chooser opens with them checked. It is
                // pushed inside the drawer, and its result comes back through onEventMainThread.
                bundle.putStringArrayList("warehouseIdList", warehouseIdList);
                casualChooseWarehouseFragment.setArguments(bundle);
                deskDrawerSeriesFragment.pushFragment(casualChooseWarehouseFragment);
            }
        });

        deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
            @Override
            public void resetClick() {
                businessList.clear();
                warehouseList.clear();
                classesList.clear();
                warehouseALLList.clear();
                warehouseIdList = new ArrayList<>();
                getbusinessId = "";
                SeriesBean seriesBean0 = new SeriesBean();//班次
                List<FilterBean> classesName = new ArrayList<>();
                seriesBean0.setList(classesName);
                if (mFilterList.size() >= 5) {
                    mFilterList.remove(4);
                    mFilterList.add(seriesBean0);
                } else {
                    mFilterList.add(seriesBean0);
                }
                deskDrawerSeriesFragment.setSeriesList(mFilterList);
                initialTime();
                // Resets the warehouse subtitle to a fixed literal prompt instead of the
                // res_team_casual_chose string used in onEventMainThread.
                deskDrawerSeriesFragment.setSubTitle(2,0,"请选择");
            }

            @Override
            public void completeClick(List<SeriesBean> seriesList) {
                page = 1;
                List<FilterBean> list = seriesList.get(0).getList();
                getbusinessId = "";
                for (int i = 0; i<list.size(); i++) {
                    if (list.get(i).isSelect()) {
                         getbusinessId = (String)list.get(i).getData();
                         break;
                    }
                }
                if (getbusinessId.isEmpty()) {
                    businessList.clear();
                }else {
                    businessList.clear();
                    businessList.add(getbusinessId);
                }

                // Warehouse ids are taken from the chooser's picks, not from the drawer series,
                // whose warehouse row holds no selection.
                if (warehouseALLList.isEmpty()) {
                    warehouseList.clear();
                } else {
                    warehouseList.clear();
                    for (int i =0; i< warehouseALLList.size(); i++) {
                        warehouseList.add(warehouseALLList.get(i).getAbstractObjectUkid());
                    }
                }
                // Class filter from slot 4. The selected names are used, and if none are selected
                // every offered name is sent. For example, offered A, B, C with only B selected
                // sends [B]; with nothing selected it sends [A, B, C]. An empty slot 4 sends no
                // class filter.
                if (mFilterList.size() >= 5) {
                    List<FilterBean> list4 = seriesList.get(4).getList();
                    classesList.clear();
                    for (int i = 0; i<list4.size(); i++) {
                        if (list4.get(i).isSelect()) {
                            classesList.add(list4.get(i).getText());
                        }
                    }
                    if (classesList.isEmpty()) {
                        for (int i = 0; i<list4.size(); i++) {
                            classesList.add(list4.get(i).getText());
                        }
                    }
                } else {
                    classesList.clear();
                }
                // The drawer's times are not part of this query; they only limit the classes
                // offered in slot 4.
                getCasualList();
            }
        });
    }

    //查询所有
    public void getUkidList() {
        // Sends every business id from the task. The response fills jsonMap, keyed by business id,
        // for the warehouse chooser.
        Map<String, Object> map = new HashMap<>();
        map.put("buids",mBusinessIdList);//list
        httpPost("router/api?method=labourService.getAllLabourUnit&version=1.0.0", map, ALL_LIST);
    }
}
