/*
 * Routes a click to one of six handlers chosen by clickType, which the constructor sets once along
 * with owner and data. Each branch casts owner and data to the types that branch expects, so the
 * three constructor arguments must match. A mismatched pair throws ClassCastException only when
 * the view is clicked. Four branches pass an ActionEvent's tag to a fragment, one resets a form
 * field, and one applies a meter choice made in a popup.
 */
package app.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.ObserverAdapter;
import app.util.StringUtils;
import app.events.ActionEvent;
import app.servicerequest.ServiceRequestFragment;
import app.thermostat.ThermostatFragment;
import app.util.Preconditions;
import com.pelnelio.scm.module.usage.model.UsageMeterData;
import garvavio.GarvaVioFieldData;
import garvavio.ui.GarvaVioAdapter;
import usage.ListPopup;
import usage.UsageFragment;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 4 each have their own case, and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int clickType;
    /**
     * Receiver of the click, cast differently in each branch: a fragment, a view holder or the
     * popup.
     */
    public final Object owner;
    public final Object data;

    public ClickDispatcher(Object obj, Object obj2, int i) {
        this.clickType = i;
        this.owner = obj;
        this.data = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                TrackServiceRequestFragment fragment = (TrackServiceRequestFragment) this.owner;
                ActionEvent event = (ActionEvent) this.data;
                fragment.refreshIfTracking(event.tag);
                return;
            }
            case 1: {
                ServiceRequestFragment fragment = (ServiceRequestFragment) this.owner;
                ActionEvent event = (ActionEvent) this.data;
                fragment.handleTagEvent(event.tag);
                return;
            }
            // Hides the field's message views and clears the field's value.
            case 2: {
                GarvaVioAdapter.ViewHolder holder = (GarvaVioAdapter.ViewHolder) this.owner;
                GarvaVioFieldData registrationData = (GarvaVioFieldData) this.data;
                TextView messageView = holder.messageView;
                if (messageView != null) {
                    messageView.setVisibility(View.GONE);
                }
                LinearLayout messageLayout = holder.messageLayout;
                if (messageLayout != null) {
                    messageLayout.setVisibility(View.GONE);
                }
                registrationData.setFieldValue("", "");
                return;
            }
            case 3: {
                ThermostatFragment fragment = (ThermostatFragment) this.owner;
                ActionEvent event = (ActionEvent) this.data;
                fragment.handleTagEvent(event.tag);
                return;
            }
            case 4: {
                PopupWindow popup = (ListPopup) this.owner;
                ListPopup.OnItemSelectedListener listener = (ListPopup.OnItemSelectedListener) this.data;
                // The clicked row carries its meter in its tag. A row with no tag gives null,
                // which then counts as a meter with no number.
                UsageMeterData selected = (UsageMeterData) view.getTag();
                // The listener is an ObserverAdapter whose target is the UsageFragment that holds
                // the current selection.
                UsageFragment fragment = (UsageFragment) ((ObserverAdapter) listener).target;
                String meterNumber = StringUtils.nullToEmpty(selected != null ? selected.getMeterNumber() : null);
                UsageMeterData current = fragment.selectedMeter;
                // Both meter numbers go through the same null-to-empty step before the comparison,
                // so a null selection matches a current meter whose number is null. Only a
                // different number replaces selectedMeter and refreshes its view.
                if (!Preconditions.areEqual(meterNumber, StringUtils.nullToEmpty(current != null ? current.getMeterNumber() : null))) {
                    fragment.selectedMeter = selected;
                    fragment.updateSelectedMeterView();
                }
                // The popup is dismissed in every case, including when the choice equals the
                // current meter.
                popup.dismiss();
                return;
            }
            default: {
                UsageFragment fragment = (UsageFragment) this.owner;
                ActionEvent event = (ActionEvent) this.data;
                fragment.handleCommandResult(event.tag);
                return;
            }
        }
    }
}
