/*
 * Abstract base for parameters that carry a typed value plus an optional default, with the storage
 * of both slots left to subclasses through four protected accessors. A null in either slot means
 * absent: hasDefaultValue and _isSet test for null, and getValue and getDefaultValue throw
 * IllegalArgumentException rather than return null. withDefault and withValue return a modified
 * copy and leave the receiver unchanged, while setValue, unset and useDefault change the receiver
 * in place. Equality compares both slots, but the hash covers only the default, which stays
 * consistent because equal parameters share a default.
 */
package org.belvinia.alligator.service.parameter;

import java.io.File;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;

/**
 * Parameter with a value attached.
 */
@XmlAccessorType(XmlAccessType.FIELD)
abstract class ValueParameter<Type, Self extends ValueParameter<Type, Self>>
extends Parameter<Self>
{
    /* Constructors */

    protected ValueParameter ()
    {
    }

    public ValueParameter (final String name,
                           final String help,
                           final Direction direction)
    {
        super (name, help, direction);
    }

    /**
     * Hands the object to the inherited _of_ with ValueParameter.class as the target type and
     * casts the result; the raw return type drops Type and Self.
     */
    public static ValueParameter of (final Object parameter) {
        return (ValueParameter) _of_ (parameter, ValueParameter.class);
    }

    /**
     * Parses the string with XML.fromString first, then converts it the same way as of.
     */
    public static ValueParameter fromXML (final String xml) {
        return (ValueParameter) _of_ (XML.fromString (xml),
                                      ValueParameter.class);
    }

    public static ValueParameter fromXMLFile (final File file) {
        return (ValueParameter) _of_ (XML.fromFile (file),
                                      ValueParameter.class);
    }

    /**
     * Copies before setting, so the receiver keeps its own default; only the receiver's lock is
     * held during the copy.
     */
    public final synchronized Self withDefault (final Type defaultValue)
    {
        final Self result = copy ();
        result._setDefaultValue (defaultValue);
        return result;
    }

    /**
     * Same copy-then-set pattern as withDefault; passing null yields a copy whose value is unset.
     */
    public final synchronized Self withValue (final Type value)
    {
        final Self result = copy ();
        result._setValue (value);
        return result;
    }

    /**
     * Subclasses hold the actual fields; every reader in this class treats a null return as "not
     * present".
     */
    protected abstract Type _getDefaultValue();
    protected abstract void _setDefaultValue(final Type defaultValue);
    protected abstract Type _getValue();
    protected abstract void _setValue(final Type value);

    
    /* Implementation of Parameter */

    public final boolean hasDefaultValue()
    {
        return _getDefaultValue () != null;
    }

    @Override
    public final boolean _isSet()
    {
        return _getValue () != null;
    }
    
    /**
     * Transfers only the value from the given parameter; this parameter's default is left as it
     * was.
     */
    @Override
    protected final void _populate (final Self parameter)
    {
        _setValue (parameter._getValue ());
    }
    
    /**
     * Logs a warning through the inherited logger, then throws, so callers should check
     * hasDefaultValue first.
     */
    public final Type getDefaultValue()
    {
        if (_getDefaultValue () == null) {
            final String message = "Parameter does not define a default value.";
            logger.warning (message);
            throw new IllegalArgumentException (message);
        }
        return _getDefaultValue ();
    }

    public final synchronized Type getValue()
    {
        if (_getValue () == null) {
            final String message = "Parameter " + getName() + " does not define a value.";
            logger.warning (message);
            throw new IllegalArgumentException (message);
        }
        return _getValue ();
    }

    /**
     * Changes this instance in place, unlike withValue, which leaves it untouched.
     */
    public final synchronized void setValue(@Nonnull final Type value)
    {
        _setValue (value);
    }
    
    /**
     * Clears the default as well as the value, so a later useDefault leaves the value null.
     */
    @Override
    public final synchronized void unset()
    {
        _setValue (null);
        _setDefaultValue (null);
    }

    /**
     * With no default, the value becomes null and _isSet turns false.
     */
    @Override
    public final void useDefault()
    {
        if (_getDefaultValue () != null) {
            _setValue (_getDefaultValue ());
        }
        else {
            _setValue (null);
        }
    }

    /**
     * Example: a null default gives 31 * 1 + 0 = 31, whatever the value is.
     */
    @Override
    protected final int _hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (_getDefaultValue () == null
                                   ? 0
                                   : _getDefaultValue ().hashCode ());
        return result;
    }

    @Override
    protected final boolean _equals(final Self that)
    {
        if (_getDefaultValue () == null) {
            if (that._getDefaultValue () != null) return false;
        }
        else if (!_getDefaultValue().equals (that._getDefaultValue ()))
            return false;

        if (_getValue () == null) {
            if (that._getValue () != null) return false;
        }
        else if (!_getValue().equals (that._getValue ()))
            return false;

        return true;
    }

    /**
     * Example output: "default value=null, value=5".
     */
    @Override
    protected final String _toString ()
    {
        return "default value=" + _getDefaultValue () + ", value=" + _getValue ();
    }
}
