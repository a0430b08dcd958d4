/*
 * Checks IdentificationViewModel.checkInputs against SdkConfig values. checked writes the
 * passport, birth date, sdkHash and an English locale, then calls checkInputs on a fresh view
 * model. Accepted input is read from the view model's fields. A rejection is read from the
 * ErrorEvent message in resultFlow.
 */
package app.identification

import app.myid.SdkConfig
import errors.ErrorEvent
import errors.IdleEvent
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentificationViewModelTest {
    private fun checked(passport: String, birthDate: String, sdkHash: String = "") = IdentificationViewModel().apply {
        SdkConfig.passportData = passport
        SdkConfig.dateOfBirth = birthDate
        SdkConfig.sdkHash = sdkHash
        SdkConfig.locale = Locale("en")
        checkInputs()
    }

    /**
     * The cast throws unless checkInputs left an ErrorEvent in resultFlow.
     */
    private fun IdentificationViewModel.error() = (resultFlow.value as ErrorEvent).exception.message

    @Test
    fun mainTakesAUuidOrABirthDateWithPassportOrPinfl() {
        val uuid = "123e4567-e89b-12d3-a456-426614174000"
        // A non-empty sdkHash takes over: it becomes uuidText, both document fields stay null,
        // birthDate is "" and the flow stays idle.
        checked("", "", uuid).run { assertEquals(listOf(uuid, null, null, "", IdleEvent), listOf(uuidText, serialNumber, pinfl, birthDate, resultFlow.value)) }
        // The passport is upper-cased, and the date is converted to yyyy-MM-dd as
        // DateValidator.format does.
        checked("ab1234567", "01.01.1990").run { assertEquals(listOf("AB1234567", null, "1990-01-01"), listOf(serialNumber, pinfl, birthDate)) }
        // Fourteen digits go to pinfl and leave serialNumber null.
        checked("30101901234567", "01.01.1990").run { assertEquals(listOf(null, "30101901234567"), listOf(serialNumber, pinfl)) }
    }

    @Test
    fun mainRejectsABadDateOrDocument() {
        assertEquals("Incorrect format of date of birth", checked("AB1234567", "31.02.1990").error())
        assertEquals("Either passport (9 characters) or PINFL (14 characters) should be entered", checked("12345", "01.01.1990").error())
    }
}
