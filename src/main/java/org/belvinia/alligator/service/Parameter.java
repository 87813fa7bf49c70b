/*
 * Base type for typed service parameters that can be bound to and from XML, compared and copied.
 * Each subclass supplies its own state through the abstract hooks (_isSet, _populate, _equals,
 * _hashCode, _toString, unset, useDefault, copy). The final methods here combine those hooks with
 * the shared name, help, direction and editable fields. The Self type argument lets copy and the
 * hooks work with the concrete subclass type. Parsing goes through XML.fromString or XML.fromFile,
 * and _of_ then checks the runtime class.
 */
package org.belvinia.alligator.service;

import java.io.File;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.parameter.BooleanParameter;
import org.belvinia.alligator.service.parameter.FileParameter;
import org.belvinia.alligator.service.parameter.FloatParameter;
import org.belvinia.alligator.service.parameter.IntegerParameter;
import org.belvinia.alligator.service.parameter.ModelParameter;
import org.belvinia.alligator.service.parameter.ModelSetParameter;
import org.belvinia.alligator.service.parameter.MultipleChoiceParameter;
import org.belvinia.alligator.service.parameter.MultipleLineTextParameter;
import org.belvinia.alligator.service.parameter.SingleChoiceParameter;
import org.belvinia.alligator.service.parameter.SingleLineTextParameter;
import org.belvinia.formalism.Formalism;
import org.belvinia.model.Model;

/**
 * Lists the concrete parameter classes and other bound types, so a binding context built for
 * Parameter also knows them when reading or writing.
 */
@XmlSeeAlso({
    Description.class,
    Identifier.class,
    Keyword.class,
    Model.class,
    Formalism.class,
    BooleanParameter.class,
    FileParameter.class,
    FloatParameter.class,
    IntegerParameter.class,
    ModelParameter.class,
    ModelSetParameter.class,
    MultipleLineTextParameter.class,
    MultipleChoiceParameter.class,
    SingleChoiceParameter.class,
    SingleLineTextParameter.class,
})
@XmlAccessorType (XmlAccessType.FIELD)
public abstract class Parameter<Self extends Parameter<Self>> {
  public static enum Direction {
    IN,
    OUT,
    IN_OUT,
  }

  protected static final @XmlTransient Logger logger =
    Logger.getLogger(Parameter.class.getName());

  // Fields default to empty strings; no constructor here sets shortname, so it keeps its initial
  // value unless XML binding or a subclass copy assigns it.
  protected @XmlElement(nillable=true) String name = "";
  protected @XmlElement(nillable=true) String shortname = "";
  protected @XmlElement(nillable=true) String help = "";
  protected @XmlElement(nillable=true) Direction direction = null;
  // Every constructor starts not editable; makeEditable is the only method here that sets the
  // flag, and nothing here clears it again.
  protected @XmlElement(nillable=true) boolean editable = false;

  protected Parameter (){}

  protected Parameter (final String name,
                       final String help,
                       final Direction direction) {
    this.name = name;
    this.help = help;
    this.direction = direction;
    this.editable = false;
  }

  public static Parameter of (final Object parameter) {
    return _of_ (parameter, Parameter.class);
  }

  // Returns the argument itself, cast to T, when its runtime class is ofClass or a subclass of it;
  // otherwise it logs and throws IllegalArgumentException. A null argument fails on getClass with
  // a NullPointerException.
  @SuppressWarnings ("unchecked")
  protected static <T extends Parameter<T>> T _of_ (final Object parameter,
                                                  final Class<?> ofClass) {
    if (ofClass.isAssignableFrom (parameter.getClass ())) {
      return (T) parameter;
    }
    final String message = "Cannot cast parameter: " +
                           parameter +
                           " to class " +
                           ofClass.getSimpleName () +
                           ".";
    logger.warning (message);
    throw new IllegalArgumentException (message);
  }

  public static Parameter fromXML (final String xml) {
    return _fromXML_ (xml);
  }

  public void makeEditable () {
    editable = true;
  }

  public final boolean isEditable () {
    return editable;
  }

  // Accepts any Parameter subclass; the subclasses' own fromXML methods narrow this check to their
  // exact class.
  public static <T extends Parameter<T>> T _fromXML_ (final String xml) {
     return _of_ (XML.fromString (xml), Parameter.class);
  }

  public static Parameter fromXMLFile (final File file) {
    return _fromXMLFile_(file);
  }

  public static <T extends Parameter<T>> T _fromXMLFile_ (final File file) {
    return _of_ (XML.fromFile (file), Parameter.class);
  }

  public abstract Self copy ();

  public final String getName() {
    return name;
  }

  public final String getShortName() {
    return shortname;
  }

  public final String getHelp () {
    return help;
  }

  public final boolean isInput () {
    return direction.equals (Direction.IN) || direction.equals(Direction.IN_OUT);
  }

  public final boolean isOutput () {
    return direction.equals (Direction.OUT) || direction.equals(Direction.IN_OUT);
  }

  public final synchronized boolean isFormalParameter () {
    return !_isSet();
  }

  public final synchronized boolean isActualParameter () {
    return _isSet();
  }

  protected abstract boolean _isSet ();

  protected abstract void _populate (Self parameter);

  protected abstract boolean _equals (Self that);

  protected abstract int _hashCode ();

  protected abstract String _toString ();

  public abstract void unset ();

  public abstract void useDefault ();

  // The source is accepted only when both have the same class and equal definitions once set state
  // is cleared (see equalsUnset); _populate then copies just the set state. Otherwise this logs
  // and throws IllegalArgumentException.
  public final synchronized void populateFrom(final Parameter<?> parameter) {
    if (!equalsUnset (parameter)) {
      final String message = "Unable to copy parameter '" +
                             this.toString () +
                             "' because the parameter '" +
                             parameter.toString () +
                             "' to copy is not similar.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    _populate ((Self) parameter);
  }

  public final String toXML () {
    return XML.toString (this);
  }

  public final File toXMLFile () {
    return XML.toFile (this);
  }

  @Override
  public final synchronized String toString () {
    return getClass ().getSimpleName () +
           " [name=\"" +
           getName () +
           "\", help=\"" +
           getHelp () +
           "\", " +
           (isInput () ? "input, " : "") +
           (isOutput () ? "output, " : "") +
           (isFormalParameter () ? "formal" : "actual") +
           ", " +
           _toString () +
           (isEditable () ? ", editable" : "") +
           "]";
  }

  @Override
  public final synchronized int hashCode () {
    // Uses the usual multiplier of 31. Editable is left out even though equals checks it; this
    // keeps equal objects hashing alike, because equals only adds conditions.
    final int prime = 31;
    int result = 1;
    result = prime * result + direction.hashCode ();
    result = prime * result + name.hashCode();
    result = prime * result + help.hashCode ();
    result = prime * result + _hashCode();
    return result;
  }

  @Override
  @SuppressWarnings ("unchecked")
  public final synchronized boolean equals (final Object that) {
    if (this == that) {
      return true;
    }
    if (that == null) {
      return false;
    }
    // This is an exact class match, not instanceof, so different subclasses are never equal; it
    // also makes the unchecked cast to Self below hold.
    if (getClass () != that.getClass ()) {
      return false;
    }
    final Self other = (Self) that;
    if (direction != other.direction) {
      return false;
    }
    if (!name.equals(other.name)) {
      return false;
    }
    if (!help.equals (other.help)) {
      return false;
    }
    if (editable != other.editable) {
      return false;
    }
    return _equals (other);
  }

  @SuppressWarnings ("unchecked")
  public final synchronized boolean equalsUnset (final Parameter<?> that) {
    if (this == that) {
      return true;
    }
    if (getClass () != that.getClass ()) {
      return false;
    }
    final Self thisUnset = copy ();
    thisUnset.unset ();
    final Self thatUnset = (Self) that.copy ();
    thatUnset.unset ();
    return thisUnset.equals (thatUnset);
  }
}
