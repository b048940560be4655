/*
 * Binds ProgramEvent items to dr_event_item_cell rows. Each row shows the programme name, date,
 * duration and an opt label chosen from the event's opt status. A row tap goes to the
 * EventClickListener, and for an upcoming event the opt button goes to the EnergyEventCard
 * listener. The two label strings serve both the status text and the button text.
 */
package app.energy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;

import app.click.ClickDispatcher;
import app.clicks.ActionClickListener;
import energysaving.DrEventType;
import energysaving.ProgramEvent;

/**
 * The demand-response events of one tab. A row shows the programme, date, duration and the
 * customer's opt status; a tap opens the event, and an upcoming event can be opted in or out.
 */
public final class EnergyEventAdapter extends RecyclerView.Adapter<EnergyEventAdapter.EventViewHolder> {
    /**
     * Held as given; items are read only at bind time and never changed here.
     */
    public final List<ProgramEvent> items;
    public final EventClickListener eventClickListener;
    public final EnergyEventCard.EventClickListener optListener;
    public final String optedInLabel;
    public final String optedOutLabel;

    public EnergyEventAdapter(List<ProgramEvent> items, EventClickListener eventClickListener,
                              EnergyEventCard.EventClickListener optListener, String optedInLabel, String optedOutLabel) {
        this.items = items;
        this.eventClickListener = eventClickListener;
        this.optListener = optListener;
        this.optedInLabel = optedInLabel;
        this.optedOutLabel = optedOutLabel;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dr_event_item_cell, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        ProgramEvent event = items.get(position);
        holder.programName.setText(event.programName);
        holder.eventDate.setText(event.eventDate);
        holder.duration.setText(event.duration);
        // Only the string "1" counts as opted in; any other status, null included, shows the
        // opted-out label. Calling equals on the literal avoids a null dereference.
        boolean optedIn = "1".equals(event.optStatus);
        holder.status.setText(optedIn ? optedInLabel : optedOutLabel);
        // The row click hands the listener, the event wrapped in EventData and case 13 to
        // ClickDispatcher.
        holder.itemView.setOnClickListener(new ClickDispatcher(eventClickListener, new EventViewHolder.EventData(event), 13));
        // Only an upcoming event can still change its opt status; the button offers the other one.
        if (DrEventType.of(event) == DrEventType.UPCOMING) {
            holder.optButton.setVisibility(View.VISIBLE);
            if (optedIn) {
                // An opted-in event's button shows the opted-out label, and its tap goes through
                // ActionClickListener with case 14.
                holder.optButton.setText(optedOutLabel);
                holder.optButton.setOnClickListener(new ActionClickListener(optListener, event, 14));
            } else {
                holder.optButton.setText(optedInLabel);
                // An opted-out event's button passes "1" with the event straight to the opt
                // listener.
                holder.optButton.setOnClickListener(v -> optListener.onEventClick("1", event));
            }
        } else {
            holder.optButton.setVisibility(View.GONE);
            // Holders are recycled, so the listener is cleared; otherwise a hidden button could
            // keep a stale upcoming event's action.
            holder.optButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface EventClickListener {
        void onEventClick(ProgramEvent item);
    }

    /**
     * Looks up the five row views once per holder, so binding only sets their text.
     */
    public static final class EventViewHolder extends RecyclerView.ViewHolder {
        public final SCMTextView programName;
        public final SCMTextView eventDate;
        public final SCMTextView duration;
        public final SCMTextView status;
        public final SCMButton optButton;

        public EventViewHolder(View view) {
            super(view);
            programName = view.findViewById(R.id.txtProgramName);
            eventDate = view.findViewById(R.id.txtProgramDate);
            duration = view.findViewById(R.id.txtEventDuration);
            status = view.findViewById(R.id.txtEventStatus);
            optButton = view.findViewById(R.id.btnEventOpt);
        }

        /** The event a row stands for, handed to the row's click. */
        public static final class EventData {
            public final ProgramEvent item;

            public EventData(ProgramEvent item) {
                this.item = item;
            }
        }
    }
}
