/*
 * Plain data holder for a received grant: the granting business and user, face URL, authority
 * names, process id and scan type.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import java.util.List;

/**
 * 接收到的权限的实体封装类
 */
public class AuthorityReceiveBean {
    public String businessName;
    public int auUserId;
    public String auUserName;
    public String faceUrl;
    public int businessId;
    public List<String> authNames;
    public long processId;
    public String beBusinessId;
    public String scanType;
}
