/*
 * Zero-argument Kotlin function whose invoke builds a new CheckboxModule; CheckboxCellDelegate
 * passes INSTANCE to AppSession.lazy to create its module on first use.
 */
package dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckboxModuleFactory extends Lambda implements Function0 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    public CheckboxModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CheckboxCellDelegate.CheckboxModule();
    }
}
