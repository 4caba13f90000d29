package unnamed;

/**
 * A mini app run inside a host screen: it tells whether its package is ready, and prepares a page
 * of it, at once when the package is there or in the background.
 */
public interface MiniAppInstance {
    boolean checkInstancePackageStatus();

    MiniPageInstance initInstance(String page);

    void initInstanceAsync(String page, MiniAppInitCallback callback);

    void initPageInstance(android.content.Context context, String page, InitCallback callback);

    void initPageInstance(android.content.Context context, String page, android.os.Bundle pageParams, InitCallback callback);

    void updateInstanceStartParams(android.os.Bundle startParams);

    void sendActivityResult(int requestCode, int resultCode, android.content.Intent data);
}
