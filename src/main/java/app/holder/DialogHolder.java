package app.holder;

/**
 * Holds a dialog that listeners are given before the dialog exists; the dialog is put here once
 * it is built (under both names the listeners read it by).
 */
public final class DialogHolder {
    public Object value;
    public Object dialog;
}
