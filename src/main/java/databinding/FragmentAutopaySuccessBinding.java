/*
 * Holds the views of the autopay success layout in final fields, each set once by the constructor.
 * Nothing is looked up here: the code that builds the binding passes every view already found.
 * getRoot hands back the top-level ConstraintLayout, under which the other views sit.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * The views of fragment_autopay_success.
 */
public final class FragmentAutopaySuccessBinding {
    public final ConstraintLayout rootView;
    public final SCMButton btnDone;
    public final IconTextView icStatus;
    public final SCMTextView lblAutoPayPlan;
    public final SCMTextView lblPaymentDetails;
    public final LinearLayout llAction;
    /**
     * rcvPaymentReviewItems and rcvReviewItems are separate lists, each needing its own adapter.
     */
    public final RecyclerView rcvPaymentReviewItems;
    public final RecyclerView rcvReviewItems;
    public final SCMTextView tvMessage;
    public final SCMTextView tvStatus;

    /**
     * Each argument is stored as given, with no null check, so a view passed as null stays null in
     * its field.
     */
    public FragmentAutopaySuccessBinding(ConstraintLayout rootView, SCMButton btnDone, IconTextView icStatus,
                                         SCMTextView lblAutoPayPlan, SCMTextView lblPaymentDetails, LinearLayout llAction,
                                         RecyclerView rcvPaymentReviewItems, RecyclerView rcvReviewItems,
                                         SCMTextView tvMessage, SCMTextView tvStatus) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.icStatus = icStatus;
        this.lblAutoPayPlan = lblAutoPayPlan;
        this.lblPaymentDetails = lblPaymentDetails;
        this.llAction = llAction;
        this.rcvPaymentReviewItems = rcvPaymentReviewItems;
        this.rcvReviewItems = rcvReviewItems;
        this.tvMessage = tvMessage;
        this.tvStatus = tvStatus;
    }

    /**
     * Returns the same ConstraintLayout given to the constructor, typed as a plain View.
     */
    public View getRoot() {
        return rootView;
    }
}
