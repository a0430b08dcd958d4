/*
 * matches needs the whole string to be an 8-4-4-4-12 hex UUID, with letters in either case.
 */
package util

object DocumentValidator {
    private val uuid = Regex("[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}")

    fun isUuid(value: String): Boolean = uuid.matches(value)
}
