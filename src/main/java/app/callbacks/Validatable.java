package app.callbacks;

/** @noinspection ALL*/
public interface Validatable {
    /**
     * Gives a single yes or no answer, with no reason when it is false.
     */
    boolean isValid();
}
