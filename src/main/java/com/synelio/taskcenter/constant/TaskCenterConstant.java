/*
 * Holds only compile-time String literals, in three shapes: page paths like
 * /taskCenter/<Name>Fragment, relative request strings of the form
 * router/api?method=<service>.<method>&version=1.0.0, and bare keys such as type. As constants
 * they are copied into the classes that use them, so a changed value only takes effect once those
 * classes are rebuilt. Many names share one value, for example URL_GET_WAREHOUSE_INFO and
 * GET_JOB_POINT_STOCK_INFO_METHOD, so editing one name leaves the others on the old string.
 */
package com.synelio.taskcenter.constant;

/**
 * 常量类
 */
public class TaskCenterConstant {
    /**
     * The two area-record paths differ only in their In and Out segment, and each names one
     * fragment under /taskCenter/.
     */
    public static final String AREARECORDWAREHOUSEINFRAGMENT = "/taskCenter/AreaRecordWarehouseInFragment";

    public static final String AREARECORDWAREHOUSEOUTFRAGMENT = "/taskCenter/AreaRecordWarehouseOutFragment";

    //电子秤
    public static final String BluetoothFragment = "/taskCenter/BluetoothFragment";
    /**
     * Unlike the page paths this has no leading slash and ends with one, so it reads as a relative
     * prefix rather than a whole path.
     */
    public static final String BLUETOOTH_H5 = "bluetooth/";//蓝牙连接

    /**
     * The three device paths share the /taskCenter/<Name>Fragment shape of the other page
     * constants.
     */
    public static final String BLUETOOTH_CONNECT = "/taskCenter/BluetoothConnectFragment";
    public static final String BLUETOOTH_CONNECTED = "/taskCenter/BluetoothConnectedFragment";
    public static final String DEVICE_CONN_SACN = "/taskCenter/DeviceConnectScanFragment";

    /**
     * These three are bare keys, not paths or requests; writer and reader must use the same
     * constant, so a changed text only works when both sides pick it up.
     */
    public static final String WAREHOUSE_REGION_CODE_DETAILS = "region_code_details";//仓库——库区详情
    public static final String WAREHOUSE_CARRIER_CODE_DETAILS = "carrier_code_details";//库区-载具详情
    public static final String CONSTANT_BUSINESSID = "task_businessid";//货物申报业务主键

    /**
     * Three more page paths; PATH_SWITCH_JOB_POINT and PATH_CHECK_JOB_POINT point at the
     * WarehouseListSwitcher and WarehouseListMessage fragments.
     */
    public static final String PATH_RELATE_PRODUCER = "/taskCenter/RelateProducerFragment";
    public static final String PATH_SWITCH_JOB_POINT = "/taskCenter/WarehouseListSwitcherFragment";
    public static final String PATH_CHECK_JOB_POINT = "/taskCenter/WarehouseListMessageFragment";


    // H5
    public static final String URL_GET_WAREHOUSE_INFO = "router/api?method=createJobPointNew.getStockInfo&version=1.0.0";
    /**
     * Like URL_GET_WAREHOUSE_INFO above, every request string in this class is
     * router/api?method=...&version=1.0.0, a relative path that names the remote method in the
     * query and fixes the version at 1.0.0.
     */
    public static final String URL_GET_DEVICE_INFO = "router/api?method=deviceService.getDeviceInfo&version=1.0.0";
    public static final String URL_BIND_STATUS = "router/api?method=jbJobPointProducerService.checkBindIngJobPoint&version=1.0.0";
    public static final String URL_UNBIND_PRODUCER = "router/api?method=jbJobPointProducerService.relieveProducer&version=1.0.0";
    public static final String URL_BIND_PRODUCER = "router/api?method=jbJobPointProducerService.bindingProducer&version=1.0.0";
    public static final String URL_ENABLE_JOB_POINT = "router/api?method=createJobPointNew.enableJobPoint&version=1.0.0";
    /**
     * Same getJbUnitDetail request as GET_SINGLE_JOB_POINT_DETAIL_METHOD further down.
     */
    public static final String URL_GET_UNIT_DETAILS = "router/api?method=createJobPointNew.getJbUnitDetail&version=1.0.0";
    /**
     * Same getJobPointInfo request as GET_JOB_POINT_ALL_INFO_METHOD further down.
     */
    public static final String URL_GET_JOB_POINT_INFO = "router/api?method=createJobPointNew.getJobPointInfo&version=1.0.0";
    /**
     * Same request as GET_ALL_JOB_POINT_LIST_METHOD, but a different service and method from
     * GET_JOB_POINT_BY_PARENT, which calls getJbJobPointsByParentId.
     */
    public static final String URL_GET_JOB_POINT_BY_PARENT_INFO = "router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0";
    /**
     * The only constant here that calls tsPackageService.
     */
    public static final String UEL_SAVE_ITEM_WEIGHT_INFO = "router/api?method=tsPackageService.saveItemWeightInfo&version=1.0.0";


    //错估用
    public static final String GET_POINT_BIND_PRODUCT_DETAIL = "router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionDetail&version=1.0.0";
    /**
     * Only this one in its group calls the jobPoint service; all its neighbours call
     * jbJobPointProductionRelation.
     */
    public static final String GET_POINT_BIND_PRODUCTION_TASK = "router/api?method=jobPoint.getJbPointBindingProductionSummaryByTask&version=1.0.0";
    public static final String GET_JOB_TASK_OPERATION = "router/api?method=jbJobPointProductionRelation.getJbJobTaskByOperation&version=1.0.0";
    public static final String GET_POINT_BIND_PRODUCTION = "router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionSummary&version=1.0.0";
    public static final String SAVE_POINT_BIND_PRODUCT = "router/api?method=jbJobPointProductionRelation.saveJobPointBindingProduct&version=1.0.0";
    public static final String CHECK_USER_OPERATION = "router/api?method=jbJobPointProductionRelation.checkUserOperation&version=1.0.0";
    public static final String SAVE_POINT_CATEGORY = "router/api?method=jbJobPointProductionRelation.saveJobPointCategory&version=1.0.0";
    public static final String CHECK_SET_DEVICE_ATTRIBUTE = "router/api?method=jbJobPointProductionRelation.checkSetDeviceAttribute&version=1.0.0";
    public static final String GET_DEVICE_CIRCULATION = "router/api?method=jbJobPointProductionRelation.getDeviceCirculation&version=1.0.0";
    public static final String GET_PARENT_JOBPOINT = "router/api?method=jbJobPointProductionRelation.getParentJobPoint&version=1.0.0";
    /**
     * CHECK_CAN_COMPLETE_TASK and COMPLETE_TASK name two separate remote methods,
     * checkCanCompleteTask and completeTask.
     */
    public static final String CHECK_CAN_COMPLETE_TASK = "router/api?method=jbJobPointProductionRelation.checkCanCompleteTask&version=1.0.0";
    public static final String COMPLETE_TASK="router/api?method=jbJobPointProductionRelation.completeTask&version=1.0.0";
    /**
     * Change and relieve each come as a pair whose method names differ only by an All suffix, and
     * the constant names mark the same split, with RELIEVE_PART_POINT_RELATION holding the relieve
     * method without the suffix.
     */
    public static final String CHANGE_POINT_RELATION_PART = "router/api?method=jbJobPointProductionRelation.changeJbPointRelation&version=1.0.0";
    public static final String CHANGE_POINT_RELATION_ALL = "router/api?method=jbJobPointProductionRelation.changeJbPointRelationAll&version=1.0.0";
    public static final String RELEEVE_POINT_RELATION_ALL = "router/api?method=jbJobPointProductionRelation.relieveJbPointRelationAll&version=1.0.0";
    public static final String RELIEVE_PART_POINT_RELATION = "router/api?method=jbJobPointProductionRelation.relieveJbPointRelation&version=1.0.0";
    public static final String GET_JOB_POINT_BY_PARENT="router/api?method=jbJobPointProductionRelation.getJbJobPointsByParentId&version=1.0.0";
    /**
     * A bare key placed among the request strings; its whole text is the single word type.
     */
    public static final String WAREHOUSE_TYPE_KEY="type";

    //移动端h5
    public static final String SAVEITEMINSTORAGE = "router/api?method=swStorageRecordService.saveItemInStorage&version=1.0.0";//商品入库
    public static final String GET_TOOLS_BY_UKID_AND_POINT = "router/api?method=imAbstractObject.queryToolsByOwnerUkidAndServicePoint&version=1.0.0";//获取载具
    public static final String OUTSTORAGE = "router/api?method=swStorageRecordService.outStorage&version=1.0.0";//商品出库
    public static final String GET_STORAGE_BILL_LIST = "router/api?method=swStorageRegistService.filterSwStorageRegistList&version=1.0.0";//出入库状态列表
    public static final String SAVE_STORAGE_REGIST = "router/api?method=swStorageRegistService.saveTsStorageRegist&version=1.0.0";//拍照绑定submit
    /**
     * Its method has three dot-separated parts, usercenter.user.getInviteInfos, where the other
     * requests use two.
     */
    public static final String GETINVITEINFO = "router/api?method=usercenter.user.getInviteInfos&version=1.0.0";//获取邀请信息
    public static final String DELETE_JOB_POINT_METHOD = "router/api?method=createJobPointNew.deleteJobPoint&version=1.0.0";//删除作业单元
    public static final String BUSINESS_UNITS_BY_INVITER = "router/api?method=businessUnits.getBusinessUnitInfoByInvite&version=1.0.0";//通过邀请码获取邀请人
    /**
     * BUSINESS_UNITS_BY_INVITER and BUSINESS_UNITS_BY_USER call two methods of the one
     * businessUnits service.
     */
    public static final String BUSINESS_UNITS_BY_USER = "router/api?method=businessUnits.getBusinessUnitsByUserId&version=1.0.0";//获取用户自己的业务单元
    public static final String BI_GETDATA = "router/api?method=bi.getData&version=1.0.0";//获取商户排行等数据
    public static final String MATCH_CARDUNIT_WITHAUTH="router/api?method=cfDataRelationService.matchCardUnitWithAuth&version=1.0.0";//登录获取业务单元有无权限
    public static final String CHECK_CAR_NUM="router/api?method=swStorageRegistService.checkCarNumber&version=1.0.0";//校验车牌号


    /**
     * Same getJobPointListByParent request as URL_GET_JOB_POINT_BY_PARENT_INFO above.
     */
    public static final String GET_ALL_JOB_POINT_LIST_METHOD = "router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0";//仓库列表获取
    public static final String SAVE_JOB_POINT_QUESTION = "router/api?method=createJobPointNew.saveJobPointQuestion&version=1.0.0";//一级问题保存的方法
    public static final String SAVE_JOB_POINT_TYPE = "router/api?method=createJobPointNew.saveJobPointType&version=1.0.0";//保存的作业点的类型
    public static final String SAVE_JOB_POINT_DATA_FIRST_STEP = "router/api?method=createJobPointNew.saveJobPointName&version=1.0.0";//第一步求和第二步保存的时候用
    public static final String SAVE_MINIMUM_JOB_POINT_METHOD = "router/api?method=createJobPointNew.saveJbUnit&version=1.0.0";//保存创建作业点，如果作业点类型不是到最后一层就不是最后一步
    public static final String SAVE_FOURTH_STEP_JOB_POINT_METHOD = "router/api?method=createJobPointNew.jobPointEnd&version=1.0.0";//最后一部的方法
    public static final String GET_JOB_POINT_TYPE = "router/api?method=createJobPointNew.getJobPointType&version=1.0.0";//获取全部的作业点类型
    public static final String SAVE_MODIFI_JOB_POINT_METHOD = "router/api?method=createJobPointNew.modifyJobPointInfo&version=1.0.0";//保存修改作业点的方法
    /**
     * Holds the same getJobPointType request as GET_JOB_POINT_TYPE, so both names reach one
     * method.
     */
    public static final String QUERY_JOB_POINT_FUNCTION_LIST_METHOD = "router/api?method=createJobPointNew.getJobPointType&version=1.0.0";//获取作业点的下一级编码、名称和作业单元的业务功能
    public static final String GET_SINGLE_JOB_POINT_DETAIL_METHOD = "router/api?method=createJobPointNew.getJbUnitDetail&version=1.0.0";//获取单个作业点的详细信息
    public static final String GET_JOB_POINT_ALL_INFO_METHOD = "router/api?method=createJobPointNew.getJobPointInfo&version=1.0.0";//获取全部的作业单元
    /**
     * GET_SERVER_LIST_INFO_METHOD, GET_OWNERID_BY_BUID and GETOWNERIDBYWASUPPLIERBUID all hold
     * this one getOwnerIdByWaSupplierBuId request string.
     */
    public static final String GET_SERVER_LIST_INFO_METHOD = "router/api?method=ddTrade.getOwnerIdByWaSupplierBuId&version=1.0.0";//获取供应商列表
    /**
     * Same value as SELECT_BYMAP_UKID, and the next constant matches SELECT_BYWAREHOUSE_UKID; the
     * GsMapArea and GsMap service names start with a capital letter as written.
     */
    public static final String GET_JOB_POINT_AREA_INFO = "router/api?method=GsMapArea.selectByMapUkid&version=1.0.0";//获取库区的信息
    public static final String GET_JOB_POINT_FLOORS_INFO = "router/api?method=GsMap.selectByWarehouseUkid&version=1.0.0";//获取楼层的方法
    /**
     * Same getStockInfo request as URL_GET_WAREHOUSE_INFO.
     */
    public static final String GET_JOB_POINT_STOCK_INFO_METHOD = "router/api?method=createJobPointNew.getStockInfo&version=1.0.0";//仓库的仓储信息的获取
    public static final String GET_OWNERID_BY_BUID = "router/api?method=ddTrade.getOwnerIdByWaSupplierBuId&version=1.0.0";//查询货主信息列表的方法
    /**
     * GET_UNIT holds the same usercenter.getDefinedCode request as GET_DEFINED_CODE, not the
     * cmUnitService.getUnits request of GET_GOODS_UNIT.
     */
    public static final String GET_UNIT = "router/api?method=usercenter.getDefinedCode&version=1.0.0";
    public static final String GET_DEFINED_CODE="router/api?method=usercenter.getDefinedCode&version=1.0.0";
    public static final String CREATE_DATA_CODE="router/api?method=CreateDataCodeService.createDataCode&version=1.0.0";
    /**
     * The two warehouse-info requests reach different services, ImAbstractObject and
     * CreateDataCode, while GET_TOOLS_BY_UKID_AND_POINT writes imAbstractObject in lower case;
     * each casing is kept exactly as written.
     */
    public static final String GET_WEARHOUSE_INFO="router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0";
    public static final String GET_WEARHOUSE_INFO_TASK="router/api?method=CreateDataCode.getWarehouseName&version=1.0.0";
    public static final String DATA_CODE="router/api?method=ImportDataCode.paginationDataCode&version=1.0.0";//导入载具
    public static final String GOTO_IMPORT_DATA= "router/api?method=CreateDataCode.gotoImportDataCodeIndex&version=1.0.0";
    public static final String WAREHOUSE_GEGION_DELETE = "router/api?method=storageRelation.delCode&version=1.0.0";//区域位证删除
    //点击拍照绑定获取仓库号
    public static final String CHOOSE_JOB_POINT = "/taskCenter/ChooseJobPointFragment";
    public static final String WAREHOUSE_REGIST_FORM_DETAILS = "router/api?method=storageRelation.getStorageRegistDetail&version=1.0.0";//货物申报详情
    public static final String SELECT_BYMAP_UKID= "router/api?method=GsMapArea.selectByMapUkid&version=1.0.0";//获取库区信息
    public static final String SELECT_BYWAREHOUSE_UKID= "router/api?method=GsMap.selectByWarehouseUkid&version=1.0.0";//获取楼层信息
    /**
     * Same getStorageRegistDetail request as WAREHOUSE_REGIST_FORM_DETAILS.
     */
    public static final String GET_STORAGE_REGISTdETAIL = "router/api?method=storageRelation.getStorageRegistDetail&version=1.0.0";//获取货物申报详情
    public static final String STORAGERELATION_SCAN_CODE= "router/api?method=storageRelation.scanCode&version=1.0.0";//获取信息，用于3之前的扫码
    public static final String CHOOSE_OWNER= "router/api?method=jbJobPointService.getServiceObjectByJobPointUkid&version=1.0.0";//货主获取
    public static final String CHOOSE_CARRIAGE= "router/api?method=cmExpressBrandService.queryCmExpressBrands&version=1.0.0";//车厢名称拿取
    /**
     * A key string, not a request, like WAREHOUSE_REGIST_FORM_DETAILS_KEY below; their texts
     * differ, so each addresses its own entry.
     */
    public static final String WAREHOUSE_REGIST_DETAILS_UKID = "warehouse_regist_details_storaget_ukid";//储位登记单详情实体类
    public static final String UPDATE_OR_FINISH= "router/api?method=storageRelation.updateOrFinish&version=1.0.0";//下一步时点击保存执行
    public static final String WAREHOUSE_REGION_CARRIER_DETAILS_URL = "router/api?method=storageRelation.queryRelationList&version=1.0.0";//区域载具详情接口
    public static final String WAREHOUSE_REGIST_FORM_DETAILS_KEY = "warehouse_regist_form_details_KEY";//货物申报单头key
    /**
     * Same matchCardUnitWithAuth request as MATCH_CARDUNIT_WITHAUTH.
     */
    public static final String SCAN_CONNECT_CODE = "router/api?method=cfDataRelationService.matchCardUnitWithAuth&version=1.0.0";
    /**
     * Each name ending in 1 maps to its own path whose fragment name also ends in 1, so each pair
     * is two separate pages, not aliases.
     */
    public static final String CreatePositionCodeFragment = "/taskCenter/CreatePositionCodeFragment";
    public static final String CreatePositionCodeFragment1 = "/taskCenter/CreatePositionCodeFragment1";
    public static final String CreateWarehouseCodeFragment = "/taskCenter/CreateWarehouseCodeFragment";
    public static final String CreateWarehouseCodeFragment1 = "/taskCenter/CreateWarehouseCodeFragment1";
    public static final String ImportCodeSuccessFragment = "/taskCenter/ImportCodeSuccessFragment";
    public static final String ImportCodeSuccessFragment1 = "/taskCenter/ImportCodeSuccessFragment1";
    //仓库登记1
    public static final String whouseRegStep = "/taskCenter/WhouseRegFirstFragment";
    public static final String QUERY_ITEMTOITEM_BYOWNERS = "router/api?method=itemTransform.queryItemToItemByOwners&version=1.0.0";//提货理货
    /**
     * Page paths such as this one are mixed in among the request strings rather than grouped, so a
     * value's shape, not its position, tells which kind it is.
     */
    public static final String storageBill = "/taskCenter/StorageBillFragment";
    public static final String SelectInviterFragment = "/taskCenter/SelectInviterFragment";
    public static final String GETRELATIONUKIDBYCODEANDTYPEANDISSUEPARTY = "router/api?method=CmIdentifyRelation.getRelationUkidByCodeAndTypeAndIssueParty&version=1.0.0";//登录
    public static final String GETITEMDETAIL = "router/api?method=swStorageRecordService.getItemDetail&version=1.0.0";
    public static final String GETOWNERIDBYWASUPPLIERBUID = "router/api?method=ddTrade.getOwnerIdByWaSupplierBuId&version=1.0.0";
    public static final String GET_GOODS_UNIT="router/api?method=cmUnitService.getUnits&version=1.0.0";
    /**
     * The last five constants are all page paths under /taskCenter/.
     */
    public static final String InviteRankingFragment = "/taskCenter/InviteRankingFragment";
    public static final String InviteCountFragment = "/taskCenter/InviteCountFragment";
    public static final String InviteSuccessFragment = "/taskCenter/InviteSuccessFragment";
    public static final String EnterWorkCodeFragment = "/taskCenter/EnterWorkCodeFragment";
    public static final String OwnBusinessUnitFragment = "/taskCenter/OwnBusinessUnitFragment";

}
