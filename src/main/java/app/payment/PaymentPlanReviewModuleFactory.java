/*
 * Zero-argument Kotlin function passed as INSTANCE to PaymentPlanReviewAdapter's lazy holder;
 * every invoke returns a fresh PaymentPlanReviewModule.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PaymentPlanReviewModuleFactory extends Lambda implements Function0 {
    public static final PaymentPlanReviewModuleFactory INSTANCE = new PaymentPlanReviewModuleFactory();

    public PaymentPlanReviewModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentPlanReviewAdapter.PaymentPlanReviewModule();
    }
}
