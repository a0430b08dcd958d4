/*
 * Exercises the auth screen through Host. The tests cover credential checks at start, the error
 * texts under the passport and birth-date fields, and the continue button. They also cover PINFL
 * autofill, the non-resident checkbox and the document-type sheet. open starts a Host with the
 * base credentials plus settings. text returns a view's text only while the view is shown, so a
 * hidden error reads as null.
 */
package auth

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.myid.SdkConfig
import document.DocumentType
import example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.ui.component.InputView
import uz.myid.android.sdk.ui.component.QrFrameView

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    private val credentials = mapOf("clientId" to "id", "clientHash" to "hash", "clientHashId" to "hash-id", "locale" to "en")

    private fun open(settings: Map<String, Any?> = emptyMap()) = Host().apply { start(credentials + settings) }

    private fun Host.text(id: Int) = view<TextView>(id).takeIf { it.isShown }?.text?.toString()

    @Test
    fun firstEmptyCredentialEndsWith103AndItsMessage() {
        // The first case clears both clientId and clientHash but expects the clientId message, so
        // the first empty credential in that order is reported. The ru case shows that the message
        // follows the locale.
        val cases = listOf(
            mapOf("clientId" to "", "clientHash" to "") to "Client ID should not be empty",
            mapOf("clientHash" to "") to "Client Hash should not be empty",
            mapOf("clientHashId" to "") to "Client Hash ID should not be empty",
            mapOf("clientId" to "", "locale" to "ru") to "Укажите идентификатор клиента",
        )
        for ((settings, message) in cases) {
            val reply = Host().start(credentials + settings)
            // Each case starts a new Host and expects code 103 with the localized message.
            assertEquals("103", reply.errorCode)
            assertEquals(message, reply.errorMessage)
        }
    }

    @Test
    fun validInputsEnableContinueWhichOpensIdentification() {
        val host = open()
        val button = host.view<View>(R.id.myidBtnContinue)
        host.type(R.id.myidInputPassport, "ab1234567")
        // The passport alone is not enough; the button stays disabled until a valid date is also
        // typed.
        assertFalse(button.isEnabled)
        // The date is typed without dots, and 456 shows it stored as 01.01.1990.
        host.type(R.id.myidInputDob, "01011990")
        assertTrue(button.isEnabled)
        host.click(R.id.myidBtnContinue)
        assertTrue(host.top is IdentificationScreen)
        // Continue writes the normalized values to SdkConfig: the passport upper-cased and the
        // date with dots.
        assertEquals("AB1234567", SdkConfig.passportData)
        assertEquals("01.01.1990", SdkConfig.dateOfBirth)
    }

    @Test
    fun leavingAFieldShowsItsError() {
        // With minAge 18, a 2015 birth date is too young.
        val host = open(mapOf("minAge" to 18))
        host.type(R.id.myidInputPassport, "12345")
        assertEquals("Either passport (9 characters) or PINFL (14 characters) should be entered", host.text(R.id.tvErrorPassport))
        host.type(R.id.myidInputDob, "01.01.2015")
        assertEquals("Users under age of 18 cannot use this service", host.text(R.id.tvErrorDob))
        host.type(R.id.myidInputDob, "31.02.1990")
        assertEquals("Incorrect format of date of birth", host.text(R.id.tvErrorDob))
        host.type(R.id.myidInputPassport, "AB1234567")
        // After a valid passport, moving focus to the date field hides the passport error.
        host.view<InputView>(R.id.myidInputDob).editText.requestFocus()
        assertEquals(null, host.text(R.id.tvErrorPassport))
    }

    @Test
    fun pinflFillsTheBirthDateAndOffersNonResidency() {
        val host = open(mapOf("residency" to "USER_DEFINED"))
        // The PINFL fills the date as birthDateFromPinfl computes it. Under USER_DEFINED residency
        // it also shows the non-resident checkbox.
        host.type(R.id.myidInputPassport, "30101901234567")
        assertEquals("01.01.1990", host.view<InputView>(R.id.myidInputDob).editText.text.toString())
        val checkbox = host.view<CheckBox>(R.id.myidCheckbox)
        assertTrue(checkbox.isShown)
        checkbox.performClick()
        assertTrue(SdkConfig.nonResidentSelected)
        assertTrue(host.view<View>(R.id.myidBtnContinue).isEnabled)
        // Typing a passport number hides the checkbox and clears the stored non-resident choice.
        host.type(R.id.myidInputPassport, "AB1234567")
        assertFalse(checkbox.isShown)
        assertFalse(SdkConfig.nonResidentSelected)
    }

    @Test
    fun nonResidentCheckboxSwitchesThePassportFieldAndAScreenOpenedAgainStartsResident() {
        val host = open(mapOf("residency" to "USER_DEFINED"))
        val passport = host.view<InputView>(R.id.myidInputPassport).editText
        host.type(R.id.myidInputPassport, "30101901234567")
        host.view<CheckBox>(R.id.myidCheckbox).performClick()
        // Once checked, the passport field's hint changes to PIN.
        assertEquals("PIN", passport.hint.toString())
        passport.setText("AB123")
        // Letters are dropped, so AB123 leaves 123, and the hint goes back to the resident form.
        assertEquals("123", passport.text.toString())
        assertEquals("AA1234567 | PIN", passport.hint.toString())
        host.type(R.id.myidInputPassport, "30101901234567")
        host.view<CheckBox>(R.id.myidCheckbox).performClick()
        // The checkbox is left checked above, yet a freshly built AuthScreen starts unchecked with
        // the resident hint.
        val again = Robolectric.buildActivity(AuthScreen::class.java).setup().get()
        assertFalse(again.nonResidentCheckbox.isChecked)
        assertEquals("AA1234567 | PIN", again.inputPassport.editText.hint.toString())
    }

    @Test
    fun documentSheetChoiceOpensDetectionAndBackReturns() {
        val host = open()
        // The field's trailing icon opens the document-type sheet, which ShadowDialog exposes as
        // the latest dialog.
        host.view<InputView>(R.id.myidInputPassport).trailing.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Choose the document type", sheet.findViewById<TextView>(R.id.myidTvTitle).text.toString())
        sheet.findViewById<View>(R.id.myidBtnIdCard).performClick()
        // settle lets the activity start triggered by the sheet finish before top is read.
        host.settle()
        assertEquals(DocumentType.ID_CARD, SdkConfig.documentType)
        assertTrue(host.top is DocumentDetectionScreen)
        assertTrue(host.view<QrFrameView>(R.id.myidQrFrameView).isShown)
        host.back()
        assertTrue(host.top is AuthScreen)
    }
}
