/*
 * Maps an invitee's registration info from JSON through public fields: there are five nested
 * types, one for each item, and each has the same four strings. Because "class" is a reserved word
 * in Java and cannot be used as a field name, each type maps that JSON key to classX through
 * fastjson's JSONField annotation.
 */
package com.synelio.usercenter.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Class Explain：邀请记录被邀约人用户信息实体
 */

public class RegisterInfoResponseBean {
    public PersonSex personSex;
    public Name name;
    public Mobile mobile;
    public RegisterUrl registerUrl;
    public String inviteMobile;
    public FaceUrl faceUrl;

    /**
     * Name, Mobile, RegisterUrl and FaceUrl repeat this shape field for field; the five types
     * share no code.
     */
    public static class PersonSex {
        public String type;
        public String unReason;
        @JSONField(name = "class")
        public String classX;
        public String inviteeInfo;
    }

    public static class Name {
        public String type;
        public String unReason;
        @JSONField(name = "class")
        public String classX;
        public String inviteeInfo;
    }

    public static class Mobile {
        public String type;
        public String unReason;
        @JSONField(name = "class")
        public String classX;
        public String inviteeInfo;
    }

    public static class RegisterUrl {
        public String type;
        public String unReason;
        @JSONField(name = "class")
        public String classX;
        public String inviteeInfo;
    }

    public static class FaceUrl {
        public String type;
        public String unReason;
        @JSONField(name = "class")
        public String classX;
        public String inviteeInfo;
    }
}
