/*
 * Displays one published goods item. The list row passed in as "data" supplies the contract,
 * publish and product keys, the name, the price range and the model number. A product-detail
 * request fills in the publish time, supplier, shelf status, images and tags. requestDatas wires
 * the two buttons, reads the row, posts the request with code LOAD_GOODS_DETAILS and sets up touch
 * handling between the outer scroll view and the inner tag scroll view; onSuccess parses the reply
 * and setBean fills the views. The delivery and obligation buttons open DeliveryOrDutyFragment for
 * the same contract with type "4" and from set to 1 or 0.
 */
package com.synelio.contract.orders.place;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.lable.DynamicStateLableBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.lable.FlowLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.viewindicator.TextPageIndicator;
import com.synelio.contract.bean.GoodsDetailsBean;
import com.synelio.contract.bean.place.PlaceOrdersListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页面
 */

public class GoodsDetailsFragment extends BaseTitleFragment implements View.OnClickListener {
    private ScrollView mScrollContent;

    private FlowLayout mFlowLayout;
    private TextView mTvPublishTime;
    private TextView mSupplierName;
    private CircleImageView mCivSupplierPic;
    private TextView mTvGoodsTitle;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsNum;
    private CustomViewPagerInternal mCustomPager;
    /**
     * Bound to the same view id as mTextPagerIndicator; setBean uses this reference only to hide
     * the indicator when the image list is null.
     */
    private TextPageIndicator mTextPagerIndex;
    private TextPageIndicator mTextPagerIndicator;
    /**
     * Created in requestDatas and filled in setBean with one page per image URL.
     */
    private List<Fragment> fragmentList;
    private Button mDeliveryBtn;
    private Button mObligationBtn;
    private CustomScrollView mScrollFlow;
    private TextView mTvOffShelf;
    /**
     * The list row taken from the arguments; setBean and onClick both read it, so they rely on
     * requestDatas having stored it.
     */
    private PlaceOrdersListBean.ListBean mBean;

    /**
     * 加载商品详情
     */
    private static final int LOAD_GOODS_DETAILS = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_goods_details;
    }

    @Override
    public void initView(View view) {
        mScrollContent = $(R.id.sc_content);
        mFlowLayout = $(R.id.flow_layout);
        mScrollFlow = $(R.id.sv_flow_layout);
        mCustomPager = $(R.id.custom_pager);
        mTextPagerIndicator = $(R.id.text_pager_indicator);
        mTvOffShelf = $(R.id.tv_goods_off_shelf);
        mTvPublishTime = $(R.id.tv_publish_time);
        mSupplierName = $(R.id.tv_supplier_name);
        mCivSupplierPic = $(R.id.civ_supplier_pic);
        mTvGoodsTitle = $(R.id.tv_goods_title);
        mTvGoodsPrice = $(R.id.tv_goods_price);
        mTvGoodsNum = $(R.id.tv_goods_num);
        mTextPagerIndex = $(R.id.text_pager_indicator);
        mDeliveryBtn = $(R.id.btn_delivery_item);
        mObligationBtn = $(R.id.btn_obligation_item);
    }


    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mDeliveryBtn.setOnClickListener(this);
        mObligationBtn.setOnClickListener(this);

        fragmentList = new ArrayList<>();
        mBean = (PlaceOrdersListBean.ListBean) getArguments().getSerializable("data");
        if (mBean != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("contractUkid", mBean.getContractUkid());
            map.put("itemPublishUkid", mBean.getItemPublishUkid());
            map.put("productUkid", mBean.getProductUkid());
            // The reply comes back to onSuccess tagged LOAD_GOODS_DETAILS.
            httpPost("router/api?method=ddHandOrder.getProductDetail&version=1.0.0", map, LOAD_GOODS_DETAILS, false, null);

            mScrollContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch on the outer content lets the ancestors of the tag scroll view
                    // intercept again, so ordinary drags scroll the whole page.
                    mScrollFlow.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            mScrollFlow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch on the tag scroll view stops its ancestors from intercepting, so the
                    // gesture scrolls the tags rather than the page; both listeners return false
                    // so the views still handle the event themselves.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.goods_details_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case LOAD_GOODS_DETAILS:
                GoodsDetailsBean dataBean = JSON.parseObject(commonClass.getData().toString(), GoodsDetailsBean.class);
                setBean(dataBean);
                break;

        }
    }


    /**
     * With two or more values it fills the range format with the first two; otherwise it fills the
     * single-price format. The result is parsed as HTML so markup in the string resources is
     * rendered.
     */
    public Spanned setPrice(String... str) {
        if (str.length > 1) {
            return Html.fromHtml(String.format(getString(R.string.place_goods_details_price), str[0], str[1]));
        } else {
            return Html.fromHtml(String.format(getString(R.string.place_goods_details_price_once), str[0]));
        }
    }

    /**
     * 设置数据
     */
    private void setBean(GoodsDetailsBean dataBean) {
        // substring(0, 10) keeps only the first ten characters of the publish time, so the value
        // must be at least that long.
        mTvPublishTime.setText(dataBean.getPublishTime() == null ? "" : StringUtils.getResourceStr(mActivity, R.string.publish_time, dataBean.getPublishTime().substring(0, 10)));
        mSupplierName.setText(dataBean.getSupplierName() == null ? "" : dataBean.getSupplierName());
        ImageLoader.getInstance().displayImage(dataBean.getSupplierLogo(), mCivSupplierPic);
        // Status 0 hides the off-shelf label; any other status shows it.
        mTvOffShelf.setVisibility(dataBean.getStatus() == 0 ? View.GONE : View.VISIBLE);
        mTvGoodsTitle.setText(mBean.getItemName());
        String minPrice = mBean.getMinPrice();
        String maxPrice = mBean.getMaxPrice();
        // Both null gives an empty price, and one null shows the other alone. Equal values show a
        // single price, while for example min "5" and max "8" produce the range form with both.
        mTvGoodsPrice.setText(minPrice == null ? maxPrice == null ? ""
                : setPrice(maxPrice)
                : maxPrice == null ? setPrice(minPrice)
                : minPrice.equals(maxPrice) ? setPrice(minPrice)
                : setPrice(minPrice, maxPrice));
        mTvGoodsNum.setText(mBean.getMarque() == null ? ""
                : StringUtils.getResourceStr(mActivity, R.string.goods_num, mBean.getMarque()));
        //图片列表
        ArrayList<String> imgList = dataBean.getImgList();
        // A null list hides the indicator; an empty but non-null list still gets an adapter, with
        // no pages.
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                GoodsImagePagerFragment pagerFragment = new GoodsImagePagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", imgList.get(i));
                bundle.putInt("position", i);
                // Each page receives the whole list and its own index as well as its URL.
                bundle.putStringArrayList("imageList", imgList);
                pagerFragment.setArguments(bundle);
                fragmentList.add(pagerFragment);
            }
            // The child fragment manager is used because the image pages live inside this
            // fragment.
            mCustomPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
            mTextPagerIndicator.setViewPager(mCustomPager);
        } else {
            mTextPagerIndex.setVisibility(View.GONE);
        }

        ArrayList<DynamicStateLableBean> flowList = new ArrayList<>();
        List<String> tags = dataBean.getTags();
        // Each tag becomes a label built with the number 3, and the same 3 is passed to
        // setLableData; with no tags the flow layout is left unfilled.
        if (tags != null && tags.size() != 0) {
            for (String tag : tags) {
                flowList.add(new DynamicStateLableBean(tag, 3, false, false));
            }
            mFlowLayout.setLableData(flowList, 3);
        }

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this bundle: type is always "4", and from picks duty (0) or delivery
        // (1), which DeliveryOrDutyFragment reads to choose its request and its title.
        Bundle bundle = new Bundle();
        bundle.putString("contractUkid", mBean.getContractUkid());
        bundle.putString("type", "4");
        if (R.id.btn_delivery_item == v.getId()) {
            //交货信息
            bundle.putInt("from", 1);
        } else if (R.id.btn_obligation_item == v.getId()) {
            //违约责任
            bundle.putInt("from", 0);
        }
        DeliveryOrDutyFragment dof = new DeliveryOrDutyFragment();
        dof.setArguments(bundle);
        pushFragment(dof, true);
    }
}
