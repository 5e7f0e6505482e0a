/*
 * Computes statistics for asset series held as rows of observations: price and return conversions,
 * means, covariances, volatility, and portfolio variance, risk and expected return. Each public
 * method first spends one credit from a counter shared by every instance in the JVM, then
 * delegates to the private nested implementation. Once 800 calls have been made in total, every
 * public method throws AssetParametersDemoException.
 */
package syvodex.lib.finance.portfolio;

import java.io.Serializable;

public class AssetParameters
 implements Serializable
 {
	/**
	 * Holds the calculator that does the math; the constructor sets it and nothing reassigns it.
	 */
	private AssetParametersImplementation reference = null;

	public AssetParameters()
	{
		this.reference = new AssetParametersImplementation();
	}

	public double[][] relativeToAbsolute(double[][] returns)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.relativeToAbsolute(returns);
	}

	public double[][] absoluteToRelative(double[][] returns)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.absoluteToRelative(returns);
	}

	public double[][] transpose(double[][] M)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.transpose(M);
	}

	public double covariance(double[] quantities, double[] x, double[] y)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.covariance(quantities, x, y);
	}

	public double covariance(double[] x, double[] y)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.covariance(x, y);
	}

	public double[][] covarianceMatrix(double[] quantities, double[][] data)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.covarianceMatrix(quantities, data);
	}

	public double[][] covarianceMatrix(double[][] returns)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.covarianceMatrix(returns);
	}

	public double volatility(double[] x, double[] quantities)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.volatility(x, quantities);
	}

	public double volatility(double[] x)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.volatility(x);
	}

	public double portfolioVariance(double[] quantities, double[][] covariances)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.portfolioVariance(quantities, covariances);
	}

	public double portfolioRisk(double[] quantities, double[][] covariances)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.portfolioRisk(quantities, covariances);
	}

	public double expectedReturn(double[] quantities, double[] returns)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.expectedReturn(quantities, returns);
	}

	public double expectedReturn(double[] returns)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.expectedReturn(returns);
	}

	public double[] expectedReturns(double[][] returns)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.expectedReturns(returns);
	}

	public double portfolioExpectedReturn(double[] weights, double[] expectedReturns)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.portfolioExpectedReturn(weights, expectedReturns);
	}

	public double intermediateValue(double lowerBound, double upperBound, double ratio)
			throws AssetParametersDemoException
	{
		payUp();
		return this.reference.intermediateValue(lowerBound, upperBound, ratio);
	}

	private static class AssetParametersImplementation implements Serializable
	{
		public double volatility(double[] y, double[] quantities)
		{
			return Math.sqrt(variance(y, quantities));
		}

		public double volatility(double[] y)
		{
			return Math.sqrt(variance(y));
		}

		/**
		 * Turns each row of periodic returns into a price path starting at 100, one entry longer
		 * than its input; returns {0.1, -0.5} become 100, 110, 55.
		 */
		public double[][] relativeToAbsolute(double[][] returns)
		{
			if (returns == null) {
				throw new IllegalArgumentException("Null two-dimensional array given");
			}

			int m = returns.length;
			double[][] y = new double[m][];

			for (int i = 0; i < m; i++) {
				double price = 100.0D;

				if (returns[i] == null) {
					throw new IllegalArgumentException("Null sub-array at index " + i);
				}

				int N = returns[i].length;
				y[i] = new double[N + 1];
				y[i][0] = price;

				for (int n = 0; n < N; n++) {
					price *= 1.0D + returns[i][n];
					y[i][n + 1] = price;
				}
			}
			return y;
		}

		public double[][] absoluteToRelative(double[][] returns)
		{
			int i;
			if (returns == null) {
				throw new IllegalArgumentException("Null two-dimensional array given");
			}

			int numberOfSeries = returns.length;
			double[][] y = new double[numberOfSeries][];

			for (i = 0; i < numberOfSeries; i++) {
				if (returns[i] == null) {
					throw new IllegalArgumentException("Null sub-array at index " + i);
				}

				int seriesLength = returns[i].length;
				// A row needs at least one price, because an empty row makes the size -1 and the
				// allocation throws. Prices 100, 110, 55 give back returns 0.1 and -0.5.
				y[i] = new double[seriesLength - 1];

				for (int j = 1; j < seriesLength; j++) {
					y[i][j - 1] = (returns[i][j] - returns[i][j - 1]) / returns[i][j - 1];
				}
			}
			return y;
		}

		public double[][] transpose(double[][] M)
		{
			// The output shape comes from the first row, so every row must be at least M[0].length
			// long, and an empty M throws; a 2x3 input gives a 3x2 result.
			double[][] y = new double[M[0].length][M.length];

			for (int i = 0; i < y.length; i++) {
				for (int j = 0; j < y[0].length; j++) {
					y[i][j] = M[j][i];
				}
			}
			return y;
		}

		public double portfolioVariance(double[] quantities, double[][] covariances)
		{
			double variance = 0.0D;
			int K = quantities.length;

			for (int i = 0; i <= K - 1; i++) {
				for (int j = 0; j <= K - 1; j++) {
					// Sums w_i * w_j * cov_ij over all pairs, the quadratic form of the weights
					// with the covariance matrix. K comes from quantities, so covariances must be
					// at least K by K.
					variance += quantities[i] * quantities[j] * covariances[i][j];
				}
			}
			return variance;
		}

		public double portfolioRisk(double[] quantities, double[][] covariances)
		{
			double variance = portfolioVariance(quantities, covariances);
			return Math.sqrt(variance);
		}

		public double covariance(double[] quantities, double[] x, double[] y)
		{
			double covariance = 0.0D;
			int N = quantities.length;

			for (int n = 0; n <= N - 1; n++) {
				// Probability-weighted covariance. Each deviation is measured from the weighted
				// sum that expectedReturn(quantities, ...) returns, which is a true mean only when
				// quantities sum to 1.
				covariance += quantities[n] * (x[n] - expectedReturn(quantities, x))
						* (y[n] - expectedReturn(quantities, y));
			}
			return covariance;
		}

		public double covariance(double[] x, double[] y)
		{
			double covariance = 0.0D;
			double sumX = 0.0D;
			double sumY = 0.0D;

			int N = x.length;

			for (int i = 0; i <= N - 1; i++) {
				sumX += x[i];
				sumY += y[i];
			}

			double meanX = sumX / N;
			double meanY = sumY / N;

			for (int i = 0; i <= N - 1; i++) {
				covariance += (x[i] - meanX) * (y[i] - meanY);
			}

			// Population covariance, dividing by N rather than N-1. For x {1,3} and y {2,6}, the
			// means are 2 and 4, the products sum to 4, and the result is 2. Empty input gives
			// 0/0, which is NaN, and y must be at least as long as x.
			return covariance / N;
		}

		public double[][] covarianceMatrix(double[] quantities, double[][] data)
		{
			int K = data.length;
			double[][] covariances = new double[K][K];

			for (int i = 0; i <= K - 1; i++) {
				for (int j = 0; j <= K - 1; j++) {
					covariances[i][j] = covariance(quantities, data[i], data[j]);
				}
			}
			return covariances;
		}

		public double[][] covarianceMatrix(double[][] data)
		{
			int K = data.length;
			double[][] covariances = new double[K][K];

			for (int i = 0; i <= K - 1; i++) {
				for (int j = 0; j <= K - 1; j++) {
					// Entry i,j pairs series i with series j, so the matrix is symmetric and holds
					// each series' variance on its diagonal.
					covariances[i][j] = covariance(data[i], data[j]);
				}
			}
			return covariances;
		}

		public double variance(double[] x, double[] quantities)
		{
			return covariance(quantities, x, x);
		}

		public double variance(double[] x)
		{
			return covariance(x, x);
		}

		public double expectedReturn(double[] quantities, double[] returns)
		{
			double weightedSum = 0.0D;
			int N = quantities.length;

			for (int n = 0; n <= N - 1; n++) {
				// A plain weighted sum with no division by the total weight.
				weightedSum += quantities[n] * returns[n];
			}
			return weightedSum;
		}

		public double expectedReturn(double[] returns)
		{
			double mean = 0.0D;
			int N = returns.length;

			for (int i = 0; i <= N - 1; i++) {
				mean += returns[i];
			}
			// Arithmetic mean; an empty array divides 0 by 0 and returns NaN.
			mean /= N;
			return mean;
		}

		public double[] expectedReturns(double[][] returns)
		{
			int L = returns.length;
			double[] expectedReturns = new double[returns.length];

			for (int p = 0; p < L; p++) {
				expectedReturns[p] = expectedReturn(returns[p]);
			}

			return expectedReturns;
		}

		public double portfolioExpectedReturn(double[] weights, double[] expectedReturns)
		{
			if (weights.length != expectedReturns.length) {
				throw new IllegalArgumentException(
						"The length and the weights and expectedReturns array's must be the same.");
			}

			double portfolioReturn = 0.0D;

			for (int i = 0; i < weights.length; i++) {
				portfolioReturn += weights[i] * expectedReturns[i];
			}

			return portfolioReturn;
		}

		public double intermediateValue(double lowerBound, double upperBound, double ratio)
		{
			if ((ratio > 100.0D) || (ratio < 0.0D)) {
				throw new IllegalArgumentException("The ratio must lie within the interval [0,100]");
			}

			// Accepts only lowerBound at or above upperBound and ratio in [0,100]. The result
			// moves from upperBound at ratio 0 to lowerBound at ratio 100; lowerBound 10,
			// upperBound 2 and ratio 25 give 8 * 0.25 + 2 = 4.
			if (lowerBound < upperBound) {
				throw new IllegalArgumentException("The upperBound must be large than the lowerBound.");
			}

			return (lowerBound - upperBound) * ratio * 0.01D + upperBound;
		}

		public double archExpectedPriceEstimate(double rfRate, double C, double w, double[] observations,
				double[] weights) throws PortfolioException
		{
			double forecast = 0.0D;
			double sum = 0.0D;

			if (observations.length != weights.length)
			{
				throw new PortfolioException("The number of observations is not equal to the number "
						+ "of weights");
			}

			for (int i = 0; i < observations.length; i++)
			{
				sum += weights[i];
			}

			// The observation weights plus w are compared with exact double equality, so any total
			// that rounds away from 1.0 is rejected.
			if (sum + w != 1.0D)
			{
				throw new PortfolioException("The sum of weights must be 1");
			}

			// Each consecutive pair adds weights[i] times the squared log of observations[i] /
			// observations[i+1]. The next line then adds w times the squared value of C * rfRate
			// plus the first observation, and the square root of the total is returned.
			for (int i = 0; i < observations.length - 1; i++)
			{
				double tmp = Math.log(observations[i] / observations[i + 1]);
				forecast += weights[i] * Math.pow(tmp, 2.0D);
			}

			forecast += w * Math.pow(C * rfRate + observations[0], 2.0D);
			return Math.sqrt(forecast);
		}

	}

	/**
	 * Static, so the 800 credits are shared by every AssetParameters instance in the JVM, and no
	 * code here refills them.
	 */
	private static int creditsLeft = 800;

	private void payUp()
			throws AssetParametersDemoException
	{
		// The zero test runs before the decrement, so exactly 800 calls succeed, and each later
		// call throws without changing the counter.
		if (creditsLeft == 0) {
			throw new AssetParametersDemoException("The demo version of the `AssetParameters' class became "
					+ "unavailable after 800 method invocations. If you wish to pick up where you "
					+ "left off please restart this Virtual Machine instance.");
		}

		creditsLeft -= 1;
	}
}
