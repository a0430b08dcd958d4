/*
 * Checks and converts birth dates typed as dd.mm.yyyy. Every public method goes through parse,
 * which returns null on any shape or calendar failure. The callers read that null as invalid, or
 * as an empty result in format. isAgeAllowed reads SdkConfig.minAge at each call, so changing it
 * takes effect at once.
 */
package validation

import app.myid.SdkConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates of birth as typed, dd.mm.yyyy.
 */
object DateValidator {
    private val pattern = Regex("\\d{2}\\.\\d{2}\\.\\d{4}")

    private fun parse(date: String): Date? {
        // The regex check comes first because SimpleDateFormat, when parsing, would also accept
        // 1.1.1990 for dd.MM.yyyy.
        if (!pattern.matches(date)) return null
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        // Non-lenient parsing makes 31.02.1990 an error instead of rolling it over to 03.03.1990.
        format.isLenient = false
        return runCatching { format.parse(date) }.getOrNull()
    }

    /**
     * A real calendar date in dd.mm.yyyy, so 31.02.1990 fails.
     */
    fun isValidFormat(date: String): Boolean = parse(date) != null

    /**
     * Not in the future and not before 1900.
     */
    fun isValidDate(date: String): Boolean {
        val parsed = parse(date) ?: return false
        val year = Calendar.getInstance().apply { time = parsed }.get(Calendar.YEAR)
        // The parsed date is midnight while Date() is the current instant, so a birth date of
        // today still passes.
        return year >= 1900 && !parsed.after(Date())
    }

    /**
     * The date as the server takes it, yyyy-mm-dd, or "" when it can't be read.
     */
    fun format(date: String): String =
        parse(date)?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }.orEmpty()

    /**
     * At least SdkConfig.minAge years old today.
     */
    fun isAgeAllowed(date: String): Boolean {
        val parsed = parse(date) ?: return false
        val adult = Calendar.getInstance().apply {
            time = parsed
            // For example, 01.01.1990 with minAge 16 gives 01.01.2006. That instant is midnight,
            // so the check passes from the birthday onward.
            add(Calendar.YEAR, SdkConfig.minAge)
        }
        return !adult.after(Calendar.getInstance())
    }
}
