/*
 * Mutable record of what starting a service execution needs: the service description, the
 * execution identifier, the working directory, the jars and class names of the manager and the
 * service, and four timestamps for creation, configuration, start and end. The fields are private
 * and reached only through a getter and a setter of the same name. Each setter returns this, so
 * calls chain, as in new Execution().directory(d).start(now). JAXB reads and writes the fields
 * directly through field access. Equals and hashCode compare all eleven fields by value, so two
 * instances built from equal values are interchangeable in hash-based collections.
 */
package org.belvinia.alligator.service;

import java.io.File;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** Contains information necessary to start an execution. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Execution
{
	/** Description of the corresponding service. */
	@XmlElement(nillable = true)
	private Description description;
	
	/** Public identifier of the execution. */
	@XmlElement(nillable = true)
	private Identifier identifier;
	
	/** Directory where the service should work. */
	@XmlElement(nillable = true)
	private File directory;
	
	/** Jar containing the manager. */
	@XmlElement(nillable = true)
	private File managerjar;
	
	/** Jar containing the service. */
	@XmlElement(nillable = true)
	private File servicejar;
	
	/** Manager's class name. */
	@XmlElement(nillable = true)
	private String managerclass;
	
	/** Service's class name. */
	@XmlElement(nillable = true)
	private String serviceclass;
	
	/** Start of service instantiation. */
	@XmlElement(nillable = true)
	private Date creation;
	
	/** Start of service configuration. */
	@XmlElement(nillable = true)
	private Date configuration;
	
	/** Moment of the service start. */
	@XmlElement(nillable = true)
	private Date start;
	
	/** Moment of the service ending. */
	@XmlElement(nillable = true)
	private Date end;

	/**
	 * Getters return the stored references as they are, so null means the field was never set or
	 * was unmarshalled as nil.
	 */
	public Description description()
	{
		return description;
	}
	
	public Identifier identifier()
	{
		return identifier;
	}
	
	public File directory()
	{
		return directory;
	}
	
	public File managerjar()
	{
		return managerjar;
	}
	
	public File servicejar()
	{
		return servicejar;
	}
	
	public String managerclass()
	{
		return managerclass;
	}
	
	public String serviceclass()
	{
		return serviceclass;
	}
	
	public Date creation()
	{
		return creation;
	}
	
	public Date configuration()
	{
		return configuration;
	}
	
	public Date start()
	{
		return start;
	}
	
	public Date end()
	{
		return end;
	}
	
	/**
	 * Setters assign the reference without copying or checking it, so null is accepted, and a
	 * later change to a passed Date, File or Description is seen through this object.
	 */
	public Execution description(final Description description)
	{
		this.description = description;
		return this;
	}
	
	public Execution identifier(final Identifier identifier)
	{
		this.identifier = identifier;
		return this;
	}
	
	public Execution directory(final File directory)
	{
		this.directory = directory;
		return this;
	}
	
	public Execution managerjar(final File managerjar)
	{
		this.managerjar = managerjar;
		return this;
	}
	
	public Execution servicejar(final File servicejar)
	{
		this.servicejar = servicejar;
		return this;
	}
	
	public Execution managerclass(final String managerclass)
	{
		this.managerclass = managerclass;
		return this;
	}
	
	public Execution serviceclass(final String serviceclass)
	{
		this.serviceclass = serviceclass;
		return this;
	}
	
	/**
	 * No order among creation, configuration, start and end is enforced here; any timestamp can be
	 * set or left null on its own.
	 */
	public Execution creation(final Date creation)
	{
		this.creation = creation;
		return this;
	}
	
	public Execution configuration(final Date configuration)
	{
		this.configuration = configuration;
		return this;
	}
	
	public Execution start(final Date start)
	{
		this.start = start;
		return this;
	}
	
	public Execution end(final Date end)
	{
		this.end = end;
		return this;
	}

	/**
	 * Builds the text by concatenation, so null fields print as null and the description and
	 * identifier appear through their own toString.
	 */
	@Override
	public String toString() {
		return "Execution(description="+description()+", identifier="+identifier()+", directory="+directory()+", managerjar="+managerjar()+", servicejar="+servicejar()+", managerclass="+managerclass()+", serviceclass="+serviceclass()+", creation="+creation()+", configuration="+configuration()+", start="+start()+", end="+end()+")";
	}

	/**
	 * Combines the same eleven fields that equals compares, in declaration order, so equal objects
	 * hash alike. After description d and identifier i the running value is (1*31 + d)*31 + i,
	 * each null field adds 0, and int overflow wraps silently. Changing a stored Date after the
	 * object sits in a hash set changes this value.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int _result = 1;
		{Object _description = description(); _result = _result * PRIME + (_description == null ? 0 : _description.hashCode());}
		{Object _identifier = identifier(); _result = _result * PRIME + (_identifier == null ? 0 : _identifier.hashCode());}
		{Object _directory = directory(); _result = _result * PRIME + (_directory == null ? 0 : _directory.hashCode());}
		{Object _managerjar = managerjar(); _result = _result * PRIME + (_managerjar == null ? 0 : _managerjar.hashCode());}
		{Object _servicejar = servicejar(); _result = _result * PRIME + (_servicejar == null ? 0 : _servicejar.hashCode());}
		{Object _managerclass = managerclass(); _result = _result * PRIME + (_managerclass == null ? 0 : _managerclass.hashCode());}
		{Object _serviceclass = serviceclass(); _result = _result * PRIME + (_serviceclass == null ? 0 : _serviceclass.hashCode());}
		{Object _creation = creation(); _result = _result * PRIME + (_creation == null ? 0 : _creation.hashCode());}
		{Object _configuration = configuration(); _result = _result * PRIME + (_configuration == null ? 0 : _configuration.hashCode());}
		{Object _start = start(); _result = _result * PRIME + (_start == null ? 0 : _start.hashCode());}
		{Object _end = end(); _result = _result * PRIME + (_end == null ? 0 : _end.hashCode());}
		return _result;
	}

	/**
	 * Each pair of fields must be both null or equal by their own equals; the first mismatch
	 * returns false without checking the rest.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof Execution)) return false;
		final Execution other = (Execution)o;
		// Asks the other object whether it accepts this one, so a subclass that narrows canEqual
		// to its own type stays unequal to a plain Execution in both directions, keeping equals
		// symmetric.
		if (!other.canEqual(this)) return false;
		{Object _description = description(), _otherdescription = other.description(); if (_description == null ? _otherdescription != null : !_description.equals(_otherdescription)) return false;}
		{Object _identifier = identifier(), _otheridentifier = other.identifier(); if (_identifier == null ? _otheridentifier != null : !_identifier.equals(_otheridentifier)) return false;}
		{Object _directory = directory(), _otherdirectory = other.directory(); if (_directory == null ? _otherdirectory != null : !_directory.equals(_otherdirectory)) return false;}
		{Object _managerjar = managerjar(), _othermanagerjar = other.managerjar(); if (_managerjar == null ? _othermanagerjar != null : !_managerjar.equals(_othermanagerjar)) return false;}
		{Object _servicejar = servicejar(), _otherservicejar = other.servicejar(); if (_servicejar == null ? _otherservicejar != null : !_servicejar.equals(_otherservicejar)) return false;}
		{Object _managerclass = managerclass(), _othermanagerclass = other.managerclass(); if (_managerclass == null ? _othermanagerclass != null : !_managerclass.equals(_othermanagerclass)) return false;}
		{Object _serviceclass = serviceclass(), _otherserviceclass = other.serviceclass(); if (_serviceclass == null ? _otherserviceclass != null : !_serviceclass.equals(_otherserviceclass)) return false;}
		{Object _creation = creation(), _othercreation = other.creation(); if (_creation == null ? _othercreation != null : !_creation.equals(_othercreation)) return false;}
		{Object _configuration = configuration(), _otherconfiguration = other.configuration(); if (_configuration == null ? _otherconfiguration != null : !_configuration.equals(_otherconfiguration)) return false;}
		{Object _start = start(), _otherstart = other.start(); if (_start == null ? _otherstart != null : !_start.equals(_otherstart)) return false;}
		{Object _end = end(), _otherend = other.end(); if (_end == null ? _otherend != null : !_end.equals(_otherend)) return false;}
		// Reached only when all eleven fields match.
		return true;
	}

	/**
	 * A subclass that adds fields should override this to test for its own type, which the check
	 * in equals relies on.
	 */
	public boolean canEqual(Object other) {
		return other instanceof Execution;
	}
}
