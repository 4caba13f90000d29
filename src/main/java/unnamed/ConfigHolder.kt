/*
 * An empty class with only an empty companion object; it holds no state.
 */
package unnamed

class ConfigHolder {

    companion object
}
