/*
 * Runs GetAssetAllocation.main with no arguments while standard output is captured. It then checks
 * three things in the printed text: the asset allocation, the line reporting the retrieved rows,
 * and the last eleven lines, which must be a heading followed by one weight per fund in fixed
 * order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class GetAssetAllocationTest {

	@Test
	void mainPrintsTheAllocationThenTheTenFundWeights() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GetAssetAllocation.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Splitting on \R and joining with \n lets the contains checks below match whatever line
		// separator the platform prints.
		String[] lines = printed.toString().split("\\R");
		String text = String.join("\n", lines);

		assertTrue(text.contains("***The weights of the assets are:\n Stocks 0.0\n Commodities 0.0\n Bonds 96.0\n Cash 4.0"));
		assertTrue(text.contains("15 rows were retrieved\n Expected Returns of Portfolio "));
		String[] funds = { "SPX", "RUT", "EEM", "EFA", "SHY", "IEF", "TLT", "LQD", "IYR", "GOLD" };
		assertEquals("    ***The market portfolio weights of the funds are:", lines[lines.length - 11]);
		for (int i = 0; i < funds.length; i++) {
			assertTrue(lines[lines.length - 10 + i].matches(" " + funds[i] + " [0-9.E-]+"), lines[lines.length - 10 + i]);
		}
	}
}
