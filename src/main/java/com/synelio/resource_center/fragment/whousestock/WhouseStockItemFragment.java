/*
 * Shows one storage location's stock as a single-column list whose row height comes from the
 * list's drawn height. onActivityCreated finds the views and calls initData, which reads the
 * arguments and either shows a supplied page-1 list at once or calls requestHttp. A response goes
 * from loadData to setData, which replaces stockItems. Both paths add a pre-draw listener that
 * divides the list height by 6, or by 7 when a search key is set, and passes the result to
 * setHeight. setHeight fills the total text and builds the adapter once per view, with isMeasured
 * and mAdapter as the state the steps share.
 */
package com.synelio.resource_center.fragment.whousestock;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.whousestock.WhouseStockAdapter;
import com.synelio.resource_center.bean.whousestock.WhouseStockBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 成品库存list页面
 */

public class WhouseStockItemFragment extends BaseFragment implements WhouseStockAdapter.OnItemClickListener {
    private RecyclerView idWareStockRv;

    /**
     * Only a response whose code equals this value is parsed; any other code leaves the list as it
     * is.
     */
    private static final String REQUEST_SUCCESS_CODE = "0";

    /**
     * Passed to NoHttpUtils as the request's what value and matched again in the onSucceed switch,
     * so a response is handled only if it carries this code.
     */
    private static final int GET_WHOUSE_STOCK_REQUEST_CODE = 0x0045;

    /**
     * Rows per page without a search key; it matches the divisor 6 in the pre-draw listeners, so
     * one requested page fills the list height.
     */
    private static final int GET_WHOUSE_STOCK_PAGESIZE = 6;

    /**
     * Rows per page with a search key, matching the divisor 7 used for row height when the content
     * layout is hidden.
     */
    private static final int GET_WHOUSE_STOCK_BIG_PAGESIZE = 7;

    private String inventoryDefinitionUkid;

    private String sort;

    private ArrayList<String> mapUkidList;

    private ArrayList<String> shipperList;

    /**
     * Quantity text from the arguments, shown in the total view after subZeroAndDot strips
     * trailing zeros.
     */
    private String totalQty;

    /**
     * Rows for the adapter: the argument list on the page-1 path, or the response list after
     * setData; setHeight hands it to the adapter.
     */
    private ArrayList<WhouseStockBean.StockItem> stockItems;

    private WhouseStockAdapter mAdapter;

    private TextView idWareStockItemTotalTv;

    private RelativeLayout idWareStockContentRl;

    /**
     * Page number from the arguments, sent as query.page; Bundle.getInt gives 0 when the key is
     * absent, which takes the request path.
     */
    private int page;

    /**
     * An empty or null value selects page size 6; any other value hides the content layout and
     * selects size 7.
     */
    private String searchKey;

    /**
     * Set by the first setHeight call for the current view, and cleared with mAdapter when
     * initData runs for a new view. A pre-draw listener removes itself once it is set, so only
     * the first pass calls setHeight.
     */
    private boolean isMeasured = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.res_center_whouse_stock_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        idWareStockRv = (RecyclerView) $(R.id.idWareStockRv);

        idWareStockItemTotalTv = (TextView) $(R.id.idWareStockItemTotalTv);

        idWareStockContentRl = (RelativeLayout) $(R.id.idWareStockContentRl);

        // Runs after the three views are assigned, since initData and its listeners use them.
        initData();
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof WhouseStockItemFragment) {

        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }


    public void initData() {
        // Clearing both lets the next setHeight build a fresh adapter for this view.
        isMeasured = false;
        mAdapter = null;

        searchKey = "";


        idWareStockRv.addItemDecoration(new SpaceItemDecoration(0, 0));
        // One span, so the grid lays rows out as a single vertical column.
        idWareStockRv.setLayoutManager(new GridLayoutManager(mActivity, 1));

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the list stays empty.
        if (null != bundle) {
            stockItems = bundle.getParcelableArrayList("dataList");

            inventoryDefinitionUkid = bundle.getString("inventoryDefinitionUkid");

            sort = bundle.getString("sort");

            mapUkidList = bundle.getStringArrayList("mapUkidList");

            shipperList = bundle.getStringArrayList("shipperList");

            totalQty = bundle.getString("totalQty");

            page = bundle.getInt("page");

            searchKey = bundle.getString("searchKey");

            if (!StringUtils.isNullString(searchKey)){
                idWareStockContentRl.setVisibility(View.GONE);
            }

            // A supplied list for page 1 is shown without a request; every other case, including
            // page 1 with no list, fetches the page.
            if (stockItems != null && page == 1) {

                // The height is read in a pre-draw pass because the RecyclerView has been laid out
                // by then. Example: a 900-pixel list gives rows of 900/6 = 150 pixels, or 900/7 =
                // 128 with a search key, since integer division drops the remainder.
                final ViewTreeObserver observer = idWareStockRv.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!isMeasured) {
                            //此处拿到rv的高度后使用
                            Rect rect = new Rect();
                            idWareStockRv.getDrawingRect(rect);
                            if (StringUtils.isNullString(searchKey)) {
                                setHeight(rect.height() / 6);
                            } else {
                                setHeight(rect.height() / 7);
                            }
                        }
                        if (isMeasured) {
                            idWareStockRv.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });

            } else {
                requestHttp(inventoryDefinitionUkid, mapUkidList, searchKey, shipperList);

            }
        }
    }


    /**
     * 获取放在该库位的成品
     */
    public void requestHttp(String inventoryDefinitionUkid, final ArrayList<String> mapUkidList,
                            String searchKey, ArrayList<String> shipperList) {
        // The body holds the location id, mapUkidList, searchKey and shipperList at the top level,
        // with paging and sort nested under query.
        Map<String, Object> reqParamMap = new HashMap<>(10);

        reqParamMap.put("inventoryDefinitionUkid",
                inventoryDefinitionUkid);
        reqParamMap.put("mapUkidList",
                mapUkidList);

        Map<String, Object> query = new HashMap<>(6);
        query.put("page", page);
        if (StringUtils.isNullString(searchKey)) {
            query.put("size", GET_WHOUSE_STOCK_PAGESIZE);
        } else {
            query.put("size", GET_WHOUSE_STOCK_BIG_PAGESIZE);
        }
        // sort is passed on from the arguments unchanged.
        query.put("sort", sort);
        reqParamMap.put("query", query);

        reqParamMap.put("searchKey",
                searchKey);
        reqParamMap.put("shipperList",
                shipperList);
        loadData("router/api?method=inventoryQuery.searchInventoryQueryList&version=1.0.0",
                reqParamMap,
                GET_WHOUSE_STOCK_REQUEST_CODE);
    }


    /**
     * The response is acted on only when it is non-null, has data, carries the stock request code
     * and has a code of 0; onFailed and onFinish leave the screen unchanged.
     */
    public void loadData(final String url, Map<String, Object> map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {

                if (null != commonClass) {
                    if (null != commonClass.getData()) {
                        switch (what) {
                            case GET_WHOUSE_STOCK_REQUEST_CODE:

                                if (REQUEST_SUCCESS_CODE.equals(commonClass.getCode())) {
                                    // getData is turned back into JSON text with toString and
                                    // parsed by fastjson into a WhouseStockBean.
                                    WhouseStockBean bean = JSON.parseObject(commonClass.getData().toString(), WhouseStockBean.class);
                                    if (bean != null) {
                                        setData(bean);
                                    }
                                }

                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(String failString, int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    /**
     * Swaps in the response list, then repeats the measuring step of initData so rows are sized
     * from the laid-out list before the adapter is built.
     */
    private void setData(WhouseStockBean bean) {
        stockItems = bean.getList();

        final ViewTreeObserver observer = idWareStockRv.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    //此处拿到rv的高度后使用
                    Rect rect = new Rect();
                    idWareStockRv.getDrawingRect(rect);
                    if (StringUtils.isNullString(searchKey)) {
                        setHeight(rect.height() / 6);
                    } else {
                        setHeight(rect.height() / 7);
                    }
                }
                if (isMeasured) {
                    idWareStockRv.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

    }


    //设置rv的高度
    public void setHeight(int height) {
        // Set first so the calling listener removes itself in the same pass.
        isMeasured = true;
        //该库位当前成品总数
        idWareStockItemTotalTv.setText(StringUtils.isNullString(totalQty)?"": subZeroAndDot(totalQty));
        // The adapter is built at most once per view and only while the fragment is attached to
        // its activity; a null list leaves the RecyclerView without an adapter.
        if (mAdapter == null && isAdded()) {
            if (stockItems != null) {
                mAdapter = new WhouseStockAdapter(stockItems, height, mActivity);
                idWareStockRv.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only if this fragment is currently registered with the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void itemClickListener(int position, View view, WhouseStockBean.StockItem dataBean) {

    }

    /**
     * 移除小数点后面多余的0
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Only strings holding a dot after the first character are trimmed, so "100" and ".50"
        // come back unchanged; s must not be null. Example: "12.500" becomes "12.5", and "12.000"
        // becomes "12." and then "12".
        if (s.indexOf(".") > 0) {
            // The anchored pattern removes every trailing zero even though +? is lazy, because the
            // match has to reach the end of the string.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


}
