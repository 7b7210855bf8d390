/*
 * Two transports share the base-url and header helpers. httpPost goes through a single NoHttp
 * RequestQueue. Uploads and downloads instead open a raw HttpURLConnection on their own daemon
 * thread and post each callback back through onMain. An upload streams one multipart body whose
 * parts writeFile adds one by one. copy serves both uploads and downloads and turns byte counts
 * into percentages. Uploads are cancelled through the Binary handles returned by the map form of
 * httpUploadImgRequest.
 */
package com.synelio.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.constant.Constant;
import com.synelio.common.constant.UrlBaseConstant;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's gateway client. Relative urls ("router/api?method=...", "uploads?type=...") are joined
 * to the base of the environment stored under "sp_env" (then "sp_EnvDefault"). Requests run on
 * worker threads and every callback is delivered on the main looper. A reply is parsed into
 * CommonClass and handed to onSucceed whatever its code; onFailed gets a message to show when
 * there is no network, the request fails or the reply is not JSON. onFinish follows either.
 */
public class NoHttpUtils {

    /**
     * Applies only to connections made by open, for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 20 * 1000;
    /**
     * Marks the part boundaries in upload bodies; the closing marker adds a trailing "--".
     */
    private static final String BOUNDARY = "----NoHttpUtilsBoundary";
    /**
     * One queue for the whole process, which every httpPost joins.
     */
    private static final RequestQueue sQueue = NoHttp.newRequestQueue();

    public interface OnResponseListener {
        void onSucceed(CommonClass commonClass, int what);

        void onFailed(String errorMessage, int what);

        void onFinish(int what);
    }

    public interface OnFileUploadListener {
        void onStart(int what);

        void onCancel(int what);

        void onProgress(int what, int progress);

        void onFinish(int what);

        void onError(int what, Exception exception);
    }

    public interface OnFileUploadResultListener {
        void onSucceed(int what, FileUploadBean fileUploadBean);

        /**
         * fileUploadBean is null when no reply could be read.
         */
        void onFailed(int what, FileUploadBean fileUploadBean);
    }

    public interface OnFileDownloadListener {
        void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

        void onDownloadError(int what, Exception exception);

        void onProgress(int what, int progress, long fileCount);

        void onFinish(int what, String filePath);

        void onCancel(int what);
    }

    /**
     * The gateway base of the stored environment, chosen the way Common.getWebUrl chooses the web
     * base; "env_devops" and any unknown name get the devops base.
     */
    public static String getBaseUrl() {
        // The fallback chain is the stored env, then the stored default env, then "env_cit". For
        // example, "env_uat" yields URL_BASE_UAT and an unrecognised "env_qa" yields
        // URL_BASE_DEVOPS.
        String env = BaseApplication.sp.getValue(Constant.sp_Env, BaseApplication.sp.getValue(Constant.sp_EnvDefault, "env_cit"));
        if ("env_dev".equals(env)) {
            return UrlBaseConstant.URL_BASE_DEV;
        } else if ("env_dev2".equals(env)) {
            return UrlBaseConstant.URL_BASE_DEV2;
        } else if ("env_cit".equals(env)) {
            return UrlBaseConstant.URL_BASE_CIT;
        } else if ("env_sit".equals(env)) {
            return UrlBaseConstant.URL_BASE_SIT;
        } else if ("env_uat".equals(env)) {
            return UrlBaseConstant.URL_BASE_UAT;
        } else if ("env_uat_https".equals(env)) {
            return UrlBaseConstant.URL_BASE_UAT_HTTPS;
        } else if ("env_release".equals(env)) {
            return UrlBaseConstant.URL_BASE_RELEASE;
        } else if ("env_cit2".equals(env)) {
            return UrlBaseConstant.URL_BASE_CIT2;
        }
        return UrlBaseConstant.URL_BASE_DEVOPS;
    }

    private static String fullUrl(String url) {
        // Absolute urls pass through untouched, so callers can reach hosts other than the gateway.
        // A relative "/uploads?type=1" becomes the base followed by "uploads?type=1".
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Every base ends in "/": a path written with a leading "/" joins without doubling it.
        return getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * The headers every gateway call carries: the stored token ("10000" before login) and the
     * app id with its version.
     */
    private static Map<String, String> commonHeaders() {
        // LinkedHashMap keeps insertion order, so the headers are added in the same order on every
        // call.
        Map<String, String> headers = new LinkedHashMap<>();
        String authToken = BaseApplication.sp.getValue("sp_token");
        headers.put("auth_token", TextUtils.isEmpty(authToken) ? "10000" : authToken);
        headers.put("sign", "");
        headers.put("version", "1.0");
        headers.put("charset", "UTF-8");
        headers.put("w_appid", "wh_android_" + BaseApplication.getApplicationInstance().getVersionName());
        return headers;
    }

    private static String text(int resId) {
        return BaseApplication.getApplicationInstance().getString(resId);
    }

    private static String errorMessage(Exception e) {
        // A null exception also gets the generic failure text, since instanceof is false for null.
        return text(e instanceof SocketTimeoutException ? R.string.http_timeout : R.string.http_request_failed);
    }

    private static void onMain(Runnable runnable) {
        // A new Handler is made for each call. Because the runnable is posted, callbacks run after
        // the current main-thread work, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Strings, numbers and booleans are sent as text, other values (lists, maps, beans) as JSON.
     */
    private static String paramValue(Object value) {
        if (value == null) {
            return "";
        }
        // Examples: 5 becomes "5", true becomes "true", and a list of 1 and 2 becomes "[1,2]".
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JSON.toJSONString(value);
    }

    /**
     * A request carrying the params (in the query for GET, as a form for POST), without the
     * common headers; it is sent when added to a RequestQueue.
     */
    public static Request<byte[]> getByteRequest(String url, Map<?, ?> params, RequestMethod method) {
        Request<byte[]> request = NoHttp.createByteArrayRequest(fullUrl(url), method);
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                // Keys go through String.valueOf, so a null key is sent as the text "null".
                request.add(String.valueOf(e.getKey()), paramValue(e.getValue()));
            }
        }
        return request;
    }

    public static void httpPost(String url, Map<?, ?> params, final OnResponseListener listener, final int what) {
        // With no network nothing is queued. The listener still gets onFailed and then onFinish,
        // posted to the main looper, so both arrive after httpPost has returned.
        if (!NetUtils.isHttpConnected(BaseApplication.getApplicationInstance())) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailed(text(R.string.http_no_network), what);
                        listener.onFinish(what);
                    }
                }
            });
            return;
        }
        Request<byte[]> request = getByteRequest(url, params, RequestMethod.POST);
        // The common headers are added here, and the token is read at call time.
        for (Map.Entry<String, String> e : commonHeaders().entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        // what serves both as NoHttp's request id and as the code passed back to the listener.
        sQueue.add(what, request, new com.yolanda.nohttp.rest.OnResponseListener<byte[]>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<byte[]> response) {
                if (listener == null) {
                    return;
                }
                CommonClass result = null;
                try {
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    result = JSON.parseObject(new String(response.get(), "UTF-8"), CommonClass.class);
                } catch (Exception e) {
                    // not JSON: reported below as a failure
                }
                // result is null both for a body that is not JSON and for one that parses to null;
                // either case ends in onFailed rather than onSucceed.
                if (result == null) {
                    listener.onFailed(text(R.string.http_parse_error), what);
                } else {
                    listener.onSucceed(result, what);
                }
            }

            @Override
            public void onFailed(int what, Response<byte[]> response) {
                if (listener != null) {
                    // The message is the timeout text for a SocketTimeoutException and the generic
                    // failure text for everything else.
                    listener.onFailed(errorMessage(response.getException()), what);
                }
            }

            @Override
            public void onFinish(int what) {
                if (listener != null) {
                    listener.onFinish(what);
                }
            }
        });
    }

    public static void httpUploadFileRequest(String url, List<String> filePaths, OnFileUploadListener uploadListener,
                                             OnFileUploadResultListener resultListener) {
        // Both list forms upload under what 0 and return no handles, so their callers cannot
        // cancel them.
        upload(0, url, toBinaries(filePaths), uploadListener, resultListener);
    }

    public static void httpUploadImgRequest(String url, List<String> filePaths, OnFileUploadListener uploadListener,
                                            OnFileUploadResultListener resultListener) {
        upload(0, url, toBinaries(filePaths), uploadListener, resultListener);
    }

    /**
     * Uploads the map's files in one request; every callback carries what. The returned handles
     * (one per file, in map order) cancel the upload.
     */
    public static List<Binary> httpUploadImgRequest(int what, String url, Map<Integer, String> fileMap,
                                                    OnFileUploadListener uploadListener, OnFileUploadResultListener resultListener) {
        // Paths are taken in the order the map's values iterate; the keys themselves are never
        // sent.
        List<Binary> binaries = toBinaries(new ArrayList<>(fileMap.values()));
        upload(what, url, binaries, uploadListener, resultListener);
        return binaries;
    }

    private static List<Binary> toBinaries(List<String> filePaths) {
        List<Binary> binaries = new ArrayList<>();
        for (String path : filePaths) {
            // A missing path still becomes a Binary here; the failure only shows when writeFile
            // tries to open it.
            binaries.add(new Binary(new File(path)));
        }
        return binaries;
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl(url)).openConnection();
        connection.setRequestMethod(method);
        // Both timeouts are 20 s, so a stalled connect or read ends in an exception after that
        // long.
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * One multipart POST with every file under the field "file". A cancelled handle stops the
     * upload (onCancel, then onFailed); a file that can't be read gives onError, then onFailed.
     */
    private static void upload(final int what, final String url, final List<Binary> binaries,
                               final OnFileUploadListener uploadListener, final OnFileUploadResultListener resultListener) {
        // Headers are captured on the calling thread before the worker starts, so a later token
        // change does not affect this upload.
        final Map<String, String> headers = commonHeaders();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploadBean result = null;
                HttpURLConnection connection = null;
                try {
                    connection = open(url, "POST");
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        connection.setRequestProperty(e.getKey(), e.getValue());
                    }
                    connection.setDoOutput(true);
                    // Chunked streaming sends the body as it is written instead of buffering all
                    // of it to learn its length, which keeps large files out of memory.
                    connection.setChunkedStreamingMode(8192);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    OutputStream out = connection.getOutputStream();
                    for (Binary binary : binaries) {
                        if (!writeFile(out, binary, what, uploadListener)) {
                            // Disconnecting and clearing connection on a cancelled or unreadable
                            // file skips the closing boundary and the reply. It also leaves result
                            // null and stops the finally block from disconnecting a second time.
                            connection.disconnect();
                            connection = null;
                            break;
                        }
                    }
                    if (connection != null) {
                        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                        out.close();
                        // A status of 400 or above leaves result null, which the listener sees as
                        // onFailed with no bean.
                        if (connection.getResponseCode() < 400) {
                            InputStream in = connection.getInputStream();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            copy(in, bytes, -1, null);
                            in.close();
                            // The whole reply is buffered, with no progress reporting, before
                            // being parsed as FileUploadBean.
                            result = JSON.parseObject(new String(bytes.toByteArray(), "UTF-8"), FileUploadBean.class);
                        }
                    }
                } catch (Exception e) {
                    // Any I/O or parse error also ends as onFailed with a null bean; no exception
                    // reaches either listener.
                    result = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final FileUploadBean bean = result;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener == null) {
                            return;
                        }
                        // The result listener is told once per upload. It is posted after every
                        // progress callback, so on the shared main looper it arrives last.
                        if (bean != null) {
                            resultListener.onSucceed(what, bean);
                        } else {
                            resultListener.onFailed(what, null);
                        }
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Writes one file part, reporting its progress; false when it was cancelled or unreadable.
     */
    private static boolean writeFile(OutputStream out, final Binary binary, final int what,
                                     final OnFileUploadListener listener) throws IOException {
        final File file = binary.getFile();
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
        // onStart fires once per file, so a three-file upload reports three starts, each followed
        // by its own progress run and then onFinish or onCancel.
        onMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(what);
                }
            }
        });
        InputStream in;
        try {
            in = new FileInputStream(file);
        } catch (final IOException e) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(what, e);
                    }
                }
            });
            // Nothing has been written for this part yet, so the caller aborts without leaving a
            // half-written part.
            return false;
        }
        out.write(head.getBytes("UTF-8"));
        // file.length() drives the percentages. The progress callback returns false once the
        // handle is cancelled, which stops the copy mid-file.
        boolean done = copy(in, out, file.length(), new Progress() {
            @Override
            public boolean onProgress(final int progress) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(what, progress);
                        }
                    }
                });
                return !binary.isCanceled();
            }
        });
        in.close();
        // The part's closing line break is written even after a cancel, before the caller
        // disconnects.
        out.write("\r\n".getBytes("UTF-8"));
        onMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // The cancel state is read on the main thread when this runnable runs, not at the
                // moment the copy ended.
                if (binary.isCanceled()) {
                    listener.onCancel(what);
                } else {
                    listener.onFinish(what);
                }
            }
        });
        return done;
    }

    private interface Progress {
        /**
         * Called when the percentage changes; false stops the copy.
         */
        boolean onProgress(int progress);
    }

    /**
     * Copies in to out, telling progress (0-100 of total bytes, when total is known) each time the
     * percentage changes; false when progress asked to stop.
     */
    private static boolean copy(InputStream in, OutputStream out, long total, Progress progress) throws IOException {
        byte[] buffer = new byte[8192];
        long count = 0;
        int last = -1;
        // Example with a total of 20000 and full 8192-byte reads: counts of 8192, 16384 and 20000
        // give 40, 81 and 100 percent, each reported once.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            count += n;
            int percent = total > 0 ? (int) (count * 100 / total) : 0;
            // A total that is unknown or zero reports nothing inside the loop.
            if (progress != null && total > 0 && percent != last) {
                last = percent;
                if (!progress.onProgress(percent)) {
                    return false;
                }
            }
        }
        // A final 100 is sent when the loop never reached it, so even a total of -1 ends with one
        // progress call, as does an empty stream.
        if (progress != null && last != 100) {
            return progress.onProgress(100);
        }
        return true;
    }

    /**
     * Downloads url into fileFolder/fileName on a worker thread. isDeleteOld removes an earlier
     * file first; isRange resumes a partial file when the server answers the range. what is 0.
     */
    public static void httpDownloadOneFile(final String url, final String fileFolder, final String fileName,
                                           final boolean isRange, final boolean isDeleteOld, final OnFileDownloadListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    File folder = new File(fileFolder);
                    // The result of mkdirs is ignored; a folder that cannot be made surfaces as an
                    // exception when the output file is opened.
                    folder.mkdirs();
                    final File file = new File(folder, fileName);
                    if (isDeleteOld) {
                        file.delete();
                    }
                    // isDeleteOld runs first, so combining it with isRange always starts from byte
                    // 0.
                    long range = isRange && file.exists() ? file.length() : 0;
                    connection = open(url, "GET");
                    if (range > 0) {
                        connection.setRequestProperty("Range", "bytes=" + range + "-");
                    }
                    int status = connection.getResponseCode();
                    if (status >= 400) {
                        throw new IOException("HTTP " + status + " " + url);
                    }
                    // Only a 206 reply counts as a resume. A server that ignores the range and
                    // answers 200 makes isResume false, and the FileOutputStream below then
                    // overwrites the file from the start.
                    final boolean isResume = range > 0 && status == HttpURLConnection.HTTP_PARTIAL;
                    final long rangeSize = isResume ? range : 0;
                    long length = connection.getContentLength();
                    // Example: 1000 bytes already on disk and a 206 with Content-Length 500 give
                    // rangeSize 1000 and allCount 1500; an unknown length gives -1.
                    final long allCount = length < 0 ? -1 : length + rangeSize;
                    final Headers headers = new Headers(connection.getHeaderFields());
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(0, isResume, rangeSize, headers, allCount);
                        }
                    });
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, isResume);
                    // Percentages are computed against length, the byte count of this reply only,
                    // so a resumed download runs from 0 to 100 over the remainder rather than over
                    // allCount.
                    copy(in, out, length, new Progress() {
                        @Override
                        public boolean onProgress(final int progress) {
                            onMain(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(0, progress, allCount);
                                }
                            });
                            // Downloads never stop early, because this callback always returns
                            // true.
                            return true;
                        }
                    });
                    out.close();
                    in.close();
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(0, file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, including a status of 400 or more, ends in onDownloadError
                    // instead of onFinish.
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError(0, e);
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
