// Replacement written for this project (not the published NoHttp library): runs requests on three
// worker threads and delivers every callback on the main looper; cancelled requests get none.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
    private final List<Request<?>> requests = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RequestQueue");
            thread.setDaemon(true);
            return thread;
        }
    });

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        requests.add(request);
        deliver(request, new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception exception = null;
                try {
                    result = request.execute();
                } catch (Exception e) {
                    exception = e;
                }
                final Response<T> response = new Response<>(result, exception);
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        requests.remove(request);
                        if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    public void cancelAll() {
        for (Request<?> request : requests) {
            request.cancel();
        }
        requests.clear();
    }

    public void stop() {
        executor.shutdown();
    }

    private void deliver(final Request<?> request, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    callback.run();
                }
            }
        });
    }
}
