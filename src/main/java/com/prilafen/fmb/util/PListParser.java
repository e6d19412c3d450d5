/*
 * Builds a Java value tree from plist XML in the constructor and closes the stream even when
 * parsing fails. The constructor skips ahead to the first start tag other than plist, and
 * readValue turns each element, recursing into arrays and dicts, into a List, Map, Boolean, Long,
 * Double or String. nextTag skips text and comments between elements. root stays null when the
 * document has no value element.
 */
package com.prilafen.fmb.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a property list (plist XML): array becomes a List, dict a Map, string/integer/real/true/
 * false the matching Java value. The top value is kept in root.
 */
public class PListParser {

    public Object root;

    public PListParser(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Keeps reading while the event is not a start tag or is the plist start tag; reaching
            // the end of the document leaves root null.
            while (parser.next() != XmlPullParser.START_TAG || "plist".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return;
                }
            }
            root = readValue(parser);
        } finally {
            in.close();
        }
    }

    private Object readValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = parser.getName();
        if ("array".equals(name)) {
            List<Object> list = new ArrayList<>();
            while (nextTag(parser) == XmlPullParser.START_TAG) {
                list.add(readValue(parser));
            }
            return list;
        } else if ("dict".equals(name)) {
            Map<String, Object> map = new HashMap<>();
            while (nextTag(parser) == XmlPullParser.START_TAG) {
                // A dict alternates key and value elements: nextText reads the key and leaves the
                // parser on its end tag, then nextTag moves on to the value's start tag.
                String key = parser.nextText();
                nextTag(parser);
                map.put(key, readValue(parser));
            }
            return map;
        } else if ("true".equals(name) || "false".equals(name)) {
            // true and false are empty elements; nextTag moves onto their end tag so the caller's
            // loop carries on from there.
            nextTag(parser);
            return "true".equals(name);
        }
        // Every other element is read as text; integer and real are trimmed and parsed, and
        // unknown names such as date come back as plain Strings.
        String text = parser.nextText();
        if ("integer".equals(name)) {
            return Long.valueOf(text.trim());
        } else if ("real".equals(name)) {
            return Double.valueOf(text.trim());
        }
        return text;
    }

    private static int nextTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
        } while (type == XmlPullParser.TEXT || type == XmlPullParser.COMMENT);
        return type;
    }
}
