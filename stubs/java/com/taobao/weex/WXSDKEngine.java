/*
 * Stand-in written for this project (not the Weex SDK). The app has no Weex pages to render, so
 * the engine only keeps what the app hands it at start-up: the settings and the module and
 * component classes registered under their names.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static Application sApplication;
    private static InitConfig sConfig;
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();

    private WXSDKEngine() {
    }

    public static synchronized void initialize(Application application, InitConfig config) {
        sApplication = application;
        sConfig = config;
    }

    public static synchronized boolean isInitialized() {
        return sApplication != null;
    }

    public static synchronized InitConfig getConfig() {
        return sConfig;
    }

    public static synchronized boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type and class are required");
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static synchronized Class<? extends WXModule> getModule(String moduleName) {
        return MODULES.get(moduleName);
    }

    public static synchronized Class<? extends WXComponent> getComponent(String type) {
        return COMPONENTS.get(type);
    }
}
