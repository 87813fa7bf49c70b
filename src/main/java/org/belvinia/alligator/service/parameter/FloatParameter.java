/*
 * Concrete value parameter holding a Double default and a Double current value, both nullable and
 * bound as XML elements. The overridden hooks give ValueParameter access to these fields, and the
 * static factories create, cast or parse into this exact class.
 */
package org.belvinia.alligator.service.parameter;

import java.io.File;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;

@XmlRootElement
@XmlAccessorType (value = XmlAccessType.FIELD)
public final class FloatParameter extends ValueParameter<Double, FloatParameter> {
  private @XmlElement @Nullable Double defaultValue = null;
  private @XmlElement @Nullable Double value = null;

  // No-argument constructor for the XML binding; the inherited fields keep their initial values.
  private FloatParameter() {}

  private FloatParameter(final String name,
                        final String help,
                        final Direction direction) {
    super(name, help, direction);
  }

  public static FloatParameter create(final String name,
                                      final String help,
                                      final Direction direction) {
    return new FloatParameter (name, help, direction);
  }

  public static FloatParameter of (final Object parameter) {
    return _of_(parameter, FloatParameter.class);
  }

  // _of_ rejects any parsed object that is not a FloatParameter with IllegalArgumentException.
  public static FloatParameter fromXML (final String xml) {
    return _of_(XML.fromString(xml), FloatParameter.class);
  }

  public static FloatParameter fromXMLFile (final File file) {
    return _of_(XML.fromFile(file), FloatParameter.class);
  }

  @Override
  protected @Nullable Double _getDefaultValue() {
    return defaultValue;
  }

  @Override
  protected void _setDefaultValue(final @Nullable Double defaultValue) {
    this.defaultValue = defaultValue;
  }

  @Override
  protected @Nullable Double _getValue() {
    return value;
  }

  @Override
  protected void _setValue(final @Nullable Double value) {
    this.value = value;
  }

  @Override
  public FloatParameter copy() {
    // The constructor resets editable and does not set shortname, so both are copied by hand along
    // with the two values.
    final FloatParameter result = new FloatParameter (name, help, direction);
    result.defaultValue = defaultValue;
    result.value        = value;
    result.shortname    = shortname;
    result.editable     = editable;
    return result;
  }
}
