/*
 * Shows a bottom-anchored dialog for choosing between ID card, passport and driver license, then
 * reloads the screen logo. The three choice actions are built first, and each button runs its
 * action before dismissing the dialog. The title and labels follow SdkConfig's language: English
 * and Russian have their own texts, and any other language gets the third one.
 */
package auth

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import app.myid.SdkConfig
import util.loadLogo
import util.setOnClick
import uz.myid.android.sdk.R
import uz.myid.android.sdk.presentation.auth.AuthScreen

class ShowDocumentSheet(private val screen: AuthScreen) : () -> Unit {
    override fun invoke() {
        val idCardAction: () -> Unit = IdCardAction(screen)
        val passportAction: () -> Unit = PassportAction(screen)
        val dlAction: () -> Unit = DriverLicenseAction(screen)
        // Bottom sheet for choosing the document type
        try {
            val dialog = Dialog(screen)
            // Android requires the no-title feature to be requested before setContentView, so this
            // order must stay.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.myid_sheet_select_document)
            dialog.window?.attributes?.windowAnimations = R.style.MyIdSheetAnimation
            // The transparent background removes the default window frame, and bottom gravity
            // anchors the sheet to the screen bottom.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM)
            val title = dialog.findViewById<TextView>(R.id.myidTvTitle)
            val btnIdCard = dialog.findViewById<TextView>(R.id.myidBtnIdCard)
            val btnPassport = dialog.findViewById<TextView>(R.id.myidBtnPassport)
            val btnLicense = dialog.findViewById<TextView>(R.id.myidBtnDriverLicense)
            val locale = SdkConfig.locale
            title.text = when (locale.language) {
                "en" -> "Choose the document type"
                "ru" -> "Выберите тип документа"
                else -> "Hujjat turini tanlang"
            }
            btnIdCard.text = when (locale.language) {
                "en", "ru" -> "ID Card"
                else -> "ID Karta"
            }
            btnPassport.text = when (locale.language) {
                "en" -> "Passport"
                "ru" -> "Паспорт"
                else -> "Pasport"
            }
            btnLicense.text = when (locale.language) {
                "en" -> "Driver license"
                "ru" -> "Водительское удостоверение"
                else -> "Haydovchilik guvohnomasi"
            }
            btnIdCard.setOnClick {
                idCardAction()
                dialog.dismiss()
            }
            btnPassport.setOnClick {
                passportAction()
                dialog.dismiss()
            }
            btnLicense.setOnClick {
                dlAction()
                dialog.dismiss()
            }
            dialog.show()
        } catch (e: Throwable) {
            // Any failure while building or showing the sheet is printed and swallowed, including
            // a view missing from the layout. The sheet may then not appear, but the call still
            // returns.
            e.printStackTrace()
        }
        // Runs whether or not the sheet was shown.
        screen.imgLogo.loadLogo()
    }
}
