package org.belvinia.formalism;

/**
 * Stand-in for the formalism class of the model library, which no registry
 * serves.  The library only lists it among the classes JAXB knows, so it is a
 * plain JAXB class with nothing in it.
 */
public class Formalism
{
}
