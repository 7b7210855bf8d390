/*
 * An empty class with no fields, so only its type carries meaning.
 */
package com.synelio.contract.event;

public class OrderDetailOnItemClickEvent {
}
