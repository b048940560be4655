/*
 * Holds the views of one inflated layout as final fields: a scroll view at the root, three linear
 * layouts and nine text views. The constructor sets each field once, and getRoot returns the
 * scroll view it was given.
 */
package nd;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * The views of layout gas_electric_safety_bottom_sheet (a view binding).
 */
public final class VelveVanBinding {
    public final ScrollView rootView;
    public final LinearLayout llCGEmergency;
    public final LinearLayout llGasElectric;
    public final LinearLayout llVelveVanLinks;
    /**
     * Each text view is held as the app's SCMTextView type, so callers get its methods without a
     * cast.
     */
    public final SCMTextView tvColumbiaGasKY;
    public final SCMTextView tvColumbiaGasMD;
    public final SCMTextView tvColumbiaGasOhio;
    public final SCMTextView tvColumbiaGasPA;
    public final SCMTextView tvColumbiaGasVA;
    public final SCMTextView tvElectricSafetyLink;
    public final SCMTextView tvVelveVanLink;
    public final SCMTextView txtVDetails;
    public final SCMTextView txtVSafetyInformation;

    /**
     * Stores each argument in the field of the same name and checks none of them, so a null
     * argument stays a null field.
     */
    public VelveVanBinding(ScrollView rootView, LinearLayout llCGEmergency, LinearLayout llGasElectric,
                           LinearLayout llVelveVanLinks, SCMTextView tvColumbiaGasKY, SCMTextView tvColumbiaGasMD,
                           SCMTextView tvColumbiaGasOhio, SCMTextView tvColumbiaGasPA, SCMTextView tvColumbiaGasVA,
                           SCMTextView tvElectricSafetyLink, SCMTextView tvVelveVanLink, SCMTextView txtVDetails,
                           SCMTextView txtVSafetyInformation) {
        this.rootView = rootView;
        this.llCGEmergency = llCGEmergency;
        this.llGasElectric = llGasElectric;
        this.llVelveVanLinks = llVelveVanLinks;
        this.tvColumbiaGasKY = tvColumbiaGasKY;
        this.tvColumbiaGasMD = tvColumbiaGasMD;
        this.tvColumbiaGasOhio = tvColumbiaGasOhio;
        this.tvColumbiaGasPA = tvColumbiaGasPA;
        this.tvColumbiaGasVA = tvColumbiaGasVA;
        this.tvElectricSafetyLink = tvElectricSafetyLink;
        this.tvVelveVanLink = tvVelveVanLink;
        this.txtVDetails = txtVDetails;
        this.txtVSafetyInformation = txtVSafetyInformation;
    }

    /** The layout's root view. */
    public ScrollView getRoot() {
        // Returns the stored instance, so every call gives the same scroll view that the
        // constructor received.
        return rootView;
    }
}
