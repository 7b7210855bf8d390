/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.synelio.contract.event.documents;

public class CountResultEvent {
}
