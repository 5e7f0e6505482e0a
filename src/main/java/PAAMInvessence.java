import java.util.Properties;

import syvodex.lib.finance.portfolio.CapitalMarket;
import syvodex.lib.finance.portfolio.Markowitz;
import syvodex.lib.finance.portfolio.jdbc.AssetParametersJDBC;

/**
 * Markowitz market-portfolio weights over the fund columns read by a query.
 */
public class PAAMInvessence
{

	/**
	 * 
	 * @param selString  - MySQL query selecting the return columns of the asset
	 *                   classes; their covariance matrix is computed from the
	 *                   result
	 * @return array of doubles with each value corresponding to weight of asset
	 *         class in the market portfolio
	 * @throws Exception
	 */
	public double[] getStockWeights(String selString) throws Exception {

		// Number of points evaluated along the efficient frontier between minReturn and maxReturn.
		int numberOfEvalPoints = 85;

		double minReturn, maxReturn;
		double markowitzRfr = 0.0; /* risk-free rate for Markowitz risk-return model */
		double marketFrontierEpsilon = 0.00001; /* accuracy of Markowitz efficient frontier */
		double marketPortfolioEpsilon = 0.0001; /* accuracy of Markowitz risk-return trade-off model */

		CapitalMarket capitalMarket;
		AssetParametersJDBC assetParametersJDBC;
		double[] expectedReturnsOfFunds;

		capitalMarket = createCapitalMarketInstance();

		// Uses the same local database and user as GetDataFromDatabase.
		assetParametersJDBC = createAssetParametersJDBCInstance("com.mysql.jdbc.Driver",
				"jdbc:mysql://localhost/test", "dbuser", "", null);
		// One fixed expected return per selected column, in column order. The count must equal the
		// number of columns in selString, which is ten in the caller's query.
		expectedReturnsOfFunds = new double[] { 0.08, 0.09, 0.09, 0.08, 0.03, 0.04, 0.04, 0.053, 0.08, 0.11 };

		// oneSelect returns Object. The cast assumes the covarianceMatrix operation yields
		// double[][].
		double[][] covarianceOfFunds = (double[][]) assetParametersJDBC.oneSelect("covarianceMatrix", selString);

		// The frontier is bounded by the largest and smallest of the fixed expected returns.
		maxReturn = capitalMarket.maxFrontierReturn(expectedReturnsOfFunds);

		minReturn = capitalMarket.minFrontierReturn(expectedReturnsOfFunds);

		capitalMarket.calculateEfficientFrontier(minReturn, maxReturn, covarianceOfFunds, expectedReturnsOfFunds,
				numberOfEvalPoints, marketFrontierEpsilon);

		capitalMarket.getEfficientFrontierPortfolioRisks(covarianceOfFunds);

		capitalMarket.getEfficientFrontierAssetWeights();

		// Only these weights are returned, and they are computed with a risk-free rate of 0.
		double[] marketPortfolioWeights = capitalMarket.marketPortfolio(minReturn, maxReturn, covarianceOfFunds,
				markowitzRfr);

		capitalMarket.marketPortfolioExpectedReturn(covarianceOfFunds, expectedReturnsOfFunds,
				markowitzRfr, marketPortfolioEpsilon);

		capitalMarket.marketPortfolioRisk(covarianceOfFunds, expectedReturnsOfFunds, markowitzRfr,
				marketPortfolioEpsilon);

		capitalMarket.getEfficientFrontierExpectedReturns();

		return marketPortfolioWeights;
	}

	public static Markowitz createMarkowitzInstance() {
		try {
			return new Markowitz();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static CapitalMarket createCapitalMarketInstance() {
		try {
			return new CapitalMarket();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static AssetParametersJDBC createAssetParametersJDBCInstance(String driverName, String url, String user,
			String passwd, Properties info) {
		try {
			return new AssetParametersJDBC(driverName, url, user, passwd, info);
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

}
