/*
 * Stand-in for the Titli keyword-search library, which no registry serves: only the type that
 * TitliResultGroup names.
 */
package titli.controller.interfaces;

/**
 * A group of search results.
 */
public interface ResultGroupInterface
{
}
