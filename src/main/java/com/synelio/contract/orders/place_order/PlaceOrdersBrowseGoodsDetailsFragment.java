/*
 * Shows one page of goods for a demand order in a list and lets the user add items to the cart or
 * open an item's details. Setup starts from onCreateAnimation. It reads the pager's arguments,
 * then either shows the list it was handed for page 1 or fetches its page over HTTP. A pre-draw
 * listener waits for the RecyclerView's measured height before the adapter is built, and setHeight
 * builds that adapter only once. Cart counts reach the pager through PlaceOrdersBrowseEvent posts
 * and come back through PlaceOrdersBrowseConfirmBean events on the same EventBus.
 */
package com.synelio.contract.orders.place_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.adapter.PlaceOrdersBrowseGoodsDetailsRecycleAdapter;
import com.synelio.contract.bean.PlaceOrdersAddShoppingCartBean;
import com.synelio.contract.bean.PlaceOrdersBrowseConfirmBean;
import com.synelio.contract.bean.PlaceOrdersBrowseEvent;
import com.synelio.contract.bean.PlaceOrdersBrowseGoodsBean;
import com.synelio.contract.orders.BuyerAnimatorUtils;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both adapter callbacks, so a row tap opens the item's details and the row's add
 * button adds one unit to the cart.
 */
public class PlaceOrdersBrowseGoodsDetailsFragment extends BaseFragment implements PlaceOrdersBrowseGoodsDetailsRecycleAdapter.OnItemClickListener, PlaceOrdersBrowseGoodsDetailsRecycleAdapter.OnAddGoodsListener {

    private RecyclerView mRvContent;
    /**
     * 是否已经测量
     **/
    private boolean isMeasured = false;

    private static final int LOAD_BROWSE_DATA = 1;
    private String mDemandId;
    private PlaceOrdersBrowseGoodsDetailsRecycleAdapter mAdapter;
    private ArrayList<PlaceOrdersBrowseGoodsBean.ItemListBean> mBeanList;
    /**
     * Request code passed through loadData so the shared response listener can tell cart additions
     * from page loads.
     */
    private static final int ADD_SHOPPINT_CART = 2;
    private RelativeLayout mParentItem;
    private Button mConfirmBtn;
    /**
     * Stays -1 only until initData reads "shoppingNum"; Bundle.getInt gives 0 when the key is
     * missing.
     */
    private int mShoppingNum = -1;
    /**
     * The add button that was tapped last, used as the start point of the fly-to-cart animation
     * once the cart request succeeds.
     */
    private View mShoppintView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_place_orders_brower_goods_details, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRvContent = $(R.id.rv_content);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PlaceOrdersBrowseGoodsDetailsFragment) {
            mActivity.setTitle(getString(R.string.browse_product));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Returning null keeps the default transition, so this hook is used only as the point at
        // which the view and its arguments are ready for setup.
        initData();

        return null;

    }

    /**
     * 初始化数据
     */
    public void initData() {

        // The guard avoids a second registration, since initData can run each time a transition
        // animation is created.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        mRvContent.addItemDecoration(new SpaceItemDecoration(0, 0));
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 1));


        Bundle bundle = getArguments();

        if (bundle != null) {

            ArrayList<String> mFilterList = bundle.getStringArrayList("filtName");
            mDemandId = bundle.getString("demandId");
            String mSearchText = bundle.getString("searchName");
            String mSortText = bundle.getString("sortName");
            mShoppingNum = bundle.getInt("shoppingNum");
            mBeanList = bundle.getParcelableArrayList("dataList");
            // Posting the count at once lets the pager set its confirm button text, for example
            // "3\n去下单" for three cart items.
            EventBus.getDefault().post(new PlaceOrdersBrowseEvent("gotoOrders", mShoppingNum));
            int page = bundle.getInt("page");


            // Page 1 uses the list the pager already fetched; any other page, or a missing list,
            // fetches its own data with the pager's search, sort and filter.
            if (mBeanList != null && page == 1) {

                ViewTreeObserver observer = mRvContent.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // onPreDraw runs before every frame until the flag is set, and then the
                        // listener removes itself. Returning true lets the frame draw.
                        if (!isMeasured) {


                            // The adapter is given this measured height, so it must be read after
                            // layout and not in onActivityCreated, where it would still be 0.
                            int height = mRvContent.getMeasuredHeight();

                            setHeight(height);
                        }
                        if (isMeasured) {
                            mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            } else {
                requestHttp(page, mSearchText, mSortText, mFilterList);
            }

        }


    }

    public void requestHttp(int page, String mSearchText, String mSortText, ArrayList mFilterList) {
        Map<String, Object> map = new HashMap<>();
        map.put("demandId", mDemandId);
        map.put("page", page);
        map.put("search", mSearchText);
        map.put("size", "5");
        map.put("sort", mSortText);
        map.put("supplierType", mFilterList);
        // Page size is fixed at 5 here and in the pager's request, so the page numbers of the two
        // stay in line.
        loadData("router/api?method=ddHandOrder.findAllByDemandId&version=1.0.0", map, LOAD_BROWSE_DATA);
    }

    /**
     * 请求网络数据
     *
     * @param url
     * @param map
     * @param orderCartId
     */
    public void loadData(String url, Map<String, Object> map, final int orderCartId) {

        // The final argument comes back as what, so one listener handles both page loads and cart
        // additions.
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {

                if (what == LOAD_BROWSE_DATA) {

                    // Only code "0" is handled for page loads; other codes and failures leave the
                    // list empty.
                    if (commonClass.getCode().equals("0")) {

                        PlaceOrdersBrowseGoodsBean placeOrdersBrowseGoodsBean = JSON.parseObject(commonClass.getData().toString(), PlaceOrdersBrowseGoodsBean.class);

                        if (placeOrdersBrowseGoodsBean != null) {

                            setData(placeOrdersBrowseGoodsBean);

                        }

                    }

                } else if (what == ADD_SHOPPINT_CART) {
                    if (commonClass.getCode().equals("0")) {

                        PlaceOrdersAddShoppingCartBean shoppingCartBean = JSON.parseObject(commonClass.getData().toString(), PlaceOrdersAddShoppingCartBean.class);

                        if (mParentItem != null && mConfirmBtn != null) {
                            // The animation runs only after the pager has passed in its views
                            // through setViewAndViewGroup; the cart count updates either way.
                            BuyerAnimatorUtils.addCart(mActivity, mParentItem, mShoppintView, mConfirmBtn);

                        }

                        // The server's item count replaces the local one, and the event then
                        // updates the pager's button text.
                        mShoppingNum = shoppingCartBean.getItemCount();
                        EventBus.getDefault().post(new PlaceOrdersBrowseEvent("gotoOrders", mShoppingNum));


                    } else if (commonClass.getCode().equals("704002")) {
                        ToastUtils.showToast(commonClass.getMsg());

                    } else if (commonClass.getCode().equals("704001")) {

                        ToastUtils.showToast(commonClass.getMsg());
                    } else if (commonClass.getCode().equals("70301")) {
                        ToastUtils.showToast(commonClass.getMsg());

                    }


                }


            }

            @Override
            public void onFailed(String str, int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, orderCartId);

    }


    /**
     * 设置数据
     *
     * @param placeOrdersBrowseGoodsBean
     */
    private void setData(PlaceOrdersBrowseGoodsBean placeOrdersBrowseGoodsBean) {

        // The list is only stored here; the adapter is built on the next pre-draw, once the height
        // is known.
        mBeanList = placeOrdersBrowseGoodsBean.getItemList();
        mShoppingNum = placeOrdersBrowseGoodsBean.getItemCount();

        ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // isMeasured is a field, so once setHeight has run, any later listener just
                // removes itself and no new adapter is built.
                if (!isMeasured) {

                    int height = mRvContent.getMeasuredHeight();

                    setHeight(height);
                }
                if (isMeasured) {
                    mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

    }

    public void setHeight(int height) {
        // Setting the flag first makes the listener remove itself on this same frame, even when
        // the adapter is not built.
        isMeasured = true;

        // The adapter is built once per fragment; isAdded stops it being created after the
        // fragment has been detached.
        if (mAdapter == null && isAdded() && mBeanList != null) {


            // The adapter uses mBeanList directly, so lists stored by later calls to setData are
            // not shown.
            mAdapter = new PlaceOrdersBrowseGoodsDetailsRecycleAdapter(mBeanList, height, mActivity);

            mRvContent.setAdapter(mAdapter);

            mAdapter.setOnAddGoodsListener(this);

            mAdapter.setOnItemClickListener(this);


        }


    }

    @Override
    public void ItemClickListener(int position, View v, PlaceOrdersBrowseGoodsBean.ItemListBean dataBean) {


        ((BaseCardDeskActivity) mActivity).hideSearchTitle();

        PlaceOrdersGoodsDeatilsFragment placeOrdersGoodsDeatilsFragment = new PlaceOrdersGoodsDeatilsFragment();

        Bundle bundle = new Bundle();

        bundle.putParcelable("data", dataBean);
        bundle.putString("demandId", mDemandId);
        // The count goes to the details fragment under the key "shppingNum".
        bundle.putInt("shppingNum", mShoppingNum);

        placeOrdersGoodsDeatilsFragment.setArguments(bundle);

        pushFragment(placeOrdersGoodsDeatilsFragment);

    }

    /**
     * 添加点击监听
     *
     * @param position
     * @param v
     * @param dataBean
     */
    @Override
    public void addCLickListener(int position, View v, PlaceOrdersBrowseGoodsBean.ItemListBean dataBean) {

        // Stored so the animation, which starts only when the addCart response arrives, begins
        // from the tapped button.
        mShoppintView = v;


        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", dataBean.getContractUkid());
        map.put("demandId", mDemandId);
        map.put("itemPublishUkid", dataBean.getItemPublishUkid());
        map.put("payType", dataBean.getPayType());
        map.put("payTypeValue", dataBean.getPayTypeValue());
        map.put("payWay", dataBean.getPayWay());
        // Each tap adds exactly one unit of the item.
        map.put("qty", "1");
        map.put("resourceUkid", dataBean.getResourceUkid());
        map.put("supplierBusinessId", dataBean.getSupplierBusinessId());
        map.put("type", "item");

        loadData("router/api?method=ddHandOrder.addCart&version=1.0.0", map, ADD_SHOPPINT_CART);


    }

    /**
     * The casts need a Button and a RelativeLayout; any other view type throws ClassCastException.
     */
    public void setViewAndViewGroup(View confirmBtn, ViewGroup parentLayout) {

        this.mConfirmBtn = (Button) confirmBtn;
        this.mParentItem = (RelativeLayout) parentLayout;

    }

    /**
     * Takes in the count the pager relays from its refresh broadcast, so the count passed to the
     * details screen stays current.
     */
    public void onEventMainThread(PlaceOrdersBrowseConfirmBean browseConfirmBean) {

        if (browseConfirmBean.getType().equals("browseShoppintNum")) {
            mShoppingNum = browseConfirmBean.getShoppingNum();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initData, so no events reach this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
