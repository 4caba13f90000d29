package ali.mmpc.pwp;

/** The network a projection receiver is on. */
public enum NetworkType {
    NetworkType_unknown,
    NetworkType_24g,
    NetworkType_5g,
    NetworkType_Wired
}
