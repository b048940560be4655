/*
 * Shows a list of DeviceType entries as selectable rows in a RecyclerView, each row a title plus a
 * radio button inside a clickable container. onCreateViewHolder inflates the row layout into a
 * bare SmartDeviceViewHolder, and onBindViewHolder looks each view up again by id, so the holder
 * keeps no view references of its own. Each bind derives the row's enabled state, checked state,
 * background and title color from the item's disabled and selected flags. It then attaches new
 * click listeners to the container and the radio button, built from this adapter and the holder.
 */
package app.device.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.AppHelpers;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.deposit.ClickActionListener;
import app.device.model.DeviceType;
import app.payment.ui.SwitchClickListener;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;

import app.util.Preconditions;

public final class SmartDeviceAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy; binds and getItemCount read it live, so
     * changes to it show only after the adapter is notified.
     */
    public ArrayList<DeviceType> deviceTypes;

    public SmartDeviceAdapter(ArrayList<DeviceType> deviceTypeList) {
        super();
        Preconditions.checkNotNullParameter(deviceTypeList, "deviceTypeList");
        deviceTypes = deviceTypeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // Inflated with no parent, so the layout root's own params are dropped.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_item_added, null);
        // RecyclerView params replace the dropped ones, so each row fills the list width and wraps
        // its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SmartDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        // The item is taken from the holder's adapter position rather than from the position
        // argument.
        Object deviceTypesValue = deviceTypes.get(holder.getAdapterPosition());
        Preconditions.checkNotNullExpressionValue(deviceTypesValue, "deviceTypeList.get(holder.adapterPosition)");
        // The checked-change listener is cleared before setChecked, so checking a recycled row
        // does not fire a listener left over from an earlier bind.
        DeviceType deviceType = (DeviceType) deviceTypesValue;

        ((SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle)).setText(deviceType.title);

        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setOnCheckedChangeListener(null);
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setEnabled(!deviceType.disabled);
        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setEnabled(!deviceType.disabled);
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setChecked(deviceType.selected);

        // Text color comes from the theme attribute, falling back to white when it is not a color.
        if(!deviceType.disabled) {
            // There are three looks. An enabled, selected row gets solid_blue_color_rectangle with
            // uiBackgroundColor text. An enabled, unselected row gets border_rectangle_black_white
            // with endIconFontResColor text. A disabled row gets grey_solid_rounded with
            // endIconFontResColor text, whatever its selected flag.
            if (deviceType.selected) {
                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(
                        androidx.core.content.ContextCompat.getDrawable(
                                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext(),
                                R.drawable.solid_blue_color_rectangle));
                Context context = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
                TypedValue value = AppHelpers.g(context, "holder.itemView.row_add.context");
                // With resolveRefs true, attribute references are followed, so value.type is the
                // final type; value.data is used only when that type lies between
                // TYPE_FIRST_COLOR_INT and TYPE_LAST_COLOR_INT.
                context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
                ((SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle)).setTextColor(
                        value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                                ? value.data : -1);
            } else {
                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(
                        androidx.core.content.ContextCompat.getDrawable(
                                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext(),
                                R.drawable.border_rectangle_black_white));
                Context context = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
                TypedValue value = AppHelpers.g(context, "holder.itemView.row_add.context");
                // This is the same lookup as in the selected case, but it reads
                // endIconFontResColor.
                context.getTheme().resolveAttribute(R.attr.endIconFontResColor, value, true);
                ((SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle)).setTextColor(
                        value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                                ? value.data : -1);
            }
        } else {
            ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(
                    androidx.core.content.ContextCompat.getDrawable(
                            ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext(),
                            R.drawable.grey_solid_rounded));
            Context context = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
            TypedValue value = AppHelpers.g(context, "holder.itemView.row_add.context");
            // Disabled rows take the same title color as unselected ones; only the background
            // differs.
            context.getTheme().resolveAttribute(R.attr.endIconFontResColor, value, true);
            ((SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle)).setTextColor(
                    value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                            ? value.data : -1);
        }

        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setOnClickListener(new SwitchClickListener(this, holder, 7));
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setOnClickListener(new ClickActionListener(this, holder, 3));
    }

    @Override
    public int getItemCount() {
        // The count always equals the current size of the shared list.
        return deviceTypes.size();
    }
}
