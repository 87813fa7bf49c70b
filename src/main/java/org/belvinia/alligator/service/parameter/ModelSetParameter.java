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
 * Model set parameter.
 * 
 *
 */
@XmlRootElement
@XmlAccessorType (XmlAccessType.FIELD)
public final class ModelSetParameter
extends
  Parameter <ModelSetParameter>{

  // Fixed at construction. Null means no formalism, which equals and hashing treat differently
  // from an empty array.
  @XmlElement
  @XmlElementWrapper
  @Nullable
  private final URL [] formalism;
  
  // nillable lets JAXB write null entries as elements marked nil instead of dropping them.
  @XmlElement (nillable = true, namespace = "http://belvinia.org/ns/model")
  @Nullable
  private Model [] models = null;
  
  
  // ======================================================================
  // ============================= Constructors ===========================
  // ======================================================================
  
  @SuppressWarnings ("unused")
  private ModelSetParameter (){
    // JAXB needs a no-argument constructor and fills the fields reflectively. The final field
    // still has to be assigned here.
    this.formalism = null;
  }
  
  private ModelSetParameter (final String name, 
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
  public static ModelSetParameter create (final String name,
                                          final String help,
                                          final Direction direction,
                                          final URL [] formalism) {
    return new ModelSetParameter(name,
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
  public static ModelSetParameter create(String name,
                                         String help,
                                         final Direction direction) {
    return new ModelSetParameter(name, 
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
  public static ModelSetParameter create (final String name,
                                          final String help,
                                          final Direction direction,
                                          final String [] formalism){
    try {
      // A null array throws NullPointerException here. An empty array gives an empty URL array,
      // not null.
      URL [] formalisms = new URL [formalism.length];
      for (int i=0; i!=formalisms.length; i++){
        // One malformed entry rejects the whole array, and the message lists every entry.
        formalisms [i] = new URL (formalism [i]);
      }
      return new ModelSetParameter(name, help, direction, formalisms);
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
   * Safely reinterpreting an instance of Parameter as a ModelSetParameter.
   *
   * @param parameter Parameter to be reinterpreted as a ModelSetParameter
   *
   * @return if the given parameter is a clean ModelSetParameter, parameter. Else, a * brand new clean ModelSetParameter.
   */
  public static ModelSetParameter of (final Object parameter) {
    return _of_ (parameter, ModelSetParameter.class);
  }

  // ---------------------------
  // ------------ XML ----------
  // ---------------------------

  /**
   * String representation of a ModelSetParameter.
   * 
   * @param xml
   *          xml string representing a ModelSetParameter
   */
  public static ModelSetParameter fromXML (final String xml) {
    return _of_ (XML.fromString (xml), ModelSetParameter.class);
  }

  /**
   * File representation of a ModelSetParameter.
   * 
   * @param file
   *          file representing a ModelSetParameter
   */
  public static ModelSetParameter fromXMLFile (final File file) {
    return _of_ (XML.fromFile (file), ModelSetParameter.class);
  }
  
  // ===================================================================
  // ============================= Formalism ===========================
  // ===================================================================
  
  public URL [] getFormalisms(){
    return formalism;
  }
  
  // =======================================================================
  // ============================== Models =================================
  // =======================================================================
  
  public Model [] getModels () {
    // Reading an unset set logs a warning and throws instead of returning null.
    if (models==null){
      final String message = "Parameter " + getName () + " is not set.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    return models;
  }
  
  public File [] getModelsAsFiles () {
    if (models==null){
      final String message = "Parameter " + getName () + " is not set.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    // The result keeps the order of models, and an empty model array gives an empty file array.
    final File [] result = new File [models.length];
    for (int i=0; i<models.length; i++) {
      result [i] = XML.toShittyFile(models [i]);
    }
    return result;
  }
  
  public void setModels (final Model [] models) {
    // Stores the caller's array as is, so later writes into that array change this parameter.
    this.models = models;
  }
  
  public void setModelsFromFiles (final File [] files) {
    // A null array throws NullPointerException, and each file must hold a Model or the cast throws
    // ClassCastException.
    this.models = new Model [files.length];
    for (int i=0; i<files.length; i++) {
      this.models [i] = (Model) XML.fromFile(files [i]);
    }
  }
  
  // ======================================================================
  // ============================ A P I ===================================
  // ======================================================================
  
  @Override
  protected boolean _isSet (){
    return models != null;
  }
  
  @Override
  protected void _populate (final ModelSetParameter parameter) { 
    // The array is shared by reference with the source parameter, whereas copy gives the new
    // parameter its own array.
    this.models = parameter.models;
  }

  @Override
  public void unset () {
    this.models = null;
  }

  @Override
  public void useDefault() {
    // we never have default models
  }

  @Override
  protected int _hashCode(){
    final int prime = 31;
    int result = 1;
    // The models are left out of the hash, and equal objects still hash alike because _equals also
    // compares formalism. Null hashes as 31, an empty array as 32.
    result = prime * result + ((formalism == null) ? 0 : Arrays.hashCode (formalism));
    return result;
  }
  
  @Override
  protected boolean _equals (final ModelSetParameter that) {
    if (this.formalism == null) {
      if (that.formalism != null)
        return false;
    }
    else if (!Arrays.equals(this.formalism, that.formalism))
      return false;
    // Arrays.equals compares element by element with Model.equals, so order matters: [a, b]
    // differs from [b, a].
    if (models == null) {
      if (that.models != null)
        return false;
    }
    else if (!Arrays.equals(this.models, that.models))
      return false;
    return true;
  }
  
  @Override
  protected String _toString (){
    return  "formalism=" + Arrays.toString (formalism) +
            ", models=" + Arrays.toString (models);
  }

  @Override
  public ModelSetParameter copy () {
    // The formalism array is shared with the original.
    final ModelSetParameter result = new ModelSetParameter(this.name,
                                                           this.help,
                                                           this.direction,
                                                           this.formalism);
    if (models != null){
      // copyOf gives the copy its own array, so replacing an entry in one leaves the other alone.
      // The Model objects themselves are still shared.
      result.models = Arrays.copyOf (this.models, this.models.length);
    }
    else {
      result.models = null;
    }
    // defines the rest of the behaviour of the Data object
    result.shortname = this.shortname;
    result.editable = this.editable;
    return result;
  }
}
