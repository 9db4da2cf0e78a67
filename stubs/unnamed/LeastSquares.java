// Stands in for Compose UI's polyFitLeastSquares (internal) at degree 2: a least-squares polynomial fit by the normal equations.
package unnamed;

public final class LeastSquares {
    // Fits y = c0 + c1 x + c2 x^2 to the first sampleCount points (a lower degree when there are fewer than 3).
    public static float[] polyFit(float[] x, float[] y, int sampleCount, float[] coefficients) {
        if (sampleCount == 0) throw new IllegalArgumentException("At least one point must be provided");
        int m = Math.min(2, sampleCount - 1) + 1;
        double[][] a = new double[m][m + 1];
        for (int i = 0; i < sampleCount; i++) {
            double[] powers = new double[2 * m - 1];
            double p = 1;
            for (int k = 0; k < powers.length; k++, p *= x[i]) powers[k] = p;
            for (int r = 0; r < m; r++) {
                for (int c = 0; c < m; c++) a[r][c] += powers[r + c];
                a[r][m] += powers[r] * y[i];
            }
        }
        for (int col = 0; col < m; col++) {
            int pivot = col;
            for (int r = col + 1; r < m; r++) if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) pivot = r;
            double[] swap = a[col]; a[col] = a[pivot]; a[pivot] = swap;
            if (Math.abs(a[col][col]) < 1e-9) throw new IllegalArgumentException("Vectors are linearly dependent or zero so no solution");
            for (int r = 0; r < m; r++) {
                if (r == col) continue;
                double f = a[r][col] / a[col][col];
                for (int c = col; c <= m; c++) a[r][c] -= f * a[col][c];
            }
        }
        for (int k = 0; k < coefficients.length; k++) coefficients[k] = k < m ? (float) (a[k][m] / a[k][k]) : 0f;
        return coefficients;
    }
}
