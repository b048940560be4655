package biometric;

import android.view.View;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;

import java.util.concurrent.Executor;

/**
 * Biometric sign-in: offers the trigger view only on a device that can authenticate its user,
 * shows the system prompt, and tells the listener when the user is recognised.
 */
public final class BiometricHelper implements BiometricCallback {

    /** Told when the prompt recognised the user. */
    public interface AuthListener {
        void onAuthenticated();
    }

    public final FragmentActivity activity;
    public final View trigger;
    public final Executor executor;
    public final BiometricPrompt.AuthenticationCallback authenticationCallback;
    public BiometricPrompt biometricPrompt;
    /** Whether the user was recognised by the prompt since the screen opened. */
    public boolean authenticated;

    public BiometricHelper(FragmentActivity activity, View trigger, AuthListener listener) {
        this.activity = activity;
        this.trigger = trigger;
        this.executor = ContextCompat.getMainExecutor(activity);
        this.authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                authenticated = true;
                listener.onAuthenticated();
            }
        };
    }

    @Override
    public void start() {
        if (trigger != null) {
            trigger.setVisibility(isAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isAvailable() {
        return BiometricManager.from(activity).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Shows the prompt when the device can authenticate; the listener hears of a success. */
    public void authenticate() {
        if (biometricPrompt == null || !isAvailable()) {
            return;
        }
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.ML_BioMetricsLogin))
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .build();
        biometricPrompt.authenticate(promptInfo);
    }
}
