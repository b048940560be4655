package forms;

import android.content.Context;

import app.util.Preconditions;
import app.validation2.ActionSheetBuilder;

/** Builds a form validator for a screen. */
public final class ValidatorFactory {

    private ValidatorFactory() {
    }

    /**
     * A validator working in the given context, reporting to the callback (or to the one set
     * later); the context is checked under its name first.
     */
    public static ActionSheetBuilder create(Object checked, String name, Context context,
                                            ActionSheetBuilder.FormValidationCallback callback) {
        Preconditions.checkNotNullExpressionValue(checked, name);
        return new ActionSheetBuilder(context, callback);
    }
}
