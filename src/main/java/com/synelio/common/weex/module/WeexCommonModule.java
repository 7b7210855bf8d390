package com.synelio.common.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * The shared native module that Weex pages reach as "WeexCommonModule". The app registers it at
 * start-up; nothing in the app itself calls into it.
 */
public class WeexCommonModule extends WXModule {
}
