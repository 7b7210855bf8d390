/*
 * Collects a planning selection from several sub-screens (industry, service customers, main
 * resources, needed and held resource factors, suppliers, and two relation matrices), shows it in
 * four list views, and posts it to the saveModules endpoint when the title confirm button is
 * pressed. Sub-screens are opened by pushFragment with Bundle arguments, and their results come
 * back through the EventBus onEventMainThread handlers, which replace the matching checked list or
 * relation bean. The handlers then refresh adapters, enable the two relation buttons once their
 * inputs exist, and may show tips or a one-time pull-down popup. The fields are shared by all of
 * these paths. initView registers for events before any handler can run, requestDatas builds the
 * adapters after layout, and onDestroy unregisters.
 */
package com.synelio.contract.program_operation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.PinCardAdapter;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.bean.CustomerAndResBean;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.bean.SaveModulesBean;
import com.synelio.contract.bean.SaveModulesValue;
import com.synelio.contract.bean.SourceListBean;
import com.synelio.contract.event.CheckAllResFactorEvent;
import com.synelio.contract.event.CheckCustomersEvent;
import com.synelio.contract.event.CheckIndusEvent;
import com.synelio.contract.event.CheckResEvent;
import com.synelio.contract.event.CheckResourceFactorShipEvent;
import com.synelio.contract.event.CheckResourceShipEvent;
import com.synelio.contract.event.CheckSupplyEvent;
import com.synelio.contract.program_operation.resource_factor_ship.ResourceFactorShipViewPagerFragment;
import com.synelio.contract.program_operation.resource_ship.ResourceShipViewPagerFragment;
import com.synelio.contract.program_operation.resources_factor_page.ResourceFactorMainFragment;
import com.synelio.contract.program_operation.resources_page.SupplyOfResourceViewPagerFragment;
import com.synelio.contract.program_operation.select_industry.SelectIndustryViewPagerFragment;
import com.synelio.contract.request.ModuleQueryRequest;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务卡 编程运营Fragment
 */
@Route(path = "/contract/TaskPinCardMainFragment")
public class TaskPinCardMainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Clickable industry row; showPop also uses it as the anchor whose on-screen top sets the
     * popup's vertical position.
     */
    private LinearLayout mIndusLayout;
    /**
     * Button that opens the supplier-to-needed-factor matrix; it starts disabled and is enabled
     * only while held factors, needed factors and suppliers are all non-empty.
     */
    private LinearLayout mResourceFactorShipLayout;
    /**
     * Customer list; its measured height, stored in mLvHeight, is passed to every PinCardAdapter
     * in this class.
     */
    private MyListView mClientLv;
    private TextView mCardTv;
    private TextView mIndustryTv;
    private MyListView mResourceLv;
    private MyListView mResourceFactorLv;
    private MyListView mSupplierLv;
    private ImageView mResourceShipIv;
    private TextView mResourceShipTv;
    private ImageView mResourceFactorShipIv;
    private TextView mResourceFactorShipTv;
    private LinearLayout mResourceShipLayout;
    /**
     * Starts with one placeholder row added in requestDatas, and is later pointed at
     * mCustomerCheckedList itself once a non-empty customer selection arrives.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mClientPinCardBeanList = new ArrayList<>();

    private List<ChooseModuleBean.ModuleList.BeanList> mResourcePinCardBeanList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mResourceFactorPinCardBeanList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mSupplierPinCardBeanList = new ArrayList<>();
    private PinCardAdapter mClientAdapter;
    ElasticScrollView mElasticScrollView;
    private PinCardAdapter mResourceAdapter;
    private PinCardAdapter mResourceFactorAdapter;
    private PinCardAdapter mSupplierAdapter;
    /**
     * The checked lists are reassigned to the lists carried by incoming events rather than filled
     * in place; each item's code and progress are what the save request sends.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mIndustryCheckedList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mResourceCheckedList = new ArrayList<>();
    /**
     * Needed resource factors; together with the held factors and suppliers they gate the
     * factor-relation button, and the first three of them head the factor list view.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mNeedResourceFactorCheckedList = new ArrayList<>();
    /**
     * Held resource factors, delivered in the same event as the needed factors and shown after
     * them in the factor list.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mHaveResourceFactorCheckedList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mSupplierCheckedList = new ArrayList<>();
    /**
     * Business id and card id are read from the fragment arguments and set together, only when the
     * task bean has both; while null they are left out of every request and bundle.
     */
    String mBusId;
    String mCardUkid;
    /**
     * Holds 0 until the runnable posted in requestDatas reads the customer list's height.
     */
    int mLvHeight;
    /**
     * Tracks whether the title confirm button is shown; the pull handler and the save callbacks
     * flip it, and any click in this screen forces it to false.
     */
    boolean isShow;
    /**
     * Latest resource-to-customer matrix from CheckResourceShipEvent; in the bean this screen
     * builds, the groups are resources and their children are customers with a selected flag.
     */
    CustomerAndResBean mCustomerAndResBean;
    /**
     * Latest supplier-to-needed-factor matrix from CheckResourceFactorShipEvent; groups are
     * suppliers and children are needed factors.
     */
    CustomerAndResBean mRecourseFactorShipBean;
    Button titleBt1;
    CustomerAndResBean mYuanShuJu;
    /**
     * Set true by showPop and not reset anywhere in this class, so the pull-down hint popup
     * appears at most once per fragment instance.
     */
    private boolean isShowPop;
    /**
     * Names of the last resource selection that was applied, used to ignore a repeated event with
     * the same names.
     */
    private List<String> lastCheckIndList;
    /**
     * Names of the last needed-factor selection that was applied, used the same way for factor
     * events.
     */
    private List<String> mLastCheckResList;

    /**
     * Sets the activity title only while this fragment is on top, so a pushed sub-screen's title
     * is not overwritten.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof TaskPinCardMainFragment) {
            mActivity.setTitle(R.string.programming_operation_title);
        }

    }

    /**
     * Confirm handler: ignored unless this fragment is on top, refuses to save when neither
     * relation matrix exists, and otherwise builds the parameter map and posts it.
     */
    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof TaskPinCardMainFragment) {
            // With no relation matrix at all nothing is sent; the title button is hidden if it was
            // showing and isShow is flipped the same way the pull handler does.
            if (mCustomerAndResBean == null && mRecourseFactorShipBean == null) {
                ToastUtils.showToast(R.string.contract_string_no_server_can_not_finish);
                if (isShow) {
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                isShow = !isShow;

            } else {
                // The progress dialog opens before the map is built, and each network callback
                // below dismisses it.
                showProgressDialog(mActivity.getResources().getString(R.string.contract_string_is_request_data));
                Map<String, Object> paramsMap = new HashMap<>();
                // buId and cardUkid are optional keys, present only when the task arguments
                // supplied them.
                if (mBusId != null) {
                    paramsMap.put("buId", mBusId);
                }
                if (mCardUkid != null) {
                    paramsMap.put("cardUkid", mCardUkid);
                }
                // taskType is fixed to "task", the same value the module queries for the
                // sub-screens carry.
                paramsMap.put("taskType", "task");
                if (mCustomerAndResBean != null) {
                    // Pruning works on a new bean that holds the groups returned by copyGroups,
                    // and the result is turned into "customerAndResourceMap" entries.
                    CustomerAndResBean customerAndResBeenTemp = new CustomerAndResBean();
                    customerAndResBeenTemp.setListBeen(CustomerAndResListBean.copyGroups(mCustomerAndResBean.getListBeen()));
                    // Walks both levels backwards so that remove(j) by index does not shift
                    // children that are still to be visited; for example, children [A selected, B,
                    // C] lose C, then B, leaving [A].
                    for (int i = customerAndResBeenTemp.getListBeen().size() - 1; i >= 0; i--) {
                        for (int j = customerAndResBeenTemp.getListBeen().get(i).getList().size() - 1; j >= 0; j--) {
                            if (!customerAndResBeenTemp.getListBeen().get(i).getList().get(j).isSelected()) {
                                customerAndResBeenTemp.getListBeen().get(i).getList().remove(j);
                            }
                        }
                    }
                    // Second backward pass drops groups left with no selected children, so they
                    // never become map keys.
                    for (int i = customerAndResBeenTemp.getListBeen().size() - 1; i >= 0; i--) {
                        if (customerAndResBeenTemp.getListBeen().get(i).getList().size() == 0) {
                            customerAndResBeenTemp.getListBeen().remove(i);
                        }
                    }
                    // Maps each remaining group code to the codes of its selected children; the
                    // put repeats on every child with the same list object, so one entry per group
                    // results, and a later group with the same code replaces an earlier one.
                    Map<String, List<String>> customerandResourceMap = new HashMap<>();
                    for (int j = 0; j < customerAndResBeenTemp.getListBeen().size(); j++) {
                        List<String> listTemp = new ArrayList<>();
                        for (int i = 0; i < customerAndResBeenTemp.getListBeen().get(j).getList().size(); i++) {
                            listTemp.add(customerAndResBeenTemp.getListBeen().get(j).getList().get(i).getCode());
                            customerandResourceMap.put(customerAndResBeenTemp.getListBeen().get(j).getCode(), listTemp);
                        }
                    }
                    // Each map entry becomes code = group code and value = comma-joined child
                    // codes, e.g. group R1 with children C1 and C2 gives value "C1,C2"; HashMap
                    // iteration sets the order of the list.
                    List<SaveModulesValue> list = new ArrayList<>();
                    for (Map.Entry<String, List<String>> entry : customerandResourceMap.entrySet()) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(entry.getKey());
                        saveModulesValue.setValue(listToString(entry.getValue()));
                        list.add(saveModulesValue);
                    }
                    paramsMap.put("customerAndResourceMap", list);
                }
                // Customers are sent as code plus progress in string form, e.g. progress 40
                // becomes "40"; an empty list adds no key at all.
                if (mCustomerCheckedList != null && mCustomerCheckedList.size() > 0) {
                    List<SaveModulesValue> customerMapList = new ArrayList<>();
                    for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mCustomerCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mCustomerCheckedList.get(i).getProgress()));
                        customerMapList.add(saveModulesValue);
                    }
                    paramsMap.put("customerMap", customerMapList);
                }
                // Held factors go under "haveResourceFactorsMap", in the same code/progress form
                // as customers.
                if (mHaveResourceFactorCheckedList != null && mHaveResourceFactorCheckedList.size() > 0) {
                    List<SaveModulesValue> haveResourceMapList = new ArrayList<>();
                    for (int i = 0; i < mHaveResourceFactorCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mHaveResourceFactorCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mHaveResourceFactorCheckedList.get(i).getProgress()));
                        haveResourceMapList.add(saveModulesValue);
                    }
                    paramsMap.put("haveResourceFactorsMap", haveResourceMapList);

                }
                // Industries go under "industryMap"; like the other plain selections the key is
                // added only when the list has items, so the server sees a missing key rather than
                // an empty array.
                if (mIndustryCheckedList != null && mIndustryCheckedList.size() > 0) {
                    List<SaveModulesValue> industryMapList = new ArrayList<>();
                    for (int i = 0; i < mIndustryCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mIndustryCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mIndustryCheckedList.get(i).getProgress()));
                        industryMapList.add(saveModulesValue);
                    }
                    paramsMap.put("industryMap", industryMapList);

                }
                // Needed factors go under "needResourceFactorsMap".
                if (mNeedResourceFactorCheckedList != null && mNeedResourceFactorCheckedList.size() > 0) {
                    List<SaveModulesValue> needResourceMapList = new ArrayList<>();
                    for (int i = 0; i < mNeedResourceFactorCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mNeedResourceFactorCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mNeedResourceFactorCheckedList.get(i).getProgress()));
                        needResourceMapList.add(saveModulesValue);
                    }
                    paramsMap.put("needResourceFactorsMap", needResourceMapList);

                }
                // Same prune-and-join steps as the customer matrix, applied to the
                // supplier-to-factor matrix and sent as "providerAndResourceFactorsMap".
                if (mRecourseFactorShipBean != null) {
                    CustomerAndResBean customerAndResBeenTemp = new CustomerAndResBean();
                    customerAndResBeenTemp.setListBeen(CustomerAndResListBean.copyGroups(mRecourseFactorShipBean.getListBeen()));
                    for (int i = customerAndResBeenTemp.getListBeen().size() - 1; i >= 0; i--) {
                        for (int j = customerAndResBeenTemp.getListBeen().get(i).getList().size() - 1; j >= 0; j--) {
                            if (!customerAndResBeenTemp.getListBeen().get(i).getList().get(j).isSelected()) {
                                customerAndResBeenTemp.getListBeen().get(i).getList().remove(j);
                            }
                        }
                    }
                    for (int i = customerAndResBeenTemp.getListBeen().size() - 1; i >= 0; i--) {
                        if (customerAndResBeenTemp.getListBeen().get(i).getList().size() == 0) {
                            customerAndResBeenTemp.getListBeen().remove(i);
                        }
                    }
                    Map<String, List<String>> customerandResourceMap = new HashMap<>();
                    for (int j = 0; j < customerAndResBeenTemp.getListBeen().size(); j++) {
                        List<String> listTemp = new ArrayList<>();
                        for (int i = 0; i < customerAndResBeenTemp.getListBeen().get(j).getList().size(); i++) {
                            listTemp.add(customerAndResBeenTemp.getListBeen().get(j).getList().get(i).getCode());
                            customerandResourceMap.put(customerAndResBeenTemp.getListBeen().get(j).getCode(), listTemp);
                        }
                    }
                    List<SaveModulesValue> list = new ArrayList<>();
                    for (Map.Entry<String, List<String>> entry : customerandResourceMap.entrySet()) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(entry.getKey());
                        saveModulesValue.setValue(listToString(entry.getValue()));
                        list.add(saveModulesValue);
                    }
                    paramsMap.put("providerAndResourceFactorsMap", list);
                }
                // Suppliers go under "providerMap" and main resources under "resourceMap" below,
                // both as code and progress.
                if (mSupplierCheckedList.size() > 0) {
                    List<SaveModulesValue> supplierMapList = new ArrayList<>();
                    for (int i = 0; i < mSupplierCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mSupplierCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mSupplierCheckedList.get(i).getProgress()));
                        supplierMapList.add(saveModulesValue);
                    }
                    paramsMap.put("providerMap", supplierMapList);
                }
                if (mResourceCheckedList.size() > 0) {
                    List<SaveModulesValue> resourcesMap = new ArrayList<>();
                    for (int i = 0; i < mResourceCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mResourceCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mResourceCheckedList.get(i).getProgress()));
                        resourcesMap.add(saveModulesValue);
                    }
                    paramsMap.put("resourceMap", resourcesMap);
                }
                // Posts the whole map to the saveModules route with request tag 0; the listener
                // below handles success, failure and completion.
                NoHttpUtils.httpPost("router/api?method=usercenter.planning.saveModules&version=1.0.0", paramsMap, new NoHttpUtils.OnResponseListener() {
                    @Override
                    public void onSucceed(CommonClass commonClass, int what) {
                        dismissProgressDialog();
                        // A null response, null data or a code other than "0" counts as failure;
                        // the server message is toasted when a response exists.
                        if (commonClass == null || commonClass.getData() == null || !commonClass.getCode().equals("0")) {
                            if (commonClass != null) {
                                ToastUtils.showToast(commonClass.getMsg());
                            }
                            return;
                        }
                        // The data payload is parsed as SaveModulesBean.DataBean, and its card
                        // count goes both into the card counter text and into the congratulation
                        // dialog.
                        SaveModulesBean.DataBean dataBean = JSON.parseObject(commonClass.getData().toString(), SaveModulesBean.DataBean.class);
                        mCardTv.setText(dataBean.getCardCount() + mActivity.getResources().getString(R.string.contract_string_num_cards));

                        DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getResources().getString(R.string.contract_string_program_finish),
                                StringUtils.getResourceStr(mActivity, R.string.contract_string_congratulations_nums_cards, new Object[]{dataBean.getCardCount()}),
                                true, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String data) {
                                        dialog.dismiss();
                                        // Closing the completion dialog posts a "clear_back_stack"
                                        // CardDeskEvent for the card desk to act on.
                                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                                    }
                                });
                    }

                    @Override
                    public void onFailed(String response, int what) {
                        // On failure only the progress dialog is closed; the title state is
                        // handled in onFinish.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        // Completion resets the title button the same way as the no-data branch:
                        // hide it if it was shown, then flip isShow.
                        dismissProgressDialog();
                        if (isShow) {
                            ((BaseCardDeskActivity) mActivity).hideTitleBt();
                        }
                        isShow = !isShow;
                    }
                }, 0);
            }

        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain every view id that initView looks up.
        return inflater.inflate(R.layout.pincard_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //引导页
        if (!sp.getBooleanValue("sp_key_program_poeration_guide")) {
            // Starts the guide activity whenever the stored guide flag reads false; nothing in
            // this class writes that flag.
            Intent intent = new Intent();
            intent.setClass(mActivity, ContractGuidePageActivity.class);
            startActivity(intent);
        }
        // Task details arrive as a Serializable CardDeskTaskResponseBean.TaskBean under
        // "key_card_desk_task_details".
        if (getArguments() != null) {
            if (getArguments().getSerializable("key_card_desk_task_details") != null) {
                CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
                // Both ids are assigned together or not at all, so mBusId and mCardUkid are either
                // both set or both null.
                if (taskBean != null && taskBean.getBelongBusiness() != null && taskBean.getCardUkid() != null) {
                    mBusId = taskBean.getBelongBusiness();
                    mCardUkid = taskBean.getCardUkid();
                }
            }
        }
        // initView must run first because initEvent attaches listeners to views found there, and
        // initView also registers this fragment with EventBus.
        initView(view);
        initEvent();
    }

    /**
     * Builds a flat (code, module) list from every non-empty checked list except the one named by
     * mineSource, in the fixed order industry, customer, resource, held, needed, provider; e.g.
     * "CUSTOMER" with two industries and one supplier gives INDUSTRY, INDUSTRY, PROVIDER.
     */
    private List<SourceListBean> getSourceList(String mineSource) {
        List<SourceListBean> sourceListBeen = new ArrayList<>();
        if (mIndustryCheckedList != null && mIndustryCheckedList.size() > 0 && !mineSource.equals("INDUSTRY")) {
            traverseList(sourceListBeen, mIndustryCheckedList, "INDUSTRY");
        }
        if (mCustomerCheckedList != null && mCustomerCheckedList.size() > 0 && !mineSource.equals("CUSTOMER")) {
            traverseList(sourceListBeen, mCustomerCheckedList, "CUSTOMER");
        }
        if (mResourceCheckedList != null && mResourceCheckedList.size() > 0 && !mineSource.equals("RESOURCE")) {
            traverseList(sourceListBeen, mResourceCheckedList, "RESOURCE");
        }
        if (mHaveResourceFactorCheckedList != null && mHaveResourceFactorCheckedList.size() > 0 && !mineSource.equals("HAVE_RESOURCE_FACTORS")) {
            traverseList(sourceListBeen, mHaveResourceFactorCheckedList, "HAVE_RESOURCE_FACTORS");
        }
        if (mNeedResourceFactorCheckedList != null && mNeedResourceFactorCheckedList.size() > 0 && !mineSource.equals("NEED_RESOURCE_FACTORS")) {
            traverseList(sourceListBeen, mNeedResourceFactorCheckedList, "NEED_RESOURCE_FACTORS");
        }
        if (mSupplierCheckedList != null && mSupplierCheckedList.size() > 0 && !mineSource.equals("PROVIDER")) {
            traverseList(sourceListBeen, mSupplierCheckedList, "PROVIDER");
        }
        return sourceListBeen;
    }

    /**
     * Appends one entry per checked item to the given list and returns that same list;
     * getSourceList ignores the return value.
     */
    private List<SourceListBean> traverseList(List<SourceListBean> list, List<ChooseModuleBean.ModuleList.BeanList> checkedList, String module) {
        if (checkedList.size() > 0) {
            for (int i = 0; i < checkedList.size(); i++) {
                SourceListBean sourceListBean = new SourceListBean();
                sourceListBean.setCode(checkedList.get(i).getCode());
                sourceListBean.setModule(module);
                list.add(sourceListBean);
            }
        }
        return list;
    }


    private void initView(View view) {
        // Registration here pairs with the unregister in onDestroy; the onEventMainThread handlers
        // receive sub-screen results only after this call.
        EventBus.getDefault().register(this);
        mIndusLayout = (LinearLayout) view.findViewById(R.id.indus_layout);
        mResourceFactorShipLayout = (LinearLayout) view.findViewById(R.id.resource_factor_ship_layout);
        mClientLv = (MyListView) view.findViewById(R.id.client_lv);
        mCardTv = (TextView) view.findViewById(R.id.card_tv);
        mIndustryTv = (TextView) view.findViewById(R.id.indus_tv);
        mResourceLv = (MyListView) view.findViewById(R.id.resource_lv);
        mResourceFactorLv = (MyListView) view.findViewById(R.id.resource_factor_lv);
        mSupplierLv = (MyListView) view.findViewById(R.id.supplier_lv);
        mResourceShipIv = (ImageView) view.findViewById(R.id.resource_ship_iv);
        mResourceShipTv = (TextView) view.findViewById(R.id.resource_ship_tv);
        mResourceFactorShipIv = (ImageView) view.findViewById(R.id.resource_factor_iv);
        mResourceFactorShipTv = (TextView) view.findViewById(R.id.resource_factor_tv);
        mResourceShipLayout = (LinearLayout) view.findViewById(R.id.resource_ship_layout);
        mElasticScrollView = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        // Pulling the scroll view down toggles the title confirm button; pulling up does nothing.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {

            }

            @Override
            public void onDownPull() {
                // When the button is hidden, a pull calls downPull_3 and then shows and enables
                // the button; when it is shown, a pull hides it.
                if (!isShow) {
                    ((BaseCardDeskActivity) mActivity).downPull_3();
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                } else {

                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                isShow = !isShow;
            }
        });
        ((BaseCardDeskActivity) mActivity).setTitleBt1Text("确定");
        mResourceShipLayout.setOnClickListener(this);
        mResourceFactorShipLayout.setOnClickListener(this);
        // Both relation buttons start disabled on a white background; the selection handlers
        // enable them once their inputs are chosen.
        mResourceShipLayout.setEnabled(false);
        mResourceFactorShipLayout.setEnabled(false);
        mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
    }

    private void initEvent() {
        // The industry row goes through onClick, while the four lists go through onItemClick,
        // which tells them apart by the AdapterView id.
        mIndusLayout.setOnClickListener(this);
        mClientLv.setOnItemClickListener(this);
        mResourceLv.setOnItemClickListener(this);
        mResourceFactorLv.setOnItemClickListener(this);
        mSupplierLv.setOnItemClickListener(this);

    }

    /**
     * Seeds each list with one placeholder row named after its section; customer and supplier
     * placeholders get progress 100 and hide the percent, and the two resource placeholders get
     * progress 1.
     */
    @Override
    public void requestDatas() {
        ChooseModuleBean.ModuleList.BeanList beanListForTipsClient = new ChooseModuleBean.ModuleList.BeanList();
        beanListForTipsClient.setName(mActivity.getResources().getString(R.string.contract_string_client_type));
        beanListForTipsClient.setProgress(100);
        beanListForTipsClient.setShowPercent(false);
        mClientPinCardBeanList.add(beanListForTipsClient);
        ChooseModuleBean.ModuleList.BeanList beanListForTipsResource = new ChooseModuleBean.ModuleList.BeanList();
        beanListForTipsResource.setName(mActivity.getResources().getString(R.string.contract_server_title));
        beanListForTipsResource.setProgress(1);
        mResourcePinCardBeanList.add(beanListForTipsResource);
        ChooseModuleBean.ModuleList.BeanList beanListForTipsResFactor = new ChooseModuleBean.ModuleList.BeanList();
        beanListForTipsResFactor.setName(mActivity.getResources().getString(R.string.contract_string_resources_and_possessed));
        beanListForTipsResFactor.setProgress(1);
        mResourceFactorPinCardBeanList.add(beanListForTipsResFactor);
        ChooseModuleBean.ModuleList.BeanList beanListForTipsSupply = new ChooseModuleBean.ModuleList.BeanList();
        beanListForTipsSupply.setName(mActivity.getResources().getString(R.string.choose_supply_title));
        beanListForTipsSupply.setShowPercent(false);
        beanListForTipsSupply.setProgress(100);
        mSupplierPinCardBeanList.add(beanListForTipsSupply);
        // Posting defers adapter creation until the list has been laid out, so getHeight returns
        // the real height instead of 0; that height is shared by all four adapters.
        mClientLv.post(new Runnable() {
            @Override
            public void run() {
                mLvHeight = mClientLv.getHeight();
                mClientAdapter = new PinCardAdapter(mClientPinCardBeanList, mActivity, mLvHeight, R.layout.client_pincard_item);
                mClientLv.setAdapter(mClientAdapter);

                mResourceAdapter = new PinCardAdapter(mResourcePinCardBeanList, mActivity, mLvHeight, R.layout.rescource_pincard_item);
                mResourceLv.setAdapter(mResourceAdapter);
                mResourceFactorAdapter = new PinCardAdapter(mResourceFactorPinCardBeanList, mActivity, mLvHeight, R.layout.rescource_factort_pincard_item);
                mResourceFactorLv.setAdapter(mResourceFactorAdapter);
                mSupplierAdapter = new PinCardAdapter(mSupplierPinCardBeanList, mActivity, mLvHeight, R.layout.supplier_pincard_item);
                mSupplierLv.setAdapter(mSupplierAdapter);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any navigation hides a visible confirm button and marks it as hidden.
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
        }
        isShow = false;
        // The two relation buttons are handled here too, since initView gave them this listener.
        int clickId = view.getId();
        if (clickId == R.id.indus_layout) {
            // Earlier industry picks are passed so the selection screen can start from them; with
            // none, the screen opens without arguments.
            if (mIndustryCheckedList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bundle_industry_checked_data", (Serializable) mIndustryCheckedList);
                SelectIndustryViewPagerFragment selectIndustryViewPagerFragment = new SelectIndustryViewPagerFragment();

                selectIndustryViewPagerFragment.setArguments(bundle);
                pushFragment(selectIndustryViewPagerFragment);
            } else {
                pushFragment(new SelectIndustryViewPagerFragment());
            }
        } else if (clickId == R.id.resource_ship_layout) {
            // Builds the matrix offered to the relation screen: one group per checked resource,
            // each holding every checked customer with selected taken from isSelect; e.g. 2
            // resources and 3 customers give 2 groups of 3 children.
            List<CustomerAndResListBean> list = new ArrayList<>();
            for (int i = 0; i < mResourceCheckedList.size(); i++) {
                CustomerAndResListBean customerAndResBean = new CustomerAndResListBean();
                customerAndResBean.setName(mResourceCheckedList.get(i).getName());
                customerAndResBean.setCode(mResourceCheckedList.get(i).getCode());
                // Resource groups carry the selected image URL, while supplier groups below carry
                // the default one.
                customerAndResBean.setUrl(mResourceCheckedList.get(i).getImageUrl().getSelectedUrl());
                List<CustomerAndResListBean.Customers> customersList = new ArrayList<>();
                for (int j = 0; j < mCustomerCheckedList.size(); j++) {
                    CustomerAndResListBean.Customers customers = new CustomerAndResListBean.Customers();
                    customers.setCode(mCustomerCheckedList.get(j).getCode());
                    customers.setName(mCustomerCheckedList.get(j).getName());
                    customers.setSelected(mCustomerCheckedList.get(j).isSelect());
                    customersList.add(customers);
                }
                customerAndResBean.setList(customersList);
                list.add(customerAndResBean);
            }
            CustomerAndResBean customerAndResBean = new CustomerAndResBean();
            customerAndResBean.setListBeen(list);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bundle_view_pager_data", customerAndResBean);
            // The previously saved matrix goes under its own key so the relation screen can
            // restore earlier choices on top of the fresh matrix.
            if (mCustomerAndResBean != null) {
                bundle.putSerializable("key_bundle_last_rescource_ship_checked", mCustomerAndResBean);
            }
            ResourceShipViewPagerFragment resourceShipViewPagerFragment = new ResourceShipViewPagerFragment();
            resourceShipViewPagerFragment.setArguments(bundle);
            pushFragment(resourceShipViewPagerFragment);
        } else if (clickId == R.id.resource_factor_ship_layout) {
            // Supplier matrix: one group per checked supplier, each holding every needed factor
            // with both image URLs and selected taken from isRelevance.
            List<CustomerAndResListBean> mFactorList = new ArrayList<>();
            for (int i = 0; i < mSupplierCheckedList.size(); i++) {
                CustomerAndResListBean supplyAndResFactorBean = new CustomerAndResListBean();
                supplyAndResFactorBean.setName(mSupplierCheckedList.get(i).getName());
                supplyAndResFactorBean.setCode(mSupplierCheckedList.get(i).getCode());
                supplyAndResFactorBean.setUrl(mSupplierCheckedList.get(i).getImageUrl().getDefaultUrl());
                List<CustomerAndResListBean.Customers> needRecources = new ArrayList<>();
                for (int j = 0; j < mNeedResourceFactorCheckedList.size(); j++) {
                    CustomerAndResListBean.Customers customers = new CustomerAndResListBean.Customers();
                    customers.setCode(mNeedResourceFactorCheckedList.get(j).getCode());
                    customers.setName(mNeedResourceFactorCheckedList.get(j).getName());
                    customers.setDefaultUrl(mNeedResourceFactorCheckedList.get(j).getImageUrl().getDefaultUrl());
                    customers.setSelectUrl(mNeedResourceFactorCheckedList.get(j).getImageUrl().getSelectedUrl());
                    customers.setSelected(mNeedResourceFactorCheckedList.get(j).isRelevance());
                    needRecources.add(customers);
                }
                supplyAndResFactorBean.setList(needRecources);
                mFactorList.add(supplyAndResFactorBean);
            }
            CustomerAndResBean mRecourseFactorShipBeanTemp = new CustomerAndResBean();
            mRecourseFactorShipBeanTemp.setListBeen(mFactorList);
            Bundle bundleFactor = new Bundle();
            bundleFactor.putSerializable("key_bundle_view_pager_data", mRecourseFactorShipBeanTemp);
            if (mRecourseFactorShipBean != null) {
                bundleFactor.putSerializable("key_bundle_last_rescource_factor_ship_checked", mRecourseFactorShipBean);
            }
            ResourceFactorShipViewPagerFragment resourceFactorShipViewPagerFragment = new ResourceFactorShipViewPagerFragment();
            resourceFactorShipViewPagerFragment.setArguments(bundleFactor);
            pushFragment(resourceFactorShipViewPagerFragment);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
        }
        isShow = false;
        int clickId = adapterView.getId();
        if (clickId == R.id.client_lv) {
            Bundle bundle = new Bundle();
            // The customer screen gets the other modules' selections as sources, plus the current
            // customers and buId when present.
            List<SourceListBean> mSourceListBeen = getSourceList("CUSTOMER");
            if (mCustomerCheckedList.size() > 0) {
                bundle.putSerializable("key_bundle_industry_checked_data", (Serializable) mCustomerCheckedList);
            }
            if (mBusId != null) {
                bundle.putString("key_bundle_contract_buid", mBusId);
            }
            bundle.putSerializable("key_bundle_servic_clients_data", (Serializable) mSourceListBeen);
            ManySeekBarFragment manySeekBarFragment = new ManySeekBarFragment();
            manySeekBarFragment.setArguments(bundle);
            pushFragment(manySeekBarFragment);
        } else if (clickId == R.id.resource_lv) {
            // The resource screen receives a query built from the other modules' selections: page
            // 1, size 10000, source module RESOURCE, task type "task".
            ModuleQueryRequest moduleQueryRequest = new ModuleQueryRequest();
            List<SourceListBean> list = getSourceList("RESOURCE");
            moduleQueryRequest.setSourceList(list);
            ModuleQueryRequest.BaseQuery baseQuery = new ModuleQueryRequest.BaseQuery();
            baseQuery.setPage(1L);
            baseQuery.setSize(10000L);
            moduleQueryRequest.setBaseQuery(baseQuery);
            moduleQueryRequest.setSourceModule("RESOURCE");
            moduleQueryRequest.setTaskType("task");
            if (mBusId != null) {
                moduleQueryRequest.setBuId(mBusId);
            }
            // Both branches push the same screen with the same query and buId; the only difference
            // is whether the current resource checks are included.
            if (mResourceCheckedList.size() > 0) {
                Bundle bundleRescource = new Bundle();
                bundleRescource.putSerializable(
                        "key_bundle_industry_checked_data",
                        (Serializable) mResourceCheckedList);
                bundleRescource.putSerializable(
                        "key_bundle_quary_params",
                        moduleQueryRequest);

                if (mBusId != null) {
                    bundleRescource.putString("key_bundle_contract_buid", mBusId);
                }
                SupplyOfResourceViewPagerFragment supplyOfResourcesViewPagerFragment = new SupplyOfResourceViewPagerFragment();
                supplyOfResourcesViewPagerFragment.setArguments(bundleRescource);
                pushFragment(supplyOfResourcesViewPagerFragment);
            } else {
                Bundle bundleRescource = new Bundle();

                bundleRescource.putSerializable(
                        "key_bundle_quary_params",
                        moduleQueryRequest);
                if (mBusId != null) {
                    bundleRescource.putString("key_bundle_contract_buid", mBusId);
                }
                SupplyOfResourceViewPagerFragment supplyOfResourcesViewPagerFragment = new SupplyOfResourceViewPagerFragment();
                supplyOfResourcesViewPagerFragment.setArguments(bundleRescource);
                pushFragment(supplyOfResourcesViewPagerFragment);

            }

        } else if (clickId == R.id.resource_factor_lv) {
            // Two queries are built, each excluding its own module, so the held-factor query lists
            // the needed factors as sources and the needed-factor query lists the held ones.
            ModuleQueryRequest mHaveModuleQueryRequest = getResourceFactorParams("HAVE_RESOURCE_FACTORS");
            ModuleQueryRequest mNeedModuleQueryRequest = getResourceFactorParams("NEED_RESOURCE_FACTORS");

            if (mBusId != null) {
                mHaveModuleQueryRequest.setBuId(mBusId);
                mNeedModuleQueryRequest.setBuId(mBusId);
            }
            Bundle bundleResourcefactor = new Bundle();

            // Current held and needed checks are passed only when non-empty, while both queries
            // are always passed.
            if (mHaveResourceFactorCheckedList != null && mHaveResourceFactorCheckedList.size() > 0) {
                bundleResourcefactor.putSerializable("key_bundle_have_resource_checked_data", (Serializable) mHaveResourceFactorCheckedList);
            }
            if (mNeedResourceFactorCheckedList != null && mNeedResourceFactorCheckedList.size() > 0) {
                bundleResourcefactor.putSerializable("key_bundle_need_resource_checked_data", (Serializable) mNeedResourceFactorCheckedList);
            }
            bundleResourcefactor.putSerializable("key_bundle_need_resource_params", mNeedModuleQueryRequest);
            bundleResourcefactor.putSerializable("key_bundle_have_resource_params", mHaveModuleQueryRequest);
            ResourceFactorMainFragment resourceFactorMainFragment = new ResourceFactorMainFragment();
            resourceFactorMainFragment.setArguments(bundleResourcefactor);
            pushFragment(resourceFactorMainFragment);
        } else if (clickId == R.id.supplier_lv) {
            Bundle bundleSupply = new Bundle();
            // The supplier screen gets the current supplier checks and a source list without
            // providers; no buId is put in this bundle.
            List<SourceListBean> supplySourceList = getSourceList("PROVIDER");
            if (mSupplierCheckedList.size() > 0) {
                bundleSupply.putSerializable(
                        "key_bundle_industry_checked_data",
                        (Serializable) mSupplierCheckedList);
            }
            bundleSupply.putSerializable(
                    "key_bundle_supply_params", (Serializable) supplySourceList);

            SupplySeekBarFragment supplySeekBarFragment = new SupplySeekBarFragment();
            supplySeekBarFragment.setArguments(bundleSupply);
            pushFragment(supplySeekBarFragment);
        }

    }

    @NonNull
    private ModuleQueryRequest getResourceFactorParams(String mineSource) {
        ModuleQueryRequest moduleQueryRequest = new ModuleQueryRequest();
        List<SourceListBean> list = getSourceList(mineSource);
        moduleQueryRequest.setSourceList(list);
        ModuleQueryRequest.BaseQuery baseQuery = new ModuleQueryRequest.BaseQuery();
        baseQuery.setPage(1L);
        baseQuery.setSize(10000L);
        moduleQueryRequest.setBaseQuery(baseQuery);
        moduleQueryRequest.setSourceModule(mineSource);
        moduleQueryRequest.setTaskType("task");
        return moduleQueryRequest;
    }

    /**
     * 行业选择完毕事件
     */
    public void onEventMainThread(CheckIndusEvent checkIndusEvent) {
        // Label rule: one industry shows its name, two or more show the count plus a suffix, and
        // an empty selection leaves the old label in place while the list is still replaced.
        if (checkIndusEvent.getIndustryChecks().size() == 1) {
            mIndustryTv.setText(checkIndusEvent.getIndustryChecks().get(0).getName());
        } else if (checkIndusEvent.getIndustryChecks().size() >= 2) {
            mIndustryTv.setText(checkIndusEvent.getIndustryChecks().size() + mActivity.getResources().getString(R.string.contract_string_num_works));
        }
        mIndustryCheckedList = checkIndusEvent.getIndustryChecks();
        checkCanclick();
    }

    /**
     * 主营资源
     */
    public void onEventMainThread(CheckResEvent checkIndusEvent) {
        // A repeated selection is ignored: when the new list has the same size as the last applied
        // names and each new name is among them, the method returns; e.g. last [A, B] and new [B,
        // A] returns early, while new [A, C] is applied.
        boolean contain = true;
        if (lastCheckIndList != null && checkIndusEvent != null && checkIndusEvent.getIndustryChecks().size() > 0) {
            if (lastCheckIndList.size() == checkIndusEvent.getIndustryChecks().size()) {
                for (int j = 0; j < checkIndusEvent.getIndustryChecks().size(); j++) {
                    if (!lastCheckIndList.contains(checkIndusEvent.getIndustryChecks().get(j).getName())) {
                        contain = false;
                    }
                }
                if (contain) {
                    return;
                }
            }
        }

        // The first event, or an empty selection, skips the early return and is always applied.
        mResourceCheckedList = checkIndusEvent.getIndustryChecks();
        lastCheckIndList = new ArrayList<>();
        for (int i = 0; i < mResourceCheckedList.size(); i++) {
            lastCheckIndList.add(mResourceCheckedList.get(i).getName());
        }
        // The adapter is rebuilt only for a non-empty selection, so clearing the resources leaves
        // the rows from before in the list.
        if (mResourceCheckedList.size() > 0) {

            mResourcePinCardBeanList = mResourceCheckedList;
            mResourceAdapter = new PinCardAdapter(mResourceCheckedList, mActivity, mLvHeight, R.layout.rescource_pincard_item);
            mResourceLv.setAdapter(mResourceAdapter);

        }
        // The resource-relation button is enabled only while both customers and resources are
        // chosen; the customer handler repeats the same check.
        if (mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0) {
            mResourceShipLayout.setEnabled(true);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship_white));
            mResourceShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rescource_background));
        } else {
            mResourceShipLayout.setEnabled(false);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship));
            mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        }
        checkCanclick();
        // Group-level tips: resources are the group names of the resource-to-customer matrix.
        showTips(mResourceCheckedList, mCustomerAndResBean, mActivity.getResources().getString(R.string.contract_string_server_add_new_ship), mActivity.getResources().getString(R.string.contract_string_server_delete_ship));
    }

    /**
     * 资源要素
     */
    public void onEventMainThread(CheckAllResFactorEvent checkIndusEvent) {
        // Repeats are detected by needed-factor names only, so an event with the same needed names
        // but different held factors also returns early.
        boolean contain = true;
        if (mLastCheckResList != null && checkIndusEvent != null && checkIndusEvent.getmNeedResFactorCheckedList().size() > 0) {
            if (mLastCheckResList.size() == checkIndusEvent.getmNeedResFactorCheckedList().size()) {
                for (int j = 0; j < checkIndusEvent.getmNeedResFactorCheckedList().size(); j++) {
                    if (!mLastCheckResList.contains(checkIndusEvent.getmNeedResFactorCheckedList().get(j).getName())) {
                        contain = false;
                    }
                }
                if (contain) {
                    return;
                }
            }
        }


        mNeedResourceFactorCheckedList = checkIndusEvent.getmNeedResFactorCheckedList();
        mHaveResourceFactorCheckedList = checkIndusEvent.getmHaveResFactorCheckedList();
        mLastCheckResList = new ArrayList<>();
        for (int i = 0; i < mNeedResourceFactorCheckedList.size(); i++) {
            mLastCheckResList.add(mNeedResourceFactorCheckedList.get(i).getName());
        }
        // The factor list shows at most the first three needed factors followed by all held
        // factors, and comingCut tells the adapter how many leading rows are needed ones; e.g. 5
        // needed and 2 held give 3 + 2 rows and comingCut 3.
        int comingCut = 0;
        List<ChooseModuleBean.ModuleList.BeanList> showResourceFactorList = new ArrayList<>();
        if (mNeedResourceFactorCheckedList.size() >= 3) {
            comingCut = 3;
            showResourceFactorList.add(mNeedResourceFactorCheckedList.get(0));
            showResourceFactorList.add(mNeedResourceFactorCheckedList.get(1));
            showResourceFactorList.add(mNeedResourceFactorCheckedList.get(2));
        } else if (mNeedResourceFactorCheckedList.size() == 1) {
            comingCut = 1;
            showResourceFactorList.add(mNeedResourceFactorCheckedList.get(0));
        } else if (mNeedResourceFactorCheckedList.size() == 2) {
            comingCut = 2;
            showResourceFactorList.add(mNeedResourceFactorCheckedList.get(0));
            showResourceFactorList.add(mNeedResourceFactorCheckedList.get(1));
        }
        if (mHaveResourceFactorCheckedList.size() > 0) {
            showResourceFactorList.addAll(mHaveResourceFactorCheckedList);
        }
        // With no factors at all the list keeps its previous adapter.
        if (showResourceFactorList.size() > 0) {
            mResourceFactorPinCardBeanList = showResourceFactorList;
            mResourceAdapter = new PinCardAdapter(mResourceFactorPinCardBeanList, mActivity, mLvHeight, R.layout.rescource_factort_pincard_item, comingCut);
            mResourceFactorLv.setAdapter(mResourceAdapter);
        }
        // The factor-relation button needs held factors, needed factors and suppliers to be
        // non-empty; the supplier handler repeats the same check.
        if (mHaveResourceFactorCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0) {
            mResourceFactorShipLayout.setEnabled(true);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation_white));
            mResourceFactorShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.supplier_background));
        } else {
            mResourceFactorShipLayout.setEnabled(false);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation));
            mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        }
        checkCanclick();
        // Child-level tips: needed factors are the children of the supplier-to-factor matrix.
        showInnerTips(mNeedResourceFactorCheckedList, mRecourseFactorShipBean, mActivity.getResources().getString(R.string.contract_string_resource_please_add_new_ship), mActivity.getResources().getString(R.string.contract_string_resource_deleted_ship));
    }

    /**
     * 服务客户
     */
    public void onEventMainThread(CheckCustomersEvent checkIndusEvent) {
        // A non-empty customer list that matches the current one in size and in every name returns
        // early; an empty or differently sized list is always applied.
        if (checkIndusEvent != null && checkIndusEvent.getmCustomerCheckedList() != null) {
            if (checkIndusEvent.getmCustomerCheckedList().size() > 0) {
                boolean contain = true;
                List<String> checkList = new ArrayList<>();
                List<String> checkBackList = new ArrayList<>();
                if (mCustomerCheckedList.size() == checkIndusEvent.getmCustomerCheckedList().size()) {
                    for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                        checkList.add(mCustomerCheckedList.get(i).getName());
                    }
                    for (int i = 0; i < checkIndusEvent.getmCustomerCheckedList().size(); i++) {
                        checkBackList.add(checkIndusEvent.getmCustomerCheckedList().get(i).getName());
                    }
                    if (checkList.size() > 0 && checkBackList.size() > 0) {
                        for (int i = 0; i < checkBackList.size(); i++) {
                            if (!checkList.contains(checkBackList.get(i))) {
                                contain = false;
                            }
                        }
                    }
                    if (contain) {
                        return;
                    }
                }
            }

        }
        mCustomerCheckedList = checkIndusEvent.getmCustomerCheckedList();

        if (mCustomerCheckedList.size() > 0) {
            // Progress values become doubles and go through ArithMetic.getPinRatio three times
            // with 15.0; the results are stored as each item's scale only when the count still
            // matches the customer count.
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                list.add((double) mCustomerCheckedList.get(i).getProgress());
            }
            List<Double> newlist = ArithMetic.getPinRatio(list, 15.0);
            newlist = ArithMetic.getPinRatio(newlist, 15.0);
            newlist = ArithMetic.getPinRatio(newlist, 15.0);
            if (newlist != null && newlist.size() > 0 && mCustomerCheckedList.size() == newlist.size()) {
                for (int i = 0; i < newlist.size(); i++) {
                    double mTemp = newlist.get(i);
                    mCustomerCheckedList.get(i).setScale(mTemp);
                }
            }

        }
        // The customer list shows the checked customers directly; an empty selection keeps the
        // previous rows.
        if (mCustomerCheckedList.size() > 0) {

            mClientPinCardBeanList = mCustomerCheckedList;
            mClientAdapter = new PinCardAdapter(mCustomerCheckedList, mActivity, mLvHeight, R.layout.client_pincard_item);
            mClientLv.setAdapter(mClientAdapter);

        }
        if (mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0) {
            mResourceShipLayout.setEnabled(true);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship_white));
            mResourceShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rescource_background));
        } else {
            mResourceShipLayout.setEnabled(false);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship));
            mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        }
        checkCanclick();
        // Customers are children of the resource-to-customer matrix, so the child-level tip check
        // is used.
        showInnerTips(mCustomerCheckedList, mCustomerAndResBean, mActivity.getResources().getString(R.string.contract_string_customer_add_new_ship), mActivity.getResources().getString(R.string.contract_string_customer_delete_ship));
    }

    /**
     * 资源供应
     */
    public void onEventMainThread(CheckSupplyEvent checkIndusEvent) {

        // Same repeat check as for customers, applied to the supplier list the event carries.
        if (checkIndusEvent != null && checkIndusEvent.getmCustomerCheckedList() != null) {
            if (checkIndusEvent.getmCustomerCheckedList().size() > 0) {
                boolean contain = true;
                List<String> checkList = new ArrayList<>();
                List<String> checkBackList = new ArrayList<>();
                if (mSupplierCheckedList.size() == checkIndusEvent.getmCustomerCheckedList().size()) {
                    for (int i = 0; i < mSupplierCheckedList.size(); i++) {
                        checkList.add(mSupplierCheckedList.get(i).getName());
                    }
                    for (int i = 0; i < checkIndusEvent.getmCustomerCheckedList().size(); i++) {
                        checkBackList.add(checkIndusEvent.getmCustomerCheckedList().get(i).getName());
                    }
                    if (checkList.size() > 0 && checkBackList.size() > 0) {
                        for (int i = 0; i < checkBackList.size(); i++) {
                            if (!checkList.contains(checkBackList.get(i))) {
                                contain = false;
                            }
                        }
                    }
                    if (contain) {
                        return;
                    }
                }
            }

        }

        mSupplierCheckedList = checkIndusEvent.getmCustomerCheckedList();

        // Supplier scales come from the same triple getPinRatio pass over progress values as
        // customer scales.
        if (mSupplierCheckedList.size() > 0) {
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < mSupplierCheckedList.size(); i++) {
                list.add((double) mSupplierCheckedList.get(i).getProgress());
            }
            List<Double> newlist = ArithMetic.getPinRatio(list, 15.0);
            newlist = ArithMetic.getPinRatio(newlist, 15.0);
            newlist = ArithMetic.getPinRatio(newlist, 15.0);
            if (newlist != null && newlist.size() > 0 && mSupplierCheckedList.size() == newlist.size()) {
                for (int i = 0; i < newlist.size(); i++) {
                    double mTemp = newlist.get(i);
                    mSupplierCheckedList.get(i).setScale(mTemp);
                }
            }

        }
        // The supplier list gets an adapter with the supplier row layout; an empty selection
        // leaves the old one.
        if (mSupplierCheckedList.size() > 0) {

            mSupplierPinCardBeanList = mSupplierCheckedList;
            mClientAdapter = new PinCardAdapter(mSupplierCheckedList, mActivity, mLvHeight, R.layout.supplier_pincard_item);
            mSupplierLv.setAdapter(mClientAdapter);

        }
        if (mHaveResourceFactorCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0) {
            mResourceFactorShipLayout.setEnabled(true);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation_white));
            mResourceFactorShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.supplier_background));
        } else {
            mResourceFactorShipLayout.setEnabled(false);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation));
            mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

        }
        checkCanclick();
        // Suppliers are the group names of the supplier-to-factor matrix, so the group-level tip
        // check is used.
        showTips(mSupplierCheckedList, mRecourseFactorShipBean, mActivity.getResources().getString(R.string.contract_string_supplier_add_new_ship), mActivity.getResources().getString(R.string.contract_string_supplier_delete_ship));

    }

    /**
     * 服务与资源的关联关系
     */
    public void onEventMainThread(CheckResourceShipEvent checkResourceShipEvent) {
        // Stores the edited matrix and shows the hint popup the first time customers, resources
        // and a non-empty matrix are all present.
        mCustomerAndResBean = checkResourceShipEvent.getCustomerAndResBean();
        if (mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0 && mCustomerAndResBean != null && mCustomerAndResBean.getListBeen().size() > 0) {
            if (!isShowPop) {
                showPop();
            }
        }

    }

    /**
     * 资源要素与资源供应商的关联关系
     */
    public void onEventMainThread(CheckResourceFactorShipEvent checkResourceShipEvent) {
        // Stores the supplier-to-factor matrix, with the same first-time popup rule as the
        // resource matrix, here needing both factor lists and suppliers.
        mRecourseFactorShipBean = checkResourceShipEvent.getCustomerAndResBean();
        if (mNeedResourceFactorCheckedList.size() > 0 && mHaveResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0 && mRecourseFactorShipBean != null && mRecourseFactorShipBean.getListBeen().size() > 0) {
            if (!isShowPop) {
                showPop();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery that began in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 将列表用逗号拼接成字符串
     */
    public String listToString(List<String> valueList) {
        // Joins with commas and no spaces: null gives null, an empty list gives "", and ["a", "b"]
        // gives "a,b"; the flag keeps a comma from coming before the first value.
        if (valueList == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String value : valueList) {
            if (flag) {
                sb.append(",");
            } else {
                flag = true;
            }
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 所有项都已选择时弹出下拉提示
     */
    private void checkCanclick() {
        // All six lists must be non-empty and at least one relation matrix must have groups; the
        // parentheses make either matrix enough.
        if (mIndustryCheckedList.size() > 0 && mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mHaveResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0 && (mCustomerAndResBean != null && mCustomerAndResBean.getListBeen().size() > 0 || (mRecourseFactorShipBean != null && mRecourseFactorShipBean.getListBeen().size() > 0))) {
            if (!isShowPop) {
                showPop();
            }
        }

    }

    /**
     * Builds the hint popup from its layout, measures it to get its width, and shows it centred
     * horizontally at the industry row's screen top.
     */
    private void showPop() {
        final EasyPopupWindow mEasyPopupWindow;
        View PopItemView = View.inflate(getActivity(), R.layout.pop_up_mid_register, null);
        TextView tvContent = (TextView) PopItemView.findViewById(R.id.tv_up_mid);
        TextView tvKnow = (TextView) PopItemView.findViewById(R.id.tv_know);
        tvContent.setText(R.string.contract_string_program_opertaion_pull_tip_text);
        mEasyPopupWindow = new EasyPopupWindow.Builder(getActivity())
                .setView(PopItemView)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchHide(true)
                .create();
        int[] loc = new int[2];
        mIndusLayout.getLocationOnScreen(loc);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth returns the width the
        // content asks for.
        mEasyPopupWindow.getContentView().measure(0, 0);
        int width = mEasyPopupWindow.getContentView()
                .getMeasuredWidth();
        mEasyPopupWindow.setAnimationStyle(R.style.popwin_anim_by_businessunit);
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int widthPixels = metric.widthPixels;
        // x = half the screen width minus half the popup width minus 5 px; e.g. a 1080 px screen
        // and a 400 px popup give 540 - 200 - 5 = 335.
        mEasyPopupWindow.showAtLocation(mIndusLayout,
                Gravity.LEFT | Gravity.TOP, widthPixels / 2 - width / 2 - 5,
                loc[1]);
        // Set right after showing, so later checks in checkCanclick and the matrix handlers do not
        // open a second popup.
        isShowPop = true;
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button in the popup closes it; outside touches also hide it, as set
                // in the builder.
                mEasyPopupWindow.dismiss();
            }
        });
    }

    /**
     * 点击 返回键
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {

        // Acts only on back events tagged with this class's name; with any selection or matrix
        // present it asks first, otherwise it pops right away.
        if (backListenerEvent.getMsg().equals("TaskPinCardMainFragment")) {
            if (mIndustryCheckedList.size() > 0 || mCustomerCheckedList.size() > 0 || mResourceCheckedList.size() > 0 || mNeedResourceFactorCheckedList.size() > 0 || mHaveResourceFactorCheckedList.size() > 0 || mSupplierCheckedList.size() > 0 || (mCustomerAndResBean != null && mCustomerAndResBean.getListBeen().size() > 0) || (mRecourseFactorShipBean != null && mRecourseFactorShipBean.getListBeen().size() > 0)) {
                // In this dialog the confirm callback only closes it, keeping the user here, while
                // the dismiss callback closes it and pops the fragment.
                DialogTools.getInstance().showTCDialog(mActivity, mActivity.getResources().getString(R.string.contract_string_confirm_cancel_text), mActivity.getResources().getString(R.string.contract_string_content_has_no_save_is_cancel),
                        mActivity.getResources().getString(R.string.contract_string_cancel_text),
                        mActivity.getResources().getString(R.string.contract_string_have_a_look),
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(final Dialog dialog, View v, String s) {
                                dialog.dismiss();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(final Dialog dialog, View v) {
                                dialog.dismiss();
                                popFragment();
                            }
                        });
            } else {
                popFragment();
            }

        }
    }


    /**
     * Compares the checked names with the matrix's group names and toasts whether relations need
     * adding or were dropped; it stays silent with no matrix, an empty selection, or when the
     * names match the groups exactly.
     */
    private void showTips(List<ChooseModuleBean.ModuleList.BeanList> mResourceCheckedList, CustomerAndResBean mCustomerAndResBean, String addTips, String deleteTips) {
        if (mCustomerAndResBean == null || mResourceCheckedList.size() == 0) {
            return;
        }
        // Keys are the names of groups that have at least one selected child, i.e. groups that
        // already have a relation.
        Map<String, List<CustomerAndResListBean.Customers>> existShipMap = new HashMap<>();
        for (int i = 0; i < mCustomerAndResBean.getListBeen().size(); i++) {
            for (int j = 0; j < mCustomerAndResBean.getListBeen().get(i).getList().size(); j++) {
                if (mCustomerAndResBean.getListBeen().get(i).getList().get(j).isSelected()) {
                    existShipMap.put(mCustomerAndResBean.getListBeen().get(i).getName(), mCustomerAndResBean.getListBeen().get(i).getList());
                }
            }
        }
        List<String> hadChoosedList = new ArrayList<>();
        for (Map.Entry<String, List<CustomerAndResListBean.Customers>> entry : existShipMap.entrySet()) {
            hadChoosedList.add(entry.getKey());
        }
        List<String> customerNameList = new ArrayList<>();
        for (int i = 0; i < mCustomerAndResBean.getListBeen().size(); i++) {
            customerNameList.add(mCustomerAndResBean.getListBeen().get(i).getName());
        }
        List<String> mCheckedResList = new ArrayList<>();
        for (int i = 0; i < mResourceCheckedList.size(); i++) {
            mCheckedResList.add(mResourceCheckedList.get(i).getName());
        }
        boolean contain = false;
        // Silent return when the counts match and every checked name is a group name; e.g. groups
        // [R1, R2] and checked [R2, R1] show nothing.
        if (mCheckedResList.size() == customerNameList.size()) {
            for (int i = 0; i < mCheckedResList.size(); i++) {
                if (!customerNameList.contains(mCheckedResList.get(i))) {
                    contain = true;
                }
            }
            if (!contain) {
                return;
            }
        }
        // Checked names without an existing relation; e.g. groups [R1, R2] with only R1 related
        // and checked [R1, R3] give [R3].
        List<String> addResList = new ArrayList<>();
        for (int i = 0; i < mCheckedResList.size(); i++) {
            if (!hadChoosedList.contains(mCheckedResList.get(i))) {
                addResList.add(mCheckedResList.get(i));
            }
        }
        // The delete tip is shown unless some unrelated checked name is missing from the groups;
        // so [R3] gives the add tip, while checked [R1] alone gives an empty list and the delete
        // tip.
        boolean isDelete = true;


        for (int i = 0; i < addResList.size(); i++) {
            if (!customerNameList.contains(addResList.get(i))) {
                isDelete = false;
            }
        }
        if (isDelete) {
            ToastUtils.showToast(deleteTips);
        } else {
            ToastUtils.showToast(addTips);
        }
    }

    /**
     * Child-level version of showTips: names are compared with the matrix's child names instead of
     * its group names, with the same add or delete toast rule.
     */
    private void showInnerTips(List<ChooseModuleBean.ModuleList.BeanList> mResourceCheckedList, CustomerAndResBean mCustomerAndResBean, String addTips, String deleteTips) {
        if (mCustomerAndResBean == null || mCustomerAndResBean.getListBeen().size() == 0 || mResourceCheckedList.size() == 0) {
            return;
        }
        // Keys here are the names of selected children across all groups, so a child selected
        // under any group counts as already related.
        Map<String, List<CustomerAndResListBean.Customers>> existShipMap = new HashMap<>();
        for (int i = 0; i < mCustomerAndResBean.getListBeen().size(); i++) {
            for (int j = 0; j < mCustomerAndResBean.getListBeen().get(i).getList().size(); j++) {
                if (mCustomerAndResBean.getListBeen().get(i).getList().get(j).isSelected()) {
                    existShipMap.put(mCustomerAndResBean.getListBeen().get(i).getList().get(j).getName(), mCustomerAndResBean.getListBeen().get(i).getList());
                }
            }
        }
        List<String> hadChoosedList = new ArrayList<>();
        for (Map.Entry<String, List<CustomerAndResListBean.Customers>> entry : existShipMap.entrySet()) {
            hadChoosedList.add(entry.getKey());
        }
        List<String> customerNameList = new ArrayList<>();
        // Child names are read from the first group only; a bean without groups has already
        // returned above.
        for (int i = 0; i < mCustomerAndResBean.getListBeen().get(0).getList().size(); i++) {
            customerNameList.add(mCustomerAndResBean.getListBeen().get(0).getList().get(i).getName());
        }
        List<String> mCheckedResList = new ArrayList<>();
        for (int i = 0; i < mResourceCheckedList.size(); i++) {
            mCheckedResList.add(mResourceCheckedList.get(i).getName());
        }
        boolean contain = false;
        // With first-group children [C1, C2], checked [C2, C1] returns silently, while checked
        // [C1, C3] continues to the add or delete decision.
        if (mCheckedResList.size() == customerNameList.size()) {
            for (int i = 0; i < mCheckedResList.size(); i++) {
                if (!customerNameList.contains(mCheckedResList.get(i))) {
                    contain = true;
                }
            }
            if (!contain) {
                return;
            }
        }
        List<String> addResList = new ArrayList<>();
        for (int i = 0; i < mCheckedResList.size(); i++) {
            if (!hadChoosedList.contains(mCheckedResList.get(i))) {
                addResList.add(mCheckedResList.get(i));
            }
        }
        // Any unrelated checked name that is not among the first group's children turns the result
        // into the add tip; e.g. checked [C1, C3] with C1 related gives the add tip because of C3.
        boolean isDelete = true;


        for (int i = 0; i < addResList.size(); i++) {
            if (!customerNameList.contains(addResList.get(i))) {
                isDelete = false;
            }
        }
        if (isDelete) {
            ToastUtils.showToast(deleteTips);
        } else {
            ToastUtils.showToast(addTips);
        }
    }
}
