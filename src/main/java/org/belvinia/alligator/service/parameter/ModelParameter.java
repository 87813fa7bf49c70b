package org.belvinia.alligator.service.parameter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;
import org.belvinia.model.Model;

/**
 * Model parameter.
 */
@XmlRootElement
@XmlAccessorType (XmlAccessType.FIELD)
public final class ModelParameter
extends
  Parameter <ModelParameter>{

  // Fixed at construction. Null means no formalism was given, which equals and hashing treat
  // differently from an empty array.
  @XmlElement
  @XmlElementWrapper
  @Nullable
  private final URL [] formalism;
  
  // Unlike formalism, the model can change, and whether it is null is what _isSet reports.
  @XmlElement (namespace = "http://belvinia.org/ns/model")
  @Nullable
  private Model model = null;
  
  // ======================================================================
  // ============================= Constructors ===========================
  // ======================================================================
  
  @SuppressWarnings ("unused")
  private ModelParameter (){
    // JAXB needs a no-argument constructor and fills the fields reflectively. The final field
    // still has to be assigned here.
    this.formalism = null;
  }
  
  private ModelParameter (final String name, 
                          final String help, 
                          final Direction direction, 
                          final URL [] formalism) {
    super(name,
          help,
          direction);
    this.formalism = formalism;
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
   * @param formalism
   *          metadata given in URLs (e.g., the formalism of a model)
   */
  public static ModelParameter create(final String name,
                                      final String help,
                                      final Direction direction,
                                      final URL [] formalism) {
    return new ModelParameter(name,
    help,
    direction,
    formalism);
  }

  /**
   * Creates a parameter without formalism.
   * 
   * @param name
   *          name of the parameter
   * @param help
   *          help message of the parameter
   * @param direction
   *          direction of the parameter
   */
  public static ModelParameter create(String name,
                                      String help,
                                      final Direction direction) {
    return new ModelParameter(name, 
                              help,
                              direction,
                              null);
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
   * @param formalism
   *          metadata given in Strings (e.g., the formalism of a model)
   */
  public static ModelParameter create (final String name,
                                       final String help,
                                       final Direction direction,
                                       final String [] formalism){
    try {
      // A null array throws NullPointerException here. An empty array gives an empty URL array,
      // not null.
      URL [] formalisms = new URL [formalism.length];
      for (int i=0; i!=formalisms.length; i++){
        // One malformed entry rejects the whole array, and the message lists every entry, not only
        // the bad one.
        formalisms [i] = new URL (formalism [i]);
      }
      return new ModelParameter(name, help, direction, formalisms);
    }
    catch (final MalformedURLException e){
      final String message = "Formalism URL '" + 
                             Arrays.toString (formalism) + 
                             "' is not a valid URL because: " +
                             e.getMessage ();  
      logger.warning(message);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Safely reinterpreting an instance of Parameter as a ModelParameter.
   *
   * @param parameter Parameter to be reinterpreted as a ModelParameter
   *
   * @return if the given parameter is a clean ModelParameter, parameter. Else, a * brand new clean ModelParameter.
   */
  public static ModelParameter of (final Object parameter) {
    return _of_ (parameter, ModelParameter.class);
  }

  // ---------------------------
  // ------------ XML ----------
  // ---------------------------

  /**
   * String representation of a ModelParameter.
   * 
   * @param xml
   *          xml string representing a ModelParameter
   */
  public static ModelParameter fromXML (final String xml) {
    return _of_ (XML.fromString (xml), ModelParameter.class);
  }

  /**
   * File representation of a ModelParameter.
   * 
   * @param file
   *          file representing a ModelParameter
   */
  public static ModelParameter fromXMLFile (final File file) {
    return _of_ (XML.fromFile (file), ModelParameter.class);
  }
  
  // ===================================================================
  // ============================= Formalism ===========================
  // ===================================================================
  
  public URL [] getFormalisms(){
    // Returns the internal array itself, so writing into it changes this parameter and every copy
    // that shares the array.
    return formalism;
  }
  
  // =======================================================================
  // ============================== Model ==================================
  // =======================================================================
  
  public Model getModel () {
    // Reading an unset model logs a warning and throws instead of returning null.
    if (model==null){
      final String message = "Parameter " + getName () + " is not set.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    return model;
  }
  
  public File getModelAsFile () {
    if (model==null){
      final String message = "Parameter " + getName () + " is not set.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    return XML.toShittyFile(model);
  }
  
  public void setModel (final Model model) {
    this.model = model;
  }
  
  public void setModelFromFile (final File file) {
    // The parsed object is cast, so a file whose root is not a Model throws ClassCastException.
    this.model = (Model) XML.fromFile(file);
  }
  
  // ======================================================================
  // ============================ A P I ===================================
  // ======================================================================
  
  @Override
  protected boolean _isSet (){
    return model != null;
  }
  
  @Override
  protected void _populate (final ModelParameter parameter) { 
    // Only the model is taken over, by reference. Formalism is final and keeps the value this
    // instance was built with.
    this.model = parameter.model;
  }

  @Override
  public void unset () {
    this.model = null;
  }

  @Override
  public void useDefault() {
    // we never have default models
  }

  @Override
  protected int _hashCode(){
    final int prime = 31;
    int result = 1;
    // The model is left out of the hash, and equal objects still hash alike because _equals also
    // compares formalism. Null hashes as 0 and an empty array as 1, giving 31 versus 32.
    result = prime * result + ((formalism == null) ? 0 : Arrays.hashCode (formalism));
    return result;
  }
  
  @Override
  protected boolean _equals (final ModelParameter that) {
    if (this.formalism == null) {
      if (that.formalism != null)
        return false;
    }
    else if (!Arrays.equals(this.formalism, that.formalism))
      return false;
    // Models compare with Model.equals, so two parameters with the same formalism but different
    // models are unequal yet share a hash.
    if (model == null) {
      if (that.model != null)
        return false;
    }
    else if (!this.model.equals(that.model))
      return false;
    return true;
  }
  
  @Override
  protected String _toString(){
    return  "formalism=" + Arrays.toString (formalism) +
            ", model=" + model;
  }

  @Override
  public ModelParameter copy () {
    // The formalism array and the model object are shared with the original, so a change to either
    // shows in both.
    final ModelParameter result = new ModelParameter(this.name,
                                                     this.help,
                                                     this.direction,
                                                     this.formalism);
    result.model = this.model;
    // defines the rest of the behaviour of the Data object
    result.shortname = this.shortname;
    result.editable = this.editable;
    return result;
  }
}
