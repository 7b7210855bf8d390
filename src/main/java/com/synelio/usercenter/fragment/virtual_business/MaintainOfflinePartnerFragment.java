/*
 * Lists the offline partners tied to the business id carried in the launch arguments, and lets the
 * user filter them, search them and act on them. loadDatas reads that id, adds a spacer header to
 * the merge adapter and installs a single-choice type filter in the host activity's drawer.
 * requestDatas, the drawer's complete button and a CreateBusinessEvent received while this
 * fragment is on top each call getOfflinePartner, which posts the id plus the current mType.
 * onSuccess refills the shared list in place, builds the adapter once, and gives each row a bottom
 * menu that pushes the edit, authorization or revoke screens with the same owner id.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.FictitiousBusinessAdapter;
import com.synelio.usercenter.bean.virtual_business.FictitiousBusinessResponseBean;
import com.synelio.usercenter.eventbus_event.CreateBusinessEvent;
import com.synelio.usercenter.fragment.businessunit.CreateBusinessUnitFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟组织管理（维护线下合作伙伴）Fragment
 * <p>
 * 使用的是抽屉样式，该Activity继承自BaseCardDeskActivity
 */

@Route(path = "/UserCenter/MaintainOfflinePartnerFragment")
public class MaintainOfflinePartnerFragment extends BaseTitleFragment {

    /*获取线下合作伙伴列表*/
    private static final int REQUEST_GET_FICTITIOUS_BUSINESS_UNIT = 0;
    /*存放线下合作伙伴信息*/
    private ListView mListView;
    /**
     * Created lazily on the first non-empty response and reused after that; it is built on
     * mFictitiousBusinessList, so that list must be changed in place rather than replaced.
     */
    private FictitiousBusinessAdapter mAdapter;
    /**
     * Created once in initView, then cleared and refilled on each response so the adapter keeps
     * seeing the same instance.
     */
    private List<FictitiousBusinessResponseBean> mFictitiousBusinessList;
    /**
     * Holds the spacer header added in loadDatas and, once it exists, mAdapter; the header is
     * added first, so it sits above the partner rows.
     */
    private MergeAdapter mMergeAdapter;
    /*筛选条件*/
    private String mType = "";
    /*ru_11实体对象id*/
    private String mBusinessId;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_maintain_offline_partner;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);

        // Both containers are created here so the header step and every later response have
        // instances to fill.
        mMergeAdapter = new MergeAdapter();
        mFictitiousBusinessList = new ArrayList<>();

        showSearch();
        showFilter();
    }

    @Override
    protected void loadDatas() {
        /*获取ru_11实体对象id*/
        Bundle bundle = getArguments();
        // mBusinessId stays null when there are no arguments or no task bean; it is then sent
        // as-is in every request and passed on to every pushed screen.
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
            }
        }
        // A 10dp light-grey TextView acts as a spacer row above the list; it is added to the merge
        // adapter each time loadDatas runs.
        TextView headerView = new TextView(mActivity);
        headerView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        headerView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(headerView);
        // Puts the partner-type filter into the host activity's drawer; its complete button drives
        // the later reloads.
        initDrawerLayout();

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_maintain_offline_partner);
    }

    @Override
    public void searchClick() {
        // Only the business id is handed over; the search screen runs its own request instead of
        // filtering this list.
        OfflinePartnerSearchFragment offlinePartnerSearchFragment = new OfflinePartnerSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        offlinePartnerSearchFragment.setArguments(bundle);
        pushFragment(offlinePartnerSearchFragment, true);
    }

    /**
     * Casts the host to BaseCardDeskActivity, so this fragment must live in that activity; the
     * drawer content was set by initDrawerLayout.
     */
    @Override
    public void filterClick() {
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void requestDatas() {
        // The first load uses whatever mType holds, which starts empty, so no inviteType is sent.
        getOfflinePartner();
    }

    /**
     * 线下合作伙伴增删改页面任意操作完成后，若当前页面在栈顶则刷新当前页面数据
     *
     * @param event
     */
    public void onEventMainThread(CreateBusinessEvent event) {
        // The event is ignored while another fragment is on top of this one.
        if (peekFragment() instanceof MaintainOfflinePartnerFragment) {
            getOfflinePartner();
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            //获取线下合作伙伴列表
            case REQUEST_GET_FICTITIOUS_BUSINESS_UNIT:
                // Parses the response data as a JSON array of partner beans.
                List<FictitiousBusinessResponseBean> fictitiousBusinessList = JSON.parseArray(commonClass.getData().toString(), FictitiousBusinessResponseBean.class);
                //成功后，清空本地数据
                mFictitiousBusinessList.clear();
                // Refilling the existing list keeps the adapter, which holds this same list, in
                // step with the response.
                mFictitiousBusinessList.addAll(fictitiousBusinessList);
                if (mFictitiousBusinessList == null || mFictitiousBusinessList.isEmpty()) {
                    // On an empty result the adapter, if one exists, is notified so old rows
                    // disappear, and the loading view shows its empty state.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                } else {
                    // The adapter is created and appended to the merge adapter only once; later
                    // responses just notify it, so the merge adapter never holds two copies.
                    if (mAdapter == null) {
                        mAdapter = new FictitiousBusinessAdapter(mActivity, R.layout.item_fictitious_business, mFictitiousBusinessList);
                        mMergeAdapter.addAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The merge adapter is attached to the list again on every non-empty response.
                    mListView.setAdapter(mMergeAdapter);
                    // The listener is set again on every response; a tap opens a four-entry bottom
                    // menu, and the entry's position selects the action.
                    mAdapter.setOnItemClickListener(new FictitiousBusinessAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final FictitiousBusinessResponseBean fictitiousBusinessResponseBean) {
                            BottomDialogTools.showBottomDialogText(mActivity, true,
                                    new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                        @Override
                                        public void onClick(int position, Dialog dialog) {
                                            // The dialog is closed before any navigation.
                                            dialog.dismiss();
                                            switch (position) {
                                                //修改
                                                case 0:
                                                    // Position 0 opens the unit editor with flag 2, the
                                                    // tapped unit's id as businessId and this page's id
                                                    // as ownerId; inviteType is fixed to
                                                    // CUSTOMER_AND_SUPPLIER.
                                                    CreateBusinessUnitFragment createBusinessUnitFragment = new CreateBusinessUnitFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("flag", 2);
                                                    bundle.putString("businessId", fictitiousBusinessResponseBean.getBusinessUnitId());
                                                    bundle.putString("ownerId", mBusinessId);
                                                    bundle.putString("inviteType", "CUSTOMER_AND_SUPPLIER");
                                                    createBusinessUnitFragment.setArguments(bundle);
                                                    pushFragment(createBusinessUnitFragment, true);
                                                    break;
                                                //修改授权关系
                                                case 1:
                                                    // Position 1 passes the tapped unit as
                                                    // beBusinessUnitId and this page's id as businessId
                                                    // to the authorization list.
                                                    DistributeRevokePermissionListFragment distributeRevokePermissionListFragment = new DistributeRevokePermissionListFragment();
                                                    Bundle bundleChooseEmployee = new Bundle();
                                                    bundleChooseEmployee.putString("beBusinessUnitId", fictitiousBusinessResponseBean.getBusinessUnitId());
                                                    bundleChooseEmployee.putString("businessId", mBusinessId);
                                                    distributeRevokePermissionListFragment.setArguments(bundleChooseEmployee);
                                                    pushFragment(distributeRevokePermissionListFragment,true);
                                                    break;
                                                /*撤销*/
                                                case 2:
                                                    // Position 2 reuses the employee chooser with
                                                    // chooseType revoke; the fourth entry has no case,
                                                    // so it only closes the dialog.
                                                    ChooseEmployeeFragment chooseEmployeeFragment = new ChooseEmployeeFragment();
                                                    Bundle bundleRevoke = new Bundle();
                                                    bundleRevoke.putString("beBusinessUnitId", fictitiousBusinessResponseBean.getBusinessUnitId());
                                                    bundleRevoke.putString("businessId", mBusinessId);
                                                    bundleRevoke.putString("chooseType", "revoke");
                                                    chooseEmployeeFragment.setArguments(bundleRevoke);
                                                    pushFragment(chooseEmployeeFragment,true);
                                                    break;
                                            }
                                        }
                                    },
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_modify)),
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_authorize)),
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_revoke)),
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_cancel_supplier))
                            );
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化抽屉布局，并实现该抽屉布局的数据填充
     */
    private void initDrawerLayout() {
        // Builds one series of three options in a fixed order: supplier, customer, non-business.
        // completeClick reads them back by index, so the two orders must match.
        List<SeriesBean> seriesList = new ArrayList<>();
        List<FilterBean> filterList = new ArrayList<>();
        //供应商
        FilterBean filterBean1 = new FilterBean(false, mActivity.getString(R.string.user_center_virtual_business_partner_type_supplier));
        //客户
        FilterBean filterBean2 = new FilterBean(false, mActivity.getString(R.string.user_center_virtual_business_partner_type_customer));
        //非业务
        FilterBean filterBean3 = new FilterBean(false, mActivity.getString(R.string.user_center_virtual_business_partner_type_without));
        filterList.add(filterBean1);
        filterList.add(filterBean2);
        filterList.add(filterBean3);
        //单选
        SeriesBean seriesBean = new SeriesBean(mActivity.getString(R.string.user_center_virtual_business_partner_type),
                filterList, 1, true);
        seriesList.add(seriesBean);
        // The drawer fragment gets the series list; its callback hands back a list whose first
        // series carries the options at indexes 0 to 2.
        CustomDeskDrawerSeriesFragment mDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(seriesList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(mDrawerSeriesFragment);
        // Options are checked in order and the first selected one wins: with supplier selected
        // mType becomes SUPPLIER, and with none selected it becomes empty so the request omits
        // inviteType.
        mDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
            @Override
            public void completeClick(List<SeriesBean> seriesList) {
                FilterBean filterBean1 = seriesList.get(0).getList().get(0);
                FilterBean filterBean2 = seriesList.get(0).getList().get(1);
                FilterBean filterBean3 = seriesList.get(0).getList().get(2);
                if (filterBean1.isSelect()) {
                    mType = "SUPPLIER";
                    getOfflinePartner();
                } else if (filterBean2.isSelect()) {
                    mType = "CUSTOMER";
                    getOfflinePartner();
                } else if (filterBean3.isSelect()) {
                    mType = "NON_BUSINESS";
                    getOfflinePartner();
                } else {
                    //没任何条件，传空字符
                    mType = "";
                    getOfflinePartner();
                }
            }

            // Reset leaves mType at its last value until completeClick runs again.
            @Override
            public void resetClick() {

            }
        });
    }

    /**
     * 获取线下合作伙伴列表
     */
    private void getOfflinePartner() {
        // Always sends businessUnitId and adds inviteType only when mType is non-empty; for
        // example, CUSTOMER gives businessUnitId plus inviteType=CUSTOMER, while an empty mType
        // gives businessUnitId alone.
        Map<String, String> params = new HashMap<>();
        params.put("businessUnitId", mBusinessId);
        //若筛选为空，条件不传
        if (StringUtils.isNoneNullString(mType)) {
            params.put("inviteType", mType);
        }
        // The reply arrives in onSuccess under REQUEST_GET_FICTITIOUS_BUSINESS_UNIT.
        httpPost("router/api?method=businessRelation.getFictitiousBusinessUnits&version=1.0.0", params, REQUEST_GET_FICTITIOUS_BUSINESS_UNIT, false, null);
    }

}
