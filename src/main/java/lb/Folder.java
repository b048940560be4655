package lb;

/** Where bills are delivered, as a choice of the delivery method dialog: its id and its name. */
public final class Folder {
    public final String id;
    public final String name;

    public Folder(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
