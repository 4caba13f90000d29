/*
 * Final parser variant whose constructor installs a NodeParser as its delegate parser.
 */
package unnamed;

/**
 * 默认的DXParser
 */
public final class DefaultParser extends AbstractParser {
    public DefaultParser() {
        this.parser = new NodeParser();
    }
}
