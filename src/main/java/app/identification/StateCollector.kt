/*
 * Mirrors the retry timer onto the identification screen's advice view. While the timer is not
 * finished and time remains, it hides the try-again button and shows a localized countdown. Once
 * the timer is finished, it shows a ready message, reveals the button and resets the timer state.
 */
package app.identification

import app.myid.SdkConfig
import kotlinx.coroutines.flow.collectLatest
import timer.RetryState
import utils.TimeFormatter
import utils.gone
import utils.setHighlightedText
import utils.show
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class StateCollector(
    private val viewModel: IdentificationViewModel,
    private val screen: IdentificationScreen
) {
    suspend fun collect() {
        // collectLatest cancels the handling of a state still in progress when a newer state
        // arrives.
        viewModel.retryState.collectLatest {
            with(screen) {
                // A state that is not finished and has no time left changes nothing on screen.
                if (!it.isFinished && it.timeLeft > 0) {
                    val lastTime = TimeFormatter.format(it.timeLeft)
                    val binding = adviceView
                    binding.buttonTryAgain.gone()
                    binding.adviceThird.setHighlightedText(
                        when (SdkConfig.locale.language) {
                            "ru" -> "Вы снова можете попробовать через $lastTime"
                            "en" -> "You can try again in $lastTime"
                            else -> "$lastTime dan keyin qayta urinib ko'rishingiz mumkin"
                        },
                        lastTime
                    )
                } else if (it.isFinished) {
                    val binding = adviceView
                    binding.adviceThird.text =
                        when (SdkConfig.locale.language) {
                            "ru" -> "Вы снова можете попробовать сейчас"
                            "en" -> "You can try again now"
                            else -> "Qayta urinib ko'rishingiz mumkin"
                        }
                    binding.buttonTryAgain.show()
                    // Reset the retry timer to its default state
                    screen.viewModel.retryTimer.state.value = RetryState()
                }
            }
        }
    }
}
