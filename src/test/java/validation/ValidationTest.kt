/*
 * Plain JUnit checks of DateValidator and the document extensions. yearsAgo builds a dd.MM.yyyy
 * date relative to today, so the future-date and age cases hold whenever the tests run.
 */
package validation

import app.myid.SdkConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidationTest {
    private fun yearsAgo(years: Int, days: Int = 0): String = Calendar.getInstance().run {
        add(Calendar.YEAR, -years)
        add(Calendar.DAY_OF_MONTH, days)
        SimpleDateFormat("dd.MM.yyyy", Locale.US).format(time)
    }

    @Test
    fun birthDatesMustBeRealPastAndOldEnough() {
        // 2000 is a leap year and 2001 is not, so only the first date exists.
        assertTrue(DateValidator.isValidFormat("29.02.2000"))
        assertFalse(DateValidator.isValidFormat("29.02.2001"))
        assertFalse(DateValidator.isValidFormat("1.1.1990"))
        // yearsAgo(-1) is a year in the future.
        assertFalse(DateValidator.isValidDate(yearsAgo(-1)))
        assertFalse(DateValidator.isValidDate("01.01.1899"))
        assertEquals("1990-01-31", DateValidator.format("31.01.1990"))
        assertEquals("", DateValidator.format("31.13.1990"))
        // minAge is shared through SdkConfig, so it is set here rather than assumed.
        SdkConfig.minAge = 16
        assertTrue(DateValidator.isAgeAllowed(yearsAgo(16)))
        // One day later than sixteen years ago is one day short of the age, so the check fails.
        assertFalse(DateValidator.isAgeAllowed(yearsAgo(16, days = 1)))
    }

    @Test
    fun documentsArePassportSeriesAndNumberOrPinfl() {
        assertTrue("AB1234567".isPassportSeriesAndNumberValid())
        assertFalse("A12345678".isPassportSeriesAndNumberValid())
        assertTrue("30101901234567".isPinflValid())
        // A first digit of 7 is outside 1 to 6.
        assertFalse("70101901234567".isPinflValid())
        assertFalse("3010190123456".isPinflValid())
        // A first digit of 1 gives the 1800s.
        assertEquals("01.01.1890", "10101901234567".birthDateFromPinfl())
        assertEquals("15.06.2005", "51506051234567".birthDateFromPinfl())
        assertEquals("", "AB1234567".birthDateFromPinfl())
    }
}
