/*
 * Top-level String checks for the identity fields. The document number must be a passport series
 * and number or a PINFL, matched by regex. Birth-date completeness is judged by length alone and
 * validity by DateValidator. A PINFL's embedded birth date can be rebuilt as dd.mm.yyyy.
 */
package validation

private val seriesAndNumber = Regex("[A-Za-z]{2}\\d{7}")
private val pinfl = Regex("[1-6]\\d{13}")

/**
 * Two letters and seven digits, e.g. AB1234567.
 */
fun String.isPassportSeriesAndNumberValid(): Boolean = seriesAndNumber.matches(this)

/**
 * Fourteen digits; the first (1 to 6) gives the century of birth.
 */
fun String.isPinflValid(): Boolean = pinfl.matches(this)

val String.isPassportComplete: Boolean
    get() = isPassportSeriesAndNumberValid() || isPinflValid()

/**
 * Ten is the length of dd.mm.yyyy; the characters themselves are not checked here.
 */
val String.isDateOfBirthComplete: Boolean
    get() = length == 10

val String.isDateOfBirthValid: Boolean
    get() = DateValidator.isValidDate(this) && DateValidator.isAgeAllowed(this)

/**
 * The date of birth a PINFL holds (digits 2 to 7, ddmmyy) as dd.mm.yyyy, or "" for anything else.
 */
fun String.birthDateFromPinfl(): String {
    if (!isPinflValid()) return ""
    val century = when (this[0]) {
        '1', '2' -> "18"
        '3', '4' -> "19"
        else -> "20"
    }
    // For example, 30101901234567 starts with 3, giving 19, then 01, 01 and 90, which gives
    // 01.01.1990.
    return "${substring(1, 3)}.${substring(3, 5)}.$century${substring(5, 7)}"
}
