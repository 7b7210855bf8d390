/*
 * Shows the details of one business unit: logo, license image, name, formatted phone number and
 * address. initView reads the "businessUnitId", "flag" and "title" arguments, applies card margins
 * when flag is 1, and then either posts the detail request or shows the network view. A success
 * response fills the views through setInfo and shows the content. A server error or a failure
 * shows the system view, whose retry posts the same id again. Loading is started from initView,
 * not from requestDatas, which is empty.
 */
package com.synelio.usercenter.fragment.businessunit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.BusinessunitInfo;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/BusinessUnitInfoFragment")
public class BusinessUnitInfoFragment extends BaseFragment {
    private StateLayout mStateLayout;
    private ImageView mImgLogo;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvDetialaddress;
    private ImageView mImgLicense;
    /**
     * When 1, initView gives the card container fixed margins. Any other value leaves the layout's
     * own parameters.
     */
    private int flag = 0;
    private int businessUnitId;//业务单元id
    private String mTitle;//标题
    private LinearLayout mLlCardView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_unit_info, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Returning null supplies no Animation from this fragment for its transitions.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initView() {
        mImgLogo = $(R.id.img_company_logo);
        mTvName = $(R.id.tv_company_name);
        mTvPhone = $(R.id.tv_company_phone);
        mTvAddress = $(R.id.tv_company_address);
        mTvDetialaddress = $(R.id.tv_company_detialaddress);
        mImgLicense = $(R.id.img_company_license);
        mStateLayout = $(R.id.statelayout);
        mLlCardView = $(R.id.ll_cardview);
        mStateLayout.showProgressView(false);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing argument requests id 0.
            businessUnitId = getArguments().getInt("businessUnitId");
            flag = getArguments().getInt("flag");
            mTitle = getArguments().getString("title");
        }
        if (flag == 1) {
            // The card is set to match its parent, with 11dp left and right, 5dp top and 8dp
            // bottom margins, converted to pixels through ConvertUtils.dip2px.
            FrameLayout.LayoutParams mLayoutParams11 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLayoutParams11.setMargins(ConvertUtils.dip2px(getActivity(),
                    11), ConvertUtils.dip2px(getActivity(), 5),
                    ConvertUtils.dip2px(getActivity(), 11),
                    ConvertUtils.dip2px(getActivity(), 8));
            mLlCardView.setLayoutParams(mLayoutParams11);
        }
        // When offline, no request is posted. The network view's retry shows progress and posts
        // the same businessUnitId.
        if (NetUtils.isHttpConnected(getActivity())) {
            requestData(businessUnitId);
        } else {
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(false);
                    requestData(businessUnitId);
                }
            });
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass object, int what) {
            switch (what) {
                case 0:
                    // With code "0" and non-null data, the data is parsed into one
                    // BusinessunitInfo. setInfo runs only if parsing gives non-null, but the
                    // content view is shown in either case.
                    if ("0".equals(object.getCode())) {
                        if (object.getData() != null) {
                            BusinessunitInfo info = JSON.parseObject(object.getData().toString(), BusinessunitInfo.class);
                            if (info != null) {
                                setInfo(info);
                            }
                            mStateLayout.showContentView();
                        }
                    } else {
                        mStateLayout.showSystemView(object.getMsg(), false);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStateLayout.showProgressView(false);
                                requestData(businessUnitId);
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
            mStateLayout.showSystemView(result, false);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(true);
                    requestData(businessUnitId);
                }
            });
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * 获取详情
     *
     * @param businessUnitId 业务单元id
     */
    private void requestData(int businessUnitId) {
        // Map values are Objects here, so the int id is boxed and sent as is.
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        NoHttpUtils.httpPost("router/api?method=businessUnits.getBusinessUnitInfo&version=1.0.0", map, mOnResponseListener, 0);
    }

    /**
     * All field filling runs inside one try block. If any call throws, the stack trace is printed
     * and the fields after the failing one keep their previous contents.
     */
    private void setInfo(BusinessunitInfo info) {
        try {
            String businessUnitIcon = info.getBusinessUnitIcon();
            // An empty icon URL falls back to the create_business_logo drawable. The license image
            // has no fallback and is left unchanged when its URL is empty.
            if (!TextUtils.isEmpty(businessUnitIcon)) {
                ImageloaderUtils.displayImg(businessUnitIcon, mImgLogo, 77.0f, 77.0f, true);
            } else {
                mImgLogo.setImageResource(R.drawable.create_business_logo);
            }
            if (!TextUtils.isEmpty(info.getBusinessLicense())) {
                ImageloaderUtils.displayImg(info.getBusinessLicense(), mImgLicense, 154.0f, 115.0f, true);
            }
            mTvName.setText(StringUtils.isNullString(info.getBusinessUnitName()) ? "" : info.getBusinessUnitName());
            String mobilePhone = info.getMobilePhone();
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(mobilePhone)) {
                // An 11-character number is split 3-4-4, so "12345678901" becomes "123-4567-8901".
                // A 12-character number is split 4-8, so "123456789012" becomes "1234-56789012".
                // Other lengths are shown unchanged, and an empty number leaves the phone text
                // untouched.
                if (mobilePhone.length() == 11) {
                    sb.append(mobilePhone.substring(0, 3)).append("-").append(mobilePhone.substring(3, 7)).append("-").append(mobilePhone.substring(7, 11));
                    mTvPhone.setText(sb.toString());
                } else if (mobilePhone.length() == 12) {
                    sb.append(mobilePhone.substring(0, 4)).append("-").append(mobilePhone.substring(4, 12));
                    mTvPhone.setText(sb.toString());
                } else {
                    mTvPhone.setText(mobilePhone);
                }
            }
            // Province, city and area are joined with no separator. Any part for which
            // StringUtils.isNullString is true contributes an empty string.
            mTvAddress.setText((StringUtils.isNullString(info.getProvince()) ? "" : info.getProvince())
                    + (StringUtils.isNullString(info.getCity()) ? "" : info.getCity())
                    + (StringUtils.isNullString(info.getArea()) ? "" : info.getArea()));
            mTvDetialaddress.setText(StringUtils.isNullString(info.getDetailedAddress()) ? "" : info.getDetailedAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle() {
        // The activity title is set only when peekFragment returns an instance of this class.
        if (peekFragment() instanceof BusinessUnitInfoFragment) {
            mActivity.setTitle(mTitle);
        }
    }

    @Override
    public void requestDatas() {

    }
}
