package org.belvinia.alligator.service.parameter;

import java.io.File;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;

/**
 * MultipleLineText parameter.
 * 
 */
@XmlRootElement
@XmlAccessorType (XmlAccessType.FIELD)
public final class MultipleLineTextParameter
extends
  ValueParameter <String, MultipleLineTextParameter>{

  // The default and the current value are separate fields. Null in either means none was given.
  @XmlElement
  @Nullable
  private String defaultValue = null;

  @XmlElement
  @Nullable
  private String value = null;

  // ======================================================================
  // ============================= Constructors ===========================
  // ======================================================================
  
  @SuppressWarnings ("unused")
  private MultipleLineTextParameter (){
    // JAXB needs a no-argument constructor to read this class from XML.
    super ();
  }
  
  private MultipleLineTextParameter (final String name, 
                                     final String help, 
                                     final Direction direction) {
    super(name,
          help,
          direction);
  }
  
  // ----------------------------------------
  // ---------- Basic constructors ----------
  // ----------------------------------------
  
  /**
   * Creates a parameter from the given parameters.
   * 
   * @param name
   *          name of the parameter
   * @param help
   *          help message of the parameter
   * @param direction
   *          direction of the parameter
   */
  public static MultipleLineTextParameter create (final String name,
                                             final String help,
                                             final Direction direction) {
    // A new parameter has neither a default nor a value, and both start null.
    return new MultipleLineTextParameter(name,
                                 help,
                                 direction);
  }

  /**
   * Safely reinterpreting an instance of Parameter as a MultipleLineTextParameter.
   *
   * @param parameter Parameter to be reinterpreted as a MultipleLineTextParameter
   *
   * @return if the given parameter is a clean MultipleLineTextParameter, parameter. Else, a * brand new clean MultipleLineTextParameter.
   */
  public static MultipleLineTextParameter of (final Object parameter) {
    return _of_ (parameter, MultipleLineTextParameter.class);
  }

  // ---------------------------
  // ------------ XML ----------
  // ---------------------------

  /**
   * String representation of a MultipleLineTextParameter.
   * 
   * @param xml
   *          xml string representing a MultipleLineTextParameter
   */
  public static MultipleLineTextParameter fromXML (final String xml) {
    return _of_ (XML.fromString (xml), MultipleLineTextParameter.class);
  }

  /**
   * File representation of a MultipleLineTextParameter.
   * 
   * @param file
   *          file representing a MultipleLineTextParameter
   */
  public static MultipleLineTextParameter fromXMLFile (final File file) {
    return _of_ (XML.fromFile(file), MultipleLineTextParameter.class);
  }

  // ======================================================================
  // ============================ A P I ===================================
  // ======================================================================

  @Override
  @Nullable
  protected String _getDefaultValue(){
    return defaultValue;
  }

  @Override
  protected void _setDefaultValue(@Nullable final String defaultValue){
    this.defaultValue = defaultValue;
  }

  @Override
  @Nullable
  protected String _getValue(){
    // Returns null when no value was given. No fallback to the default happens here.
    return value;
  }

  @Override
  protected void _setValue(@Nullable final String value){
    this.value = value;
  }

  @Override
  public MultipleLineTextParameter copy () {
    // Strings are immutable, so sharing defaultValue and value with the original still leaves the
    // copy independent.
    final MultipleLineTextParameter result = new MultipleLineTextParameter(this.name,
                                                                           this.help,
                                                                           this.direction);
    // defines the extra parameters
    result.defaultValue = defaultValue;
    result.value = value;
    // defines the rest of the behaviour of the Data object
    result.shortname = this.shortname;
    result.editable = this.editable;
    return result;
  }

}
