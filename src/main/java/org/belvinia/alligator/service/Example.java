package org.belvinia.alligator.service;

import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import org.belvinia.alligator.ServiceWS;
import org.belvinia.alligator.XML;
import org.belvinia.formalism.Formalism;
import org.belvinia.model.Model;

/**
 * Public explanation of a service choice. A client or a hub may use an
 * instance of this class to present a service to a user who has never heard
 * of it before.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Parameter.class, Identifier.class, Model.class, Formalism.class})
public final class Example
{
    @XmlTransient
    private static final Logger logger = Logger.getLogger(
            Example.class.getName());

    /**
     * Public name of the example, started by a capitalised letter for display.
     */
    @XmlElement(nillable = true)
    private String name = "";

    /**
     * Short identifier for the example&mdash;as a token.
     */
    @XmlElement(nillable = true)
    private String shortname = "";

    /**
     * Text for end-users of the example, like its description.
     */
    @XmlElement(nillable = true)
    private String help = "";

    /**
     * Description of the service this example is for.
     */
    @XmlElement(nillable = true)
    private Description service = null;


    /** For JAXB only.  Use {@code fromXML} instead. */
    Example()
    {

    }

    // Only the service description is filled in; name, shortname and help keep their empty
    // defaults. A null service throws a NullPointerException.
    public static Example of(final ServiceWS service)
    {
        return (new Example()).service(service.description());
    }

    /**
     * Creates a new example instance from an XML string.
     * @param xml XML-formatted string
     * @return Example read from the string
     */
    public static Example fromXML(
            final String xml)
    {
        return (Example) XML.fromString(xml);
    }

    /**
     * Generates a XML representation of this example.
     * @return XML-formatted representation of this example
     */
    public String toXML()
    {
        return XML.toString(this);
    }

    /**
     * Copy an instance of the example using serialisation.
     * @return Copy of the example
     */
    public Example copy()
    {
        // The nested service description is rebuilt from the same XML text, so the copy does not
        // share it with this example.
        return Example.fromXML(this.toXML());
    }

    public String name()
    {
        return name;
    }

    public String shortname()
    {
        return shortname;
    }

    public String help()
    {
        return help;
    }

    public Description service()
    {
        return service;
    }

    public Example name(final String name)
    {
        this.name = name;
        return this;
    }

    public Example shortname(final String shortname)
    {
        this.shortname = shortname;
        return this;
    }

    public Example help(final String help)
    {
        this.help = help;
        return this;
    }

    // Stores the given description by reference, so later changes to it show through this example.
    public Example service(final Description service)
    {
        this.service = service;
        return this;
    }

    @Override
    public String toString()
    {
        // Nests the full text of the service description.
        return "Example(name=" + name() + ", shortname=" + shortname() + ", help=" + help() + ", service=" + service() + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof Example))
        {
            return false;
        }
        final Example other = (Example) o;
        {
            Object _name = name();
            Object _othername = other.name();
            if (_name == null ? _othername != null : !_name.equals(_othername))
            {
                return false;
            }
        }
        {
            Object _shortname = shortname();
            Object _othershortname = other.shortname();
            if (_shortname == null ? _othershortname != null : !_shortname.equals(_othershortname))
            {
                return false;
            }
        }
        {
            Object _help = help();
            Object _otherhelp = other.help();
            if (_help == null ? _otherhelp != null : !_help.equals(_otherhelp))
            {
                return false;
            }
        }
        {
            Object _service = service();
            Object _otherservice = other.service();
            // Delegates to Description.equals, so two examples match only if their services match
            // on every description field.
            if (_service == null ? _otherservice != null : !_service.equals(_otherservice))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses the same four values as equals, so equal examples hash equally; the service
        // contributes its own hash code.
        final int PRIME = 31;
        int _result = 1;
        {
            Object _name = name();
            _result = _result * PRIME + (_name == null ? 0 : _name.hashCode()); }
        {
            Object _shortname = shortname();
            _result = _result * PRIME + (_shortname == null ? 0 : _shortname.hashCode()); }
        {
            Object _help = help();
            _result = _result * PRIME + (_help == null ? 0 : _help.hashCode()); }
        {
            Object _service = service();
            _result = _result * PRIME + (_service == null ? 0 : _service.hashCode()); }
        return _result;
    }
}
