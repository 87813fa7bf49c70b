package org.belvinia.alligator.service;

import java.net.URL;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import org.belvinia.alligator.XML;
import org.belvinia.formalism.Formalism;
import org.belvinia.model.Model;

/**
 * Identifies an execution by the URL of its server and a key.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Parameter.class, Description.class, Model.class, Formalism.class})
public final class Identifier
{
    @XmlTransient
    private static final Logger logger = Logger.getLogger(
            Identifier.class.getName());

    /** URL of the server running the execution. */
    @XmlElement(nillable = true)
    private URL server = null;

    /** Public identifier of the service execution. */
    @XmlElement(nillable = true)
    private String key = null;

    /** For JAXB only.  Use {@code fromXML} instead. */
    Identifier()
    {

    }

    // No check is made on either argument; null server or key is stored as is.
    public static Identifier create(final URL server, final String key)
    {
        return (new Identifier()).server(server).key(key);
    }

    /**
     * Creates a new execution identifier instance from an XML string.
     * @param xml XML-formatted string
     * @return Execution identifier read from the string
     */
    public static Identifier fromXML(
            final String xml)
    {
        return (Identifier) XML.fromString(xml);
    }

    /**
     * Generates a XML representation of this execution identifier.
     * @return XML-formatted representation of this execution identifier
     */
    public String toXML()
    {
        return XML.toString(this);
    }

    /**
     * Creates an execution identifier based on its string representation.  The
     * server URL is appended to the key value and separated with "@".  The
     * same representation can be translated back to an {@code Identifier} using
     * the {@code toString} function.
     * @param representation String representation of the execution identifier
     * @return Execution identifier
     * @throws IllegalArgumentException Invalid identifier format
     * @see Identifier#toString()
     */
    public static Identifier fromString(
            final String representation)
    {
        try
        {
            final StringTokenizer tokenizer = new StringTokenizer(
                    representation, "@");
            final String key = tokenizer.nextToken();
            // Tokens after the second are ignored, so a key or URL containing "@" cannot
            // round-trip through toString.
            final URL server = new URL(tokenizer.nextToken());
            return (new Identifier()).server(server).key(key);
        }
        catch (Exception e)
        {
            // A null input, a missing "@" and a malformed URL all end here. Each is logged as a
            // warning and rethrown as IllegalArgumentException.
            final String message = "Unable to create a unique execution" +
                    " identifier from string '" + representation + "', because: " +
                    e.getMessage() + ".";

            Identifier.logger.warning(message);
            throw new IllegalArgumentException(message, e);
        }
    }

    /**
     * String representation of the execution identifier.  The identifier may
     * be represented back from a string using the {@code fromString} function.
     * @return Concatenation of the key, "@" and the URL string.
     */
    @Override
    public String toString()
    {
        // Unset fields print as "null@null", which fromString rejects because "null" is not a
        // valid URL.
        return key + "@" + server;
    }

    /**
     * Creates a copy of the identifier through its XML representation.
     * @return A copy of the execution identifier
     */
    public Identifier copy()
    {
        return Identifier.fromXML(this.toXML());
    }

    public URL server()
    {
        return server;
    }

    public String key()
    {
        return key;
    }

    // Package-private, so code outside the package can only obtain identifiers through create,
    // fromString or fromXML.
    Identifier server(final URL server)
    {
        this.server = server;
        return this;
    }

    Identifier key(final String key)
    {
        this.key = key;
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof Identifier))
        {
            return false;
        }
        final Identifier other = (Identifier) o;
        {
            Object _server = server();
            Object _otherserver = other.server();
            // Equality and hashing go through URL.equals and URL.hashCode, which may resolve the
            // host name.
            if (_server == null ? _otherserver != null : !_server.equals(_otherserver))
            {
                return false;
            }
        }
        {
            Object _key = key();
            Object _otherkey = other.key();
            if (_key == null ? _otherkey != null : !_key.equals(_otherkey))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int _result = 1;
        {
            Object _server = server();
            _result = _result * PRIME + (_server == null ? 0 : _server.hashCode()); }
        {
            Object _key = key();
            _result = _result * PRIME + (_key == null ? 0 : _key.hashCode()); }
        return _result;
    }
}
