/*
 * Data holder for one cell-network observation, serialized with fastjson under the JSON names in
 * each annotation. It carries network, cell and signal fields, a timestamp, and a flag for the
 * registered cell.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public final class CellInfo {
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "mcc")
    public int mcc;
    @JSONField(name = "mnc")
    public int mnc;
    @JSONField(name = "cid")
    public int cid;
    @JSONField(name = "lac")
    public int lac;
    @JSONField(name = "tac")
    public int tac;
    @JSONField(name = "pci")
    public int pci;
    @JSONField(name = "psc")
    public int psc;
    @JSONField(name = "nid")
    public int nid;
    @JSONField(name = "sid")
    public int sid;
    @JSONField(name = "bid")
    public int bid;
    @JSONField(name = "ci")
    public int ci;
    /**
     * The Java name differs from the JSON key, so code reads signalDbm while the JSON carries
     * "dBm".
     */
    @JSONField(name = "dBm")
    public int signalDbm;
    @JSONField(name = "asuLevel")
    public int asuLevel;
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "timestamp")
    public long timestamp;
    /**
     * Serialized as "register"; a fastjson deserializer maps that key back to this field.
     */
    @JSONField(name = "register")
    public boolean registered;
}
