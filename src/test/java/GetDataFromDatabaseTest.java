/*
 * Reads historical returns through GetDataFromDatabase and checks their layout: one row of 15
 * values per asset. It compares the first and last values with known data and expects a square 4
 * by 4 covariance matrix.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GetDataFromDatabaseTest {

	@Test
	void historicalReturnsHaveOneRowPerAssetInWeightOrder() throws Exception {
		GetDataFromDatabase data = new GetDataFromDatabase();
		double[][] returns = data.historicalReturns();

		// Four rows of 15 means one row per asset, not one per date.
		assertEquals(4, returns.length);
		assertEquals(15, returns[0].length);
		// first and last rows of src/main/sql/test.sql, as SPX, GOLD, TEN_T_BOND, THREE_MO_BILLS
		assertArrayEquals(new double[] { -0.012, 0.0851, 0.0227, 0.0239 },
				new double[] { returns[0][0], returns[1][0], returns[2][0], returns[3][0] });
		assertArrayEquals(new double[] { -0.0758, 0.2307, 0.0643, 0.0059 },
				new double[] { returns[0][14], returns[1][14], returns[2][14], returns[3][14] });

		double[][] coVariance = data.getCoVariance(returns);
		assertEquals(4, coVariance.length);
		assertEquals(4, coVariance[3].length);
	}
}
