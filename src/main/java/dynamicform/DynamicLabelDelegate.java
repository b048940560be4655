/*
 * Renders one label row of a dynamic form inside a RecyclerView. isForViewType claims list items
 * that are LabelModule.ModuleData, onCreateViewHolder inflates the label cell, and
 * onBindViewHolder fills it from the wrapped RegistrationData. Binding sets HTML title text with
 * tappable links, shows or hides an info icon, and then picks text size, font and top padding from
 * labelType and addTopSpace. Every holder made by this delegate holds the same LabelModule, taken
 * from the lazy module field. Each bind first points that module's itemView, titleView and
 * iconView at the row being bound, then reads them back.
 */
package dynamicform;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.clicks.ViewActionListener;

import com.pelnelio.columbia.R;

import fonts.FontProvider;
import registration.RegistrationData;

import java.util.List;

import app.util.StringUtils;

import app.util.Preconditions;
import kotlin.LazyKt;

public final class DynamicLabelDelegate extends adapter.AdapterDelegate {

  /**
   * Created by ModuleFactory on the first getValue and reused afterwards, so onCreateViewHolder
   * hands one LabelModule instance to every holder.
   */
  public final kotlin.Lazy module = LazyKt.lazy(ModuleFactory.instance);

  @Override
  public boolean isForViewType(Object o, int position) {
    // The adapter's items arrive as Object. A position outside the list throws from get rather
    // than returning false.
    List<?> items = (List<?>) o;
    Preconditions.checkNotNullParameter(items, "items");
    return items.get(position) instanceof LabelModule.ModuleData;
  }

  /**
   * Pairs an inflated label cell with the shared LabelModule so binding can reach the cell's views
   * through it.
   */
  public static final class LabelViewHolder extends app.address2.AddressAdapter.BaseViewHolder {

    public final LabelModule module;

    public LabelViewHolder(View view, LabelModule module) {
      super(view);
      Preconditions.checkNotNullParameter(module, "module");
      this.module = module;
    }
  }

  @Override
  public void onBindViewHolder(Object o, int position, RecyclerView.ViewHolder holder, List payloads) {
    List<?> items = (List<?>) o;
    LabelViewHolder labelHolder = (LabelViewHolder) holder;
    // This delegate must only be asked to bind rows for which isForViewType returned true, because
    // any other item type fails this cast.
    LabelModule.ModuleData moduleData = (LabelModule.ModuleData) items.get(position);
    Preconditions.checkNotNullParameter(moduleData, "data");
    LabelModule module = labelHolder.module;
    View itemView = labelHolder.itemView;
    Preconditions.checkNotNullExpressionValue(itemView, "itemView");

    // These writes must come first, because every later step reads the views back through the
    // shared module; without them the steps below would style whichever row was bound last.
    module.itemView = itemView;
    module.titleView = (TextView) itemView.findViewById(R.id.txtLabelTitle);
    View view2 = module.itemView;
    module.iconView = view2 != null ? view2.findViewById(R.id.icInfo) : null;

    RegistrationData data = moduleData.data;

    TextView textView2 = module.titleView;
    if (textView2 != null) {
      // The label is treated as HTML, so markup such as bold tags or anchors is rendered rather
      // than shown as literal text.
      textView2.setText(Html.fromHtml(data.label, Html.FROM_HTML_MODE_LEGACY));
    }

    TextView textView3 = module.titleView;
    if (textView3 != null) {
      // Anchors in the label only respond to taps with a movement method set; without it the link
      // spans are displayed but do nothing.
      textView3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    TextView textView4 = module.titleView;
    if (textView4 != null) {
      textView4.setLinksClickable(true);
    }

    // The icon is shown only when showInfo holds and StringUtils.isNotEmpty accepts infoText, so
    // showInfo with empty info text still hides it.
    if (moduleData.data.showInfo && StringUtils.isNotEmpty(moduleData.data.infoText)) {
      View view = module.iconView;
      if (view != null) {
        StringUtils.show(view);
      }
      View view3 = module.iconView;
      if (view3 != null) {
        // The listener receives this row's ModuleData, so a tap acts on the item most recently
        // bound to this icon.
        view3.setOnClickListener(new ViewActionListener(moduleData, 20));
      }
    } else {
      // Cells are recycled, so an icon shown for an earlier item has to be hidden explicitly here.
      View view4 = module.iconView;
      if (view4 != null) {
        StringUtils.hide(view4);
      }
    }

    // Text size and font depend on the label's heading type.
    RegistrationData registrationData = moduleData.data;
    TextView textView5 = module.titleView;
    if (textView5 != null) {
      String str = registrationData.labelType;
      // A null labelType, like any unlisted type, falls to the 14sp default.
      switch (str != null ? str : "") {
        case "heading4": {
          // The dimension is applied as pixels and truncated to int. Sizes are: heading4 12sp,
          // heading5 20sp, heading6 and heading7 18sp, others 14sp.
          textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) androidx.activity.AppHelpers.c(R.dimen.textSize_12sp));
          Context context = textView5.getContext();
          androidx.activity.KotlinHelpers.w((Number) androidx.activity.KotlinHelpers.l(12, FontProvider.fonts), context, textView5, 0);
          break;
        }
        case "heading5": {
          textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) androidx.activity.AppHelpers.c(R.dimen.textSize_20sp));
          Context context = textView5.getContext();
          androidx.activity.KotlinHelpers.w((Number) androidx.activity.KotlinHelpers.l(10, FontProvider.fonts), context, textView5, 0);
          break;
        }
        case "heading6": {
          textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) androidx.activity.AppHelpers.c(R.dimen.textSize_18sp));
          Context context = textView5.getContext();
          androidx.activity.KotlinHelpers.w((Number) androidx.activity.KotlinHelpers.l(10, FontProvider.fonts), context, textView5, 0);
          break;
        }
        case "heading7": {
          textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) androidx.activity.AppHelpers.c(R.dimen.textSize_18sp));
          Context context = textView5.getContext();
          androidx.activity.KotlinHelpers.w((Number) androidx.activity.KotlinHelpers.l(12, FontProvider.fonts), context, textView5, 0);
          break;
        }
        default: {
          textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) androidx.activity.AppHelpers.c(R.dimen.textSize_14sp));
          Context context = textView5.getContext();
          androidx.activity.KotlinHelpers.w((Number) androidx.activity.KotlinHelpers.l(12, FontProvider.fonts), context, textView5, 0);
          break;
        }
      }
    }

    registrationData = moduleData.data;
    TextView textView6 = module.titleView;
    if (textView6 != null) {
      // addTopSpace takes precedence over labelType. For example, a heading6 label with
      // addTopSpace gets the 56dp top padding and keeps its side and bottom padding.
      if (registrationData.addTopSpace) {
        textView6.setPadding(textView6.getPaddingLeft(), (int) androidx.activity.AppHelpers.c(R.dimen.margin_56dp), textView6.getPaddingRight(), textView6.getPaddingBottom());
      } else if (kotlin.text.StringsKt.equals(registrationData.labelType, "heading6", true)) {
        textView6.setPadding(0, (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp), 0, 0);
      } else {
        // Resetting the top padding to zero undoes padding left on a recycled cell by an earlier
        // addTopSpace or heading6 bind.
        textView6.setPadding(textView6.getPaddingLeft(), 0, textView6.getPaddingRight(), textView6.getPaddingBottom());
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    Preconditions.checkNotNullParameter(parent, "parent");
    LabelModule labelModule = (LabelModule) this.module.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
    labelModule.getClass();
    // attachToRoot is false because RecyclerView adds the cell to the list itself. The parent is
    // still passed so the layout's params are resolved against it.
    View inflate = layoutInflater.inflate(R.layout.cell_dynamic_form_label, parent, false);
    Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026orm_label, parent, false)");
    LabelModule labelModule2 = (LabelModule) this.module.getValue();
    return new LabelViewHolder(inflate, labelModule2);
  }

  /**
   * Holds the view references of the row currently being bound. Each onBindViewHolder call
   * rewrites these fields at its start, before reading them.
   */
  public static final class LabelModule extends android.support.v4.media.BaseModule {

    public View itemView;

    public TextView titleView;

    public View iconView;

    /**
     * Adapter item wrapping one RegistrationData. equals and hashCode rest on data alone, so two
     * wrappers of equal data compare equal.
     */
    public static final class ModuleData implements adapter.ModuleItem {

      public RegistrationData data;

      public ModuleData(RegistrationData data) {
        this.data = data;
      }

      @Override
      public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (!(obj instanceof ModuleData)) {
          return false;
        }
        ModuleData other = (ModuleData) obj;
        return Preconditions.areEqual(data, other.data);
      }

      @Override
      public int hashCode() {
        return data.hashCode();
      }

      @Override
      public String toString() {
        RegistrationData registrationData = data;
        StringBuilder sb = new StringBuilder();
        sb.append("ModuleData(data=");
        sb.append(registrationData);
        sb.append(")");
        return sb.toString();
      }
    }
  }
}
