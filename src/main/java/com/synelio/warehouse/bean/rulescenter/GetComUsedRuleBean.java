/*
 * Declares an empty Serializable type that has no fields or behavior.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;

public class GetComUsedRuleBean implements Serializable {
}
