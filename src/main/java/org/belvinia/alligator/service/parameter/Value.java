/*
 * Declares a Data type exposing one typed value through a getter and a setter.
 */
package org.belvinia.alligator.service.parameter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.belvinia.alligator.service.Data;

@XmlAccessorType (XmlAccessType.FIELD)
public interface Value<Type, Self extends Value<Type, Self>>
extends
  Data<Self>{

  Type value();

  // Returns Self, so calls can chain on the implementing type.
  Self value(final Type value);

}
