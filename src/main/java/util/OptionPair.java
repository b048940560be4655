package util;

/** A choice shown by its label and known by its code, e.g. "Français" / "FR". */
public final class OptionPair {

    public final String label;
    public final String code;

    public OptionPair(String label, String code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public String toString() {
        return label;
    }
}
