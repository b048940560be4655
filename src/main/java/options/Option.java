package options;

/**
 * A topic a dynamic form can be about (for example a Connect-Me subject): its id and its text.
 */
public final class Option {
    public int id;
    public String key = "";

    public Option() {
    }

    public Option(int id, String key) {
        this.id = id;
        this.key = key;
    }
}
