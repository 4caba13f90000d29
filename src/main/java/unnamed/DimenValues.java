/*
 * Precomputes pixel sizes for a fixed set of density-independent values once, when the class is
 * first loaded, so callers can read a field such as dp16 instead of converting each time. Every
 * field is DensityUtils.dipToPx called with a null first argument, so each result depends on
 * whatever metrics that helper uses when it has no context. The values are never recomputed
 * afterwards. Since the fields are public and non-final, any caller can overwrite them.
 */
package unnamed;

public final class DimenValues {
  /**
   * Each field name states its dp input. Declaration order does not matter because no field
   * depends on another.
   */
  public static int dp1 = DensityUtils.dipToPx(null, 1.0F);
  public static int dp17 = DensityUtils.dipToPx(null, 17.0F);
  public static int dp18 = DensityUtils.dipToPx(null, 18.0F);
  public static int dp19 = DensityUtils.dipToPx(null, 19.0F);
  public static int dp10 = DensityUtils.dipToPx(null, 10.0F);
  public static int dp13 = DensityUtils.dipToPx(null, 13.0F);
  public static int dp11 = DensityUtils.dipToPx(null, 11.0F);
  public static int dp14 = DensityUtils.dipToPx(null, 14.0F);
  public static int dp6 = DensityUtils.dipToPx(null, 6.0F);
  public static int dp5 = DensityUtils.dipToPx(null, 5.0F);
  public static int dp7 = DensityUtils.dipToPx(null, 7.0F);
  public static int dp12 = DensityUtils.dipToPx(null, 12.0F);
  public static int dp20 = DensityUtils.dipToPx(null, 20.0F);
  public static int dp21 = DensityUtils.dipToPx(null, 21.0F);
  public static int dp4 = DensityUtils.dipToPx(null, 4.0F);
  public static int dp16 = DensityUtils.dipToPx(null, 16.0F);
  public static int dp2 = DensityUtils.dipToPx(null, 2.0F);
  public static int dp15 = DensityUtils.dipToPx(null, 15.0F);
  public static int dp9 = DensityUtils.dipToPx(null, 9.0F);
  public static int dp8 = DensityUtils.dipToPx(null, 8.0F);
  public static int dp40 = DensityUtils.dipToPx(null, 40.0F);
  public static int dp42 = DensityUtils.dipToPx(null, 42.0F);
  public static int dp47 = DensityUtils.dipToPx(null, 47.0F);
  public static int dp50 = DensityUtils.dipToPx(null, 50.0F);
  public static int dp57 = DensityUtils.dipToPx(null, 57.0F);
  public static int dp25 = DensityUtils.dipToPx(null, 25.0F);
  public static int dp28 = DensityUtils.dipToPx(null, 28.0F);
  public static int dp30 = DensityUtils.dipToPx(null, 30.0F);
  public static int dp32 = DensityUtils.dipToPx(null, 32.0F);
  public static int dp35 = DensityUtils.dipToPx(null, 35.0F);
  public static int dp36 = DensityUtils.dipToPx(null, 36.0F);
}
