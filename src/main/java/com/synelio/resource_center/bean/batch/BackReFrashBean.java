package com.synelio.resource_center.bean.batch;

/**
 * <pre>
 *     @desc   : 清单批次明细刷新的 bean对象
 * </pre>
 */

public class BackReFrashBean {
}
