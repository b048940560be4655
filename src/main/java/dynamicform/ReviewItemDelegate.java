/*
 * Adapter delegate that renders review rows with a title, subtitle and icon text taken from a
 * ReviewItem. Depending on the item's infoIconPosition, it appends a tappable information icon to
 * the title, the subtitle or both. Each bind looks up the row's views into a lazily created module
 * that every holder shares. For each icon, appendInfoIcon builds a drawable and an
 * InfoIconClickListener, so a tap reaches the delegate's ReviewItemActionListener together with
 * the row's data.
 */
package dynamicform;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import fonts.FontProvider;
import fd.IconDrawable;
import registration.RegistrationData;
import app.review.ReviewItem;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import kotlin.LazyKt;
import androidx.core.content.res.ResourcesCompat;
import app.util.Preconditions;

public final class ReviewItemDelegate extends adapter.AdapterDelegate {
    /**
     * Kotlin lazy runs the factory on the first getValue and returns that same module on every
     * later call, so all holders from this delegate share one module.
     */
    public final kotlin.Lazy moduleHolder = LazyKt.lazy(ReviewItemModuleFactory.INSTANCE);
    /**
     * Read on each bind, so a new listener reaches only rows bound afterwards; spans built earlier
     * keep the listener they captured.
     */
    public ReviewItemActionListener actionListener;

    /**
     * Holds the views of the most recently bound row and builds the info icon spans.
     */
    public static final class ReviewItemModule extends android.support.v4.media.BaseModule {
        public View rootView;
        public TextView titleView;
        public TextView subtitleView;
        public IconTextView iconView;

        /**
         * Appends three spaces and a "#" marker to the view's current text, turning "Address" into
         * "Address   #". It then builds an information glyph drawable in the nisource font, tinted
         * with the theme's tooltipColor. The text, marker, drawable and a click listener carrying
         * the position code go to setImageSpanText. A null view leaves everything untouched.
         */
        public final void appendInfoIcon(TextView textView, int position, ReviewItem reviewItem, RegistrationData registrationData, ReviewItemDelegate.ReviewItemActionListener listener) {
            if (textView != null) {
                // Arrays.copyOf only copies the two-element argument array; the result is the old
                // text, three spaces and "#". Rebinding does not stack markers, because
                // onBindViewHolder resets the text first.
                textView.setText(String.format("%s   %s", Arrays.copyOf(new Object[]{textView.getText().toString(), "#"}, 2)));
                Object companion = IconDrawable.Companion;
                Context context = textView.getContext();
                Preconditions.checkNotNullExpressionValue(context, "it.context");
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_icon_information);
                Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                Context context2 = textView.getContext();
                FontProvider fontProvider = FontProvider.INSTANCE;
                Typeface typeface = ResourcesCompat.getFont(context2, R.font.nisource);
                Preconditions.checkNotNull(typeface);
                Context context3 = textView.getContext();
                Preconditions.checkNotNullExpressionValue(context3, "it.context");
                TypedValue typedValue = new TypedValue();
                context3.getTheme().resolveAttribute(R.attr.tooltipColor, typedValue, true);
                // The fallback -1 is 0xFFFFFFFF, opaque white as an ARGB int.
                int type = typedValue.type;
                // Use the attribute only when it resolves to a color int, otherwise -1
                int tooltipColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
                IconDrawable iconDrawable = new IconDrawable(context, string, typeface, tooltipColor);
                IconDrawable iconDrawable2 = IconDrawable.Companion;
                // The drawable gets a square of DEFAULT_SIZE on each side; a drawable shown in a
                // span is drawn within its bounds.
                iconDrawable.setSize(IconDrawable.DEFAULT_SIZE);
                int size = iconDrawable.size;
                iconDrawable.setBounds(0, 0, size, size);
                String obj = textView.getText().toString();
                // Captures which line the icon sits on (1 title, 2 subtitle) along with the row's
                // data, for the tap callback.
                InfoIconClickListener clickListener = new InfoIconClickListener(listener, position, reviewItem, registrationData);
                Preconditions.checkNotNullParameter(obj, "data");
                Preconditions.instance.setImageSpanText(textView, obj, "#", iconDrawable, clickListener);
            }
        }

        /**
         * List item pairing the review item shown in the row with the registration entry passed
         * back on info taps.
         */
        public static final class ReviewItemData implements ModuleItem {

            public final ReviewItem reviewItem;
            public final RegistrationData registrationData;
            public ReviewItemData(ReviewItem reviewItem, RegistrationData data) {
                this.reviewItem = reviewItem;
                this.registrationData = data;
            }

            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof ReviewItemData)) return false;
                ReviewItemData reviewItemData = (ReviewItemData) obj;
                if (!Preconditions.areEqual(this.reviewItem, reviewItemData.reviewItem)) return false;
                if (!Preconditions.areEqual(this.registrationData, reviewItemData.registrationData))
                    return false;
                return true;
            }

            public int hashCode() {
                return this.registrationData.hashCode() + (this.reviewItem.hashCode() * 31);
            }

            public String toString() {
                ReviewItem reviewItem = this.reviewItem;
                RegistrationData registrationData = this.registrationData;
                return "ModuleData(reviewItem=" + reviewItem + ", registrationData=" + registrationData + ")";
            }

        }
    }

    public static final class ReviewItemViewHolder extends BaseViewHolder {
        public final ReviewItemModule module;

        public ReviewItemViewHolder(View view, ReviewItemDelegate.ReviewItemModule reviewItemModule) {
            super(view);
            Preconditions.checkNotNullParameter(reviewItemModule, "module");
            this.module = reviewItemModule;
        }
    }

    /**
     * Implemented by the screen that owns the list; position is 1 for a tap on the title icon and
     * 2 for one on the subtitle icon.
     */
    public interface ReviewItemActionListener {
        void onInfoClicked(int position, ReviewItem reviewItem, RegistrationData registrationData);
    }

    public ReviewItemDelegate(ReviewItemActionListener reviewItemActionListener) {
        this.actionListener = reviewItemActionListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Position must lie inside the list, or List.get throws IndexOutOfBoundsException.
        List<? extends Object> list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof ReviewItemModule.ReviewItemData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        Preconditions.checkNotNullParameter(holder, "holder");
        Preconditions.checkNotNullParameter(payloads, "payloads");
        // The casts hold only because the adapter routes here after isForViewType matched and the
        // holder came from this delegate's onCreateViewHolder.
        ReviewItemViewHolder reviewItemViewHolder = (ReviewItemViewHolder) holder;
        ReviewItemModule.ReviewItemData reviewItemData = (ReviewItemModule.ReviewItemData) list.get(position);
        ReviewItemActionListener reviewItemActionListener = this.actionListener;
        Preconditions.checkNotNullParameter(reviewItemData, "data");
        ReviewItemModule reviewItemModule = reviewItemViewHolder.module;
        View view = reviewItemViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(reviewItemModule);
        // The shared module's view fields are overwritten here, so appendInfoIcon below works on
        // this row's views.
        reviewItemModule.rootView = view;
        View view2 = reviewItemModule.rootView;
        reviewItemModule.titleView = view2 == null ? null : (TextView) view2.findViewById(R.id.lblTitle);
        View view3 = reviewItemModule.rootView;
        reviewItemModule.subtitleView = view3 == null ? null : (TextView) view3.findViewById(R.id.tvSubTitle);
        View view4 = reviewItemModule.rootView;
        reviewItemModule.iconView = (IconTextView) (view4 != null ? view4.findViewById(io.paperdb.R.id.icon) : null);
        TextView textView = reviewItemModule.titleView;
        if (textView != null) {
            // Setting the plain title and subtitle first gives appendInfoIcon a fresh text to
            // extend on each bind.
            textView.setText(reviewItemData.reviewItem.title);
        }
        TextView textView2 = reviewItemModule.subtitleView;
        if (textView2 != null) {
            textView2.setText(reviewItemData.reviewItem.subtitle);
        }
        TextView iTextView = reviewItemModule.iconView;
        if (iTextView != null) {
            iTextView.setText(reviewItemData.reviewItem.icon);
        }
        ReviewItem reviewItem = reviewItemData.reviewItem;
        RegistrationData registrationData = reviewItemData.registrationData;
        int placement = reviewItem.infoIconPosition;
        // 1: info icon on the title, 2: on the subtitle, 3: on both
        if (placement != 1) {
            if (placement != 2) {
                // Any value other than 1, 2 or 3 appends no icon to either line.
                if (placement == 3) {
                    // Each line gets its own position code, so the listener can tell which icon
                    // was tapped.
                    reviewItemModule.appendInfoIcon(reviewItemModule.titleView, 1, reviewItem, registrationData, reviewItemActionListener);
                    reviewItemModule.appendInfoIcon(reviewItemModule.subtitleView, 2, reviewItem, registrationData, reviewItemActionListener);
                }
            } else {
                reviewItemModule.appendInfoIcon(reviewItemModule.subtitleView, 2, reviewItem, registrationData, reviewItemActionListener);
            }
        } else {
            reviewItemModule.appendInfoIcon(reviewItemModule.titleView, 1, reviewItem, registrationData, reviewItemActionListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // This first getValue triggers module creation; the value is only null-checked, and the
        // holder below fetches the same instance again.
        ReviewItemModule value = (ReviewItemModule) this.moduleHolder.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = from.inflate(R.layout.cell_dynamic_form_review_item, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…view_item, parent, false)");
        return new ReviewItemViewHolder(inflate, (ReviewItemModule) this.moduleHolder.getValue());
    }
}
