import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class AAMInvessenceTest {

	@Test
	void allocationFollowsAgeRiskAndHorizon() {
		AAMInvessence allocation = new AAMInvessence();

		// a one-year horizon moves stocks and commodities into bonds
		assertArrayEquals(new double[] { 0, 0, 96, 4 }, allocation.calcPortAlloc(new String[] { "47", "H", "1" }));
		// no arguments: age 30, risk M, 70 years
		assertArrayEquals(new double[] { 70, 7, 21, 2 }, allocation.calcPortAlloc(new String[0]));
	}
}
