/*
 * Concrete value parameter holding BigInteger default and current values, both nullable and bound
 * as XML elements, so integers are not limited to the range of int or long. The overridden hooks
 * expose these fields to ValueParameter, and the static factories create, cast or parse into this
 * exact class.
 */
package org.belvinia.alligator.service.parameter;

import java.io.File;
import java.math.BigInteger;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;

@XmlRootElement
@XmlAccessorType (XmlAccessType.FIELD)
public final class IntegerParameter extends ValueParameter<BigInteger, IntegerParameter> {
  private @XmlElement @Nullable BigInteger defaultValue = null;
  private @XmlElement @Nullable BigInteger value = null;

  // No-argument constructor needed by the XML binding.
  private IntegerParameter() {}

  private IntegerParameter(final String name,
                        final String help,
                        final Direction direction) {
    super(name, help, direction);
  }

  public static IntegerParameter create(final String name,
                                     final String help,
                                     final Direction direction) {
    return new IntegerParameter (name, help, direction);
  }

  public static IntegerParameter of (final Object parameter) {
    return _of_(parameter, IntegerParameter.class);
  }

  // _of_ throws IllegalArgumentException when the parsed object is of another class.
  public static IntegerParameter fromXML (final String xml) {
    return _of_(XML.fromString(xml), IntegerParameter.class);
  }

  public static IntegerParameter fromXMLFile (final File file) {
    return _of_(XML.fromFile(file), IntegerParameter.class);
  }


  @Override
  protected @Nullable BigInteger _getDefaultValue() {
    return defaultValue;
  }

  @Override
  protected void _setDefaultValue(final @Nullable BigInteger defaultValue) {
    this.defaultValue = defaultValue;
  }

  @Override
  protected @Nullable BigInteger _getValue() {
    return value;
  }

  @Override
  protected void _setValue(final @Nullable BigInteger value) {
    this.value = value;
  }

  @Override
  public IntegerParameter copy() {
    // The constructor resets editable and leaves shortname empty, so both are copied explicitly.
    // BigInteger values are immutable, so the copy and this parameter can share them.
    final IntegerParameter result = new IntegerParameter (name, help, direction);
    result.defaultValue = defaultValue;
    result.value        = value;
    result.shortname    = shortname;
    result.editable     = editable;
    return result;
  }
}
