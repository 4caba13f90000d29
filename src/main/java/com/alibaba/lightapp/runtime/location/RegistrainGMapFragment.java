package com.alibaba.lightapp.runtime.location;

/** The custom-location map outside the vendor's data area; the same map as RegistrainMapFragment here. */
public class RegistrainGMapFragment extends RegistrainMapFragment {

    public static RegistrainGMapFragment newRegistrainInstance() {
        return new RegistrainGMapFragment();
    }
}
