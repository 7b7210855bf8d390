// Replacement written for this project (not the published NoHttp library): the HTTP verbs its
// requests use.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
