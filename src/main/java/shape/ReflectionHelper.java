package shape;

import java.lang.reflect.Field;

/**
 * Reaches the hidden fields of GradientDrawable's constant state that have no public setter.
 */
public final class ReflectionHelper {

    /** android.graphics.drawable.GradientDrawable$GradientState, or null where it can't be loaded. */
    public static final Class<?> gradientStateClass = loadClass("android.graphics.drawable.GradientDrawable$GradientState");

    private ReflectionHelper() {
    }

    /** Returns the declared field of the class, made accessible. */
    public static Field findField(Class<?> owner, String name) throws NoSuchFieldException {
        if (owner == null) {
            throw new NoSuchFieldException(name);
        }
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
