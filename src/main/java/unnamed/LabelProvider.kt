/*
 * Supplies one fixed label; every call returns the same literal.
 */
package unnamed

class LabelProvider {
    fun getLabel(): String {
        return ",kiag"
    }
}
