// Replacement written for this project (not the published NoHttp library): entry point creating
// request queues and byte requests.
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static Request<byte[]> createByteArrayRequest(String url, RequestMethod method) {
        return new Request<byte[]>(url, method) {
            @Override
            protected byte[] parse(byte[] body) {
                return body;
            }
        };
    }
}
