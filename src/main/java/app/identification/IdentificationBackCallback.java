package app.identification;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import uz.myid.android.sdk.presentation.identification.IdentificationScreen;

public final class IdentificationBackCallback extends OnBackPressedCallback {

    @NonNull
    public final IdentificationScreen screen;

    public IdentificationBackCallback(@NonNull final IdentificationScreen screen) {
        // Enabled from construction, so this callback takes every back press; while
        // screen.backEnabled is false, back does nothing.
        super(true);
        this.screen = screen;
    }

    // Back only closes the screen once the screen's own flag allows it.
    @Override
    public final void handleOnBackPressed() {
        if (screen.backEnabled) screen.finish();
    }
}
