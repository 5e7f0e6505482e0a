/*
 * Asks PAAMInvessence for the weights of the ten funds the SELECT reads and checks they make a
 * long-only portfolio: every weight at least 0 and a total of 1 within 1e-9.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PAAMInvessenceTest {

	@Test
	void marketPortfolioWeightsOfTheTenFundsAreLongOnlyAndSumToOne() throws Exception {
		double[] weights = new PAAMInvessence()
				.getStockWeights("SELECT SPX, RUT, EEM, EFA, SHY, IEF, TLT, LQD, IYR, GOLD FROM MONTHLY_RETURNS");

		assertEquals(10, weights.length);
		double sum = 0;
		for (double weight : weights) {
			assertTrue(weight >= 0, String.valueOf(weight));
			sum += weight;
		}
		assertEquals(1, sum, 1e-9);
	}
}
