/*
 * Zero-argument Kotlin function whose invoke builds a new LabelModule on each call; it serves as
 * the initializer for DynamicLabelDelegate's lazy module.
 */
package dynamicform;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda implements Function0 {
  public static final ModuleFactory instance = new ModuleFactory();

  public ModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new DynamicLabelDelegate.LabelModule();
  }
}
