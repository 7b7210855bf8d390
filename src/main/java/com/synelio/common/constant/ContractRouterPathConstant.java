package com.synelio.common.constant;

/**
 * ArouterApp模式项目中的路由路径
 */
public class ContractRouterPathConstant {
}
