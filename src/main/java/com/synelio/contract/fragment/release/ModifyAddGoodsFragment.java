/*
 * Lets the user pick goods to add to a contract, then submits the picks and reports back the
 * accepted ones. The product list is loaded page by page with request code 0: by requestDatas
 * first, then by pull-to-refresh and load-more. The adapter reports each click to this fragment,
 * which keeps mCurrentSelectList and the confirm button's count and enabled state in step. Confirm
 * posts the picked product ids with request code 1. If the reply names ids already in the pool,
 * those are dropped after a dialog; the remainder is posted as a ModifyAddGoodsEvent on EventBus
 * and the fragment pops itself. pbUkid, buId and type come from the arguments and go into every
 * request.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.contract.adapter.selectbrand.SelectGoodsSearchAdapter;
import com.synelio.contract.bean.brandrelease.SelectGoodsBean;
import com.synelio.contract.event.ModifyAddGoodsEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyAddGoodsFragment extends BaseTitleFragment implements SelectGoodsSearchAdapter.ItemClickListener {


    private CustomSwipeRefreshLayout mRefreshSwipyLayout;

    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * Set from the page number the server returns plus one, not counted locally.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    private boolean isRefresh;
    private ArrayList<SelectGoodsBean.ListBean> tagBeanList = new ArrayList<SelectGoodsBean.ListBean>();
    /**
     * 点击修改商品的List=
     */
    private SelectGoodsSearchAdapter mAdapter;
    /**
     * Also passed unchanged to the search screen in searchClick.
     */
    private Bundle bundle;
    private String pbUkid;
    private String buId;
    private String type;
    private BottomActionBar mConfirm;
    private ListView mListView;
    /**
     * Created only when arguments are present, and both the click and confirm paths read it, so
     * this screen expects arguments.
     */
    private ArrayList<SelectGoodsBean.ListBean> mCurrentSelectList;


    @Override
    public int getContentId() {
        return R.layout.fragment_release_goods;
    }

    @Override
    public void initView(View view) {

        showSearch();
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        //确定按钮
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            type = bundle.getString("type");
            mCurrentSelectList = new ArrayList<>();
        }
        // Index 0 is the only button; onPositionClick sends the picked product ids in the order
        // they were picked.
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                List<String> mCurrentList = new ArrayList<>();
                for (int i = 0; i < mCurrentSelectList.size(); i++) {
                    mCurrentList.add(mCurrentSelectList.get(i).getProductUkid());
                }
                Map<String, Object> map = new HashMap<>();
                map.put("contractUkid", pbUkid);
                map.put("productUkidList", mCurrentList);
                map.put("type", type);
                // Request code 1 routes the reply to the submit branch of onSuccess.
                httpPost("router/api?method=pbResource.submitNewSelectProduct&version=1.0.0", map, 1, true, "");

            }
        }, getString(R.string.confirm));
        mConfirm.setImgStyle(1);
        // Starts at zero picks with the button disabled; setSelectNum enables it once at least one
        // item is picked.
        mConfirm.setCount(0);

        mConfirm.getBtn(0).setEnabled(false);
        //下拉刷新
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // isRefresh makes onSuccess replace the rows instead of appending them.
                httpPost("router/api?method=pbResource.getProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
            }
        });
        //上拉加载
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                // isRefresh is cleared so the next page is appended to the rows already shown.
                httpPost("router/api?method=pbResource.getProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
    }


    /**
     * 上拉加载下拉刷新的请求参数
     *
     * @param page
     */
    private Map<String, Object> getStringObjectMap(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("pbUkid", pbUkid);
        map.put("page", page);
        // rsName is always sent empty from this screen.
        map.put("rsName", "");
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("type", type);
        return map;
    }


    @Override
    public void searchClick() {
        ModifySearchAddGoodsFragment modifySearchGoodsFragment = new ModifySearchAddGoodsFragment();
        // The search screen gets the same bundle, so it works on the same pbUkid, buId and type.
        modifySearchGoodsFragment.setArguments(bundle);
        pushFragment(modifySearchGoodsFragment, true);
    }

    @Override
    public void requestDatas() {

        // Builds the same keys as getStringObjectMap for the start page, through the httpPost
        // overload with extra arguments. isRefresh is still false here, so the first page is
        // appended to the empty list.
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("page", RELEASEGOODS_GOODS_START_PAGE);
        map.put("pbUkid", pbUkid);
        map.put("rsName", "");
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("type", type);
        httpPost("router/api?method=pbResource.getProductList&version=1.0.0", map, 0, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.contract_choose_goods);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // Only code "0" is handled as success; any other code just shows the server
                // message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    SelectGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), SelectGoodsBean.class);
                    if (null != releaseGoodsBean.getList()) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        if(releaseGoodsBean.getList().size()==0){
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        // Follows the server's page rather than the requested one; e.g. a reply
                        // for page 3 makes the next load ask for 4, whatever request came back.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;
                        tagBeanList.addAll(releaseGoodsBean.getList());
                        // The empty view appears only when no rows have built up, yet the adapter
                        // below is still attached or updated.
                        if (tagBeanList.size() == 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                        if (mAdapter == null) {
                            mAdapter = new SelectGoodsSearchAdapter(tagBeanList, mActivity);
                            mAdapter.setmInterface(this);
                            mListView.setAdapter(mAdapter);
                        } else {
                            // The adapter is given the same accumulated list on each update.
                            mAdapter.updataAdapter(tagBeanList);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The reply is a list of product ids that are already in the goods pool.
                    List<String> list = JSON.parseArray(commonClass.getData().toString(), String.class);
                    if (list != null) {
                        // No duplicates: the whole selection is posted and the screen closes
                        // without a dialog.
                        if (list.size() == 0) {
                            EventBus.getDefault().post(new ModifyAddGoodsEvent(mCurrentSelectList));
                            popFragment();
                        } else if (list.size() != 0) {
                            // E.g. 5 submitted with 2 already present: the dialog reports both
                            // counts, and after confirming, 3 items are posted.
                            new CustomDialog.Builder(mActivity)
                                    .setOnlyConfirmBtnText("好的").setTitle("提示")
                                    .setOnlyConfirmContentText("您提交的" + mCurrentSelectList.size() + "个商品中，已有" + list.size() + "个存在商品池，无需再次添加")
                                    .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {


                                        @Override
                                        public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                            dialog.dismiss();
                                            //去掉已存在于商品池中的商品，然后返回
                                            for (int j = 0; j < list.size(); j++) {
                                                for (int i = 0; i < mCurrentSelectList.size(); i++) {
                                                    if (mCurrentSelectList.get(i).getProductUkid().equals(list.get(j))) {
                                                        mCurrentSelectList.remove(i);
                                                        break;
                                                    }
                                                }
                                            }
                                            EventBus.getDefault().post(new ModifyAddGoodsEvent(mCurrentSelectList));
                                            popFragment();
                                        }
                                    })
                                    .createOnlyConfirm()
                                    .show();
                        } else {
                            EventBus.getDefault().post(new ModifyAddGoodsEvent(mCurrentSelectList));
                            popFragment();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
            // Any failure while parsing either reply is printed and reported with a retry toast;
            // no event is posted and the screen stays open.
            e.printStackTrace();
            toast("数据处理失败，请重试");
        }

    }

    /**
     * The count drives the badge, and the button is enabled only for a count above zero.
     */
    public void setSelectNum(int num) {
        mConfirm.setCount(num);
        mConfirm.getBtn(0).setEnabled(num > 0);
    }

    /**
     * A selected bean is appended even if its product is already in the list. A deselected bean
     * removes every entry with the same productUkid, and i-- rechecks the element that shifts into
     * the freed index. E.g. [A,B,A] minus A leaves [B].
     */
    public int getSelectNum(SelectGoodsBean.ListBean bean) {
        if (bean.isSelect()) {
            mCurrentSelectList.add(bean);
        } else {
            for (int i = 0; i < mCurrentSelectList.size(); i++) {
                SelectGoodsBean.ListBean listBean = mCurrentSelectList.get(i);
                if(listBean.getProductUkid().equals(bean.getProductUkid())){
                    mCurrentSelectList.remove(i);
                    i--;
                }
            }

        }
        return mCurrentSelectList.size();
    }

    @Override
    public void click(SelectGoodsBean.ListBean bean, int position) {
        // The adapter calls this through the listener set by setmInterface, and the badge is
        // refreshed with the new selection size.
        int mRemain = getSelectNum(bean);
        setSelectNum(mRemain);
    }
}
