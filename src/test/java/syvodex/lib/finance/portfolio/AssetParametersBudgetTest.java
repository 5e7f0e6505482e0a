package syvodex.lib.finance.portfolio;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Spends the JVM's whole budget: Surefire gives this class a JVM of its own. */
class AssetParametersBudgetTest {

	@Test
	void callsBeyond800ThrowAndCapitalMarketPassesThatOn() throws Exception {
		AssetParameters parameters = new AssetParameters();
		for (int i = 0; i < 800; i++) {
			parameters.expectedReturn(new double[] { 0.1 });
		}

		assertThrows(AssetParametersDemoException.class, () -> parameters.expectedReturn(new double[] { 0.1 }));
		assertThrows(CapitalMarketDemoException.class,
				() -> new CapitalMarket().marketPortfolioRisk(new double[] { 1 }, new double[][] { { 0.04 } }));
	}
}
