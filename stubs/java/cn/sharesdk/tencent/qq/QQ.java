/*
 * Stand-in written for this project (not ShareSDK): the QQ sharing target (see Platform).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
