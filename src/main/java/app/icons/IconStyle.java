package app.icons;

/**
 * How an icon of a form field is drawn: DEFAULT keeps the field's own size and colour rules.
 */
public enum IconStyle {
    DEFAULT
}
