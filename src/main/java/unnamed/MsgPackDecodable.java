/*
 * Receives each decoded field by its schema index and converted value.
 */
package unnamed;

public  interface MsgPackDecodable {
    void decode(int index, Object field);
}
