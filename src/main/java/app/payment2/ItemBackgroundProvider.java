/*
 * Builds the row background for a payment-method item by passing the item view's Context to
 * LinkUtils. PaymentMethodViewHolder wraps it in a lazy value, so the drawable is made on the
 * first bind.
 */
package app.payment2;

import android.content.Context;
import android.view.View;

import utils.LinkUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.util.Preconditions;

/**
 * Holds the view only to reach its Context when invoked.
 */
public final class ItemBackgroundProvider extends Lambda implements Function0 {
    public final View view;

    public ItemBackgroundProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        LinkUtils linkUtils = LinkUtils.INSTANCE;
        Context context = this.view.getContext();
        Preconditions.checkNotNullExpressionValue(context, "itemView.context");
        return linkUtils.createItemBackground(context);
    }
}
