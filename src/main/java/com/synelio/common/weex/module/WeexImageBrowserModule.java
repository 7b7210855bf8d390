package com.synelio.common.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * The image-browser module that Weex pages reach as "WeexImageBrowserModule". The app registers
 * it at start-up; nothing in the app itself calls into it.
 */
public class WeexImageBrowserModule extends WXModule {
}
