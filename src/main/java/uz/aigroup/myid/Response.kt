/*
 * Holds an optional code, comparison score and base64 string; toMap copies only the non-null ones
 * into string entries.
 */
package uz.aigroup.myid

data class Response(
    val code: String? = null,
    val comparison: Double? = null,
    val base64: String? = null,
) {
    fun toMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        code?.let { map["code"] = it }
        comparison?.let { map["comparison"] = it.toString() }
        base64?.let { map["base64"] = it }
        return map
    }
}
