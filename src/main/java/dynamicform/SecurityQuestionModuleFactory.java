/*
 * Zero-argument Kotlin function whose invoke builds a new SecurityQuestionModule;
 * SecurityQuestionDelegate passes INSTANCE to AppSession.lazy to create its module on first use.
 */
package dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SecurityQuestionModuleFactory extends Lambda implements Function0 {
    public static final SecurityQuestionModuleFactory INSTANCE = new SecurityQuestionModuleFactory();

    public SecurityQuestionModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SecurityQuestionDelegate.SecurityQuestionModule();
    }
}
