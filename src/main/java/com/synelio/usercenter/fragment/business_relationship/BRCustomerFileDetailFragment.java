/*
 * Shows and edits the stored details of one business-relation partner, either a customer or a
 * supplier, chosen by the "relationType" argument. requestDatas binds the views and posts a detail
 * request, and the response is parsed into bean, which notifyData renders. The tag, salesman and
 * remark rows each push a child page, and those pages send their results back as BREvent posts
 * that update the fields and set isUpdate. The title button posts everything gathered back to the
 * server. Going back while isUpdate is set asks for confirmation first.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.app.Dialog;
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
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.activity.media.PreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;
import com.synelio.usercenter.bean.business_relationship.GetRelationSalesmansBean;
import com.synelio.usercenter.eventbus_event.BREvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*客户档案详情*/

public class BRCustomerFileDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView, and initView looks every child up in it, so it must be
     * set before requestDatas runs.
     */
    private View mView;
    private TextView mAdverseAddressTv;
    /**
     * Ids of the tags now shown, rebuilt from the server list by notifyData and from an edited
     * list by a TAGS event, and sent as "tagIds" on save.
     */
    private ArrayList<String> tagIds;
    private TextView mCardLabelTv;
    private TextView mCardPeopleTv;
    private TextView mCardRemarkTv;
    private ElasticScrollView mElasticScrollView;
    /**
     * Assigned only when the detail request succeeds with code "0", and the click handlers and
     * updateBusinessRelation read it, so they expect a loaded detail.
     */
    private BRCustomerFileDetailBean bean;    //网络获取的实体对象
    private ImageView mIconIv;
    private TextView mCompanyTv;
    /**
     * Seeded with the server remark in notifyData and replaced by a REMARK event; sent on save
     * only when not null.
     */
    private String remark;
    /**
     * Stays null until a TAGS event arrives, and onClick prefers it over the server tags once it
     * is set.
     */
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagsBeanList;
    /**
     * Salesman ids as strings, taken from the server list in notifyData or from the selected
     * entries of a SALES_MANS event.
     */
    private ArrayList<String> salesManIds;
    private TextView mAdversePhoneTv;
    private TextView mAdverseSalesmanTv;
    private TextView mCardLabel1Tv;
    private TextView mCardLabel2Tv;
    private TextView mCardLabel3Tv;
    private TextView mCardLabel4Tv;
    private TextView mCardLabel5Tv;
    private TextView mCardLabel6Tv;
    private RelativeLayout mCardLabelRl;
    private RelativeLayout mCardLmCardPeopleRl;
    private RelativeLayout mCardRemarkRl;
    /**
     * Full list returned by the salesman page, including entries not selected; while null or
     * empty, the salesman page is opened with relation ids instead.
     */
    private ArrayList<GetRelationSalesmansBean> getRelationSalesmansBeenList;
    /**
     * Set by each handled BREvent and cleared only after a successful save; it decides whether
     * going back shows the unsaved-changes dialog.
     */
    private boolean isUpdate = false;             //是否修改过数据 标签 业务员 .....
    private RelativeLayout mBusinessLicenseRl;
    private ImageView mBusinessLicenseIv;
    private StateLayout mStateLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_br_customer_file_detail, null);
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Row clicks are dispatched by view id, and the four rows wired in initView are the only
        // views using this listener.
        if (id == R.id.card_label_rl) {
            ArrayList<BRCustomerFileDetailBean.TagsBean> tagsBeenList = bean.getTags();// 标签信息集合
            BRCFDTagsFragment brcfdTagsFragment = new BRCFDTagsFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("tagBusinessUkid", getArguments().getString("buId"));
            // Tags edited on the child page take precedence. A null local list falls back to the
            // tags loaded from the server.
            if (this.tagsBeanList == null) {
                bundle4.putParcelableArrayList("tags", tagsBeenList);
            } else {
                bundle4.putParcelableArrayList("tags", this.tagsBeanList);
            }
            // BU_REL_CUS is the default, so any relationType other than "SUPPLIER", null included,
            // opens the tag page with customer tags.
            String tagType = "BU_REL_CUS";
            if ("CUSTOMER".equals(getArguments().getString("relationType"))) {
                tagType = "BU_REL_CUS";
            } else if ("SUPPLIER".equals(getArguments().getString("relationType"))) {
                tagType = "BU_REL_SUP";
            }
            bundle4.putString("tagType", tagType);
            brcfdTagsFragment.setArguments(bundle4);
            pushFragment(brcfdTagsFragment);
        } else if (id == R.id.card_people_rl) {
            BRCFDSelectSalesmanFragment brcfdSelectSalesmanFragment = new BRCFDSelectSalesmanFragment();
            Bundle bundle2 = new Bundle();
            // An empty list counts as not chosen yet, so the page gets "buId" and "relationUkid";
            // otherwise the last SALES_MANS list is passed under "salesManIds".
            if (getRelationSalesmansBeenList == null || getRelationSalesmansBeenList.size() == 0) {
                bundle2.putString("buId", getArguments().getString("buId"));//客户的id
                bundle2.putString("relationUkid", getArguments().getString("relationUkid"));//合作伙伴关系id
            } else {
                bundle2.putParcelableArrayList("salesManIds", getRelationSalesmansBeenList);
            }
            brcfdSelectSalesmanFragment.setArguments(bundle2);
            pushFragment(brcfdSelectSalesmanFragment);
        } else if (id == R.id.card_remark_rl) {
            BRCFDRemarkFragment brcfdRemarkFragment = new BRCFDRemarkFragment();
            Bundle bundle3 = new Bundle();
            // An empty local remark falls back to the server one: if the remark page returned "",
            // reopening it shows the remark loaded from the server again.
            if (TextUtils.isEmpty(this.remark)) {
                bundle3.putString("remark", bean.getRemark());
            } else {
                bundle3.putString("remark", this.remark);
            }
            brcfdRemarkFragment.setArguments(bundle3);
            pushFragment(brcfdRemarkFragment);
        } else if (id == R.id.business_license_rl) {
            // The preview list holds the license URL first, then an entry with an empty path, and
            // is passed with the "http" prefix key.
            if (bean.getBuLicenseUrl() != null) {
                List<UploadType> list = new ArrayList<>();
                UploadType add = new UploadType();
                add.setPath("");
                UploadType upload = new UploadType();
                upload.setPath(bean.getBuLicenseUrl());
                list.add(upload);
                list.add(add);
                Bundle bundle1 = new Bundle();
                bundle1.putString("key_photo_view_prefix", "http");
                bundle1.putSerializable("key_upload_list", (Serializable) list);
                startActivity(PreviewImageActivity.class, bundle1, false);
            } else {
                // Without a license only a toast is shown, and a relationType that is neither
                // value shows nothing.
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
        // The title is only set while this fragment is the one returned by peekFragment.
        if (peekFragment() instanceof BRCustomerFileDetailFragment) {
            String relationType = getArguments().getString("relationType");//哪一个模块进去
            if (relationType.equals("CUSTOMER")) {
                mActivity.setTitle(getResources().getString(R.string.br_customer_file_maintain));//客户档案维护
            } else if (relationType.equals("SUPPLIER")) {
                mActivity.setTitle(getResources().getString(R.string.br_supplier_file_maintain));//供应商档名维护
            }
        }
    }

    @Override
    public void requestDatas() {
        // The guard lets requestDatas run again without registering twice, since the greenrobot
        // EventBus throws on a repeated register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first because cardDeskOption and getRelationDetailedInfo use
        // mElasticScrollView and mStateLayout.
        initView();
        cardDeskOption();
        getRelationDetailedInfo();
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy pairs with the register in requestDatas, so events stop
        // reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initView() {
        mStateLayout = (StateLayout) mView.findViewById(R.id.slt);
        mElasticScrollView = (ElasticScrollView) mView.findViewById(R.id.esv);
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
        mCardLabelTv = (TextView) mView.findViewById(R.id.card_label_tv);
        mCardPeopleTv = (TextView) mView.findViewById(R.id.card_people_tv);
        mCardRemarkTv = (TextView) mView.findViewById(R.id.card_remark_tv);
        mCardLabelRl = (RelativeLayout) mView.findViewById(R.id.card_label_rl);
        mCardLmCardPeopleRl = (RelativeLayout) mView.findViewById(R.id.card_people_rl);
        mCardRemarkRl = (RelativeLayout) mView.findViewById(R.id.card_remark_rl);
        mBusinessLicenseRl = (RelativeLayout) mView.findViewById(R.id.business_license_rl);
        mBusinessLicenseIv = (ImageView) mView.findViewById(R.id.business_license_iv);
        mCardLabelRl.setOnClickListener(this);
        mCardLmCardPeopleRl.setOnClickListener(this);
        mCardRemarkRl.setOnClickListener(this);
        mBusinessLicenseRl.setOnClickListener(this);
    }

    //网络请求一个包括头像的集合
    private void getRelationDetailedInfo() {
        // The request tag 0 routes the reply to the detail branch of onResponseListener, and the
        // progress view is shown right after posting.
        Map<String, Object> getInfoParams = new HashMap<String, Object>();
        getInfoParams.put("buId", getArguments().getString("buId"));//公司ID
        getInfoParams.put("relationType", getArguments().getString("relationType"));//获取关系伙伴的状态 CUSTOMER//客户 SUPPLIER //供应商
        getInfoParams.put("relationUkid", getArguments().getString("relationUkid"));//关系id
        NoHttpUtils.httpPost("router/api?method=businessRelation.getRelationDetailedInfo&version=1.0.1", getInfoParams, onResponseListener, 0);
        mStateLayout.showProgressView(true);
    }

    /**
     * 保存   标签 备注 业务员
     */
    private void updateBusinessRelation() {
        // The update uses tag 1, and each optional key is left out when its value is null; with no
        // remark on the server and no REMARK event, "remark" is not sent at all.
        Map<String, Object> updateParams = new HashMap<String, Object>();
        updateParams.put("buId", getArguments().getString("buId"));
        updateParams.put("relationType", getArguments().getString("relationType"));
        updateParams.put("relationUkid", getArguments().getString("relationUkid"));
        // changedBuId comes from the loaded bean, so a save needs a successful detail load first.
        updateParams.put("changedBuId", bean.getBuId());
        if (remark != null) {
            updateParams.put("remark", remark);
        }
        if (salesManIds != null) {
            updateParams.put("salesManIds", salesManIds);
        }
        if (tagIds != null) {
            updateParams.put("tagIds", tagIds);
        }
        NoHttpUtils.httpPost("router/api?method=businessRelation.updateBusinessRelation&version=1.0.1", updateParams, onResponseListener, 1);
    }

    //通过实体类填充
    private void notifyData() {
        ImageloaderUtils.displayCircleImage(bean.getBuLogoUrl(),
                mIconIv);
        mCompanyTv.setText(bean.getBuName());
        // The contact number is shown after the label, formatted by addFG.
        mAdversePhoneTv.setText(this.getString(R.string.user_br_contact) + addFG(bean.getBuContact()));
        // The address parts are joined with no separator, and empty parts are skipped: province
        // "A", an empty city and area "B" give "AB".
        String s = "";
        if (!TextUtils.isEmpty(bean.getBuProvince())) {
            s = s + bean.getBuProvince();
        }
        if (!TextUtils.isEmpty(bean.getBuCity())) {
            s = s + bean.getBuCity();
        }

        if (!TextUtils.isEmpty(bean.getBuArea())) {
            s = s + bean.getBuArea();
        }

        if (!TextUtils.isEmpty(bean.getBuStreet())) {
            s = s + bean.getBuStreet();
        }

        if (!TextUtils.isEmpty(bean.getBuAddress())) {
            s = s + bean.getBuAddress();
        }
        mAdverseAddressTv.setText(this.getString(R.string.user_br_address) + s);

        // Names of the partner's other salesmen are joined with "、", with no separator before the
        // first.
        String s1 = "";
        for (BRCustomerFileDetailBean.OtherSalesManNamesBean salesMansBean : bean.getOtherSalesManNames()) {
            if (!s1.equals("")) {
                s1 = s1 + "、";
            }
            s1 = s1 + salesMansBean.getSalesManName();
        }
        mAdverseSalesmanTv.setText(this.getString(R.string.user_br_adverse_salesman) + s1);

        List<BRCustomerFileDetailBean.TagsBean> tagsBeanList = bean.getTags();
        // The placeholder is shown first and hidden as soon as one tag exists, so an empty tag
        // list leaves only the placeholder visible.
        mCardLabelTv.setVisibility(View.VISIBLE);
        tagIds = new ArrayList<>();
        for (int i = 0; i < tagsBeanList.size(); i++) {
            tagIds.add(tagsBeanList.get(i).getTagId());
            mCardLabelTv.setVisibility(View.GONE);
            if (i == 0) {
                mCardLabel1Tv.setVisibility(View.VISIBLE);
                mCardLabel1Tv.setText(tagsBeanList.get(i).getTagName());
            }
            if (i == 1) {
                mCardLabel2Tv.setVisibility(View.VISIBLE);
                mCardLabel2Tv.setText(tagsBeanList.get(i).getTagName());
            }
            if (i == 2) {
                mCardLabel3Tv.setVisibility(View.VISIBLE);
                mCardLabel3Tv.setText(tagsBeanList.get(i).getTagName());
            }
            if (i == 3) {
                mCardLabel4Tv.setVisibility(View.VISIBLE);
                mCardLabel4Tv.setText(tagsBeanList.get(i).getTagName());
            }
            if (i == 4) {
                mCardLabel5Tv.setVisibility(View.VISIBLE);
                mCardLabel5Tv.setText(tagsBeanList.get(i).getTagName());
            }
            if (i == 5) {
                mCardLabel6Tv.setVisibility(View.VISIBLE);
                mCardLabel6Tv.setText(tagsBeanList.get(i).getTagName());
            }
            // Only six label views exist. A seventh or later tag replaces the sixth label's text
            // with "……", while its id is still collected.
            if (i > 5) {
                mCardLabel6Tv.setText("……");
            }
        }
        String s2 = "";
        // The list is rebuilt on every render, and each id is turned into a string with + "" to
        // match the ids sent on save.
        salesManIds = new ArrayList<>();
        for (BRCustomerFileDetailBean.SalesMansBean salesMansBean : bean.getSalesMans()) {
            if (!s2.equals("")) {
                s2 = s2 + "、";
            }
            s2 = s2 + salesMansBean.getSalesManName();
            salesManIds.add(salesMansBean.getSalesManId() + "");
        }
        // More than two salesmen shows a count, so three gives "3" plus the count text; two or
        // fewer shows the names, as in "X、Y".
        if (bean.getSalesMans().size() > 2) {
            mCardPeopleTv.setText(bean.getSalesMans().size() + this.getString(R.string.user_br_count_salesman));
        } else {
            mCardPeopleTv.setText(s2);
        }

        // The text view is only filled when the remark is non-empty, but the field is copied
        // anyway and may become null.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            mCardRemarkTv.setText(bean.getRemark());
        }
        remark = bean.getRemark();
        //营业执照
        if (bean.getBuLicenseUrl() != null) {
            ViewGroup.LayoutParams lp = mBusinessLicenseIv.getLayoutParams();
            lp.height = ConvertUtils.dip2px(mActivity, 38);
            lp.width = ConvertUtils.dip2px(mActivity, 52);
            mBusinessLicenseIv.setLayoutParams(lp);
            ImageloaderUtils.displayImg(bean.getBuLicenseUrl(), mBusinessLicenseIv);

        }
    }

    //存储模块的事件总线参数 监听各个跳
    public void onEventMainThread(BREvent brEvent) {
        int code = brEvent.getCode();
        if (code == BREvent.REMARK) {
            isUpdate = true;
            remark = brEvent.getRemark();
            mCardRemarkTv.setText(remark);
        } else if (code == BREvent.SALES_MANS) {
            isUpdate = true;
            getRelationSalesmansBeenList = brEvent.getSalesMansBeanList();
            String salesMan = "";
            salesManIds = new ArrayList<>();
            for (GetRelationSalesmansBean getRelationSalesmansBean : getRelationSalesmansBeenList) {
                // Only entries whose isMySalesman is "1" are shown and collected, and their ids
                // come from getUserId.
                if (getRelationSalesmansBean.getIsMySalesman().equals("1")) {
                    if (!salesMan.equals("")) {
                        salesMan = salesMan + "、";
                    }
                    salesMan = salesMan + getRelationSalesmansBean.getUserName();
                    salesManIds.add(getRelationSalesmansBean.getUserId());
                }
            }
            // The same rule as in notifyData, counted on selected ids: more than two shows a
            // count, otherwise the joined names.
            if (salesManIds.size() > 2) {
                mCardPeopleTv.setText(salesManIds.size() + this.getString(R.string.user_br_count_salesman));
            } else {
                mCardPeopleTv.setText(salesMan);
            }
        } else if (code == BREvent.TAGS) {
            isUpdate = true;///////是否有操作,跳转后只要保存过,则为true
            tagsBeanList = brEvent.getTagsBeenList();
            tagIds = new ArrayList<>();
            // All six labels are hidden first so a shorter new list leaves no stale labels; then
            // the placeholder shows until one tag is found.
            mCardLabel1Tv.setVisibility(View.GONE);
            mCardLabel2Tv.setVisibility(View.GONE);
            mCardLabel3Tv.setVisibility(View.GONE);
            mCardLabel4Tv.setVisibility(View.GONE);
            mCardLabel5Tv.setVisibility(View.GONE);
            mCardLabel6Tv.setVisibility(View.GONE);
            mCardLabelTv.setVisibility(View.VISIBLE);
            for (int i = 0; i < tagsBeanList.size(); i++) {
                mCardLabelTv.setVisibility(View.GONE);
                tagIds.add(tagsBeanList.get(i).getTagId());
                if (i == 0) {
                    mCardLabel1Tv.setVisibility(View.VISIBLE);
                    mCardLabel1Tv.setText(tagsBeanList.get(i).getTagName());
                }
                if (i == 1) {
                    mCardLabel2Tv.setVisibility(View.VISIBLE);
                    mCardLabel2Tv.setText(tagsBeanList.get(i).getTagName());
                }
                if (i == 2) {
                    mCardLabel3Tv.setVisibility(View.VISIBLE);
                    mCardLabel3Tv.setText(tagsBeanList.get(i).getTagName());
                }
                if (i == 3) {
                    mCardLabel4Tv.setVisibility(View.VISIBLE);
                    mCardLabel4Tv.setText(tagsBeanList.get(i).getTagName());
                }
                if (i == 4) {
                    mCardLabel5Tv.setVisibility(View.VISIBLE);
                    mCardLabel5Tv.setText(tagsBeanList.get(i).getTagName());
                }
                if (i == 5) {
                    mCardLabel6Tv.setVisibility(View.VISIBLE);
                    mCardLabel6Tv.setText(tagsBeanList.get(i).getTagName());
                }
                // Only six label views exist. A seventh or later tag replaces the sixth label's
                // text with "……", while its id is still collected.
                if (i > 5) {
                    mCardLabel6Tv.setText("……");
                }
            }
        }

    }


    //详情:获取业务伙伴详情信息的回调
    //保存:修改交件的回调
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {

        // The what value tells the two requests apart: 0 is the detail load and 1 is the save.
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Content is shown only when the code is "0" and data is present; any other
                    // reply goes to onFailed with its message, so the empty view with retry
                    // appears.
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        mStateLayout.showContentView();
                        bean = JSON.parseObject(commonClass.getData().toString(),
                                BRCustomerFileDetailBean.class);
                        notifyData();
                    } else {
                        onFailed(commonClass.getMsg(), what);
                    }
                    break;
                case 1:
                    // After a save the flag is cleared, so going back no longer asks to confirm.
                    // The host's downPull_3 is called, and an empty BREvent is posted to the bus.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        isUpdate = false;//已经更新成功
                        ((BaseCardDeskActivity) mActivity).downPull_3();
                        ToastUtils.showToastAtTop(getString(R.string.user_br_save_success));
                        EventBus.getDefault().post(new BREvent());
                    } else {
                        // A rejected save only shows the server message; isUpdate stays set.
                        ToastUtils.showToastAtTop(commonClass.getMsg());
                    }
                    break;
            }

        }

        @Override
        public void onFailed(String s, int w) {
            // Only a failed detail load swaps in the empty view, with a retry that calls
            // getRelationDetailedInfo again; a failed save only shows the toast.
            if (w == 0) {
                mStateLayout.showEmptyView(s, true);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRelationDetailedInfo();
                    }
                });
            }
            ToastUtils.showToastAtTop(s);
        }

        @Override
        public void onFinish(int i) {
            // Runs after either request, whether it succeeded or failed.
            dismissProgressDialog();
        }
    };

    /**
     * 卡片样式
     */
    private void cardDeskOption() {
        // A pull-down on the scroll view shows the first title button labelled as save, which
        // leads to titleBt1Click.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).showTitleBt1();
                ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.user_br_save));
                ((BaseCardDeskActivity) mActivity).downPull_3();
            }

            @Override
            public void onUpPull() {
            }
        });
    }

    /*保存*/
    @Override
    public void titleBt1Click() {
        // The save is only sent while this fragment is on top, with the superclass handler running
        // before the update request.
        if (peekFragment() instanceof BRCustomerFileDetailFragment) {
            super.titleBt1Click();
            updateBusinessRelation();
        }

    }

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Only back events carrying this class's simple name are handled. With unsaved changes,
        // the confirm button closes the dialog and stays on the page. The other button pops the
        // fragment without saving.
        if (backListenerEvent.getMsg().equals("BRCustomerFileDetailFragment")) {
            if (isUpdate) {
                DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.user_br_hint), getString(R.string.user_br_save_hint), getString(R.string.user_br_save_continue_set), getString(R.string.user_br_un_save),
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View v, String content) {
                                dialog.dismiss();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View v) {
                                popFragment();
                                dialog.dismiss();
                            }
                        });

            } else {
                popFragment();
            }

        }

    }

    /*添加电话号码的符号*/
    private String addFG(String s) {
        // An 11-character value is split as 3-4-4, so "12345678901" becomes "123-4567-8901". Any
        // other length over 4 is split once after four characters, so "1234567890" becomes
        // "1234-567890". Four characters or fewer come back unchanged.
        if (s.length() == 11) {
            s = s.substring(0, 3) + "-" + s.substring(3, 7) + "-" + s.substring(7);
        } else if (s.length() > 4) {
            s = s.substring(0, 4) + "-" + s.substring(4);
        }
        return s;
    }
}
