/*
 * Holds a single route path for the card-desk auth-info fill-in screen.
 */
package com.synelio.common.constant;

/**
 * ArouterApp模式项目中的路由路径
 */
public class CardDeskRouterPathConstant {
     public static final String PATH_FILL_IN_AUTH_INFO = "/carddesk/MyMessageFillInAuthInfoFragment";//任务授权
}
