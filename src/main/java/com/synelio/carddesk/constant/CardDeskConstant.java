/*
 * Holds the string constants the program uses to name screens and server calls, as public static
 * final fields of one class with no methods. Three kinds of value appear. Router paths have the
 * form "/Module/ScreenName". H5 page paths such as "teamFrame/aging.html" are relative. API
 * addresses of the form "router/api?method=...&version=..." carry no host. Because every field is
 * a compile-time String constant, Java copies its value into each class that reads it, so a
 * changed value reaches callers only after they are recompiled. Several fields share one value,
 * and the grouping comments do not always match a value's first path segment.
 */
package com.synelio.carddesk.constant;

/**
 * Description:
 * 常量统一在这里管理
 */
public class CardDeskConstant {
    //项目的动态路由
    public static final String PATH_GROUP_STOPLOGIN = "/carddesk/FunctionLoginControlFragment";//团队登录控制
    /**
     * These four team entries are relative .html paths under teamFrame/ with no leading slash.
     * That sets them apart from the slash-prefixed screen paths in the rest of the class, so they
     * cannot be swapped with them.
     */
    public static final String PATH_GROUP_AGING_H5_URL = "teamFrame/aging.html";//团队时效率h5
    public static final String PATH_GROUP_EFFECTIVE_H5_URL = "teamFrame/effective.html";//团队有效作业
    public static final String PATH_GROUP_QUALITY_H5_URL = "teamFrame/quality.html";//团队质量
    public static final String PATH_GROUP_PARTR_H5_URL = "teamFrame/teamMember.html";//团队成员
    /*用户中心*/
    public static final String PATH_AUTH_TAG_MANAGE = "/ResourceCenter/ManagePowerSignFragment";//权标管理
    /**
     * Each user-centre route is "/UserCenter/" or "/ResourceCenter/" plus a screen name. Keep the
     * spelling and case of every segment exactly as written, since a String constant matches
     * another string only character by character.
     */
    public static final String PATH_SYSTEM_AUTH_TAG = "/ResourceCenter/SelectSignTypeFragment";//选择权标类型
    public static final String PATH_BUSINESS_PARTNER_INVITE = "/UserCenter/CheckCooperationInvitedFragment";//审核邀请合作伙伴邀请
    public static final String PATH_ACCOUNT_MANAGEMENT = "/UserCenter/AccountManagementFragment";//账号管理
    public static final String PATH_APPROVAL = "/UserCenter/ApprovalDetailFragment";//审批中心
    public static final String PATH_AGREE_ACCEPT_INVITE = "/UserCenter/Agree2AcceptInviteFragment";//同意接受邀请
    public static final String PATH_WH_SET_AUTH = "/UserCenter/OnfigureEnterprisePermissionsFragment";//配置企业权限（完善企业信息，弹窗）
    public static final String PATH_CUSTOMER_FILE = "/UserCenter/BRCustomerFileFragment";//客户档案
    /**
     * This holds the same string as PATH_CUSTOMER_FILE, so the customer and supplier archive names
     * lead to one target. Reading the value alone cannot tell which of the two was meant.
     */
    public static final String PATH_SUPPLIER_FILE = "/UserCenter/BRCustomerFileFragment";//供应商档案
    public static final String PATH_MODIFY_REGISTER_INFO = "/UserCenter/ModifyRegisterInfo";//修改注册人信息
    /**
     * This is the same value as PATH_AGREE_ACCEPT_INVITE under a second name. Editing one field
     * leaves the other unchanged, so the two can drift apart if only one is updated.
     */
    public static final String PATH_AGREE_2_ACCEPT_INVITE_FRAGMENT = "/UserCenter/Agree2AcceptInviteFragment";
    public static final String PATH_CONFIG_PARTNER_AUTH = "/UserCenter/SelSettingCompFragment";//配置合作伙伴权限
    public static final String PATH_ADD_BUSINESS_CUSTOMER = "/UserCenter/ChooseCustomerTypeFragment";//新增客户
    public static final String PATH_ADD_BUSINESS_SUPPLIER = "/UserCenter/ChooseSupplierTypeFragment";//新增供应商
    public static final String PATH_REVIEW_INVITEE = "/UserCenter/ReviewInviteeFragment";//审核受邀者页面展现
    public static final String PATH_FEEDBACK = "/UserCenter/FeedBackFragment";//意见反馈
    public static final String PATH_INVITE_REGISTER = "/UserCenter/InviteRegisterFragment";//邀请注册员工
    public static final String PATH_FILL_PERSON_DATA = "/UserCenter/FillinThePersonalDataFragment";//填写个人资料
    public static final String PATH_ADD_FRIENDS = "/UserCenter/BRAddFriendsFragment";//添加好友
    public static final String PATH_REVIEW_FRIEND_REQUESTS = "/UserCenter/CheckFriendsApplyFragment";//审核好友申请
    public static final String PATH_CREATE_BUSINESS_UNIT = "/UserCenter/CreateBusinessUnitFragment";//创建业务单元
    public static final String PATH_INVITE_FRIENDS = "/UserCenter/BRInviteFriendsFragment";//邀请联系人
    public static final String PATH_DISTRIBUTE_RECYCLE_PERMISSION = "/UserCenter/DistributeRecyclePermissionListFragment";//审核人分配和回收权限
    public static final String PATH_MAINTAIN_OFFLINE_PARTNER = "/UserCenter/MaintainOfflinePartnerFragment";//维护线下客户、供应商信息
    public static final String PATH_DATA_AUTH_ITEM = "/UserCenter/DistributionScopeViewFragment";//数据下发查看
    public static final String PATH_DATA_AUTH_RETRIEVE = "/UserCenter/RecycleSelectPeopleFragment";//数据权回收
    public static final String PATH_MODIFY_BUSINESS_UNIT = "/UserCenter/BusinessInfoViewPagerFragment";//修改业务单元
    public static final String PATH_MANAGEMENT_PERSON_FRIEND = "/UserCenter/ManageContactsFragment";//管理联系人
    public static final String PATH_TC_CREATE = "/UserCenter/TriangulationChainFragment";//创建三角链
    public static final String PATH_TC_AUTHENTICATION = "/UserCenter/TCAuthenticationFragment";//三角链认证
    public static final String PATH_WAIT_AUTH_DISTRIBUTE = "/UserCenter/WaitingPermissionsAllocationFragment";//员工入职，待职权分配列表
    public static final String PATH_TASK_TRANSFER = "/UserCenter/TaskTransferContactsFragment";//离职人员任务转移选择人员列表
    //carddesk
    public static final String PATH_GOODS_TAG_MANAGE = "/ResourceCenter/TagManagerFragment";//taskcenter 标签管理
    public static final String PATH_TASK_IMPORT_ORDERS_PAGER = "/contract/ImportOrdersPagersPagerFragment";//taskcenter 导入合同开观界面
    /**
     * This equals PATH_TASK_IMPORT_ORDERS_PAGER, so here the TASK_ and FUNCTION_ prefixes do not
     * lead to different screens. Other pairs in this class do differ, such as the pin-card pair
     * just below, so check each value before assuming.
     */
    public static final String PATH_FUNCTION_IMPORT_ORDERS_PAGER = "/contract/ImportOrdersPagersPagerFragment";//taskcenter 导入合同开观界面
    /**
     * The function pin-card screen name begins with a lowercase "is" and the task one does not.
     * The two are distinct strings pointing to different screen names.
     */
    public static final String PATH_FUNCTION_PIN_CARD_MAIN = "/contract/isFunctionPinCardMainFragment";//taskcenter 拣货配单
    public static final String PATH_TASK_PIN_CARD_MAIN = "/contract/TaskPinCardMainFragment";//taskcenter 拣货配单
    public static final String PATH_TASK_RELEASE_SUPPLY = "/contract/ReleaseSupplyCardFragment";//taskcenter 发布卡片-临时供应卡
    /**
     * This is the same value as PATH_TASK_RELEASE_SUPPLY. The task and function forms of releasing
     * a temporary supply card resolve to one screen.
     */
    public static final String PATH_FUNCTION_RELEASE_SUPPLY = "/contract/ReleaseSupplyCardFragment";//taskcenter 发布卡片-临时供应卡
    public static final String PATH_FUNCTION_RELEASE_MODIFY = "/contract/ModifyReleaseGoodsFragment";//taskcenter 修改已发布供应卡片
    public static final String PATH_SELECT_RESOURCE = "/contract/SelectResourceFragment";//taskcenter 发布卡片-修改资源
    /**
     * The identifier joins PATH and SEE with a full-width low line character, not an ASCII
     * underscore. Java accepts it as an identifier part, but every reference must use that exact
     * character or the name will not resolve.
     */
    public static final String PATH＿SEE_RESOURCE = "/contract/SeeResourseFragment";//taskcenter 发布卡片-查看资源
    public static final String PATH_DURATION_TIME = "/contract/DurationTimeFragment";//taskcenter 发布卡片-持续时间
    public static final String PATH_IMPORT_HAVE_SORT = "/contract/ImportHaveSortFragment";//taskcenter 导入已分类
    public static final String PATH_CHECK_DEVICE = "/contract/CheckWarehousePagerFragment";//taskcenter 设备校验入口
    /**
     * This is listed with the taskcenter entries but points into /FinancialCenter/. The module
     * segment, not the trailing comment, decides where the path leads.
     */
    public static final String PATH_CONFIRM_RECEIPT = "/FinancialCenter/ConfirmGatherFragment";//taskcenter 确认收款
    public static final String PATH_BUILD_CONTRACT = "/contract/SelectStorageTempletPagerFragment";//taskcenter 构建合同
    public static final String PATH_BINDING_STORAGE_CODE = "/ResourceCenter/BLCSelectBindWarehouseFragment";//taskcenter 绑定仓管码
    public static final String PATH_SCAN_LOCATION_CODE = "/ResourceCenter/BLCScanLocationCodeFragment";//taskcenter 扫描位置码
    public static final String PATH_IMPORT_REAL_THING_SUCCESS = "/contract/ImportRealthingSuccessFragment";
    public static final String PATH_CREATE_SALES_ORDER = "/contract/ChooseSupplierFragment";//创建销售订单
    public static final String PATH_TASK_CREATE_SALES_ORDER = "/contract/ChooseGoodsFragment";//创建销售订单
    public static final String PATH_CREATE_STOCK_MAP = "/contract/CreateWarehouseMapFragment";//任务中心 库存图谱
    /**
     * This ends in "Viewpager" with no Fragment suffix and is a different string from
     * PATH_CREATE_STOCK_MAP. Creating and updating the stock map therefore name two separate
     * screens.
     */
    public static final String PATH_UPDATE_STOCK_MAP = "/contract/CreateWarehouseMapViewpager";//资源中心 库存图谱
    public static final String PATH_CREATE_SALES_ORDER_MODIFY = "/contract/PurchaseOrderListFragment";//创建或编辑采购订单
    public static final String PATH_PUBLISH_RESOURCE = "/contract/PlaceOrdersListFragment";//发布资源
    public static final String PATH_PUBLISH_RESOURCE_FAST = "/contract/QuickReleaseHistoryFragment";//快速发布
    public static final String PATH_PUBLISH_RESOURCE_MODIFY_BATCH = "/contract/SelectReleaseObjectFragment";//批量修改发布对象
    public static final String PATH_CREATE_CONTRACT_TEMPLATE = "/contract/BuildStorageTempletMainFragment";//创建模板
    public static final String PATH_ADJUST_CONTRACT = "/contract/AdjustOrderViewPagerFragment";   //调整合同
    public static final String PATH_MODIFY_CONTRACT = "/contract/StorageContractPagerFragment";  //修改合同
    /**
     * This is the same value as PATH_MODIFY_CONTRACT, so viewing and modifying a contract name one
     * screen. The value alone does not say which of the two was intended.
     */
    public static final String PATH_CONFIRM_CONTRACT = "/contract/StorageContractPagerFragment";   //查看合同
    public static final String PATH_TASK_GOODS_NEATEN = "/WarehouseCenter/SelectingOperationFragment";//拼货02
    public static final String PATH_FUNCTION_GOODS_NEATEN = "/WarehouseCenter/SweepStartingCombinationFragment";// 扫码起始组合
    public static final String PATH_TASK_DESIGNATE_STOCK_COUNT = "/WarehouseCenter/TaskInventoryInformationFragment";// 盘点01
    public static final String PATH_FUNCTION_DESIGNATE_STOCK_COUNT = "/WarehouseCenter/UnloadingSweepCombinationFragment";//盘点06
    public static final String PATH_INVENTORY_DEFINITION = "/ResourceCenter/DefinedViewPagerFragment";//盘点定义

    /**
     * The task and function variants for relating a work point differ: one names
     * DeviceConnectScanFragment, the other ChooseJobPointFragment.
     */
    public static final String PATH_TASK_RELATION_DEVICE = "/taskCenter/DeviceConnectScanFragment";//关联工作点（扫描连接移动设备）
    public static final String PATH_FUNCTION_RELATION_DEVICE = "/taskCenter/ChooseJobPointFragment";//关联工作点（链接点击选择工作点，扫描连接移动设备）

    public static final String PATH_CREATE_JOB_POINT = "/taskCenter/ChooseWarehouseFragment";//taskcenter 选择仓库
    public static final String PATH_TASK_CREATE_JOB_POINT = "/taskCenter/AddJobPointCardFragment";//taskcenter 创建工作点
    /**
     * This equals PATH_TASK_CREATE_JOB_POINT. The unprefixed PATH_CREATE_JOB_POINT holds a
     * different value, ChooseWarehouseFragment, so the three job-point names give two distinct
     * targets.
     */
    public static final String PATH_FUNCTION_CREATE_JOB_POINT = "/taskCenter/AddJobPointCardFragment";//taskcenter 创建工作点
    /**
     * The task variants for storage codes and location codes append "1" to the screen name, and
     * the function variants do not. Each pair is therefore two different strings.
     */
    public static final String PATH_TASK_CREATE_STORAGE_CODE = "/taskCenter/CreateWarehouseCodeFragment1";//taskcenter 创建仓管码
    public static final String PATH_FUNCTION_CREATE_STORAGE_CODE = "/taskCenter/CreateWarehouseCodeFragment";//taskcenter 创建仓管码
    public static final String PATH_TASK_CREATE_LOCATION_CODE = "/taskCenter/CreatePositionCodeFragment1";//taskcenter 创建位置码
    public static final String PATH_FUNCTION_CREATE_LOCATION_CODE = "/taskCenter/CreatePositionCodeFragment";
    public static final String PATH_RECORD_STORAGE_IN = "/taskCenter/AreaRecordWarehouseInFragment";//任务中心 交接入库
    public static final String PATH_TASK_STORAGE_HANDOVER = "/taskCenter/EnterWorkCodeFragment";//taskcenter 仓库交接
    /**
     * This is the same value as PATH_TASK_STORAGE_HANDOVER, so both warehouse-handover names reach
     * EnterWorkCodeFragment.
     */
    public static final String PATH_FUNCTION_STORAGE_HANDOVER = "/taskCenter/EnterWorkCodeFragment";//taskcenter 仓库交接
    public static final String PATH_RECORD_STORAGE_OUT = "/taskCenter/AreaRecordWarehouseOutFragment";//任务中心 交接出库
    public static final String PATH_SWITCH_JOB_POINT = "/taskCenter/WarehouseListSwitcherFragment";//切换工作点
    public static final String PATH_RELATION_PRODUCER = "/taskCenter/RelateProducerFragment";// 关联生产者

    public static final String PATH_UNLOAD_COUNTING = "/WarehouseCenter/UnloadingSweepingGoodsFragment";//卸货

    public static final String PATH_DOWNLOAD_IDENTIFY_CODE = "/WarehouseCenter/ChooseExportCodeFragment";//下载识货码
    public static final String PATH_PRINT_PICKING = "/WarehouseCenter/DetailPickListFragment";//打印拣货单
    public static final String PATH_PRINT_DELIVERY = "/WarehouseCenter/DetailListFragment";//打印发货单
    public static final String PATH_PRINT_OUT_HANDOVER_LIST = "/WarehouseCenter/PrintHandOrderListFragment";//打印出库交接单
    public static final String PATH_PRINT_RULE = "/WarehouseCenter/PrintRuleFragment";//打印规则
    public static final String PATH_DELETE_PRINT_TEMPLATE = "/WarehouseCenter/DeletePrintTemplateFragment";//删除打印模板
    public static final String PATH_OUTBOUND_RECHECK = "/WarehouseCenter/RecheckFragment";//出库复核
    public static final String PATH_OUT_STORAGE_HANDOVER = "/WarehouseCenter/ScanHandoverReginFragment";//出库交接
    public static final String PATH_PACKAGE = "/WarehouseCenter/WarehouseScanContainerFragment";//打包
    public static final String PATH_PICK_UP_GOODS = "/WarehouseCenter/DriverApplyFragment";//提货
    public static final String PATH_ISSUE_OFFSET = "/WarehouseCenter/MatchListFragment";//匹配列表
    public static final String PATH_SCAN_SOURCE_CONTAINER = "/WarehouseCenter/ScanSourceContainerFragment";//扫描源容器
    public static final String PATH_STOP_ORDER = "/WarehouseCenter/CutOrderChooseWareFragment";//截单
    public static final String PATH_SW_RULE = "/WarehouseCenter/WareOperaRuleFragment";//仓库作业规则
    /**
     * The task and function device-identifier entries differ: DeviceNumResultFragment versus
     * CreateDeviceNumFragment, both under /ResourceCenter/.
     */
    public static final String PATH_TASK_PRODUCE_DATA_CODE = "/ResourceCenter/DeviceNumResultFragment";//taskcenter 设备标识码
    public static final String PATH_FUNCTION_PRODUCE_DATA_CODE = "/ResourceCenter/CreateDeviceNumFragment";//taskcenter 设备标识码
    public static final String PATH_WORK_STATION = "/WarehouseCenter/StationListFragment";//taskcenter

    public static final String PATH_NOTIFICATION_LIST = "/app_module/NotificationListFragment";//通知列表
    public static final String PATH_CONVERT_TO_PC_EMPTY = "/CommonLib/ConvertToPcEmptyFragment";//请到PC端操作
    /**
     * This ends in Activity rather than Fragment while sharing the /CommonLib/ segment with the
     * preceding entry. The class makes no distinction between the two kinds of target; only the
     * name in the value shows it.
     */
    public static final String PATH_WEEX_PAGE = "/CommonLib/WeexPageActivity";//weex页面
    /**
     * This is the first relative API address in the class. It names a server method and a version
     * in its query string and carries no scheme or host, so it has to be joined to a base address
     * before use.
     */
    public static final String BATCH_RETRIEVE_AUTHORITY = "router/api?method=cardAuth.batchRetrieveAuthority&version=1.0.0";//批量收回权限

    /**
     * The value omits the trailing _TEAM that the field name carries. Anything stored or read with
     * this key uses the value, so the field name cannot be used to rebuild the key text.
     */
    public static final String KEY_AUTHORITY_RECYCLE_ITEM_BEAN_TEAM = "KEY_AUTHORITY_RECYCLE_ITEM_BEAN";//待离职人信息
    /**
     * The financial entries that follow use /FinancialCenter/. The contract-template delete route
     * right after them returns to /contract/.
     */
    public static final String PATH_PAYMENT = "/FinancialCenter/BillViewPagerFragment";//账单详情
    public static final String PATH_BIND_BANK_CARD = "/FinancialCenter/AddEnterpriseBankFragment";//绑定银行卡
    public static final String PATH_UNBIND_BANK_CARD = "/FinancialCenter/UnbindBankCardFragment";//解绑银行卡
    public static final String PATH_FINANCIAL_CENTER = "/FinancialCenter/WithdrawalEnterpriseFragment";// 财务中心
    public static final String PATH_DELETE_CONTRACT_TEMPLATE = "/contract/BuildStorageServiceDeletePagerFragment";//删除合同模板
    public static final String URL_GET_MESSAGE_INFO = "router/api?method=infoDesktop.getInfoCardDesktop&version=1.0.0";//获取消息卡片信息
    /**
     * Despite the PATH_ prefix, this holds an API address, not a screen route. The prefix does not
     * separate the two kinds, so check whether a value starts with "/" or with "router/api".
     */
    public static final String PATH_LOGOUT = "router/api?method=usercenter.user.loginOut&version=1.0.0";//退出登录
    //taskCenter
    public static final String PATH_UPDATE_ITEM_TRANSFORM = "/ResourceCenter/RuleListFragment";//货品转化
    public static final String PATH_CREATE_ITEM_TRANSFORM = "/ResourceCenter/ChooseRuleTypeFragment";//新建货品转化
    public static final String PATH_MAINTAIN_GOODS_IMAGE = "/ResourceCenter/PicTimeFragment";//维护货品图片
    public static final String PATH_GOODS_PUT_AWAY = "/WarehouseCenter/PlanLocationFragment";//入库作业 货品上架
    public static final String PATH_STORAGE_REGIST = "/WarehouseCenter/ScanRegistNumbersFragment";//入库登记扫码登记
    public static final String PATH_STORAGE_REGIST_UPDATE = "/WarehouseCenter/ScanRegistrationNumbersFragment";//入库登记修改扫码登记
    public static final String PATH_STORAGE_REGIST_TASK = "/WarehouseCenter/RegistrationFragment";//扫码登记入口
    /**
     * The unload selection here and PATH_UNLOAD_COUNTING are different screens within the same
     * /WarehouseCenter/ segment.
     */
    public static final String PATH_STORAGE_UNLOAD = "/WarehouseCenter/WareHouseOrderFragment";//卸货选择
    public static final String PATH_UNPACK_COUNTING = "/WarehouseCenter/ScanningBoxCodeFragment";//拆零点数
    //ResourceCenter
    public static final String PATH_CREATE_GOODS = "/ResourceCenter/CreateGoodsFragment";//新建货品
    public static final String PATH_UPDATE_GOODS = "/ResourceCenter/GoodsInfoListFragment";//维护货品
    public static final String PATH_CREATE_TOOLS = "/ResourceCenter/CreateToolsFragment";//创建工具
    public static final String PATH_CREATE_RES = "/ResourceCenter/CreateResFragment";//创建资源
    public static final String PATH_MODIFY_RES = "/ResourceCenter/GoodsAndResModifyDeleteViewPagerFragment";//修改、删除货品和资源
    public static final String PATH_CREATE_STORE = "/ResourceCenter/CreateStoreFragment";//创建店铺
    public static final String PATH_CREATE_WAREHOUSE = "/ResourceCenter/NewCreateOrganizationFragment";//创建仓库
    public static final String PATH_CREATE_MATERIAL_CODE = "/ResourceCenter/MaintenanceBarcodeListFragment";//维护条码
    public static final String PATH_INPUT_GENERATION_TOOL = "/ResourceCenter/ProductionToolCategoryFragment";//生产工具分类
    /**
     * These two use /warehouse/ in lower case, a different segment string from /WarehouseCenter/,
     * even though they sit under the ResourceCenter heading.
     */
    public static final String PATH_MODIFY_PROD_TOOLS = "/warehouse/ModifyProductionToolsFragment";//修改生产工具
    public static final String PATH_SCRAP_PROD_TOOLS = "/warehouse/ScrapProductionToolFragment";//报废生产工具
    public static final String PATH_SET_RULES = "/ResourceCenter/SetRulesFragment";//设置规则
    public static final String PATH_EDIT_RULES = "/ResourceCenter/EditTaskRuleFragment";//编辑任务规则
    public static final String PATH_DELIVERY_CONFIRMATION = "/WarehouseCenter/DeliveryConfirmFragment";//交付确认
    /**
     * The transfer-order routes point into /contract/ although they are grouped under the
     * ResourceCenter heading.
     */
    public static final String PATH_CREATE_TRANSFER_ORDER = "/contract/TransferFragment";//创建调拨订单
    public static final String PATH_CREATE_TRANSFER_ORDER_MODIFY = "/contract/TransferringOrderListFragment";//创建或编辑调拨订单
    public static final String PATH_UPDATE_WAREHOUSE = "/ResourceCenter/EditOrganizationFragment";//编辑仓库
    public static final String PATH_NEW_UNIT = "/ResourceCenter/NewUnitFragment";//新建单位
    public static final String PATH_MODIFY_UNIT = "/ResourceCenter/UpdateUnitViewPagerFragment";//维护单位
    public static final String PATH_NEW_UNIT_CONVERSION = "/ResourceCenter/NewUnitConversionFragment";//创建单位换算
    public static final String PATH_UPDATE_UNIT_CONVERSION = "/ResourceCenter/DefendUnitConversionFragment";//维护单位换算
    public static final String PATH_PASTE_GOODS_TAG = "/ResourceCenter/PasteTagFragment";//贴货品标
    public static final String PATH_BATCH_MANAGEMENT = "/ResourceCenter/BatchManagementGoodsListFragment";//批次管理
    /**
     * These two are API addresses with a PATH_ prefix. Both call teamService methods at version
     * 1.0.0.
     */
    public static final String PATH_CARDDESK_GROUP_STOPLOGIN_STOP = "router/api?method=teamService.pauseLogin&version=1.0.0";//团队加入人员设置保存
    public static final String PATH_CARDDESK_GROUP_STOPLOGINGETALLPEPLE = "router/api?method=teamService.getCmUserInfoByBuId&version=1.0.0";//获取团队所有人员列表
    //startPage
    public static final String URL_GOTO_INIT_STOCK_INDEX = "router/api?method=initStock.gotoInitStockIndex&version=1.0.0";//判断是否需要导入库存
    /**
     * The two function-card addresses pin version 3.1.4 while the rest use 1.0.0. The version is
     * literal text in the string, so changing it means editing each constant that carries it.
     */
    public static final String URL_GET_FUNCTION_INFO = "router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4";//获取功能卡片
    public static final String URL_GET_FUNCTION_COMMON_INFO = "router/api?method=taskDesktop.getFunctionCardDesktopByCommon&version=3.1.4";//根据返回的用户常用功能操作，加载相应的功能数据，（接口返回的是有序的）
    public static final String URL_GET_TASK_INFO = "router/api?method=taskDesktop.getTaskCardDesktop&version=1.0.0";//任务中心直接返回的就是有序的
    public static final String URL_DELETE_TASK = "router/api?method=taskDesktop.delOperationCard&version=1.0.0";//删除任务
    /**
     * The "&t=now()" suffix is plain text inside the literal: Java evaluates nothing here, so the
     * characters n, o, w and the parentheses are part of the value. Any substitution would have to
     * be made by the code that sends the request.
     */
    public static final String URL_TASK_USE_TIMES_INCREASE = "router/api?method=TsOperationService.taskUseTimesIncr&version=1.0.0&t=now()";//使用次数加1
    public static final String URL_OPERATION_FAVORITE = "router/api?method=TsOperationFavoriteService.addLovedCarUnit&version=1.0.0&t=now()";//同步最新的任务排序
    public static final String URL_UPDATE_TASK_STATUS = "router/api?method=TsOperationService.updateClickStatus&version=1.0.0";//点击更新状态
    /**
     * This also ends in the literal "&t=now()", as does the user-info group further down. Only
     * some constants carry that suffix, so its presence is per constant.
     */
    public static final String GET_DELAY_DATA = "router/api?method=TsOperationService.getDelayDataByUserId&version=1.0.0&t=now()";// 获取WIP数量 + 延迟作业临期告警数量
    public static final String GET_DOWN_INFO = "router/api?method=teamService.getDownInfo&version=1.0.0";// 获取即将晚培训考试信息
    public static final String URL_GET_MESSAGE_TAG = "router/api?method=baTagService.getTagsByType&version=1.0.0";// 获取基础信息 消息界面获取卡片列表
    //个人中心MY
    public static final String URL_MYMESSAGE = "router/api?method=userInfoService.getUserInfo&version=1.0.0&t=now()";//获取用户个人基本信息
    public static final String URL_MY_GET_NEWINFOMESSAGE = "router/api?method=userInfoService.getLastUnReadMessage&version=1.0.0";//获取首页消息（侧滑动用）
    /**
     * The write endpoints for email, avatar, password and personal data sit beside the read
     * endpoints in the same userInfoService group. They differ only by method name in the query
     * string.
     */
    public static final String URL_MY_MODIFY_EMAIL = "router/api?method=userInfoService.updateUserEmail&version=1.0.0&t=now()";//更新用户邮箱
    public static final String URL_MY_PERSON_MESSAGE = "router/api?method=userInfoService.getPersonalInfo&version=1.0.0&t=now()";//获取个人资料
    public static final String URL_UPLOAD_FACE = "router/api?method=userInfoService.updateUserFaceUrl&version=1.0.0";//更新头像
    public static final String URL_MY_PASSWORD_UPDATE = "router/api?method=userInfoService.updateUserPwd&version=1.0.0";//修改密码
    public static final String URL_UPDATE_MESSAGE = "router/api?method=userInfoService.updatePersonalDatum&version=1.0.0";//个人资料修改
    public static final String URL_GET_GROUP_INFO = "router/api?method=teamService.getTeamInfo&version=1.0.0";//获取团队信息
    public static final String GET_BUSINESS_UNITS_BY_AUTHOR = "router/api?method=business.getBusinessUnitsByAuthorizedId&version=1.0.0";//获取业务单元ID
    public static final String GET_PERSONAL_DATUM = "router/api?method=userInfoService.getPersonalDatum&version=1.0.0";//获取个人资料
    public static final String GET_MANAGER_USER_INFO = "router/api?method=usercenter.manager.getManagerUserInfo&version=1.0.0";//查询管理者信息
    /**
     * This shares the cardAuth method prefix with BATCH_RETRIEVE_AUTHORITY and the next constant.
     * The three differ only in the method name after the dot.
     */
    public static final String GET_AUTHORIZED_OUT_ITENS_TEAM = "router/api?method=cardAuth.getAuthorizedOutItems&version=1.0.0";//获取员工已下发的权限
    public static final String GET_RELATIONAUITEM_INFO = "router/api?method=cardAuth.getsRelationAuItemInfo&version=1.0.0";//获取关联权限项信息
}
