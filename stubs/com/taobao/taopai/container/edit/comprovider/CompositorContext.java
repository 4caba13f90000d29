// Stand-in for the recorder SDK's compositor context: the supply editors draw from.
package com.taobao.taopai.container.edit.comprovider;

public class CompositorContext {
    private DefaultRecordSupply supply;

    public void setSupply(DefaultRecordSupply supply) {
        this.supply = supply;
    }

    public DefaultRecordSupply getSupply() {
        return supply;
    }
}
