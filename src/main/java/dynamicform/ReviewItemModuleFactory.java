package dynamicform;

/**
 * Each call to a() returns a new ReviewItemModule.
 */
public final class ReviewItemModuleFactory extends ul.f_2 implements tl.a_2 {
    public static final ReviewItemModuleFactory INSTANCE = new ReviewItemModuleFactory();

    public ReviewItemModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new ReviewItemDelegate.ReviewItemModule();
    }
}
