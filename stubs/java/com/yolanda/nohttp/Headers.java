// Replacement written for this project (not the published NoHttp library): the response headers
// handed to a download's onStart.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

public class Headers {
    private final Map<String, List<String>> fields;

    public Headers(Map<String, List<String>> fields) {
        this.fields = fields;
    }
}
