// Stand-in for the platform's default SAX parser factory (SAXParserFactoryImpl over ExpatReader), whose parsers process namespaces unless told not to, so handlers get each element's local name (androidsvg 1.2.1 dispatches on it). On the JVM it is named in the system property javax.xml.parsers.SAXParserFactory; it hands out the JVM's parsers with namespaces on.
package org.apache.harmony.xml.parsers;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class NamespaceSAXParserFactory extends SAXParserFactory {

    private final SAXParserFactory jvmFactory =
            SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null);

    public NamespaceSAXParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        jvmFactory.setNamespaceAware(isNamespaceAware());
        // Validation is passed on to the JVM's parser, whereas Android's own factory throws
        // ParserConfigurationException from newSAXParser when validating is set.
        jvmFactory.setValidating(isValidating());
        return jvmFactory.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jvmFactory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jvmFactory.getFeature(name);
    }
}
