/*
 * Singleton function object that creates a new HttpErrorHandler on each call.
 */
package app.identification

import app.network.HttpErrorHandler

object RepositoryFactory : () -> HttpErrorHandler {
    override fun invoke(): HttpErrorHandler =
        HttpErrorHandler()
}
