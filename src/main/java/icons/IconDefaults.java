package icons;

/** Defaults for the field icons: DEFAULT_VALUE asks for the field's own icon size. */
public final class IconDefaults {

    public static final IconDefaults INSTANCE = new IconDefaults();
    public static final int DEFAULT_VALUE = 0;

    private IconDefaults() {
    }
}
