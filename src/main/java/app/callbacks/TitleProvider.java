package app.callbacks;

/** @noinspection ALL*/
public interface TitleProvider {
    /**
     * Takes no arguments, so the title must come from the implementer's own state.
     */
    String getTitle();
}
