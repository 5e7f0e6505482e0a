import syvodex.lib.finance.portfolio.CapitalMarket;

/**
 * Thin wrappers over CapitalMarket. Each call builds a fresh CapitalMarket instance.
 */
public class ExpectedReturnBasedOnAAMWeights {
	
	/**
	 * @param weightsAAM array of weights prescribed by Asset Allocation Model as per user input and age and time horizon
	 * @param historicalReturns array of doubles; for instance - return of assets for last n years 
	 * @return portfolio returns based on user-input and historical returns of asset classes
	 * @throws Exception
	 */
	public double getExpectedReturns(double[] weightsAAM,double[][] historicalReturns) throws Exception {

		CapitalMarket capitalMarket;
		double returnAAMWeights = 0;

		// A null from createCapitalMarketInstance surfaces here as a NullPointerException.
		capitalMarket = createCapitalMarketInstance();

		returnAAMWeights = capitalMarket.marketPortfolioExpectedReturn(weightsAAM, historicalReturns);		

		return returnAAMWeights;
	}
	
	/**
	 * @param weightsAAM array of weights prescribed by Asset Allocation Model as per user input and age and time horizon
	 * @param covar array of doubles - covariance matrix of assets for last n years
	 * @return portfolio risks based on user-input and historical returns of asset classes
	 * @throws Exception
	 */
	public double getExpectedRisk(double[] weightsAAM,double[][] covar) throws Exception {
		
		CapitalMarket capitalMarket;
		double risk = 0;

		capitalMarket = createCapitalMarketInstance();

		risk = capitalMarket.marketPortfolioRisk(weightsAAM, covar);		

		return risk;
	}

	/**
	 * Prints the stack trace and returns null when the constructor throws.
	 */
	public static CapitalMarket createCapitalMarketInstance() {
		   try
		   {
		      return new CapitalMarket();
		   }
		   catch (Exception e)
		   {
		      // handle error
		      e.printStackTrace();
		      return null;
		   }
		}
}
