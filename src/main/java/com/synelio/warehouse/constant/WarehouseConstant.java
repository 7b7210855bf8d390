/*
 * Holds compile-time constants for the warehouse screens: three integer jump-type codes, screen
 * route strings that begin with a slash, and relative request strings of the form
 * router/api?method=service.operation&version=1.0.0 that pick a remote operation by name. No
 * methods or instance state exist, so there is no call order; code reads the fields directly.
 * Every field is a public static final primitive or String set from a literal, so the Java
 * compiler copies the value into each class that reads it, and an edit reaches that class only
 * after it is recompiled. Several fields under different names hold identical strings.
 */
package com.synelio.warehouse.constant;

/**
 * Only static fields live here, so every reader shares the same immutable values and nothing needs
 * an instance.
 */
public class WarehouseConstant {

    /**
     * The three jump-type codes are the distinct ints 1, 2 and 3, so a comparison or switch on a
     * received value can tell them apart; giving two of them one value would merge their branches.
     */
    public static final int WAREHOUSE_PACKAGE_JUMP_CONTAINER_TYPE = 1;
    public static final int WAREHOUSE_PACKAGE_JUMP_GOODS_TYPE = 2;
    public static final int WAREHOUSE_PACKAGE_JUMP_GOODS_DETAIL_TYPE = 3;

    /**
     * Route strings such as this one are a group segment plus a screen name, with no query string,
     * and are a separate kind of value from the router/api request strings below.
     */
    public static final String WAREHOUSE_PACKAGE_PATH = "/WarehouseCenter/WarehouseScanContainerFragment";

    /**
     * Route constants are plain Strings, so any lookup keyed on them is exact and case-sensitive;
     * a changed letter yields a different key.
     */
    public static final String PATH_WORK_STATION = "/WarehouseCenter/StationListFragment";
    public static final String PATH_PLAN_LOCATION = "/WarehouseCenter/PlanLocationFragment";
    public static final String PATH_SCAN_JOB_POINT = "/WarehouseCenter/ScanJobPointFragment";
    /**
     * The screen named in the value differs from the field name, so trace by the value when
     * working out which screen opens.
     */
    public static final String PATH_TALLY = "/WarehouseCenter/SweepStartingCombinationFragment";
    /**
     * As with PATH_TALLY, the value names a selecting-operation screen rather than anything called
     * a tally task; go by the value.
     */
    public static final String PATH_TALLY_TASK = "/WarehouseCenter/SelectingOperationFragment";
    public static final String PATH_PICK_CHOOSE_TOOL = "/WarehouseCenter/ChooseToolsFragment";
    public static final String PATH_COMMON_CHECK = "/WarehouseCenter/CommonCheckFragment";
    public static final String PATH_UNLOAD_COUNTING = "/warehouse/UnloadingScavengingListFragment";
    public static final String PATH_SCAN_SOURCE_CONTAINER = "/WarehouseCenter/ScanSourceContainerFragment";
    /**
     * The value names an outgoing order-number scan screen; the field name and the value do not
     * match word for word.
     */
    public static final String PATH_ACTIVE_OUTBOUND_HANDOVER = "/WarehouseCenter/OutgoingScanOrderNumberFragment";
    public static final String PATH_INPUT_GOODS = "/WarehouseCenter/InputGoodsFragment";
    /**
     * Holds exactly the same string as WAREHOUSE_SCAN_WAY_NUM, so both names resolve to one
     * screen; editing only one of them splits them apart.
     */
    public static final String PATH_STORAGE_HANDOVER = "/WarehouseCenter/ScanWaybillNumFragment";

    //打印明细列表界面
    public static final String WAREHOUSE_PRINT_HANDORDER="/WarehouseCenter/PrintHandOrderListFragment";

    /**
     * Request strings carry no scheme or host and put the operation in the method parameter; for
     * example auth.checkAuthority splits at the dot into service auth and operation
     * checkAuthority, followed by version=1.0.0 as a second parameter.
     */
    public static final String LOAD_PERMISSION = "router/api?method=auth.checkAuthority&version=1.0.0";

    /**
     * Names the scanOutSid operation of the unout service, while URL_SCANOUTSID_SERVICE names
     * scanOutSid of the storage service; the same operation name under different services makes
     * the two strings different requests.
     */
    public static final String SCAN_ORDER_NUMBER = "router/api?method=unout.scanOutSid&version=1.0.0";
    /**
     * REQUEST_PRINT and the next field both address the handover service and differ only in
     * operation, printHandOver versus listHandoverList.
     */
    public static final String REQUEST_PRINT = "router/api?method=handover.printHandOver&version=1.0.0";
    public static final String PRINT_HANDORDER_LIST = "router/api?method=handover.listHandoverList&version=1.0.0";

    public static final String HOUSE_LIST = "";
    public static final String COMPANY_LIST = "";

    //仓管互调 接口
    public static final String URL_SCAN_JOB_POINT = "router/api?method=StartToWork.matchJobPoint&version=1.0.0";//扫描执行点编号
    /**
     * Shares the StartToWork service with the fields on either side; the three differ only in the
     * operation after the dot.
     */
    public static final String URL_SCAN_STATION = "router/api?method=StartToWork.scanWorkStationCode&version=1.0.0"; //扫描工作站编号
    /**
     * Equal character for character to HANDOVER_SCAN_CODE, so both names send the same
     * scanEveryCode request.
     */
    public static final String URL_SCAN_OBJECT = "router/api?method=StartToWork.scanEveryCode&version=1.0.0";

    //仓管端 工作站页面接口
    public static final String URL_GET_STATION_LIST = "router/api?method=workStation.getWorkStationList&version=1.0.0";
    /**
     * Search and the list request above both address the workStation service but name separate
     * operations, so one cannot stand in for the other.
     */
    public static final String URL_SEARCH_STATION_LIST="router/api?method=workStation.searchWorkStation&version=1.0.0";
    public static final String URL_UPDATE_STATION="router/api?method=workStation.insertOrUpdate&version=1.0.0";
    public static final String URL_DELETE_STATION="router/api?method=workStation.deleteWorkStation&version=1.0.0";
    public static final String URL_GET_DEVICE_LIST="router/api?method=workStation.getDeviceList&version=1.0.0";
    /**
     * Sits among the workStation fields yet addresses putawayService, the same service as the
     * putaway group further down.
     */
    public static final String URL_SCAN_STORAGE_CODE="router/api?method=putawayService.scanStorageCode&version=1.0.0";
    public static final String URL_CHECK_CODE="router/api?method=workStation.isExistCode&version=1.0.0";
    public static final String URL_CHECK_NAME="router/api?method=workStation.isExistName&version=1.0.0";
    /**
     * Addresses the imNetworkItem service, not workStation like its neighbours.
     */
    public static final String URL_GET_DEVICE_INFO="router/api?method=imNetworkItem.getMacByIdentifyCode&version=1.0.0";
    public static final String URL_CHANGE_DEVICE="router/api?method=workStation.changeDeviceRelation&version=1.0.0";
    /**
     * Despite the BIND wording this names createAndCompleteTask, while URL_BIND_DEVICE names
     * createDeviceRelation and URL_UNBIND_DEVICE names deleteDeviceRelation.
     */
    public static final String URL_COMPLETE_BIND_DEVICE="router/api?method=workStation.createAndCompleteTask&version=1.0.0";
    public static final String URL_BIND_DEVICE="router/api?method=workStation.createDeviceRelation&version=1.0.0";
    public static final String URL_UNBIND_DEVICE="router/api?method=workStation.deleteDeviceRelation&version=1.0.0";


    //物品类别下的一些请求
    public static final String URL_SELECT_TOP_TOOL_CATEGORY = "router/api?method=imAbstractObject.selectAbstractObjectNameQty&version=1.0.0";
    public static final String URL_TOOS_BEASK = "router/api?method=category.selectTopToolCategory&version=1.0.0";//获取顶级分类
    public static final String URL_SELECT_FORDEIT = "router/api?method=imAbstractObject.selectItemDetailForEdit&version=1.0.0";//获取将要编辑的工具
    public static final String URL_DELETE_INFORMATION_CATEGORY = "router/api?method=item.deleteItemAndRelation&version=1.0.0";//删除选中的物品工具
    /**
     * Addresses the productionReality service, unlike the imAbstractObject and item fields around
     * it.
     */
    public static final String URL_SCRAP_PROD_TOOLS_SERVICE = "router/api?method=productionReality.scrapProdTools&version=1.0.0";//滚动  删除选中的物品工具接口
    /**
     * Names choiceGoods of unLoadCountingService; COUNTING_SERVICE and URL_COUNT_SERVICE further
     * down look alike by name but hold different operations.
     */
    public static final String URL_COUNTING_SERVICE = "router/api?method=unLoadCountingService.choiceGoods&version=1.0.0";//物品卸货清点 选择商品
    public static final String URL_LIST_ALL_OUT_SERVICE = "router/api?method=unout.listAllOutStorage&version=1.0.0";//确认 出站 交接单的信息
    public static final String URL_CONFIRM_OVER_SERVICE = "router/api?method=unout.unilateralConfirmHandover&version=1.0.0";//确认 出站 交接单 完成交接
    /**
     * Names scanOutSid of the storage service; SCAN_ORDER_NUMBER holds the same operation under
     * the unout service.
     */
    public static final String URL_SCANOUTSID_SERVICE = "router/api?method=storage.scanOutSid&version=1.0.0";
    public static final String URL_QUALITY_SERVICE = "router/api?method=unLoadCountingService.getQualityList&version=1.0.0";//通过品项、质量等级、条码号获取批次
    public static final String URL_UNLOADROTER_SERVICE = "router/api?method=unLoadCountingService.checkProductionDate&version=1.0.0";//验证生产日期和保质期关系
    public static final String URL_CREATE_TORANSFORM_SERVICE = "router/api?method=unLoadCountingService.createTransform&version=1.0.0";//新建转换变更
    /**
     * The fields from here through GET_CHECK_EMPTY all address designateStockCountService and
     * differ only in operation name.
     */
    public static final String URL_TASK_INVENTORY_SERVICE = "router/api?method=designateStockCountService.getCheckOperation&version=1.0.0";//盘点任务 列表
    public static final String URL_DESIG_STOCK_SERVICE = "router/api?method=designateStockCountService.checkGoods&version=1.0.0";//指定库存盘点 列表
    public static final String URL_GROUPCODE_SERVICE = "router/api?method=designateStockCountService.scanGroup&version=1.0.0";//指定库存盘点物品清单  获取批次
    public static final String URL_COUNTSRVICE_SERVICE = "router/api?method=designateStockCountService.saveNumber&version=1.0.0";//指定库存盘点物品清单  保存
    public static final String URL_SHOWITEMINFO_SERVICE = "router/api?method=designateStockCountService.showItemInfo&version=1.0.0"; //指定库存盘点物品清单  扫描物品 获取商品
    public static final String URL_CREATEGROUP_SERVICE = "router/api?method=designateStockCountService.createGroup&version=1.0.0";//指定库存盘点领域层 创建新批
    /**
     * Names emptyGroup, while GET_CHECK_EMPTY names checkEmptyGroup; the two are different
     * requests.
     */
    public static final String URL_COUNT_NULL = "router/api?method=designateStockCountService.emptyGroup&version=1.0.0";//执行任务中  组批砝码盘点
    public static final String URL_COUNT_SERVICE = "router/api?method=designateStockCountService.getBatchByItemUkid&version=1.0.0";//根据skuId
    /**
     * Names scanGoods under designateStockCountService; GET_SCANNING_COMMODITY names scanGoods
     * under unLoadCountingService, so the shared operation name does not make them equal.
     */
    public static final String COUNTING_COUNT_SERVICE = "router/api?method=designateStockCountService.scanGoods&version=1.0.0";
    public static final String GET_CHECK_EMPTY = "router/api?method=designateStockCountService.checkEmptyGroup&version=1.0.0";

    //仓管员仓库搬动
    public static final String URL_GET_STORAGE_CODE="router/api?method=putawayService.getStorageCode&version=1.0.0";  //获取物品

    //异常上报 提交数据
    public static final String URL_REPORT_ABNORMAL = "router/api?method=reCheckService.rePortAbnormalGoods&version=1.0.0";
    //完成复检
    public static final String URL_FINISH_ABNORMAL = "router/api?method=reCheckService.completeRePort&version=1.0.0";
    //放弃异常
    public static final String URL_ABORT_ABNORMAL= "router/api?method=reCheckService.giveUpRePort&version=1.0.0";
    //执行任务接口  商品code条码扫描
    public static final String URL_SCAN_ABNORMAL_GOODS= "router/api?method=reCheckService.scanAbnormalGoodsCode&version=1.0.0";
    //执行任务接口 异常目标待播笼扫描
    public static final String URL_SCAN_ERROR_CONTAINER= "router/api?method=reCheckService.scanErrorContainerCode&version=1.0.0";
    //异常数量
    public static final String URL_GET_ERROR_TOTAL_QTY= "router/api?method=reCheckService.getErrorTotalQty&version=1.0.0";

    //仓管端查询存储区库存
    public static final String URL_GET_AREALIST= "router/api?method=putawayService.getAreaList&version=1.0.0";//获取存储区
    /**
     * The putawayService fields from here through URL_COMPLETE_RECORD share one service and differ
     * only in operation.
     */
    public static final String URL_RECORD_CONTAINER="router/api?method=putawayService.recordContainer&version=1.0.0"; //扫描笼子
    public static final String URL_REMOVE_CONTAINER="router/api?method=putawayService.removeContainer&version=1.0.0";//去除笼子
    public static final String URL_GET_CONTAINER_CODE="router/api?method=putawayService.getContainerCode&version=1.0.0"; //保存笼子
    /**
     * Three distinct submit operations exist in this group, submitContainerGoods, submitNoGoods
     * and submitGoods, each its own request string.
     */
    public static final String URL_SUBMIT_CONTAINER_GOODS="router/api?method=putawayService.submitContainerGoods&version=1.0.0"; //存储器 提交物品
    public static final String URL_SUBMIT_NOGOODS="router/api?method=putawayService.submitNoGoods&version=1.0.0"; //请求无 商品的扫描
    public static final String URL_GET_GOODSDATA="router/api?method=putawayService.getGoodsData&version=1.0.0"; //获取商品
    public static final String URL_SUBMIT_GOODS="router/api?method=putawayService.submitGoods&version=1.0.0"; //商品提交请求
    /**
     * getPutawayModel and getPutawayPosition on the next line are separate operations of the same
     * service.
     */
    public static final String URL_GET_PUTAWAY_MODEL="router/api?method=putawayService.getPutawayModel&version=1.0.0";//获取上架单模式
    public static final String URL_GET_PUTAWAY_POSITION="router/api?method=putawayService.getPutawayPosition&version=1.0.0";//校验上架单模式
    public static final String URL_COMPLETE_RECORD="router/api?method=putawayService.completeRecord&version=1.0.0";//完成

    //存储器组件用的子模块
    public static final String WAREHOUSE_UNLOADING_ORDER = "/WarehouseCenter/WareHouseOrderFragment";//扫描卸货 箱码 页面

    /**
     * A screen route; it shares the WarehouseCenter group segment with the other routes around it.
     */
    public static final String WAREHOUSE_UNPACK_COUNTING ="/WarehouseCenter/ScanningBoxCodeFragment";//拆箱 确认箱码 页面

    public static final String WAREHOUSE_SCAVENGING_ORDER = "/WarehouseCenter/UnloadingSweepingGoodsFragment";//卸货清点和分播扫描界面

    /**
     * A screen route, not a request string, though it sits beside request strings.
     */
    public static final String WAREHOUSE_BLUE_CONNECT="/WarehouseCenter/WareHouseBlueFragment";//蓝牙配置项页面


    /**
     * Unlike most request strings here, this one appends two more fixed parameters, t and w_appid,
     * after version; each string that carries them holds its own copy of the pair, so a change in
     * one is not seen by the others.
     */
    public static final String COMMIT_DATA = "router/api?method=points.commitData&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    /**
     * Names the same operation as WAREHOUSE_LOAD_CODE_HOUSES, but only this one carries the extra
     * t and w_appid pair, so the two strings are not equal.
     */
    public static final String GET_WAREHOUSE_LIST = "router/api?method=imAbstractObject.getOrganizeList&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    /**
     * Names performTask of the points service without the extra pair that its points neighbours
     * carry; WAREHOUSE_HANDOVER_CONFIRM names performTask of the handover service instead.
     */
    public static final String PERFORM_TASK = "router/api?method=points.performTask&version=1.0.0";

    /**
     * SCAN_GOODS_CODE, SCAN_CONTAINER_CODE and SCAN_BOX_CODE all address the points service and
     * carry the extra fixed pair.
     */
    public static final String  SCAN_GOODS_CODE= "router/api?method=points.scanGoodsCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    public static final String  SCAN_CONTAINER_CODE= "router/api?method=points.scanContainerCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    public static final String  SCAN_BOX_CODE= "router/api?method=points.scanBoxCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    /**
     * Names batchCheckCameraForACS; CHECK_CAMERA further down names checkCameraForACS, a separate
     * operation of the same service.
     */
    public static final String TOTAL_CHECK_CAMERA ="router/api?method=imNetworkItem.batchCheckCameraForACS&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    //匹配
    public static final String WAREHOUSE_MATCH ="/WarehouseCenter/MatchListFragment";

    /**
     * The three match request strings all address the handle service and carry the extra fixed
     * pair.
     */
    public static final String MATCH_DATA_LIST = "router/api?method=handle.listGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    public static final String MATCH_DATA_LIST_RESULT = "router/api?method=handle.chargeAgainst&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    public static final String MATCH_GOODS_LIST = "router/api?method=handle.listBeGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";


    //仓库规则请求接口
    public static final String GET_COM_USED_RULE = "router/api?method=rulecenter.listRules&version=1.0.0";
    /**
     * Addresses the ruleOperate service, while GET_COM_USED_RULE above addresses rulecenter.
     */
    public static final String UPDATE_RANG = "router/api?method=ruleOperate.updateRange&version=1.0.0";

    //物品默认上货规则相关内容
    public static final String WARE_OPERA_RULE = "/WarehouseCenter/WareOperaRuleFragment";

    /**
     * A screen route placed among the rule fields.
     */
    public static final String WAREHOUSE_PRINTRULE_LIST = "/WarehouseCenter/PrintRuleFragment";

    //仓库选单 和列表详情信息
    public static final String WAREHOUSE_CONFIGURATION_ITEM = "/WarehouseCenter/WarehouseConfigurationItemFragment";

    /**
     * WAREHOUSE_LIST and WAREHOUSE_LIST_DETAIL both address storageInfo, with operations
     * getStorageDetailList and getShopInfo.
     */
    public static final String WAREHOUSE_LIST = "router/api?method=storageInfo.getStorageDetailList&version=1.0.0";

    public static final String WAREHOUSE_LIST_DETAIL = "router/api?method=storageInfo.getShopInfo&version=1.0.0";

    /**
     * GET_RULE_INFO_LIST and GET_USED_STOCK both address the stockRule service.
     */
    public static final String GET_RULE_INFO_LIST = "router/api?method=stockRule.getRuleInfoList&version=1.0.0";

    public static final String GET_USED_STOCK = "router/api?method=stockRule.getUseStock&version=1.0.0";

    /**
     * Addresses the special service with the operation get.
     */
    public static final String GET_SPECIAL = "router/api?method=special.get&version=1.0.0";

    /**
     * The fields from here through GET_CLIENT_LIST, except WARE_ADD_UPDATE, address the unifi
     * service.
     */
    public static final String ADD_WLAN_CONF = "router/api?method=unifi.addWlanConf&version=1.0.0";

    public static final String UPDATE_WLAN = "router/api?method=unifi.updateWlanConf&version=1.0.0";

    /**
     * Network configurations and WLAN configurations are listed by separate operations,
     * listNetworkConf here and listWlanConf next.
     */
    public static final String UNIFI_NET_LIST_WLAN = "router/api?method=unifi.listNetworkConf&version=1.0.0";

    public static final String UNIFI_WLAN_LIST_WLAN = "router/api?method=unifi.listWlanConf&version=1.0.0";

    public static final String DEL_WLAN = "router/api?method=unifi.delWlanConf&version=1.0.0";
    /**
     * Deletes through delNetwork, while DEL_WLAN above uses delWlanConf; they are separate
     * requests.
     */
    public static final String DEL_NET = "router/api?method=unifi.delNetwork&version=1.0.0";

    /**
     * ADD_NET_WORK and UPDATE_NET name addNetwork and updateNetwork, parallel to the addWlanConf
     * and updateWlanConf pair above.
     */
    public static final String ADD_NET_WORK ="router/api?method=unifi.addNetwork&version=1.0.0";
    public static final String UPDATE_NET ="router/api?method=unifi.updateNetwork&version=1.0.0";

    public static final String BLOCK_CLIENT ="router/api?method=unifi.blockClient&version=1.0.0";
    /**
     * Names the restDevice operation as spelled in the value; the field name follows that
     * spelling.
     */
    public static final String REST_DEVICE ="router/api?method=unifi.restDevice&version=1.0.0";

    /**
     * Addresses the addParamOfRule service with the upsertRuleParam operation, not unifi.
     */
    public static final String WARE_ADD_UPDATE ="router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0";

    //这三个页面是调用sw端 接口的界面
    public static final String NET_MSG_MONITOR ="router/api?method=unifi.listHealth&version=1.0.0";

    /**
     * GET_EQUIP_LIST and GET_CLIENT_LIST name listDevice and listGuests of the unifi service.
     */
    public static final String GET_EQUIP_LIST="router/api?method=unifi.listDevice&version=1.0.0";

    public static final String GET_CLIENT_LIST ="router/api?method=unifi.listGuests&version=1.0.0";


    /********************移库任务相关接口************************/
    public static final String GET_MOVE_OBJEC_LIST = "router/api?method=move.getMoveObjecList&version=1.0.0"; //获取移库任务列表


    //硬件通信组件
    public static final String URL_GENERATE_QRCODE ="router/api?method=cmAcsAuthorityService.generateQrCode&version=1.0.0";

    /**
     * Addresses the networkItem service, which differs from imNetworkItem used by the camera and
     * device fields.
     */
    public static final String URL_LISTNTACE_ITEM ="router/api?method=networkItem.listNtAcs&version=1.0.0";

    /**
     * Carries the extra t and w_appid pair, like TOTAL_CHECK_CAMERA.
     */
    public static final String CHECK_CAMERA ="router/api?method=imNetworkItem.checkCameraForACS&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";
   //工作台 用
    public static final String ADD_SCAN_SIGN="router/api?method=move.addScanSign&version=1.0.0";
    /**
     * Holds the same string as GET_JBUNIT_BY_OPUUKID, so either name sends the getJbUnitByOpuUkid
     * request of the move service.
     */
    public static final String GET_TOOLS_OPU="router/api?method=move.getJbUnitByOpuUkid&version=1.0.0";
    public static final String GET_JBUNIT_BY_OPUUKID="router/api?method=move.getJbUnitByOpuUkid&version=1.0.0";
    /**
     * Names moveObject of the move service, alongside addScanSign and getJbUnitByOpuUkid.
     */
    public static final String MOVE_OBJECT ="router/api?method=move.moveObject&version=1.0.0";

    //配置模板
    public static final String WARE_CUT_ORDER_CHOOSEWARE = "/WarehouseCenter/CutOrderChooseWareFragment";//选择器具搬运 跳转选择仓库
    /**
     * Names getStockOrzList of the stockRule service.
     */
    public static final String WARE_CUT_ORDER_HOUSE ="router/api?method=stockRule.getStockOrzList&version=1.0.0";
    //搬单 时 使用
    public static final String WAREHOUSE_MOVE_THE_GOODS="/WarehouseCenter/PreparationToolsFragment";//准备点搬运


    //新消息通知中心 请求数据
    //门铃相关接口
    public static final String GET_DOOR_DEVICE="router/api?method=imNetworkItem.listImNetworkItemByStockUkidAndMetaCategoryCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    /**
     * The fields from here through UPLOAD_IMG_URL all address swStorageBoxService.
     */
    public static final String CHECK_STORAGE_CODE="router/api?method=swStorageBoxService.checkStorageCode&version=1.0.0";  //校验库位是否存在
    public static final String SCAN_NORMAL_CODE="router/api?method=swStorageBoxService.scanNormalCode&version=1.0.0";//正常情况提交数据
    public static final String GET_BOX_LIST="router/api?method=swStorageBoxService.getBoxList&version=1.0.0";  //查看拆箱入库时扫描过的物品
    public static final String SCAN_NORMAL_AB_CODE="router/api?method=swStorageBoxService.scanAbnormalCode&version=1.0.0";  //无法拆箱入库物品
    public static final String DEL_BOX_CODE="router/api?method=swStorageBoxService.delBoxCode&version=1.0.0"; //删除拆箱扫描过的物品
    /**
     * Names the saveImg operation; SWSTORAGEENREGISTERSERVICE_SAVEIMAGE further down names
     * saveImage of a different service.
     */
    public static final String UPLOAD_IMG_URL="router/api?method=swStorageBoxService.saveImg&version=1.0.0";  //拍照提交
    //流水卡片
    public static final String GET_TEMP_AREA_MSG="router/api?method=pickUpGoods.containerSubmit&version=1.0.0";  //流水线容器提交
    /**
     * The value names submitShop although the field name speaks of container messages;
     * GET_TEMP_AREA_MSG likewise names containerSubmit, so go by the values.
     */
    public static final String GET_CONTAINER_MSG="router/api?method=pickUpGoods.submitShop&version=1.0.0";  //提交加工商品
    public static final String GET_PICK_PROCESS="router/api?method=pickUpGoods.getPickNumberAndTotalByCardUkid&version=1.0.0";  //获取拣货单进度
    public static final String GET_WARE_CODE="router/api?method=pickUpGoods.getStorage&version=1.0.0";  //进仓回告
    /**
     * The FROM_TOOL fields name getWorkArea and getContainer, separate from the submit operations
     * above despite similar field names.
     */
    public static final String FROM_TOOL_GET_TEMP_AREA_MSG="router/api?method=pickUpGoods.getWorkArea&version=1.0.0";  //流水线类容器请求提交
    public static final String FROM_TOOL_GET_CONTAINER_MSG="router/api?method=pickUpGoods.getContainer&version=1.0.0";  //库存卡片类容器提交
    /**
     * Names layStorageArea of pickUpGoods; every field in this run addresses pickUpGoods.
     */
    public static final String GET_SCAN_TEMP_AREA_MSG="router/api?method=pickUpGoods.layStorageArea&version=1.0.0";  //库存管理扫描码

    //绑播卡片
    public static final String GET_GOOD_SHELF="router/api?method=pickUpGoods.getGoodsShelves&version=1.0.0"; //绑播扫描货架
    /**
     * The binding-card fields from here through CAN_NOT_FIND_COMB also address pickUpGoods.
     */
    public static final String GET_GOOD_INFO="router/api?method=pickUpGoods.getShopInfo&version=1.0.0"; //绑播任务生产流程商品信息
    public static final String SUBMIT_PROCESS_SHOP="router/api?method=pickUpGoods.submitProcessingShop&version=1.0.0"; //提交绑播任务生产时商品信息
    public static final String SUB_SOW_SHOP="router/api?method=pickUpGoods.submitSowShop&version=1.0.0"; //处理完提交
    public static final String SOW_CONVTER_SHOP_SUB="router/api?method=pickUpGoods.sowConvterShopSubmit&version=1.0.0"; //绑播任务生产最后的"-1 -2"结果
    /**
     * Names bindSowSerialNumberAndCombination; CAN_NOT_FIND_COMB next names cantFindCombination.
     */
    public static final String BIND_SOW_NUM_AND_COMB="router/api?method=pickUpGoods.bindSowSerialNumberAndCombination&version=1.0.0";
    public static final String CAN_NOT_FIND_COMB="router/api?method=pickUpGoods.cantFindCombination&version=1.0.0";


    /**
     * Names filterDeliveryList, while WAREHOUSE_ENTRY_LIST_INFO names filter of the same service;
     * they are separate requests.
     */
    public static final String FILTERDELIVERYLIST="router/api?method=swStorageEnregisterService.filterDeliveryList&version=1.0.0";  //出库送货界面

    /**
     * Names checkDeliveryStatus of swStorageEnregisterService.
     */
    public static final String CHECKDELIVERYSTATUS="router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0";

    //质检点flight的接口
    public static final String CHECKSTATUS="router/api?method=reCheckService.checkStatus&version=1.0.0";  //质检点验证是否在复检状态

    /**
     * Addresses reCheckService, like CHECKSTATUS above.
     */
    public static final String LISTGOOODS="router/api?method=reCheckService.listGooods&version=1.0.0";  //执行任务的商品列表

    /**
     * GOOD_TIME and GET_SETED_VALUE both address rulecenter, with listShelfLife and
     * getRuleValueList.
     */
    public static final String GOOD_TIME= "router/api?method=rulecenter.listShelfLife&version=1.0.0";                   //获取商品保质期list

    public static final String GET_SETED_VALUE= "router/api?method=rulecenter.getRuleValueList&version=1.0.0";          //已设置值请求

    /**
     * Addresses the item service, which URL_DELETE_INFORMATION_CATEGORY also uses.
     */
    public static final String UPDATE_ABSTRACT_OBJECT= "router/api?method=item.updateAbstractObject&version=1.0.0";     //完成按钮请求


    //盘点数据接口
    public static final String GET_INVENTORY_INFORMATION="router/api?method=unLoadCountingService.getSwStorageByJobPoint&version=1.0.0";

    /**
     * The fields from here through GET_QTY_BYCONTAINER_COMMODITY address unLoadCountingService.
     */
    public static final String COUNTING_SERVICE="router/api?method=unLoadCountingService.getUnLoadInfoByOperation&version=1.0.0";

    public static final String GET_SCANNING_COMMODITY="router/api?method=unLoadCountingService.scanGoods&version=1.0.0";

    public static final String GET_UNLOADING_CONTAINER="router/api?method=unLoadCountingService.scanContainer&version=1.0.0";

    public static final String GET_DISCHARGE_THE_NUMBER="router/api?method=unLoadCountingService.finishPointOperation&version=1.0.0";

    public static final String GET_NUMBER_OF_STORAGE_POINTS="router/api?method=unLoadCountingService.savePointNumber&version=1.0.0";

    /**
     * Names saveUserConfig, the write counterpart to GET_USER_CONFIG next, which names
     * getUserConfig.
     */
    public static final String GET_UNLOAD_COUNT_SERVICE="router/api?method=unLoadCountingService.saveUserConfig&version=1.0.0";

    public static final String GET_USER_CONFIG="router/api?method=unLoadCountingService.getUserConfig&version=1.0.0";

    /**
     * Names getQtyByContainerCodeAndItem of unLoadCountingService.
     */
    public static final String GET_QTY_BYCONTAINER_COMMODITY="router/api?method=unLoadCountingService.getQtyByContainerCodeAndItem&version=1.0.0";

    /**
     * Addresses imAbstractObject with existToolsName.
     */
    public static final String EXIST_TOOLS_NAME="router/api?method=imAbstractObject.existToolsName&version=1.0.0";

    /**
     * SELECT_OUT_BOUND_ORDER and SELECT_ONFIRM_HANDOVER_ORDER both address the storage service.
     */
    public static final String SELECT_OUT_BOUND_ORDER="router/api?method=storage.getStorageHandoverView&version=1.0.0";//获取出站单子

    public static final String SELECT_ONFIRM_HANDOVER_ORDER="router/api?method=storage.confirmHandover&version=1.0.0";//确认交接单

    //盘点任务界面
    public static final String WAREHOUSE_STOCK_CHECK="/WarehouseCenter/StockCheckFragment";

    /**
     * Both stock-check queries address imConsumeReality, with queryGoodsCodeStockList and
     * queryLocationStock.
     */
    public static final String WAREHOUSE_STOCK_CHECK_GOODSLIST="router/api?method=imConsumeReality.queryGoodsCodeStockList&version=1.0.0";

    public static final String WAREHOUSE_STOCK_CHECK_GOODS_DETAIL="router/api?method=imConsumeReality.queryLocationStock&version=1.0.0";

    /**
     * GET_TASK_OVERVIEW and GET_STCKCOUNT_SERVICE address designateStockCountService, like the
     * stock-count group above.
     */
    public static final String GET_TASK_OVERVIEW="router/api?method=designateStockCountService.showCheckInfo&version=1.0.0";

    public static final String GET_STCKCOUNT_SERVICE="router/api?method=designateStockCountService.submitCheck&version=1.0.0";

    /**
     * The three gateChannelRelation fields carry the extra t and w_appid pair.
     */
    public static final String DEL_CHANNEL="router/api?method=gateChannelRelation.deleteChannelAndChannelRelation&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//仓管端删除设备判断及删除设备

    public static final String SAVE_CHANNEL="router/api?method=gateChannelRelation.saveChannelAndChannelRelation&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    public static final String GET_CHANNEL_LIST="router/api?method=gateChannelRelation.listGateChannelByRelationUkid&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    //仓管记录及同步开始
    //入库清点管理
    public static final String STORAGEENREGISTERSERVICE="router/api?method=swStorageEnregisterService.getDeliveryList&version=1.0.0";

    /**
     * A screen route placed among swStorageEnregisterService request strings.
     */
    public static final String WAREHOUSE_DETAIL_LIST="/WarehouseCenter/DetailListFragment";

    /**
     * Holds the same string as SWSTORAGEENREGISTERSERVICE_GETBYKEY, so both names send the same
     * getByKey request.
     */
    public static final String WAREHOUSE_DETAIL_INFO="router/api?method=swStorageEnregisterService.getByKey&version=1.0.0";

    public static final String REGISTRATIONFRAGMENT="/WarehouseCenter/ScanRegistNumbersFragment";

    public static final String SCANREGISTRATIONNUMBERSFRAGMENT="/WarehouseCenter/ScanRegistrationNumbersFragment";

    /**
     * Names scanContainerCode of reCheckService; SCAN_CONTAINER_CODE names the same operation of
     * the points service, a different request.
     */
    public static final String SCANCONTAINERCODE="router/api?method=reCheckService.scanContainerCode&version=1.0.0";

    public static final String NOTHASCONTAINER="router/api?method=reCheckService.notHasContainer&version=1.0.0";

    public static final String RECHECKFRAGMENT_TASK="/WarehouseCenter/RecheckFragment";

    public static final String REGISTRATIONFRAGMENT_TASK="/WarehouseCenter/RegistrationFragment";

    public static final String COMPLETERECHECK="router/api?method=reCheckService.completeReCheck&version=1.0.0";

    /**
     * Names scanGoodsCode of reCheckService; SCAN_GOODS_CODE names it under the points service.
     */
    public static final String SCANGOODSCODE="router/api?method=reCheckService.scanGoodsCode&version=1.0.0";

    public static final String RECHECKGOODS="router/api?method=reCheckService.reCheckGoods&version=1.0.0";

    //交接单
    public static final String SWSTORAGEENREGISTERSERVICE="router/api?method=swStorageEnregisterService.getFinish&version=1.0.0";

    /**
     * A screen route between two request strings.
     */
    public static final String WAREHOUSE_DELIVERY_CONFIRM_ROUTE="/WarehouseCenter/DeliveryConfirmFragment";

    //出库送货
    public static final String SWSTORAGEENREGISTERSERVICE_GETPAGELOAD="router/api?method=swStorageEnregisterService.getPageLoad&version=1.0.0";

    /**
     * Equal to WAREHOUSE_ENTRY_LIST_WAREHOUSE, so both names send getParentJobPoint of
     * createJobPoint.
     */
    public static final String GETPARENTJOBPOINT="router/api?method=createJobPoint.getParentJobPoint&version=1.0.0";

    /**
     * Names createJobPointNew, not createJobPoint, and equals WAREHOUSE_ENTRY_LIST_BOSS exactly.
     */
    public static final String GETSERVICEOBJECTBYJOBPOINTUKID="router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0";

    /**
     * Addresses cmExpressBrandService with getCmExpressBrandForPaging.
     */
    public static final String GETCMEXPRESSBRANDFORPAGING="router/api?method=cmExpressBrandService.getCmExpressBrandForPaging&version=1.0.0";

    public static final String WAREHOUSE_DELIVERY_HANDOVER_ROUTE="/WarehouseCenter/DeliveryHandoverFragment";

    /**
     * SAVE and CANCEL both address swStorageEnregisterService.
     */
    public static final String SWSTORAGEENREGISTERSERVICE_SAVE="router/api?method=swStorageEnregisterService.save&version=1.0.0";

    public  static final String SWSTORAGEENREGISTERSERVICE_CANCEL="router/api?method=swStorageEnregisterService.cancel&version=1.0.0";

    /**
     * Despite the SWSTORAGEENREGISTERSERVICE prefix, the value addresses cmMediaService.
     */
    public  static final String SWSTORAGEENREGISTERSERVICE_DELETEMEDIABYUKID="router/api?method=cmMediaService.deleteMediaByUkid&version=1.0.0";

    //个人中心
    public static final String WAREHOUSE_DELIVERY_CONFIRM="router/api?method=handover.getHadoverById&version=1.0.0";

    /**
     * Names performTask of the handover service, not of points like PERFORM_TASK.
     */
    public static final String WAREHOUSE_HANDOVER_CONFIRM="router/api?method=handover.performTask&version=1.0.0";

    public static final String SWSTORAGEENREGISTERSERVICE_GETBYKEY="router/api?method=swStorageEnregisterService.getByKey&version=1.0.0";

    public static final String SWSTORAGEENREGISTERSERVICE_UPDATE="router/api?method=swStorageEnregisterService.update&version=1.0.0";

    public static final String SWSTORAGEENREGISTERSERVICE_SAVEIMAGE="router/api?method=swStorageEnregisterService.saveImage&version=1.0.0";

    /**
     * Names getByOperationUkid, separate from getByKey in SWSTORAGEENREGISTERSERVICE_GETBYKEY.
     */
    public static final String SWSTORAGEENREGISTERSERVICE_GETBYOPERATIONUKID="router/api?method=swStorageEnregisterService.getByOperationUkid&version=1.0.0";

    public static final String SWSTORAGEENREGISTERSERVICE_FINISH="router/api?method=swStorageEnregisterService.finish&version=1.0.0";

    /**
     * Names getSwStorageEnregister of swStorageEnregisterService, the last of this run.
     */
    public static final String SWSTORAGEENREGISTERSERVICE_GETSWSTORAGEENREGISTER="router/api?method=swStorageEnregisterService.getSwStorageEnregister&version=1.0.0";

    /**
     * DRIVERY_APPLY and the next field are both screen routes.
     */
    public static final String WAREHOUSE_DRIVERY_APPLY_ROUTE="/WarehouseCenter/DriverApplyFragment";

    public static final String WAREHOUSE_DRIVERY_SCAN_HANDOVER_CODE="/WarehouseCenter/ScanHandoverCodeFragment";
   //入库清点

    public static final String WAREHOUSE_ENTRY_LIST="/WarehouseCenter/WarehouseEntryListFragment";

    /**
     * Equal to GETPARENTJOBPOINT; the two names share one request string.
     */
    public static final String WAREHOUSE_ENTRY_LIST_WAREHOUSE="router/api?method=createJobPoint.getParentJobPoint&version=1.0.0";

    /**
     * Equal to GETSERVICEOBJECTBYJOBPOINTUKID, naming getServiceObjectByParentJobPoint.
     */
    public static final String WAREHOUSE_ENTRY_LIST_BOSS="router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0";

    public static final String WAREHOUSE_ENTRY_LIST_INFO="router/api?method=swStorageEnregisterService.filter&version=1.0.0";

    /**
     * Addresses pageFilterConditionService with getPageFilterCondition.
     */
    public static final String WAREHOUSE_GET_OWNERID_BY_BUID="router/api?method=pageFilterConditionService.getPageFilterCondition&version=1.0.0";

    public static final String WAREHOUSE_GODOWNENTRY_LIST="/WarehouseCenter/GodownEntryListFragmnet";

    /**
     * Addresses createStock with queryOrgByBuId.
     */
    public static final String WAREHOUSE_GODOWN_ENTRY_WAREHOUSE="router/api?method=createStock.queryOrgByBuId&version=1.0.0";

    /**
     * Addresses imAbstractObject with getStockByUseOrganizerAndOwnerUkid.
     */
    public static final String WAREHOUSE_GODOWN_ENTRY_STOREROOM="router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0";

    /**
     * The list and detail entry fields both address storageInfo, with getStorageList and
     * getStorage.
     */
    public static final String WAREHOUSE_GODOWN_ENTRY_LIST_INFO="router/api?method=storageInfo.getStorageList&version=1.0.0";

    public static final String WAREHOUSE_GODOWN_ENTRY_DETAIL_INFO="router/api?method=storageInfo.getStorage&version=1.0.0";
    //清点管理及同步结束


    /***********************配货交接单相关的接口****************************/
    public static final String HANDOVER_SCAN_REGIN = "router/api?method=handover.scanLocation&version=1.0.0";//扫描月台

    /**
     * The handover fields from here through HANDOVER_SCAN_GOODS address the handover service,
     * except HANDOVER_SCAN_CODE.
     */
    public static final String HANDOVER_HANDOVER_INFO_EDIT = "router/api?method=handover.editHandoverCodeCheck&version=1.0.0";//交接单信息编辑判断

    public static final String HANDOVER_GET_HANDOVER_CODE = "router/api?method=handover.getHandoverCode&version=1.0.0";//获取交接单编号

    /**
     * Addresses StartToWork, not handover, and equals URL_SCAN_OBJECT.
     */
    public static final String HANDOVER_SCAN_CODE = "router/api?method=StartToWork.scanEveryCode&version=1.0.0"; //扫描运单

    public static final String HANDOVER_SCAN_NEXT_REGIN = "router/api?method=handover.nextLocation&version=1.0.0";//取消月台选择

    public static final String HANDOVER_SCAN_GOODS = "router/api?method=handover.scanGoods&version=1.0.0"; //扫描运单上的商品

    /**
     * The fields from here through PACKAGE_EXCEPTION_SCAN_CONFIRM_CODE address packagingReview.
     */
    public static final String PACKAGE_REFRESH_METHOD = "router/api?method=packagingReview.getContainerInfo&version=1.0.0";//包装抽检刷新

    public static final String PACKAGE_SCAN_CONTAINER_METHOD = "router/api?method=packagingReview.scanContainerCode&version=1.0.0";//包装点扫描笼子

    public static final String PACKAGE_SCAN_GOODS_CODE_METHOD = "router/api?method=packagingReview.scanGoodsCode&version=1.0.0";//包装点扫描商品

    public static final String PACKAGE_SCAN_CONFIRM_CODE_METHOD = "router/api?method=packagingReview.scanFinishCode&version=1.0.0";//执行点确认完成

    public static final String PACKAGE_SCAN_PRINTED_MARK_CODE_METHOD = "router/api?method=packagingReview.scanPrintMarkCode&version=1.0.0";//包装点无印刷标，打印快递单

    public static final String PACKAGE_SCAN_MARK_CODE_METHOD = "router/api?method=packagingReview.scanMarkCode&version=1.0.0";//包装点有印刷标提交

    /**
     * The three exception fields name scanErrorContainerCode, scanErrorGoodsCode and
     * scanErrorFinishCode, each separate from its non-error counterpart above.
     */
    public static final String PACKAGE_EXCEPTION_SCAN_CONTAINER = "router/api?method=packagingReview.scanErrorContainerCode&version=1.0.0";//包装点异常扫描笼子

    public static final String PACKAGE_EXCEPTION_SCAN_GOODS_CODE = "router/api?method=packagingReview.scanErrorGoodsCode&version=1.0.0";//包装点异常扫描商品

    public static final String PACKAGE_EXCEPTION_SCAN_CONFIRM_CODE = "router/api?method=packagingReview.scanErrorFinishCode&version=1.0.0";//包装点异常确认完成

    /**
     * The fields from here through QUERY_TO_SUBITEM_IN_GROUP address goodsNeaten.
     */
    public static final String CONFIRM_PULL_OFF_NUM = "router/api?method=goodsNeaten.confirmPullOffNum&version=1.0.0";

    public static final String CONFIRM_PULL_ON_NUM = "router/api?method=goodsNeaten.confirmPullOnNum&version=1.0.0";

    public static final String CHECK_STORAGE_RULE = "router/api?method=goodsNeaten.checkStorageRule&version=1.0.0";

    public static final String GOODS_IN_GROUP = "router/api?method=goodsNeaten.goodsInGroup&version=1.0.0";

    public static final String SCAN_GROUP_CODE = "router/api?method=goodsNeaten.scanGroupCode&version=1.0.0";

    /**
     * SCAN_FROM_GOODS_CODE and SCAN_TO_GOODS_CODE name scanFromGoodsCode and scanToGoodsCode,
     * separate operations.
     */
    public static final String SCAN_FROM_GOODS_CODE = "router/api?method=goodsNeaten.scanFromGoodsCode&version=1.0.0";

    public static final String SCAN_TO_GOODS_CODE = "router/api?method=goodsNeaten.scanToGoodsCode&version=1.0.0";

    /**
     * Names showItemInfo of goodsNeaten; URL_SHOWITEMINFO_SERVICE names the same operation of
     * designateStockCountService.
     */
    public static final String SHOW_ITEM_INFO = "router/api?method=goodsNeaten.showItemInfo&version=1.0.0";

    /**
     * The four query fields pair From and To with ItemQuality and SubItem, each naming its own
     * operation.
     */
    public static final String QUERY_FROM_ITEM_QUALITY_IN_GROUP = "router/api?method=goodsNeaten.queryFromItemQualityInGroup&version=1.0.0";

    public static final String QUERY_FROM_SUBITEM_IN_GROUP = "router/api?method=goodsNeaten.queryFromSubItemInGroup&version=1.0.0";

    public static final String QUERY_TO_ITEM_QUALITY_IN_GROUP = "router/api?method=goodsNeaten.queryToItemQualityInGroup&version=1.0.0";

    public static final String QUERY_TO_SUBITEM_IN_GROUP = "router/api?method=goodsNeaten.queryToSubItemInGroup&version=1.0.0";

    /**
     * Names recovery of packagingReview.
     */
    public static final String PACKAGE_GET_RECOVERY_METHOD = "router/api?method=packagingReview.recovery&version=1.0.0";//查看恢复方案

    /**
     * Addresses StartToWork with leaveWorkStation.
     */
    public static final String PACKAGE_LEAVE_WORK_STATION = "router/api?method=StartToWork.leaveWorkStation&version=1.0.0";//包装完成值请求

    /********************打印交接单接口**********************/
    public static final String PRINT_DEVICE_LIST = "router/api?method=handover.getPrintList&version=1.0.0"; //打印机列表

    /******************条码细分及条码打印--规则设计****************************/
    //条码细分及条码打印
    public final static String PRINT_MODEL_LIST="router/api?method=printRule.getPrintRules&version=1.0.0";

    /**
     * Written as public final static; the modifier order does not change meaning, so these fields
     * are compile-time constants like the rest.
     */
    public final static String PRINT_SAVE_RULE="router/api?method=printRule.savePrintRule&version=1.0.0";

    public final static String GET_PRINT_MODEL="router/api?method=printRule.getTemplateTypes&version=1.0.0";

    /**
     * Names getPrintTemplateList of printTemplate, while GET_PRINT_MODEL names getTemplateTypes of
     * printRule.
     */
    public final static String GET_PRINT_MODEL_RESULT="router/api?method=printTemplate.getPrintTemplateList&version=1.0.0";

    /**
     * Addresses BaDefinedCodeService; definedCodeService in WAREHOUSE_PRINT_RECHECK_LIST is a
     * different service name.
     */
    public final static String GET_PRINT_MODEL_TYPE="router/api?method=BaDefinedCodeService.getDefinedNameByDefinedType&version=1.0.0";

    /**
     * Names deletePrintTemplate of printTemplate.
     */
    public final static String GET_PRINT_MODEL_RESULT_DELETE="router/api?method=printTemplate.deletePrintTemplate&version=1.0.0";

    /**
     * Addresses ddTradeService with getAllWaSupplierBusiness.
     */
    public final static String GET_PRINT_MODEL_HOUSE_BOSS="router/api?method=ddTradeService.getAllWaSupplierBusiness&version=1.0.0";

    /**
     * A screen route among the print request strings.
     */
    public final static String WAREHOUSE_DELETE_PRINT_TEMPLATE="/WarehouseCenter/DeletePrintTemplateFragment";

    /***************发货交接单打印列表接口***************/
    public final static String WAREHOUSE_PICK_DETAIL_LIST = "/WarehouseCenter/DetailPickListFragment";

    /**
     * The swPrint fields from here through WAREHOUSE_SHIPPING_LIST share one service and differ
     * only in operation.
     */
    public final static String WAREHOUSE_PICKLIST= "router/api?method=swPrint.getChooseOrderList&version=1.0.0";//获取捡货列表

    public final static String WAREHOUSE_PRINT_DELEVER_LIST= "router/api?method=swPrint.printDeliveryOrder&version=1.0.0";//获取发货单信息

    public final static String WAREHOUSE_PRINT_PICK_LIST= "router/api?method=swPrint.printChooseOrder&version=1.0.0";//获取捡货信息

    public final static String WAREHOUSE_SHIPPING_LIST= "router/api?method=swPrint.getShippingListByStockOwnerUkid&version=1.0.0";//获取发货单列表

    /**
     * Addresses definedCodeService with getDefinedIndustry, outside the swPrint run.
     */
    public static final String WAREHOUSE_PRINT_RECHECK_LIST= "router/api?method=definedCodeService.getDefinedIndustry&version=1.0.0";//获取打印复核列表

    // 配货中心扫描归集码
    public static final String WAREHOUSE_SCAN_REGIN = "/WarehouseCenter/ScanHandoverReginFragment";

    /**
     * Equal to PATH_STORAGE_HANDOVER; both names resolve to one screen.
     */
    public static final String WAREHOUSE_SCAN_WAY_NUM = "/WarehouseCenter/ScanWaybillNumFragment";

    /**
     * A screen route; the three request strings below it go with the code-import screen.
     */
    public static final String WAREHOUSE_LOAD_CODE = "/WarehouseCenter/ChooseExportCodeFragment";

    /**
     * Names createTask of importCommon.
     */
    public static final String WAREHOUSE_LOAD_CODE_CREAT_TASK = "router/api?method=importCommon.createTask&version=1.0.0";

    /**
     * Names getOrganizeList without the extra pair that GET_WAREHOUSE_LIST carries.
     */
    public static final String WAREHOUSE_LOAD_CODE_HOUSES = "router/api?method=imAbstractObject.getOrganizeList&version=1.0.0";

    /**
     * Names getConditionList of identifyCode.
     */
    public static final String WAREHOUSE_LOAD_CODE_TYPE = "router/api?method=identifyCode.getConditionList&version=1.0.0";

}
