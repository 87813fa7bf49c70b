package org.belvinia.alligator.service;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import org.belvinia.alligator.XML;
import org.belvinia.formalism.Formalism;
import org.belvinia.model.Model;

/**
 * Public description of a service. Actual services must return an instance of
 * this class to describe what they provide.  Clent may use an instance of this
 * class to select a service that could be a partner.
 * <p>
 * A description must provide all data that clients may want to know about the
 * service in order to select one.  This is however restricted to network
 * exchangeable data.  Otherwise, protocols binding capabilities should be used.
 * A service should manage the detection of service description groups, such as
 * verification services or editor services, using the keywords attached to such services.
 * </p>
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Parameter.class, Identifier.class, Model.class, Formalism.class})
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class Description
{
    @XmlTransient
    private static final Logger logger = Logger.getLogger(
            Description.class.getName());

    /**
     * Unique identifier for this service.  It must and is expected to be the
     * same as WebServices classes' names.
     */
    @XmlElement(nillable = true)
    private String identifier;

    /**
     * Public name of the service, started by a capitalised letter for display.  Multiple
     * versions of a service may share the same name, their shortnames are expected to
     * be different.
     */
    @XmlElement(nillable = true)
    private String name = "";

    /**
     * Short identifier for the service&mdash;as a token.  It may be used in
     * algorithms to provide similar algorithms through the same manager.
     */
    @XmlElement(nillable = true)
    private String shortname = "";

    /**
     * Description of the service, for end-users.
     */
    @XmlElement(nillable = true)
    private String help = "";

    /**
     * List of authors of the service, as free text.
     */
    @XmlElement(nillable = true)
    @XmlElementWrapper
    private String[] authors = new String[0];

    /**
     * Commercial tool used or connected to this service.
     */
    @XmlElement(nillable = true)
    private String tool = "";

    /**
     * Version number for this service.
     */
    @XmlElement(nillable = true)
    private String version = "";

    /**
     * List of keywords linked to the service.  This can typically give the
     * names of the formalisms that are applicable to this service.
     */
    @XmlElement(nillable = true)
    @XmlElementWrapper
    private EnumSet<Keyword> keywords = EnumSet.noneOf(Keyword.class);

    /**
     * List of parameters needed (or allowed) when creating executions of this
     * service.  If the list is empty, we consider that this service has no
     * parameter.
     */
    @XmlElement(nillable = true)
    @XmlElementWrapper
    private Parameter[] parameters = new Parameter[0];

    /** For JAXB only.  Use {@code fromXML} instead. */
    Description()
    {
    }

    /**
     * Create an empty description for the given service.
     *
     * @param service Service class
     * @return Description containing the service identifier and an empty
     *         description for other fields.
     */
    public static Description empty(
            final Class<?> service)
    {
        // The identifier is the fully qualified class name. Every other field keeps its default:
        // empty strings, an empty authors array, no keywords and no parameters. A null service
        // throws a NullPointerException.
        return new Description().identifier(service.getName());
    }

    /**
     * Creates a new description instance from an XML string.
     * @param xml XML-formatted string
     * @return Service description read from the string
     */
    public static Description fromXML(
            final String xml)
    {
        // If the XML holds some other root element, this cast throws a ClassCastException instead
        // of returning.
        return (Description) XML.fromString(xml);
    }

    /**
     * Generates a XML representation of this service description.
     * @return XML-formatted representation of this service description
     */
    public String toXML()
    {
        return XML.toString(this);
    }

    /**
     * Copy the description, using serialisation and deserialisation.
     * @return Copy of the service description
     */
    public Description copy()
    {
        // The copy holds only what the XML mapping carries, so a new field must be serialisable or
        // copies will silently drop it.
        return Description.fromXML(this.toXML());
    }

    /** Currently always {@code false}. */
    public boolean is(
            final Description reference)
    {
        // Returns false for every argument, including this description itself.
        return false;
    }

    /** The identifier, the name of the service's class. */
    public String identifier()
    {
        return identifier;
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

    public String[] authors()
    {
        return authors;
    }

    public String tool()
    {
        return tool;
    }

    public String version()
    {
        return version;
    }

    // Returns the stored set itself, so changes made by the caller alter this description and its
    // hash code.
    public EnumSet<Keyword> keywords()
    {
        return keywords;
    }

    // Returns the stored array itself, not a copy.
    public Parameter[] parameters()
    {
        return parameters;
    }

    public Description name(final String name)
    {
        this.name = name;
        return this;
    }

    public Description shortname(final String shortname)
    {
        this.shortname = shortname;
        return this;
    }

    public Description help(final String help)
    {
        this.help = help;
        return this;
    }

    // Stores the caller's array as given, without copying; null replaces the empty default.
    public Description authors(final String[] authors)
    {
        this.authors = authors;
        return this;
    }

    public Description tool(final String tool)
    {
        this.tool = tool;
        return this;
    }

    public Description version(final String version)
    {
        this.version = version;
        return this;
    }

    // Stores the caller's set as given; null replaces the empty default.
    public Description keywords(final EnumSet<Keyword> keywords)
    {
        this.keywords = keywords;
        return this;
    }

    public Description parameters(final Parameter[] parameters)
    {
        this.parameters = parameters;
        return this;
    }

    @Override
    public String toString()
    {
        // deepToString prints null arrays as "null" rather than failing.
        return "Description(identifier=" + identifier() + ", name=" + name() + ", shortname=" + shortname() + ", help=" + help() + ", authors=" + Arrays.deepToString(authors()) + ", tool=" + tool() + ", version=" + version() + ", keywords=" + keywords() + ", parameters=" + Arrays.deepToString(parameters()) + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof Description))
        {
            return false;
        }
        final Description other = (Description) o;
        {
            Object _identifier = identifier();
            Object _otheridentifier = other.identifier();
            if (_identifier == null ? _otheridentifier != null : !_identifier.equals(_otheridentifier))
            {
                return false;
            }
        }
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
        // Arrays are compared element by element. A null array equals only another null array.
        if (!Arrays.deepEquals(authors(), other.authors()))
        {
            return false;
        }
        {
            Object _tool = tool();
            Object _othertool = other.tool();
            if (_tool == null ? _othertool != null : !_tool.equals(_othertool))
            {
                return false;
            }
        }
        {
            Object _version = version();
            Object _otherversion = other.version();
            if (_version == null ? _otherversion != null : !_version.equals(_otherversion))
            {
                return false;
            }
        }
        {
            // EnumSet equality is plain set equality, independent of insertion order.
            Object _keywords = keywords();
            Object _otherkeywords = other.keywords();
            if (_keywords == null ? _otherkeywords != null : !_keywords.equals(_otherkeywords))
            {
                return false;
            }
        }
        if (!Arrays.deepEquals(parameters(), other.parameters()))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same values in the same order as equals, so equal descriptions hash equally.
        // Any field added to one method must be added to the other.
        final int PRIME = 31;
        int _result = 1;
        {
            Object _identifier = identifier();
            _result = _result * PRIME + (_identifier == null ? 0 : _identifier.hashCode()); }
        {
            Object _name = name();
            _result = _result * PRIME + (_name == null ? 0 : _name.hashCode()); }
        {
            Object _shortname = shortname();
            _result = _result * PRIME + (_shortname == null ? 0 : _shortname.hashCode()); }
        {
            Object _help = help();
            _result = _result * PRIME + (_help == null ? 0 : _help.hashCode()); }
        _result = _result * PRIME + Arrays.deepHashCode(authors());
        {
            Object _tool = tool();
            _result = _result * PRIME + (_tool == null ? 0 : _tool.hashCode()); }
        {
            Object _version = version();
            _result = _result * PRIME + (_version == null ? 0 : _version.hashCode()); }
        {
            Object _keywords = keywords();
            _result = _result * PRIME + (_keywords == null ? 0 : _keywords.hashCode()); }
        _result = _result * PRIME + Arrays.deepHashCode(parameters());
        return _result;
    }

    public Description identifier(final String identifier)
    {
        this.identifier = identifier;
        return this;
    }
}
