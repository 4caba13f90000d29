// Stand-in for the enterprise sign-in SDK's DataProviderFactory: holds the app's provider.
package com.ali.user.enterprise.base.provider;

public final class DataProviderFactory {

    private static volatile DefaultAppProvider provider = new DefaultAppProvider();

    private DataProviderFactory() {
    }

    public static void setDataProvider(DefaultAppProvider dataProvider) {
        if (dataProvider != null) {
            provider = dataProvider;
        }
    }

    public static DefaultAppProvider getDataProvider() {
        return provider;
    }
}
