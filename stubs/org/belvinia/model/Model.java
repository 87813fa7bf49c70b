package org.belvinia.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.XMLConstants;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the model class of the model library, which no registry serves.
 * A model document is the element {@code model} of the model namespace; this
 * class keeps its attributes and child elements as they are, and two models
 * are equal when that content is.
 */
@XmlRootElement(name = "model", namespace = Model.NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public class Model
{
    public static final String NAMESPACE = "http://belvinia.org/ns/model";

    @XmlAnyAttribute
    private Map<QName, String> attributes = new HashMap<>();

    @XmlAnyElement
    private List<Element> content = new ArrayList<>();

    @Override
    public boolean equals(final Object o)
    {
        return o instanceof Model && canonical().equals(((Model) o).canonical());
    }

    @Override
    public int hashCode()
    {
        return canonical().hashCode();
    }

    @Override
    public String toString()
    {
        return "Model" + canonical();
    }

    /** Content as text, leaving out the namespace declarations. */
    private String canonical()
    {
        final Map<String, String> sorted = new TreeMap<>();
        attributes.forEach((name, value) -> sorted.put(name.toString(), value));
        final StringBuilder result = new StringBuilder(sorted.toString());
        content.forEach(element -> append(result, element));
        return result.toString();
    }

    private static void append(final StringBuilder result, final Node node)
    {
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            result.append(node.getNodeValue());
            return;
        }
        final Map<String, String> sorted = new TreeMap<>();
        final NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            final Node attribute = attributes.item(i);
            if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())) {
                sorted.put(name(attribute), attribute.getNodeValue());
            }
        }
        result.append('<').append(name(node)).append(sorted).append('>');
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            append(result, child);
        }
        result.append("</>");
    }

    private static String name(final Node node)
    {
        return new QName(node.getNamespaceURI(), node.getLocalName()).toString();
    }
}
