/*
 * Turns a card-desk task or function code into a screen and opens it on the given activity. goTask
 * handles task items and goFunction handles function items. Each compares the code against string
 * literals in an if/else-if chain, and only the first match runs; an unmatched code, including
 * null, does nothing. A match opens its screen in one of three ways: a route string passed to
 * pushFragment, a new PcImportUnifyFragment pushed directly, or a started activity that carries
 * the bundle. Many codes appear in both methods but go to different routes or set different
 * markers, so callers must pick the method that fits the item's kind.
 */
package com.synelio.carddesk.utils;

import android.content.Intent;
import android.os.Bundle;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.fragment.PcImportUnifyFragment;

/**
 * @des 卡片功能和任务的路由方法
 */

public class TaskRouterUtils {

    public static final String ACTION_IMPORT_RESOURCE = "import_resource";
    /**
     * Bundle key set to 1 or 2 by goFunction, which also chooses between the business-unit create
     * route and the modify route.
     */
    private static final String KEY_FLAG = "flag";
    /**
     * Bundle key whose value type depends on the branch: goTask and goFunction both store int 2
     * for TRADE_IMPORT_SETTING, while every other branch stores a string such as "task_release" or
     * "recycle".
     */
    private static final String KEY_TYPE = "type";
    /**
     * Bundle key, with the literal value "from", that several branches set to int 1 before
     * navigating.
     */
    private static final String KEY_FORM = "from";

    /**
     * 跳转任务
     */
    public static void goTask(BaseCardDeskActivity activity, String taskType, Bundle bundle) {
        // Codes are matched with String.equals, so matching is exact and case-sensitive:
        // "import_item" matches nothing and the method returns without navigating. Branches that
        // write into the bundle or put it into an Intent throw NullPointerException on a null
        // bundle. Other branches pass the bundle on unchanged. The eight IMPORT_* codes here all
        // go to the same import fragment.
        if ("IMPORT_ITEM".equals(taskType) || "IMPORT_RESOURCE".equals(taskType)
                || "IMPORT_RS_STORE".equals(taskType) || "IMPORT_TOOL".equals(taskType)
                || "IMPORT_GOODS".equals(taskType) || "IMPORT_RS_SALE".equals(taskType)
                || "IMPORT_RS_LABOUR".equals(taskType)
                || "IMPORT_RS_TRANSPORT".equals(taskType)) {//导入资源
            // Instead of naming a route, this builds the fragment instance here and gives it the
            // caller's bundle unchanged as its arguments. The same three steps repeat for
            // INIT_STOCK, the code imports, DELIVER_MANAGE, image upkeep, product prices,
            // data-code and identify-code download, and print-template import, always with true as
            // the second argument.
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("CREATE_H_GOODS".equals(taskType)) {//新建商品
            // Branches differ in whether they call the three-argument pushFragment with true or
            // the two-argument form, so keep each branch's overload when you change a route.
            activity.pushFragment("/ResourceCenter/CreateGoodsFragment", bundle, true);
        } else if ("CREATE_H_TOOLS".equals(taskType)) {//	新建工具
            activity.pushFragment("/ResourceCenter/CreateToolsFragment", bundle);
        } else if ("CREATE_H_SHOP".equals(taskType)) {//	新建店铺
            activity.pushFragment("/ResourceCenter/CreateStoreFragment", bundle);
        } else if ("CREATE_H_STOCK".equals(taskType)) {//	新建仓库
            // Both goTask and goFunction send CREATE_H_STOCK to this route with the three-argument
            // overload.
            activity.pushFragment("/ResourceCenter/NewCreateOrganizationFragment", bundle, true);
        } else if ("CREATE_H_SALE".equals(taskType) || "CREATE_H_STORE".equals(taskType)
                || "CREATE_H_LABOUR".equals(taskType) || "CREATE_H_PROCESS".equals(taskType)
                || "CREATE_H_SELL".equals(taskType) || "CREATE_H_TRANSPORT".equals(taskType)) {//	新建其他职能资源
            // Six different codes share this route with an unchanged bundle, so nothing added here
            // tells the target which of them started the navigation.
            activity.pushFragment("/ResourceCenter/CreateResFragment", bundle);
        } else if ("ACCEPT_INVITE".equals(taskType)) {//	接受注册邀请
            activity.pushFragment("/UserCenter/Agree2AcceptInviteFragment", bundle);
        } else if ("SIGNUP_REVIEW".equals(taskType)) {//	审核注册邀请
            // Writes int 1 under "from" into the caller's own Bundle object before pushing, so the
            // key stays in that bundle if the caller reuses it later.
            bundle.putInt(KEY_FORM, 1);
            activity.pushFragment("/UserCenter/ReviewInviteeFragment", bundle);
        } else if ("MODIFY_SIGNUP".equals(taskType)) {//	调整注册信息
            activity.pushFragment("/UserCenter/ModifyRegisterInfo", bundle);
        } else if ("CREATE_BUSINESS_MANAGER".equals(taskType)) {//	建立三角链
            // goFunction sends the same CREATE_BUSINESS_MANAGER code to TCAuthenticationFragment
            // instead.
            activity.pushFragment("/UserCenter/TriangulationChainFragment", bundle);
        } else if ("ACCEPT_INVITE".equals(taskType)) {//	接受注册邀请
            activity.pushFragment("/UserCenter/Agree2AcceptInviteFragment", bundle);
        } else if ("CREATE_BUSINESS_PLANNING".equals(taskType)) {//	输入业务数据
            // The task version of CREATE_BUSINESS_PLANNING opens TaskPinCardMainFragment, while
            // goFunction sends the same code to isFunctionPinCardMainFragment.
            activity.pushFragment("/contract/TaskPinCardMainFragment", bundle);
        } else if ("TRADE_IMPORT_SETTING".equals(taskType)) {//	单据设置对应关系
            // Stores an int under "type", unlike the string values other branches put under that
            // key. A reader of this route must therefore use getInt, because getString would
            // return null for an int entry.
            bundle.putInt(KEY_TYPE, 2);
            activity.pushFragment("/contract/ImportOrdersPagersPagerFragment", bundle);
        } else if ("INIT_STOCK".equals(taskType)) {//	初始化库存
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("CREATE_STORAGE_CODE".equals(taskType)) {//	创建仓库码
            // Task-side storage and location code creation use routes ending in "1", while
            // goFunction uses the same names without the suffix. They are separate routes, so
            // don't merge them.
            activity.pushFragment("/taskCenter/CreateWarehouseCodeFragment1", bundle);
        } else if ("CREATE_LOCATION_CODE".equals(taskType)) {//	创建库位码
            activity.pushFragment("/taskCenter/CreatePositionCodeFragment1", bundle);
        } else if ("CREATE_IMPORT_CODE".equals(taskType) || "IMPORT_STOCK_MAP".equals(taskType)
                || "IMPORT_TOOLS_BARCODE".equals(taskType)) {//	导入码
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("CREATE_STOCK_MAP".equals(taskType)) {//	创建仓库图
            activity.pushFragment("/contract/CreateWarehouseMapFragment", bundle);
        } else if ("PUBLISH_RESOURCE".equals(taskType)) {//	发布资源
            // Only the "type" string separates the two publish branches that share
            // ReleaseSupplyCardFragment. goFunction uses "function_release" and
            // "function_ding_release" for the same route, so the value also records which entry
            // point was used.
            bundle.putString(KEY_TYPE, "task_release");
            activity.pushFragment("/contract/ReleaseSupplyCardFragment", bundle);
        } else if ("PUBLISH_RESOURCE_TARGET".equals(taskType)) {//	定向发布资源
            bundle.putString(KEY_TYPE, "task_ding_release");
            activity.pushFragment("/contract/ReleaseSupplyCardFragment", bundle);
        } else if ("DELIVER_MANAGE".equals(taskType)) {//	交货管理
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("MAINTAIN_GOODS_IMAGER".equals(taskType)) {//	维护商品图片
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("BINDING_STORAGE_CODE".equals(taskType)) {//	注册拣货员绑定库位码
            // For BINDING_STORAGE_CODE, the task side scans a location code, while goFunction
            // opens BLCSelectBindWarehouseFragment instead.
            activity.pushFragment("/ResourceCenter/BLCScanLocationCodeFragment", bundle);
        } else if ("STORAGE_HANDOVER".equals(taskType)) {//	上仓码进仓交接
            // STORAGE_HANDOVER opens EnterWorkCodeFragment in both methods, using the two-argument
            // overload each time.
            activity.pushFragment("/taskCenter/EnterWorkCodeFragment", bundle);
        } else if ("CONFIRM_RECEIPT".equals(taskType)) {//	确认回款
            activity.pushFragment("/FinancialCenter/ConfirmGatherFragment", bundle);
        } else if ("REVIEW_FRIEND_REQUESTS".equals(taskType)) {//	审核好友申请
            activity.pushFragment("/UserCenter/CheckFriendsApplyFragment", bundle,true);
        } else if ("RELATION_DEVICE".equals(taskType)) {//	关联设备（绑定秤码）
            // The task side of RELATION_DEVICE opens a scan screen, while goFunction sends the
            // same code to ChooseJobPointFragment.
            activity.pushFragment("/taskCenter/DeviceConnectScanFragment", bundle,true);
        } else if ("IMPORT_PRODUCT_PRICE".equals(taskType)) {//	导入商品价格
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("PUBLISH_RESOURCE_MODIFY_BATCH".equals(taskType)) {//	批量改发布资源
            // Sets the "_task" suffix here; goFunction stores "batch_edit_release_function" for
            // the same SelectReleaseObjectFragment route.
            bundle.putString(KEY_TYPE, "batch_edit_release_task");
            activity.pushFragment("/contract/SelectReleaseObjectFragment", bundle, true);
        } else if ("PRODUCE_DATA_CODE".equals(taskType)) {//	生成资料码
            // The task side of PRODUCE_DATA_CODE shows DeviceNumResultFragment, while goFunction
            // starts from CreateDeviceNumFragment.
            activity.pushFragment("/ResourceCenter/DeviceNumResultFragment", bundle,true);
        } else if ("DOWNLOAD_DATA_CODE".equals(taskType)) {//	导出资料码
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("STORAGE_REGIST".equals(taskType)) {//	进仓登记
            activity.pushFragment("/WarehouseCenter/RegistrationFragment", bundle,true);
        }  else if ("OUT_STORAGE_HANDOVER".equals(taskType)) {//出仓码交接
            // First of the branches that open HorScreenActivity through an explicit Intent instead
            // of pushing onto this activity. The target route is written into the bundle under
            // "horScreenAroute" before putExtras, which copies the bundle's current entries into
            // the Intent. Moving the putString after putExtras would leave the route out of the
            // Intent.
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            bundle.putString("horScreenAroute", "/WarehouseCenter/ScanHandoverReginFragment");
            transitorIntent.putExtras(bundle);
            // Starts a new activity, so the screen is not added to this activity's own fragment
            // stack.
            activity.startActivity(transitorIntent);
        } else if ("DELIVERY_CONFIRMATION".equals(taskType)) {//送货确认
            activity.pushFragment("/WarehouseCenter/DeliveryConfirmFragment", bundle,true);
        } else if("TASK_PICKING".equals(taskType)){//聚单拣货
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            // Instead of a route string, TASK_PICKING passes int 1 under "horScreenWhere".
            // LOCATION_MOVE below writes the same key and value, so with equal bundles the two
            // codes build identical Intents.
            bundle.putInt("horScreenWhere", 1);
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        }else if("LOCATION_MOVE".equals(taskType)){//位移转移
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            bundle.putInt("horScreenWhere", 1);
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        }else if("GOODS_PUTAWAY".equals(taskType)){//商品上架
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            // The route-string Intent pattern repeats for putaway, unpack counting, loading,
            // unload counting, goods neatening, outbound recheck and designated stock count. Each
            // branch differs only in the "/WarehouseCenter/..." value.
            bundle.putString("horScreenAroute", "/WarehouseCenter/PlanLocationFragment");
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        } else if("UNPACK_COUNTING".equals(taskType)){//拆包计数
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            bundle.putString("horScreenAroute", "/WarehouseCenter/ScanningBoxCodeFragment");
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        } else if("PACKAGE".equals(taskType)){//装载
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            bundle.putString("horScreenAroute", "/WarehouseCenter/WarehouseScanContainerFragment");
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        } else if ("BUSINESS_PARTNER_INVITE".equals(taskType)){
            // BUSINESS_PARTNER_INVITE is the only code between the HorScreenActivity branches that
            // pushes a route on this activity.
            activity.pushFragment("/UserCenter/CheckCooperationInvitedFragment", bundle,true);
        } else if("UNLOAD_COUNTING".equals(taskType)){//卸货扫货
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            bundle.putString("horScreenAroute", "/WarehouseCenter/UnloadingSweepingGoodsFragment");
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        } else if("GOODS_NEATEN".equals(taskType)){//整理商品
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            // goFunction maps GOODS_NEATEN to SweepStartingCombinationFragment instead of this
            // route.
            bundle.putString("horScreenAroute", "/WarehouseCenter/SelectingOperationFragment");
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        } else if("OUTBOUND_RECHECK".equals(taskType)){//出库复核
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            bundle.putString("horScreenAroute", "/WarehouseCenter/RecheckFragment");
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        }else if("DESIGNATE_STOCK_COUNT".equals(taskType)){//指定盘点
            Intent transitorIntent = new Intent(activity, HorScreenActivity.class);
            // goFunction maps DESIGNATE_STOCK_COUNT to UnloadingSweepCombinationFragment instead
            // of this route.
            bundle.putString("horScreenAroute", "/WarehouseCenter/TaskInventoryInformationFragment");
            transitorIntent.putExtras(bundle);
            activity.startActivity(transitorIntent);
        }else if ("DOWNLOAD_IDENTIFY_CODE".equals(taskType)) {//下载唯一码
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("APPROVAL".equals(taskType)) {//审核
            // The three order codes that follow, CREATE_SALES_ORDER, CREATE_PURCHASE_ORDERS and
            // CREATE_TRANSFER_ORDER, all open ChooseGoodsFragment here. goFunction sends the first
            // two to ChooseSupplierFragment and the third to TransferFragment.
            activity.pushFragment("/UserCenter/ApprovalDetailFragment", bundle, true);
        } else if("CREATE_SALES_ORDER".equals(taskType)){
            //填充需求订单
            activity.pushFragment("/contract/ChooseGoodsFragment", bundle,true);
        } else if ("CREATE_PURCHASE_ORDERS".equals(taskType)) {
            //填充服务订单
            activity.pushFragment("/contract/ChooseGoodsFragment", bundle, true);
        } else if ("IMPORT_PRINT_TEMPLATE".equals(taskType)) {//导入打印模板
            // Here IMPORT_PRINT_TEMPLATE hands the caller's bundle to the fragment as is.
            // goFunction instead builds a fresh bundle around a converted TaskBean for the same
            // code.
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(bundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("CREATE_TRANSFER_ORDER".equals(taskType)) {
            //填充SKU位移单
            activity.pushFragment("/contract/ChooseGoodsFragment", bundle, true);
        }
    }

    /**
     * 跳转功能
     */
    public static void goFunction(BaseCardDeskActivity activity, String taskType, Bundle bundle) {
        // Works like goTask: exact, case-sensitive matching, only the first match runs, and an
        // unmatched or null code does nothing. The differences are that DELIVER_MANAGE,
        // IMPORT_PRODUCT_PRICE and IMPORT_PRINT_TEMPLATE do not forward the caller's bundle but
        // build a new one, and three codes open a page through startActivity with a route string.
        if ("CREATE_RESOURCES".equals(taskType)) {//	新建资源
            // CREATE_RESOURCES opens the same CreateResFragment that goTask uses for its six
            // other-resource creation codes.
            activity.pushFragment("/ResourceCenter/CreateResFragment", bundle);
        } else if ("CREATE_H_GOODS".equals(taskType)) {//	新建商品
            activity.pushFragment("/ResourceCenter/CreateGoodsFragment", bundle, true);
        } else if ("CREATE_H_TOOLS".equals(taskType)) {//	新建工具
            activity.pushFragment("/ResourceCenter/CreateToolsFragment", bundle);
        } else if ("CREATE_H_SHOP".equals(taskType)) {//	新建店铺
            activity.pushFragment("/ResourceCenter/CreateStoreFragment", bundle);
        } else if ("CREATE_H_STOCK".equals(taskType)) {//	新建仓库
            activity.pushFragment("/ResourceCenter/NewCreateOrganizationFragment", bundle, true);
        } else if ("UPDATE_H_STOCK".equals(taskType)) {//	修改仓库
            activity.pushFragment("/ResourceCenter/EditOrganizationFragment", bundle, true);
        } else if ("UPDATE_H_GOODS".equals(taskType)) {//	编辑商品   编辑商品更新为商品列表
            activity.pushFragment("/ResourceCenter/GoodsInfoListFragment", bundle, true);
        } else if ("UPDATE_RESOURCES".equals(taskType) || "DELETE_RESOURCES".equals(taskType)
                || "UPDATE_H_TOOLS".equals(taskType)
                || "UPDATE_H_SHOP".equals(taskType)
                || "DELETE_H_GOODS".equals(taskType)
                || "DELETE_H_TOOLS".equals(taskType) || "DELETE_H_SHOP".equals(taskType)
                || "DELETE_H_STOCK".equals(taskType)) {//	编辑或删除商品
            // Eight update and delete codes share this pager with an unchanged bundle, and nothing
            // here tells the target which one was chosen.
            activity.pushFragment("/ResourceCenter/GoodsAndResModifyDeleteViewPagerFragment", bundle);
        } else if ("CREATE_BUSINESS_MANAGER".equals(taskType)) {//	新建业务管家
            activity.pushFragment("/UserCenter/TCAuthenticationFragment", bundle);
        } else if ("INVITE_USER".equals(taskType)) {//	邀请用户
            // Sets "from" to 1 in the caller's bundle, the same marker goTask sets for
            // SIGNUP_REVIEW.
            bundle.putInt(KEY_FORM, 1);
            activity.pushFragment("/UserCenter/InviteRegisterFragment", bundle, true);
        } else if ("CREATE_BUSINESS_UNIT".equals(taskType)) {//	新建业务单元
            // Business-unit creation stores flag 1 and the modify branch below stores flag 2, but
            // the two go to different routes.
            bundle.putInt(KEY_FLAG, 1);
            activity.pushFragment("/UserCenter/CreateBusinessUnitFragment", bundle, true);
        } else if ("MODIFY_BUSINESS_UNIT".equals(taskType)) {//	修改业务单元
            bundle.putInt(KEY_FLAG, 2);
            activity.pushFragment("/UserCenter/BusinessInfoViewPagerFragment", bundle);
        } else if ("AUTH_ITEM".equals(taskType)) {//	授权项目
            // AUTH_ITEM and AUTH_RETRIEVE open the same DistributeRecyclePermissionListFragment.
            // Only the "type" string, "distribute" or "recycle", tells them apart.
            bundle.putString(KEY_TYPE, "distribute");
            activity.pushFragment("/UserCenter/DistributeRecyclePermissionListFragment", bundle,true);
        } else if ("AUTH_RETRIEVE".equals(taskType)) {//	授权回收
            bundle.putString(KEY_TYPE, "recycle");
            activity.pushFragment("/UserCenter/DistributeRecyclePermissionListFragment", bundle,true);
        } else if ("CREATE_BUSINESS_PLANNING".equals(taskType)) {//	制定业务计划
            activity.pushFragment("/contract/isFunctionPinCardMainFragment", bundle);
        } else if ("TRADE_IMPORT_SETTING".equals(taskType)) {//	交易单据导入设置
            // Same int 2 under "type" and same route as goTask's TRADE_IMPORT_SETTING, so both
            // entry points behave the same for this code.
            bundle.putInt(KEY_TYPE, 2);
            activity.pushFragment("/contract/ImportOrdersPagersPagerFragment", bundle);
        } else if ("CREATE_UNIT".equals(taskType)) {//	创建计量单位
            activity.pushFragment("/ResourceCenter/NewUnitFragment", bundle);
        } else if ("MODIFY_UNIT".equals(taskType)) {//	调整计量单位
            activity.pushFragment("/ResourceCenter/UpdateUnitViewPagerFragment", bundle);
        } else if ("ADD_BUSINESS_PARTNER".equals(taskType)) {//	添加业务伙伴
            activity.pushFragment("/UserCenter/BRAddFriendsFragment", bundle);
        } else if ("MAINTAIN_CUSTOMER_PROFILE".equals(taskType)) {//	维护客户档案
            // Customer and supplier profile upkeep open the same route with an unchanged bundle,
            // so the code itself is not passed on.
            activity.pushFragment("/UserCenter/BRCustomerFileFragment", bundle);
        } else if ("MAINTAIN_SUPPLIER_PROFILE".equals(taskType)) {//	维护供应商档案
            activity.pushFragment("/UserCenter/BRCustomerFileFragment", bundle);
        } else if ("PUBLISH_RESOURCE_VIEW".equals(taskType)) {//	查看资源
            activity.pushFragment("/contract/PlaceOrdersListFragment", bundle, true);
        } else if ("INVENTORY_DEFINITION".equals(taskType)) {//	自定义清点维度
            activity.pushFragment("/ResourceCenter/DefinedViewPagerFragment", bundle);
        } else if ("CREATE_STORAGE_CODE".equals(taskType)) {//	创建仓库码
            activity.pushFragment("/taskCenter/CreateWarehouseCodeFragment", bundle);
        } else if ("CREATE_LOCATION_CODE".equals(taskType)) {//	创建库位码
            activity.pushFragment("/taskCenter/CreatePositionCodeFragment", bundle);
        } else if ("AdjustContract".equals(taskType)) {//	调整合约
            activity.pushFragment("/contract/AdjustOrderViewPagerFragment", bundle);
        } else if ("UPDATE_STOCK_MAP".equals(taskType)) {//	维护仓库图
            activity.pushFragment("/contract/CreateWarehouseMapViewpager", bundle);
        } else if ("PUBLISH_RESOURCE".equals(taskType)) {//	发布资源
            // Same route as goTask's publish branches, but with "function_" prefixed values.
            // PUBLISH_RESOURCE_MODIFY below uses "function_edit" with a different route.
            bundle.putString(KEY_TYPE, "function_release");
            activity.pushFragment("/contract/ReleaseSupplyCardFragment", bundle);
        } else if ("PUBLISH_RESOURCE_TARGET".equals(taskType)) {//	定向发布资源
            bundle.putString(KEY_TYPE, "function_ding_release");
            activity.pushFragment("/contract/ReleaseSupplyCardFragment", bundle);
        } else if ("PUBLISH_RESOURCE_MODIFY".equals(taskType)) {//	修改发布资源
            bundle.putString(KEY_TYPE, "function_edit");
            activity.pushFragment("/contract/ModifyReleaseGoodsFragment", bundle, true);
        } else if ("ADD_ASSIGN_TASK_RULE".equals(taskType)) {//	添加指派任务规则
            activity.pushFragment("/ResourceCenter/SetRulesFragment", bundle);
        } else if ("MODIFY_ASSIGN_TASK_RULE".equals(taskType)) {//	调整指派任务规则
            activity.pushFragment("/ResourceCenter/EditTaskRuleFragment", bundle);
        } else if ("DELIVER_MANAGE".equals(taskType)) {//	交货管理
            // 卡片桌面传递数据
            CardDeskFunctionResponseBean.TaskBean taskfuncBean = (CardDeskFunctionResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_function_details");
            // pc端导入传递数据
            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();

            // The cast returns null when the key is missing, which leaves taskBean empty but still
            // pushed; a value of any other type throws ClassCastException. Three fields are copied
            // across: the function's task name becomes the card name, its business id becomes
            // belongBusiness, and the task type carries over unchanged.
            if (null != taskfuncBean) {
                taskBean.setCardName(taskfuncBean.getTaskName());
                taskBean.setBelongBusiness(taskfuncBean.getBusinessId());
                taskBean.setTaskType(taskfuncBean.getTaskType());
            }

            // The fragment gets a new bundle holding only the converted bean under
            // "key_card_desk_task_details". Every other entry in the caller's bundle, including
            // the function details, is not passed on.
            Bundle deliverBundle = new Bundle();
            deliverBundle.putSerializable("key_card_desk_task_details", taskBean);
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(deliverBundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("BIND_BANK_CARD".equals(taskType)) {//绑定银行卡
            activity.pushFragment("/FinancialCenter/AddEnterpriseBankFragment", bundle);
        } else if ("UNBIND_BANK_CARD".equals(taskType)) {//解绑银行卡
            activity.pushFragment("/FinancialCenter/UnbindBankCardFragment", bundle);
        } else if ("PAUSE_LOGIN".equals(taskType)) {//授权登录
            activity.pushFragment("/carddesk/FunctionLoginControlFragment", bundle);
        } else if ("PAYMENT".equals(taskType)) {//支付
            activity.pushFragment("/FinancialCenter/BillViewPagerFragment", bundle);
        } else if ("ENTER_PROD_TOOLS".equals(taskType)) {//生产工具进仓
            activity.pushFragment("/ResourceCenter/ProductionToolCategoryFragment", bundle, true);
        } else if ("BINDING_STORAGE_CODE".equals(taskType)) {//注册仓储员绑定仓库码
            // For BINDING_STORAGE_CODE, the function side picks a warehouse to bind, while goTask
            // scans a location code.
            activity.pushFragment("/ResourceCenter/BLCSelectBindWarehouseFragment", bundle);
        } else if ("STORAGE_HANDOVER".equals(taskType)) {//新仓码进仓交接
            activity.pushFragment("/taskCenter/EnterWorkCodeFragment", bundle);
        } else if ("CONFIG_PARTNER_AUTH".equals(taskType)) {//	配置业务伙伴权限
            // CONFIG_PARTNER_AUTH and WITHDRAW_MERCHANT_AUTHORITY both open SelSettingCompFragment
            // with the bundle unchanged.
            activity.pushFragment("/UserCenter/SelSettingCompFragment", bundle, true);
        } else if ("WH_SET_AUTH".equals(taskType)) {//	仓库配置企业权限
            activity.pushFragment("/UserCenter/OnfigureEnterprisePermissionsFragment", bundle, true);
        } else if ("WITHDRAW_MERCHANT_AUTHORITY".equals(taskType)) {//撤销商户权限
            activity.pushFragment("/UserCenter/SelSettingCompFragment", bundle, true);
        } else if ("WITHDRAW".equals(taskType)) {//提现
            activity.pushFragment("/FinancialCenter/WithdrawalEnterpriseFragment", bundle);
        } else if ("BUILD_WH_CONTRACT".equals(taskType)) {//创建仓储合约
            activity.pushFragment("/contract/SelectStorageTempletPagerFragment", bundle);
        } else if ("MODIFY_WH_CONTRACT".equals(taskType)) {//完善仓储合约
            // Both warehouse-contract branches open StorageContractPagerFragment. Only the "type"
            // string, "modify_contract" or "confirm_contract", tells them apart.
            bundle.putString(KEY_TYPE, "modify_contract");
            activity.pushFragment("/contract/StorageContractPagerFragment", bundle);
        } else if ("CONFIRM_WH_CONTRACT".equals(taskType)) {//确认仓储合约
            bundle.putString(KEY_TYPE, "confirm_contract");
            activity.pushFragment("/contract/StorageContractPagerFragment", bundle);
        } else if ("CREATE_WH_CONTRACT_TEMPLATE".equals(taskType)) {//创建或采纳仓储合约模板
            activity.pushFragment("/contract/BuildStorageTempletMainFragment", bundle);
        } else if ("DELETE_WH_CONTRACT_TEMPLATE".equals(taskType)) {//删除仓储合约模板
            activity.pushFragment("/contract/BuildStorageServiceDeletePagerFragment", bundle);
        } else if ("CHECK_DEVICE".equals(taskType)) {//盘库
            activity.pushFragment("/contract/CheckWarehousePagerFragment", bundle);
        } else if ("DATAAUTH_ITEM".equals(taskType)) {//	授权数据范围
            activity.pushFragment("/UserCenter/DistributionScopeViewFragment", bundle);
        } else if ("DATAAUTH_RETRIEVE".equals(taskType)) {//	回收数据范围
            activity.pushFragment("/UserCenter/RecycleSelectPeopleFragment", bundle);
        } else if ("RECORD_STORAGE_IN".equals(taskType)) {//	进仓记录
            activity.pushFragment("/taskCenter/AreaRecordWarehouseInFragment", bundle);
        } else if ("RECORD_STORAGE_OUT".equals(taskType)) {//	出仓记录
            activity.pushFragment("/taskCenter/AreaRecordWarehouseOutFragment", bundle);
        } else if ("CREATE_UNIT_CONVERSION_RELATION".equals(taskType)) {//	创建换算关系
            // Both unit-conversion branches set "from" to 1 before pushing their own separate
            // routes.
            bundle.putInt(KEY_FORM, 1);
            activity.pushFragment("/ResourceCenter/NewUnitConversionFragment", bundle);
        } else if ("UPDATE_UNIT_CONVERSION_RELATION".equals(taskType)) {//	调整换算关系
            bundle.putInt(KEY_FORM, 1);
            activity.pushFragment("/ResourceCenter/DefendUnitConversionFragment", bundle);
        } else if ("MANAGEMENT_PERSON_FRIEND".equals(taskType)) {//	维护自然人联系方式
            activity.pushFragment("/UserCenter/ManageContactsFragment", bundle,true);
        } else if ("CREATE_ITEM_TRANSFORM".equals(taskType)) {//创建商品转化
            activity.pushFragment("/ResourceCenter/ChooseRuleTypeFragment", bundle,true);
        } else if ("UPDATE_ITEM_TRANSFORM".equals(taskType)) {//维护商品转化
            activity.pushFragment("/ResourceCenter/RuleListFragment", bundle,true);
        } else if ("PRODUCE_DATA_CODE".equals(taskType)) {//	生成资料码
            activity.pushFragment("/ResourceCenter/CreateDeviceNumFragment", bundle,true);
        } else if ("RELATION_PRODUCER".equals(taskType)) {//	关联生产者

            activity.pushFragment("/taskCenter/RelateProducerFragment", bundle,true);
        } else if ("RELATION_DEVICE".equals(taskType)) {//	关联设备（选择作业点）

            // The function side of RELATION_DEVICE picks a job point, while goTask opens
            // DeviceConnectScanFragment.
            activity.pushFragment("/taskCenter/ChooseJobPointFragment", bundle,true);
        } else if ("IMPORT_PRODUCT_PRICE".equals(taskType)) {//	导入商品价格
            // 卡片桌面传递数据
            CardDeskFunctionResponseBean.TaskBean taskfuncBean = (CardDeskFunctionResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_function_details");
            // pc端导入传递数据
            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();

            // Same conversion as the DELIVER_MANAGE branch: the function TaskBean fields go into a
            // new task TaskBean, which is then wrapped alone in a fresh bundle.
            if (null != taskfuncBean) {
                taskBean.setCardName(taskfuncBean.getTaskName());
                taskBean.setBelongBusiness(taskfuncBean.getBusinessId());
                taskBean.setTaskType(taskfuncBean.getTaskType());
            }

            Bundle shopBundle = new Bundle();
            shopBundle.putSerializable("key_card_desk_task_details", taskBean);
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(shopBundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if ("PUBLISH_RESOURCE_MODIFY_BATCH".equals(taskType)) {//	批量改发布资源
            // Matches the goTask batch-edit branch except for the "_function" suffix in the "type"
            // value.
            bundle.putString(KEY_TYPE, "batch_edit_release_function");
            activity.pushFragment("/contract/SelectReleaseObjectFragment", bundle, true);
        } else if ("CREATE_JOB_POINT".equals(taskType)) {//创建作业点
            // Creating and modifying a job point open the same route with an unchanged bundle.
            // This route is under /taskCenter/, apart from the
            // /WarehouseCenter/ChooseWarehouseFragment used for GATE_CHANNEL.
            activity.pushFragment("/taskCenter/ChooseWarehouseFragment", bundle, true);
        } else if ("MODIFY_JOB_POINT".equals(taskType)) {//修改作业点
            activity.pushFragment("/taskCenter/ChooseWarehouseFragment", bundle, true);
        } else if ("SWITCH_JOB_POINT".equals(taskType)) {//切换作业点
            activity.pushFragment("/taskCenter/WarehouseListSwitcherFragment", bundle, true);
        } else if ("PASTE_GOODS_TAG".equals(taskType)) {//  贴商品标签
            activity.pushFragment("/ResourceCenter/PasteTagFragment", bundle, true);
        } else if ("GOODS_TAG_MANAGE".equals(taskType)) {//  商品标签管理
            activity.pushFragment("/ResourceCenter/TagManagerFragment", bundle, true);
        } else if ("STORAGE_REGIST".equals(taskType)) {//  进仓登记
            activity.pushFragment("/WarehouseCenter/ScanRegistNumbersFragment", bundle, true);
        } else if ("STORAGE_REGIST_UPDATE".equals(taskType)) {//  修改进仓登记
            activity.pushFragment("/WarehouseCenter/ScanRegistrationNumbersFragment", bundle, true);
        } else if ("STORAGE_UNLOAD".equals(taskType)) {
            // Opens HorScreenActivity with WareHouseOrderFragment as the "horScreenAroute" value,
            // using the same write-then-copy order as goTask.
            Intent intent = new Intent(activity, HorScreenActivity.class);
            bundle.putString("horScreenAroute", "/WarehouseCenter/WareHouseOrderFragment");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if ("PICK_UP_GOODS".equals(taskType)) {
            activity.pushFragment("/WarehouseCenter/DriverApplyFragment", bundle, true);
        } else if ("".equals(taskType)) {//领取/归还生产工具
            Intent intent = new Intent(activity, HorScreenActivity.class);
            bundle.putInt("horScreenWhere", 2);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if ("".equals(taskType)) {//领取/归还生产工具
            Intent intent = new Intent(activity, HorScreenActivity.class);
            bundle.putInt("horScreenWhere", 2);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if ("START_TO_WORK".equals(taskType)) {//开工
            Intent intent = new Intent(activity, HorScreenActivity.class);
            // Passes int 3 under "horScreenWhere", while goTask's picking and move codes pass 1.
            bundle.putInt("horScreenWhere", 3);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if ("WORK_STATION".equals(taskType)) {//注册工号
            activity.pushFragment("/WarehouseCenter/StationListFragment", bundle,true);
        } else if ("PRINT_OUT_HANDOVER_LIST".equals(taskType)) {//打印出仓交接单
            activity.pushFragment("/WarehouseCenter/PrintHandOrderListFragment", bundle,true);
        } else if ("PUBLISH_RESOURCE_FAST".equals(taskType)) {//	快速发布资源
            activity.pushFragment("/contract/QuickReleaseHistoryFragment", bundle, true);
        } else if ("BATCH_MANAGERMENT".equals(taskType)) {//	批次管理
            activity.pushFragment("/ResourceCenter/BatchManagementGoodsListFragment", bundle, true);
        } else if ("ADD_BUSINESS_SUPPLIER".equals(taskType)) {//	添加业务供应商
            activity.pushFragment("/UserCenter/ChooseSupplierTypeFragment", bundle, true);
        } else if ("ADD_BUSINESS_CUSTOMER".equals(taskType)) {//	添加业务客户
            activity.pushFragment("/UserCenter/ChooseCustomerTypeFragment", bundle, true);
        } else if ("MAINTAIN_OFFLINE_PARTNER".equals(taskType)) {//	维护线下合作伙伴
            activity.pushFragment("/UserCenter/MaintainOfflinePartnerFragment", bundle, true);
        } else if ("CREATE_MATERIAL_CODE".equals(taskType)){//创建物料码
            activity.pushFragment("/ResourceCenter/MaintenanceBarcodeListFragment", bundle, true);
        }else if ("SW_RULE".equals(taskType)){//仓库作业规则
            activity.pushFragment("/WarehouseCenter/WareOperaRuleFragment", bundle, true);
        }else if("STOP_ORDER".equals(taskType)){
            activity.pushFragment("/WarehouseCenter/CutOrderChooseWareFragment", bundle, true);
        }else if("FEEDBACK".equals(taskType)){
            bundle.putString("where", "FeedBack");
            // Uses the startActivity overload that takes a route string, a bundle and false, not
            // an Intent. The three web-page codes differ only in the "where" value: "FeedBack",
            // "createRelation" or "reviseRelation".
            activity.startActivity("/CommonLib/WeexPageActivity", bundle, false);
        }else if("BUSINESS_UNIT_RELATION".equals(taskType)){
            bundle.putString("where", "createRelation");
            activity.startActivity("/CommonLib/WeexPageActivity", bundle, false);
        }else if("BUSINESS_UNIT_RELATION_MODIFY".equals(taskType)){
            bundle.putString("where", "reviseRelation");
            activity.startActivity("/CommonLib/WeexPageActivity", bundle, false);
        }else if("PRINT_RULE".equals(taskType)){
            activity.pushFragment("/WarehouseCenter/PrintRuleFragment",bundle,true);
        }else if("DESIGNATE_STOCK_COUNT".equals(taskType)){
            Intent intent = new Intent(activity, HorScreenActivity.class);
            // The function side of DESIGNATE_STOCK_COUNT opens a different HorScreenActivity route
            // from goTask's TaskInventoryInformationFragment.
            bundle.putString("horScreenAroute", "/WarehouseCenter/UnloadingSweepCombinationFragment");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if("PRINT_DELIVERY".equals(taskType)){
            activity.pushFragment("/WarehouseCenter/DetailListFragment",bundle,true);
        }else if("GOODS_NEATEN".equals(taskType)){//整理商品
            Intent intent = new Intent(activity, HorScreenActivity.class);
            // The function side of GOODS_NEATEN opens SweepStartingCombinationFragment, while
            // goTask uses SelectingOperationFragment.
            bundle.putString("horScreenAroute", "/WarehouseCenter/SweepStartingCombinationFragment");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if("PRINT_PICKING".equals(taskType)){
            activity.pushFragment("/WarehouseCenter/DetailPickListFragment",bundle,true);
        }else if("DOWNLOAD_IDENTIFY_CODE".equals(taskType)){//下载物码
            // Here DOWNLOAD_IDENTIFY_CODE opens a route for choosing the export, while goTask
            // pushes PcImportUnifyFragment for the same code.
            activity.pushFragment("/WarehouseCenter/ChooseExportCodeFragment",bundle,true);
        }else if("MODIFY_PROD_TOOLS".equals(taskType)){//修改生产工具
            // The /warehouse/ prefix here differs from /WarehouseCenter/ used elsewhere. Route
            // strings are passed through verbatim, so keep each prefix exactly as written.
            activity.pushFragment("/warehouse/ModifyProductionToolsFragment",bundle,true);
        }else if("SCRAP_PROD_TOOLS".equals(taskType)){//出仓报废生产工具
            Intent intent = new Intent(activity, HorScreenActivity.class);
            bundle.putString("horScreenAroute", "/warehouse/ScrapProductionToolFragment");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if ("SYSTEM_AUTH_TAG".equals(taskType)) {//  系统授权标记
            activity.pushFragment("/ResourceCenter/SelectSignTypeFragment", bundle, true);
        } else if ("AUTH_TAG_MANAGE".equals(taskType)) {//  授权标记管理
            activity.pushFragment("/ResourceCenter/ManagePowerSignFragment", bundle, true);
        } else if ("CREATE_SALES_ORDER_MODIFY".equals(taskType)) {//维护需求订单
            // Sales-order and purchase-order upkeep both open PurchaseOrderListFragment with the
            // bundle unchanged.
            activity.pushFragment("/contract/PurchaseOrderListFragment", bundle, true);
        } else if ("CREATE_PURCHASE_ORDERS_MODIFY".equals(taskType)) {//维护服务订单
            activity.pushFragment("/contract/PurchaseOrderListFragment", bundle, true);
        } else if("CREATE_SALES_ORDER".equals(taskType)){
            // The function side of CREATE_SALES_ORDER starts by choosing a supplier, while goTask
            // goes straight to ChooseGoodsFragment.
            activity.pushFragment("/contract/ChooseSupplierFragment", bundle, true);
        } else if ("CREATE_PURCHASE_ORDERS".equals(taskType)) {
            //填充服务订单
            activity.pushFragment("/contract/ChooseSupplierFragment", bundle, true);
        } else if ("ISSUE_OFFSET".equals(taskType)) {//生产异常冲抵
            activity.pushFragment("/WarehouseCenter/MatchListFragment", bundle, true);
        } else if ("CREATE_TRANSFER_ORDER_MODIFY".equals(taskType)) {//维护SKU位移单
            activity.pushFragment("/contract/TransferringOrderListFragment", bundle, true);
        } else if ("DELETE_PRINT_TEMPLATE".equals(taskType)) {//删除自定义打印模板
            activity.pushFragment("/WarehouseCenter/DeletePrintTemplateFragment",bundle,true);
        } else if ("IMPORT_PRINT_TEMPLATE".equals(taskType)) {//导入打印模板
            // 卡片桌面传递数据
            CardDeskFunctionResponseBean.TaskBean taskfuncBean = (CardDeskFunctionResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_function_details");
            // pc端导入传递数据
            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();

            // Third copy of the TaskBean conversion. A missing function bean still yields an empty
            // bean and a pushed fragment.
            if (null != taskfuncBean) {
                taskBean.setCardName(taskfuncBean.getTaskName());
                taskBean.setBelongBusiness(taskfuncBean.getBusinessId());
                taskBean.setTaskType(taskfuncBean.getTaskType());
            }

            Bundle deliverBundle = new Bundle();
            deliverBundle.putSerializable("key_card_desk_task_details", taskBean);
            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
            pcImportUnifyFragment.setArguments(deliverBundle);
            activity.pushFragment(pcImportUnifyFragment, true);
        } else if("CREATE_TRANSFER_ORDER".equals(taskType)) {//填充SKU位移单
            // The function side of CREATE_TRANSFER_ORDER opens TransferFragment, while goTask
            // opens ChooseGoodsFragment.
            activity.pushFragment("/contract/TransferFragment",bundle,true);
        } else if ("NET_WORK_MANAGER".equals(taskType)) {//网络管理
            activity.pushFragment("/WarehouseCenter/ManageNetMsgFragment", bundle, true);
        } else if ("MY_ACS_QRCODE".equals(taskType)) {//我的门禁二维码
            activity.pushFragment("/warehouse/MyPassCodeFragment", bundle, true);
        } else if ("MANAGE_ACS_AUTHORITY".equals(taskType)) {//管理门禁权限
            activity.pushFragment("/warehouse/ChooseAccessControlEquipmentFragment", bundle, true);
        } else if ("GATE_CHANNEL".equals(taskType)) {//门禁通道
            // Same class name as the job-point route above but a different path prefix, so the two
            // are separate routes.
            activity.pushFragment("/WarehouseCenter/ChooseWarehouseFragment", bundle, true);
        } else if("MANAGE_RECRUIT_DEMAND".equals(taskType)){//维护招工需求
            activity.pushFragment("/UserCenter/ChooseRecruitTypeFragment", bundle, true);
        } else if ("LABOR_WORKER_SIGN_IN".equals(taskType)) {//劳务工签到
            // Last branch in the chain; any code not matched by this point leaves the screen
            // unchanged.
            activity.pushFragment("/UserCenter/ChooseRecruitmentRequirementListFragment", bundle, true);
        }
    }
}
