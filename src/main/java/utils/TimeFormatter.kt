/*
 * Formats a count of seconds as zero-padded minutes and seconds; minutes are not capped, so 3600
 * gives "60:00".
 */
package utils

object TimeFormatter {
    /**
     * Seconds as mm:ss, e.g. 75 -> "01:15".
     */
    fun format(seconds: Long): String = "%02d:%02d".format(seconds / 60, seconds % 60)
}
