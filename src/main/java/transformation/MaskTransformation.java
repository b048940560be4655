package transformation;

import android.text.method.PasswordTransformationMethod;

/** Shows typed text as dots, as a password field does. */
public final class MaskTransformation extends PasswordTransformationMethod {
}
