package callbacks;

/** Told when the user closes a result dialog. */
public interface DialogCompleteListener {
    void onComplete();
}
