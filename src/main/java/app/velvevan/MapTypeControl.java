package app.velvevan;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.billing.paymentlocation.ClickDispatchListener;
import app.billing.review.PaymentClickListener;
import app.observers2.BaseMapFragment;

/**
 * The map type chooser of a map screen: a card (hidden until opened) with the choices Map and
 * Satellite. Picking one closes the card and tells the listener; the current type is shown bold.
 */
public final class MapTypeControl {

    /** Hears the type picked; a map screen applies it by default. */
    public interface MapTypeListener {
        default void onMapTypeSelected(BaseMapFragment.MapType mapType) {
            onMapTypeChanged(mapType);
        }

        default void onMapTypeChanged(BaseMapFragment.MapType mapType) {
            if (this instanceof BaseMapFragment) {
                ((BaseMapFragment<?>) this).setMapType(mapType);
            }
        }
    }

    public final View card;
    public MapTypeListener listener;
    public BaseMapFragment.MapType selectedType = BaseMapFragment.MapType.MAP;
    private TextView mapOption;
    private TextView satelliteOption;

    public MapTypeControl(View card) {
        this(card, null);
    }

    public MapTypeControl(View card, MapTypeListener listener) {
        this.card = card;
        this.listener = listener;
        buildOptions();
        card.setVisibility(View.GONE);
    }

    /** Kotlin default-arguments constructor: mask bit 2 leaves out the listener. */
    public MapTypeControl(View card, MapTypeListener listener, int mask) {
        this(card, (mask & 2) != 0 ? null : listener);
    }

    /** The two choices, added to the card when its layout has none. */
    private void buildOptions() {
        if (!(card instanceof ViewGroup) || ((ViewGroup) card).getChildCount() > 0) {
            return;
        }
        Context context = card.getContext();
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        mapOption = option(context, "Map", pad);
        mapOption.setOnClickListener(new PaymentClickListener(this, 5));
        satelliteOption = option(context, "Satellite", pad);
        satelliteOption.setOnClickListener(new ClickDispatchListener(this, 6));
        rows.addView(mapOption);
        rows.addView(satelliteOption);
        ((ViewGroup) card).addView(rows);
        showSelection();
    }

    private static TextView option(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void showSelection() {
        if (mapOption != null) {
            mapOption.setTypeface(null, selectedType == BaseMapFragment.MapType.MAP ? Typeface.BOLD : Typeface.NORMAL);
            satelliteOption.setTypeface(null, selectedType == BaseMapFragment.MapType.HYBRID ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public boolean isExpanded() {
        return card.getVisibility() == View.VISIBLE;
    }

    public boolean isOpen() {
        return isExpanded();
    }

    public boolean isClosed() {
        return !isExpanded();
    }

    public void show() {
        showSelection();
        card.setVisibility(View.VISIBLE);
    }

    public void hide() {
        card.setVisibility(View.GONE);
    }

    public void toggle() {
        if (isExpanded()) {
            hide();
        } else {
            show();
        }
    }

    /** Closes the card if it is open; true when it was (e.g. the back press is used up). */
    public boolean hideIfShowing() {
        if (isExpanded()) {
            hide();
            return true;
        }
        return false;
    }

    /** Opens the card for the listener, with the current type marked. */
    public void setup(MapTypeListener listener, BaseMapFragment.MapType currentType) {
        this.listener = listener;
        if (currentType != null) {
            selectedType = currentType;
        }
        show();
    }

    public void apply(MapTypeListener listener, BaseMapFragment.MapType currentType) {
        setup(listener, currentType);
    }

    public void attachTo(MapTypeListener listener, BaseMapFragment.MapType currentType) {
        setup(listener, currentType);
    }

    /** A choice picked: the card closes and the listener hears it. */
    public void setMapType(BaseMapFragment.MapType mapType) {
        selectedType = mapType;
        showSelection();
        hide();
        MapTypeListener target = listener != null ? listener : hostListener();
        if (target != null) {
            target.onMapTypeSelected(mapType);
        }
    }

    /** Without a listener given, the screen the card is in hears the choice (when it listens). */
    private MapTypeListener hostListener() {
        try {
            Fragment host = FragmentManager.findFragment(card);
            return host instanceof MapTypeListener ? (MapTypeListener) host : null;
        } catch (IllegalStateException notInFragment) {
            return null;
        }
    }
}
