/*
 * Returns the configured organization phone number, or an empty string when none is set.
 */
package app.identification

import app.myid.SdkConfig

object PhoneNumberProvider : () -> String {
    override fun invoke(): String = SdkConfig.organizationDetails.phoneNumber.orEmpty()
}
