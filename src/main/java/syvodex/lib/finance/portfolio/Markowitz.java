package syvodex.lib.finance.portfolio;

import java.io.Serializable;

/**
 * Long-only minimum-variance portfolios: for a target return, the weights w that minimise w·Σ·w
 * with every weight at or above zero, the weights summing to 1 and the expected return equal to the
 * target. Solved by the dual active-set method of Goldfarb and Idnani: from the unconstrained minimum
 * it adds the most violated constraint, dropping active ones whose multipliers would turn negative,
 * until no constraint is violated by more than epsilon. Each step solves the equations of the active
 * constraints by Gaussian elimination.
 */
public class Markowitz
 implements Serializable
 {
	/** Below this a step along a constraint counts as none: the constraint depends on the active ones. */
	private static final double ZERO = 1.0E-12D;

	public double[] minimumVarianceWeights(double[][] covariances, double[] expectedReturns, double targetReturn,
			double epsilon)
	{
		int n = expectedReturns.length;
		// Each constraint k reads normals[k]·w >= bounds[k]. 0: the weights sum to 1 and 1: the expected
		// return is the target, both equalities that are never dropped; 2 + i: weight i is at least 0.
		double[][] normals = new double[n + 2][n];
		double[] bounds = new double[n + 2];
		bounds[0] = 1.0D;
		bounds[1] = targetReturn;
		// Covariances scaled to a mean variance of 1 have the same minimum, and the ZERO test then does
		// not depend on the units of the returns.
		double scale = 0.0D;
		for (int i = 0; i < n; i++) {
			normals[0][i] = 1.0D;
			normals[1][i] = expectedReturns[i];
			normals[i + 2][i] = 1.0D;
			scale += covariances[i][i] / n;
		}

		double[] w = new double[n];
		int[] active = new int[n + 2];
		double[] u = new double[n + 2];
		int q = 0;

		while (true) {
			int p = -1;
			double worst = -epsilon;
			for (int k = 0; k < n + 2; k++) {
				if (isActive(active, q, k)) {
					continue;
				}
				double s = dot(normals[k], w) - bounds[k];
				if (k < 2 && s > 0.0D) {
					// an equality exceeded is the same equality turned round, and then falls short
					for (int i = 0; i < n; i++) {
						normals[k][i] = -normals[k][i];
					}
					bounds[k] = -bounds[k];
					s = -s;
				}
				if (s < worst) {
					worst = s;
					p = k;
				}
			}
			if (p < 0) {
				// what is left below 0 lies within epsilon of it, mostly rounding: it is 0
				for (int i = 0; i < n; i++) {
					w[i] = Math.max(w[i], 0.0D);
				}
				return w;
			}

			u[q] = 0.0D;
			while (true) {
				// z (the first n values) moves w towards constraint p and keeps the active ones; r (the
				// rest) is how much their multipliers fall per unit of step.
				int m = n + q;
				double[][] kkt = new double[m][m + 1];
				for (int i = 0; i < n; i++) {
					for (int j = 0; j < n; j++) {
						kkt[i][j] = covariances[i][j] / scale;
					}
					for (int a = 0; a < q; a++) {
						kkt[i][n + a] = normals[active[a]][i];
						kkt[n + a][i] = normals[active[a]][i];
					}
					kkt[i][m] = normals[p][i];
				}
				double[] zr = solve(kkt);

				double partial = Double.POSITIVE_INFINITY;
				int drop = -1;
				for (int a = 0; a < q; a++) {
					if (active[a] >= 2 && zr[n + a] > 0.0D && u[a] / zr[n + a] < partial) {
						partial = u[a] / zr[n + a];
						drop = a;
					}
				}
				double zn = dot(normals[p], zr);
				double full = zn > ZERO ? (bounds[p] - dot(normals[p], w)) / zn : Double.POSITIVE_INFINITY;
				double t = Math.min(partial, full);
				if (t == Double.POSITIVE_INFINITY) {
					throw new IllegalArgumentException("No long-only portfolio has the expected return "
							+ targetReturn);
				}

				for (int a = 0; a < q; a++) {
					u[a] -= t * zr[n + a];
				}
				u[q] += t;
				if (full < Double.POSITIVE_INFINITY) {
					for (int i = 0; i < n; i++) {
						w[i] += t * zr[i];
					}
				}
				if (full <= partial) {
					active[q] = p;
					q++;
					break;
				}
				for (int a = drop; a < q; a++) {
					active[a] = active[a + 1];
					u[a] = u[a + 1];
				}
				q--;
			}
		}
	}

	private static boolean isActive(int[] active, int q, int k)
	{
		for (int a = 0; a < q; a++) {
			if (active[a] == k) {
				return true;
			}
		}
		return false;
	}

	private static double dot(double[] x, double[] y)
	{
		double sum = 0.0D;
		for (int i = 0; i < x.length; i++) {
			sum += x[i] * y[i];
		}
		return sum;
	}

	/**
	 * Solves the square system whose right-hand side is the last column of a, by Gaussian elimination
	 * with partial pivoting. Overwrites a.
	 */
	private static double[] solve(double[][] a)
	{
		int m = a.length;
		for (int c = 0; c < m; c++) {
			int pivot = c;
			for (int i = c + 1; i < m; i++) {
				if (Math.abs(a[i][c]) > Math.abs(a[pivot][c])) {
					pivot = i;
				}
			}
			double[] row = a[c];
			a[c] = a[pivot];
			a[pivot] = row;
			for (int i = c + 1; i < m; i++) {
				double f = a[i][c] / a[c][c];
				for (int j = c; j <= m; j++) {
					a[i][j] -= f * a[c][j];
				}
			}
		}
		double[] x = new double[m];
		for (int i = m - 1; i >= 0; i--) {
			double sum = a[i][m];
			for (int j = i + 1; j < m; j++) {
				sum -= a[i][j] * x[j];
			}
			x[i] = sum / a[i][i];
		}
		return x;
	}
}
