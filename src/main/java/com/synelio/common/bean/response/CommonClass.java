package com.synelio.common.bean.response;

/**
 * The gateway's reply to every request: code "0" means success, msg is the server's message, and
 * data is the payload as fastjson parsed it (JSONObject, JSONArray, String, Integer, Long, Boolean
 * ...), so callers read it with getData().toString() or a cast.
 */
public class CommonClass {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
