/*
 * Checks single AssetParameters operations on inputs small enough to work by hand. It covers
 * covariance across assets, conversion between returns and prices, the argument checks of
 * intermediateValue, a length mismatch and a weighted volatility.
 */
package syvodex.lib.finance.portfolio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AssetParametersTest {

	private final AssetParameters parameters = new AssetParameters();

	@Test
	void covarianceMatrixTakesEachRowAsOneAsset() throws Exception {
		// variances 1 and 4, covariance ((-1)(-2) + (1)(2)) / 2
		assertArrayEquals(new double[][] { { 1, 2 }, { 2, 4 } },
				parameters.covarianceMatrix(new double[][] { { 1, 3 }, { 2, 6 } }));
	}

	@Test
	void returnsAndPricesConvertBothWays() throws Exception {
		// Prices start at 100: 100 * 1.1 = 110, then 110 * 0.5 = 55, so the price row is one value
		// longer than the return row.
		assertArrayEquals(new double[] { 100, 110, 55 },
				parameters.relativeToAbsolute(new double[][] { { 0.1, -0.5 } })[0], 1e-12);
		assertArrayEquals(new double[] { 0.1, -0.5 },
				parameters.absoluteToRelative(new double[][] { { 100, 110, 55 } })[0], 1e-12);
	}

	@Test
	void intermediateValueChecksRatioAndBounds() throws Exception {
		// The first call gives 4; each throwing call then breaks one rule: a percentage above 100,
		// one below 0, or a first value smaller than the second.
		assertEquals(4, parameters.intermediateValue(10, 2, 25), 1e-12);
		assertThrows(IllegalArgumentException.class, () -> parameters.intermediateValue(10, 2, 101));
		assertThrows(IllegalArgumentException.class, () -> parameters.intermediateValue(10, 2, -1));
		assertThrows(IllegalArgumentException.class, () -> parameters.intermediateValue(2, 10, 25));
	}

	@Test
	void portfolioExpectedReturnRejectsArraysOfDifferentLengths() {
		assertThrows(IllegalArgumentException.class,
				() -> parameters.portfolioExpectedReturn(new double[] { 0.5, 0.5 }, new double[] { 0.1 }));
	}

	@Test
	void weightedVolatilityWeighsTheData() throws Exception {
		// weighted mean 2, weighted variance 0.5 * 1 + 0.5 * 1
		assertEquals(1, parameters.volatility(new double[] { 1, 3 }, new double[] { 0.5, 0.5 }), 1e-12);
	}
}
