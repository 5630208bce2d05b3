package edu.dalremex.common.vocab;

/**
 * A property of a concept.
 */
public interface IProperty {
}
