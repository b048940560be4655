package app.billing.review;

import app.billing4.PreLoginPayBillPromptFragment;

/**
 * Pay_Bill for someone not signed in: the guest payment flow (see PreLoginPayBillPromptFragment;
 * handleAction re-runs the request a failed event names).
 */
public final class PreLoginPayBillFragment extends PreLoginPayBillPromptFragment {
    public static final int DEFAULT_INDEX = 0;
}
