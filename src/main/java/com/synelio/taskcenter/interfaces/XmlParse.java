/*
 * Declares how items of type T are read from an XML input stream and written back as text.
 */
package com.synelio.taskcenter.interfaces;

import java.io.InputStream;
import java.util.List;

public interface XmlParse<T> {
    List<T> parse(InputStream in) throws Exception;

    String serialize(List<T> persons) throws Exception;

}
