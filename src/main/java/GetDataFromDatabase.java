/*
 * Reads four historical return series from a MySQL table over JDBC into an array with one row per
 * asset, then derives their covariance matrix through AssetParameters. The static factories build
 * library objects; if construction throws, they print the stack trace and return null.
 * historicalReturns must run first, since getCoVariance takes its array as input.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import syvodex.lib.finance.portfolio.AssetParameters;
import syvodex.lib.finance.portfolio.CapitalMarket;
import syvodex.lib.finance.portfolio.Markowitz;
import syvodex.lib.finance.portfolio.jdbc.AssetParametersJDBC;

public class GetDataFromDatabase
{
	public double[][] historicalReturns() throws Exception

	{
		String userName = "dbuser";
		String password = "";
		String url = "jdbc:mysql://localhost/test?user=" + userName + "&password=" + password;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		Connection conn = DriverManager.getConnection(url);
		Statement s = conn.createStatement();
		s.executeQuery(
				"SELECT SPX, THREE_MO_BILLS, TEN_T_BOND, GOLD FROM HISTORICAL_INDEX_RETURNS");
		ResultSet rs = s.getResultSet();
		int size = 0;
		// The row count is found by jumping to the last row and reading its number, then rewinding
		// so the loop below starts at the first row. An empty result gives 0 and an array with
		// zero columns.
		rs.last();
		size = rs.getRow();
		rs.beforeFirst();

		int count = 0;

		double[][] historicalReturns = new double[4][size];
		while (rs.next()) {

			// Rows are filled by column name, not in query order, giving SPX, GOLD, TEN_T_BOND,
			// THREE_MO_BILLS. This matches the stocks, commodities, bonds, cash order of the
			// weights from calcPortAlloc.
			historicalReturns[0][count] = rs.getDouble("SPX");
			historicalReturns[1][count] = rs.getDouble("GOLD");
			historicalReturns[2][count] = rs.getDouble("TEN_T_BOND");
			historicalReturns[3][count] = rs.getDouble("THREE_MO_BILLS");

			count++;
		}
		rs.close();
		s.close();
		conn.close();
		System.out.println(count + " rows were retrieved");

		return historicalReturns;
	}

	// calculate covariance matrix of the historical returns
	public double[][] getCoVariance(double[][] historicalReturns) throws Exception {

		AssetParameters assetParameters;
		double[][] coVarMatrix;

		assetParameters = createAssetParametersInstance();

		// Each call spends one AssetParameters call credit. The input must have assets as rows, so
		// the four series here yield a 4x4 matrix.
		coVarMatrix = assetParameters.covarianceMatrix(historicalReturns);

		return coVarMatrix;
	}

	public static Markowitz createMarkowitzInstance() {
		try {
			return new Markowitz();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static CapitalMarket createCapitalMarketInstance() {
		try {
			return new CapitalMarket();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static AssetParametersJDBC createAssetParametersJDBCInstance(String driverName, String url, String user,
			String passwd, Properties info) {
		try {
			return new AssetParametersJDBC(driverName, url, user, passwd, info);
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

	public static AssetParameters createAssetParametersInstance() {
		try {
			return new AssetParameters();
		} catch (Exception e) {
			// handle error
			e.printStackTrace();
			return null;
		}
	}

}
