/*
 * Collects the string constants the financial module uses: request addresses for a router API,
 * each naming a method and a version as query parameters, plus route paths for its screens. The
 * values are compile-time constants that get inlined into callers, so changing one takes effect in
 * a caller only once that caller is rebuilt.
 */
package com.synelio.financialcenter.constant;

/**
 * Has only static fields and no instance state.
 */
public class FinancialConstant {
    /**
     * Each request constant is relative, with no scheme or host, so a base address has to be put
     * in front of it before use.
     */
    public static final String BINDBANKINFO = "router/api?method=acBinding.bindBankInfo&version=1.0.0";//企业添加银行卡
    /**
     * Unlike the other request constants, this is a bare path prefix ending in a slash, so
     * whatever follows is appended directly after the slash.
     */
    public static final String URL_PAY_PROTOCOL = "payProtocol/";//支付协议
    public static final String URL_FINANCIAL_PAY = "router/api?method=acPay.financialPay&version=1.0.0";//付款，抢单
    public static final String URL_LIST_CHARGE_RECORD = "router/api?method=acBill.listChargeRecord&version=1.0.0";//获取收费记录（分页，条件查询）
    /**
     * The modifier order switches between static final and final static across these lines; in
     * Java both mean the same.
     */
    public final static String URL_GET_BILL_RECORD = "router/api?method=acBill.listBillRecord&version=1.0.0";//查询账单（分页，条件查询）
    /**
     * Carries version 1.0.1 where the other router calls carry 1.0.0; the version is part of the
     * query string, so each line's version has to be changed on its own.
     */
    public final static String URL_LIST_CHARGE_RECORD_BY_BILLID = "router/api?method=acBill.listChargeRecordByBillId&version=1.0.1";//通过账单ID查询收费记录表
    public final static String URL_GET_BILL_INFO_BY_ID = "router/api?method=acBill.getBillInfoById&version=1.0.0";//通过ID查询账单详情
    public final static String URL_ONTIME_CHECK = "router/api?method=acBill.onTimeCheck&version=1.0.0";//账单过期订单取消库存释放
    public final static String URL_UPDATE_PAY_STATUS = "router/api?method=acBill.updatePayStatus&version=1.0.0";//付款状态更改
    public final static String URL_GET_GATHER_INFO = "router/api?method=acTask.getTsOperationDetail&version=1.0.0";//初次进入收款页面展示信息
    public final static String URL_CONFIRM_GATHER = "/router/api?method=acTask.gatheringConfirm&version=1.0.0";//收款抢单接口
    public final static String URL_GET_PAY_TYPE = "router/api?method=acPay.getPayTypeByBusinessId&version=1.0.0";//根据业务ID查询付款方式
    public final static String URL_SQUERY_PAY_RECORD = "router/api?method=acPay.queryPayRecord&version=1.0.0";//查询付款记录
    public final static String URL_LIST_BALANCE_DETAILS = "router/api?method=ac.listBalanceDetails&version=1.0.0";//获取收支明细（分页，查询条件，发送查询）
    public final static String GETSBANKINFO = "router/api?method=acBinding.getsBankInfo&version=1.0.0";//获取 当前用户 企业银行卡基本信息
    public final static String URL_SAVE_BILL_AND_CHARGE = "router/api?method=acBill.saveBillAndCharge&version=1.0.0";//保存收费记录时同时保存账单
    public final static String URL_UPDATE_FOR_CANCEL_ORDER = "router/api?method=acBill.updateForCancelOrder&version=1.0.0";//取消订单，包括所有业务
    public final static String URL_LIST_ORDER_DETAILS = "router/api?method=acBill.listOrderDetail&version=1.0.0";//获取订单、订单项、商品等信息
    public final static String URL_UPDATE_BILL_RECORD_STATUS = "router/api?method=backPay.updateBillRecordStatus&version=1.0.0";//更新充值记录状态
    public static final String GETSBANKTYPE="router/api?method=acBinding.getsBankType&version=1.0.0";//获取企业的资金平台
    public final static String LISTACCOUNT="router/api?method=acBinding.listAccount&version=1.0.0";//获取签约的用户信息
    public final static String URL_GETACCOUNT = "router/api?method=ac.getAccount&version=1.0.0";//查询账号明细（接口获取是否处于提现中，账户余额等值）
    public static final String ADDWITHDRAWRECORD = "router/api?method=withdraw.addWithdrawRecord&version=1.0.0";//新增提现记录（提现）
    public static final String LISTWITHDRAWRECORDS = "router/api?method=withdraw.listWithdrawRecords&version=1.0.0";//根据条件查询提现记录（提现）
    public static final String GETS_BINDING_BANKCARD = "router/api?method=acBinding.getsBindingBankCard&version=1.0.0";//获取指定平台下所有的绑定银行卡片
    public static final String UNBINDING_BANKCARD = "router/api?method=acBinding.unbindingBankCard&version=1.0.0";//解绑定企业端银行卡片
    /**
     * Calls the cfDataRelationService prefix instead of the ac-family methods above it.
     */
    public static final String GETUNITSBYCARDUKID = "router/api?method=cfDataRelationService.getUnitsByCardUkid&version=1.0.0";//根据银行卡获取商家数据

    /**
     * 移动化的路径
     */
    public static final String PATH_PAYMENT="/FinancialCenter/PaymentFragment";//付款和密码确认
    /**
     * Each route path has two segments, the same /FinancialCenter prefix followed by a screen
     * name; these are plain strings, so a typo is only caught at run time.
     */
    public static final String PATH_BILL_PAYMENT="/FinancialCenter/BillViewPagerFragment";//收入和支出
    public static final String PATH_WAIT_TO_PAY="/FinancialCenter/WaitToPayFragment";//订单支持界面
    public static final String PATH_ADDENTERPRISEBANK="/FinancialCenter/AddEnterpriseBankFragment";//企业签约银行签约连接
    public static final String PATH_CONFIRM_GATHER="/FinancialCenter/ConfirmGatherFragment";//收款确认界面
    public static final String PATH_BILL_DETAILS="/FinancialCenter/BillDetailsFragment";//账单详情界面
    public static final String PATH_MONEYHOUSE="/FinancialCenter/MoneyHouseFragment";//绑定后的账户界面
    public static final String PATH_WITHDRAW="/FinancialCenter/WithdrawalEnterpriseFragment";//提现功能界面
    public static final String PATH_UNBINDBANKCARD="/FinancialCenter/UnbindBankCardFragment";//解绑银行卡
}
