/*
 * Holds the contract module's shared string constants: relative request paths of the form
 * router/api?method=service.operation&version=1.0.0, screen route paths under /contract/, and key
 * strings for bundles, intents and local caches. The only computed value is urlMap, which a static
 * initializer fills with five entries when the class is initialized. The request paths carry no
 * scheme or host, so whatever sends them has to join them to a base address first. Several
 * constants hold identical strings under different names. Editing one of them leaves its twin
 * unchanged, so the line notes below name each pair.
 */
package com.synelio.contract.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A holder of public static fields with no methods. The String fields are compile-time constants,
 * so Java copies their values into every class that reads them, and a changed value reaches those
 * classes only when they are recompiled.
 */
public class ContractConstant {

    /**
     * Every router/api value in this class already contains a ? and ends its base query with
     * version=1.0.0, so extra request parameters are joined with &. Go by the method parameter
     * rather than the field name: this one asks pbResourceModify for getDdContractItemPublishs.
     */
    public static final String METHOD_ORDER_DETAILS_LIST="router/api?method=pbResourceModify.getDdContractItemPublishs&version=1.0.0";

    //添加资源管理
    public static final String METHOD_RESOURCE_MODIFY_SAVE_ADD_RESOURCE_ITEM="router/api?method=pbResourceModify.saveAddResourceItemAndRule&version=1.0.0";

    //资源管理应用到其他招商
    public static final String METHOD_RESOURCE_UPDATA_PUBLISHITEM_RULE="router/api?method=pbResourceModify.updatePublishItemRule&version=1.0.0";


    //临时缓存常量
    public static final String SP_FIRST_ADD_ADDRESS="sp_first_add_address";

    //对应功能权限的字符串
    public static final String RELEASE_SUPPLY_FUNCTION_RELEASE = "function_release";
    /**
     * With RELEASE_SUPPLY_FUNCTION_RELEASE just above, the permission strings up to
     * BATCH_EDIT_RELEASE_TASK all hold different values, so a value found at run time maps back to
     * exactly one constant.
     */
    public static final String RELEASE_SUPPLY_FUNCTION_EDIT = "function_edit";
    public static final String RELEASE_SUPPLY_FUNCTION_DING_RELEASE = "function_ding_release";
    public static final String RELEASE_SUPPLY_TASK_DING_RELEASE="task_ding_release";
    public static final String RELEASE_SUPPLY_TASK_RELEASE="task_release";
    public static final String RELEASE_QUICK_FUNCTION = "function_quick_release";
    /**
     * The two batch-edit values put function and task at the end rather than the start, so a test
     * on the function_ or task_ prefix does not match them.
     */
    public static final String BATCH_EDIT_RELEASE_FUNCTION="batch_edit_release_function";
    public static final String BATCH_EDIT_RELEASE_TASK = "batch_edit_release_task";


    //发布修改招商Json
    public static final String RELEASE_SUPPLY_INFO = "info";


    //招商管理发布修改
    public static final String RELEASE_GOODS_LIST = "router/api?method=pbResourceModify.getPublishContracts&version=1.0.0";
    /**
     * Holds the same string as LOAD_DELIVERY further down; both ask pbResourceModify for
     * getDdDeliverysBycontractUkid.
     */
    public static final String METHOD_INFO_CARD_DELIVER_ITEM_CONTRACT = "router/api?method=pbResourceModify.getDdDeliverysBycontractUkid&version=1.0.0";
    /**
     * Both cart-modify paths address ddHandOrder and differ only in the Submit suffix of the
     * operation, modifyCartItem versus modifyCartItemSubmit.
     */
    public static final String MODIFY_CART_ITEM = "router/api?method=ddHandOrder.modifyCartItem&version=1.0.0";
    public static final String MODIFY_CART_ITEM_SUBMIT = "router/api?method=ddHandOrder.modifyCartItemSubmit&version=1.0.0";
    //获取仓容因数信息
    public static final String METHOD_MODIFY_GET_RESOURCE_ITEM="router/api?method=pbResourceModify.getResourceItems&version=1.0.0";
    //修改确定接口
    public static final String SUBMIT_RELEASE = "router/api?method=pbResource.batchSubmit&version=1.0.0";

    //批量修改发布对象
    public static final String SUBMIT_RELEASE_OBJECT = "router/api?method=pbResource.batchModifyPbObject&version=1.0.0";
    //调整方式
    public static final String RELEASE_CULE = "router/api?method=templateInstance.getAdjustWayByPriceAndQty&version=1.0.0";
    //获取价格方式
    public static final String RELEASE_GET_PRICE_WAY = "router/api?method=rs.getPriceType&version=1.0.0";


    /**
     * Despite its name, this asks pbResource for getProductList. From here to
     * GETSKUNUMBYQTYORPRICEISZERO most paths address pbResource. The exceptions are GETCMUNITS on
     * unit, RELATIONBUSINESSUNITLIST and GETRELATIONBUSINESSUNITLISTBYPUBLISH on businessRelation,
     * and GETORGSBYBUID on cmBusinessOrgService.
     */
    public static final String PBRESOURCE = "router/api?method=pbResource.getProductList&version=1.0.0";
    public static final String RESOURCEITEMS = "router/api?method=pbResource.getResourceItems&version=1.0.0";
    public static final String SAVERESOURCEITEMS = "router/api?method=pbResource.saveResourceItems&version=1.0.0";
    /**
     * Uses the same operation name as METHOD_RESOURCE_MODIFY_SAVE_ADD_RESOURCE_ITEM near the top,
     * but on pbResource instead of pbResourceModify, so the two constants reach different
     * services.
     */
    public static final String SAVEADDRESOURCEITEMANDRULE = "router/api?method=pbResource.saveAddResourceItemAndRule&version=1.0.0";
    public static final String DELETEALL = "router/api?method=pbResource.deleteAll&version=1.0.0";
    /**
     * deleteProduct here goes to pbResource, while MANUALORDERSERVICE_DELETEPRODUCT sends an
     * operation of the same name to manualOrderService. Picking the wrong constant changes which
     * service receives the delete.
     */
    public static final String DELETEPRODUCT = "router/api?method=pbResource.deleteProduct&version=1.0.0";
    public static final String DELETEPRODUCTSKU = "router/api?method=pbResource.deleteProductSku&version=1.0.0";
    public static final String DELETEALLPRODUCT = "router/api?method=pbResource.deleteAllProduct&version=1.0.0";
    /**
     * getSelectProductList also exists on manualOrderService, under
     * MANUALORDERSERVICE_GETSELECTPRODUCTLIST and GET_SELECT_PRODUCT_LIST, so check the service
     * prefix before swapping one for the other.
     */
    public static final String GETSELECTPRODUCTLIST = "router/api?method=pbResource.getSelectProductList&version=1.0.0";
    public static final String GETSELECTPRODUCTSKULIST = "router/api?method=pbResource.getSelectProductSkuList&version=1.0.0";
    public static final String SAVEPUBLISHOBJECT = "router/api?method=pbResource.savePublishObject&version=1.0.0";
    public static final String SAVEORUPDATEPRODUCTSKU = "router/api?method=pbResource.saveOrUpdateProductSku&version=1.0.0";
    public static final String GETPRODUCTSKULIST = "router/api?method=pbResource.getProductSkuList&version=1.0.0";
    public static final String GETSELECTPRODUCTNUM = "router/api?method=pbResource.getSelectProductNum&version=1.0.0";
    public static final String DELETEPBRSITEMTEMP = "router/api?method=pbResource.deletePbRsItemTemp&version=1.0.0";
    public static final String SUBMITNEWSELECTPRODUCT = "router/api?method=pbResource.submitNewSelectProduct&version=1.0.0";
    public static final String FASTPUBLISH = "router/api?method=pbResource.fastPublish&version=1.0.0";
    /**
     * The only path in this group on the unit service; the method parameter reads unit.getCmUnits.
     */
    public static final String GETCMUNITS = "router/api?method=unit.getCmUnits&version=1.0.0";
    public static final String RELATIONBUSINESSUNITLIST="router/api?method=businessRelation.getRelationBusinessUnitList&version=1.0.0";
    public static final String GETORGSBYBUID="router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0";
    public static final String PUBLISHRESOURCEITEM="router/api?method=pbResource.publishResourceItem&version=1.0.0";
    public static final String VERIFYISPUBLISH="router/api?method=pbResource.verifyIsPublish&version=1.0.0";
    public static final String GETSELECTPRODUCTNUMOFCANPUBLISH="router/api?method=pbResource.getSelectProductNumOfCanPublish&version=1.0.0";
    /**
     * Holds exactly the same string as PUBLISHRESOURCEITEM, version=1.0.0 included, so the V2 in
     * the name selects no different operation or version.
     */
    public static final String PUBLISHRESOURCEITEMV2="router/api?method=pbResource.publishResourceItem&version=1.0.0";
    public static final String GETRELATIONBUSINESSUNITLISTBYPUBLISH="router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0";
    public static final String SAVEORUPDATEPRODUCTSKUBYBATCH="router/api?method=pbResource.saveOrUpdateProductSkuByBatch&version=1.0.0";
    public static final String GETSKUNUMBYQTYORPRICEISZERO = "router/api?method=pbResource.getSkuNumByQtyOrPriceIsZero&version=1.0.0";


    /**
     * Same value as METHOD_INFO_CARD_DELIVER_ITEM_CONTRACT. Delivery data comes in two families:
     * pbResource operations ending in Temp that take a PbUkid, and pbResourceModify operations
     * keyed by contract ukid, such as this one.
     */
    public static final String LOAD_DELIVERY = "router/api?method=pbResourceModify.getDdDeliverysBycontractUkid&version=1.0.0";
    /**
     * The name says GET, but the method parameter is pbResource.saveOrUpdateDelivery, a save
     * operation. MEHOTD_MODIFY_NEW_DELIVER_ITEM_UPDATE below holds the same getDeliverys string as
     * GET_DELIVERYS near the end.
     */
    public static final String MODIFY_GET_DELIVER_ITEM_METHOD = "router/api?method=pbResource.saveOrUpdateDelivery&version=1.0.0";
    //modify 界面获取配送项信息接口
    public static final String MEHOTD_MODIFY_NEW_DELIVER_ITEM_UPDATE = "router/api?method=pbResource.getDeliverys&version=1.0.0";

    //保存配送项信息
    public static final String DELIVERABLE_ITEM_EDIT = "router/api?method=pbResource.saveOrUpdatePbRsDeliveryTemp&version=1.0.0";
    /**
     * Reads payments by contract ukid from pbResourceModify. The pbResource side of payments is
     * PAY_MENTS_DEFAULT and PAY_MENTS_CONFIRM, which work on PaymentTemp records keyed by PbUkid.
     */
    public static final String MODIFY_GET_PAYMENT_ITEM_METHOD = "router/api?method=pbResourceModify.getPaymentsBycontractUkid&version=1.0.0";


    /**
     * Saving goes to pbResource.saveOrUpdatePayment, while the next constant sends updatePayment
     * to pbResourceModify. Payment writes therefore split across two services, depending on which
     * constant a screen picks.
     */
    public static final String METHOD_CONTRACT_PAYMENTS_SAVE = "router/api?method=pbResource.saveOrUpdatePayment&version=1.0.0";
    public static final String METHOD_CONTRACT_PAYMENTS_MODIFY_CONFIRM = "router/api?method=pbResourceModify.updatePayment&version=1.0.0";
    //获取子支付项信息
    public static final String METHOD_CONTRACT_PAY_MENT_ITEM = "router/api?method=pbResource.getPayment&version=1.0.0";

    /**
     * The key value repeats the name in lower case. A reader that fetches the entry by a literal
     * string must use the value, not the field name.
     */
    public static final String KEY_DELIVERY_ITEM_PBUKID ="key_delivery_item_pbukid";
    /**
     * Unlike the other key values here, this one keeps the mixed-case tail obligationTempUkid, so
     * a literal lookup must match that case exactly.
     */
    public static final String KEY_DELIVERY_ITEM_OBLIGATION_TEMP_UKID ="key_delivery_item_obligationTempUkid";
    //发布者、供应商的businessid
    public static final String KEY_CONTRACT_BUSINESSID  ="key_contract_businessid";
    /**
     * The publisher and supplier business-id keys differ only in the contract versus supplier
     * word, so swapping the two constants silently swaps the stored ids.
     */
    public static final String KEY_SUPPLIER_BUSINESSID  ="key_supplier_businessid";
    //删除已发布的资源项
    public static final String METHOD_DELETE_RESOURCE_ITEM_PUBLISHED = "router/api?method=pbResourceModify.deleteResourceItem&version=1.0.0";
    /**
     * The only path in this class on the relation service; it asks for getBrands.
     */
    public static final String LOAD_RELEASE_BRAND="router/api?method=relation.getBrands&version=1.0.0";
    /**
     * The KEY_BOOLEAN_ prefix exists only in the field name. The stored string marks no type, so
     * the code that writes an entry under this key and the code that reads it must agree on the
     * type themselves.
     */
    public static final String KEY_BOOLEAN_PAY_ITEM_CREATE = "key_boolean_pay_item_create";
    public static final String KEY_BOOLEAN_DELIVERY_ITEM_IS_CREATE = "key_boolean_delivery_item_is_create";
    /**
     * Pairs with KEY_DELIVERY_ITEM_PBUKID above; the pay and delivery PbUkid keys have different
     * values, so both can sit in one bundle without clashing.
     */
    public static final String KEY_PAY_ITEM_PBUKID = "key_pay_item_pbukid";
    public static final String KEY_MODIFY_PAYMENT_ITEM_CONTRACT_UKID = "key_modify_payment_item_contract_ukid";
    //bundle传递过来的needResourceModersList
    public static final String KEY_BUNDLE_NEED_RESOURCE_PARAMS = "key_bundle_need_resource_params";
    //bundle传递过来的havaResourceModersList
    public static final String KEY_BUNDLE_HAVE_RESOURCE_PARAMS = "key_bundle_have_resource_params";

    //逻辑：显示发布招商界面 所需SKU已选中的数据
    public static final String KEY_BUNDLE_NEED_RESOURCE_CHECKED_DATA="key_bundle_need_resource_checked_data";
    /**
     * The need and have variants differ by one word, and these factor-bean keys keep the spelling
     * rescource in both name and value, which a literal lookup has to copy exactly.
     */
    public static final String KEY_BUNDLE_HAVE_RESOURCE_CHECKED_DATA="key_bundle_have_resource_checked_data";
    //SKU 传递过来的选中数据的缓存
    public static final String KEY_BUNDLE_NEED_RESCOURCE_FACTOR_BEAN="key_bundle_need_rescource_factor_bean";
    public static final String KEY_BUNDLE_HAVE_RESCOURCE_FACTOR_BEAN="key_bundle_have_rescource_factor_bean";
    //行业招商选中数据的缓存
    public static final String KEY_BUNDLE_CHECKED_DATA="key_bundle_industry_checked_data";
    /**
     * KEY_BUNDLE_CHECKED_DATA just above holds this same value, key_bundle_industry_checked_data.
     * An entry put under either name is read back under the other, and writing one overwrites the
     * other.
     */
    public static final String KEY_BUNDLE_INDUSTRY_CHECKED_DATA = "key_bundle_industry_checked_data";
    public static final String KEY_BUNDLE_SERVIC_CLIENTS_DATA="key_bundle_servic_clients_data";
    /**
     * A distinct value from the industry key above, so the resource-and-customer checked list can
     * share a bundle with it.
     */
    public static final String KEY_BUNDLE_RESANDCUSTOMER_CHECKED_LIST = "key_bundle_resandcustomer_checked_list";


    //list仓储服务内容接口
    public static final String LOAD_WAREHOUSE_SERVICE_CONTENT = "router/api?method=warehouseContract.getWarehouseServiceItem&version=1.0.0";
    //招采合同列表
    public static final String LOAD_CONTRACT_LIST = "router/api?method=warehouseContract.getContractList&version=1.0.0";
    //得到获取物流招商模板信息
    public static final String LOAD_CONTRACT_TEMPLATE = "router/api?method=pbWhTemplateService.getWhTemplate&version=1.0.0";
    /**
     * KEY_BUNDLE_CUSTOMER_POSITION further down has a different value, so the plain position and
     * the customer position do not overwrite each other.
     */
    public static final String KEY_BUNDLE_POSITION = "key_bundle_position";
    public static final String KEY_BUNDLE_LAST_RESCOURCE_SHIP_CHECKED = "key_bundle_last_rescource_ship_checked";
    public static final String KEY_BUNDLE_LAST_RESCOURCE_FACTOR_SHIP_CHECKED = "key_bundle_last_rescource_factor_ship_checked";


    /**
     * 跳转选品界面选品
     */
    public static final String GET_SKU_IMAGE_LIST_METHOD = "router/api?method=cmMedia.getMediaUrlsByRelationUkidsAndType&version=1.0.0";
    /**
     * SKU images come from cmMedia in the line above, and SPU images from RsDefined here. The
     * service name keeps its capital R exactly as written.
     */
    public static final String GET_SPU_IMAGE_LIST_METHOD = "router/api?method=RsDefined.getMediaUrls&version=1.0.0";
    /**
     * From here to MANUALORDERSERVICE_SAVEADDRESSANDSHIPDATE each path addresses
     * manualOrderService, except GETPBRSITEMTEMPSBYPBUKID, which goes to pbResource.
     */
    public static final String MANUALORDERSERVICE_GETSELECTPRODUCTLIST = "router/api?method=manualOrderService.getSelectProductList&version=1.0.0";
    public static final String MANUALORDERSERVICE_GETSELECTPRODUCTSKULIST = "router/api?method=manualOrderService.getSelectProductSkuList&version=1.0.0";
    public static final String MANUALORDERSERVICE_GETPRODUCTSKULIST = "router/api?method=manualOrderService.getProductSkuList&version=1.0.0";
    public static final String MANUALORDERSERVICE_SAVEORUPDATEPRODUCTSKU = "router/api?method=manualOrderService.saveOrUpdateProductSku&version=1.0.0";
    /**
     * The value spells the operation modfiyProductSku, and the request carries that exact text.
     */
    public static final String MANUALORDERSERVICE_MODFIYPRODUCTSKU = "router/api?method=manualOrderService.modfiyProductSku&version=1.0.0";
    public static final String MANUALORDERSERVICE_DELETEPRODUCT = "router/api?method=manualOrderService.deleteProduct&version=1.0.0";
    public static final String MANUALORDERSERVICE_DELETEPRODUCTSKU = "router/api?method=manualOrderService.deleteProductSku&version=1.0.0";
    public static final String MANUALORDERSERVICE_SAVEGOODSCHANGEINFO = "router/api?method=manualOrderService.saveGoodsChangeInfo&version=1.0.0";
    /**
     * The one pbResource path in the manualOrderService run; it reads item temp records by PbUkid.
     */
    public static final String GETPBRSITEMTEMPSBYPBUKID="router/api?method=pbResource.getPbRsItemTempsByPbUkid&version=1.0.0";
    public static final String MANUALORDERSERVICE_ADDTRANSFER = "router/api?method=manualOrderService.addTransfer&version=1.0.0";
    /**
     * GET_SELECTED_SPU_DATA further down holds this same string.
     */
    public static final String MANUALORDERSERVICE_GETSELECTEDSPUDATA = "router/api?method=manualOrderService.getSelectedSpuData&version=1.0.0";
    public static final String MANUALORDERSERVICE_GETTASKCARDINFO = "router/api?method=manualOrderService.getTaskCardInfo&version=1.0.0";
    public static final String MANUALORDERSERVICE_GETSELECTEDSKUDATA = "router/api?method=manualOrderService.getSelectedSkuData&version=1.0.0";
    public static final String MANUALORDERSERVICE_DELETEONESPU = "router/api?method=manualOrderService.deleteOneSpu&version=1.0.0";
    public static final String MANUALORDERSERVICE_DELETEONESKU = "router/api?method=manualOrderService.deleteOneSku&version=1.0.0";
    /**
     * GET_ADDRESS_AND_SHIPDATE holds the same string as this field. GET_SAVE_ADDRESS_AND_SHIPDATE
     * matches the next line and targets saveAddressAndShipDate despite the GET in its name.
     */
    public static final String MANUALORDERSERVICE_GETADDRESSANDSHIPDATE = "router/api?method=manualOrderService.getAddressAndShipDate&version=1.0.0";
    public static final String MANUALORDERSERVICE_SAVEADDRESSANDSHIPDATE = "router/api?method=manualOrderService.saveAddressAndShipDate&version=1.0.0";

    /**
     * 外部修改界面相关接口
     */
    public static final String GETINFOCARDPRODUCTSKULIST = "router/api?method=pbResource.getInfoCardProductSkuList&version=1.0.0";
    /**
     * Both info-card product reads go to pbResource and differ only in the Sku part of the
     * operation name.
     */
    public static final String GETINFOCARDPRODUCTLIST = "router/api?method=pbResource.getInfoCardProductList&version=1.0.0";
    /**
     * The edit variant reads getPublishContractBaseInfo from pbResourceModify, while the continue
     * variant on the next line reads getPublishResourceBaseInfo from pbResource.
     */
    public static final String LOAD_EDIT_CARD_SUPPLY_RELEASE = "router/api?method=pbResourceModify.getPublishContractBaseInfo&version=1.0.0";
    public static final String LOAD_CONTINUE_CARD_SUPPLY_RELEASE = "router/api?method=pbResource.getPublishResourceBaseInfo&version=1.0.0";
    public static final String SUBMIT_CARD_SUPPLY_RELEASE = "router/api?method=pbResource.publishContract&version=1.0.0";
    /**
     * Uses the same operation name, cancelPublish, as CANCEL_CARD_SUPPLY_RELEASE two lines down,
     * but on pbResourceModify rather than pbResource. The service prefix decides which side
     * handles the cancel.
     */
    public static final String END_RELEASE_SUPPLY_LIST = "router/api?method=pbResourceModify.cancelPublish&version=1.0.0";
    public static final String SUPPLY_CARD_DIALOG = "router/api?method=pbResource.getTipInfoForPublish&version=1.0.0";//发布卡片状态提示
    public static final String CANCEL_CARD_SUPPLY_RELEASE = "router/api?method=pbResource.cancelPublish&version=1.0.0";//进行中发布卡片 中止
    /**
     * This reads the batch task card info, and BATCHMODIFYCONFIRM on the next line submits the
     * batch change; both are on pbResource.
     */
    public static final String RELEASE_BATCH_TASK="router/api?method=pbResource.getBatchModifyTaskCardInfo&version=1.0.0";//批量修改发布卡片任务列表
    public static final String BATCHMODIFYCONFIRM="router/api?method=pbResource.batchModifyConfirm&version=1.0.0";// 提交修改接口



    /**
     * The next four paths, through ADD_SHOPPING_CART, are ddHandOrder or cmAddress operations, but
     * GET_ORDER_LIST and GET_DELETE_TRANSFER go to manualOrderService.
     */
    public static final String URL_GET_BUSINESS = "router/api?method=ddHandOrder.getBusinessById&version=1.0.0";
    public static final String PLACE_ORDERS_BROWSE_GOODS = "router/api?method=ddHandOrder.findAllByDemandId&version=1.0.0";
    public static final String ADDRESS_SELECT_ALL_ADDRESS_METHOD = "router/api?method=cmAddress.selectAllAddress&version=1.0.0";
    public static final String ADD_SHOPPING_CART = "router/api?method=ddHandOrder.addCart&version=1.0.0";
    public static final String GET_ORDER_LIST = "router/api?method=manualOrderService.getOrderList&version=1.0.0";
    /**
     * The name starts with GET, but the operation is manualOrderService.deleteTransfer.
     */
    public static final String GET_DELETE_TRANSFER = "router/api?method=manualOrderService.deleteTransfer&version=1.0.0";

    /**
     * GET_CONTRACT_INFO further down holds this same warehouseContract.getContractInfo string.
     */
    public static final String LOAD_ONE_CONTRACT = "router/api?method=warehouseContract.getContractInfo&version=1.0.0";

    /**
     * The four order reads from here all go to adjustContract and differ only in the operation
     * name.
     */
    public static final String GET_MYORDER = "router/api?method=adjustContract.getMyOrder&version=1.0.0";
    public static final String GET_ITEMDETAILS = "router/api?method=adjustContract.getItemDetails&version=1.0.0";
    public static final String GET_ORDER_DETAILS = "router/api?method=adjustContract.getOrderDetails&version=1.0.0";
    public static final String GET_ORDER_PAYMENT_DETAIL = "router/api?method=adjustContract.getOrderPaymentDetail&version=1.0.0";

    //获取供应商列表
    public static final String GETSUPPLIERLIST="router/api?method=manualOrderService.getSupplierList&version=1.0.0";

    /**
     * Short type markers rather than keys; each value is the field name in lower case.
     */
    public static final String CONTRACT_A = "contract_a";
    public static final String CONTRACT_B = "contract_b";
    public static final String CONTRACT_TYPE = "contract_type";
    public static final String CONFIRM_CONTRACT = "confirm_contract";
    /**
     * The field is spelled MONDIFY while its value reads modify_contract, so compare stored
     * values, not field names.
     */
    public static final String MONDIFY_CONTRACT = "modify_contract";
    public static final String KEY_BUNDLE_PARA_DATA = "key_bundle_para_data";
    /**
     * The value keeps the spelling quary, which a literal lookup must repeat.
     */
    public static final String KEY_BUNDLE_QUARY_PARAMS = "key_bundle_quary_params"; //传递查询参数
    public static final String KEY_BUNDLE_CUSTOMER_POSITION = "key_bundle_customer_position";//保存前一个界面显示客户类型的position
    public static final String KEY_BUNDLE_SUPPLY_PARAMS = "key_bundle_supply_params";//招商管理查询参数
    public static final String KEY_BUNDLE_ORDER_DETAILS_PARAMS = "key_bundle_order_details_params";

    /**
     * The value ends in _contract, which the field name does not show.
     */
    public static final String KEY_BUNDLE_PAYMENTS = "key_bundle_payments_contract";
    public static final String KEY_BUNDLE_CONTRACT_BUID = "key_bundle_contract_buid";

    //获取考核KPI
    public static final String LOAD_KPL_CHECK_CONTENT = "router/api?method=warehouseContract.getExamineKPI&version=1.0.0";

    //按供应商获取合同列表
    public static final String LOAD_RELEASE_SUPPLY_LIST = "router/api?method=pbResourceModify.getDdContractBySupplierBuId&version=1.0.0";
    //校验权限
    public static final String LOAD_PERMISSION = "router/api?method=auth.checkAuthority&version=1.0.0";
    //查看合同详情
    public static final String GET_CONTRACT_INFO = "router/api?method=warehouseContract.getContractInfo&version=1.0.0";

    //保存合同
    public static final String SAVE_CONTRACT = "router/api?method=warehouseContract.saveContract&version=1.0.0";

    //提交合同
    public static final String SUBMIT_CONTRACT = "router/api?method=warehouseContract.confirmSign&version=1.0.0";

    //终止订单
    public static final String TERMINATION_ORDER = "router/api?method=adjustContract.terminationOrder&version=1.0.0";

    //加入购物车
    public static final String ADD_CARY_ITEM = "router/api?method=ddHandOrder.addCartItem&version=1.0.0";

    //购物车列表
    public static final String SHOPPING_CART_LIST = "router/api?method=ddHandOrder.findCartItem&version=1.0.0";
    //删除购物车条目
    public static final String DELETE_SHOPPING_CART_ITEM = "router/api?method=ddHandOrder.deleteCartItem&version=1.0.0";

    //仓储服务项
    public static final String GET_WAREHOUSE_SERVICE_ITEM = "router/api?method=warehouseContract.getWarehouseServiceItem&version=1.0.0";
    /**
     * The only importMap path outside the map-import group below; it asks for getMaxFloor.
     */
    public static final String FLOOR_MAX_VALUE_METHOD = "router/api?method=importMap.getMaxFloor&version=1.0.0";
    //编辑-保存地址接口
    public static final String ADDRESS_EDIT_METHOD = "router/api?method=cmAddress.editAddress&version=1.0.0";
    /**
     * The three address keys have distinct values. KEY_CONTRACT_ADD_ADDRESS is kept apart from the
     * edit-list and address-ukid keys so the entry telling which path opened the screen never
     * overwrites address data.
     */
    public static final String KEY_EDIT_ADDRESS_LIST_DAO = "key_edit_address_list_dao";
    public static final String KEY_ADDRESS_ADDRESSUKID = "key_address_addressukid";
    public static final String KEY_CONTRACT_ADD_ADDRESS = "key_contract_add_address";//区分是否是从选择地址添加地址进入
    /**
     * Saves a warehouse through importMap.tempSaveWarehouse; the two pagination paths below use
     * the same service.
     */
    public static final String IMPORT_MAP_SAVE_WAREHOUSE_METHOD = "router/api?method=importMap.tempSaveWarehouse&version=1.0.0";
    public static final String IMPORT_MAP_PAGINATIONMAP_METHOD = "router/api?method=importMap.paginationMap&version=1.0.0";
    /**
     * Same operation as the line above, but this value appends t and w_appid after version.
     * Anything added later joins after those parameters, and the two requests differ in their
     * query strings.
     */
    public static final String IMPORT_MAP_PAGINATION = "router/api?method=importMap.paginationMap&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0";

    //选品界面路由
    public static final String PATH_CHOOSEGOODSFRAGMENT = "/contract/ChooseGoodsFragment";

    /**
     * Intent key for an operation ukid; GET_SHORT_URL further down names an operation that returns
     * a value with the same suffix.
     */
    public static final String KEY_INTENT_OPERATIONUKID = "key_intent_operationukid";

    public static final String KEY_ALTER_WAREHOUSE_MAP_BEAN = "key_alter_warehouse_map_bean";
    /**
     * Every route path in this class begins with /contract/, so all of them sit under one leading
     * segment.
     */
    public static final String PATH_IMPORT_REALTHINGSUCCESS_FRAGMENT = "/contract/ImportRealthingSuccessFragment";

    /**
     * 买手管理
     */
    public static final String PATH_BUYORDERDETAILSFRAGMENT = "/contract/BuyOrderDetailsFragment";
    public static final String PATH_BUYGOODDETAILVIEWPAGERFRAGMENT = "/contract/BuyGoodDetailViewPagerFragment";
    public static final String PATH_BUYVIEWPAGERFRAGMENT = "/contract/BuyViewPagerFragment";
    /**
     * KEY_INTENT_IMPORT_TOOL_BEAN and KEY_IS_FUNCTION use their lower-case names as values.
     */
    public static final String KEY_INTENT_IMPORT_TOOL_BEAN = "key_intent_import_tool_bean";
    public static final String KEY_IS_FUNCTION = "key_is_function";
    public static final String PATH_PURCHASEORDERLISTFRAGMENT = "/contract/PurchaseOrderListFragment";
    public static final String PATH_TRANSFERFRAGMENT = "/contract/TransferFragment";
    /**
     * Uses ddHandOrder.getCartItem, while SHOPPING_CART_LIST above uses findCartItem on the same
     * service, so these are two different operations.
     */
    public static final String SHOPPING_CART_DETAIL_LIST = "router/api?method=ddHandOrder.getCartItem&version=1.0.0";
    public static final String UPDATE_CART_ITEM_METHOD = "router/api?method=ddHandOrder.updateCartItem&version=1.0.0";
    public static final String GET_SHORT_URL = "router/api?method=importTool.getShortUrlAndOperationUkid&version=1.0.0";
    /**
     * Both express queries go to tsLogisticsTrackService: the list asks for getLogisticsTrack and
     * the detail for getTrackDetail.
     */
    public static final String QUERY_EXPRESS_LIST = "router/api?method=tsLogisticsTrackService.getLogisticsTrack&version=1.0.0";
    public static final String QUERY_EXPRESS_DETAIL = "router/api?method=tsLogisticsTrackService.getTrackDetail&version=1.0.0";
    /**
     * Three route paths whose trailing notes mark template choice, service edit and template
     * deletion; all three keep the /contract/ prefix.
     */
    public static final String PATH_BUILDSTORAGE_TEMPLET = "/contract/BuildStorageTempletMainFragment";//选择模板
    public static final String PATH_BUILDSTORAGE_SELECTSERVICE = "/contract/BuildStorageServicecontentPagerFragment";//修改服务信息
    public static final String PATH_BUILDSTORAGE_DELETETEMPLET = "/contract/BuildStorageServiceDeletePagerFragment";//删除模板
    /**
     * The three paths from here go to pbWhTemplateService, for template delete, KPI read and
     * template save, while the fourth goes to resource.
     */
    public static final String CONTRACT_BUILD_STORAGE_DELETE_TEMPLET = "router/api?method=pbWhTemplateService.deleteTemplate&version=1.0.0";//构建仓储删除模板
    public static final String CONTRACT_BUILD_STORAGE_GETKPI= "router/api?method=pbWhTemplateService.getPbWhKpi&version=1.0.0";//构建仓储；获取KPI指标
    public static final String CONTRACT_BUILD_STORAGE_SAVEDATA= "router/api?method=pbWhTemplateService.saveWhTemplate&version=1.0.0";//构建仓储；保存数据给服务器
    /**
     * The value spells the operation quzzyQueryDefinedAndRelation, and the request carries that
     * exact text.
     */
    public static final String CONTRACT_BUILD_STORAGE_GETALLSERVICE="router/api?method=resource.quzzyQueryDefinedAndRelation&version=1.0.0";//构建仓储，模糊搜索所有服务

    //预览
    public static final String PATH_BASE_WEB = "/contract/BaseWebViewFragment";
    /**
     * A relative page path with no leading slash, like the urlMap values, so it too is joined to a
     * base before loading.
     */
    public static final String WEB_ORDER = "html/order.html";

    //保存主合同
    public static final String SAVE_MAIN_CONTRACT = "router/api?method=pbResource.saveMainContract&version=1.0.0";

    //分销商确定合同金额接口集合
    public static final String GETWAOWNERIDSBYBUID = "router/api?method=manualOrderService.getWaOwnerIdsByBuId&version=1.0.0";
    /**
     * The paths here through DELETE_ORDER all go to manualOrderService.
     */
    public static final String GETSUMQTYBYTRANSFERUKID = "router/api?method=manualOrderService.getSumQtyByTransferUkid&version=1.0.0";
    public static final String WAEXISTEFFECTCONTRACT = "router/api?method=manualOrderService.waExistEffectContract&version=1.0.0";
    public static final String GETCOUNTRESULT = "router/api?method=manualOrderService.getCountResult&version=1.0.0";
    public static final String APPROVAL_IS_EFFECT = "router/api?method=manualOrderService.approvalIsEffect&version=1.0.0";
    public static final String SAVE_SHARE = "router/api?method=manualOrderService.saveShare&version=1.0.0";
    public static final String DELETE_ORDER = "router/api?method=manualOrderService.deleteOrder&version=1.0.0";

    /**
     * 跳转选品界面选品
     */
    public static final String GET_SELECT_PRODUCT_LIST = "router/api?method=manualOrderService.getSelectProductList&version=1.0.0";
    /**
     * Holds the same string as WAEXISTEFFECTCONTRACT above. The next two constants are identical
     * to each other, both waExistEffectContractBySupplierId.
     */
    public static final String WA_EXIST_EFFECT_CONTRACT = "router/api?method=manualOrderService.waExistEffectContract&version=1.0.0";
    public static final String WA_EXIST_EFFECT_CONTRACT_BYSUPPLIERID = "router/api?method=manualOrderService.waExistEffectContractBySupplierId&version=1.0.0";
    public static final String WAEXISTEFFECTCONTRACTBYSUPPLIERID = "router/api?method=manualOrderService.waExistEffectContractBySupplierId&version=1.0.0";
    /**
     * The value spells demanid, matching the field name, and a literal lookup must repeat it.
     */
    public static final String KEY_CONSTRACT_PLACE_ORDER_DEMANID = "key_constract_place_order_demanid";
    /**
     * 订单未交付量
     */
    public static final String RELEASE_OBLIGATION_URL = "router/api?method=pbResource.getObligationOrders&version=1.0.0";
    /**
     * Saves through saveOrUpdateObligation, which differs from SAVE_OBLIGATION_ITEM's
     * saveOrUpdatePbRsObligationTemp even though both are on pbResource.
     */
    public static final String SAVE_RELEASE_OBLIGATION_URL = "router/api?method=pbResource.saveOrUpdateObligation&version=1.0.0";
    //审批状态、审批记录
    public static final String APPROVAL_STATUS = "router/api?method=cmApprovalService.selectApprovalStatus&version=1.0.0";
    /**
     * The approval record read uses externalSelectApprovalRecode on cmApprovalService, the same
     * service as APPROVAL_STATUS above.
     */
    public static final String APPROVAL_RECODE = "router/api?method=cmApprovalService.externalSelectApprovalRecode&version=1.0.0";
    /**
     * 配送项获取
     */
    public static final String DELIVERABLE_ITEM_DEFAULE = "router/api?method=pbResource.getPbRsDeliveryTempsByPbUkid&version=1.0.0";
    /**
     * 历史菜单相关 fragment
     */
    public static final String PATH_QUICKRELEASEHISTORYFRAGMENT = "/contract/QuickReleaseHistoryFragment";
    /**
     * The payment default and confirm paths read and write PaymentTemp records by PbUkid on
     * pbResource.
     */
    public static final String PAY_MENTS_DEFAULT = "router/api?method=pbResource.getPbRsPaymentTempsByPbUkid&version=1.0.0";
    public static final String PAY_MENTS_CONFIRM = "router/api?method=pbResource.saveOrUpdatePbRsPaymentTemp&version=1.0.0";
    //订单未交付数量状态
    public static final String GET_OBLIGETION_ORDERS = "router/api?method=pbResource.getObligationOrders&version=1.0.0";
    /**
     * The obligation paths split two ways. The first two act on ObligationTemp records by PbUkid
     * through pbResource, and the last two read by contract ukid and update through
     * pbResourceModify.
     */
    public static final String SAVE_OBLIGATION_ITEM = "router/api?method=pbResource.saveOrUpdatePbRsObligationTemp&version=1.0.0";
    public static final String LOAD_OBLIGATION_ITEM = "router/api?method=pbResource.getPbRsObligationTempsByPbUkid&version=1.0.0";
    public static final String LOAD_OBLIGATION = "router/api?method=pbResourceModify.getDdObligationOrdersBycontractUkid&version=1.0.0";
    public static final String SAVE_EDIT_OBLIGATION_ITEM = "router/api?method=pbResourceModify.updateObligation&version=1.0.0";

    /**
     * Asks importTool for getTsOperationStatus.
     */
    public static final String GET_OPERATION_STATUS = "router/api?method=importTool.getTsOperationStatus&version=1.0.0";
    /**
     * Named KEY_BOOLEAN, but the value names an order id; the stored string carries no type.
     */
    public static final String KEY_BOOLEAN_OBLIGATION_ITEM_ORDER_ID = "key_boolean_obligation_item_order_id";
    //跳转延迟时间
    public static final String KEY_BUNDLE_PUSH_TO_DUTATIONTIME = "key_bundle_push_to_duratitime";

    /**
     * The name speaks of a monitor index, but the request goes to
     * resource.paginationItemOrResource.
     */
    public static final String GET_IMPORT_TOOLS_MONITOR_INDEX = "router/api?method=resource.paginationItemOrResource&version=1.0.0";
    /**
     * 商品详情相关接口
     */
    public static final String LOAD_GOODS_LIST = "router/api?method=ddHandOrder.getAllProducts&version=1.0.0";
    public static final String GOODS_DETAILS = "router/api?method=ddHandOrder.findByItemPublish&version=1.0.0";
    /**
     * Same method as GET_IMPORT_ORDERS_KEYWORDS further down, which also appends t and w_appid.
     * The method parameter has three dot-separated segments here.
     */
    public static final String GOODS_DETAILS_FILTER = "router/api?method=usercenter.definedCode.getDefinedCode&version=1.0.0";
    public static final String LOAD_GOODS_DETAILS = "router/api?method=ddHandOrder.getProductDetail&version=1.0.0";
    /**
     * SINGLE_ORDER_CONFIRM_ORDER_METHOD on the next line holds this same singleProductOrder
     * string, while the submit path after it uses singleProductSubmit.
     */
    public static final String SINGLE_PRODUCT_ORDER = "router/api?method=ddHandOrder.singleProductOrder&version=1.0.0";
    public static final String SINGLE_ORDER_CONFIRM_ORDER_METHOD = "router/api?method=ddHandOrder.singleProductOrder&version=1.0.0";
    public static final String SINGLE_ORDER_CONFRIME_SUBMIT_METHOD = "router/api?method=ddHandOrder.singleProductSubmit&version=1.0.0";
    /**
     * Named a permission check, but it asks cfDataRelationService for getUnitsByCardUkid, a
     * different operation from LOAD_PERMISSION's auth.checkAuthority.
     */
    public static final String CHECK_PERMISSION = "router/api?method=cfDataRelationService.getUnitsByCardUkid&version=1.0.0";
    /**
     * Termination reads go to adjustContract, which also handles TERMINATION_ORDER above.
     */
    public static final String GET_TERMINATIONS = "router/api?method=adjustContract.getTerminations&version=1.0.0";
    /**
     * 获取交付信息
     */
    public static final String GET_DELIVERY_INFO = "router/api?method=manualOrderService.getDeliveryInfo&version=1.0.0";

    /**
     * 领用KPI审核界面
     */
    public static final String GET_EXAMINE_KPI = "router/api?method=warehouseContract.getExamineKPI&version=1.0.0";//领用KPI审核界面

    //查询当前交付单号地址，校正预计出库时间接口
    public static final String GET_ADDRESS_AND_SHIPDATE = "router/api?method=manualOrderService.getAddressAndShipDate&version=1.0.0";
    //修改当前交付单号地址，校正预计出库时间接口
    public static final String GET_SAVE_ADDRESS_AND_SHIPDATE = "router/api?method=manualOrderService.saveAddressAndShipDate&version=1.0.0";
    /**
     * The planning paths use three-segment methods under usercenter.planning.
     * PLANNING_GET_BUSINESS_MODULES and PLANNING_GET_BUSINESSMODULE hold the same string.
     */
    public static final String PLANNING_CHOOSE_MODULE = "router/api?method=usercenter.planning.chooseModule&version=1.0.0";
    public static final String PLANNING_GET_BUSINESS_MODULES = "router/api?method=usercenter.planning.getBusinessModule&version=1.0.0";
    /**
     * The only syParam path; it reads target business units by version.
     */
    public static final String METHOD_GET_TARGET_BUSINESS_BY_VERSION = "router/api?method=syParam.getTargetBusinessUnitByVersion&version=1.0.0";
    /**
     * The value omits the save word that the field name contains.
     */
    public static final String SP_KEY_PLANNING_SAVE_TIP_POP = "sp_key_planning_tip_pop";
    public static final String PLANNING_SAVE_MODULES = "router/api?method=usercenter.planning.saveModules&version=1.0.0";
    public static final String PLANNING_GET_BUSINESSMODULE = "router/api?method=usercenter.planning.getBusinessModule&version=1.0.0";
    /**
     * The value is spelled confrim, and a literal lookup must use that spelling.
     */
    public static final String KEY_CONFIRM_ORDER_PARAMS = "key_confrim_order_params";
    public static final String KEY_SINGLE_ORDER_TO_CONFIRM_PARAMS = "key_single_order_to_confirm_params";
    /**
     * The keys around here have distinct values, so the order params, the single-order params and
     * the total money can travel in one bundle.
     */
    public static final String KEY_ORDER_PAY_TOTAL_MONEY = "key_order_pay_total_money";
    public static final String PATH_TRANSFERRINGORDERLIST_FRAGMENT = "/contract/TransferringOrderListFragment";
    /**
     * GET_ADJUST_ORDERS further down holds this same adjustContract.getAdjustOrders string.
     */
    public static final String ADJUST_ORDER = "router/api?method=adjustContract.getAdjustOrders&version=1.0.0";
    /**
     * Key for the id returned on order submit; its value differs from KEY_ORDER_PAY_TOTAL_MONEY.
     */
    public static final String KEY_ORDER_SUBMIT_PAY_ID = "key_order_submit_pay_id";
    /*
   * 购物车下单
   * */
    public static final String CONFIRM_ORDER_METHOD = "router/api?method=ddHandOrder.cartItemOrder&version=1.0.0";

    /**
     * 提交订单接口
     **/
    public static final String CONFIRM_ORDER_SUBMIT_METHOD = "router/api?method=ddHandOrder.cartItemOrderSubmit&version=1.0.0";

    /**
     * 获取商品规格
     **/
    public static final String GET_PRODUCT_SPECS = "router/api?method=ddHandOrder.getProductSpecs&version=1.0.0";
    /**
     * Another confirm-order key, with a value distinct from KEY_CONFIRM_ORDER_PARAMS.
     */
    public static final String KEY_BUNDLE_CONFIRM_ORDER = "key_bundle_confirm_order";
    /*
  * 中转单列表
  * */
    public static final String GET_TRANSFER_LIST = "router/api?method=manualOrderService.getTransferList&version=1.0.0";
    /**
     * The transfer paths here go to manualOrderService. The approval and submit-again operations
     * differ from SUBMIT_AGAIN further down, which calls submitAgain.
     */
    public static final String GET_TRANSFER_DETAIL = "router/api?method=manualOrderService.getTransferDetail&version=1.0.0";
    public static final String GET_TRANSFER_APPROVAL_EFFECT = "router/api?method=manualOrderService.transferApprovalEffect&version=1.0.0";
    public static final String GET_TRANSFER_SUBMIT_AGAIN = "router/api?method=manualOrderService.transferSubmitAgain&version=1.0.0";
    /**
     * getProductList here is on manualOrderService, while PBRESOURCE sends getProductList to
     * pbResource.
     */
    public static final String GETPRODUCTLIST = "router/api?method=manualOrderService.getProductList&version=1.0.0";
    /*
    * 订单详情
    * */
    public static final String GET_ORDER_DETAILE = "router/api?method=manualOrderService.getOrderDetaile&version=1.0.0";
    /**
     * View-pager data key, distinct from the other bundle keys.
     */
    public static final String KEY_BUNDLE_VIEW_PAGER_DATA = "key_bundle_view_pager_data";

    /*
* 调价接口
* */
    public static final String GET_ADJUST_ORDERS = "router/api?method=adjustContract.getAdjustOrders&version=1.0.0";
    /**
     * Also manualOrderService; it asks for terminatedTransfer.
     */
    public static final String GET_TERMINATED_TRANSFER = "router/api?method=manualOrderService.terminatedTransfer&version=1.0.0";

    /**
     * 查询影响任务 APi
     */
    public static final String GET_INFLUENCE_TASK = "router/api?method=adjustContract.getInfluenceTask&version=1.0.0";
    /**
     * Holds the same string as MANUALORDERSERVICE_GETSELECTEDSPUDATA.
     */
    public static final String GET_SELECTED_SPU_DATA = "router/api?method=manualOrderService.getSelectedSpuData&version=1.0.0";

    //查询影响任务详情
    public static final String GET_INFLUENCETASK_DETAILS = "router/api?method=adjustContract.getInfluenceTaskDetails&version=1.0.0";

    /**
     * Route path under /contract/ like the others.
     */
    public static final String PATH_CHOOSESUPPLIERFRAGMENT = "/contract/ChooseSupplierFragment";
    /**
     * This value and the next two begin with a slash before router/api, unlike every other request
     * path here. Any joining code sees that extra leading character.
     */
    public static final String SAVEORUPDATEPBRSITEMTEMPRULE="/router/api?method=pbResource.saveOrUpdatePbRsItemTempRule&version=1.0.0";
    public static final String REMOVEITEM="/router/api?method=tempPbContract.removeRsItem&version=1.0.0";
    public static final String SAVE = "/router/api?method=tempPbContract.save&version=1.0.0";
    /**
     * The tempPbContract list reads have no leading slash. They differ only in Publish versus
     * UnPublish, and the field name is spelled EUERY.
     */
    public static final String QUERY_PUBLISH_LIST = "router/api?method=tempPbContract.queryPublishList&version=1.0.0";
    public static final String EUERY_UNPUBLISH_LIST = "router/api?method=tempPbContract.queryUnPublishList&version=1.0.0";
    /**
     * Two route paths for the termination screens, both under /contract/.
     */
    public static final String PATH_TERMINATION_ORDER_VIEWPAGERFRAGMENT = "/contract/TerminationOrderViewPagerFragment";
    public static final String PATH_CONFIRM_TERMINATE_ORDERFRAGMENT = "/contract/ConfirmTerminateOrderFragment";
    /*
    * 中转单接口
    * */
    public static final String SUBMIT_AGAIN = "router/api?method=manualOrderService.submitAgain&version=1.0.0";
    /*
    * 操作引导
    * */
    public static final String SP_KEY_PROGRAM_POERATION_GUIDE = "sp_key_program_poeration_guide";
    public static final String PATH_ADJUST_ORDER_VIEWPAGERFRAGMENT = "/contract/AdjustOrderViewPagerFragment";
    /**
     * Holds the same string as LOAD_CONTRACT_TEMPLATE; the next line reads template detail from
     * the same service.
     */
    public static final String GET_TEMPLATE = "router/api?method=pbWhTemplateService.getWhTemplate&version=1.0.0";
    public static final String GET_TEMPLATE_DETAIL = "router/api?method=pbWhTemplateService.getWhTemplateDetail&version=1.0.0";
    /**
     * Asks manualOrderService for updateTransferId.
     */
    public static final String UPDATETRANSFERID = "router/api?method=manualOrderService.updateTransferId&version=1.0.0";
    public static final String KEY_BUNDLE_PAGENUM = "key_bundle_pagenum";

    /**
     * A plain HashMap that the static initializer below fills with five entries, mapping KPI codes
     * to relative explain/explain-N.html pages. Reading urlMap initializes the class, so the
     * entries exist before any lookup. A code outside those five makes get return null.
     */
    public static final Map<String,String> urlMap = new HashMap<>();
    /*
    * kpi指标，webview的url
    * */
    static{
        //时效率
        urlMap.put("TIMELY_RATE_OF_WH","explain/explain-1.html");
        //出库准确率
        urlMap.put("ACCURACY_OF_DELIVERY","explain/explain-2.html");
        //异常订单处理时长
        urlMap.put("OD_HANDLE_TIME_RATE","explain/explain-3.html");
        //面单返回率
        urlMap.put("RETURN_RATE","explain/explain-4.html");
        //库存准确率
        urlMap.put("INVENTORY_ACCURACY","explain/explain-5.html");

    }
    //keywords
    public static final String GET_IMPORT_ORDERS_KEYWORDS = "router/api?method=usercenter.definedCode.getDefinedCode&version=1.0.0&t=1502095982799&w_appid=wh_iphone_1.0";
    //店铺接口
    public static final String GET_IMPORT_ORDERS_SHOP = "router/api?method=commonindustry.shop.getShopInfo&version=1.0.0";
    //导单工具内容拉取
    public static final String GET_IMPORT_TOOLS_INDEX = "router/api?method=importTool.gotoImportToolIndex&version=1.0.0";
    //获取启用时间
    public static final String GET_START_TIME = "router/api?method=importTool.getActStartTime&version=1.0.0";
    /**
     * The name says EDIT, but the operation is tradeRuleSet.save; the next line reads getAuditInfo
     * from the same service.
     */
    public static final String EDIT_IMPORT_ORDERS_INFO = "router/api?method=tradeRuleSet.save&version=1.0.0";
    public static final String GET_IMPORT_ORDERS_INFO = "router/api?method=tradeRuleSet.getAuditInfo&version=1.0.0";


    /*
    *获取模板类型
     */
    public static final String  GET_TEMPLATES_TYPE = "router/api?method=ImportToolService.getTemplateTypes&version=1.0.0";
    //获取配送信息
    public static final String  GET_DELIVERYS = "router/api?method=pbResource.getDeliverys&version=1.0.0";

    //提交交付信息
    public static final String SUBMIT_DELIVERY_INFO = "router/api?method=manualOrderService.submitDeliveryInfo&version=1.0.0";

    //设备检测
    public static final String METHOD_CHECKOUT_FACILITY_GET_RESULT = "router/api?method=deviceService.checkDeviceRecord&version=1.0.0";
    /**
     * The three device-check paths use deviceService: checkDeviceRecord reads results,
     * inspectDevice runs a check and getDeviceInfo reads status.
     */
    public static final String METHOD_CHECKOUT_FACILITY_INSPECT_DEVICE = "router/api?method=deviceService.inspectDevice&version=1.0.0";
    public static final String METHOD_CHECKOUT_FACILITY_STATUS = "router/api?method=deviceService.getDeviceInfo&version=1.0.0";
    /**
     * The warehouse list comes from ImAbstractObject.selectImAbstractObjects, not from
     * deviceService, even though it belongs to the same check group.
     */
    public static final String METHOD_CHECKOUT_WAREHOUSE_LIST = "router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0";

}
