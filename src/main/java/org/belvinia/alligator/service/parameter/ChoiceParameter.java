/*
 * Base for parameters whose selection must come from a fixed list of choice strings; subclasses
 * decide the selection type and how check validates it. A selection can be set in place with
 * select, or on a copy with withSelection and withDefault; each passes check first. The default
 * selection counts in both equals and the hash, while the current selection counts in equals only.
 * Unset clears both, so populateFrom treats two choice parameters as similar whatever their
 * defaults.
 */
package org.belvinia.alligator.service.parameter;

import java.io.File;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;
import org.belvinia.alligator.util.ListAdapter;

@XmlAccessorType (XmlAccessType.FIELD)
abstract class ChoiceParameter<
        Type,
        Self extends ChoiceParameter<Type, Self>>
       extends Parameter<Self> {
  // Bound through ListAdapter. The constructor stores the given list itself and getChoices returns
  // that same list, so a change made through either reference affects this parameter.
  protected @XmlElement @XmlJavaTypeAdapter (ListAdapter.class) List<String> choices;

  protected ChoiceParameter (){}

  protected ChoiceParameter (final String name,
          final String help,
          final Direction direction,
          final List<String> choices) {
    super(name, help, direction);
    this.choices = choices;
  }

  public static ChoiceParameter of (final Object parameter) {
    return (ChoiceParameter) _of_ (parameter, ChoiceParameter.class);
  }

  public static ChoiceParameter fromXML (final String xml) {
    return (ChoiceParameter) _of_ (XML.fromString (xml), ChoiceParameter.class);
  }

  public static ChoiceParameter fromXMLFile (final File file) {
    return (ChoiceParameter) _of_ (XML.fromFile (file), ChoiceParameter.class);
  }

  // Leaves this parameter unchanged: the check runs against this instance's choices, then the
  // default is stored on a copy, which is returned.
  public final synchronized Self withDefault(final Type defaultSelection){
    if (!check(defaultSelection)) {
      final String message = "Selection does not belong to the choices.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    final Self result = copy();
    result._setDefaultSelection(defaultSelection);
    return result;
  }

  public final synchronized Self withSelection(final Type selection){
    if (!check(selection)) {
      final String message = "Selection does not belong to the choices.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    final Self result = copy();
    result._setSelection(selection);
    return result;
  }

  protected abstract boolean check(Type selection);

  protected abstract Type _getDefaultSelection();
  protected abstract Type _getSelection();
  protected abstract void _setDefaultSelection(Type defaultSelection);
  protected abstract void _setSelection(Type selection);

  public final boolean hasDefaultSelection () {
    return _getDefaultSelection() != null;
  }

  @Override
  public final boolean _isSet () {
    return _getSelection() != null;
  }

  public final synchronized Type getSelection(){
    if (_getSelection() == null){
      final String message = "Parameter is not set.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    return _getSelection();
  }

  // Runs the same check as withSelection, but changes the receiver and returns nothing.
  public final synchronized void select(final Type selection){
    if (!check(selection)) {
      final String message = "Selection does not belong to the choices.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    _setSelection(selection);
  }

  public final List<String> getChoices() {
    return choices;
  }

  public final Type getDefaultSelection(){
    if (_getDefaultSelection() == null){
      final String message = "Parameter does not define a default selection.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    return _getDefaultSelection();
  }

  @Override
  public final synchronized void unset() {
    _setSelection (null);
    _setDefaultSelection (null);
  }

  @Override
  public final void useDefault() {
    if (_getDefaultSelection() != null){
      _setSelection (_getDefaultSelection());
    } else {
      _setSelection (null);
    }
  }

  @Override
  protected final void _populate(final Self parameter) {
    _setSelection(parameter._getSelection());
  }

  @Override
  protected final int _hashCode(){
    final int prime = 31;
    int result = 1;
    result = prime * result + choices.hashCode();
    result = prime *
             result +
             (_getDefaultSelection() == null ? 0 : _getDefaultSelection().hashCode());
    return result;
  }

  @Override
  protected final boolean _equals(Self that){
    if (_getDefaultSelection() == null){
      if (that._getDefaultSelection() != null) {
        return false;
      }
    } else if (!_getDefaultSelection().equals(that._getDefaultSelection())) {
      return false;
    }
    if (_getSelection() == null) {
      if (that._getSelection() != null) {
        return false;
      }
    } else if (!_getSelection().equals(that._getSelection())) {
      return false;
    }
    return choices.equals (that.choices);
  }
}
