/*
 * Compares AssetParametersJDBC with a direct read of the same SELECT. The covariance matrix it
 * returns must equal the one AssetParameters computes from columns read by hand. An operation name
 * with no matching method must throw NoSuchMethodException. Both tests need the database at URL to
 * be reachable.
 */
package syvodex.lib.finance.portfolio.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import syvodex.lib.finance.portfolio.AssetParameters;

class AssetParametersJDBCTest {

	private static final String URL = "jdbc:mysql://localhost/test";
	private static final String SELECT = "SELECT SPX, RUT, EEM, EFA, SHY, IEF, TLT, LQD, IYR, GOLD FROM MONTHLY_RETURNS";

	private final AssetParametersJDBC jdbc;

	AssetParametersJDBCTest() throws Exception {
		jdbc = new AssetParametersJDBC("com.mysql.jdbc.Driver", URL, "dbuser", "", null);
	}

	@Test
	void covarianceMatrixTakesEachSelectedColumnAsOneAsset() throws Exception {
		// Ten columns of 36 values each, in the data[column][row] layout that oneSelect also
		// builds, so each selected column is one asset.
		double[][] columns = new double[10][36];
		try (Connection conn = DriverManager.getConnection(URL, "dbuser", "");
				ResultSet rs = conn.createStatement().executeQuery(SELECT)) {
			for (int row = 0; rs.next(); row++) {
				for (int column = 0; column < 10; column++) {
					columns[column][row] = rs.getDouble(column + 1);
				}
			}
		}

		assertArrayEquals(new AssetParameters().covarianceMatrix(columns),
				(double[][]) jdbc.oneSelect("covarianceMatrix", SELECT));
	}

	@Test
	void unknownOperationFails() {
		assertThrows(NoSuchMethodException.class, () -> jdbc.oneSelect("noSuchOperation", SELECT));
	}
}
