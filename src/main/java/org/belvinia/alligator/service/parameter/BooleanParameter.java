/*
 * Concrete value parameter holding a Boolean default and a Boolean current value, both nullable
 * and bound as XML elements. The overridden accessor hooks give ValueParameter access to these
 * fields, and the static factories create, cast or parse into this exact class.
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
@XmlAccessorType (XmlAccessType.FIELD)
public final class BooleanParameter extends ValueParameter<Boolean, BooleanParameter> {
  private @XmlElement @Nullable Boolean defaultValue = null;
  private @XmlElement @Nullable Boolean value = null;

  // No-argument constructor for the XML binding; it leaves name, help and shortname empty and
  // direction null.
  private BooleanParameter() {}

  private BooleanParameter(final String name,
                           final String help,
                           final Direction direction) {
    super(name, help, direction);
  }

  public static BooleanParameter create(final String name,
                                        final String help,
                                        final Direction direction) {
    return new BooleanParameter(name, help, direction);
  }

  public static BooleanParameter of (final Object parameter) {
    return _of_(parameter, BooleanParameter.class);
  }

  // XML.fromString may yield any bound type; _of_ rejects anything that is not a BooleanParameter
  // with IllegalArgumentException.
  public static BooleanParameter fromXML (final String xml) {
    return _of_(XML.fromString(xml), BooleanParameter.class);
  }

  public static BooleanParameter fromXMLFile (final File file) {
    return _of_(XML.fromFile(file), BooleanParameter.class);
  }

  @Override
  protected @Nullable Boolean _getDefaultValue() {
    return defaultValue;
  }

  @Override
  protected void _setDefaultValue(final @Nullable Boolean defaultValue) {
    this.defaultValue = defaultValue;
  }

  @Override
  protected @Nullable Boolean _getValue() {
    return value;
  }

  @Override
  protected void _setValue(final @Nullable Boolean value) {
    this.value = value;
  }

  @Override
  public BooleanParameter copy() {
    // The constructor sets only name, help and direction and resets editable to false, so the two
    // values, shortname and the editable flag are copied explicitly afterwards.
    final BooleanParameter result = new BooleanParameter (name, help, direction);
    result.defaultValue = defaultValue;
    result.value        = value;
    result.shortname    = shortname;
    result.editable     = editable;
    return result;
  }
}
