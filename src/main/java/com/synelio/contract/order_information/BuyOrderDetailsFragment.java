/*
 * Shows one purchase order's details. onActivityCreated binds the views, reads the order id and
 * type from the arguments and shows a progress state. requestDatas posts that id to the
 * order-details endpoint. mOnResponseListener parses the reply into a BuyOrderDetialBean, keeps
 * it, and fills the views through setData, or shows an error view whose tap retries the request.
 * Pulling up the scroll view toggles the express-query button. The two buttons open the express
 * query page, which needs the loaded bean, or the order goods page, which needs only contractUkid.
 */
package com.synelio.contract.order_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.MessageCenterPushBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.BuyOrderDetialBean;
import com.synelio.contract.query_express.QueryExpressFragment;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Route path under which ARouter can find and build this fragment.
 */
@Route(path = "/contract/BuyOrderDetailsFragment")
public class BuyOrderDetailsFragment extends BaseFragment implements ElasticScrollView.OnPullListener, View.OnClickListener {
    private ElasticScrollView mElasticScrollView;
    private ImageView mImgPhoto;//头像
    private TextView mNeedName;//需求方
    private TextView mSupplierName;//供应方
    private TextView mOrderNumber;//订单编号
    private TextView mType;//商品种类
    private TextView mCount;//商品总数
    private TextView mOrderTime;//订单时间
    private TextView mOrderName;//下单人
    private TextView mWeekPay;//周期账款
    private TextView mOrderPay;//订单账款
    private TextView mTotalMoney;//总金额
    private TextView mAddress;//收货地址
    private TextView mContant;//联系人
    private StateLayout mStateLayout;
    /**
     * Cleared at the start of each request and set on an error code or a failed call, so onFinish
     * knows whether to replace the progress or error view with the content.
     */
    private boolean mLoadFailed;
    private Button mBtnConfrim;//订单商品
    private StateButton mBtnQuery;//快递查询
    private View mSpaceView;
    private View mSpaceOne;
    /**
     * Stays null until a successful reply is parsed, and the express-query click does nothing
     * while it is null.
     */
    private BuyOrderDetialBean mOrderDetailsBean;//订单详情bean
    private String contractUkid;//订单编号
    /**
     * With 2 the demander and supplier lines swap and the demander logo is shown; 1 and every
     * other value keep the plain layout with the supplier logo.
     */
    private int mOrderType;//订单类型
    /**
     * Flipped on each pull-up, so pulls alternate between showing and hiding the query area.
     */
    private boolean isShow = true;//btnquery是否显示
    /**
     * Only the plain-arguments branch overrides this, so an order opened from a message-center
     * feature always allows the query button.
     */
    private boolean isUpPull = true;//是否显示快递查询按钮

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the returned view to the fragment manager.
        return inflater.inflate(R.layout.fragment_buy_order_details, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //加载控件
        initView();
    }

    /**
     * 加载控件
     */
    private void initView() {
        mImgPhoto = (ImageView) $(R.id.detial_image);//头像
        mNeedName = (TextView) $(R.id.detial_need_name);//需求方
        mSupplierName = (TextView) $(R.id.detial_supplier_name);//供应方
        mOrderNumber = (TextView) $(R.id.detial_order_number);//订单编号
        mType = (TextView) $(R.id.detial_type);//商品种类
        mCount = (TextView) $(R.id.detial_count);//商品总数
        mOrderTime = (TextView) $(R.id.detial_order_time);//订单时间
        mOrderName = (TextView) $(R.id.detial_order_name);//下单人
        mWeekPay = (TextView) $(R.id.detial_weekpay);//周期账款
        mOrderPay = (TextView) $(R.id.detial_orderpay);//订单账款
        mTotalMoney = (TextView) $(R.id.detial_totalmoney);//总金额
        mAddress = (TextView) $(R.id.detial_address);//收货地址
        mContant = (TextView) $(R.id.detial_contant);//联系人
        mBtnConfrim = (Button) $(R.id.btn_ordergoods);//订单商品
        mStateLayout = (StateLayout) $(R.id.state_layout);
        mBtnQuery = (StateButton) $(R.id.btn_query);//快递查询
        mElasticScrollView = (ElasticScrollView) $(R.id.ecl_custom);
        mSpaceView = $(R.id.space_view);
        mSpaceOne = $(R.id.view_space_one);

        // Registers this fragment so that pull gestures reach onUpPull and onDownPull.
        mElasticScrollView.setOnPullListener(this);

        // With no arguments, contractUkid stays null and mOrderType stays 0, which setData handles
        // like type 1.
        if (getArguments() != null) {
            MessageCenterPushBean.MsgBean.FeatureBean featureBean = (MessageCenterPushBean.MsgBean.FeatureBean) getArguments().getSerializable("key_message_center_feature_details");
            if (featureBean != null) {
                contractUkid = featureBean.getContractUkid();
                // The type arrives as a string here, so a non-numeric value throws
                // NumberFormatException.
                mOrderType = Integer.parseInt(featureBean.getOrderType());
            } else {
                contractUkid = getArguments().getString("contractUkid");
                // getInt gives 0 when the key is missing.
                mOrderType = getArguments().getInt("orderType");
                isUpPull = getArguments().getBoolean("onUpPull");
            }
        }
        // The progress view stays up until onFinish shows the content, or it is replaced by the
        // error view.
        mStateLayout.showProgressView(true);
        mBtnConfrim.setOnClickListener(this);
        mBtnQuery.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment returns an instance of this class.
        if (peekFragment() instanceof BuyOrderDetailsFragment) {
            //设置标题
            mActivity.setTitle(getString(R.string.constract_order_detials_title));
        }
    }

    @Override
    public void requestDatas() {
        //请求数据
        requestHttp();
    }

    /**
     * 从后台获取数据
     */
    private void requestHttp() {
        // Reset so that a retry after an error can still reach showContentView in onFinish.
        mLoadFailed = false;
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        // The request tag 0 is the one the case 0 branch of onSucceed handles.
        NoHttpUtils.httpPost("router/api?method=adjustContract.getOrderDetails&version=1.0.0", map, mOnResponseListener, 0);
    }

    /**
     * 获取数据后，对控件设置数据
     */
    private void setData(BuyOrderDetialBean orderDetailsBean) {
        //订单类型为2时需求方与供应方位置互换
        if (mOrderType == 1) {
            // Each line is a label plus its value, and a value that StringUtils.isNullString flags
            // becomes "" so the label still shows alone.
            mNeedName.setText(getString(R.string.contract_detial_demander_name) + (StringUtils.isNullString(orderDetailsBean.getDemanderName()) ? "" : orderDetailsBean.getDemanderName()));
            mSupplierName.setText(getString(R.string.contract_detial_supplier_name) + (StringUtils.isNullString(orderDetailsBean.getSupplierName()) ? "" : orderDetailsBean.getSupplierName()));
            if (StringUtils.isNoneNullString(orderDetailsBean.getSupplierLogoUrl())) {
                ImageloaderUtils.displayImg(orderDetailsBean.getSupplierLogoUrl(), mImgPhoto);
            }
        } else if (mOrderType == 2) {
            // Type 2 puts the supplier's label and name in the first line and the demander's in
            // the second.
            mNeedName.setText(getString(R.string.contract_detial_supplier_name) + (StringUtils.isNullString(orderDetailsBean.getSupplierName()) ? "" : orderDetailsBean.getSupplierName()));
            mSupplierName.setText(getString(R.string.contract_detial_demander_name) + (StringUtils.isNullString(orderDetailsBean.getDemanderName()) ? "" : orderDetailsBean.getDemanderName()));
            if (StringUtils.isNoneNullString(orderDetailsBean.getDemanderLogoUrl())) {
                ImageloaderUtils.displayImg(orderDetailsBean.getDemanderLogoUrl(), mImgPhoto);
            }
        } else {
            mNeedName.setText(getString(R.string.contract_detial_demander_name) + (StringUtils.isNullString(orderDetailsBean.getDemanderName()) ? "" : orderDetailsBean.getDemanderName()));
            mSupplierName.setText(getString(R.string.contract_detial_supplier_name) + (StringUtils.isNullString(orderDetailsBean.getSupplierName()) ? "" : orderDetailsBean.getSupplierName()));
            if (StringUtils.isNoneNullString(orderDetailsBean.getSupplierLogoUrl())) {
                ImageloaderUtils.displayImg(orderDetailsBean.getSupplierLogoUrl(), mImgPhoto);
            }
        }
        mType.setText(getString(R.string.contract_detial_goods_sort) + (StringUtils.isNullString(orderDetailsBean.getSkuCount()) ? "" : orderDetailsBean.getSkuCount()));
        mCount.setText(getString(R.string.contract_detial_total_count) + (StringUtils.isNullString(orderDetailsBean.getItemCount()) ? "" : orderDetailsBean.getItemCount()));
        mOrderTime.setText(getString(R.string.contract_detial_ordertime) + (StringUtils.isNullString(orderDetailsBean.getContractTime()) ? "" : orderDetailsBean.getContractTime()));
        mOrderName.setText(getString(R.string.contract_detial_ordername) + (StringUtils.isNullString(orderDetailsBean.getCreateUserName()) ? "" : orderDetailsBean.getCreateUserName()));
        mOrderNumber.setText(getString(R.string.contract_detial_ordernumber) + (StringUtils.isNullString(orderDetailsBean.getContractId()) ? "" : orderDetailsBean.getContractId()));
        // A missing or zero period payment hides its row and the spacer. For example "0.00" parses
        // to 0 and hides both, while "12.5" is shown as "12.5元" through the format string. A
        // non-numeric value throws NumberFormatException.
        if (StringUtils.isNoneNullString(orderDetailsBean.getPeriodPay())) {
            double periodpay = Double.parseDouble(orderDetailsBean.getPeriodPay());
            if (0 == periodpay) {
                mWeekPay.setVisibility(View.GONE);
                mSpaceOne.setVisibility(View.GONE);
            } else {
                mWeekPay.setText(getString(R.string.contract_detial_weekpay, StringUtils.isNullString(orderDetailsBean.getPeriodPay()) ? "" : (orderDetailsBean.getPeriodPay() + "元")));
                mSpaceOne.setVisibility(View.VISIBLE);
            }
        } else {
            mWeekPay.setVisibility(View.GONE);
            mSpaceOne.setVisibility(View.GONE);
        }
        // This runs after the period-pay block, so a zero order payment hides mSpaceOne even when
        // the period row is shown. For example, period 10 and order 0 leave the spacer hidden. The
        // non-zero branch does not change the spacer.
        if (StringUtils.isNoneNullString(orderDetailsBean.getOrderPay())) {
            double orderpay = Double.parseDouble(orderDetailsBean.getOrderPay());
            if (0 == orderpay) {
                mOrderPay.setVisibility(View.GONE);
                mSpaceOne.setVisibility(View.GONE);
            } else {
                mOrderPay.setText(getString(R.string.contract_detial_orderpay, StringUtils.isNullString(orderDetailsBean.getOrderPay()) ? "" : (orderDetailsBean.getOrderPay() + "元")));
            }
        } else {
            mOrderPay.setVisibility(View.GONE);
            mSpaceOne.setVisibility(View.GONE);
        }
        // The total row is always shown, with "" passed to the format string when the value is
        // empty.
        mTotalMoney.setText(getString(R.string.contract_detial_totalprice, StringUtils.isNullString(orderDetailsBean.getTotalPrice()) ? "" : (orderDetailsBean.getTotalPrice() + "元")));
        mAddress.setText(getString(R.string.contract_detial_address) + (StringUtils.isNullString(orderDetailsBean.getAddress()) ? "" : orderDetailsBean.getAddress()));
        // Builds the contact line from the labelled receiver name followed by two tabs, then the
        // phone followed by a tab. If both are empty, the text is cleared.
        String contant = "";
        if (!TextUtils.isEmpty(orderDetailsBean.getReceiveName())) {
            contant += getString(R.string.contract_detial_receive_name) + orderDetailsBean.getReceiveName() + "\t\t";
        }
        if (!TextUtils.isEmpty(orderDetailsBean.getMobilePhone())) {
            contant += orderDetailsBean.getMobilePhone() + "\t";
        }
        mContant.setText(contant);
    }

    /**
     * 获取数据回调函数
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass result, int what) {
            switch (what) {
                case 0:
                    // Code "0" marks success. Null data or a null parse leaves the views
                    // unchanged, yet onFinish still shows the content because mLoadFailed is
                    // false.
                    if ("0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            mOrderDetailsBean = JSON.parseObject(result.getData().toString(), BuyOrderDetialBean.class);
                            if (mOrderDetailsBean != null) {
                                setData(mOrderDetailsBean);
                            }
                        }
                    } else {
                        // Marks the failure and shows the server's message, and a tap on that view
                        // resends the same request.
                        mLoadFailed = true;
                        mStateLayout.showSystemView(result.getMsg(), true);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestHttp();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed call is handled like a server error, showing its message with a
            // tap-to-retry listener.
            mLoadFailed = true;
            mStateLayout.showSystemView(result, true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHttp();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Only a load that set no failure flag switches to the content view, so an error view
            // stays on screen.
            if (!mLoadFailed) {
                mStateLayout.showContentView();
            }
        }
    };


    @Override
    public void onDownPull() {

    }

    @Override
    public void onUpPull() {
        //每次上拉切换快递查询按钮的显示状态
        if (isShow) {
            // When showing, the button appears only if the arguments allowed it, but the spacer is
            // shown either way.
            if (!isUpPull) {
                mBtnQuery.setVisibility(View.GONE);
            } else {
                mBtnQuery.setVisibility(View.VISIBLE);
            }
            mSpaceView.setVisibility(View.VISIBLE);
        } else {
            mBtnQuery.setVisibility(View.GONE);
            // INVISIBLE keeps the spacer's space in the layout, unlike GONE for the button.
            mSpaceView.setVisibility(View.INVISIBLE);
        }
        // Inverts isShow, so the first pull shows, the second hides and the third shows again.
        isShow = !isShow ? true : false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_query) {//快递查询
            if (mOrderDetailsBean == null) {
                return;
            }
            QueryExpressFragment queryExpressFragment = new QueryExpressFragment();
            Bundle bundle = new Bundle();
            // The express page is keyed by the contract id from the loaded bean, not by
            // contractUkid.
            bundle.putString("contractId", mOrderDetailsBean.getContractId());
            queryExpressFragment.setArguments(bundle);
            pushFragment(queryExpressFragment);
        } else if (id == R.id.btn_ordergoods) {//订单商品
            BuyGoodDetailViewPagerFragment buyGoodDetailViewPagerFragment = new BuyGoodDetailViewPagerFragment();
            Bundle bundle2 = new Bundle();
            // The goods page needs only contractUkid from the arguments, so it opens even before
            // the details have loaded.
            bundle2.putString("contractUkid", contractUkid);
            buyGoodDetailViewPagerFragment.setArguments(bundle2);
            pushFragment(buyGoodDetailViewPagerFragment);
        }
    }
}
