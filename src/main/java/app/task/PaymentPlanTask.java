package app.task;

import java.util.List;
import java.util.concurrent.Callable;

import data.PaymentPlanRepository;

/** Stores a parsed list in PaymentPlanRepository off the calling thread (kind 0 roles, 1 plans). */
public final class PaymentPlanTask implements Callable<List<?>> {
    private final List<?> items;
    private final int kind;

    public PaymentPlanTask(List<?> items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public List<?> call() {
        PaymentPlanRepository.INSTANCE.store(items, kind);
        return items;
    }
}
