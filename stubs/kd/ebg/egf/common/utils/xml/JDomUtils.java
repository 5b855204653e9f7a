/*
 * Stand-in for the host receipt framework: reads and writes XML messages with jdom2.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    /**
     * The text is already decoded, so the encoding only names what the message was sent in.
     */
    public static Element string2Root(String xml, String encoding) {
        try {
            return new SAXBuilder().build(new StringReader(xml)).detachRootElement();
        } catch (JDOMException | IOException e) {
            throw new IllegalArgumentException("XML (" + encoding + "): " + e.getMessage(), e);
        }
    }

    public static String root2StringWithoutXMLDeclaration(Element root, String encoding) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(encoding).setOmitDeclaration(true)).outputString(root);
    }

    public static String getChildTextNotNull(Element parent, String name) {
        String text = parent == null ? null : parent.getChildText(name);
        return text == null ? "" : text;
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }
}
