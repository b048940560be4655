/*
 * Drives one of two kinds of list, chosen by the constructor that runs. Mode 0 shows OptionDetail
 * rows that can be tapped and are highlighted when selected. Mode 1 shows message cells with
 * sender, date, an HTML body in a WebView and a nested attachment list. data and callback are
 * stored untyped and cast on each use according to mode, so they must match it: a List of
 * OptionDetail with an OptionClickCallback, or an ArrayList of Message with a
 * MessageActionListener. Nested attachment adapters are set on bind, dropped on detach, and set
 * again on reattach when missing.
 */
package app.energy;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.ColorResources;
import kotlin.text.StringsKt;
import app.util.StringUtils;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import energysaving.OptionDetail;
import rg.MessageActionListener;
import sg.Message;
import app.adapters.AttachmentAdapter;
import wg.MessageThreadHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class OptionMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: option rows, 1: message thread cells
    public final int mode;

    /**
     * A List of OptionDetail in mode 0 or an ArrayList of Message in mode 1; every read casts it
     * to the type its mode expects.
     */
    public Object data;

    /**
     * Holds an OptionClickCallback in mode 0 and a MessageActionListener in mode 1; mode 1 casts
     * it when building attachment adapters.
     */
    public Object callback;

    /**
     * Option mode: mode 0 with the option list and its click callback.
     */
    public OptionMessageAdapter(List optionList, OptionClickCallback onOptionClickCallBack) {
        this.mode = 0;
        this.data = optionList;
        this.callback = onOptionClickCallBack;
    }

    /**
     * Message mode: mode 1 with the message list and the listener handed to each attachment
     * adapter.
     */
    public OptionMessageAdapter(ArrayList messages, MessageActionListener listener) {
        this.mode = 1;
        this.data = messages;
        this.callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        // viewType is ignored and mode alone picks the layout; any mode other than 0 takes the
        // message cell path.
        switch (this.mode) {
            case 0:
                // The option row is inflated without a parent, so the layout_ attributes on its
                // root are not applied, unlike the message cell.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_row, null);
                return new OptionRowHolder(view);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_thread_cell, parent, false);
                return new MessageThreadHolder(view2);

        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                // The option is looked up by the holder's adapter position, and that same option
                // object is passed to the row's click listener.
                OptionDetail option = (OptionDetail) ((List) this.data).get(((OptionRowHolder) holder).getAdapterPosition());

                SCMTextView textView = (holder.itemView.findViewById(R.id.option));

                // Each "%20" becomes a space before trimming, so "%20Heat%20pump%20" is shown as
                // "Heat pump".
                textView.setText(StringsKt.trim(StringUtils.replace(option.description, "%20", " ", false, 4)).toString());

                ((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).setOnClickListener(new OptionClickListener(this, option, holder, 0));

                // Selected rows use the theme's uiBackgroundColor for text and the solid blue
                // background; other rows use endIconFontResColor and the survey background. Both
                // branches set colour and background, so a recycled row never keeps the previous
                // option's look.
                if (option.selected) {
                    Context context = ((SCMTextView) holder.itemView.findViewById(R.id.option)).getContext();
                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
                    int type = value.type;
                    // a colour attribute gives its value, anything else falls back to white
                    ((SCMTextView) holder.itemView.findViewById(R.id.option)).setTextColor(
                            type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1);
                    ((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).setBackground(ColorResources.DrawableApi.getDrawable(((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).getContext(), R.drawable.solid_blue_color_rectangle));
                } else {
                    Context context = ((SCMTextView) holder.itemView.findViewById(R.id.option)).getContext();
                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.endIconFontResColor, value, true);
                    int type = value.type;
                    ((SCMTextView) holder.itemView.findViewById(R.id.option)).setTextColor(
                            type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1);
                    ((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).setBackground(ColorResources.DrawableApi.getDrawable(((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).getContext(), R.drawable.efficiency_survey_background));
                }
                return;
            default:
                MessageThreadHolder holder2 = (MessageThreadHolder) holder;
                // Message cells are looked up by the bind position argument, while option rows use
                // the holder's adapter position.
                Message message = (Message) ((ArrayList) this.data).get(position);
                Message message1 = message;


                MessageActionListener listener = (MessageActionListener) this.callback;

                // A message with attachments gets a fixed-size inner list, a vertical
                // LinearLayoutManager and a new AttachmentAdapter on each bind. Without
                // attachments only the adapter is cleared, so a recycled cell does not keep
                // showing another message's files.
                if (!message1.attachments.isEmpty()) {
                    RecyclerView innerList = holder2.attachmentList;
                    if (innerList != null) {
                        innerList.setHasFixedSize(true);
                    }
                    RecyclerView innerList2 = holder2.attachmentList;
                    if (innerList2 != null) {
                        innerList2.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
                    }

                    RecyclerView innerList3 = holder2.attachmentList;
                    if (innerList3 != null) {
                        innerList3.setAdapter(

                                new AttachmentAdapter(message1.attachments, listener, false));
                    }
                } else {
                    RecyclerView innerList = holder2.attachmentList;
                    if (innerList != null) {
                        innerList.setAdapter(null);
                    }
                }

                // Each view is null-checked, since a message cell layout may lack any of them.
                TextView sender = holder2.itemView.findViewById(R.id.tvMessageSender);
                if (sender != null) {
                    sender.setText(message1.sender);
                }

                TextView date = holder2.itemView.findViewById(R.id.tvMessageDate);
                if (date != null) {
                    date.setText(message1.date);
                }

                WebView webView = holder2.itemView.findViewById(R.id.wbMessageDetails);

                if (webView != null) {
                    // Fully transparent, letting the cell background show behind the message body.
                    webView.setBackgroundColor(Color.TRANSPARENT);
                }

                if (webView != null) {
                    // The body is loaded as UTF-8 HTML with no base URL, so relative links in it
                    // have nothing to resolve against.
                    webView.loadDataWithBaseURL(null,
                            message1.body, "text/html", "utf-8", null);
                }

                WebSettings settings = null;
                if (webView != null) {
                    settings = webView.getSettings();
                }

                if (settings != null) {
                    settings.setJavaScriptEnabled(false);
                }

                // The first cell uses the theme's uiBackgroundColor, or white when that attribute
                // is not a colour, hides the spacer and shows the divider. Every other cell is
                // transparent, shows the spacer and hides the divider. Both branches set all three
                // because cells are recycled.
                if (holder2.getAdapterPosition() == 0) {
                    Context context = holder2.itemView.getContext();
                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
                    int type = value.type;
                    holder2.itemView.setBackgroundColor(
                            type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1);

                    View spaceView = holder2.itemView.findViewById(R.id.spaceView);
                    if (spaceView != null) {
                        spaceView.setVisibility(View.GONE);
                    }

                    View divider = holder2.itemView.findViewById(R.id.divider);
                    if (divider != null) {
                        divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder2.itemView.setBackgroundColor(Color.TRANSPARENT);

                    View spaceView = holder2.itemView.findViewById(R.id.spaceView);
                    if (spaceView != null) {
                        spaceView.setVisibility(View.VISIBLE);
                    }

                    View divider = holder2.itemView.findViewById(R.id.divider);
                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                }
        }
    }

    @Override
    public int getItemCount() {
        // Both modes count the size of the same data list; only the cast differs.
        switch (this.mode) {
            case 0:
                return ((List) this.data).size();
            default:
                return ((ArrayList) this.data).size();

        }
    }

    @Override
    public void onViewAttachedToWindow(@NotNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Option rows have no nested list, so mode 0 needs nothing beyond the base call.
        if (this.mode == 0) {
            return;
        }
        RecyclerView innerList = ((MessageThreadHolder) holder).attachmentList;
        int position = holder.getAdapterPosition();
        // Nothing to restore when there is no inner list, when it still has the adapter set at
        // bind, or when the position is NO_POSITION (-1), which would fail the list lookup below.
        if (innerList == null || innerList.getAdapter() != null || position == RecyclerView.NO_POSITION) {
            return;
        }
        Message message = (Message) ((ArrayList) this.data).get(position);
        // Messages without attachments stay with no adapter, matching what bind leaves for them.
        if (message.attachments.isEmpty()) {
            return;
        }
        // Rebuilds the layout manager and adapter that onViewDetachedFromWindow removed from this
        // cell.
        innerList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        innerList.setAdapter(new AttachmentAdapter(message.attachments, (MessageActionListener) this.callback, false));
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull RecyclerView.ViewHolder holder) {
        switch (this.mode) {
            case 0:

                // Option rows hold no nested adapter, so detaching needs only the base behaviour.
                super.onViewDetachedFromWindow(holder);
                break;
            default:
                MessageThreadHolder holder22 = (MessageThreadHolder) holder;

                super.onViewDetachedFromWindow(holder22);

                // Detached cells drop their attachment adapter and layout manager. The next bind,
                // or a reattach without one, sets both again when its message has attachments,
                // and a bind clears only the adapter when it has none.
                RecyclerView innerList = holder22.attachmentList;
                if (innerList != null) {
                    innerList.setAdapter(null);
                }

                RecyclerView innerList2 = holder22.attachmentList;
                if (innerList2 != null) {
                    innerList2.setLayoutManager(null);
                }
                break;
        }
    }
}
