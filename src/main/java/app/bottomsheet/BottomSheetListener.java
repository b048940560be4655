package app.bottomsheet;

/** Hears that a bottom sheet was closed without a choice. */
public interface BottomSheetListener {
    void onDismiss();
}
