package icons;

/**
 * How a form field draws its icon: a font glyph, or an image in the primary or secondary colour.
 */
public enum IconType {
    FONT,
    PRIMARY,
    SECONDARY
}
