package app.style;

/** How a field's action link is drawn: in the accent colour, or underlined. */
public enum ActionStyle {
    COLOR,
    UNDERLINE
}
