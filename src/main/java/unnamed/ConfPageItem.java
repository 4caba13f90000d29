/*
 * Contract for a titled conference page that supplies the view handle it displays.
 */
package unnamed;

public interface ConfPageItem {
    String getTitle();
    ViewHandle getViewHandle();
}
