package unnamed;

/**
 * A visual component which can change it's appearance.
 */
public interface Skinnable {

  /**
   * When this returns false, ThemeRefreshTask skips renderSkin for this component.
   */
  boolean isSupportSkin();

  /** re-renders the skin of this component.
   *
   */
  void renderSkin();
}
