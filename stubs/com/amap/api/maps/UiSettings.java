// Stand-in for the map vendor's UiSettings: which controls the map shows.
package com.amap.api.maps;

public final class UiSettings {

    private int logoPosition;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;

    public void setLogoPosition(int position) {
        this.logoPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
