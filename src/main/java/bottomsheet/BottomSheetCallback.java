package bottomsheet;

/** Told when a bottom sheet closes. */
public interface BottomSheetCallback {
    void onDismissed();
}
