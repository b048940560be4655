package bindings;

import android.widget.LinearLayout;
import android.widget.ScrollView;

/** The views of the bank details form: the scrolling container and the column of fields in it. */
public final class BankDetailBinding {
    public final ScrollView container;
    public final LinearLayout content;

    public BankDetailBinding(ScrollView container, LinearLayout content) {
        this.container = container;
        this.content = content;
    }
}
