/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

public class ShortUrlBean implements Serializable {
}
