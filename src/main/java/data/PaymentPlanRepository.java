package data;

import java.util.ArrayList;
import java.util.List;

/** Keeps the lists last parsed from the plan and role replies, for the screens that read them. */
public final class PaymentPlanRepository {
    public static final PaymentPlanRepository INSTANCE = new PaymentPlanRepository();

    private final List<Object> guestRoles = new ArrayList<>();
    private final List<Object> paymentPlans = new ArrayList<>();

    private PaymentPlanRepository() {
    }

    /** Replaces the stored list of the given kind: 0 guest roles, 1 payment plans. */
    public synchronized void store(List<?> items, int kind) {
        List<Object> target = kind == 1 ? paymentPlans : guestRoles;
        target.clear();
        if (items != null) {
            target.addAll(items);
        }
    }

    public synchronized List<Object> getPaymentPlans() {
        return new ArrayList<>(paymentPlans);
    }

    public synchronized List<Object> getGuestRoles() {
        return new ArrayList<>(guestRoles);
    }
}
