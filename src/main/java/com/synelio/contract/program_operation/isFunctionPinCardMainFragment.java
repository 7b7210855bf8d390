/*
 * Shows the modules currently chosen for one business (industries, customers, service resources,
 * owned and needed resource factors, suppliers, and two relation grids) as card lists, opens a
 * selection screen for each, and saves the whole set. The business id comes from the fragment
 * arguments. requestDatas loads the current modules from getBusinessModule, turns each group into
 * BeanList items, builds the customer–resource and supplier–factor relation beans, and fills four
 * list adapters. Child screens report back through the EventBus onEventMainThread handlers, which
 * replace the checked lists and enable or disable the relation buttons. titleBt1Click prunes
 * copies of the relation beans and posts everything to saveModules. The isShow flag is shared by
 * the pull listener, both click handlers and the finish callbacks.
 */
package com.synelio.contract.program_operation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.adapter.PinCardAdapter;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.bean.CustomerAndResBean;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.bean.SaveModulesBean;
import com.synelio.contract.bean.SaveModulesValue;
import com.synelio.contract.bean.SourceListBean;
import com.synelio.contract.bean.TestBean;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能卡发起修改
 */

@Route(path = "/contract/isFunctionPinCardMainFragment")
public class isFunctionPinCardMainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * mIndusLayout opens the industry selection screen. mResourceFactorShipLayout opens the
     * supplier–factor relation screen and is enabled only while owned factors, needed factors and
     * suppliers are all non-empty.
     */
    private LinearLayout mIndusLayout, mResourceFactorShipLayout;
    private MyListView mClientLv, mResourceLv, mResourceFactorLv;
    /**
     * Adapters are replaced, not updated, whenever their list changes, because each PinCardAdapter
     * takes the list height at construction and the height is only known after layout.
     */
    private PinCardAdapter mClientAdapter, mResourceAdapter, mResourceFactorAdapter, mSupplierAdapter;
    /**
     * These display lists are what the four card lists show. Each is pointed at its checked list
     * when that list is non-empty; otherwise the layout Runnable in requestDatas appends a single
     * placeholder item to it.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mClientPinCardBeanList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mResourcePinCardBeanList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mResourceFactorPinCardBeanList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mSupplierPinCardBeanList = new ArrayList<>();
    Button titleBt1;
    private TextView mCardTv, mIndustryTv, mResourceShipTv, mResourceFactorShipTv;//卡牌显示文字
    /**
     * mIndustryCheckedList is filled only by CheckIndusEvent, while mDefaultIndustryCheckedList
     * holds the industries loaded from the server. getSourceList and the save request use the
     * user's choice when it is non-empty and fall back to the server list otherwise.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mIndustryCheckedList = new ArrayList<>();//选择后的数据
    private List<ChooseModuleBean.ModuleList.BeanList> mDefaultIndustryCheckedList = new ArrayList<>();//默认的数据
    private List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList = new ArrayList<>();//客户
    private List<ChooseModuleBean.ModuleList.BeanList> mResourceCheckedList = new ArrayList<>();//资源
    private List<ChooseModuleBean.ModuleList.BeanList> mNeedResourceFactorCheckedList = new ArrayList<>();//需要的资源要素
    private List<ChooseModuleBean.ModuleList.BeanList> mHaveResourceFactorCheckedList = new ArrayList<>();//拥有的资源要素
    /**
     * Raw relation rows from the server: each item's name is a resource (or supplier) name and its
     * value is a comma-separated list of customer (or needed-factor) codes. They are matched by
     * name when the relation grids are built.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mCustomersAndResourceListFromNet = new ArrayList<>();//客户和资源从网络上请求的数据
    private List<ChooseModuleBean.ModuleList.BeanList> mResourceFactorAndSupplyListFromNet = new ArrayList<>();//资源要素和供应商从网络请求的数据
    private List<ChooseModuleBean.ModuleList.BeanList> mSupplierCheckedList = new ArrayList<>();//供应商
    private MyListView mSupplierLv;
    private ImageView mResourceShipIv, mResourceFactorShipIv;
    private LinearLayout mResourceShipLayout;
    /**
     * Set to true by every selection event handler. The back handler reads it to decide whether to
     * ask before leaving.
     */
    private boolean isEdited;
    ElasticScrollView mElasticScrollView;
    /**
     * True while the title finish button is showing. A pull flips it; a tap on a row or list
     * clears it.
     */
    boolean isShow;
    private StateLayout mStateLayout = null;//状态控件
    /**
     * Sent as buId in both requests and as key_bundle_contract_buid in every child bundle, but
     * only when non-null.
     */
    private String mBusId;
    /**
     * Read from the arguments together with mBusId. Both are stored only when both values on the
     * task bean are non-null.
     */
    private String mCardUkid;//卡牌ID
    CustomerAndResBean mYuanShuJu;//原始数据
    /**
     * Stays 0 until the Runnable posted in requestDatas measures mClientLv, so adapters built
     * before that receive a height of 0.
     */
    int mLvHeight;//listview的高
    /**
     * Null until the relation grid is first built in requestDatas or on a relation-button tap, or
     * until CheckResourceShipEvent supplies one. The save request needs at least one of the two
     * relation beans to be non-null.
     */
    CustomerAndResBean mCustomerAndResBean;//客户和资源关系对象,做记录存储使用
    /**
     * Same lifecycle as mCustomerAndResBean, for the supplier-to-needed-factor grid. It is
     * replaced by CheckResourceFactorShipEvent and sent as providerAndResourceFactorsMap.
     */
    CustomerAndResBean mRecourseFactorShipBean;//资源要素和供应商关系实体类，做记录存储使用

    /**
     * Sets the title only while this fragment is on top of the stack, so a callback arriving while
     * a child screen is shown does not overwrite that screen's title.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof isFunctionPinCardMainFragment) {
            mActivity.setTitle(R.string.programming_operation_title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载布局
        return inflater.inflate(R.layout.pincard_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Reads the task bean passed under key_card_desk_function_details. If the key is absent,
        // mBusId stays null and the requests go out without a buId.
        super.onViewCreated(view, savedInstanceState);
        //读取卡牌参数
        if (getArguments() != null && getArguments().getSerializable("key_card_desk_function_details") != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                if (taskBean.getBusinessId() != null && taskBean.getTaskTypeUkid() != null) {
                    mBusId = taskBean.getBusinessId();
                    mCardUkid = taskBean.getTaskTypeUkid();
                }
            }
        }

        // initView must run first: it finds the views and registers with EventBus, and initEvent
        // attaches listeners to those same views.
        initView(view);
        initEvent();
    }


    /**
     * Builds a flat list of (code, module) pairs from every checked group except the one named by
     * type. A selection screen for one group is then queried with the other groups' choices as
     * context. Groups are added in a fixed order: industry, customer, resource, owned factors,
     * needed factors, provider. Example: type "CUSTOMER" with 2 default industries, 3 resources
     * and 1 supplier yields 6 entries (2 INDUSTRY, 3 RESOURCE, 1 PROVIDER). type is compared with
     * equals, so it must not be null.
     */
    private List<SourceListBean> getSourceList(String type) {
        List<SourceListBean> mAllList = new ArrayList<>();
        // When type is "INDUSTRY", both industry branches are skipped. Otherwise the user's picks
        // win, and the server defaults are used only while no pick has been made.
        if (mIndustryCheckedList != null && mIndustryCheckedList.size() > 0 && !type.equals("INDUSTRY")) {
            traverseList(mAllList, mIndustryCheckedList, "INDUSTRY");
        } else if (mDefaultIndustryCheckedList != null && mDefaultIndustryCheckedList.size() > 0 && !type.equals("INDUSTRY")) {
            traverseList(mAllList, mDefaultIndustryCheckedList, "INDUSTRY");
        }
        if (mCustomerCheckedList != null && mCustomerCheckedList.size() > 0 && !type.equals("CUSTOMER"))
            traverseList(mAllList, mCustomerCheckedList, "CUSTOMER");
        if (mResourceCheckedList != null && mResourceCheckedList.size() > 0 && !type.equals("RESOURCE"))
            traverseList(mAllList, mResourceCheckedList, "RESOURCE");
        if (mHaveResourceFactorCheckedList != null && mHaveResourceFactorCheckedList.size() > 0 && !type.equals("HAVE_RESOURCE_FACTORS"))
            traverseList(mAllList, mHaveResourceFactorCheckedList, "HAVE_RESOURCE_FACTORS");
        if (mNeedResourceFactorCheckedList != null && mNeedResourceFactorCheckedList.size() > 0 && !type.equals("NEED_RESOURCE_FACTORS"))
            traverseList(mAllList, mNeedResourceFactorCheckedList, "NEED_RESOURCE_FACTORS");
        if (mSupplierCheckedList != null && mSupplierCheckedList.size() > 0 && !type.equals("PROVIDER"))
            traverseList(mAllList, mSupplierCheckedList, "PROVIDER");
        return mAllList;
    }


    /**
     * Appends one SourceListBean per item, carrying the item's code and the given module tag, to
     * the list passed in and returns that same list. getSourceList relies on this in-place append
     * rather than on the return value. An empty beanLists adds nothing.
     */
    private List<SourceListBean> traverseList(List<SourceListBean> list, List<ChooseModuleBean.ModuleList.BeanList> beanLists, String type) {
        if (beanLists.size() > 0) {
            for (int i = 0; i < beanLists.size(); i++) {
                SourceListBean sourceListBean = new SourceListBean();
                sourceListBean.setCode(beanLists.get(i).getCode());
                sourceListBean.setModule(type);
                list.add(sourceListBean);
            }
        }

        return list;
    }

    /**
     * 右上角完成按钮的点击事件
     */
    @Override
    public void titleBt1Click() {
        // The finish button belongs to the hosting activity, so the click can arrive while a child
        // screen is on top. Only this screen, when on top, builds and sends the save request.
        if (peekFragment() instanceof isFunctionPinCardMainFragment) {
            //点完成
            //网络请求更新网络数据
            if (mCustomerAndResBean == null && mRecourseFactorShipBean == null) {
                ToastUtils.showToast(R.string.contract_string_no_server_can_not_finish);
                if (isShow) {
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                isShow = !isShow;
            } else {
                showProgressDialog(mActivity.getResources().getString(R.string.contract_string_is_request_data));
                // Collects the save parameters. Each group is added only when it has content, so
                // an empty group sends no key at all.
                Map<String, Object> paramsMap = new HashMap<>();
                if (mBusId != null) {
                    paramsMap.put("buId", mBusId);
                }
                // cardUkid is put with a null value, so the key is present in the map. taskType is
                // fixed to "function", matching the child query requests.
                paramsMap.put("cardUkid", null);
                paramsMap.put("taskType", "function");
                //准备客户和资源关系的数据，在副本上进行处理，已选的客户和资源关系保持不变
                if (mCustomerAndResBean != null) {
                    CustomerAndResBean customerAndResBean = new CustomerAndResBean();
                    customerAndResBean.setListBeen(CustomerAndResListBean.copyGroups(mCustomerAndResBean.getListBeen()));

                    //移除没有选择的客户
                    for (int i = customerAndResBean.getListBeen().size() - 1; i >= 0; i--) {
                        for (int k = customerAndResBean.getListBeen().get(i).getList().size() - 1; k >= 0; k--) {
                            if (!customerAndResBean.getListBeen().get(i).getList().get(k).isSelected()) {
                                customerAndResBean.getListBeen().get(i).getList().remove(k);
                            }
                        }
                    }

                    //在这里客户的数据也可能空了,再次做处理
                    for (int i = customerAndResBean.getListBeen().size() - 1; i >= 0; i--) {
                        if (customerAndResBean.getListBeen().get(i).getList().size() == 0) {
                            customerAndResBean.getListBeen().remove(i);
                        }
                    }

                    //准备最后网络请求的数据
                    Map<String, List<String>> map = new HashMap<>();
                    for (int i = 0; i < customerAndResBean.getListBeen().size(); i++) {
                        List<String> list = new ArrayList<>();
                        for (int k = 0; k < customerAndResBean.getListBeen().get(i).getList().size(); k++) {
                            list.add(customerAndResBean.getListBeen().get(i).getList().get(k).getCode());
                            map.put(customerAndResBean.getListBeen().get(i).getCode(), list);
                        }
                    }
                    // Each map entry becomes one SaveModulesValue whose value is the comma-joined
                    // code list. Example: resource R1 with selected customers C1 and C3 becomes
                    // code "R1", value "C1,C3". Entries come out in HashMap order, not in the
                    // order the resources were shown.
                    List<SaveModulesValue> customerAndResourceParam = new ArrayList<>();
                    for (String keys : map.keySet()) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(keys);
                        saveModulesValue.setValue(listToString(map.get(keys)));
                        customerAndResourceParam.add(saveModulesValue);
                    }
                    paramsMap.put("customerAndResourceMap", customerAndResourceParam);
                }

                // Each plain group is sent as code plus progress rendered as a string. Progress is
                // the slider value set by the selection screens, or the number parsed from the
                // server's value when the screen loaded.
                if (mCustomerCheckedList != null && mCustomerCheckedList.size() > 0) {
                    //有选择客户
                    List<SaveModulesValue> customerParams = new ArrayList<>();
                    for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mCustomerCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mCustomerCheckedList.get(i).getProgress()));
                        customerParams.add(saveModulesValue);
                    }
                    paramsMap.put("customerMap", customerParams);
                }
                if (mHaveResourceFactorCheckedList != null && mHaveResourceFactorCheckedList.size() > 0) {
                    //有选择拥有的资源要素
                    List<SaveModulesValue> haveResourceFactorParams = new ArrayList<>();
                    for (int i = 0; i < mHaveResourceFactorCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mHaveResourceFactorCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mHaveResourceFactorCheckedList.get(i).getProgress()));
                        haveResourceFactorParams.add(saveModulesValue);
                    }
                    paramsMap.put("haveResourceFactorsMap", haveResourceFactorParams);
                }
                // The user's industry choice is sent when present. Otherwise the industries loaded
                // from the server are re-sent, so an untouched industry selection is still saved.
                if (mIndustryCheckedList != null && mIndustryCheckedList.size() > 0) {
                    //行业选择了
                    List<SaveModulesValue> industryParams = new ArrayList<>();
                    for (int i = 0; i < mIndustryCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mIndustryCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mIndustryCheckedList.get(i).getProgress()));
                        industryParams.add(saveModulesValue);
                    }
                    paramsMap.put("industryMap", industryParams);
                } else if (mDefaultIndustryCheckedList != null && mDefaultIndustryCheckedList.size() > 0) {
                    //默认选了行业
                    List<SaveModulesValue> industryParams = new ArrayList<>();
                    for (int i = 0; i < mDefaultIndustryCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mDefaultIndustryCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mDefaultIndustryCheckedList.get(i).getProgress()));
                        industryParams.add(saveModulesValue);
                    }
                    paramsMap.put("industryMap", industryParams);
                }
                if (mNeedResourceFactorCheckedList != null && mNeedResourceFactorCheckedList.size() > 0) {
                    //需要的资源要素选择了时
                    List<SaveModulesValue> needResourceFactorParams = new ArrayList<>();
                    for (int i = 0; i < mNeedResourceFactorCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mNeedResourceFactorCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mNeedResourceFactorCheckedList.get(i).getProgress()));
                        needResourceFactorParams.add(saveModulesValue);
                    }
                    paramsMap.put("needResourceFactorsMap", needResourceFactorParams);
                }
                // Same copy, prune and join steps as the customer–resource block, keyed by
                // supplier code with the codes of its selected needed factors. The pruning runs on
                // a copy, so mRecourseFactorShipBean keeps its unselected entries for the next
                // visit to the relation screen.
                if (mRecourseFactorShipBean != null) {
                    //资源要素和供应商关系有选择时
                    //移除没有选择的值
                    CustomerAndResBean customerAndResBean = new CustomerAndResBean();
                    customerAndResBean.setListBeen(CustomerAndResListBean.copyGroups(mRecourseFactorShipBean.getListBeen()));
                    for (int i = customerAndResBean.getListBeen().size() - 1; i >= 0; i--) {
                        for (int k = customerAndResBean.getListBeen().get(i).getList().size() - 1; k >= 0; k--) {
                            if (!customerAndResBean.getListBeen().get(i).getList().get(k).isSelected()) {
                                customerAndResBean.getListBeen().get(i).getList().remove(k);
                            }
                        }
                    }

                    //在这里数据也可能空了,再次做处理
                    for (int i = customerAndResBean.getListBeen().size() - 1; i >= 0; i--) {
                        if (customerAndResBean.getListBeen().get(i).getList().size() == 0) {
                            customerAndResBean.getListBeen().remove(i);
                        }
                    }

                    //准备最后网络请求的数据
                    Map<String, List<String>> map = new HashMap<>();
                    for (int i = 0; i < customerAndResBean.getListBeen().size(); i++) {
                        List<String> list = new ArrayList<>();
                        for (int k = 0; k < customerAndResBean.getListBeen().get(i).getList().size(); k++) {
                            list.add(customerAndResBean.getListBeen().get(i).getList().get(k).getCode());
                            map.put(customerAndResBean.getListBeen().get(i).getCode(), list);
                        }
                    }
                    List<SaveModulesValue> customerAndResourceParam = new ArrayList<>();
                    for (String keys : map.keySet()) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(keys);
                        saveModulesValue.setValue(listToString(map.get(keys)));
                        customerAndResourceParam.add(saveModulesValue);
                    }
                    paramsMap.put("providerAndResourceFactorsMap", customerAndResourceParam);

                }
                if (mSupplierCheckedList != null && mSupplierCheckedList.size() > 0) {
                    //供应商
                    List<SaveModulesValue> supplierCheckParams = new ArrayList<>();
                    for (int i = 0; i < mSupplierCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mSupplierCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mSupplierCheckedList.get(i).getProgress()));
                        supplierCheckParams.add(saveModulesValue);
                    }
                    paramsMap.put("providerMap", supplierCheckParams);
                }
                if (mResourceCheckedList != null && mResourceCheckedList.size() > 0) {
                    //服务资源
                    List<SaveModulesValue> resourceCheckParams = new ArrayList<>();
                    for (int i = 0; i < mResourceCheckedList.size(); i++) {
                        SaveModulesValue saveModulesValue = new SaveModulesValue();
                        saveModulesValue.setCode(mResourceCheckedList.get(i).getCode());
                        saveModulesValue.setValue(String.valueOf(mResourceCheckedList.get(i).getProgress()));
                        resourceCheckParams.add(saveModulesValue);
                    }
                    paramsMap.put("resourceMap", resourceCheckParams);
                }

                // Posts the collected map. onSucceed handles the reply, onFailed only closes the
                // progress dialog, and onFinish closes it again and resets the title button,
                // whatever the outcome.
                NoHttpUtils.httpPost("router/api?method=usercenter.planning.saveModules&version=1.0.0", paramsMap, new NoHttpUtils.OnResponseListener() {
                    @Override
                    public void onSucceed(CommonClass commonClass, int nineGId) {
                        dismissProgressDialog();
                        // A non-null reply with null data is reported through its message only. A
                        // null reply produces no message here.
                        if (commonClass != null && commonClass.getData() != null) {
                            if (commonClass.getCode().equals("0")) {
                                // The data object is turned back into text with toString and
                                // parsed into SaveModulesBean.DataBean. Its card count is shown
                                // both in mCardTv and in the completion dialog.
                                SaveModulesBean.DataBean saveModulesBean = JSON.parseObject(commonClass.getData().toString(), SaveModulesBean.DataBean.class);
                                mCardTv.setText(saveModulesBean.getCardCount() + mActivity.getResources().getString(R.string.contract_string_num_cards));

                                DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getResources().getString(R.string.contract_string_program_finish), mActivity.getResources().getString(R.string.contract_string_program_finish_nums) + saveModulesBean.getCardCount() + mActivity.getResources().getString(R.string.contract_string_num_cards), true, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String EditString) {
                                        dialog.dismiss();
                                        // Confirming the completion dialog posts clear_back_stack
                                        // on the bus; the subscriber that handles it lives
                                        // elsewhere.
                                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                                    }
                                });
                            } else {
                                ToastUtils.showToast(commonClass.getMsg());
                            }
                        } else if (commonClass != null) {
                            ToastUtils.showToast(commonClass.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String e, int nineGId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish(int nineGId) {
                        dismissProgressDialog();
                        // Same toggle as the no-data branch: if the title button is showing it is
                        // hidden, and isShow is flipped.
                        if (isShow) {
                            ((BaseCardDeskActivity) mActivity).hideTitleBt();
                        }
                        isShow = !isShow;

                    }
                }, 0);
            }

        }
    }

    /**
     * Registers with EventBus before any child screen can be opened, so that their selection
     * events reach the onEventMainThread handlers. onDestroy unregisters.
     */
    private void initView(View view) {
        //注册事件总线
        EventBus.getDefault().register(this);
        mIndusLayout = (LinearLayout) view.findViewById(R.id.indus_layout);
        mResourceFactorShipLayout = (LinearLayout) view.findViewById(R.id.resource_factor_ship_layout);
        mClientLv = (MyListView) view.findViewById(R.id.client_lv);
        mCardTv = (TextView) view.findViewById(R.id.card_tv);
        mIndustryTv = (TextView) view.findViewById(R.id.indus_tv);
        mResourceLv = (MyListView) view.findViewById(R.id.resource_lv);
        mResourceFactorLv = (MyListView) view.findViewById(R.id.resource_factor_lv);
        mStateLayout = (StateLayout) view.findViewById(R.id.sl_state);
        mSupplierLv = (MyListView) view.findViewById(R.id.supplier_lv);
        mResourceShipIv = (ImageView) view.findViewById(R.id.resource_ship_iv);
        mResourceShipTv = (TextView) view.findViewById(R.id.resource_ship_tv);
        mResourceFactorShipIv = (ImageView) view.findViewById(R.id.resource_factor_iv);
        mResourceFactorShipTv = (TextView) view.findViewById(R.id.resource_factor_tv);
        mResourceShipLayout = (LinearLayout) view.findViewById(R.id.resource_ship_layout);
        mElasticScrollView = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        // The content stays invisible until requestDatas succeeds, and it is hidden again when the
        // server replies without data.
        mElasticScrollView.setVisibility(View.INVISIBLE);
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {

            }

            // Each downward pull alternates between two states. When the button is hidden,
            // downPull_3 is called and the finish button is shown and enabled. When it is shown,
            // the button is hidden.
            @Override
            public void onDownPull() {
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


        ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.finish);
        mResourceShipLayout.setOnClickListener(this);
        mResourceFactorShipLayout.setOnClickListener(this);

        //初始化时关系按钮不可点击
        mResourceShipLayout.setEnabled(false);
        mResourceFactorShipLayout.setEnabled(false);
        mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

    }

    /**
     * Wires the industry row and the item clicks of all four card lists to this fragment. The two
     * relation layouts got their click listener in initView.
     */
    private void initEvent() {
        //添加点击事件
        mIndusLayout.setOnClickListener(this);
        mClientLv.setOnItemClickListener(this);
        mResourceLv.setOnItemClickListener(this);
        mResourceFactorLv.setOnItemClickListener(this);
        mSupplierLv.setOnItemClickListener(this);
    }

    /**
     * Loads the business's saved modules. On failure, or on a reply without data, the state layout
     * shows the error, and tapping it calls this method again.
     */
    @Override
    public void requestDatas() {
        mStateLayout.showProgressView(true);
        Map<String, Object> map = new HashMap<>();
        if (mBusId != null) {
            map.put("buId", mBusId);
        }

        NoHttpUtils.httpPost("router/api?method=usercenter.planning.getBusinessModule&version=1.0.0", map, new NoHttpUtils.OnResponseListener() {

            @Override
            public void onFailed(String errorMessage, int what) {
                mStateLayout.showSystemView(errorMessage, true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }

            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // Reaching this branch needs non-null data: the scroll view is shown and the
                // content view replaces the progress view before parsing.
                if (commonClass != null && commonClass.getData() != null) {
                    mElasticScrollView.setVisibility(View.VISIBLE);
                    mStateLayout.showContentView();
                    // The reply data is text-parsed into TestBean.DataBean, whose getters return
                    // one list per module group.
                    TestBean.DataBean businessModuleBean = JSON.parseObject(commonClass.getData().toString(), TestBean.DataBean.class);

                    if (businessModuleBean != null) {
                        mCardTv.setText(businessModuleBean.getCardCount() + mActivity.getResources().getString(R.string.contract_string_num_cards));
                    }

                    //客户
                    if (businessModuleBean != null && businessModuleBean.getCUSTOMER() != null) {
                        // Each saved customer becomes a BeanList marked selected, with its image
                        // URLs copied. Progress is parsed from value only when value is non-empty;
                        // a non-numeric value makes Integer.parseInt throw NumberFormatException.
                        for (int i = 0; i < businessModuleBean.getCUSTOMER().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getCUSTOMER().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getCUSTOMER().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getCUSTOMER().get(i).getImageUrl().getSelectedUrl());
                            beanList.setName(businessModuleBean.getCUSTOMER().get(i).getName());
                            beanList.setImageUrl(imageUrl);
                            beanList.setSelect(true);
                            if (!TextUtils.isEmpty(businessModuleBean.getCUSTOMER().get(i).getValue())) {
                                beanList.setProgress(Integer.parseInt(businessModuleBean.getCUSTOMER().get(i).getValue()));
                            }
                            mCustomerCheckedList.add(beanList);
                        }
                        // Resources have not been read yet at this point, so the button is
                        // normally set disabled here. The same check is repeated after the
                        // resources block, which can then enable it.
                        if (mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0) {
                            //有选中客户和资源时的样式
                            mResourceShipLayout.setEnabled(true);
                            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship_white));
                            mResourceShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rescource_background));
                        } else {
                            //客户资源有一个为空的时候
                            mResourceShipLayout.setEnabled(false);
                            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship));
                            mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                        }

                        //计算客户的比例
                        if (mCustomerCheckedList.size() > 0) {
                            // Progress values are converted to doubles and passed through
                            // ArithMetic.getPinRatio three times with 12.0, each call taking the
                            // previous result. The event handlers use 15.0 instead.
                            List<Double> list = new ArrayList<>();
                            for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                                list.add((double) mCustomerCheckedList.get(i).getProgress());
                            }

                            list = ArithMetic.getPinRatio(list, 12.0);
                            list = ArithMetic.getPinRatio(list, 12.0);
                            list = ArithMetic.getPinRatio(list, 12.0);

                            if (list != null && list.size() > 0) {
                                // Scales are written back by position only when the result list
                                // has the same size as the checked list. A null, empty or
                                // differently sized result leaves every scale unchanged.
                                if (mCustomerCheckedList.size() == list.size()) {
                                    for (int k = 0; k < list.size(); k++) {
                                        mCustomerCheckedList.get(k).setScale(list.get(k));
                                    }
                                }
                            }
                        }

                        // This adapter is built with the height known at this point, which is 0 on
                        // first load. The Runnable posted at the end of this callback rebuilds it
                        // with the measured height.
                        if (mCustomerCheckedList.size() > 0) {
                            // The display list now refers to the same list object as
                            // mCustomerCheckedList, not to a copy.
                            mClientPinCardBeanList = mCustomerCheckedList;
                            mClientAdapter = new PinCardAdapter(mCustomerCheckedList, mActivity, mLvHeight, R.layout.client_pincard_item);
                            mClientLv.setAdapter(mClientAdapter);
                        }
                    }
                    //资源
                    if (businessModuleBean != null && businessModuleBean.getRESOURCE() != null) {
                        for (int i = 0; i < businessModuleBean.getRESOURCE().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getRESOURCE().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getRESOURCE().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getRESOURCE().get(i).getImageUrl().getSelectedUrl());
                            beanList.setImageUrl(imageUrl);
                            beanList.setSelect(true);
                            beanList.setName(businessModuleBean.getRESOURCE().get(i).getName());
                            if (!TextUtils.isEmpty(businessModuleBean.getRESOURCE().get(i).getValue())) {
                                //不为空,则说明 选择过,否则直接进入选择,不做默认比例数据
                                beanList.setProgress(Integer.parseInt(businessModuleBean.getRESOURCE().get(i).getValue()));
                            }
                            mResourceCheckedList.add(beanList);
                        }
                        if (mResourceCheckedList.size() > 0) {
                            mResourcePinCardBeanList = mResourceCheckedList;
                            mResourceAdapter = new PinCardAdapter(mResourceCheckedList, mActivity, mLvHeight, R.layout.rescource_pincard_item);
                            mResourceLv.setAdapter(mResourceAdapter);
                        }

                        if (mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0) {
                            //有选中客户和资源时的样式
                            mResourceShipLayout.setEnabled(true);
                            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship_white));
                            mResourceShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rescource_background));
                        } else {
                            //客户资源有一个为空的时候
                            mResourceShipLayout.setEnabled(false);
                            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship));
                            mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                        }
                    }

                    //拥有的资源要素
                    if (businessModuleBean != null && businessModuleBean.getHAVE_RESOURCE_FACTORS() != null) {
                        for (int i = 0; i < businessModuleBean.getHAVE_RESOURCE_FACTORS().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getHAVE_RESOURCE_FACTORS().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getHAVE_RESOURCE_FACTORS().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getHAVE_RESOURCE_FACTORS().get(i).getImageUrl().getSelectedUrl());
                            beanList.setImageUrl(imageUrl);
                            beanList.setSelect(true);
                            beanList.setName(businessModuleBean.getHAVE_RESOURCE_FACTORS().get(i).getName());
                            if (!TextUtils.isEmpty(businessModuleBean.getHAVE_RESOURCE_FACTORS().get(i).getValue())) {
                                //不为空,则说明 选择过,否则直接进入选择,不做默认比例数据
                                beanList.setProgress(Integer.parseInt(businessModuleBean.getHAVE_RESOURCE_FACTORS().get(i).getValue()));
                            }
                            mHaveResourceFactorCheckedList.add(beanList);
                        }
                    }

                    //客户和资源的关系信息
                    if (businessModuleBean != null && businessModuleBean.getCUSTOMER_AND_RESOURCE() != null) {
                        for (int i = 0; i < businessModuleBean.getCUSTOMER_AND_RESOURCE().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getCUSTOMER_AND_RESOURCE().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getCUSTOMER_AND_RESOURCE().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getCUSTOMER_AND_RESOURCE().get(i).getImageUrl().getSelectedUrl());
                            beanList.setImageUrl(imageUrl);
                            beanList.setName(businessModuleBean.getCUSTOMER_AND_RESOURCE().get(i).getName());
                            if (!TextUtils.isEmpty(businessModuleBean.getCUSTOMER_AND_RESOURCE().get(i).getValue())) {
                                beanList.setValue(businessModuleBean.getCUSTOMER_AND_RESOURCE().get(i).getValue());
                            }
                            mCustomersAndResourceListFromNet.add(beanList);
                        }
                    }

                    //供应商和资源要素的关系数据从网络上获取
                    if (businessModuleBean != null && businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS() != null) {
                        for (int i = 0; i < businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS().get(i).getImageUrl().getSelectedUrl());
                            beanList.setImageUrl(imageUrl);
                            beanList.setName(businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS().get(i).getName());
                            if (!TextUtils.isEmpty(businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS().get(i).getValue())) {
                                beanList.setValue(businessModuleBean.getPROVIDER_AND_RESOURCE_FACTORS().get(i).getValue());
                            }
                            mResourceFactorAndSupplyListFromNet.add(beanList);
                        }
                    }

                    //行业信息,判断和赋值
                    if (businessModuleBean != null && businessModuleBean.getINDUSTRY() != null) {
                        for (int i = 0; i < businessModuleBean.getINDUSTRY().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getINDUSTRY().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getINDUSTRY().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getINDUSTRY().get(i).getImageUrl().getSelectedUrl());
                            beanList.setImageUrl(imageUrl);
                            beanList.setSelect(true);
                            beanList.setName(businessModuleBean.getINDUSTRY().get(i).getName());
                            if (!TextUtils.isEmpty(businessModuleBean.getINDUSTRY().get(i).getValue())) {
                                //不为空,则说明 选择过,否则直接进入选择,不做默认比例数据
                                beanList.setProgress(Integer.parseInt(businessModuleBean.getINDUSTRY().get(i).getValue()));
                            }
                            mDefaultIndustryCheckedList.add(beanList);
                        }
                        if (mDefaultIndustryCheckedList.size() == 1) {
                            mIndustryTv.setText(mDefaultIndustryCheckedList.get(0).getName());
                        } else if (mDefaultIndustryCheckedList.size() >= 2) {
                            mIndustryTv.setText(mDefaultIndustryCheckedList.size() + mActivity.getResources().getString(R.string.contract_string_num_works));
                        }
                    }

                    //需要的资源要素
                    if (businessModuleBean != null && businessModuleBean.getNEED_RESOURCE_FACTORS() != null) {
                        for (int i = 0; i < businessModuleBean.getNEED_RESOURCE_FACTORS().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getNEED_RESOURCE_FACTORS().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getNEED_RESOURCE_FACTORS().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getNEED_RESOURCE_FACTORS().get(i).getImageUrl().getSelectedUrl());
                            beanList.setImageUrl(imageUrl);
                            beanList.setSelect(true);
                            beanList.setName(businessModuleBean.getNEED_RESOURCE_FACTORS().get(i).getName());
                            if (!TextUtils.isEmpty(businessModuleBean.getNEED_RESOURCE_FACTORS().get(i).getValue())) {
                                //不为空,则说明 选择过,否则直接进入选择,不做默认比例数据
                                beanList.setProgress(Integer.parseInt(businessModuleBean.getNEED_RESOURCE_FACTORS().get(i).getValue()));
                            }
                            mNeedResourceFactorCheckedList.add(beanList);
                        }
                    }

                    //供应商
                    if (businessModuleBean != null && businessModuleBean.getPROVIDER() != null) {
                        for (int i = 0; i < businessModuleBean.getPROVIDER().size(); i++) {
                            ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                            beanList.setCode(businessModuleBean.getPROVIDER().get(i).getCode());
                            ChooseModuleBean.ModuleList.BeanList.ImageUrl imageUrl = new ChooseModuleBean.ModuleList.BeanList.ImageUrl();
                            imageUrl.setDefaultUrl(businessModuleBean.getPROVIDER().get(i).getImageUrl().getDefaultUrl());
                            imageUrl.setSelectedUrl(businessModuleBean.getPROVIDER().get(i).getImageUrl().getSelectedUrl());
                            beanList.setImageUrl(imageUrl);
                            beanList.setSelect(true);
                            beanList.setName(businessModuleBean.getPROVIDER().get(i).getName());
                            if (!TextUtils.isEmpty(businessModuleBean.getPROVIDER().get(i).getValue())) {
                                //不为空,则说明 选择过,否则直接进入选择,不做默认比例数据
                                beanList.setProgress(Integer.parseInt(businessModuleBean.getPROVIDER().get(i).getValue()));
                            }
                            mSupplierCheckedList.add(beanList);
                        }

                        // At this point owned factors, needed factors and suppliers have all been
                        // read. The button is enabled only when all three are non-empty.
                        if (mHaveResourceFactorCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0) {
                            //有选中资源要素和供应商时的样式
                            mResourceFactorShipLayout.setEnabled(true);
                            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation_white));
                            mResourceFactorShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.supplier_background));
                        } else {
                            //资源要素和供应商有一个为空的时候
                            mResourceFactorShipLayout.setEnabled(false);
                            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation));
                            mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                        }

                        if (mSupplierCheckedList.size() > 0) {
                            List<Double> list = new ArrayList<>();
                            for (int i = 0; i < mSupplierCheckedList.size(); i++) {
                                list.add((double) mSupplierCheckedList.get(i).getProgress());
                            }
                            list = ArithMetic.getPinRatio(list, 12.0);
                            list = ArithMetic.getPinRatio(list, 12.0);
                            list = ArithMetic.getPinRatio(list, 12.0);
                            if (list != null && list.size() > 0) {
                                if (mSupplierCheckedList.size() == list.size()) {
                                    for (int j = 0; j < list.size(); j++) {
                                        mSupplierCheckedList.get(j).setScale(list.get(j));
                                    }
                                }
                            }
                        }

                        //所需的供应商
                        if (mSupplierCheckedList.size() > 0) {
                            mSupplierPinCardBeanList = mSupplierCheckedList;
                            mClientAdapter = new PinCardAdapter(mSupplierCheckedList, mActivity, mLvHeight, R.layout.supplier_pincard_item);
                            mSupplierLv.setAdapter(mClientAdapter);
                        }
                    }

                    //需要的资源要素和拥有的资源要素
                    int haveResFactorShowCount = 0;
                    List<ChooseModuleBean.ModuleList.BeanList> mShowCheckedList = new ArrayList<>();
                    //需要的
                    if (mNeedResourceFactorCheckedList.size() >= 3) {
                        haveResFactorShowCount = 3;
                        mShowCheckedList.add(mNeedResourceFactorCheckedList.get(0));
                        mShowCheckedList.add(mNeedResourceFactorCheckedList.get(1));
                        mShowCheckedList.add(mNeedResourceFactorCheckedList.get(2));
                    } else if (mNeedResourceFactorCheckedList.size() == 1) {
                        haveResFactorShowCount = 1;
                        mShowCheckedList.add(mNeedResourceFactorCheckedList.get(0));
                    } else if (mNeedResourceFactorCheckedList.size() == 2) {
                        haveResFactorShowCount = 2;
                        mShowCheckedList.add(mNeedResourceFactorCheckedList.get(0));
                        mShowCheckedList.add(mNeedResourceFactorCheckedList.get(1));
                    }

                    if (mHaveResourceFactorCheckedList.size() > 0) {
                        mShowCheckedList.addAll(mHaveResourceFactorCheckedList);
                    }

                    if (mShowCheckedList.size() > 0) {
                        mResourceFactorPinCardBeanList = mShowCheckedList;
                        mResourceAdapter = new PinCardAdapter(mResourceFactorPinCardBeanList, mActivity, mLvHeight, R.layout.rescource_factort_pincard_item, haveResFactorShowCount);
                        mResourceFactorLv.setAdapter(mResourceAdapter);
                    }
                    // Repeats the relation-button check outside the PROVIDER block. When the
                    // server sends no PROVIDER group, that block is skipped and this check is the
                    // one that sets the button.
                    if (mHaveResourceFactorCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0) {
                        //有选中资源要素和供应商时的样式
                        mResourceFactorShipLayout.setEnabled(true);
                        mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                        mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation_white));
                        mResourceFactorShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.supplier_background));
                    } else {
                        //资源要素和供应商有一个为空的时候
                        mResourceFactorShipLayout.setEnabled(false);
                        mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                        mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation));
                        mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                    }


                    // Builds the customer–resource grid: one group per checked resource, each
                    // holding one entry per checked customer. An entry is marked selected when the
                    // server row with the same resource name lists that customer's code. Example:
                    // a row for "R" with value "C1,C2" and customers C1 and C3 selects C1 and not
                    // C3. Without a matching row, or with an empty value, setSelected is not
                    // called.
                    List<CustomerAndResListBean> list = new ArrayList<>();
                    for (int j = 0; j < mResourceCheckedList.size(); j++) {
                        CustomerAndResListBean customerAndResBean = new CustomerAndResListBean();
                        customerAndResBean.setName(mResourceCheckedList.get(j).getName());
                        customerAndResBean.setCode(mResourceCheckedList.get(j).getCode());
                        customerAndResBean.setUrl(mResourceCheckedList.get(j).getImageUrl().getSelectedUrl());
                        List<CustomerAndResListBean.Customers> customerses = new ArrayList<>();
                        for (int k = 0; k < mCustomerCheckedList.size(); k++) {
                            CustomerAndResListBean.Customers customers = new CustomerAndResListBean.Customers();
                            for (int i = 0; i < mCustomersAndResourceListFromNet.size(); i++) {
                                // Rows are matched by resource name, not by code. If two rows
                                // share a name, the later one decides the entry's state.
                                if (mResourceCheckedList.get(j).getName().equals(mCustomersAndResourceListFromNet.get(i).getName())) {
                                    String code = mCustomersAndResourceListFromNet.get(i).getValue();
                                    if (!TextUtils.isEmpty(code)) {
                                        List<String> result = Arrays.asList(code.split(","));
                                        if (result.contains(mCustomerCheckedList.get(k).getCode())) {
                                            customers.setSelected(true);
                                        } else {
                                            customers.setSelected(false);
                                        }
                                    }
                                }
                            }
                            customers.setCode(mCustomerCheckedList.get(k).getCode());
                            customers.setName(mCustomerCheckedList.get(k).getName());
                            customerses.add(customers);
                        }
                        customerAndResBean.setList(customerses);
                        list.add(customerAndResBean);
                    }
                    CustomerAndResBean customerAndResBean = new CustomerAndResBean();
                    customerAndResBean.setListBeen(list);
                    //最原始数据
                    if (mCustomerAndResBean == null) {
                        CustomerAndResBean customerAndResBean1 = new CustomerAndResBean();
                        customerAndResBean1.setListBeen(list);
                        mCustomerAndResBean = customerAndResBean1;
                    }

                    //处理供应商和资源要素的关系数据
                    List<CustomerAndResListBean> supplyList = new ArrayList<>();
                    for (int j = 0; j < mSupplierCheckedList.size(); j++) {
                        CustomerAndResListBean supplyAndResFactorBean = new CustomerAndResListBean();
                        supplyAndResFactorBean.setName(mSupplierCheckedList.get(j).getName());
                        supplyAndResFactorBean.setCode(mSupplierCheckedList.get(j).getCode());
                        supplyAndResFactorBean.setUrl(mSupplierCheckedList.get(j).getImageUrl().getDefaultUrl());
                        List<CustomerAndResListBean.Customers> needRecources = new ArrayList<>();
                        for (int k = 0; k < mNeedResourceFactorCheckedList.size(); k++) {
                            CustomerAndResListBean.Customers customers = new CustomerAndResListBean.Customers();
                            for (int i = 0; i < mResourceFactorAndSupplyListFromNet.size(); i++) {
                                if (mSupplierCheckedList.get(j).getName().equals(mResourceFactorAndSupplyListFromNet.get(i).getName())) {
                                    String code = mResourceFactorAndSupplyListFromNet.get(i).getValue();
                                    if (!TextUtils.isEmpty(code)) {
                                        List<String> result = Arrays.asList(code.split(","));
                                        if (result.contains(mNeedResourceFactorCheckedList.get(k).getCode())) {
                                            customers.setSelected(true);
                                        } else {
                                            customers.setSelected(false);
                                        }
                                    }
                                }
                            }
                            customers.setCode(mNeedResourceFactorCheckedList.get(k).getCode());
                            customers.setName(mNeedResourceFactorCheckedList.get(k).getName());
                            customers.setDefaultUrl(mNeedResourceFactorCheckedList.get(k).getImageUrl().getDefaultUrl());
                            customers.setSelectUrl(mNeedResourceFactorCheckedList.get(k).getImageUrl().getSelectedUrl());
                            needRecources.add(customers);
                        }
                        supplyAndResFactorBean.setList(needRecources);
                        supplyList.add(supplyAndResFactorBean);

                    }

                    CustomerAndResBean customerAndResBean1 = new CustomerAndResBean();
                    customerAndResBean1.setListBeen(supplyList);
                    //最原始数据
                    if (mRecourseFactorShipBean == null) {
                        mRecourseFactorShipBean = customerAndResBean1;
                    }

                    //获取列表高度后重新设置适配器
                    final int needResFactorShowCount = haveResFactorShowCount;
                    // post runs the block after the list has been laid out, so getHeight returns
                    // the measured height. All four adapters are rebuilt with that one height,
                    // taken from the customer list.
                    mClientLv.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvHeight = mClientLv.getHeight();
                            if (mCustomerCheckedList.size() > 0) {
                                mClientAdapter = new PinCardAdapter(mCustomerCheckedList, mActivity, mLvHeight, R.layout.client_pincard_item);
                                mClientLv.setAdapter(mClientAdapter);
                            } else {
                                ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                                beanList.setName(mActivity.getResources().getString(R.string.contract_string_client_type));
                                beanList.setProgress(100);
                                beanList.setShowPercent(false);//不显示百分比
                                mClientPinCardBeanList.add(beanList);
                                mClientAdapter = new PinCardAdapter(mClientPinCardBeanList, mActivity, mLvHeight, R.layout.client_pincard_item);
                                mClientLv.setAdapter(mClientAdapter);
                            }

                            if (mResourceCheckedList.size() > 0) {
                                mResourceAdapter = new PinCardAdapter(mResourceCheckedList, mActivity, mLvHeight, R.layout.rescource_pincard_item);
                                mResourceLv.setAdapter(mResourceAdapter);
                            } else {
                                ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                                beanList.setName(mActivity.getResources().getString(R.string.contract_server_title));
                                beanList.setProgress(1);
                                mResourcePinCardBeanList.add(beanList);
                                mResourceAdapter = new PinCardAdapter(mResourcePinCardBeanList, mActivity, mLvHeight, R.layout.rescource_pincard_item);
                                mResourceLv.setAdapter(mResourceAdapter);
                            }

                            if (mShowCheckedList.size() > 0) {
                                mResourceFactorAdapter = new PinCardAdapter(mShowCheckedList, mActivity, mLvHeight, R.layout.rescource_factort_pincard_item, needResFactorShowCount);
                                mResourceFactorLv.setAdapter(mResourceFactorAdapter);
                            } else {
                                ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                                beanList.setName(mActivity.getResources().getString(R.string.contract_string_resources_and_possessed));
                                beanList.setProgress(1);
                                mResourceFactorPinCardBeanList.add(beanList);
                                mResourceFactorAdapter = new PinCardAdapter(mResourceFactorPinCardBeanList, mActivity, mLvHeight, R.layout.rescource_factort_pincard_item);
                                mResourceFactorLv.setAdapter(mResourceFactorAdapter);
                            }

                            if (mSupplierCheckedList.size() > 0) {
                                mSupplierAdapter = new PinCardAdapter(mSupplierCheckedList, mActivity, mLvHeight, R.layout.supplier_pincard_item);
                                mSupplierLv.setAdapter(mSupplierAdapter);
                            } else {
                                ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                                beanList.setName(mActivity.getResources().getString(R.string.choose_supply_title));
                                beanList.setShowPercent(false);
                                beanList.setProgress(100);
                                mSupplierPinCardBeanList.add(beanList);
                                mSupplierAdapter = new PinCardAdapter(mSupplierPinCardBeanList, mActivity, mLvHeight, R.layout.supplier_pincard_item);
                                mSupplierLv.setAdapter(mSupplierAdapter);
                            }
                        }
                    });


                } else {
                    mStateLayout.showSystemView(commonClass.getMsg(), true);
                    mStateLayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDatas();
                        }
                    });
                    mElasticScrollView.setVisibility(View.INVISIBLE);
                }
                checkCanclick();
            }

            @Override
            public void onFinish(int what) {

            }
        }, 0);
    }

    /**
     * Any tap hides the finish button if it is showing and clears isShow before navigating, so a
     * later pull starts from the hidden state.
     */
    @Override
    public void onClick(View v) {
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
        }
        isShow = false;


        int clickId = v.getId();
        if (clickId == R.id.indus_layout) {
            // The industry screen receives the user's current picks only when there are some. The
            // server's default industries are not passed, so on a first visit the screen gets just
            // the function flag and the business id.
            if (mIndustryCheckedList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_function", true);
                bundle.putSerializable("key_bundle_industry_checked_data", (Serializable) mIndustryCheckedList);
                if (mBusId != null) {
                    bundle.putString("key_bundle_contract_buid", mBusId);
                }
                SelectIndustryViewPagerFragment selectIndustryViewPagerFragment = new SelectIndustryViewPagerFragment();
                selectIndustryViewPagerFragment.setArguments(bundle);
                pushFragment(selectIndustryViewPagerFragment);

            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_function", true);
                if (mBusId != null) {
                    bundle.putString("key_bundle_contract_buid", mBusId);
                }
                SelectIndustryViewPagerFragment selectIndustryViewPagerFragment = new SelectIndustryViewPagerFragment();
                selectIndustryViewPagerFragment.setArguments(bundle);
                pushFragment(selectIndustryViewPagerFragment);

            }
        } else if (clickId == R.id.resource_ship_layout) {
            //客户和资源的关系
            List<CustomerAndResListBean> list = new ArrayList<>();
            for (int j = 0; j < mResourceCheckedList.size(); j++) {
                CustomerAndResListBean customerAndResBean = new CustomerAndResListBean();
                customerAndResBean.setName(mResourceCheckedList.get(j).getName());
                customerAndResBean.setCode(mResourceCheckedList.get(j).getCode());
                customerAndResBean.setUrl(mResourceCheckedList.get(j).getImageUrl().getSelectedUrl());
                List<CustomerAndResListBean.Customers> customerses = new ArrayList<>();
                for (int k = 0; k < mCustomerCheckedList.size(); k++) {
                    CustomerAndResListBean.Customers customers = new CustomerAndResListBean.Customers();
                    for (int i = 0; i < mCustomersAndResourceListFromNet.size(); i++) {
                        if (mResourceCheckedList.get(j).getName().equals(mCustomersAndResourceListFromNet.get(i).getName())) {
                            String code = mCustomersAndResourceListFromNet.get(i).getValue();
                            if (!TextUtils.isEmpty(code)) {
                                List<String> result = Arrays.asList(code.split(","));
                                if (result.contains(mCustomerCheckedList.get(k).getCode())) {
                                    customers.setSelected(true);
                                } else {
                                    customers.setSelected(false);
                                }
                            }
                        }
                    }
                    customers.setCode(mCustomerCheckedList.get(k).getCode());
                    customers.setName(mCustomerCheckedList.get(k).getName());
                    customerses.add(customers);
                }
                customerAndResBean.setList(customerses);
                list.add(customerAndResBean);
            }
            CustomerAndResBean customerAndResBean = new CustomerAndResBean();
            customerAndResBean.setListBeen(list);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bundle_view_pager_data", customerAndResBean);
            //上次传入的数据，第一次为空。不为空。说明不是第一次进入
            if (mCustomerAndResBean == null) {
                CustomerAndResBean customerAndResBean1 = new CustomerAndResBean();
                customerAndResBean1.setListBeen(list);
                mCustomerAndResBean = customerAndResBean1;
                bundle.putSerializable("key_bundle_last_rescource_ship_checked", mCustomerAndResBean);
            }
            if (mCustomerAndResBean != null) {
                bundle.putSerializable("key_bundle_last_rescource_ship_checked", mCustomerAndResBean);
            }
            ResourceShipViewPagerFragment resourceShipViewPagerFragment = new ResourceShipViewPagerFragment();
            resourceShipViewPagerFragment.setArguments(bundle);
            pushFragment(resourceShipViewPagerFragment);

        } else if (clickId == R.id.resource_factor_ship_layout) {
            // Same construction as in requestDatas for suppliers against needed factors. The fresh
            // grid and the stored mRecourseFactorShipBean are sent under their own keys to the
            // factor relation screen.
            List<CustomerAndResListBean> list0 = new ArrayList<>();
            for (int j = 0; j < mSupplierCheckedList.size(); j++) {
                CustomerAndResListBean supplyAndResFactorBean = new CustomerAndResListBean();
                supplyAndResFactorBean.setName(mSupplierCheckedList.get(j).getName());
                supplyAndResFactorBean.setCode(mSupplierCheckedList.get(j).getCode());
                supplyAndResFactorBean.setUrl(mSupplierCheckedList.get(j).getImageUrl().getDefaultUrl());
                List<CustomerAndResListBean.Customers> needRecources = new ArrayList<>();
                for (int k = 0; k < mNeedResourceFactorCheckedList.size(); k++) {
                    CustomerAndResListBean.Customers customers = new CustomerAndResListBean.Customers();
                    for (int i = 0; i < mResourceFactorAndSupplyListFromNet.size(); i++) {
                        if (mSupplierCheckedList.get(j).getName().equals(mResourceFactorAndSupplyListFromNet.get(i).getName())) {
                            String code = mResourceFactorAndSupplyListFromNet.get(i).getValue();
                            if (!TextUtils.isEmpty(code)) {
                                List<String> result = Arrays.asList(code.split(","));
                                if (result.contains(mNeedResourceFactorCheckedList.get(k).getCode())) {
                                    customers.setSelected(true);
                                } else {
                                    customers.setSelected(false);
                                }
                            }
                        }
                    }
                    customers.setCode(mNeedResourceFactorCheckedList.get(k).getCode());
                    customers.setName(mNeedResourceFactorCheckedList.get(k).getName());
                    customers.setDefaultUrl(mNeedResourceFactorCheckedList.get(k).getImageUrl().getDefaultUrl());
                    customers.setSelectUrl(mNeedResourceFactorCheckedList.get(k).getImageUrl().getSelectedUrl());
                    needRecources.add(customers);
                }
                supplyAndResFactorBean.setList(needRecources);
                list0.add(supplyAndResFactorBean);

            }
            CustomerAndResBean custo = new CustomerAndResBean();
            custo.setListBeen(list0);
            Bundle bundle0 = new Bundle();
            bundle0.putSerializable("key_bundle_view_pager_data", custo);
            //上次传入的数据，第一次为空。不为空。说明不是第一次进入
            if (mRecourseFactorShipBean == null) {
                CustomerAndResBean customerAndResBean1 = new CustomerAndResBean();
                customerAndResBean1.setListBeen(list0);
                mRecourseFactorShipBean = customerAndResBean1;
                bundle0.putSerializable("key_bundle_last_rescource_factor_ship_checked", mRecourseFactorShipBean);
            }
            if (mRecourseFactorShipBean != null) {
                bundle0.putSerializable("key_bundle_last_rescource_factor_ship_checked", mRecourseFactorShipBean);
            }
            ResourceFactorShipViewPagerFragment resourceShipViewPagerFragment0 = new ResourceFactorShipViewPagerFragment();
            resourceShipViewPagerFragment0.setArguments(bundle0);
            pushFragment(resourceShipViewPagerFragment0);
        }
    }


    /**
     * Dispatches on the id of the list that was tapped. Every branch first hides the finish button
     * and clears isShow, then opens the matching selection screen with the current picks and
     * context from the other groups.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
        }
        isShow = false;

        int clickId = parent.getId();
        if (clickId == R.id.client_lv) {
            Bundle bundle = new Bundle();
            // The context list leaves out customers themselves. The current customer picks go
            // under the shared checked-data key, and only when there are some.
            List<SourceListBean> mSourceListBeen = getSourceList("CUSTOMER");

            if (mCustomerCheckedList.size() > 0) {
                bundle.putSerializable("key_bundle_industry_checked_data", (Serializable) mCustomerCheckedList);
            }
            bundle.putSerializable("key_bundle_servic_clients_data", (Serializable) mSourceListBeen);
            if (mBusId != null) {
                bundle.putString("key_bundle_contract_buid", mBusId);
            }
            bundle.putBoolean("key_is_function", true);
            ManySeekBarFragment manySeekBarFragment = new ManySeekBarFragment();
            manySeekBarFragment.setArguments(bundle);
            pushFragment(manySeekBarFragment);
        } else if (clickId == R.id.resource_lv) {
            //获取接口数据列表,传入数据
            ModuleQueryRequest moduleQueryRequest = new ModuleQueryRequest();
            // The resource screen receives a query instead of a plain list: page 1, size 10000,
            // the other groups as its source list, module RESOURCE, and taskType function. The
            // current picks are added only when non-empty.
            List<SourceListBean> sourceList = getSourceList("RESOURCE");
            moduleQueryRequest.setSourceList(sourceList);
            ModuleQueryRequest.BaseQuery baseQuery = new ModuleQueryRequest.BaseQuery();
            baseQuery.setPage(1L);
            baseQuery.setSize(10000L);
            moduleQueryRequest.setBaseQuery(baseQuery);
            moduleQueryRequest.setSourceModule("RESOURCE");
            moduleQueryRequest.setTaskType("function");
            if (mBusId != null) {
                moduleQueryRequest.setBuId(mBusId);
            }

            if (mResourceCheckedList.size() > 0) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("key_bundle_industry_checked_data", (Serializable) mResourceCheckedList);
                bundle1.putSerializable("key_bundle_quary_params", moduleQueryRequest);
                bundle1.putBoolean("key_is_function", true);
                if (mBusId != null) {
                    bundle1.putString("key_bundle_contract_buid", mBusId);
                }

                SupplyOfResourceViewPagerFragment supplyOfResourcesViewPagerFragment = new SupplyOfResourceViewPagerFragment();
                supplyOfResourcesViewPagerFragment.setArguments(bundle1);
                pushFragment(supplyOfResourcesViewPagerFragment);

            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("key_is_function", true);
                bundle1.putSerializable("key_bundle_quary_params", moduleQueryRequest);
                if (mBusId != null) {
                    bundle1.putString("key_bundle_contract_buid", mBusId);
                }

                SupplyOfResourceViewPagerFragment supplyOfResourcesViewPagerFragment = new SupplyOfResourceViewPagerFragment();
                supplyOfResourcesViewPagerFragment.setArguments(bundle1);
                pushFragment(supplyOfResourcesViewPagerFragment);

            }
        } else if (clickId == R.id.resource_factor_lv) {
            //获取接口数据列表,传入数据
            ModuleQueryRequest mHaveModuleQueryRequest = getResourceFactorParams("HAVE_RESOURCE_FACTORS");
            ModuleQueryRequest mNeedModuleQueryRequest = getResourceFactorParams("NEED_RESOURCE_FACTORS");
            if (mBusId != null) {
                mHaveModuleQueryRequest.setBuId(mBusId);
                mNeedModuleQueryRequest.setBuId(mBusId);
            }
            Bundle bundle0 = new Bundle();

            if (mHaveResourceFactorCheckedList != null && mHaveResourceFactorCheckedList.size() > 0) {
                bundle0.putSerializable("key_bundle_have_resource_checked_data", (Serializable) mHaveResourceFactorCheckedList);
            }
            if (mNeedResourceFactorCheckedList != null && mNeedResourceFactorCheckedList.size() > 0) {
                bundle0.putSerializable("key_bundle_need_resource_checked_data", (Serializable) mNeedResourceFactorCheckedList);
            }

            bundle0.putSerializable("key_bundle_need_resource_params", mNeedModuleQueryRequest);
            bundle0.putSerializable("key_bundle_have_resource_params", mHaveModuleQueryRequest);
            bundle0.putBoolean("key_is_function", true);
            ResourceFactorMainFragment resourceFactorSParamsFragmentss = new ResourceFactorMainFragment();
            resourceFactorSParamsFragmentss.setArguments(bundle0);
            pushFragment(resourceFactorSParamsFragmentss);

        } else if (clickId == R.id.supplier_lv) {
            Bundle bundle2 = new Bundle();
            // Suppliers get the context list without PROVIDER entries, under
            // key_bundle_supply_params rather than the customer screen's key.
            List<SourceListBean> mSourceListBeen1 = getSourceList("PROVIDER");

            if (mSupplierCheckedList.size() > 0) {
                bundle2.putSerializable("key_bundle_industry_checked_data", (Serializable) mSupplierCheckedList);
            }
            bundle2.putSerializable("key_bundle_supply_params", (Serializable) mSourceListBeen1);
            bundle2.putBoolean("key_is_function", true);
            if (mBusId != null) {
                bundle2.putString("key_bundle_contract_buid", mBusId);
            }
            SupplySeekBarFragment manySeekBarFragment1 = new SupplySeekBarFragment();
            manySeekBarFragment1.setArguments(bundle2);
            pushFragment(manySeekBarFragment1);
        }
    }

    /**
     * Builds a query with the same shape as the resource query in onItemClick, with the given type
     * as source module and excluded group. buId is left to the caller. Example:
     * "NEED_RESOURCE_FACTORS" with 2 owned factors and 1 supplier gives a source list that
     * includes 2 HAVE_RESOURCE_FACTORS entries and 1 PROVIDER entry, plus any industry, customer
     * and resource picks.
     */
    @NonNull
    private ModuleQueryRequest getResourceFactorParams(String type) {
        ModuleQueryRequest moduleQueryRequest;
        moduleQueryRequest = new ModuleQueryRequest();
        List<SourceListBean> sourceList = getSourceList(type);
        moduleQueryRequest.setSourceList(sourceList);

        ModuleQueryRequest.BaseQuery baseQuery = new ModuleQueryRequest.BaseQuery();
        baseQuery.setPage(1L);
        baseQuery.setSize(10000L);
        moduleQueryRequest.setBaseQuery(baseQuery);
        moduleQueryRequest.setSourceModule(type);
        moduleQueryRequest.setTaskType("function");
        return moduleQueryRequest;
    }

    //事件总线处理的地方
    public void onEventMainThread(CheckIndusEvent checkIndusEvent) {
        // An industry pick with one entry shows its name, and two or more show the count. An empty
        // pick leaves the label as it was but replaces the list, so saving falls back to the
        // server industries.
        isEdited = true;
        //选择行业时
        if (checkIndusEvent.getIndustryChecks().size() == 1) {
            mIndustryTv.setText(checkIndusEvent.getIndustryChecks().get(0).getName());
        } else if (checkIndusEvent.getIndustryChecks().size() >= 2) {
            mIndustryTv.setText(checkIndusEvent.getIndustryChecks().size() + mActivity.getResources().getString(R.string.contract_string_num_works));
        }
        mIndustryCheckedList = checkIndusEvent.getIndustryChecks();
        checkCanclick();
    }

    /**
     * Replaces the resource picks with the event's list. The adapter is rebuilt only for a
     * non-empty list, so an empty pick leaves the previous rows on screen while the relation
     * button turns disabled.
     */
    public void onEventMainThread(CheckResEvent checkIndusEvent) {
        isEdited = true;
        mResourceCheckedList = checkIndusEvent.getIndustryChecks();
        if (mResourceCheckedList.size() > 0) {
            mResourcePinCardBeanList = mResourceCheckedList;
            mResourceAdapter = new PinCardAdapter(mResourceCheckedList, mActivity, mLvHeight, R.layout.rescource_pincard_item);
            mResourceLv.setAdapter(mResourceAdapter);
        }

        if (mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0) {
            //有选中客户和资源时的样式
            mResourceShipLayout.setEnabled(true);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship_white));
            mResourceShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rescource_background));
        } else {
            //客户资源有一个为空的时候
            mResourceShipLayout.setEnabled(false);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship));
            mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        }
        checkCanclick();
    }

    /**
     * Replaces both factor lists and rebuilds the combined display in the same way as
     * requestDatas: up to three needed factors first, then every owned factor, with the needed
     * count passed to the adapter.
     */
    public void onEventMainThread(CheckAllResFactorEvent checkIndusEvent) {
        isEdited = true;
        int haveResFactorShowCount = 0;
        mNeedResourceFactorCheckedList = checkIndusEvent.getmNeedResFactorCheckedList();
        mHaveResourceFactorCheckedList = checkIndusEvent.getmHaveResFactorCheckedList();
        List<ChooseModuleBean.ModuleList.BeanList> mShowCheckedList = new ArrayList<>();
        //需要的
        if (mNeedResourceFactorCheckedList.size() >= 3) {
            haveResFactorShowCount = 3;
            mShowCheckedList.add(mNeedResourceFactorCheckedList.get(0));
            mShowCheckedList.add(mNeedResourceFactorCheckedList.get(1));
            mShowCheckedList.add(mNeedResourceFactorCheckedList.get(2));
        } else if (mNeedResourceFactorCheckedList.size() == 1) {
            haveResFactorShowCount = 1;
            mShowCheckedList.add(mNeedResourceFactorCheckedList.get(0));
        } else if (mNeedResourceFactorCheckedList.size() == 2) {
            haveResFactorShowCount = 2;
            mShowCheckedList.add(mNeedResourceFactorCheckedList.get(0));
            mShowCheckedList.add(mNeedResourceFactorCheckedList.get(1));
        }

        if (mHaveResourceFactorCheckedList.size() > 0) {
            mShowCheckedList.addAll(mHaveResourceFactorCheckedList);
        }

        if (mShowCheckedList.size() > 0) {
            mResourceFactorPinCardBeanList = mShowCheckedList;
            mResourceAdapter = new PinCardAdapter(mResourceFactorPinCardBeanList, mActivity, mLvHeight, R.layout.rescource_factort_pincard_item, haveResFactorShowCount);
            mResourceFactorLv.setAdapter(mResourceAdapter);
        }
        if (mHaveResourceFactorCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0) {
            //有选中资源要素和供应商时的样式
            mResourceFactorShipLayout.setEnabled(true);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation_white));
            mResourceFactorShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.supplier_background));
        } else {
            //资源要素和供应商有一个为空的时候
            mResourceFactorShipLayout.setEnabled(false);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation));
            mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        }
        checkCanclick();
    }

    //选择客户后返回
    public void onEventMainThread(CheckCustomersEvent checkIndusEvent) {
        isEdited = true;
        mCustomerCheckedList = checkIndusEvent.getmCustomerCheckedList();
        if (mCustomerCheckedList.size() > 0) {//计算比例
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                list.add((double) mCustomerCheckedList.get(i).getProgress());
            }
            list = ArithMetic.getPinRatio(list, 15.0);
            list = ArithMetic.getPinRatio(list, 15.0);
            list = ArithMetic.getPinRatio(list, 15.0);

            if (list != null && list.size() > 0) {
                if (mCustomerCheckedList.size() == list.size()) {
                    for (int j = 0; j < list.size(); j++) {
                        mCustomerCheckedList.get(j).setScale(list.get(j));
                    }
                }
            }
        }

        if (mCustomerCheckedList.size() > 0) {
            mClientPinCardBeanList = mCustomerCheckedList;
            mClientAdapter = new PinCardAdapter(mCustomerCheckedList, mActivity, mLvHeight, R.layout.client_pincard_item);
            mClientLv.setAdapter(mClientAdapter);
        }

        if (mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0) {
            //有选中客户和资源时的样式
            mResourceShipLayout.setEnabled(true);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship_white));
            mResourceShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rescource_background));
        } else {
            //客户资源有一个为空的时候
            mResourceShipLayout.setEnabled(false);
            mResourceShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_relationship));
            mResourceShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        }
        checkCanclick();
    }

    /**
     * Mirrors the customer handler for suppliers. It uses the same 15.0 passes, and then the
     * factor relation button is re-evaluated, since it needs owned factors, needed factors and
     * suppliers to all be non-empty.
     */
    public void onEventMainThread(CheckSupplyEvent checkIndusEvent) {
        isEdited = true;
        mSupplierCheckedList = checkIndusEvent.getmCustomerCheckedList();
        if (mSupplierCheckedList.size() > 0) {
            List<Double> list = new ArrayList<>();
            for (int i = 0; i < mSupplierCheckedList.size(); i++) {
                list.add((double) mSupplierCheckedList.get(i).getProgress());
            }
            list = ArithMetic.getPinRatio(list, 15.0);
            list = ArithMetic.getPinRatio(list, 15.0);
            list = ArithMetic.getPinRatio(list, 15.0);
            if (list != null && list.size() > 0) {
                if (mSupplierCheckedList.size() == list.size()) {
                    for (int j = 0; j < list.size(); j++) {
                        mSupplierCheckedList.get(j).setScale(list.get(j));
                    }
                }
            }
        }

        if (mSupplierCheckedList.size() > 0) {
            mSupplierPinCardBeanList = mSupplierCheckedList;
            mClientAdapter = new PinCardAdapter(mSupplierCheckedList, mActivity, mLvHeight, R.layout.supplier_pincard_item);
            mSupplierLv.setAdapter(mClientAdapter);
        }
        if (mHaveResourceFactorCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0) {
            //有选中资源要素和供应商时的样式
            mResourceFactorShipLayout.setEnabled(true);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation_white));
            mResourceFactorShipLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.supplier_background));
        } else {
            //资源要素和供应商有一个为空的时候
            mResourceFactorShipLayout.setEnabled(false);
            mResourceFactorShipTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mResourceFactorShipIv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.resource_factor_relation));
            mResourceFactorShipLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
        }
        checkCanclick();
    }

    /**
     * Stores the grid returned by the relation screen. The save request prunes and sends it, and
     * the next visit to that screen receives it as the last-checked state.
     */
    public void onEventMainThread(final CheckResourceShipEvent checkResourceShipEvent) {
        isEdited = true;
        mCustomerAndResBean = checkResourceShipEvent.getCustomerAndResBean();
        checkCanclick();
    }

    //资源要素和供应商的关系
    public void onEventMainThread(final CheckResourceFactorShipEvent checkResourceShipEvent) {
        isEdited = true;
        mRecourseFactorShipBean = checkResourceShipEvent.getCustomerAndResBean();
        checkCanclick();
    }

    /**
     * Unregisters the subscription made in initView so that the bus stops delivering events to
     * this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Joins the strings with commas, without a leading or trailing comma. The flag skips the
     * separator before the first element. Example: ["C1", "C3"] gives "C1,C3", an empty list gives
     * "", and null gives null.
     */
    public String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }


    private void checkCanclick() {
        if (mIndustryCheckedList.size() > 0 && mCustomerCheckedList.size() > 0 && mResourceCheckedList.size() > 0 && mNeedResourceFactorCheckedList.size() > 0 && mHaveResourceFactorCheckedList.size() > 0 && mSupplierCheckedList.size() > 0 && mCustomerAndResBean != null && mCustomerAndResBean.getListBeen().size() > 0 && mRecourseFactorShipBean != null && mRecourseFactorShipBean.getListBeen().size() > 0) {
        }
    }

    /**
     * Reacts only to back events whose message equals this class's name. After an edit, a
     * confirmation dialog offers to leave, which pops this fragment, or to stay, which only closes
     * the dialog. Without edits the fragment pops at once.
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        //根据value值判断时从那个界面来的
        if (backListenerEvent.getMsg().equals("isFunctionPinCardMainFragment")) {
            if (isEdited) {
                DialogTools.getInstance().showTCDialog(mActivity, mActivity.getResources().getString(R.string.contract_string_confirm_cancel_text), mActivity.getResources().getString(R.string.contract_string_content_has_no_save_is_cancel), mActivity.getResources().getString(R.string.contract_string_cancel_text), mActivity.getResources().getString(R.string.contract_string_have_a_look), new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String s) {
                        dialog.dismiss();
                        popFragment();
                    }
                }, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                popFragment();
            }
        }
    }
}
