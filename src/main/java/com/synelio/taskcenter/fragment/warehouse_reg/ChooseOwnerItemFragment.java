/*
 * Shows one page of owner business units in a single-column RecyclerView. For page 1 the list
 * comes pre-filled in the arguments. For any other page, or when no list is given, the fragment
 * posts its own request to the same endpoint. The adapter needs the list's measured height, so it
 * is built in setHeight from a pre-draw listener, at most once, guarded by isMeasured and a null
 * check. Entries whose business unit id equals selBusId are flagged as selected. Tapping an entry
 * posts an OwnerEvent carrying that entry and pops this fragment.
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
import com.synelio.taskcenter.adapter.ChooseOwnerAdapter;
import com.synelio.taskcenter.bean.ChooseOwnerBean;
import com.synelio.taskcenter.bean.ChooseOwnerResponseBean;
import com.synelio.taskcenter.eventbus_event.OwnerEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives item taps from ChooseOwnerAdapter; View clicks are accepted but do nothing.
 */
public class ChooseOwnerItemFragment extends BaseFragment implements View.OnClickListener,ChooseOwnerAdapter.OnItemClickListener {
    //预览控件
    private RecyclerView idChooseOwnerRv;
    /**
     * Null until setHeight runs with the fragment attached and a list present; after that it is
     * never replaced.
     */
    private ChooseOwnerAdapter mAdapter;
    //预览数据
    private ArrayList<ChooseOwnerResponseBean.ListBean> chooseOwnerBeanList;

    //已经选择的业务单元id
    private String selBusId;

    //是否已经计算过高度
    private boolean isMeasured = false;
    //列表默认一页显示多少条
    private static final int CHOOSE_OWNERLIST_PAGESIZE = 10;

    //获取货主的请求码
    private static final int CHOOSE_OWNERLIST_REQUEST_CODE = 0x45;

    //成功的code
    private static final String REQUEST_SUCCESS_CODE = "0";
    //查询的参数
    private String searchText;
    /**
     * Filled from the arguments in initData and passed explicitly to requestHttp.
     */
    private String jobPointUkid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view itself.
        View view = inflater.inflate(R.layout.task_center_choose_owner_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The view lookup must happen here, after onCreateView, because initData uses the
        // RecyclerView at once.
        idChooseOwnerRv = $(R.id.idChooseOwnerRv);

        initData();
    }

    /**
     * Intentionally empty; loading starts from initData in onActivityCreated instead.
     */
    @Override
    public void requestDatas() {
    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof ChooseOwnerItemFragment) {
            mActivity.setTitle(getString(R.string.warehouse_reg_choose_owner_title));
        }
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null leaves the transition with no custom animation.
        return null;
    }

    /**
     * Page 1 with a list uses the pre-filled data directly, while every other case takes the
     * request path. For example, page 3 requests page 3. A missing "page" key reads as 0 and also
     * takes the request path.
     */
    public void initData(){
        idChooseOwnerRv.addItemDecoration(new SpaceItemDecoration(0,0));
        idChooseOwnerRv.setLayoutManager(new GridLayoutManager(mActivity, 1));
        Bundle bundle = getArguments();
        if(bundle != null){
            chooseOwnerBeanList = bundle.getParcelableArrayList("dataList");
            int page = bundle.getInt("page");
            jobPointUkid = bundle.getString("jobPointUkid");
            searchText = bundle.getString("searchText");
            selBusId = bundle.getString("selBusId");
            if(null != chooseOwnerBeanList && page == 1) {
                //第一页采用预填充,设置RecyclerView 的高度
                ViewTreeObserver observer = idChooseOwnerRv.getViewTreeObserver();
                // The adapter needs the RecyclerView's measured height, which is only known after
                // layout. The listener removes itself once isMeasured is set. Returning true lets
                // drawing go on.
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!isMeasured) {
                            setHeight(idChooseOwnerRv.getMeasuredHeight());
                        }
                        // The listener is removed on its first pass whether or not it measured, so
                        // it runs once per registration.
                        idChooseOwnerRv.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }else{
                requestHttp(page,searchText,jobPointUkid);
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names. Page size is always 10, sent as a
     * string.
     */
    public void requestHttp(int page,String searchText,String jobPointUkid) {
        Map<String, Object> map = new HashMap<>(4);
        ChooseOwnerBean chooseOwnerBean = new ChooseOwnerBean();
        chooseOwnerBean.setPage(page + "");
        chooseOwnerBean.setSize(CHOOSE_OWNERLIST_PAGESIZE + "");
        map.put("baseQuery", chooseOwnerBean);
        map.put("jobPointUkid",jobPointUkid);
        map.put("name",searchText);
        loadData("router/api?method=jbJobPointService.getServiceObjectByJobPointUkid&version=1.0.0", map, CHOOSE_OWNERLIST_REQUEST_CODE);

    }

    /**
     * Posts directly through NoHttpUtils rather than the base loader. The list is filled only when
     * the response has data, the request code matches and the server code is "0". Failures and
     * finish callbacks do nothing, so the list stays empty on error.
     */
    public void loadData(String url, Map<String, Object> map, int requestCode) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int requestCode) {
                if (commonClass != null && commonClass.getData() != null && requestCode == CHOOSE_OWNERLIST_REQUEST_CODE) {
                    if (REQUEST_SUCCESS_CODE.equals(commonClass.getCode())) {
                    // The data object is turned back into JSON text so fastjson can bind it to the
                    // response bean.
                    ChooseOwnerResponseBean chooseOwnerResponseBean = JSON.parseObject(commonClass.getData().toString(), ChooseOwnerResponseBean.class);
                        if(null != chooseOwnerResponseBean){
                            setData(chooseOwnerResponseBean);
                        }
                    }

                }
            }

            @Override
            public void onFailed(String errorInfo, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
            }
        },requestCode);
    }

    private void setData(ChooseOwnerResponseBean chooseOwnerResponseBean){
        chooseOwnerBeanList = (ArrayList<ChooseOwnerResponseBean.ListBean>) chooseOwnerResponseBean.getList();
        // Selection is marked here as soon as the data arrives. setHeight marks it again for the
        // pre-filled path.
        setWhichSelected(chooseOwnerBeanList);
        ViewTreeObserver observer = idChooseOwnerRv.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // When isMeasured is already true, this pass only removes the listener and the
                // existing adapter is kept.
                if (!isMeasured) {
                    setHeight(idChooseOwnerRv.getMeasuredHeight());
                }
                idChooseOwnerRv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * isMeasured is set first so that later pre-draw passes skip measuring. The adapter is created
     * only when none exists, the fragment is attached and a list is present, and it receives the
     * RecyclerView's measured height.
     */
    public void setHeight(int height) {
        isMeasured = true;
        setWhichSelected(chooseOwnerBeanList);
        if (mAdapter == null && isAdded() && chooseOwnerBeanList != null) {
            mAdapter = new ChooseOwnerAdapter(chooseOwnerBeanList, height, mActivity);
            idChooseOwnerRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * 设置选中状态
     * @param dataBeanList
     */
    private void setWhichSelected(ArrayList<ChooseOwnerResponseBean.ListBean> dataBeanList){
        // With a null or blank selBusId nothing is marked. Matching entries are only set to true
        // and never cleared, so a repeated call is harmless.
        if (!StringUtils.isNullString(selBusId) && dataBeanList != null) {
            for (ChooseOwnerResponseBean.ListBean ownerBean : dataBeanList) {
                if (!StringUtils.isNullString(ownerBean.getBusinessUnitId()) && ownerBean.getBusinessUnitId().equals(selBusId)) {
                    ownerBean.setSelected(true);
                }
            }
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
    public void onClick(View view) {

    }

    @Override
    public void itemClickListener(int postion, View view, ChooseOwnerResponseBean.ListBean dataBean) {
        // The chosen entry is posted before the fragment is popped, so a subscriber gets it while
        // this page is closing.
        EventBus.getDefault().post(new OwnerEvent(dataBean));
        popFragment();
    }
}
