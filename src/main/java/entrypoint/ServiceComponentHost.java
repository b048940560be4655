package entrypoint;

/** Hilt's service component: services that receive their dependencies from it. */
public interface ServiceComponentHost {

    /** A service that receives its dependencies from the service component. */
    interface ServiceComponentCallback {
    }
}
