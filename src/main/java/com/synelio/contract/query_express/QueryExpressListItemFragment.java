/*
 * Shows one page of an order's package tracking summary: the supplier, demander, order number and
 * time, package counts, and up to two package rows. All data comes from the fragment's arguments.
 * onActivityCreated binds the views and the row click listeners, and initData, run from
 * onCreateAnimation, then fills them. initData splits the trackList argument into pairs and picks
 * the pair for the requested page, and setVule2View paints each row by its last track status. The
 * chosen pair is kept in result, so onClick can open ExpressDetailFragment for the package that
 * was tapped.
 */
package com.synelio.contract.query_express;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.QueryExpressBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QueryExpressListItemFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Each page shows at most two packages. This value is both the partition size for trackList
     * and the number of row views (item1 and item2), so changing it also needs matching row views.
     */
    private static final int PAGE_SIZE = 2;
    /**
     * These status values are compared with getLastTrackStatus; a row whose status matches neither
     * keeps whatever it showed before.
     */
    private static final  String WAIT_RECEIVE = "WAIT_RECEIVE";//待收件
    private static final  String SIGN_IN = "SIGN_IN";//已签收
    private CircleImageView mTitleImg;
    private TextView mTitleSupName;
    private TextView mDemanderName;
    private TextView mOrderId;
    private TextView mOrderTime;
    private TextView mRelatedNum;
    private TextView mSigninNum;
    private TextView mWaitrecNum;
    private LinearLayout mItem1ll;
    private ImageView mItem1Img;
    private TextView mItem1Title;
    private RelativeLayout mItem1Rl;
    private TextView mItem1Status;
    private TextView mItem1ExpName;
    private TextView mItem1Detail;
    private LinearLayout mItem2ll;
    private ImageView mItem2Img;
    private TextView mItem2Title;
    private RelativeLayout mItem2Rl;
    private TextView mItem2Status;
    private TextView mItem2ExpName;
    private TextView mItem2Detail;
    /**
     * The trackList slice for the current page, set by initData. It stays null until data is
     * loaded, and onClick checks for that.
     */
    private List<QueryExpressBean.TrackListBean> result;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain every view id looked up in onActivityCreated.
        return inflater.inflate(R.layout.query_express_list,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleImg = $(R.id.titleImg);
        mTitleSupName = $(R.id.titleSupName);
        mDemanderName = $(R.id.demanderName);
        mOrderId = $(R.id.orderId);
        mOrderTime = $(R.id.orderTime);
        mRelatedNum  = $(R.id.relatedNum);
        mSigninNum  = $(R.id.signinNum);
        mWaitrecNum  = $(R.id.waitrecNum);
        mItem1ll  = $(R.id.item1ll);
        mItem1Img  = $(R.id.item1Img);
        mItem1Title  = $(R.id.item1Title);
        mItem1Rl  = $(R.id.item1Rl);

        mItem1Status  = $(R.id.item1Status);
        mItem1ExpName  = $(R.id.item1ExpName);
        mItem1Detail  = $(R.id.item1Detail);
        mItem2ll  = $(R.id.item2ll);
        mItem2Img  = $(R.id.item2Img);
        mItem2Title  = $(R.id.item2Title);
        mItem2Rl  = $(R.id.item2Rl);

        mItem2Status  = $(R.id.item2Status);
        mItem2ExpName  = $(R.id.item2ExpName);
        mItem2Detail  = $(R.id.item2Detail);

        // Both rows share this fragment as listener; onClick tells them apart by view id.
        mItem1ll.setOnClickListener(this);
        mItem2ll.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns an instance of this class, so it is not
        // applied while another fragment type is on top.
        Fragment fragment = peekFragment();
        if (fragment instanceof  QueryExpressListItemFragment)
        mActivity.setTitle(getString(R.string.query_express));
    }

    /**
     * Left empty because every value shown here arrives through the arguments Bundle.
     */
    @Override
    public void requestDatas() {

    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The views are refilled from the arguments each time the framework asks for a transition
        // animation. Returning null supplies no custom animation.
        initData();
        return null;
    }



    /**
     * Does nothing when no arguments were set. Otherwise it reads each key, fills the header, and
     * decides which rows are visible.
     */
    public void initData(){
        Bundle arguments = getArguments();
        if (arguments != null){
            String demanderName = arguments.getString("demanderName");
            String demanderUkid = arguments.getString("demanderUkid");
            String orderId = arguments.getString("orderId");
            String orderTime = arguments.getString("orderTime");
            int packageNum = arguments.getInt("packageNum");
            QueryExpressBean.PackageTrackNumBean packageTrackNum = arguments.getParcelable("packageTrackNum");
            String supplierName = arguments.getString("supplierName");
            String supplierUkid = arguments.getString("supplierUkid");
            String supplierIcon = arguments.getString("supplierIcon");
            ArrayList<QueryExpressBean.TrackListBean> trackList = arguments.getParcelableArrayList("trackList");
            // The page number is 1-based: page 1 selects the first pair of packages.
            int page = arguments.getInt("page");
            // A null or empty value is replaced by "" before being formatted into the labelled
            // resource string, so the label still appears with a blank value.
            mTitleSupName.setText(StringUtils.getResourceStr(mActivity,R.string.query_express_provider_split,StringUtils.isNullString(supplierName)?"":supplierName));//供应商
            mDemanderName.setText(StringUtils.getResourceStr(mActivity,R.string.query_express_demand_split,StringUtils.isNullString(demanderName)?"":demanderName));//需求方
            mOrderId.setText(StringUtils.getResourceStr(mActivity,R.string.query_express_order_split,StringUtils.isNullString(orderId)?"":orderId));//订单号
            mOrderTime.setText(StringUtils.getResourceStr(mActivity,R.string.query_express_ordertime_split,StringUtils.isNullString(orderTime)?"":orderTime));//下单日期

            mRelatedNum.setText(String.valueOf(packageNum));//相关包裹
            if (StringUtils.isNullString(supplierIcon)){
                mTitleImg.setImageResource(R.drawable.picture_no);
            }else {
                ImageloaderUtils.displayImg(supplierIcon, mTitleImg);
            }
            // When no count object was passed, the signed-in and waiting counts keep their layout
            // defaults.
            if (packageTrackNum != null) {
                mSigninNum.setText(String.valueOf(packageTrackNum.getSIGN_IN()));//已签收
                mWaitrecNum.setText(String.valueOf(packageTrackNum.getWAIT_RECEIVE()));//待收件
            }
            if (trackList != null && !trackList.isEmpty()) {
                // Worked example: five packages split by 2 give [[p1,p2],[p3,p4],[p5]]. Page 3
                // picks [p5] and shows only item1, while page 4 is beyond the three pairs, so both
                // rows are hidden.
                List<List<QueryExpressBean.TrackListBean>> list = Lists.partition(trackList, PAGE_SIZE);
                if (page > list.size()) {
                    mItem1ll.setVisibility(View.GONE);
                    mItem2ll.setVisibility(View.GONE);
                } else {
                    // result is replaced on every call, so later taps refer to the pair that is
                    // currently shown.
                    result = list.get(page - 1);
                    if (result.size() == PAGE_SIZE) {
                        mItem1ll.setVisibility(View.VISIBLE);
                        mItem2ll.setVisibility(View.VISIBLE);
                        setVule2View(result.get(0),true);
                        setVule2View(result.get(1),false);
                    }else if (result.size() < PAGE_SIZE){
                        mItem1ll.setVisibility(View.VISIBLE);
                        mItem2ll.setVisibility(View.GONE);
                        setVule2View(result.get(0),true);
                    }
                }
            }else { //无包裹
                mItem1ll.setVisibility(View.GONE);
                mItem2ll.setVisibility(View.GONE);
            }
        }
    }

    //判断是item几的值填充
    private void setVule2View(QueryExpressBean.TrackListBean bean,boolean isItem1){
        // A package with an empty last status leaves the row's title, text and colours unchanged.
        if (!StringUtils.isNullString(bean.getLastTrackStatus())) {
            // For an express name "X" and number "123", the title is "X：123", joined with the
            // full-width colon.
            String title = (StringUtils.isNullString(bean.getExpressName()) ? "" : bean.getExpressName()) + "：" + (StringUtils.isNullString(bean.getExpressNo()) ? "" : bean.getExpressNo());
            // The ternary wraps the whole concatenation. When lastTrackTime is empty the detail is
            // "" even if a description exists; otherwise it is the time, a space, then the
            // description.
            String detail = StringUtils.isNullString(bean.getLastTrackTime()) ? "" : bean.getLastTrackTime() + " " + (StringUtils.isNullString(bean.getLastTrackDesc()) ? "" : bean.getLastTrackDesc());
            // The four branches cover status (waiting or signed) crossed with row (first or
            // second). Waiting rows use the orange icon, background and text colour, and signed
            // rows use the blue set.
            if (WAIT_RECEIVE.equals(bean.getLastTrackStatus()) && isItem1){
                mItem1Title.setText(StringUtils.getResourceStr(mActivity, R.string.query_express_sendtime_split, StringUtils.isNullString(bean.getDeliveryTime()) ? "" : bean.getDeliveryTime()));//发货时间
                mItem1ExpName.setText(title);
                mItem1Detail.setText(detail);
                mItem1Img.setImageResource(R.drawable.qexp_circle_orange);
                mItem1Rl.setBackgroundResource(R.drawable.qexp_orange_back);
                mItem1Status.setText(getString(R.string.query_express_prerec_title));//待收件
                mItem1Status.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
            }else if (WAIT_RECEIVE.equals(bean.getLastTrackStatus()) && !isItem1){
                mItem2Title.setText(StringUtils.getResourceStr(mActivity, R.string.query_express_sendtime_split, StringUtils.isNullString(bean.getDeliveryTime()) ? "" : bean.getDeliveryTime()));//发货时间
                mItem2ExpName.setText(title);
                mItem2Detail.setText(detail);
                mItem2Img.setImageResource(R.drawable.qexp_circle_orange);
                mItem2Rl.setBackgroundResource(R.drawable.qexp_orange_back);
                mItem2Status.setText(getString(R.string.query_express_prerec_title));//待收件
                mItem2Status.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
            }else if (SIGN_IN.equals(bean.getLastTrackStatus()) && isItem1){
                mItem1Title.setText(StringUtils.getResourceStr(mActivity, R.string.query_express_sendtime_split, StringUtils.isNullString(bean.getDeliveryTime()) ? "" : bean.getDeliveryTime()));//发货时间
                mItem1ExpName.setText(title);
                mItem1Detail.setText(detail);
                mItem1Img.setImageResource(R.drawable.qexp_circle_blue);
                mItem1Rl.setBackgroundResource(R.drawable.qexp_blue_back);
                mItem1Status.setText(getString(R.string.query_express_recived_title));//已签收
                mItem1Status.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }else if (SIGN_IN.equals(bean.getLastTrackStatus()) && !isItem1){
                mItem2Title.setText(StringUtils.getResourceStr(mActivity, R.string.query_express_sendtime_split, StringUtils.isNullString(bean.getDeliveryTime()) ? "" : bean.getDeliveryTime()));//发货时间
                mItem2ExpName.setText(title);
                mItem2Detail.setText(detail);
                mItem2Img.setImageResource(R.drawable.qexp_circle_blue);
                mItem2Rl.setBackgroundResource(R.drawable.qexp_blue_back);
                mItem2Status.setText(getString(R.string.query_express_recived_title));//已签收
                mItem2Status.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister runs only when this fragment is registered with the default bus, so
        // destruction works either way.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The checks on result ignore taps made before data is loaded, and a tap on the second row
        // when the page holds only one package.
        if (view.getId() == R.id.item1ll && result != null && !result.isEmpty()) {
            pushToNext(result.get(0).getPackageUkid());
        } else if (view.getId() == R.id.item2ll && result != null && result.size() > 1) {
            pushToNext(result.get(1).getPackageUkid());
        }
    }

    /**
     * Opens the detail screen for one package, passing its id under the key "packageUkid".
     */
    private void pushToNext(String packageUkid) {
        Bundle bundle = new Bundle();
        bundle.putString("packageUkid",packageUkid);
        BaseFragment fragment = new ExpressDetailFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }
}
