/*
 * Formats the chart axes for the paperless billing dialog: value labels become whole-dollar
 * amounts placed by the "CurrencyFormat" label, and category labels come from the owner's items.
 */
package app.billing4;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import chart.DefaultFormatter;
import language.LanguageCache;
import logging.ErrorLogger;
import tasks.LabelsLoadTask;

public final class CurrencyAxisFormatter extends DefaultFormatter {
    public final PaperlessBillingDialogFragment owner;

    public CurrencyAxisFormatter(PaperlessBillingDialogFragment paperlessBillingDialogFragment) {
        this.owner = paperlessBillingDialogFragment;
    }

    @Override
    public String formatAxisLabel(float value, AxisBase axisBase) {
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // When the language cache is empty, the label task runs on a single-thread executor and
        // this thread waits for it. A failure is only logged, and formatting carries on with
        // whatever the cache holds.
        if (LanguageCache.cache.isEmpty()) {
            // Load the labels synchronously on a worker thread
            LabelsLoadTask task = LabelsLoadTask.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList labels = (ArrayList) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        // The value is truncated, so 12.7 becomes 12. A missing or "$" format passes "$" and 12 to
        // the helper; any other format gives "12 $".
        String format = LanguageCache.cache.get("CurrencyFormat");
        return "$".equals(format == null ? "$" : format) ? androidx.activity.KotlinHelpers.n("$", (int) value) : (int) value + " $";
    }

    @Override
    public String formatCategoryLabel(int index, XAxis axisFormatter) {
        // An index outside owner.items gives "", so axis ticks past the list stay blank. Otherwise
        // the item's label and detail are passed to the helper with a space between them.
        return index >= 0 && index < this.owner.items.size() ? androidx.activity.AppHelpers.r(this.owner.items.get(index).label, " ", this.owner.items.get(index).detail) : "";
    }
}
