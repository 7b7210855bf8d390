/*
 * Tests NoHttpUtils end to end against a GatewayStandIn bound to port 80, with "sp_env" set so
 * that getBaseUrl points at the dev2 base. Callbacks arrive on the main looper, so every test
 * waits with await, which sleeps and idles the looper in turn. The post helper sends to the login
 * method with what = 7 and records the callbacks in the shared Recorder. The failing cases check
 * which string resource reaches onFailed.
 */
package com.synelio.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.constant.UrlBaseConstant;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The HTTP layer against the gateway stand-in on port 80, reached as a tester would: "sp_env" =
 * "env_dev2" selects http://dev2.example/gateway/, which stubs/hosts maps to 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class NoHttpUtilsTest {
    private static final String LOGIN = "usercenter.login.userAccount";
    /**
     * The gateway stubs and records by LOGIN, the method named in this path's query.
     */
    private static final String LOGIN_URL = "router/api?method=" + LOGIN + "&version=1.0.0";

    private GatewayStandIn gateway;
    /**
     * Used by post, and a test that needs a second call makes its own Recorder.
     */
    private final Recorder recorder = new Recorder();

    /** What NoHttpUtils delivered to one OnResponseListener. */
    private static class Recorder implements NoHttpUtils.OnResponseListener {
        CommonClass result;
        String error;
        /**
         * Starts at -1 so a test can tell that a callback set it, and both onSucceed and onFailed
         * store the request's what.
         */
        int what = -1;
        /**
         * Set by onFinish, which post waits on. The failure tests show that it is set after a
         * failure as well as after a success.
         */
        boolean finished;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            result = commonClass;
            this.what = what;
        }

        @Override
        public void onFailed(String errorMessage, int what) {
            error = errorMessage;
            this.what = what;
        }

        @Override
        public void onFinish(int what) {
            finished = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped after it, so stubbed replies and recorded requests
        // don't carry over between tests.
        gateway = new GatewayStandIn(80).start();
        BaseApplication.sp.putValue("sp_env", "env_dev2");
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Lets the worker thread work and runs the main looper until done, for at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms give the ten-second limit, and idling the main looper each round is
        // what lets the delivered callbacks run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("nothing delivered on the main looper", done.getAsBoolean());
    }

    private void post(Map<String, Object> params) throws InterruptedException {
        // The value 7 for what comes back unchanged in the callbacks, as the first test checks.
        NoHttpUtils.httpPost(LOGIN_URL, params, recorder, 7);
        await(() -> recorder.finished);
    }

    private static String text(int resId) {
        // Expected error texts are read from the app's string resources, so the checks don't
        // hard-code them.
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void successReplyIsParsedAndRequestCarriesParamsAndHeaders() throws Exception {
        gateway.setReply(LOGIN, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"token\":\"t1\"}}");
        // A stored token is sent as the auth_token header.
        BaseApplication.sp.putValue("sp_token", "tok");
        Map<String, Object> params = new HashMap<>();
        params.put("userAccount", "u1");
        // Non-string params are sent as text: the Integer 3 arrives as "3" and the list as a JSON
        // array.
        params.put("count", 3);
        params.put("ids", Arrays.asList("a", "b"));
        post(params);

        assertNull(recorder.error);
        assertEquals(7, recorder.what);
        assertEquals("0", recorder.result.getCode());
        assertEquals("ok", recorder.result.getMsg());
        assertEquals("t1", ((JSONObject) recorder.result.getData()).getString("token"));

        GatewayStandIn.Received request = gateway.getLastRequest(LOGIN);
        // The request reached the gateway under the dev2 host name, which shows that the base URL
        // came from "sp_env".
        assertEquals("dev2.example", request.host);
        assertEquals("POST", request.httpMethod);
        assertEquals("u1", request.params.get("userAccount"));
        assertEquals("3", request.params.get("count"));
        assertEquals("[\"a\",\"b\"]", request.params.get("ids"));
        assertEquals("tok", request.headers.get("auth_token"));
    }

    @Test
    public void errorCodeReachesOnSucceedWithItsMessage() throws Exception {
        // A non-zero code is still a parsed reply, so it goes to onSucceed with its code and
        // message and onFailed is not called.
        gateway.setReply(LOGIN, "{\"code\":\"200003\",\"msg\":\"账号已锁定\"}");
        post(new HashMap<String, Object>());

        assertNull(recorder.error);
        assertEquals("200003", recorder.result.getCode());
        assertEquals("账号已锁定", recorder.result.getMsg());
        assertNull(recorder.result.getData());
    }

    @Test
    public void unsetMethodGetsCodeZeroWithoutData() throws Exception {
        // With no reply stubbed, the result still arrives through onSucceed, with code "0" and
        // null data.
        post(new HashMap<String, Object>());

        assertEquals("0", recorder.result.getCode());
        assertNull(recorder.result.getData());
    }

    @Test
    public void serverDownOrNonJsonReplyGoesToOnFailed() throws Exception {
        // A 200 reply whose body is plain text fails parsing and yields http_parse_error instead
        // of a result.
        gateway.setReply(LOGIN, 200, "oops".getBytes("UTF-8"), "text/plain");
        post(new HashMap<String, Object>());
        assertNull(recorder.result);
        assertEquals(text(R.string.http_parse_error), recorder.error);

        // Stopping the gateway makes the connection fail, which gives http_request_failed. A fresh
        // Recorder and what = 8 keep this call apart from the first one.
        gateway.stop();
        Recorder down = new Recorder();
        NoHttpUtils.httpPost(LOGIN_URL, new HashMap<String, Object>(), down, 8);
        await(() -> down.finished);
        assertNull(down.result);
        assertEquals(8, down.what);
        assertEquals(text(R.string.http_request_failed), down.error);
    }

    @Test
    public void noNetworkFailsWithoutSending() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NoHttpUtils reports http_no_network and the gateway records no
        // request at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        post(new HashMap<String, Object>());

        assertEquals(text(R.string.http_no_network), recorder.error);
        assertTrue(gateway.getRequests().isEmpty());
    }

    @Test
    public void baseFollowsStoredEnvironment() {
        assertEquals(UrlBaseConstant.URL_BASE_DEV2, NoHttpUtils.getBaseUrl());
        // Each "sp_env" value selects its own UrlBaseConstant base, and getBaseUrl reads the
        // stored value again on every call.
        BaseApplication.sp.putValue("sp_env", "env_release");
        assertEquals(UrlBaseConstant.URL_BASE_RELEASE, NoHttpUtils.getBaseUrl());
        BaseApplication.sp.putValue("sp_env", "env_uat_https");
        assertEquals(UrlBaseConstant.URL_BASE_UAT_HTTPS, NoHttpUtils.getBaseUrl());
        BaseApplication.sp.putValue("sp_env", "env_devops");
        assertEquals(UrlBaseConstant.URL_BASE_DEVOPS, NoHttpUtils.getBaseUrl());
        // without "sp_env" the default environment decides
        BaseApplication.sp.deleteValue(RuntimeEnvironment.getApplication(), "sp_env");
        // With "sp_env" deleted, "sp_EnvDefault" = "env_uat" gives the UAT base.
        BaseApplication.sp.putValue("sp_EnvDefault", "env_uat");
        assertEquals(UrlBaseConstant.URL_BASE_UAT, NoHttpUtils.getBaseUrl());
    }

    @Test
    public void uploadSendsTheFileAndParsesTheReply() throws Exception {
        // The gateway stubs and records this request under "uploads", the first segment of the
        // upload path.
        gateway.setReply("uploads", "{\"code\":\"0\",\"data\":[{\"fullPath\":\"http://dev2.example/a.jpg\"}]}");
        File file = File.createTempFile("upload", ".jpg");
        byte[] content = "image bytes".getBytes("UTF-8");
        Files.write(file.toPath(), content);
        // Single-element arrays let the anonymous listeners hand values to the test thread, and -1
        // marks that no progress has been reported yet.
        final int[] progress = {-1};
        final FileUploadBean[] result = new FileUploadBean[1];
        final boolean[] failed = {false};
        NoHttpUtils.httpUploadFileRequest("uploads?type=avatar&version=1.0.0", Collections.singletonList(file.getPath()),
                new NoHttpUtils.OnFileUploadListener() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onCancel(int what) {
                    }

                    @Override
                    public void onProgress(int what, int p) {
                        progress[0] = p;
                    }

                    @Override
                    public void onFinish(int what) {
                    }

                    @Override
                    public void onError(int what, Exception exception) {
                    }
                }, new NoHttpUtils.OnFileUploadResultListener() {
                    @Override
                    public void onSucceed(int what, FileUploadBean fileUploadBean) {
                        result[0] = fileUploadBean;
                    }

                    @Override
                    public void onFailed(int what, FileUploadBean fileUploadBean) {
                        failed[0] = true;
                    }
                });
        // Waits for either result callback, so a failure also ends the wait and then fails
        // assertNotNull.
        await(() -> result[0] != null || failed[0]);

        assertNotNull(result[0]);
        // The last progress reported is 100 once the whole file has been sent.
        assertEquals(100, progress[0]);
        GatewayStandIn.Received request = gateway.getLastRequest("uploads");
        // Query values in the relative path reach the server as query values, and the file arrives
        // under its own name with its bytes unchanged.
        assertEquals("avatar", request.query.get("type"));
        assertEquals(file.getName(), request.files.get(0).fileName);
        assertArrayEquals(content, request.files.get(0).content);
    }

    @Test
    public void byteRequestOnAQueueGetsTheRawReply() throws Exception {
        byte[] image = {1, 2, 3, 4};
        gateway.setReply("getImageVerification", 200, image, "image/png");
        Map<String, String> params = new HashMap<>();
        params.put("deviceInfo", "robolectric");
        final Object[] got = new Object[1];
        // The byte request runs on a plain NoHttp queue, so onSucceed gets the raw reply bytes
        // without any JSON parsing.
        NoHttp.newRequestQueue().add(3, NoHttpUtils.getByteRequest("router/api?method=getImageVerification&version=1.0.0",
                params, RequestMethod.GET), new OnResponseListener<byte[]>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<byte[]> response) {
                got[0] = response.get();
            }

            @Override
            public void onFailed(int what, Response<byte[]> response) {
                // Storing the exception also ends the wait, and the cast to byte[] below then
                // fails the test.
                got[0] = response.getException();
            }

            @Override
            public void onFinish(int what) {
            }
        });
        await(() -> got[0] != null);

        assertArrayEquals(image, (byte[]) got[0]);
        // For a GET, the params travel in the query string.
        assertEquals("robolectric", gateway.getLastRequest("getImageVerification").query.get("deviceInfo"));
    }
}
