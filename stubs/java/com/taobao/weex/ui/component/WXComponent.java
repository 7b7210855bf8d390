/*
 * Stand-in written for this project (not the Weex SDK): base of a native view that Weex pages
 * place by type name.
 */
package com.taobao.weex.ui.component;

public abstract class WXComponent {
}
