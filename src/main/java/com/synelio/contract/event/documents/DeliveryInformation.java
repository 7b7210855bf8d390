/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.synelio.contract.event.documents;

public class DeliveryInformation {

}
