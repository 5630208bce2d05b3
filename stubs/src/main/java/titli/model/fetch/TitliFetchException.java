/*
 * Stand-in for the Titli keyword-search library, which no registry serves: only the type that
 * TitliResultGroup names.
 */
package titli.model.fetch;

/**
 * Failure to fetch search results.
 */
public class TitliFetchException extends Exception
{

	private static final long serialVersionUID = 1L;
}
