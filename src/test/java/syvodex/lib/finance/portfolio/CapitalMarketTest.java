/*
 * Checks CapitalMarket against properties its results must have, using its own dot and variance
 * helpers rather than the code under test. With two assets there is one feasible mix per return.
 * Each long-only frontier point must be no riskier than random mixes with the same return. The
 * market portfolio's excess return to risk must be at least that of every frontier point.
 */
package syvodex.lib.finance.portfolio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class CapitalMarketTest {

	// Two assets share a return, so the frontier has ties to resolve.
	private static final double[] RETURNS = { 0.03, 0.08, 0.08, 0.11 };
	private static final double[][] COVARIANCES = {
			{ 0.0004, 0.0001, 0.0000, 0.0000 },
			{ 0.0001, 0.0225, 0.0090, 0.0030 },
			{ 0.0000, 0.0090, 0.0400, 0.0050 },
			{ 0.0000, 0.0030, 0.0050, 0.0625 } };

	private final CapitalMarket market = new CapitalMarket();

	@Test
	void twoAssetFrontierIsTheOneFeasibleMix() throws Exception {
		double[][] covariances = { { 0.04, 0.006 }, { 0.006, 0.09 } };
		// Six points from 0.05 to 0.10 step by 0.01; with two assets the target fixes the first
		// weight, e.g. 0.07 gives (0.07 - 0.10) / (0.05 - 0.10) = 0.6.
		market.calculateEfficientFrontier(0.05, 0.10, covariances, new double[] { 0.05, 0.10 }, 6, 1e-9);

		double[] returns = market.getEfficientFrontierExpectedReturns();
		double[][] weights = market.getEfficientFrontierAssetWeights();
		for (int i = 0; i < 6; i++) {
			assertEquals(0.05 + 0.01 * i, returns[i], 1e-12);
			assertEquals((returns[i] - 0.10) / (0.05 - 0.10), weights[i][0], 1e-9);
			assertEquals(1 - weights[i][0], weights[i][1], 1e-9);
		}
		// 0.07: 0.6 and 0.4, variance 0.36 * 0.04 + 2 * 0.24 * 0.006 + 0.16 * 0.09 = 0.03168
		assertEquals(Math.sqrt(0.03168), market.getEfficientFrontierPortfolioRisks(covariances)[2], 1e-9);

		// A target of 0.04 lies below both assets' returns, so no long-only portfolio reaches the
		// lowest point and the solver throws.
		assertThrows(IllegalArgumentException.class,
				() -> market.calculateEfficientFrontier(0.04, 0.10, covariances, new double[] { 0.05, 0.10 }, 6, 1e-9));
	}

	@Test
	void frontierPointsAreLongOnlyAndRiskNoHigherThanOtherMixes() throws Exception {
		double min = market.minFrontierReturn(RETURNS);
		double max = market.maxFrontierReturn(RETURNS);
		assertEquals(0.03, min);
		assertEquals(0.11, max);
		double epsilon = 1e-9;
		// 17 points over 0.03 to 0.11 step by 0.005.
		market.calculateEfficientFrontier(min, max, COVARIANCES, RETURNS, 17, epsilon);
		double[][] weights = market.getEfficientFrontierAssetWeights();
		double[] risks = market.getEfficientFrontierPortfolioRisks(COVARIANCES);

		Random random = new Random(7);
		for (int i = 0; i < weights.length; i++) {
			double target = market.getEfficientFrontierExpectedReturns()[i];
			assertEquals(1, weights[i][0] + weights[i][1] + weights[i][2] + weights[i][3], epsilon);
			assertEquals(target, dot(weights[i], RETURNS), epsilon);
			for (double weight : weights[i]) {
				assertTrue(weight >= 0);
			}
			for (int k = 0; k < 300; k++) {
				// a random long-only mix, moved to the target return with the lowest or highest asset
				double[] mix = new double[4];
				double sum = 0;
				for (int j = 0; j < 4; j++) {
					mix[j] = random.nextDouble() * (random.nextBoolean() ? 1 : 0);
					sum += mix[j];
				}
				for (int j = 0; j < 4; j++) {
					mix[j] /= sum;
				}
				double mixReturn = dot(mix, RETURNS);
				// An all-zero draw cannot be scaled to sum 1, and a mix already at the target
				// needs no move.
				if (sum == 0 || mixReturn == target) {
					continue;
				}
				// Mixing in the highest-return asset raises a return below the target, and the
				// lowest lowers one above it. share solves (1 - share) * mixReturn + share *
				// RETURNS[end] = target and lies in (0, 1], so the mix stays long-only and sums to
				// 1.
				int end = mixReturn < target ? 3 : 0;
				double share = (target - mixReturn) / (RETURNS[end] - mixReturn);
				for (int j = 0; j < 4; j++) {
					mix[j] = (1 - share) * mix[j] + (j == end ? share : 0);
				}
				assertTrue(risks[i] <= Math.sqrt(variance(mix)) + 1e-9, "point " + i);
			}
		}
	}

	@Test
	void marketPortfolioHasTheLargestExcessReturnToRisk() throws Exception {
		double riskFreeRate = 0.02;
		double epsilon = 1e-6;
		market.calculateEfficientFrontier(0.03, 0.11, COVARIANCES, RETURNS, 33, epsilon);
		double[] risks = market.getEfficientFrontierPortfolioRisks(COVARIANCES);
		// marketPortfolio reuses the returns and the epsilon of 1e-6 kept by the
		// calculateEfficientFrontier call above.
		double[] marketWeights = market.marketPortfolio(0.03, 0.11, COVARIANCES, riskFreeRate);

		double marketReturn = dot(marketWeights, RETURNS);
		double marketRisk = Math.sqrt(variance(marketWeights));
		for (int i = 0; i < risks.length; i++) {
			double frontierRatio = (market.getEfficientFrontierExpectedReturns()[i] - riskFreeRate) / risks[i];
			assertTrue((marketReturn - riskFreeRate) / marketRisk >= frontierRatio - 1e-9, "point " + i);
		}
		// The shortcuts search between the assets' own lowest and highest returns, 0.03 and 0.11,
		// the same range as above, so they reach the same weights.
		assertEquals(marketReturn, market.marketPortfolioExpectedReturn(COVARIANCES, RETURNS, riskFreeRate, epsilon), 1e-12);
		assertEquals(marketRisk, market.marketPortfolioRisk(COVARIANCES, RETURNS, riskFreeRate, epsilon), 1e-12);
	}

	private static double dot(double[] x, double[] y) {
		double sum = 0;
		for (int i = 0; i < x.length; i++) {
			sum += x[i] * y[i];
		}
		return sum;
	}

	private static double variance(double[] weights) {
		double variance = 0;
		for (int i = 0; i < weights.length; i++) {
			variance += weights[i] * dot(COVARIANCES[i], weights);
		}
		return variance;
	}
}
