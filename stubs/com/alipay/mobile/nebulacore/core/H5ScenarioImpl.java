// Stand-in for the web container's H5ScenarioImpl: a session's business scenario, by name.
package com.alipay.mobile.nebulacore.core;

import unnamed.H5Scenario;

public class H5ScenarioImpl implements H5Scenario {
    private final String name;

    public H5ScenarioImpl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
