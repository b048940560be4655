package connection;

/** The connection an HTTP exchange is carried on. */
public interface Connection {
}
