/*
 * Adds no fields or methods; it is a Property typed as IDefinition.
 */
package edu.dalremex.common.vocab.impl;

import edu.dalremex.common.vocab.IDefinition;

public class Definition extends Property implements IDefinition {

}
