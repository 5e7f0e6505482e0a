package syvodex.lib.finance.portfolio;

import java.io.Serializable;

/**
 * Expected return and risk of a portfolio, the long-only efficient frontier and the market
 * (tangency) portfolio. Means, weighted returns and risks come from AssetParameters; once its demo
 * budget is spent they throw CapitalMarketDemoException. The frontier portfolios come from Markowitz.
 */
public class CapitalMarket
 implements Serializable
 {
	private AssetParameters assetParameters = new AssetParameters();
	private Markowitz markowitz = new Markowitz();

	/** The expected returns and epsilon of the last calculateEfficientFrontier, and its portfolios. */
	private double[] expectedReturns;
	private double epsilon;
	private double[] efficientFrontierExpectedReturns;
	private double[][] efficientFrontierAssetWeights;

	/**
	 * The weights times each asset's mean return, one row of returns per asset. The weights are used
	 * as given, so percentages give a percentage.
	 */
	public double marketPortfolioExpectedReturn(double[] weights, double[][] returns)
			throws CapitalMarketDemoException
	{
		try {
			return this.assetParameters.portfolioExpectedReturn(weights, this.assetParameters.expectedReturns(returns));
		} catch (AssetParametersDemoException e) {
			throw new CapitalMarketDemoException(e);
		}
	}

	/**
	 * The square root of w·Σ·w.
	 */
	public double marketPortfolioRisk(double[] weights, double[][] covariances)
			throws CapitalMarketDemoException
	{
		try {
			return this.assetParameters.portfolioRisk(weights, covariances);
		} catch (AssetParametersDemoException e) {
			throw new CapitalMarketDemoException(e);
		}
	}

	public double maxFrontierReturn(double[] expectedReturns)
	{
		double max = expectedReturns[0];
		for (int i = 1; i < expectedReturns.length; i++) {
			max = Math.max(max, expectedReturns[i]);
		}
		return max;
	}

	public double minFrontierReturn(double[] expectedReturns)
	{
		double min = expectedReturns[0];
		for (int i = 1; i < expectedReturns.length; i++) {
			min = Math.min(min, expectedReturns[i]);
		}
		return min;
	}

	/**
	 * Keeps n long-only minimum-variance portfolios, for target returns evenly spaced from minReturn to
	 * maxReturn, both included.
	 */
	public void calculateEfficientFrontier(double minReturn, double maxReturn, double[][] covariances,
			double[] expectedReturns, int n, double epsilon)
	{
		this.expectedReturns = expectedReturns;
		this.epsilon = epsilon;
		this.efficientFrontierExpectedReturns = new double[n];
		this.efficientFrontierAssetWeights = new double[n][];

		for (int i = 0; i < n; i++) {
			double target = n == 1 ? minReturn : minReturn + (maxReturn - minReturn) * i / (n - 1);
			this.efficientFrontierExpectedReturns[i] = target;
			this.efficientFrontierAssetWeights[i] = this.markowitz.minimumVarianceWeights(covariances,
					expectedReturns, target, epsilon);
		}
	}

	public double[] getEfficientFrontierExpectedReturns()
	{
		return this.efficientFrontierExpectedReturns;
	}

	/**
	 * One row per frontier point.
	 */
	public double[][] getEfficientFrontierAssetWeights()
	{
		return this.efficientFrontierAssetWeights;
	}

	public double[] getEfficientFrontierPortfolioRisks(double[][] covariances)
			throws CapitalMarketDemoException
	{
		double[] risks = new double[this.efficientFrontierAssetWeights.length];
		for (int i = 0; i < risks.length; i++) {
			risks[i] = marketPortfolioRisk(this.efficientFrontierAssetWeights[i], covariances);
		}
		return risks;
	}

	/**
	 * Weights of the market portfolio among the frontier portfolios with a return from minReturn to
	 * maxReturn, for the expected returns and epsilon of the last calculateEfficientFrontier.
	 */
	public double[] marketPortfolio(double minReturn, double maxReturn, double[][] covariances, double riskFreeRate)
			throws CapitalMarketDemoException
	{
		return marketPortfolioWeights(minReturn, maxReturn, covariances, this.expectedReturns, riskFreeRate,
				this.epsilon);
	}

	public double marketPortfolioExpectedReturn(double[][] covariances, double[] expectedReturns, double riskFreeRate,
			double epsilon)
			throws CapitalMarketDemoException
	{
		double[] weights = marketPortfolioWeights(minFrontierReturn(expectedReturns),
				maxFrontierReturn(expectedReturns), covariances, expectedReturns, riskFreeRate, epsilon);
		try {
			return this.assetParameters.portfolioExpectedReturn(weights, expectedReturns);
		} catch (AssetParametersDemoException e) {
			throw new CapitalMarketDemoException(e);
		}
	}

	public double marketPortfolioRisk(double[][] covariances, double[] expectedReturns, double riskFreeRate,
			double epsilon)
			throws CapitalMarketDemoException
	{
		return marketPortfolioRisk(marketPortfolioWeights(minFrontierReturn(expectedReturns),
				maxFrontierReturn(expectedReturns), covariances, expectedReturns, riskFreeRate, epsilon), covariances);
	}

	/**
	 * The frontier portfolio with the largest (return - riskFreeRate) / risk, its return searched from
	 * minReturn to maxReturn to accuracy epsilon. Along the long-only frontier the risk is convex in the
	 * return, so that ratio rises to one peak and falls, and a ternary search finds it.
	 */
	private double[] marketPortfolioWeights(double minReturn, double maxReturn, double[][] covariances,
			double[] expectedReturns, double riskFreeRate, double epsilon)
			throws CapitalMarketDemoException
	{
		double low = minReturn;
		double high = maxReturn;
		while (high - low > epsilon) {
			double lowThird = low + (high - low) / 3.0D;
			double highThird = high - (high - low) / 3.0D;
			if (excessReturnToRisk(lowThird, covariances, expectedReturns, riskFreeRate, epsilon)
					< excessReturnToRisk(highThird, covariances, expectedReturns, riskFreeRate, epsilon)) {
				low = lowThird;
			} else {
				high = highThird;
			}
		}
		return this.markowitz.minimumVarianceWeights(covariances, expectedReturns, (low + high) / 2.0D, epsilon);
	}

	private double excessReturnToRisk(double target, double[][] covariances, double[] expectedReturns,
			double riskFreeRate, double epsilon)
			throws CapitalMarketDemoException
	{
		double[] weights = this.markowitz.minimumVarianceWeights(covariances, expectedReturns, target, epsilon);
		return (target - riskFreeRate) / marketPortfolioRisk(weights, covariances);
	}
}
