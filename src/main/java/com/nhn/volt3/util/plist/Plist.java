package com.nhn.volt3.util.plist;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.util.Map;

/**
 * Reads an XML property list into Java maps, strings and numbers.
 */
public final class Plist {

    private Plist() {
    }

    /**
     * The root of the plist must be a dictionary.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> fromXml(String xml) throws XmlParseException {
        NSObject root;
        try {
            root = PropertyListParser.parse(xml.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new XmlParseException("cannot parse plist", e);
        }
        if (!(root instanceof NSDictionary)) {
            throw new XmlParseException("plist root is not a dictionary", null);
        }
        return (Map<String, Object>) root.toJavaObject();
    }
}
