package language;

/** A language the app offers: its code (e.g. "EN") and its name as shown in the picker. */
public final class LanguageOption {
    public final String code;
    public final String name;

    public LanguageOption(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
