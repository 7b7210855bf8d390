/*
 * Turns the province keyboard XML into KeyBoardItemBean names and back, using a DOM tree in both
 * directions; parse and serialize keep no state and share only the two tag constants.
 */
package com.synelio.taskcenter.interfaces.impl;

import com.synelio.taskcenter.bean.KeyBoardItemBean;
import com.synelio.taskcenter.interfaces.XmlParse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Reads and writes the province keyboard (assets/province.xml) with DOM:
 * {@code <provinces><province>京</province>...</provinces>}. A province may also give its text in
 * a name attribute.
 */
public class DomParse implements XmlParse<KeyBoardItemBean> {

    private static final String ROOT = "provinces";
    private static final String ITEM = "province";

    @Override
    public List<KeyBoardItemBean> parse(InputStream in) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        // getElementsByTagName finds province elements at any depth, in document order, not only
        // direct children of the root.
        NodeList nodes = document.getElementsByTagName(ITEM);
        List<KeyBoardItemBean> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // The attribute wins over the text: <province name=" A ">B</province> gives "A" after
            // trimming.
            String name = element.hasAttribute("name") ? element.getAttribute("name") : element.getTextContent();
            KeyBoardItemBean bean = new KeyBoardItemBean();
            // A null name becomes an empty string, so no bean carries null.
            bean.setName(name == null ? "" : name.trim());
            list.add(bean);
        }
        return list;
    }

    @Override
    public String serialize(List<KeyBoardItemBean> items) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement(ROOT);
        document.appendChild(root);
        // Names are always written as text, never as a name attribute, so attribute-form input
        // comes back in text form; an empty list yields only the root element.
        for (KeyBoardItemBean item : items) {
            Element element = document.createElement(ITEM);
            element.setTextContent(item.getName() == null ? "" : item.getName());
            root.appendChild(element);
        }
        // An identity transformer copies the tree as it is; only the output encoding is set, to
        // UTF-8.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }
}
