/*
 * Empty class with no fields or methods; it only names a type.
 */
package com.synelio.usercenter.bean.casual_check;

public class CasualClassesBean {
}
