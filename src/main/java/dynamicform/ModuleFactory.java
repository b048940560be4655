package dynamicform;

import tl.a_2;

import ul.f_2;

public final class ModuleFactory extends f_2 implements a_2 {
  public static final ModuleFactory instance = new ModuleFactory();

  public ModuleFactory() {
    super(0);
  }

  /**
   * Each call builds a new LabelModule.
   */
  @Override
  public Object a() {
    DynamicLabelDelegate.LabelModule module = new DynamicLabelDelegate.LabelModule();
    return module;
  }
}
