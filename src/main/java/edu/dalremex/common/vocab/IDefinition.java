package edu.dalremex.common.vocab;

/**
 * A definition of a concept.
 */
public interface IDefinition {
}
