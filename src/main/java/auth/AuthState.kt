/*
 * Holds the auth form's passport text, birth date and continue-button enablement.
 */
package auth

data class AuthState(
    val passportData: String = "",
    val dateOfBirth: String = "",
    val enabled: Boolean = false
)
