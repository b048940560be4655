/*
 * Generic get and set contract for one value of type T.
 */
package app.callbacks;

/** @noinspection ALL*/
public interface DataHolder<T> {
    void setData(T data);
    T getData();
}
