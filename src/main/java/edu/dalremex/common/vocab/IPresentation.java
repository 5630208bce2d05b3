package edu.dalremex.common.vocab;

/**
 * A presentation (designation) of a concept.
 */
public interface IPresentation {
}
