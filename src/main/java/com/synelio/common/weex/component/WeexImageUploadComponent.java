package com.synelio.common.weex.component;

import com.taobao.weex.ui.component.WXComponent;

/**
 * The image-upload view that Weex pages place as "WeexImageUploadComponent". The app registers
 * it at start-up; nothing in the app itself calls into it.
 */
public class WeexImageUploadComponent extends WXComponent {
}
