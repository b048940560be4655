package component;

/** An application that holds its dependency component (Hilt's GeneratedComponentManager). */
public interface ApplicationComponentProvider {
    Object getComponent();
}
