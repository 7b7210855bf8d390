/*
 * Converts lists of T to XML text and back from streams.
 */
package com.synelio.warehouse.utils;

import java.io.InputStream;
import java.util.List;

public interface XmlParse<T> {

	String serialize(List<T> mt) throws Exception;
	
	List<T> parse(InputStream is) throws Exception;
	
}
