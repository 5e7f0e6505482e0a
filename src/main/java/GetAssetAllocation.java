/**
 * Runs the whole example: the allocation for a fixed profile, its expected return and risk, then
 * the Markowitz weights over ten funds.
 */
public class GetAssetAllocation
{

	/**
	 * Computes the asset weights for a sample profile, prints them together with
	 * the expected return and risk of the portfolio, then computes the Markowitz
	 * market portfolio weights.
	 * 
	 * @param args not used
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		AAMInvessence assetAllocation;
		double[] assetWeights = { 0, 0, 0, 0 };
		double[][] historicalReturns;
		double[][] coVarMatrix;
		double returnsBasedonAssetWeights = 0;
		double riskBasedonAssetWeights = 0;

		assetAllocation = createAssetAllocationInstance();

		/*
		 * age, risk, time horizon (optional)
		 */
		String[] profile = new String[] { "47", "H", "1" };

		// Age 47 with a one-year horizon zeroes stocks and commodities, so the weights come back
		// as 0, 0, 96, 4.
		assetWeights = assetAllocation.calcPortAlloc(profile);

		System.out.println("    ***The weights of the assets are:");
		System.out.println(" Stocks " + assetWeights[0]);
		System.out.println(" Commodities " + assetWeights[1]);
		System.out.println(" Bonds " + assetWeights[2]);
		System.out.println(" Cash " + assetWeights[3]);

		System.out.println(" ");

		/*
		 * Historical returns data - Return on Assets based on AAM weights
		 */

		GetDataFromDatabase getData;

		getData = createGetDataFromDatabaseInstance();

		historicalReturns = getData.historicalReturns();
		coVarMatrix = getData.getCoVariance(historicalReturns);

		ExpectedReturnBasedOnAAMWeights assetReturns;

		assetReturns = createExpectedReturnBasedOnAAMWeightsInstance();

		// Weight index order (stocks, commodities, bonds, cash) matches the row order
		// GetDataFromDatabase builds: SPX, GOLD, TEN_T_BOND, THREE_MO_BILLS. The weights are
		// percentages summing to 100.
		returnsBasedonAssetWeights = assetReturns.getExpectedReturns(assetWeights, historicalReturns);

		riskBasedonAssetWeights = assetReturns.getExpectedRisk(assetWeights, coVarMatrix);

		System.out.println(" Expected Returns of Portfolio " + returnsBasedonAssetWeights);

		System.out.println(" Expected Risk of Portfolio " + riskBasedonAssetWeights);

		PAAMInvessence portfolioAllocation;

		/*
		 * Monthly returns - all asset types
		 */
		portfolioAllocation = createPortfolioAllocationInstance();

		// These ten columns must stay in step with the ten fixed expected returns in
		// PAAMInvessence, in the same order.
		String selString = "SELECT SPX, RUT, EEM, EFA, SHY, IEF, TLT, LQD, IYR, GOLD"
				+ " FROM MONTHLY_RETURNS";

		/*
		 * Weights of each asset in the portfolio based on Markowitz Risk-Return Trade
		 * off
		 */
		double[] marketPortfolioWeights = portfolioAllocation.getStockWeights(selString);

		System.out.println("    ***The market portfolio weights of the funds are:");
		String[] funds = selString.substring("SELECT ".length(), selString.indexOf(" FROM")).split(", ");
		for (int i = 0; i < funds.length; i++) {
			System.out.println(" " + funds[i] + " " + marketPortfolioWeights[i]);
		}
	}

	/**
	 * Each factory below prints the stack trace and returns null if construction throws.
	 */
	public static GetDataFromDatabase createGetDataFromDatabaseInstance() {
		try {
			return new GetDataFromDatabase();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static ExpectedReturnBasedOnAAMWeights createExpectedReturnBasedOnAAMWeightsInstance() {
		try {
			return new ExpectedReturnBasedOnAAMWeights();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static PAAMInvessence createPortfolioAllocationInstance() {
		try {
			return new PAAMInvessence();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static AAMInvessence createAssetAllocationInstance() {
		try {
			return new AAMInvessence();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

}
