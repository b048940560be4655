package fonticon;

/**
 * The colour a form field's icon glyph is drawn in.
 */
public enum IconFont {
    PRIMARY,
    SECONDARY
}
