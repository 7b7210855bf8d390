/*
 * Checks that creating the application from the manifest runs the app's own start-up. That
 * start-up registers the instance with BaseApplication, stores the release environment as the
 * default, points NoHttpUtils at the release base URL and initialises ARouter. It also brings up
 * the Weex engine with the app's image adapter, two modules and one component. The single test
 * only reads global state left by application creation, so unlike the other tests it starts no
 * AppHost or gateway.
 */
package com.galdevia.mobilewcs.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.constant.UrlBaseConstant;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.weex.adapter.WeexImageAdapter;
import com.synelio.common.weex.component.WeexImageUploadComponent;
import com.synelio.common.weex.module.WeexCommonModule;
import com.synelio.common.weex.module.WeexImageBrowserModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The process starts; Robolectric creates MobileApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MobileApplicationTest {

    @Test
    public void startsOnReleaseWithWeexReady() {
        MobileApplication app = (MobileApplication) RuntimeEnvironment.getApplication();
        // the process-name check passed: the app's own set-up ran
        assertSame(app, BaseApplication.getApplicationInstance());
        // The default environment key must read env_release, and the explicit environment key is
        // expected to be empty.
        assertEquals("env_release", BaseApplication.sp.getValue("sp_EnvDefault"));
        assertEquals("", BaseApplication.sp.getValue("sp_env"));
        // The base URL checked here follows from the two environment values just asserted.
        assertEquals(UrlBaseConstant.URL_BASE_RELEASE, NoHttpUtils.getBaseUrl());
        ARouter.getInstance(); // throws unless the app ran ARouter.init
        // The expected version name is a literal, so this assert has to change whenever the
        // build's version name does.
        assertEquals("3.1.5_0022103", app.getVersionName());

        assertTrue(WXSDKEngine.isInitialized());
        // The adapter is checked by type only; how it is configured is not examined.
        assertTrue(WXSDKEngine.getConfig().getImgAdapter() instanceof WeexImageAdapter);
        // Modules and components are looked up by the names they were registered under, and
        // assertSame on the class proves each name maps to exactly that class.
        assertSame(WeexCommonModule.class, WXSDKEngine.getModule("WeexCommonModule"));
        assertSame(WeexImageBrowserModule.class, WXSDKEngine.getModule("WeexImageBrowserModule"));
        assertSame(WeexImageUploadComponent.class, WXSDKEngine.getComponent("WeexImageUploadComponent"));
    }
}
