/*
 * Shows a read-only detail page for one business relationship, a customer or a supplier, picked by
 * the "relationType" argument. onCreateView inflates the layout into mView. requestDatas then
 * binds the child views in initView and posts the detail request. onResponseListener parses a
 * successful reply into bean, and notifyData fills the header, the six tag slots, the salesman
 * row, the remark row and the license thumbnail from it. onClick reads the same bean to open tag,
 * salesman or remark sub-fragments, or an image preview of the license, so row taps depend on a
 * parsed bean.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.activity.media.PreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看个人档案（查看档案）
 */
public class BRCustomerFileCheckDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; initView finds every child view through it, so onCreateView
     * must have run before requestDatas.
     */
    private View mView;
    private StateLayout mStateLayout;

    //头布局
    private ImageView mIconIv;
    private TextView mCompanyTv;
    private TextView mAdversePhoneTv;
    private TextView mAdverseAddressTv;
    private TextView mAdverseSalesmanTv;
    /**
     * Six fixed tag slots filled in list order by notifyData; the sixth also carries the overflow
     * marker when there are more than six tags.
     */
    private TextView mCardLabel1Tv;
    private TextView mCardLabel2Tv;
    private TextView mCardLabel3Tv;
    private TextView mCardLabel4Tv;
    private TextView mCardLabel5Tv;
    private TextView mCardLabel6Tv;

    //底部显示
    private TextView mCardLabelTv;
    private TextView mCardPeopleTv;
    private TextView mCardRemarkTv;

    private RelativeLayout mCardLabelRl;
    /**
     * Salesman row; notifyData greys it when the bean has no salesmen, and tapping it opens the
     * salesman selection screen.
     */
    private RelativeLayout mCardLmCardPeopleRl;
    private RelativeLayout mCardRemarkRl;

    private ImageView mCardRemarkIv;
    private ImageView mCardPeopleIv;
    private ImageView mCardLabelIv;

    /**
     * License row and its thumbnail; the thumbnail is only resized and loaded when the bean has a
     * license URL.
     */
    private RelativeLayout mBusinessLicenseRl;
    private ImageView mBusinessLicenseIv;

    /**
     * Parsed detail reply, null until the first successful response; notifyData and onClick both
     * read it.
     */
    private BRCustomerFileDetailBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's root attributes are not resolved against container.
        mView = View.inflate(getActivity(), R.layout.fragment_br_customer_file_detail, null);
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Each of the four rows checks the same null/empty condition that notifyData uses to grey
        // it out, so greyed rows show a toast instead of navigating.
        int i = v.getId();
        if (i == R.id.card_label_rl) {
            // Tags are handed over as a parcelable list, and buId is renamed to tagBusinessUkid
            // for the tag fragment.
            ArrayList<BRCustomerFileDetailBean.TagsBean> tagsBeenList = bean.getTags();
            if (tagsBeenList != null && tagsBeenList.size() != 0) {
                BRCFCDTagsFragment fragment = new BRCFCDTagsFragment();

                Bundle bundle = new Bundle();
                bundle.putString("tagBusinessUkid", getArguments().getString("buId"));
                bundle.putString("relationType", getArguments().getString("relationType"));
                bundle.putParcelableArrayList("tags", tagsBeenList);

                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                ToastUtils.showToastAtTop(getString(R.string.user_br_no_tags));
            }
        } else if (i == R.id.card_people_rl) {
            // Only the ids are passed on, not the salesman list itself, so the next screen gets no
            // salesman data from this fragment.
            if (bean.getSalesMans() != null && bean.getSalesMans().size() != 0) {
                BRCFCDSelectSalesmanFragment brcfdSelectSalesmanFragment = new BRCFCDSelectSalesmanFragment();

                Bundle bundle = new Bundle();
                bundle.putString("buId", getArguments().getString("buId"));
                bundle.putString("relationUkid", getArguments().getString("relationUkid"));

                brcfdSelectSalesmanFragment.setArguments(bundle);
                pushFragment(brcfdSelectSalesmanFragment);
            } else {
                ToastUtils.showToastAtTop(getString(R.string.user_br_no_salesman));
            }
        } else if (i == R.id.card_remark_rl) {
            // The remark text itself is passed on, so the remark screen gets it without another
            // request.
            if (bean.getRemark() != null && bean.getRemark().length() != 0) {
                BRCFCDRemarkFragment brcfdRemarkFragment = new BRCFCDRemarkFragment();

                Bundle bundle = new Bundle();
                bundle.putString("remark", bean.getRemark());

                brcfdRemarkFragment.setArguments(bundle);
                pushFragment(brcfdRemarkFragment);
            } else {
                ToastUtils.showToastAtTop(getString(R.string.user_br_no_remake));
            }
        } else if (i == R.id.business_license_rl) {
            if (bean.getBuLicenseUrl() != null) {
                List<UploadType> lists = new ArrayList<>();
                UploadType morenmodel = new UploadType();
                morenmodel.setPath("");
                UploadType model = new UploadType();
                model.setPath(bean.getBuLicenseUrl());
                lists.add(model);
                lists.add(morenmodel);
                Bundle bund = new Bundle();
                bund.putString("key_photo_view_prefix", "http");
                bund.putSerializable("key_upload_list", (Serializable) lists);
                startActivity(PreviewImageActivity.class, bund, false);
            } else {
                // No license: the toast wording depends on relationType, and any type other than
                // CUSTOMER or SUPPLIER shows no message.
                String relationType = getArguments().getString("relationType");
                if (relationType.equals("CUSTOMER")) {
                    ToastUtils.showToastAtTop(getString(R.string.user_br_customer_no_updata_business_license));
                } else if (relationType.equals("SUPPLIER")) {
                    ToastUtils.showToastAtTop(getString(R.string.user_br_supplier_no_updata_business_license));
                }

            }
        }
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a pushed
        // sub-fragment keeps its own title.
        if (peekFragment() instanceof BRCustomerFileCheckDetailFragment) {
            String relationType = getArguments().getString("relationType");
            if (relationType.equals("CUSTOMER")) {
                mActivity.setTitle(getResources().getString(R.string.br_customer_file_info));
            } else if (relationType.equals("SUPPLIER")) {
                mActivity.setTitle(getResources().getString(R.string.br_supplier_file_info));
            }
        }
    }

    @Override
    public void requestDatas() {
        // Views must be bound first, because the request step calls mStateLayout right after
        // posting.
        initView();
        getRelationDetailedInfo();
    }

    private void initView() {
        mStateLayout = (StateLayout) mView.findViewById(R.id.slt);

        //头布局
        mIconIv = (ImageView) mView.findViewById(R.id.icon_iv);
        mCompanyTv = (TextView) mView.findViewById(R.id.company_tv);
        mAdversePhoneTv = (TextView) mView.findViewById(R.id.adverse_phone_tv);
        mAdverseAddressTv = (TextView) mView.findViewById(R.id.adverse_address_tv);
        mAdverseSalesmanTv = (TextView) mView.findViewById(R.id.adverse_salesman_tv);
        mCardLabel1Tv = (TextView) mView.findViewById(R.id.card_label1_tv);
        mCardLabel2Tv = (TextView) mView.findViewById(R.id.card_label2_tv);
        mCardLabel3Tv = (TextView) mView.findViewById(R.id.card_label3_tv);
        mCardLabel4Tv = (TextView) mView.findViewById(R.id.card_label4_tv);
        mCardLabel5Tv = (TextView) mView.findViewById(R.id.card_label5_tv);
        mCardLabel6Tv = (TextView) mView.findViewById(R.id.card_label6_tv);

        //底部显示
        mCardLabelTv = (TextView) mView.findViewById(R.id.card_label_tv);
        mCardPeopleTv = (TextView) mView.findViewById(R.id.card_people_tv);
        mCardRemarkTv = (TextView) mView.findViewById(R.id.card_remark_tv);

        mCardLabelRl = (RelativeLayout) mView.findViewById(R.id.card_label_rl);
        mCardLmCardPeopleRl = (RelativeLayout) mView.findViewById(R.id.card_people_rl);
        mCardRemarkRl = (RelativeLayout) mView.findViewById(R.id.card_remark_rl);

        mCardRemarkIv = (ImageView) mView.findViewById(R.id.card_remark_iv);
        mCardPeopleIv = (ImageView) mView.findViewById(R.id.card_people_iv);
        mCardLabelIv = (ImageView) mView.findViewById(R.id.card_label_iv);

        mBusinessLicenseRl = (RelativeLayout) mView.findViewById(R.id.business_license_rl);
        mBusinessLicenseIv = (ImageView) mView.findViewById(R.id.business_license_iv);


        //控件点击事件绑定
        mCardLmCardPeopleRl.setOnClickListener(this);
        mBusinessLicenseRl.setOnClickListener(this);
        mCardLabelRl.setOnClickListener(this);
        mCardRemarkRl.setOnClickListener(this);

    }

    /**
     * 查询关系详情
     */
    private void getRelationDetailedInfo() {
        // The three arguments read here are the same ones onClick forwards to the sub-fragments.
        Map<String, Object> params = new HashMap<>();
        params.put("buId", getArguments().getString("buId"));//businessukid
        params.put("relationType", getArguments().getString("relationType"));//关系类型
        params.put("relationUkid", getArguments().getString("relationUkid"));//关系ukid
        // Request code 0 is the only case onSucceed handles.
        NoHttpUtils.httpPost("router/api?method=businessRelation.getRelationDetailedInfo&version=1.0.1", params, onResponseListener, 0);

        // The progress view covers the page until onSucceed shows the content or onFailed shows
        // the empty view.
        mStateLayout.showProgressView(true);
    }

    private void notifyData() {
        ImageloaderUtils.displayCircleImage(bean.getBuLogoUrl(), mIconIv);
        mCompanyTv.setText(bean.getBuName());
        // The contact number is formatted by addFG before being appended to the label.
        mAdversePhoneTv.setText(getString(R.string.user_br_contact) + addFG(bean.getBuContact()));

        // Non-empty parts are joined with no separator, in the order province, city, area, street,
        // detail. If every part is empty, only the label is shown.
        String address = "";
        //如果传过来的省字段不是空，就把省显示出来
        if (!TextUtils.isEmpty(bean.getBuProvince())) {
            address += bean.getBuProvince();
        }
        //如果传过来的市字段不是空，就添加到address字符串
        if (!TextUtils.isEmpty(bean.getBuCity())) {
            address += bean.getBuCity();
        }
        //如果传过来的区字段不是空，就添加到address字符串
        if (!TextUtils.isEmpty(bean.getBuArea())) {
            address += bean.getBuArea();
        }
        //如果传过来的街道字段不是空，就添加到address字符串
        if (!TextUtils.isEmpty(bean.getBuStreet())) {
            address += bean.getBuStreet();
        }
        //如果传过来的详细地址不是空，就添加到address字符串
        if (!TextUtils.isEmpty(bean.getBuAddress())) {
            address += bean.getBuAddress();
        }
        mAdverseAddressTv.setText(getString(R.string.user_br_address) + address);

        String adverseSalesman = "";
        // A "、" goes before every name except the first, so names A and B give "A、B".
        for (BRCustomerFileDetailBean.OtherSalesManNamesBean salesMansBean : bean.getOtherSalesManNames()) {
            if (!adverseSalesman.equals("")) {
                adverseSalesman += "、";
            }
            adverseSalesman += salesMansBean.getSalesManName();
        }
        mAdverseSalesmanTv.setText(getString(R.string.user_br_adverse_salesman) + adverseSalesman);

        List<BRCustomerFileDetailBean.TagsBean> tagsBeanList = bean.getTags();
        // Reset to visible first; the loop hides it again as soon as it handles at least one tag.
        mCardLabelTv.setVisibility(View.VISIBLE);
        // Index i fills slot i+1. When a seventh tag exists (i == 6), the sixth slot's text
        // becomes "……" and the loop stops. With 8 tags, slots 1–5 show names and slot 6 shows
        // "……".
        for (int i = 0; tagsBeanList != null && i < tagsBeanList.size(); i++) {
            mCardLabelTv.setVisibility(View.GONE);
            if (i == 0) {
                mCardLabel1Tv.setText(tagsBeanList.get(i).getTagName());
                mCardLabel1Tv.setVisibility(View.VISIBLE);
            }
            if (i == 1) {
                mCardLabel2Tv.setText(tagsBeanList.get(i).getTagName());
                mCardLabel2Tv.setVisibility(View.VISIBLE);
            }
            if (i == 2) {
                mCardLabel3Tv.setText(tagsBeanList.get(i).getTagName());
                mCardLabel3Tv.setVisibility(View.VISIBLE);
            }
            if (i == 3) {
                mCardLabel4Tv.setText(tagsBeanList.get(i).getTagName());
                mCardLabel4Tv.setVisibility(View.VISIBLE);
            }
            if (i == 4) {
                mCardLabel5Tv.setText(tagsBeanList.get(i).getTagName());
                mCardLabel5Tv.setVisibility(View.VISIBLE);
            }
            if (i == 5) {
                mCardLabel6Tv.setText(tagsBeanList.get(i).getTagName());
                mCardLabel6Tv.setVisibility(View.VISIBLE);
            }
            if (i > 5) {
                mCardLabel6Tv.setText("……");
                break;
            }
        }

        // When there is no remark, the text view keeps the layout's default text.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            mCardRemarkTv.setText(bean.getRemark());
        }
        // The thumbnail is set to 52×38 dp, converted to pixels for this activity, before the
        // image loads into it.
        if (bean.getBuLicenseUrl() != null) {
            ViewGroup.LayoutParams params = mBusinessLicenseIv.getLayoutParams();
            params.height = ConvertUtils.dip2px(mActivity, 38);
            params.width = ConvertUtils.dip2px(mActivity, 52);
            mBusinessLicenseIv.setLayoutParams(params);
            ImageloaderUtils.displayImg(bean.getBuLicenseUrl(), mBusinessLicenseIv);
        }

        // A null or empty tag list greys out the row's background, text and icon, matching the
        // toast branch in onClick.
        ArrayList<BRCustomerFileDetailBean.TagsBean> tagsBeenList = bean.getTags();
        if (tagsBeenList == null || tagsBeenList.size() == 0) {
            mCardLabelRl.setBackgroundColor(getResources().getColor(R.color.common_color_c3_ffffff));
            mCardLabelTv.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mCardLabelIv.setBackground(getResources().getDrawable(R.drawable.icon_label_no));
        }

        // More than two salesmen show a count, so 3 becomes "3" plus the count string. One or two
        // show their names joined with "、".
        if (bean.getSalesMans() != null && bean.getSalesMans().size() != 0) {
            if (bean.getSalesMans().size() > 2) {
                mCardPeopleTv.setText(bean.getSalesMans().size() + getString(R.string.user_br_count_salesman));
            } else {
                String salesman = "";
                for (BRCustomerFileDetailBean.SalesMansBean salesMansBean : bean.getSalesMans()) {
                    if (!salesman.equals("")) {
                        salesman += "、";
                    }
                    salesman += salesMansBean.getSalesManName();
                }
                mCardPeopleTv.setText(salesman);
            }
        } else {
            // With no salesmen, the row gets the same grey styling as the empty tag row, using its
            // own "no" icon.
            mCardLmCardPeopleRl.setBackgroundColor(getResources().getColor(R.color.common_color_c3_ffffff));
            mCardPeopleTv.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mCardPeopleIv.setBackground(getResources().getDrawable(R.drawable.icon_people_no));
        }

        // The remark row is greyed on the same null-or-empty test that onClick uses before opening
        // the remark screen.
        if (bean.getRemark() == null || bean.getRemark().length() == 0) {
            mCardRemarkRl.setBackgroundColor(getResources().getColor(R.color.common_color_c3_ffffff));
            mCardRemarkTv.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mCardRemarkIv.setBackground(getResources().getDrawable(R.drawable.icon_remark_no));
        }

    }

    /**
     * One shared listener for requests from this fragment; "what" identifies the request, and only
     * code 0 is acted on.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Success needs code "0" and non-null data. Otherwise the server message goes
                    // to onFailed, which shows the retry view, and is also toasted.
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        mStateLayout.showContentView();
                        // The data object is re-serialised to a string and parsed by fastjson into
                        // the bean, and the views are filled straight after.
                        bean = JSON.parseObject(commonClass.getData().toString(), BRCustomerFileDetailBean.class);
                        notifyData();
                    } else {
                        onFailed(commonClass.getMsg(), what);
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            // The empty view shows the error text. Its retry listener re-runs the request, which
            // shows the progress view again.
            mStateLayout.showEmptyView(error, true);
            mStateLayout.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelationDetailedInfo();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // This only dismisses the progress dialog. The state layout is switched in
            // onSucceed and onFailed.
            dismissProgressDialog();
        }
    };

    //电话添加横杠
    private String addFG(String phone) {
        // An 11-character number is split 3-4-4, so "13812345678" becomes "138-1234-5678". Any
        // other length over 4 is split after the fourth character, so "0571888866" becomes
        // "0571-888866". Four characters or fewer are returned unchanged.
        if (phone.length() == 11) {
            phone = phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7);
        } else {
            if (phone.length() > 4) {
                phone = phone.substring(0, 4) + "-" + phone.substring(4);
            }
        }
        return phone;
    }

}
