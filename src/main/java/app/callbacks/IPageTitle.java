package app.callbacks;

/**
 * A step that names itself in its host's header.
 */
public interface IPageTitle {
    String getTitle();
}
