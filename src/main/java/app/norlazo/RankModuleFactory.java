/*
 * Kotlin zero-argument function whose invoke builds a new, empty RankAdapter.RankModule;
 * RankAdapter wraps INSTANCE in a Lazy.
 */
package app.norlazo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RankModuleFactory extends Lambda<Object> implements Function0<Object> {
    public static final RankModuleFactory INSTANCE = new RankModuleFactory();

    public RankModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RankAdapter.RankModule();
    }
}
