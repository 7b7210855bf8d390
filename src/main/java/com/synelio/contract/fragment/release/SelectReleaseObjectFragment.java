/*
 * Lists the customer business units related to one owning business, pages through them with
 * pull-to-refresh and load-more, and lets the user tick several before confirming. requestDatas
 * reads the arguments. A batch-edit task first fetches the task card's sync status and, for the
 * statuses it handles, moves on to a loading or goods screen; any other entry that carries a
 * function task bean loads page 1 of the unit list. onSuccess tells responses apart by request
 * code, and setData merges each page into mDataList according to the isLoad and isRefresh flags
 * set by the delayed load and refresh callbacks. Ticks reported through click are kept in
 * mSelectDataList, which enables the confirm button and supplies the unit ids handed to
 * ReleaseBatchesGoodsFragment.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.adapter.selectbrand.SelectObjectAdapter;
import com.synelio.contract.bean.brandrelease.SelectObjectTaskBean;
import com.synelio.contract.bean.brandrelease.SelectReleaseObjectBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/contract/SelectReleaseObjectFragment")
public class SelectReleaseObjectFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnLoadListener, CustomSwipeRefreshLayout.OnPullRefreshListener, SelectObjectAdapter.ItemClickListener {

    /**
     * Public no-argument constructor, as Android and the router need to instantiate fragments
     * reflectively; all inputs arrive through the arguments bundle.
     */
    public SelectReleaseObjectFragment() {
    }

    /**
     * Request codes passed to httpPost and received back as what in onSuccess to route each
     * response.
     */
    private final int LOAD_RELEASE_OBJECT = 100;
    private final int SUBMIT_RELEASE_OBJECT = 200;
    private final int LOAD_TASK_BATCH = 300;

    /**
     * 数据的集合
     */
    private List<SelectReleaseObjectBean.BusinessListBean> mDataList;
    /**
     * listView的适配器
     */
    private SelectObjectAdapter mAdapter;
    private ListView mLvContent;
    private CustomSwipeRefreshLayout mRefreshLayout;
    private Handler mHandler;
    /**
     * 页码
     */
    private int mPage = 1;
    private BottomActionBar mBottonActionBar;
    /**
     * Owning business id, taken from whichever task bean the arguments carry; sent as buId in the
     * list query and passed to the next screens.
     */
    private String mBuid;
    private Button mConfirmBtn;
    /**
     * Units the user has ticked, kept across pages and refreshes so setData can re-mark them on
     * reloaded rows.
     */
    private List<SelectReleaseObjectBean.BusinessListBean> mSelectDataList;
    /**
     * Set inside the delayed load and refresh callbacks just before a request, then read and
     * cleared by setData or the empty-data branch to decide between appending and replacing.
     */
    private boolean isLoad = false;
    private boolean isRefresh = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_batches_select_object;
    }

    @Override
    public void initView(View view) {
        mLvContent = $(R.id.lv_content);
        mRefreshLayout = $(R.id.custom_refresh_layout);
        mBottonActionBar = $(R.id.botton_action_bar);
        mBottonActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Only the buIds of the ticked units go forward, as an integer list in the bundle.
                ArrayList<Integer> pbObjectSelect = new ArrayList<Integer>();
                for (SelectReleaseObjectBean.BusinessListBean businessListBean : mSelectDataList) {
                    pbObjectSelect.add(businessListBean.getBuId());
                }
                ReleaseBatchesGoodsFragment fragment = new ReleaseBatchesGoodsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ownerId", mBuid);
                bundle.putString("type", "3");
                bundle.putIntegerArrayList("pbObjectSelect", pbObjectSelect);
                bundle.putBoolean("isModify", true);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.confirm));
        mBottonActionBar.setImgStyle(2);
        mConfirmBtn = mBottonActionBar.getBtn(0);
        // Stays disabled until click reports at least one selected unit.
        mConfirmBtn.setEnabled(false);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();

        // A Handler created with no looper argument binds to the current thread's looper, so the
        // delayed load and refresh runnables run there.
        mHandler = new Handler();
        mDataList = new ArrayList<>();
        mSelectDataList = new ArrayList<>();
        mRefreshLayout.setOnLoadListener(this);
        mRefreshLayout.setOnPullRefreshListener(this);
        Bundle bundle = getArguments();
        String type = bundle.getString("type");
        // Comparing from the constant side keeps this null-safe: a missing type falls through to
        // the function-task path.
        if ("batch_edit_release_task".equals(type)) {
            CardDeskTaskResponseBean.TaskBean continueBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            // Without the task bean nothing is requested and the list stays empty.
            if (continueBean != null) {
                mBuid = continueBean.getBelongBusiness();
                Map<String, Object> map = new HashMap<>();
                map.put("operationId", continueBean.getCardUkid());
                httpPost("router/api?method=pbResource.getBatchModifyTaskCardInfo&version=1.0.0", map, LOAD_TASK_BATCH, false, null);
            }
        } else {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBuid = taskBean.getBusinessId();
                loadData(mPage, false);
            }
        }

    }

    /**
     * Builds a nested body: baseQuery asks for 20 rows of the given page sorted by related_time
     * descending, and params limits it to unselected CUSTOMER relations with no screening or
     * search text.
     */
    public void loadData(int page, boolean isSilence) {

        Map<String, Object> map = new HashMap<>();
        Map<String, Object> baseQuery = new HashMap<>();
        baseQuery.put("orderBy", "related_time");
        baseQuery.put("size", "20");
        baseQuery.put("page", page);
        Map<String, Object> params = new HashMap<>();
        params.put("queryType", "unselected");
        params.put("relationType", "CUSTOMER");
        params.put("screeningBuIds", null);
        params.put("searchText", null);
        baseQuery.put("params", params);
        baseQuery.put("sort", "DESC");
        map.put("baseQuery", baseQuery);
        map.put("buId", mBuid);
        // Load-more and refresh pass isSilence true and use the three-argument overload; the first
        // page uses the five-argument form.
        if (isSilence) {
            httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0", map, LOAD_RELEASE_OBJECT);
        } else {
            httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0", map, LOAD_RELEASE_OBJECT, false, null);
        }
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.select_object);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case LOAD_RELEASE_OBJECT:
                // Null data while a load-more is pending is treated as the end of the list: the
                // message is shown, the layout is told there is no more data, and isLoad is
                // cleared so mPage does not advance.
                if (commonClass.getData() == null && isLoad) {
                    ToastUtils.showToast(commonClass.getMsg());
                    mRefreshLayout.setNoMoreData();
                    isLoad = false;
                    return;
                }else if(commonClass.getData()==null){
                    ToastUtils.showToast(commonClass.getMsg());
                    return;
                }
                SelectReleaseObjectBean bean = JSON.parseObject(commonClass.getData().toString(), SelectReleaseObjectBean.class);
                setData(bean);
                break;
            case LOAD_TASK_BATCH:
                // Status 0 or 1 opens the loading fragment and status 2 opens
                // SelectedGoodsFragment, both with the returned pbUkid; any other status does
                // nothing, leaving this fragment on screen.
                SelectObjectTaskBean data = JSON.parseObject(commonClass.getData().toString(), SelectObjectTaskBean.class);
                int itemSyncStatus = data.getItemSyncStatus();
                switch (itemSyncStatus) {
                    case 0:
                    case 1:
                        popFragment();
                        ReleaseBatchesLoaddingFragment fragment = new ReleaseBatchesLoaddingFragment();
                        Bundle loaddingBundle = new Bundle();
                        loaddingBundle.putString("type", "3");
                        loaddingBundle.putString("buId", mBuid);
                        loaddingBundle.putBoolean("isModify", true);
                        loaddingBundle.putString("pbUkid", data.getPbUkid());
                        fragment.setArguments(loaddingBundle);
                        pushFragment(fragment, true);

                        break;
                    case 2:
                        popFragment();
                        SelectedGoodsFragment selectedGoodsFragment = new SelectedGoodsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("pbUkid", data.getPbUkid());
                        bundle.putString("buId", mBuid);
                        bundle.putString("type", "3");
                        bundle.putBoolean("isModify", true);
                        selectedGoodsFragment.setArguments(bundle);
                        pushFragment(selectedGoodsFragment, true);

                        break;
                }
                break;
        }
    }

    private void setData(SelectReleaseObjectBean bean) {

        List<SelectReleaseObjectBean.BusinessListBean> businessList = bean.getBusinessList();
        // mPage only advances once a page has arrived. For example, with mPage 1, onLoad requests
        // page 2, and on success mPage becomes 2 and the rows are appended. A refresh or the first
        // load replaces the list instead.
        if (isLoad) {
            mPage++;
            isLoad = false;
        } else if (isRefresh) {
            mPage = 1;
            isRefresh=false;
            mDataList.clear();
        } else {
            mDataList.clear();
        }
        mDataList.addAll(businessList);
        // Each row ends true if some selected entry has the same buId and false otherwise; when
        // nothing is selected yet the inner loop never runs, so the flags keep their parsed
        // values.
        for (SelectReleaseObjectBean.BusinessListBean listBean : mDataList) {
            for (SelectReleaseObjectBean.BusinessListBean businessListBean : mSelectDataList) {
                if (businessListBean.getBuId() == listBean.getBuId()) {
                    listBean.setSelect(true);
                    break;
                } else {
                    listBean.setSelect(false);
                }
            }
        }
        // The adapter is built once around mDataList itself; later pages change that same list and
        // only notify it.
        if (mAdapter == null) {
            mAdapter = new SelectObjectAdapter(mDataList, mActivity);
            mAdapter.setmInterface(this);
            mLvContent.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void click(SelectReleaseObjectBean.BusinessListBean bean, int position) {
        // getSelectNum reads the bean's current isSelect flag and updates mSelectDataList; the
        // resulting count drives both the button state and the action bar counter.
        int selectNum = getSelectNum(bean);
        if (selectNum > 0) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
        mBottonActionBar.setCount(selectNum);
    }

    private int getSelectNum(SelectReleaseObjectBean.BusinessListBean bean) {
        if (bean.isSelect()) {
            mSelectDataList.add(bean);
        } else {
            // Removes every entry sharing the bean's buId. After a removal the following entries
            // shift down one index, so i-- revisits the current index; without it, in [A, B]
            // removing A would move B to index 0 and skip it.
            for (int i = 0; i < mSelectDataList.size(); i++) {
                SelectReleaseObjectBean.BusinessListBean businessListBean = mSelectDataList.get(i);
                if (businessListBean.getBuId() == bean.getBuId()) {
                    mSelectDataList.remove(businessListBean);
                    i--;
                }
            }
        }
        return mSelectDataList.size();
    }

    @Override
    public void onLoad() {
        // After a 1500 ms delay, asks for the page after mPage. onRefreshComplete runs right after
        // the request is sent, not when the response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoad = true;
                loadData(mPage + 1, true);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500);
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mPage is set to 1 here for the request and set to 1 again in setData when the
                // refreshed page is merged.
                isRefresh = true;
                mPage = 1;
                loadData(mPage, true);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500);
    }
}
