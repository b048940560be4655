package app.fonticon;

/**
 * The icon-font glyphs the form fields show at their end.
 */
public enum IconFont {
    ARROW_RIGHT
}
