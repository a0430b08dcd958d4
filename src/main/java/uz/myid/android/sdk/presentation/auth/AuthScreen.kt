/*
 * Shows the sign-in form where the user enters a passport series and number or a PIN, plus a date
 * of birth, but only after checking that the client id, hash and hash id in SdkConfig are
 * non-empty. Every label is picked from SdkConfig.locale.language, with English and Russian cases
 * and a default text for any other code. SdkConfig is the shared state: residentType and
 * nonResidentSelected decide whether the passport field runs in resident or non-resident mode. The
 * checkbox writes the flag back, and updateInputNote then reapplies the field's title, hint,
 * helper note and mask. Views are lazy delegates, so setContentView must run before any of them is
 * read.
 */
package uz.myid.android.sdk.presentation.auth

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelLazy
import auth.ActivityResultHandler
import auth.BackButtonProvider
import auth.ButtonStateObserver
import auth.CheckboxLookup
import auth.ContinueButtonProvider
import auth.CreationExtrasProvider
import auth.DateOfBirthChangeHandler
import auth.DobErrorUpdater
import auth.DobErrorViewLookup
import auth.DobInputLookup
import auth.FinishAction
import auth.LogoViewLookup
import auth.OpenIdentificationAction
import auth.OrgLogoViewLookup
import auth.ParentLayoutLookup
import auth.PassportErrorValidator
import auth.PassportErrorViewLookup
import auth.PassportInputLookup
import auth.PassportNumberChangeHandler
import auth.ShowDocumentSheet
import auth.TitleViewProvider
import auth.ViewModelFactoryProvider
import auth.ViewModelStoreProvider
import app.myid.SdkConfig
import insets.ImageInsetsCallback
import insets.WindowInsetsCallback
import util.ActivityUtils
import util.ViewUtils
import z.AuthViewModel
import uz.myid.android.sdk.R
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.ui.component.ButtonView
import uz.myid.android.sdk.ui.component.InputView

class AuthScreen : AppCompatActivity() {

    /**
     * Runs the three config checks before any view is wired, so a failure returns early with no
     * insets callbacks, listeners or observers attached.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.myid_auth)
        setRequestedOrientation(SdkConfig.getScreenOrientationCode())
        ActivityUtils.setupWindow(this)
        // Each failed check leaves a localized message in SdkConfig.exception and uses code 103
        // both in the exception and in setResult, so the three cases differ only by message.
        if (SdkConfig.clientId.length == 0) {
            val message = when (SdkConfig.locale.language) {
                "en" -> "Client ID should not be empty"
                "ru" -> "Укажите идентификатор клиента"
                else -> "Mijoz identifikatorini kiriting"
            }
            SdkConfig.exception = MyIdException(message, 103)
            setResult(103, Intent())
            // Because finish() is called inside onCreate, Android goes straight to onDestroy, so
            // onResume and its logo refresh do not run for this instance.
            finish()
            return
        }
        if (SdkConfig.clientHash.length == 0) {
            val message = when (SdkConfig.locale.language) {
                "en" -> "Client Hash should not be empty"
                "ru" -> "Укажите Client Hash"
                else -> "Client Hash-ni kiriting"
            }
            SdkConfig.exception = MyIdException(message, 103)
            setResult(103, Intent())
            finish()
            return
        }
        if (SdkConfig.clientHashId.length == 0) {
            val message = when (SdkConfig.locale.language) {
                "en" -> "Client Hash ID should not be empty"
                "ru" -> "Укажите Client Hash Id"
                else -> "Client Hash ID-ni kiriting"
            }
            SdkConfig.exception = MyIdException(message, 103)
            setResult(103, Intent())
            finish()
            return
        }
        // One callback instance handles both inset application and inset animation
        val insetsCallback = WindowInsetsCallback(window)
        ViewCompat.setOnApplyWindowInsetsListener(lytParent, insetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(lytParent, insetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(
            imgLogo,
            ImageInsetsCallback(imgLogo)
        )
        // logo is a nullable drawable resource id; when the organization gives none, the SDK's own
        // logo drawable is shown instead.
        val logo = SdkConfig.organizationDetails.logo
        imgOrgLogo.setImageResource(logo ?: R.drawable.myid_logo)
        ViewUtils.setOnClick(btnBack, FinishAction(this))
        btnContinue.setText(
            when (SdkConfig.locale.language) {
                "en" -> "Continue"
                "ru" -> "Продолжить"
                else -> "Davom etish"
            }
        )
        ViewUtils.setOnClick(btnContinue, OpenIdentificationAction(this))
        val title = when (SdkConfig.locale.language) {
            "en" -> "Login or register"
            "ru" -> "Вход или регистрация"
            else -> "Kirish yoki ro'yxatdan o'tish"
        }
        tvTitle.setText(title)
        val residentTitle = when (SdkConfig.locale.language) {
            "en" -> "Serial and number of passport or PIN"
            "ru" -> "Серия и номер паспорта или ПИНФЛ"
            else -> "Pasport seriyasi, raqami yoki JSHSHIR"
        }
        val residentHint = when (SdkConfig.locale.language) {
            "en" -> "AA1234567 | PIN"
            "ru" -> "AA1234567 | ПИНФЛ"
            else -> "AA1234567 | JSHSHIR"
        }
        // These resident texts may be replaced twice more: by the non-resident branch below, and
        // again by updateInputNote, which sets the same texts for the resident case.
        inputPassport.setTitleAndHint(residentTitle, residentHint)
        inputPassport.setTrailingClickListener(ShowDocumentSheet(this))
        val dobTitle = when (SdkConfig.locale.language) {
            "en" -> "Date of birth"
            "ru" -> "Дата рождения"
            else -> "Tug'ilgan kun"
        }
        val dobHint = when (SdkConfig.locale.language) {
            "en" -> "dd.mm.yyyy"
            "ru" -> "дд.мм.гггг"
            else -> "kk.oo.yyyy"
        }
        inputDob.setTitleAndHint(dobTitle, dobHint)
        // A user-defined resident type follows the checkbox; otherwise the configured type decides
        val isNonResident = if (SdkConfig.residentType == MyIdResidentType.USER_DEFINED) {
            SdkConfig.nonResidentSelected
        } else {
            SdkConfig.residentType == MyIdResidentType.NON_RESIDENT
        }
        // Example: with residentType USER_DEFINED and nonResidentSelected left true from an
        // earlier run, this branch sets the PIN title, but bindNonResidentCheckbox then clears the
        // flag and updateInputNote restores the resident title and mask.
        if (isNonResident) {
            val pinflTitle = when (SdkConfig.locale.language) {
                "en" -> "PIN"
                "ru" -> "ПИНФЛ"
                else -> "JSHSHIR"
            }
            val pinflHint = when (SdkConfig.locale.language) {
                "en" -> "PIN"
                "ru" -> "ПИНФЛ"
                else -> "JSHSHIR"
            }
            inputPassport.setTitleAndHint(pinflTitle, pinflHint)
        }
        // Text changes go to handlers bound to this activity, and focus changes to validators tied
        // to the error views; setIdentityMask gets a new PassportNumberChangeHandler on every
        // call.
        inputPassport.setIdentityMask(isNonResident, PassportNumberChangeHandler(this))
        inputPassport.setFocusListener(PassportErrorValidator(this))
        updateInputNote()
        inputDob.setDateMask(DateOfBirthChangeHandler(this))
        inputDob.setFocusListener(DobErrorUpdater(this))
        bindNonResidentCheckbox()
        // Launched last, once both inputs already have their masks and listeners.
        ActivityUtils.launchOnLifecycle(this, ButtonStateObserver(this))
    }

    fun bindNonResidentCheckbox() {
        // For a user-defined resident type, the flag is reset to false each time this runs, so the
        // checkbox always opens unchecked and the passport field in the resident mode.
        if (SdkConfig.residentType == MyIdResidentType.USER_DEFINED) {
            SdkConfig.nonResidentSelected = false
            updateInputNote()
        }
        val lang = SdkConfig.locale.language
        val text = when (lang) {
            "en" -> "Non-resident"
            "ru" -> "Нерезидент"
            else -> "Norezident"
        }
        nonResidentCheckbox.setText(text)
        // The checked state is set before the listener is attached, so restoring it neither calls
        // onNonResidentToggled nor rewrites SdkConfig.
        nonResidentCheckbox.setChecked(SdkConfig.nonResidentSelected)
        nonResidentCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onNonResidentToggled(this, buttonView, isChecked)
        }
    }

    /**
     * Runs on every return to the foreground, so the organization logo is refreshed each time and
     * not only at creation.
     */
    override fun onResume() {
        super.onResume()
        ViewUtils.refreshLogo(imgOrgLogo)
    }

    /**
     * Called from onCreate, from bindNonResidentCheckbox and on each checkbox change; each call
     * rebuilds all passport texts and the mask from SdkConfig alone, without reading the field's
     * current mode.
     */
    fun updateInputNote() {
        val lang = SdkConfig.locale.language
        val text = when (lang) {
            "en" -> "* Identification is carried out for non-resident's data"
            "ru" -> "* Идентификация будет проводиться по данным для нерезидента"
            else -> "* Identifikatsiya norezident ma'lumotlariga ko'ra amalga oshiriladi"
        }
        // This repeats the resident rule from onCreate, so the note stays consistent after the
        // checkbox changes SdkConfig.nonResidentSelected.
        val isNonResident = if (SdkConfig.residentType == MyIdResidentType.USER_DEFINED) {
            SdkConfig.nonResidentSelected
        } else {
            SdkConfig.residentType == MyIdResidentType.NON_RESIDENT
        }
        inputPassport.setHelperText(text, isNonResident)
        // The passport field's title, hint and mask follow the same rule.
        val pinfl = when (lang) {
            "en" -> "PIN"
            "ru" -> "ПИНФЛ"
            else -> "JSHSHIR"
        }
        if (isNonResident) {
            inputPassport.setTitleAndHint(pinfl, pinfl)
        } else {
            val residentTitle = when (lang) {
                "en" -> "Serial and number of passport or PIN"
                "ru" -> "Серия и номер паспорта или ПИНФЛ"
                else -> "Pasport seriyasi, raqami yoki JSHSHIR"
            }
            // This matches onCreate's residentHint, because pinfl holds the same localized PIN
            // word for each language.
            inputPassport.setTitleAndHint(residentTitle, "AA1234567 | $pinfl")
        }
        inputPassport.setIdentityMask(isNonResident, PassportNumberChangeHandler(this))
    }

    companion object {
        /**
         * The checkbox state is written to the shared SdkConfig.nonResidentSelected and then the
         * helper note and the passport field's mode are recomputed.
         */
        fun onNonResidentToggled(
            activity: AuthScreen,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // The flag must be written first, because updateInputNote reads nonResidentSelected to
            // choose the mode; the reverse order would apply the previous state.
            SdkConfig.nonResidentSelected = isChecked
            activity.updateInputNote()
        }

        const val outState: Int = 0
    }

    /**
     * Each view is resolved once, on first read, and then cached; every read in onCreate comes
     * after setContentView.
     */
    val lytParent: LinearLayout by lazy(ParentLayoutLookup(this))
    val btnBack: ImageButton by lazy(BackButtonProvider(this))
    val imgOrgLogo: ImageView by lazy(OrgLogoViewLookup(this))
    val tvTitle: TextView by lazy(TitleViewProvider(this))
    val inputPassport: InputView by lazy(PassportInputLookup(this))
    val inputDob: InputView by lazy(DobInputLookup(this))
    val tvErrorPassport by lazy(PassportErrorViewLookup(this))
    val tvErrorDob by lazy(DobErrorViewLookup(this))
    val nonResidentCheckbox: CheckBox by lazy(CheckboxLookup(this))
    val btnContinue: ButtonView by lazy(ContinueButtonProvider(this))
    val imgLogo: ImageView by lazy(LogoViewLookup(this))
    /**
     * ViewModelLazy builds the AuthViewModel on first access from the store, factory and creation
     * extras these providers return, then returns that same instance on later reads.
     */
    val viewModel: AuthViewModel by ViewModelLazy(
        AuthViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(this)
    )
    /**
     * Initialized when the activity object is constructed, before onCreate, so the launcher is
     * registered before the activity starts.
     */
    val permissionLauncher = ActivityUtils.registerLauncher(this, ActivityResultHandler(this))
}
