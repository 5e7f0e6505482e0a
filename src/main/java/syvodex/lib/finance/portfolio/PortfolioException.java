package syvodex.lib.finance.portfolio;

/**
 * Thrown when the inputs of a portfolio computation do not fit together.
 */
public class PortfolioException extends Exception
 {
	public PortfolioException(String message)
	{
		super(message);
	}
}
