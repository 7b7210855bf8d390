/*
 * Serializable wrapper around one private image URL string field.
 */
package com.synelio.warehouse.bean.warehouseunload;

import java.io.Serializable;

/**
 * Description :集装箱执行图片地址
 */

public class ComExecImgBean implements Serializable {

    private String imgUrl;


}
