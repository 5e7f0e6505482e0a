package syvodex.lib.finance.portfolio.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import syvodex.lib.finance.portfolio.AssetParameters;

/**
 * Applies an AssetParameters operation to the columns that one SELECT reads, each column being one
 * asset's series.
 */
public class AssetParametersJDBC
 {
	private final String url;
	private final Properties info = new Properties();

	/**
	 * Loads the driver class by name. A null info means no properties beyond user and password.
	 */
	public AssetParametersJDBC(String driverName, String url, String user, String passwd, Properties info)
			throws ClassNotFoundException
	{
		Class.forName(driverName);
		this.url = url;
		if (info != null) {
			this.info.putAll(info);
		}
		this.info.setProperty("user", user);
		this.info.setProperty("password", passwd);
	}

	/**
	 * Runs select and returns what the AssetParameters method named operation gives for the matrix
	 * data[column][row], e.g. the double[][] of "covarianceMatrix" or the double[] of
	 * "expectedReturns". A name with no such method throws NoSuchMethodException.
	 */
	public Object oneSelect(String operation, String select)
			throws Exception
	{
		Method method = AssetParameters.class.getMethod(operation, double[][].class);
		List<double[]> rows = new ArrayList<double[]>();
		int columns;

		try (Connection conn = DriverManager.getConnection(this.url, this.info);
				Statement s = conn.createStatement();
				ResultSet rs = s.executeQuery(select)) {
			columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				double[] row = new double[columns];
				for (int j = 0; j < columns; j++) {
					row[j] = rs.getDouble(j + 1);
				}
				rows.add(row);
			}
		}

		double[][] data = new double[columns][rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			for (int j = 0; j < columns; j++) {
				data[j][i] = rows.get(i)[j];
			}
		}

		try {
			return method.invoke(new AssetParameters(), (Object) data);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
