/*
 * Weights in percent, 50 and 50, go in as given, so the expected return and the risk both come out
 * in percent: 15 and 10.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ExpectedReturnBasedOnAAMWeightsTest {

	@Test
	void percentageWeightsGiveReturnAndRiskInPercent() throws Exception {
		ExpectedReturnBasedOnAAMWeights portfolio = new ExpectedReturnBasedOnAAMWeights();
		double[] weights = { 50, 50 };

		// means 0.2 and 0.1: 50 * 0.2 + 50 * 0.1
		assertEquals(15, portfolio.getExpectedReturns(weights, new double[][] { { 0.1, 0.3 }, { 0.0, 0.2 } }), 1e-12);
		// sqrt(2500 * 0.01 + 2500 * 0.03)
		assertEquals(10, portfolio.getExpectedRisk(weights, new double[][] { { 0.01, 0 }, { 0, 0.03 } }), 1e-12);
	}
}
