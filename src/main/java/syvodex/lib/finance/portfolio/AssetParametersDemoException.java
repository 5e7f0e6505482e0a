/*
 * Checked exception that AssetParameters throws once its call credits run out.
 */
package syvodex.lib.finance.portfolio;

public class AssetParametersDemoException extends Exception
 {

	public AssetParametersDemoException() {
	}

	public AssetParametersDemoException(String message)
	{
		super(message);
	}

	/**
	 * Keeps only the wrapped exception's text, not the exception itself as the cause.
	 */
	public AssetParametersDemoException(Exception e)
	{
		super(e.toString());
	}
}
