/*
 * Holds the resource center's relative request paths for a remote API and the route paths of its
 * screens, as string constants. Most endpoint values have the form
 * router/api?method=service.operation&version=1.0.0, and the method parameter alone picks the
 * server operation. Most route values are slash-led paths under /ResourceCenter naming a screen.
 * The class has no state or methods: callers read the fields statically and join them onto
 * whatever base address they use. These are compile-time constants, so Java copies each value into
 * the classes that read it, and an edited value reaches a caller only when that caller is
 * recompiled.
 */
package com.synelio.resource_center.constant;

/**
 * 常量管理类
 */
public class ResourceConstant {

    //新客户端
    public static final String CREATE_STOCK = "router/api?method=createStock.updateOrInsert&version=1.0.0";//保存库位名称
    /**
     * Like its neighbours in this group, the value has no leading slash, so it is meant to be
     * appended to a base address. Only the operation segment after the service name tells it apart
     * from the other createStock constants.
     */
    public static final String FINISH_CREATE_STOCK = "router/api?method=createStock.finishCreateStock&version=1.0.0";//完成新增库位
    public static final String FINISH_UPDATE_STOCK = "router/api?method=createStock.finishUpdateStock&version=1.0.0";//完成编辑库位
    /**
     * The service segment is spelled imAbstractObject here but ImAbstractObject in the two
     * selectImAbstractObjects constants further down; each string is sent exactly as written.
     */
    public static final String QUERY_STOCK_LIST = "router/api?method=imAbstractObject.queryStockList&version=1.0.0";//查询库位列表 和库位组
    public static final String GET_ATTRIBUTE_LIST = "router/api?method=createStock.getAttributeList&version=1.0.0";//查询库位属性
    /**
     * Despite the WARE in its name, the value calls createStock.createStock, which is a different
     * operation from createStock.updateOrInsert held by CREATE_STOCK.
     */
    public static final String CREATE_WARE = "router/api?method=createStock.createStock&version=1.0.0";//创建库位
    /**
     * This calls updateStock, while FINISH_UPDATE_STOCK calls finishUpdateStock; the two are
     * separate literals with no shared prefix constant.
     */
    public static final String UPDATE_STOCK = "router/api?method=createStock.updateStock&version=1.0.0";//更新库位
    /**
     * The field name mentions item resources, but the operation it addresses is
     * createStock.queryStockDetail.
     */
    public static final String QUERY_ITEM_RESOURCE_DETAIL = "router/api?method=createStock.queryStockDetail&version=1.0.0";//查询库位详情
    /**
     * The organisation query goes through the createStock service, not an organisation service;
     * the operation name ends in ByBuId.
     */
    public static final String QUERY_ORG = "router/api?method=createStock.queryOrgByBuId&version=1.0.0";//查询组织
    //服务商管理
    public static final String GET_SIGN_SUPPLIER_BU_INFO = "router/api?method=CmBusinessRelationService.getSignSupplierBuInfo&version=1.0.0";//获取已签约供应商列表
    /**
     * Both supplier constants address CmBusinessRelationService, yet only this one has the URL_
     * prefix, so that prefix says nothing about a value's format.
     */
    public static final String URL_GET_CUSTOMER_SUPPLIER = "router/api?method=CmBusinessRelationService.getCustomerBySupplier&version=1.0.0";//获取已签约客户列表

    /*********************************SKU begin************************************************/
//新增货品
    public static final String ADD_OR_UPDATESPU = "router/api?method=createGood.addOrUpdateSpu&version=1.0.0" ;
    /**
     * This is one of three createGood operations under the add-goods heading, with addOrUpdateSpu
     * and finishAddSku; this class fixes no order among them.
     */
    public static final String ADD_SKULIST = "router/api?method=createGood.addSkuList&version=1.0.0";
    /**
     * Only the path is held here; the request parameters for finishing come from the caller,
     * because nothing in this class builds a request body.
     */
    public static final String FINISH_ADD_SKU = "router/api?method=createGood.finishAddSku&version=1.0.0" ;
//编辑货品
    public static final String UPDATE_SPU_DETAIL = "router/api?method=createGood.updateSpuDetail&version=1.0.0" ;
    /**
     * Under the edit-goods heading, this constant and UPDATE_SPU_DETAIL both use createGood; the
     * operation name shows whether a single SKU or the SPU detail is targeted.
     */
    public static final String UPDATE_SKU = "router/api?method=createGood.updateSku&version=1.0.0" ;
    /**
     * It is the read counterpart of UPDATE_SPU_DETAIL on the same createGood service.
     */
    public static final String SELECT_SPU_DETAIL = "router/api?method=createGood.selectSpuDetail&version=1.0.0";

    /**
     * This SKU removal uses createGood, while DELETE_ITEM and DELETE_RELATION target the item and
     * resource services.
     */
    public static final String DELETE_SKU = "router/api?method=createGood.deleteSku&version=1.0.0";//删除sku
    /**
     * The SKU attribute group comes from createGood.getSkuAttributeGroup, which is separate from
     * GET_ATTRIBUTE_LIST on createStock.
     */
    public static final String GET_SKU_ATTRIBUTE_GROUP = "router/api?method=createGood.getSkuAttributeGroup&version=1.0.0";//获取创建时候的sku属性
    /**
     * The constant sits inside the SKU block but goes to the item service, not createGood.
     */
    public static final String SAVE_OBJECT = "router/api?method=item.saveAbstractObject&version=1.0.0";//保存货品信息
    /**
     * The string carries the spelling deleteProgessSpu and the field name repeats it; changing
     * that spelling changes the method name that is sent.
     */
    public static final String DELETE_PROGESS_SPU = "router/api?method=createGood.deleteProgessSpu&version=1.0.0";//删除中间状态的货品信息
    /*********************************SKU end**************************************************/

    //品牌,属性,型号
    public static final String SELECT_ATTRIBUTE_BYCATEGORY = "router/api?method=attribute.selectAttributeByCategory&version=1.0.0" ;///获取品牌列表
    /**
     * It uses the same attribute service as SELECT_ATTRIBUTE_BYCATEGORY, and looks attributes up
     * by name instead of by category.
     */
    public static final String SELECT_ATTRIBUTE_BYNAME = "router/api?method=attribute.selectAttributeByName&version=1.0.0";//根据名称查询属性
    /**
     * Besides method and version, the string adds the query parameters t and w_appid with fixed
     * values, so each request built from it sends those same two values.
     */
    public static final String SELECT_BYNAME = "router/api?method=item.selectByName&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//查询商品名称是否重复
    /**
     * A single selectBrandAndTagByOwnerUkid call returns both lists, unlike GET_BRANDS, which
     * calls relation.getBrands.
     */
    public static final String GET_BRAND_AND_TAG_URL = "router/api?method=attribute.selectBrandAndTagByOwnerUkid&version=1.0.0";//获取品牌列表和标签列表
    /**
     * This calls item.getItemTypeList, whereas the brand and model lookups by category go through
     * cmAttribute in the next two constants.
     */
    public static final String ITEMTYPELIST = "router/api?method=item.getItemTypeList&version=1.0.0";//获取品牌型号列表
    /**
     * The service segment is cmAttribute, which differs from the attribute segment used by the
     * constants above it.
     */
    public static final String QUERY_BRAND_BY_CATEGORY = "router/api?method=cmAttribute.queryBrandByCategory&version=1.0.0";//查询品牌
    /**
     * It pairs with QUERY_BRAND_BY_CATEGORY on the same cmAttribute service, and its operation
     * name takes both category and brand.
     */
    public static final String QUERY_MODEL_BY_CATEGORY_AND_BRAND = "router/api?method=cmAttribute.queryModelByCategoryAndBrand&version=1.0.0";//查询型号
    /**
     * It sits among the attribute constants but addresses taskAllocate, the same service as the
     * task allocation rule group further down.
     */
    public static final String GET_OPERATOR_TYPE = "router/api?method=taskAllocate.getOperatorType&version=1.0.0";//创建任务规则运营类型
    public static final String GET_SPECIAL = "router/api?method=special.get&version=1.0.0";

    //标签相关
    public static final String INSERT_OR_UPDATE = "router/api?method=rs.insertOrUpdate&version=1.0.0";//修改标签页面标签列表或保存标签页面商品列表和品牌列表
    /**
     * It holds the same string as SELECT_LABER_BYNAME in the newer label group, so editing one
     * field leaves the other unchanged.
     */
    public static final String SELECT_LABLE = "router/api?method=label.selectLabelByName&version=1.0.0";//查询标签名称是否存在

    //资源管理新接口
    public static final String RES_CATEGORY = "router/api?method=resource.getResourceTypeList&version=1.0.0";//获取资源类别列表
    /**
     * This is one of three resource pagination operations; PAGINATION_ITEMORRESOURCE and
     * PAGINATION_ITEMORRESOURCE_WITHOWNERUKID call its siblings on the same service.
     */
    public static final String BROWSE_GOODS_URL = "router/api?method=resource.paginationItemOrResourceWithParameter&version=1.0.0";//根据条件查询已绑定货品列表的分页信息
    /**
     * The operation name uses the spelling quzzy, as do the other fuzzy-query constants here, and
     * it is sent exactly as written.
     */
    public static final String CHOOSE_TAG_URL = "router/api?method=label.quzzyQueryTagAndGoodsCountByName&version=1.0.0";//模糊查询标签

    /**
     * This is a third brand source besides GET_BRAND_AND_TAG_URL and QUERY_BRAND_BY_CATEGORY, and
     * each field holds its own path.
     */
    public static final String GET_BRANDS = "router/api?method=relation.getBrands&version=1.0.0";//获取品牌列表
    /**
     * Creating and editing combination or split rules share itemTransform; this constant calls the
     * save operation and CHANGE_CREATE_CONVERT_GOODS calls the update one.
     */
    public static final String CREATE_CONVERT_GOODS = "router/api?method=itemTransform.saveCombinationItemOrSplitTransform&version=1.0.0";//创建合拆组规则
    public static final String CHANGE_CREATE_CONVERT_GOODS = "router/api?method=itemTransform.updateCombinationItemOrSplitTransform&version=1.0.0";//编辑合拆组规则
    /**
     * It is on the resource service like the pagination constants, but it returns detail for a
     * single item or resource.
     */
    public static final String QUERY_ITEMORRESOURCE_DETAIL = "router/api?method=resource.queryItemOrResourceDetail&version=1.0.0";//查询资源详情，返回标签列表


   //新规则
    public static final String QUERY_RULE_LIST = "router/api?method=itemTransform.quzzyQueryUndefaultTransform&version=1.0.0";//新规则列表
    /**
     * The detail lookup is keyed by selectByUkid on itemTransform, the same service as the rule
     * list, the delete, and the convert-goods constants.
     */
    public static final String QUERY_RULE_DETAIL = "router/api?method=itemTransform.selectByUkid&version=1.0.0";//对应规则的详细规则
    /**
     * Deletion stays on itemTransform, so all rule operations in this group share one service
     * segment.
     */
    public static final String DEL_RULE_ITEM = "router/api?method=itemTransform.deleteItemTrans&version=1.0.0";//删除转化规则


    /**
     * It stands outside any grouping comment and calls the businessUnits service, which no other
     * constant here uses.
     */
    public static final String GET_BUSINESS_UNITS_BY_USERID = "router/api?method=businessUnits.getBusinessUnitsByUserId&version=1.0.0";//根据用户ID获取关联BusinessUnit信息列表
    //类别管理
    public static final String TOOL_CATEGORY = "router/api?method=category.selectToolCategory&version=1.0.0" ;
    /**
     * The category group shares the category service, and DELETE_CATEGORY in the tools group uses
     * it too.
     */
    public static final String SELECT_CATEGORY = "router/api?method=category.selectCategory&version=1.0.0";
    public static final String INSERT_CATEGORY = "router/api?method=category.insertCategory&version=1.0.0";
    //工具
    public static final String QUERY_TOOLS_UKIDANDNAME_LIST = "router/api?method=imAbstractObject.queryToolsUkidAndNameList&version=1.0.0" ;
    /**
     * It has the same method and version as SELECT_IMABSTRACT_OBJECTS two lines down, plus the
     * fixed t and w_appid parameters. Because the field names differ only by one underscore, the
     * choice of field decides whether those parameters are sent.
     */
    public static final String SELECT_IM_ABSTRACT_OBJECTS = "router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0" ;
    /**
     * Updates go to item.updateAbstractObject, while saves go to item.saveAbstractObject through
     * SAVE_OBJECT.
     */
    public static final String UPDATE_ABSTRACT_OBJECT = "router/api?method=item.updateAbstractObject&version=1.0.0";
    public static final String SELECT_IMABSTRACT_OBJECTS = "router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0" ;
    /**
     * The tool-name check uses the lower-case imAbstractObject spelling, unlike the two select
     * constants above.
     */
    public static final String EXIST_TOOLS_NAME = "router/api?method=imAbstractObject.existToolsName&version=1.0.0" ;
    /**
     * It sits in the tools group but calls the category service, like the three category constants
     * above.
     */
    public static final String DELETE_CATEGORY = "router/api?method=category.deleteCategoryByCategoryUkid&version=1.0.0" ;

    //标签管理
    public static final String MANAGE_LIST = "router/api?method=tagManage.listTags&version=1.0.0";//标签管理列表
    /**
     * The tag management group uses the tagManage service, which is separate from the label
     * service used by the newer tag group further down.
     */
    public static final String UPDATE_TAG_RELATION = "router/api?method=tagManage.updateTagRelations&version=1.0.0";//标签管理修改关联信息
    public static final String DELETE_TAG = "router/api?method=tagManage.deleteTag&version=1.0.0";//标签管理删除标签
    public static final String ADD_OR_UPDATE_TAG="router/api?method=tagManage.addOrUpdateTag&version=1.0.0";//标签管理添加或更新标签

    /**
     * It is a fuzzy query on the resource service, with the same quzzy spelling as the other
     * fuzzy-query names.
     */
    public static final String QUZZY_QUERY_DEFINED_AND_RELATION="router/api?method=resource.quzzyQueryDefinedAndRelation&version=1.0.0";
    public static final String UPDATE_REDEFINED_AND_RELATIONS="router/api?method=resource.updateReDefinedAndRelations&version=1.0.0";
    /**
     * This calls resource.deleteItemAndRelation, while DELETE_ITEM calls
     * item.deleteItemAndRelation; the operation names match and only the service segment tells
     * them apart.
     */
    public static final String DELETE_RELATION="router/api?method=resource.deleteItemAndRelation&version=1.0.0";

    /**
     * The field says UPDATA, but the value names updateOrSaveInventoryDefinition on
     * inventoryDefinition.
     */
    public static final String UPDATA_OR_SAVE_INVENT = "router/api?method=inventoryDefinition.updateOrSaveInventoryDefinition&version=1.0.0";
    /**
     * The operation name reads getsInventoryDefinitionList, with the extra s, and it is sent as
     * written.
     */
    public static final String GET_INVENTORY_LIST = "router/api?method=inventoryDefinition.getsInventoryDefinitionList&version=1.0.0";
    public static final String GET_INVENTORY_DETAIL = "router/api?method=inventoryDefinition.getInventoryDefinition&version=1.0.0";

    public static final String DELETE_ITEM = "router/api?method=item.deleteItemAndRelation&version=1.0.0";
    /**
     * It calls attributeRelation, while SELECT_SELL_RELATION calls Relation.selectRelation; the
     * two similar field names lead to different services.
     */
    public static final String SELECT_RELATION="router/api?method=attributeRelation.listAttributesWithRulesAndConstraints&version=1.0.0";
    /**
     * The resource save goes to resource.saveResource, separate from SAVE_OBJECT on the item
     * service.
     */
    public static final String SAVE_RES = "router/api?method=resource.saveResource&version=1.0.0";//保存资源 (创建资源)

    //库存
    public static final String GET_WHOUSE_STOCK_URL = "router/api?method=inventoryQuery.searchInventoryQueryList&version=1.0.0";//查询库存列表
    /**
     * It shares inventoryQuery with GET_WHOUSE_STOCK_URL above and with GET_INVENT_DEFINITION in
     * the stocktaking group.
     */
    public static final String GET_WHOUSE_STOCK_FILTER_URL = "router/api?method=inventoryQuery.getInventoryQueryFilterInfo&version=1.0.0";//获取库存查询筛选信息


    //服务商质保金
    public static final String GETS_BINDING_BANKCARD = "router/api?method=acBinding.getsBindingBankCard&version=1.0.0";//获取绑定的银行卡


    //标签管理新接口
    public static final String SELECT_LABER_BYNAME = "router/api?method=label.selectLabelByName&version=1.0.0";//查询标签名称是否存在
    /**
     * The older label constants are on the same label service, but this group also carries
     * SELECT_LABER_BYNAME, which duplicates SELECT_LABLE.
     */
    public static final String DEL_TAG_URL = "router/api?method=label.deleteLabel&version=1.0.0";//删除标签接口
    /**
     * insertLabel and saveLabel, the next constant, are distinct operations on the label service,
     * each held in its own field.
     */
    public static final String INSERT_LABER = "router/api?method=label.insertLabel&version=1.0.0";//增加标签接口
    public static final String CREATE_TAG_URL = "router/api?method=label.saveLabel&version=1.0.0";//保存标签
    public static final String CHANGE_TAG_URL = "router/api?method=label.updateLabel&version=1.0.0";//修改标签
    public static final String DEL_REL_URL = "router/api?method=label.cancelRelation&version=1.0.0";//取消标签关系
    /**
     * Relation starts with a capital R here, unlike relation.getBrands in GET_BRANDS; each string
     * is sent exactly as written.
     */
    public static final String SELECT_SELL_RELATION="router/api?method=Relation.selectRelation&version=1.0.0";//查询子母关系
    //粘贴标签
    public static final String PASTE_TAG_URL = "router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0";//粘贴标签获取商品信息(模糊输入)
    /**
     * It pairs with PASTE_TAG_URL: that one calls resource, and this one calls
     * label.saveLabelRelation.
     */
    public static final String CREATE_TAG_AND_GOODS_REL_URL = "router/api?method=label.saveLabelRelation&version=1.0.0";//保存标签与商品关系


    //库存盘点
    public static final String GET_INVENT_DEFINITION= "router/api?method=inventoryQuery.getInventoryDefinitionQueryList&version=1.0.0";


    //任务新规则
    public static final String ADD_TASK_ALLOCATION_RULE = "router/api?method=taskAllocate.addTaskAllocationRule&version=1.0.0" ;//添加分配规则
    /**
     * Each rule constant in this group calls taskAllocate; only the operation segment changes from
     * one to the next.
     */
    public static final String SEARCH_TASK_ALLOCATION_RULE_DESKTOP= "router/api?method=taskAllocate.searchTaskAllocationRuleDesktop&version=1.0.0";//查询任务分配规则。
    public static final String GET_ALLOCATE_TACTICS = "router/api?method=taskAllocate.getAllocateTactics&version=1.0.0";//获取分配策略
    public static final String GET_ALLOCATION_CONDITION = "router/api?method=taskAllocate.getAllocationCondition&version=1.0.0";//获取任务分配条件
    public static final String GET_DISTRIBUT_ABLE_UNITS= "router/api?method=taskAllocate.getDistributableUnits&version=1.0.0" ;//获取可分配的作业单元
    public static final String QUERY_TASK_ALLOCATION_RULE = "router/api?method=taskAllocate.queryTaskAllocationRule&version=1.0.0";//查询分配规则详情
    /**
     * It lets a caller check a rule name through the server before ADD_TASK_ALLOCATION_RULE or
     * UPDATE_TASK_ALLOCATION_RULE is used; this class itself enforces no order.
     */
    public static final String RULE_NAME_IS_EXIST = "router/api?method=taskAllocate.ruleNameIsExist&version=1.0.0";//判断名称是否存在
    public static final String UPDATE_TASK_ALLOCATION_RULE = "router/api?method=taskAllocate.updateTaskAllocationRule&version=1.0.0";//修改分配规则
    public static final String DELETE_TASK_ALLOCATION_RULE = "router/api?method=taskAllocate.deleteTaskAllocationRule&version=1.0.0";//删除分配规则
    public static final String GET_DISTRIBUT_ABLE_STOCKS = "router/api?method=taskAllocate.getDistributableStocks&version=1.0.0&t=now()";//返回库位信息
    /**
     * It sits in the task rule group but calls the authTag service.
     */
    public static final String NOT_RELATED_AUTHORITY = "router/api?method=authTag.listNotRelatedAuAuthorityItems&version=1.0.0";//获取标签与权限标签未关联的权限表的数据。


    //我的批次管理
    public static final String CREATE_BATCH = "router/api?method=BatchManager.createBatch&version=1.0.0";//创建批次
    /**
     * It uses BatchManager with a capital B, like CREATE_BATCH, and each string is sent as
     * written.
     */
    public static final String GET_ITEMINFO_BY_BRANDANDUKID = "router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0";//根据Ukid及品牌获取指定商品的批次分页列表

    //其他出库
    public static final String CHECK_AUTH = "router/api?method=itemTransform.hasCradAuthority&version=1.0.0";//查询权限（创建或编辑转化规则）
    //任务定制
    public static final String BINDING_STORAGE_CODE = "router/api?method=BindStorageCode.bindingStorageCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//查询绑定的仓库列表
    /**
     * Each BindStorageCode constant in this group carries the fixed t and w_appid parameters, like
     * SELECT_BYNAME.
     */
    public static final String COMPLATE_TASK = "router/api?method=BindStorageCode.complateTask&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//任务完成通知
    public static final String GET_STORAGE_CODE_AND_LOCATION_UKID = "router/api?method=BindStorageCode.getStorageCodeAndLocationUkid&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//获取临时码与库位ukid
    public static final String UPDATE_STORAGE_CODE = "router/api?method=BindStorageCode.updateStorageCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//修改临时码
    /**
     * Creating and completing happen in one createAndCompleteTask operation, unlike the
     * device-code pair further down, which splits createTask and completeTask.
     */
    public static final String CREATE_AND_COMPLETE_TASK = "router/api?method=BindStorageCode.createAndCompleteTask&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//创建待办并将待办置为完成
    /**
     * Unbinding uses the same service and the same fixed extra parameters as BINDING_STORAGE_CODE.
     */
    public static final String UN_BIND_STORAGE_CODE = "router/api?method=BindStorageCode.unBindStorageCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//解绑临时码

//查询明细
    public static final String PAGINATION_ITEMORRESOURCE_WITHOWNERUKID= "router/api?method=resource.paginationItemOrResourceWithOwnerUkid&version=1.0.0";//分页加载供应商对应客户货品信息（扩展查询条件）
    /**
     * The unit-group operations use CmUnitGroup, and both the delete and the select constants name
     * it that way.
     */
    public static final String DELETE_UNITGROUP = "router/api?method=CmUnitGroup.deleteUnitGroup&version=1.0.0";//删除单位组
    /**
     * It holds the same method and version as URL_GET_UNIT_GROUP_INFO; the only difference is that
     * one leading slash.
     */
    public static final String SELETE_UNIT_GROUPES = "router/api?method=CmUnitGroup.selectUnitGroups&version=1.0.0";//获取单位组
    public static final String PAGINATION_ITEMORRESOURCE = "router/api?method=resource.paginationItemOrResource&version=1.0.0";//分页加载我的货品或资源信息
    /**
     * Unlike most endpoint strings here, this one starts with a slash, so how it joins a base
     * address differs from the unprefixed values.
     */
    public static final String URL_GET_UNIT_GROUP_INFO = "/router/api?method=CmUnitGroup.selectUnitGroups&version=1.0.0"; // 单位列表
    /**
     * Despite its name, the value calls asset.printCode, the same asset service used by the
     * import-tool constants.
     */
    public static final String PRINT_CODE = "router/api?method=asset.printCode&version=1.0.0";//独立页判断商品是否有批次属性

    //单位
    public static final String CREATE_CONVERSION_RELATION = "router/api?method=CmUnitConversionRelation.save&version=1.0.0";//创建单位换算关系
    /**
     * Conversion updates go to CmUnitConversion, while creation goes to CmUnitConversionRelation;
     * these are separate services.
     */
    public static final String UPDATE_UNIT_CONVERSION = "router/api?method=CmUnitConversion.update&version=1.0.0";
    /**
     * Completing creation goes to UnitRelation.completeCreate, and completing an update goes to
     * the completeUpdate operation on the next line.
     */
    public static final String COMPLETE_CREATE_SUCCESS = "router/api?method=UnitRelation.completeCreate&version=1.0.0";//完成创建单位关系
    public static final String COMPLETE_UPDATE_UNIT_RELATION = "router/api?method=UnitRelation.completeUpdate&version=1.0.0";//完成修改单位关系
    public static final String GET_UNUSED_UNIT = "router/api?method=MaintenanceUnit.getsUnUsedUnit&version=1.0.0";//获取还未使用过的基本单位列表
    /**
     * Insert, update, unused-unit and name-check all go to MaintenanceUnit.
     */
    public static final String INSERT_UNIT = "router/api?method=MaintenanceUnit.insert&version=1.0.0";//单位新增
    public static final String UPDATE_UNIT = "router/api?method=MaintenanceUnit.update&version=1.0.0";//单位修改
    /**
     * It sits among the unit constants but calls RsDefined.existedCode.
     */
    public static final String EXISTED_CODE = "router/api?method=RsDefined.existedCode&version=1.0.0";//查询编码是否已存在
    public static final String EXISTED_UNITNAME = "router/api?method=MaintenanceUnit.isExistedUnitName&version=1.0.0";//查询单位名称是否重复
    /**
     * URL_GET_UNIT_INFO holds this exact same string, so the two fields are interchangeable in
     * value but are edited separately.
     */
    public static final String SELECT_UNIT_NAME = "router/api?method=CmUnit.selectUnitNames&version=1.0.0";//单位名称列表
    public static final String GET_BYUNITNAME = "router/api?method=CmUnit.getByUnitNameAndOwnerUkids&version=1.0.0";//根据商品名称获取单位转换列表
    /**
     * This field name uses mixed case, unlike the upper-case names around it; the value calls
     * imAbstractObject.
     */
    public static final String query_ToolsName_And_NumByCategory_And_Stock = "router/api?method=imAbstractObject.queryToolsNameAndNumByCategoryAndStock&version=1.0.0";//查询库位下生产工具和订单号
    public static final String URL_GET_UNIT_INFO = "router/api?method=CmUnit.selectUnitNames&version=1.0.0"; // 获取单位列表
    /**
     * It calls group.getOrInsert, a service segment no other constant shares.
     */
    public static final String URL_SELECT_UNIT = "router/api?method=group.getOrInsert&version=1.0.0";//获取或新增单位

    //新编辑货品
    public static final String URL_DELETE_GOODS_INFO = "router/api?method=createGood.deleteSpuInfo&version=1.0.0";//根据货品ukid删除货品信息
    /**
     * The goods info read goes to rs.getSpuInfos, while the delete on the line above goes to
     * createGood.
     */
    public static final String URL_GET_GOODS_INFO = "router/api?method=rs.getSpuInfos&version=1.0.0";//根据货品ukid获取货品信息

    //资源效率评估
    public static final String RESOURCE_EFFICIENCY = "ResourceEfficiency/";
    /**
     * This is a route path placed among the endpoint constants; it names a screen under
     * /ResourceCenter.
     */
    public static final String RESOURCE_EFFICIENCY_EVALUATION_INFORMATION = "/ResourceCenter/ResourceEfficiencyEvaluationFragment";
    /**
     * It calls bi.getData, and URL_GET_INVENTORY_STATISTICS uses the same bi service with
     * getDataInventorySales.
     */
    public static final String RESOURCE_EFFICIENCY_EVALUATION = "router/api?method=bi.getData&version=1.0.0" ;
    /**
     * The value is written out in full instead of being built from RESOURCE_EFFICIENCY, so a
     * change to that prefix does not reach it. It is also a page file name, not a router/api path.
     */
    public static final String TREND_ECHART = "ResourceEfficiency/TrendEchart.html";
    /**
     * This is another route path inside the endpoint block.
     */
    public static final String EDIT_ORGANIZATION = "/ResourceCenter/EditOrganizationFragment" ;
    /**
     * It calls cmBusinessOrg, and the screen path EDIT_ORGANIZATION above it sits in the same
     * group.
     */
    public static final String UPDATE_ORG = "router/api?method=cmBusinessOrg.updateOrgPrincipal&version=1.0.0" ;//负责人修改

   //新子母套
    public static final String NEW_CREATE_ORGANIZATION = "/ResourceCenter/NewCreateOrganizationFragment" ;
    /**
     * Both constants in this group are route paths, not endpoints.
     */
    public static final String SELECT_SIGN_TYPE = "/ResourceCenter/SelectSignTypeFragment" ;

    //商品信息列表
    public static final String PATH_GOODS_INFO_LIST = "/ResourceCenter/GoodsInfoListFragment" ;

    //一键导入工具
    public static final String GOTO_IMPORT_TOOL_INDEX = "router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0";
    /**
     * The import-tool group mixes importTool, asset and Create services; only the operation names
     * tie them to this heading.
     */
    public static final String GENIMPORTCODE_AND_NETWORKITEMTASK = "router/api?method=asset.genImportCodeAndNetworkItemTask&version=1.0.0";
    public static final String GENERATE_IMPORT_CODE_TASK = "router/api?method=asset.generateImportCodeTask&version=1.0.0";//根据类别ukid批量生产导入码并更新任务凭证
    /**
     * Create.completeCreateTask uses a capital C service segment that is unique in this class.
     */
    public static final String COMPLETE_CREATE_TASK= "router/api?method=Create.completeCreateTask&version=1.0.0";//完成关联任务
    public static final String SAVE_ASSETANDCACHE_OTHER = "router/api?method=asset.saveAssetAndCacheOther&version=1.0.0";//保存资产或缓存备注
    //创建实物码或成组码
    public static final String CREATE_AND_COMPLATETASK = "router/api?method=TaskUtil.createAndComplateTask&version=1.0.0";
    /**
     * These asset operations share the service of PRINT_CODE and the import-tool constants.
     */
    public static final String SAVE_ITEM_AND_BATCH_REALITY_ITEM = "router/api?method=asset.saveItemAndBatchRealityItem&version=1.0.0";
    public static final String PRINT_CODE_PAGE_AND_BATCH_SAVE = "router/api?method=asset.printCodePageAndBatchSave&version=1.0.0";

    //创建工具卡
    public static final String CREATE_DEVICE_NUM = "router/api?method=code.produceDataCode&version=1.0.0";//生成设施码
    /**
     * The device-code reads and generation use the code service, while the task pair below uses
     * CreateDeviceCode.
     */
    public static final String DEVICE_NUM_DETAIL_LIST = "router/api?method=code.getDataCodeDetail&version=1.0.0";//获取设施码详情列表
    public static final String DEVICE_NUM_CAN_USE = "router/api?method=code.getValidCodeCount&version=1.0.0";//获取有效设施码个数
    /**
     * Creating and completing the task are separate operations here, unlike
     * CREATE_AND_COMPLETE_TASK, which does both at once.
     */
    public static final String DEVICE_NUM_CREAT_TASK= "router/api?method=CreateDeviceCode.createTask&version=1.0.0";//创建设施码待办
    public static final String DEVICE_NUM_COMPLETE_TASK= "router/api?method=CreateDeviceCode.completeTask&version=1.0.0";//完成设施码待办完成

    //创建实物码
    public static final String CREATE_MATERIAL_CODE = "router/api?method=CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList&version=1.0.0";//根据UKID及品牌获取指定商品批次码分页列表
    /**
     * This operation and CREATE_MATERIAL_CODE both belong to CreateMaterialCode, while the
     * warehouse-name lookup below uses CreateDataCode.
     */
    public static final String CREATE_MATERIAL_CODE_LIST = "router/api?method=CreateMaterialCode.createMaterialCodeList&version=1.0.0";//批次码创建实物码
    /**
     * It carries the fixed t and w_appid parameters, like the BindStorageCode group.
     */
    public static final String GET_WAREHOUSE_NAME = "router/api?method=CreateDataCode.getWarehouseName&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";//获取仓库名称

    /**
     * It starts with a slash, like URL_GET_UNIT_GROUP_INFO, and its service segment begins with a
     * lower-case m.
     */
    public static final String GETOWNERANDWCUNITS = "/router/api?method=maintenanceUnitService.getOwnerAndWCUnits&version=1.0.0";



    /**路由path*/
    public static final String PATH_RESOURCES = "/ResourceCenter/InfomationResourcesFragment" ;  //录入信息(资源)
    /**
     * Each route in this block follows the /ResourceCenter/<screen> form, and the trailing comment
     * names the screen's purpose.
     */
    public static final String PATH_H_STOCK = "/ResourceCenter/InfomationWarehouseFragment" ; // 录入信息(仓库)
    public static final String PATH_H_GOODS = "/ResourceCenter/InfomationGoodsFragment" ; // 录入信息(货品)
    public static final String PATH_CREATERES = "/ResourceCenter/CreateResFragment" ; //新建资源
    public static final String PATH_CREATEGOODS = "/ResourceCenter/CreateGoodsFragment" ; //新建货品
    public static final String PATH_CREATEWAREHOUSE = "/ResourceCenter/CreateWarehouseFragment" ; //新建仓库
    /**
     * The field name says warehouse, but the route names GoodsInfomationCreateItemFragment.
     */
    public static final String PATH_CREATEWAREHOUSEFRAGMENT = "/ResourceCenter/GoodsInfomationCreateItemFragment" ; //货品信息新建
    /**
     * The trailing comment calls this screen a shop countdown page; the route itself names
     * InfomationShopFragment.
     */
    public static final String PATH_H_SHOP = "/ResourceCenter/InfomationShopFragment" ;//店铺倒计时界面
    public static final String PATH_H_TOOLS = "/ResourceCenter/InfomationToolsFragment" ;//生产工具
    public static final String PATH_CREATESTORE = "/ResourceCenter/CreateStoreFragment" ; //设施新建
    public static final String PATH_CREATETOOLS = "/ResourceCenter/CreateToolsFragment" ; //生产工具新建


    /**
     * 我的仓库(任务定制)
     */
    public static final String DEFINED_INVENT = "/ResourceCenter/DefinedViewPagerFragment" ;
    /**
     * 实际库存
     */
    public static final String REAL_STOCK_FRAGMENT = "/ResourceCenter/RealStockFragment" ;
    /**
     * 标签管理
     */
    public static final String TAG_MANAGER = "/ResourceCenter/TagManagerFragment" ;


    /*
    批次管理--设施码
     */
    public static final String BATCH_MANAGEMENT = "/ResourceCenter/BatchManagementGoodsListFragment" ;
    /**
     * It is grouped under batch management, but it routes to a barcode maintenance list.
     */
    public static final String MAINTENANCE_BARCODE = "/ResourceCenter/MaintenanceBarcodeListFragment" ;


    /**
     * 蓝牙连接
     */
    public static final String BLUETOOTH = "/ResourceCenter/BluetoothFragment" ;
    //新建任务规则路由
    /**
     * 表单配置界面
     */
    public static final String INFOMATION_TASK_RULES = "/ResourceCenter/EditTaskRuleFragment" ;
    /**
     * These route paths sit under the rule-creation heading next to EditTaskRuleFragment.
     */
    public static final String CHOOSE_RULE_TYPE = "/ResourceCenter/ChooseRuleTypeFragment" ;
    public static final String PASTE_TAG = "/ResourceCenter/PasteTagFragment";
    /**
     * Despite the goods-rule wording in the field name, the route names RuleListFragment.
     */
    public static final String CONVERT_GOODS_RULE_LIST = "/ResourceCenter/RuleListFragment" ;

    /**
     * The unit conversion screens and NEW_RULES use route paths only; their endpoints are in the
     * unit group above.
     */
    public static final String DEFEND_UNIT_CONVERSION = "/ResourceCenter/DefendUnitConversionFragment" ;
    public static final String NEW_RULES = "/ResourceCenter/SetRulesFragment" ;
    public static final String NEW_UNIT_CONVERSION = "/ResourceCenter/NewUnitConversionFragment" ;
    /**
     * 我的仓库
     */
    public static final String BINGDING_STORAGE_CODE = "/ResourceCenter/BLCSelectBindWarehouseFragment";//绑定仓库(已绑定或未绑定)
    /**
     * This field name is spelled BINGDING, and it is separate from the BINDING_STORAGE_CODE
     * endpoint constant.
     */
    public static final String BINGDING_STORAGE_CODE_TASK = "/ResourceCenter/BLCScanLocationCodeFragment";//扫描临时码(已绑定或未绑定)
    /**
     * 单位和单位组
     */
    public static final String PATH_NEWUNIT_FRAGMENT = "/ResourceCenter/NewUnitFragment";
    /**
     * It pairs with PATH_NEWUNIT_FRAGMENT; this one targets a view-pager screen.
     */
    public static final String PATH_UPDATEUNIT_FRAGMENT = "/ResourceCenter/UpdateUnitViewPagerFragment";

   //生产工具
    public static final String PATH_PRODUCTION_TOOL_CATEGORY_FRAGMENT = "/ResourceCenter/ProductionToolCategoryFragment";
   //资源货品修改删除
    public static final String PATH_GOODS_AND_RES_MODIFY_DELETE ="/ResourceCenter/GoodsAndResModifyDeleteViewPagerFragment";
   //选择订单单位
    public static final String PATH_SELECT_EQUIP_UNIT = "/ResourceCenter/SelectEquipUnitFragment";

    //资源库存统计
    public static final String PATH_SALES_INVENTORY_STATISTICS = "/ResourceCenter/SalesInventoryStatisticsListFragment";
    /**
     * This endpoint sits beside its route path PATH_SALES_INVENTORY_STATISTICS and calls the bi
     * service.
     */
    public static final String URL_GET_INVENTORY_STATISTICS = "router/api?method=bi.getDataInventorySales&version=1.0.0";//获取库存销售统计数据
   //管理权限标签
   public static final String MANAGE_POWER_SIGN = "/ResourceCenter/ManagePowerSignFragment";

    //创建设施  生产工具 结果界面
    public static final String PATH_CREATE_DEVICE_RESULT_FRAGMENT = "/ResourceCenter/DeviceNumResultFragment";

    //生产单元面板 设施码生成工具卡。
    public static final String PATH_CREATE_DEVICE_FRAGMENT = "/ResourceCenter/CreateDeviceNumFragment";

}
