/*
 * Fixed set of keywords, each holding a display label that toString returns instead of the
 * constant name.
 */
package org.belvinia.alligator.service;

/**
 * Keywords defined for the Alligator hub.
 */
public enum Keyword
{
    PT_NET("Place/Transition net"),
    S_NET("Symmetric net");
    private final String name;
    
    private Keyword(String name) {
    	this.name = name;
    }
    
    @Override
    public String toString() {
    	return name;
    }
}
