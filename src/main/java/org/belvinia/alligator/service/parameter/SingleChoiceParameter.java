package org.belvinia.alligator.service.parameter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;

/**
 * SingleChoice parameter.
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public final class SingleChoiceParameter
extends
  ChoiceParameter<String, SingleChoiceParameter>{

  /**
   * Holds one choice, and null means no default was given.
   */
  @XmlElement
  @Nullable
  protected String defaultSelection = null;

  /**
   * Null means nothing is selected.
   */
  @XmlElement
  @Nullable
  protected String selection = null;

  // ======================================================================
  // ============================= Constructors ===========================
  // ======================================================================

  @SuppressWarnings ("unused")
  protected SingleChoiceParameter () {
    // JAXB needs a no-argument constructor to read this class from XML.
    super ();
  }

  private SingleChoiceParameter (final String name, 
                                 final String help, 
                                 final Direction direction, 
                                 final List<String> choices) {
    super(name,
          help,
          direction,
          choices);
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
   * @param choices
   *          the available values of the parameter
   */
  public static SingleChoiceParameter create (final String name,
                                              final String help,
                                              final Direction direction,
                                              final String ... choices) {
    // Arrays.asList wraps the varargs array without copying it.
    return new SingleChoiceParameter(name,
                                     help,
                                     direction,
                                     Arrays.asList (choices));
  }

  /**
   * Creates a parameter from the given parameters.
   * 
   * @param name
   *          name of the parameter
   * @param help
   *          help message of the parameter
   * @param direction
   *          direction of the parameter
   * @param choices
   *          the available values of the parameter
   */
  public static SingleChoiceParameter create (final String name,
                                              final String help,
                                              final Direction direction,
                                              final List<String> choices) {
    return new SingleChoiceParameter(name,
                                     help,
                                     direction,
                                     choices);
  }

  /**
   * Safely reinterpreting an instance of Parameter as a SingleChoiceParameter.
   *
   * @param parameter Parameter to be reinterpreted as a SingleChoiceParameter
   *
   * @return if the given parameter is a clean SingleChoiceParameter, parameter. Else, a * brand new clean SingleChoiceParameter.
   */
  public static SingleChoiceParameter of(final Object parameter) {
    return _of_(parameter,
                SingleChoiceParameter.class);
  }

  // ---------------------------
  // ------------ XML ----------
  // ---------------------------

  /**
   * String representation of a SingleChoiceParameter.
   * 
   * @param xml
   *          xml string representing a SingleChoiceParameter
   */
  public static SingleChoiceParameter fromXML (final String xml) {
    return _of_ (XML.fromString (xml), SingleChoiceParameter.class);
  }

  /**
   * File representation of a SingleChoiceParameter.
   * 
   * @param file
   *          file representing a SingleChoiceParameter
   */
  public static SingleChoiceParameter fromXMLFile (final File file) {
    return _of_ (XML.fromFile (file), SingleChoiceParameter.class);
  }

  // ======================================================================
  // ============================ Overridden ==============================
  // ======================================================================

  @Override
  protected String _toString(){
    // Unlike MultipleChoiceParameter, an unset value prints here as the text null, through string
    // concatenation.
    return "choices=" + Arrays.toString(this.choices.toArray()) +
         ", default value=" + this.defaultSelection +
         ", value=" + this.selection;
  }

  @Override
  public SingleChoiceParameter copy () {
    // The choices list is passed by reference and shared with the original.
    final SingleChoiceParameter result = new SingleChoiceParameter(this.name,
                                                                   this.help,
                                                                   this.direction,
                                                                   this.choices);
    // Strings are immutable, so sharing the selections keeps the copy independent.
    result.defaultSelection = defaultSelection;
    result.selection = selection;
    // defines the rest of the behaviour of the Data object
    result.shortname = this.shortname;
    result.editable = this.editable;
    return result;
  }

  // ======================================================================
  // ============================ A P I ===================================
  // ======================================================================

  @Override
  protected boolean check (final String selection){
    // Duplicates in choices do not matter. A null selection passes only if the list itself holds
    // null.
    return this.choices.contains (selection);
  }

  @Override
  @Nullable
  protected String _getDefaultSelection(){
    return this.defaultSelection;
  }

  @Override
  @Nullable
  protected String _getSelection(){
    return this.selection;
  }

  @Override
  protected void _setDefaultSelection(@Nullable final String selection){
    this.defaultSelection = selection;
  }

  @Override
  protected void _setSelection(@Nullable final String selection){
    this.selection = selection;
  }

}
