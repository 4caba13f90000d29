package unnamed;

/**
 * The key of a conversation item's handler: the item's type and its sub-type text. Keys with the
 * same type and sub-type are equal.
 */
public final class ItemTypeKey {
    public final int type;
    public final String subType;

    public ItemTypeKey(int type, String subType) {
        this.type = type;
        this.subType = subType == null ? "" : subType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemTypeKey)) {
            return false;
        }
        ItemTypeKey other = (ItemTypeKey) o;
        return type == other.type && subType.equals(other.subType);
    }

    @Override
    public int hashCode() {
        return 31 * type + subType.hashCode();
    }
}
