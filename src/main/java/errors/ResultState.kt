/*
 * IdleEvent, ProcessingState and CompletedEvent are singletons, while ResponseEvent and ErrorEvent
 * are data classes that carry their payload. Because the interface is sealed, a when over it can
 * be exhaustive.
 */
package errors

import app.network.ResponseData
import uz.myid.android.sdk.capture.MyIdException

/**
 * What a request step hands on: nothing yet, under way, a response, an error, or the end of a flow.
 */
sealed interface ResultState

object IdleEvent : ResultState

object ProcessingState : ResultState

data class ResponseEvent(val response: ResponseData) : ResultState

data class ErrorEvent(val exception: MyIdException) : ResultState

object CompletedEvent : ResultState
