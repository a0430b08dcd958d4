/*
 * Keeps no state, and create returns null on every call.
 */
package state

/**
 * The loading message before the first step sets one: none.
 */
object InitialStateFactory {
    fun create(): String? = null
}
