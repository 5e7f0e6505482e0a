public class AAMInvessence
{
	/**
	 * 
	 * @param args - first argument is 'AGE', second argument is 'Risk Level - H
	 *               for High, M for Medium and L for Low', third argument is
	 *               number of years for investment (optional; default = 100-age)
	 *               Example - Age - 50, Risk - High, Time - 10 years is entered
	 *               by 50 H 10
	 * @return array of doubles with each value corresponding to weight of asset
	 *         class based on user input (each element - Stocks, Commodities,
	 *         Bonds, Cash respectively)
	 */
	public double[] calcPortAlloc(String[] args) {
		double cmdty;
		double bond;
		double[] assetWeights = { 0, 0, 0, 0 };

		try
		{
			double age;
			String risk;
			if (args.length > 0)
			{
				// Missing arguments fall back to age 30, risk "M" and a horizon of 100 minus age.
				age = Integer.parseInt(args[0]);
			}
			else
			{
				age = 30.0D;
			}

			if (args.length > 1) {
				risk = args[1];
			} else {
				risk = "M";
			}

			double yrsOfInv;
			if (args.length > 2) {
				yrsOfInv = Integer.parseInt(args[2]);
			} else {
				yrsOfInv = 100.0D - age;
			}
			// Stocks start at 100 minus age, e.g. 53 at age 47.
			double stocks = 100.0D - age;

			// compute commodities weight
			if (stocks >= 90.0D) {
				cmdty = 0.0D;
			} else {

				cmdty = Math.round(0.1D * (100.0D - age));
			}
			// Bonds get 90% of what stocks and commodities leave and cash gets the rest, so the
			// four sum to 100. Age 47 gives stocks 53, commodities 5, bonds 38, cash 4.
			double bdCum = 100.0D - stocks - cmdty;
			bond = Math.round(bdCum * 0.9D);
			double cash = 100.0D - stocks - bond - cmdty;

			System.out.println(" Stocks " + stocks);
			System.out.println(" Commodities " + cmdty);
			System.out.println(" Bonds " + bond);
			System.out.println(" Cash " + cash);

			// scale stocks and commodities down for short investment horizons; bonds take the rest
			double baseNum = 1.0D + yrsOfInv / age;
			// A one-year horizon gives exponent 0, so stocks and commodities drop to 0 and bonds
			// absorb them. Age 47 then yields 0, 0, 96, 4.
			double powerNum = -1.0D * (yrsOfInv - 1.0D);
			stocks = Math.round(stocks - stocks * Math.pow(baseNum, powerNum));
			cmdty = Math.round(cmdty - cmdty * Math.pow(baseNum, powerNum));

			bond = 100.0D - cash - stocks - cmdty;

			assetWeights[0] = stocks;
			assetWeights[1] = cmdty;
			assetWeights[2] = bond;
			assetWeights[3] = cash;
		}
		catch (Exception e)
		{
			// Any exception, such as a non-numeric age, ends the JVM with status -1, so the method
			// does not return on error.
			System.exit(-1);
		}

		return assetWeights;
	}
}
