package org.belvinia.alligator.service.parameter;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;
import org.belvinia.alligator.util.SetAdapter;

/**
 * Multiple choice parameter.
 * 
 */
@XmlRootElement
@XmlAccessorType (XmlAccessType.FIELD)
public final class MultipleChoiceParameter
extends
  ChoiceParameter <Set<String>, MultipleChoiceParameter>{

  // Set is an interface that JAXB cannot bind by itself, so SetAdapter converts it for XML.
  @XmlElement
  @Nullable
  @XmlJavaTypeAdapter (value = SetAdapter.class)
  protected Set<String> defaultSelection = null;

  // Null means nothing was ever selected, while an empty set is an explicit empty selection.
  @XmlElement
  @Nullable
  @XmlJavaTypeAdapter (value = SetAdapter.class)
  protected Set<String> selection = null;

  // ======================================================================
  // ============================= Constructors ===========================
  // ======================================================================
  
  protected MultipleChoiceParameter () {
    // JAXB needs a no-argument constructor to read this class from XML.
    super ();
  }
  
  private MultipleChoiceParameter (final String name, 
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
  public static MultipleChoiceParameter create (final String name,
                                                final String help,
                                                final Direction direction,
                                                final String ... choices) {
    // Arrays.asList wraps the varargs array without copying it.
    return new MultipleChoiceParameter(name,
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
  public static MultipleChoiceParameter create (final String name,
                                                final String help,
                                                final Direction direction,
                                                final List<String> choices) {
    return new MultipleChoiceParameter(name,
                                       help,
                                       direction,
                                       choices);
  }

  /**
   * Safely reinterpreting an instance of Parameter as a MultipleChoiceParameter.
   *
   * @param parameter Parameter to be reinterpreted as a MultipleChoiceParameter
   *
   * @return if the given parameter is a clean MultipleChoiceParameter, parameter. Else, a * brand new clean MultipleChoiceParameter.
   */
  public static MultipleChoiceParameter of (final Object parameter) {
    return _of_(parameter,
                MultipleChoiceParameter.class);
  }

  // ---------------------------
  // ------------ XML ----------
  // ---------------------------

  /**
   * String representation of a MultipleChoiceParameter.
   * 
   * @param xml
   *          xml string representing a MultipleChoiceParameter
   */
  public static MultipleChoiceParameter fromXML(final String xml) {
    return _of_(XML.fromString(xml),
                MultipleChoiceParameter.class);
  }

  /**
   * File representation of a MultipleChoiceParameter.
   * 
   * @param file
   *          file representing a MultipleChoiceParameter
   */
  public static MultipleChoiceParameter fromXMLFile(final File file) {
    return _of_(XML.fromFile(file),
                MultipleChoiceParameter.class);
  }

  // ======================================================================
  // ============================== Defaults ==============================
  // ======================================================================

  /**
   * Sets the default value of the parameter.
   * 
   * Once the parameter was set, if any of the list of values is not one of the initially
   * available values, the whole parameter is rejected.
   * 
   * @param defaultSelection
   *          the default values of the parameter
   * 
   * @return the parameter
   */
  public final synchronized MultipleChoiceParameter withDefault(final String ... defaultSelection) {
    // Duplicates collapse and order is lost: ("a", "b", "a") becomes {a, b}. No arguments give an
    // empty set, which check always accepts.
    final Set<String> elements = new HashSet<String>();
    elements.addAll(Arrays.asList(defaultSelection));
    return super.withDefault(elements);
  }

  // ======================================================================
  // ============================= Selection ==============================
  // ======================================================================

  /**
   * Sets the value of the parameter.
   * 
   * Once the parameter was set, if any of the list of values is not one of the initially
   * available values, the whole parameter is rejected.
   * 
   * @param selection
   *          the values of the parameter
   * 
   * @return the parameter
   */
  public final synchronized MultipleChoiceParameter withSelection(final String ... selection){
    // Duplicates collapse and order is lost, so ("x", "x") selects just {x}.
    final Set<String> elements = new HashSet<String>();
    elements.addAll(Arrays.asList(selection));
    return super.withSelection(elements);
  }

  /**
   * Reset the value of the parameter.
   */
  public synchronized void resetSelection(){
    // Leaves an empty, non-null set, which differs from the null a fresh parameter starts with.
    this.selection = new HashSet<String>();
  }

  /**
   * Selects an element of the parameter.
   * 
   * @param value
   *          value to select
   */
  public synchronized void select(final String value){
    // Checked directly against choices rather than through check. The set is created on the first
    // selection.
    if(this.choices.contains(value)) {
      if(selection == null){
        this.selection = new HashSet<String>();
      }
      // Adding a value that is already selected has no effect.
      selection.add(value);
    }
    else{
      final String message = "Value '" + value + "' is not one of the available choices.";
      logger.warning(message);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Unselects an element of the parameter.
   * 
   * @param value
   *          value to unselect
   */
  public synchronized void deselect(final String value){
    if(this.choices.contains(value)) {
      if(this.selection != null){
        // Removing a value that is not selected does nothing.
        this.selection.remove(value);
      }
      else{
        // On a parameter with no selection yet, this turns null into an empty set, making the
        // selection an explicit empty one.
        this.selection = new HashSet<String>();
      }
    }
    else{
      final String message = "Value '" + value + "' is not one of the available choices.";
      logger.warning(message);
      throw new IllegalArgumentException(message);
    }
  }

  // ======================================================================
  // ============================ Overridden ==============================
  // ======================================================================

  @Override
  protected String _toString(){
    // An unset selection prints as empty text. HashSet order is unspecified, so elements may print
    // in any order.
    return "choices=" + Arrays.toString(this.choices.toArray()) +
           ", default values=" + (this.defaultSelection == null ? "" : Arrays.toString(this.defaultSelection.toArray())) +
           ", values=" + (this.selection == null ? "" : Arrays.toString(this.selection.toArray()));
  }

  @Override
  public MultipleChoiceParameter copy() {
    // The choices list is passed by reference and shared with the original.
    final MultipleChoiceParameter result = new MultipleChoiceParameter(this.name,
                                                                       this.help,
                                                                       this.direction,
                                                                       this.choices);
    // The default set is shared with the original, while the selection gets its own HashSet, so
    // select and deselect on the copy leave the original untouched.
    result.defaultSelection = this.defaultSelection;
    result.selection = (this.selection == null ? null : new HashSet<String>(this.selection));
    
    result.shortname = this.shortname;
    result.editable = this.editable;
    return result;
  }

  // ======================================================================
  // ============================ A P I ===================================
  // ======================================================================

  @Override
  protected boolean check(final Set<String> selection){
    // An empty selection is always accepted, since a list contains all elements of an empty set.
    return this.choices.containsAll(selection);
  }

  @Override
  @Nullable
  protected Set<String> _getDefaultSelection(){
    return this.defaultSelection;
  }

  @Override
  @Nullable
  protected Set<String> _getSelection(){
    return this.selection;
  }

  @Override
  protected void _setDefaultSelection(@Nullable final Set<String> selection){
    this.defaultSelection = selection;
  }

  @Override
  protected void _setSelection(@Nullable final Set<String> selection){
    this.selection = selection;
  }

}
