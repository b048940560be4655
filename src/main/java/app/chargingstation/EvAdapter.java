/*
 * Renders electric-vehicle rows in a RecyclerView as one delegate of a delegate-based adapter.
 * isForViewType claims entries wrapped as VehicleModuleData, and onCreateViewHolder inflates the
 * vehicle cell with the module from moduleLazy. onBindViewHolder binds that module to the row's
 * views, fills in the model, battery text and image, and picks a battery label and colour from the
 * remaining-battery percentage. A tap on the row's inner layout reaches the VehicleClickListener
 * with the vehicle and the row's position at the time of the tap. The module's view fields are
 * reassigned on each bind and reflect the most recently bound row.
 */
package app.chargingstation;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b0.ContextColorHelper;

import kotlin.text.StringsKt;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;

import imageloader.ImageLoader;
import imageloading.ImageLoaderExtensions;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import utils.AccountManager;
import utils.LinkUtils;
import app.util.StringUtils;

import app.accountinfo.PositionClickListener;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import rf.Vehicle;

import fragments.FragmentListUtils;

import session.AppSession;

import kotlin.ranges.IntRange;

public final class EvAdapter extends AdapterDelegate {
    /**
     * Supplies the EvModule through AppSession.lazy with EvModuleFactory; each new holder receives
     * its value.
     */
    public final Lazy moduleLazy;
    /**
     * Not final, but each bind copies the current listener into its click handler, so a
     * replacement reaches only rows bound afterwards.
     */
    public VehicleClickListener listener;

    /**
     * Holds the views of one vehicle row; itemView is stored first on each bind, and the other
     * fields are looked up from it.
     */
    public static final class EvModule extends android.support.v4.media.BaseModule {
        public View itemView;
        public IconTextView batteryIcon;
        public TextView manufacturerText;
        public TextView modelText;
        public TextView remainingBatteryText;
        public Button viewUsageButton;
        public ImageView vehicleImage;
        public ConstraintLayout evLayout;

        /**
         * Wraps one Vehicle as a list item; equality follows the wrapped vehicle, and hashCode
         * needs it non-null.
         */
        public static final class VehicleModuleData implements ModuleItem {
            public final Vehicle vehicle;

            public VehicleModuleData(Vehicle vehicle) {
                this.vehicle = vehicle;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof VehicleModuleData)) {
                        return false;
                    }
                    if (!Objects.equals(this.vehicle, ((VehicleModuleData) obj).vehicle)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.vehicle.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(vehicle=" + this.vehicle + ")";
            }
        }
    }

    public static final class EvViewHolder extends BaseViewHolder {
        public final EvModule module;

        public EvViewHolder(View view, EvModule evModule) {
            super(view);
            this.module = evModule;
        }
    }

    /** Told when a row's add-to-favourites button is tapped. */
    public interface Listener {
        void onAddFavClick(EvModule module, int position);
    }

    /**
     * Receives the tapped vehicle and its adapter position.
     */
    public interface VehicleClickListener {
        void onVehicleClick(Vehicle vehicle, int position);
    }

    public EvAdapter(VehicleClickListener vehicleClickListener) {
        this.listener = vehicleClickListener;
        this.moduleLazy = AppSession.lazy(EvModuleFactory.INSTANCE);
    }

    @Override // rc.AdapterDelegate
    public boolean isForViewType(Object obj, int i) {
        // The items object must be a List; this delegate takes position i only when that entry is
        // a VehicleModuleData.
        return ((List) obj).get(i) instanceof EvModule.VehicleModuleData;
    }

    @Override // rc.AdapterDelegate
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        EvModule.VehicleModuleData vehicleModuleData = (EvModule.VehicleModuleData) ((List) obj).get(i);
        VehicleClickListener vehicleClickListener = this.listener;
        EvViewHolder evViewHolder = (EvViewHolder) viewHolder;
        EvModule module = evViewHolder.module;
        View view = evViewHolder.itemView;
        // The position is captured at bind time; the click listener reads the position again at
        // click time instead of using this value.
        int adapterPosition = evViewHolder.getAdapterPosition();
        // Stored first because each lookup below reads module.itemView back, yielding null for a
        // view field when no view is stored.
        module.itemView = view;
        module.batteryIcon = (IconTextView) view.findViewById(R.id.icBattery);
        View view1 = module.itemView;
        module.manufacturerText = view1 != null ? (TextView) view1.findViewById(R.id.tvManufacturer) : null;
        View view2 = module.itemView;
        module.modelText = view2 != null ? (TextView) view2.findViewById(R.id.tvModel) : null;
        View view3 = module.itemView;
        TextView textView = view3 != null ? (TextView) view3.findViewById(R.id.tvLicensePlate) : null;
        View view4 = module.itemView;
        module.remainingBatteryText = view4 != null ? (TextView) view4.findViewById(R.id.tvRemainingBattery) : null;
        View view5 = module.itemView;
        module.viewUsageButton = view5 != null ? (Button) view5.findViewById(R.id.btnViewUsage) : null;
        View view6 = module.itemView;
        module.vehicleImage = view6 != null ? (ImageView) view6.findViewById(R.id.ivVehicle) : null;
        View view7 = module.itemView;
        module.evLayout = view7 != null ? (ConstraintLayout) view7.findViewById(R.id.clEv) : null;
        TextView textView2 = module.batteryIcon;
        if (textView2 != null) {
            LinkUtils.Companion.getEnergyColor();
            // Only a starting colour: the battery-level check at the end of the bind replaces it
            // whenever the icon view exists.
            textView2.setTextColor(Color.parseColor("#0077DA"));
        }
        TextView remainingBatteryText = module.remainingBatteryText;
        if (remainingBatteryText != null) {
            // Shows the remaining-battery string as received, before any parsing.
            remainingBatteryText.setText(vehicleModuleData.vehicle.remainingBattery);
        }
        TextView manufacturerText = module.manufacturerText;
        if (manufacturerText != null) {
            StringUtils.applyFont(manufacturerText);
        }
        TextView modelText = module.modelText;
        if (modelText != null) {
            modelText.setText(vehicleModuleData.vehicle.model);
        }
        Button viewUsageButton = module.viewUsageButton;
        if (viewUsageButton != null) {
            // The label is read from the application context's resources, not from the row's
            // context.
            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.view_usage);
            viewUsageButton.setText(string);
        }
        Button viewUsageButton2 = module.viewUsageButton;
        if (viewUsageButton2 != null) {
            LinkUtils.Companion.getEnergyColor();
            viewUsageButton2.setTextColor(Color.parseColor("#0077DA"));
        }
        ConstraintLayout constraintLayout = module.evLayout;
        if (constraintLayout != null) {
            // The tap target is the clEv layout rather than the whole row; the listener and the
            // item come from this bind.
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PositionClickListener(vehicleClickListener, vehicleModuleData, evViewHolder.getAdapterPosition(), 1).onClick(v);
                }
            });
        }
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        AccountManager.Companion companion = AccountManager.Companion;
        String imagePath = vehicleModuleData.vehicle.imagePath;
        // A vehicle without an image path, or a layout without ivVehicle, throws
        // NullPointerException at these checks and ends the bind before the battery label is set.
        Objects.requireNonNull(imagePath);
        // The image URL comes from AccountManager.createImageUrl with the "EV" tag and is parsed
        // into a Uri for the loader.
        Uri parse = Uri.parse(companion.createImageUrl(imagePath, "EV"));
        ImageView imageView = module.vehicleImage;
        Objects.requireNonNull(imageView);
        ImageLoaderExtensions.ImageLoaderDefaults.loadImage(imageLoader, parse, imageView, 0, 0, null, null, 2, 60, null);
        // A battery string such as "60%" becomes 60, and a null string leaves the level null. A
        // remainder that is not an integer throws NumberFormatException.
        String remainingBattery = vehicleModuleData.vehicle.remainingBattery;
        // drops the trailing unit character before parsing the percentage
        final Integer valueOf = remainingBattery != null ? Integer.valueOf(Integer.parseInt(StringsKt.dropLast(remainingBattery, 1))) : null;
        TextView textView3 = module.batteryIcon;
        if (textView3 != null) {
            // Kotlin IntRange bounds are inclusive and the checks run in order, so a level shared
            // by two ranges takes the first. 0 and 1 read empty, 2 to 25 low, 26 to 50 half, 51 to
            // 75 the 75 label and 76 to 100 full.
            IntRange emptyRange = new IntRange(0, 1);
            String h2;
            if (valueOf != null && emptyRange.contains(valueOf.intValue())) {
                h2 = FragmentListUtils.getString(R.string.scm_battery_empty, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            } else {
                IntRange lowRange = new IntRange(1, 25);
                if (valueOf != null && lowRange.contains(valueOf.intValue())) {
                    h2 = FragmentListUtils.getString(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                } else {
                    IntRange halfRange = new IntRange(25, 50);
                    if (valueOf != null && halfRange.contains(valueOf.intValue())) {
                        h2 = FragmentListUtils.getString(R.string.scm_battery_half, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                    } else {
                        IntRange threeQuarterRange = new IntRange(50, 75);
                        if (valueOf != null && threeQuarterRange.contains(valueOf.intValue())) {
                            h2 = FragmentListUtils.getString(R.string.scm_battery_75, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                        } else {
                            IntRange fullRange = new IntRange(75, 100);
                            // A null level, or one below 0 or above 100, falls through to the low
                            // label.
                            h2 = valueOf != null && fullRange.contains(valueOf.intValue())
                                    ? FragmentListUtils.getString(R.string.scm_battery_full, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                                    : FragmentListUtils.getString(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                        }
                    }
                }
            }
            textView3.setText(h2);
        }
        // Colour bands differ from the label ranges. Exactly 0 gets the empty colour, 1 to 25 the
        // charge-status colour, and every other value, null included, the full colour. A level of
        // 1 therefore shows the empty label in the charge-status colour.
        if (valueOf == null || valueOf.intValue() != 0) {
            IntRange lowRange = new IntRange(1, 25);
            if (valueOf != null && lowRange.contains(valueOf.intValue())) {
                TextView textView4 = module.batteryIcon;
                if (textView4 != null) {
                    Context context = GlobalAccess.getGlobalAppContext();
                    Object lock = ContextColorHelper.lock;
                    textView4.setTextColor(ContextColorHelper.ColorResolver.getColor(context, R.color.electric_vehicle_charge_status));
                }
            } else {
                TextView textView5 = module.batteryIcon;
                if (textView5 != null) {
                    Context context = GlobalAccess.getGlobalAppContext();
                    Object lock = ContextColorHelper.lock;
                    textView5.setTextColor(ContextColorHelper.ColorResolver.getColor(context, R.color.ev_full_color));
                }
            }
        } else {
            TextView textView6 = module.batteryIcon;
            if (textView6 != null) {
                Context context = GlobalAccess.getGlobalAppContext();
                Object lock = ContextColorHelper.lock;
                textView6.setTextColor(ContextColorHelper.ColorResolver.getColor(context, R.color.ev_empty_color));
            }
        }
    }

    @Override // rc.AdapterDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        EvModule value = (EvModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies layout params.
        View inflate = from.inflate(R.layout.electric_vehicle_cell, viewGroup, false);
        EvModule value2 = (EvModule) this.moduleLazy.getValue();
        // Holders receive whatever object moduleLazy returns, not a module built here.
        return new EvViewHolder(inflate, value2);
    }
}
