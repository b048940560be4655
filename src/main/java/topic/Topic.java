package topic;

/** A topic a request or message can be about: its id and its name. */
public final class Topic {
    public final String id;
    public final String name;

    public Topic(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
