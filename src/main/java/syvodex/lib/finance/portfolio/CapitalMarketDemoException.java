/*
 * Checked exception carrying a message; the constructor that takes an Exception keeps only its
 * toString text.
 */
package syvodex.lib.finance.portfolio;

public class CapitalMarketDemoException extends Exception
 {
	public CapitalMarketDemoException() {
	}

	public CapitalMarketDemoException(String message)
	{
		super(message);
	}

	public CapitalMarketDemoException(Exception e)
	{
		super(e.toString());
	}
}
