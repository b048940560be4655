/*
 * Holds final references to the views of one bill row on the billing dashboard: the card root, the
 * pay and view-bill buttons, the info icon, the header, the due labels, and a last-payment and a
 * pending-payment block, each with its label, amount and date texts. The constructor does no
 * lookup or check of its own. It only stores what it is given, so a view passed as null stays null
 * in its field.
 */
package binding;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * The views of one bill row on the billing dashboard.
 */
public final class ItemBillingBinding {
    public final CardView rootView;
    public final SCMButton btnPayBill;
    public final ConstraintLayout clLastPayment;
    public final ConstraintLayout clPendingPayment;
    public final IconTextView infoIcon;
    public final SCMTextView lblHeader;
    public final SCMTextView tvDueAmountLabel;
    public final SCMTextView tvDueDateLabel;
    public final SCMTextView tvLastPaymentAmount;
    public final SCMTextView tvLastPaymentDate;
    public final SCMTextView tvLastPaymentLabel;
    public final SCMTextView tvPendingPaymentAmount;
    public final SCMTextView tvPendingPaymentDate;
    public final SCMTextView tvPendingPaymentLabel;
    /**
     * Typed as SCMButton, like btnPayBill, although its name carries the text-view prefix.
     */
    public final SCMButton tvViewBill;

    /**
     * Parameters come in the same order as the fields are declared and each is stored unchanged.
     * The nine SCMTextView parameters share one type, so a call that swaps two of them still
     * compiles and silently binds, say, the pending amount view to the last-payment amount field.
     */
    public ItemBillingBinding(CardView rootView, SCMButton btnPayBill, ConstraintLayout clLastPayment,
                              ConstraintLayout clPendingPayment, IconTextView infoIcon, SCMTextView lblHeader,
                              SCMTextView tvDueAmountLabel, SCMTextView tvDueDateLabel, SCMTextView tvLastPaymentAmount,
                              SCMTextView tvLastPaymentDate, SCMTextView tvLastPaymentLabel,
                              SCMTextView tvPendingPaymentAmount, SCMTextView tvPendingPaymentDate,
                              SCMTextView tvPendingPaymentLabel, SCMButton tvViewBill) {
        this.rootView = rootView;
        this.btnPayBill = btnPayBill;
        this.clLastPayment = clLastPayment;
        this.clPendingPayment = clPendingPayment;
        this.infoIcon = infoIcon;
        this.lblHeader = lblHeader;
        this.tvDueAmountLabel = tvDueAmountLabel;
        this.tvDueDateLabel = tvDueDateLabel;
        this.tvLastPaymentAmount = tvLastPaymentAmount;
        this.tvLastPaymentDate = tvLastPaymentDate;
        this.tvLastPaymentLabel = tvLastPaymentLabel;
        this.tvPendingPaymentAmount = tvPendingPaymentAmount;
        this.tvPendingPaymentDate = tvPendingPaymentDate;
        this.tvPendingPaymentLabel = tvPendingPaymentLabel;
        this.tvViewBill = tvViewBill;
    }
}
