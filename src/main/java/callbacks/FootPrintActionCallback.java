package callbacks;

/**
 * Implemented by the screen hosting the footprint map, told when the map's bottom sheet closes.
 */
public interface FootPrintActionCallback {
    void onBottomSheetCollapsed();
}
