/*
 * Renders one step-two row in a RecyclerView delegate list, with two labels and a click result
 * that depend on the boolean mode given at construction. createViewHolder inflates the row layout
 * and pairs it with a module taken from the adapter's lazy holder. bindViewHolder stores the row
 * view on that module, finds the disclaimer and tv_ebill text views, and fills them with resource
 * strings, swapping in a cached translation when one exists. The tv_ebill text is then rebuilt as
 * a spannable with an underline span and wired to a DirectDebitClickListener, which reports the
 * mode back through DirectDebitCallback. When the translation cache is empty, binding waits for a
 * LanguageLoadTask run on a new single-thread executor.
 */
package app.payment;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.AppUtils;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import session.AppSession;

import language.LanguageCache;

import logging.ErrorLogger;

import resources.ResourceStrings;

import tasks.LanguageLoadTask;

import app.util.StringUtils;

/**
 * Delegate that claims DirectDebitItem rows; binding never reads the item, so every row bound by
 * one adapter shows the same text for its registerMode.
 */
public final class DirectDebitAdapter extends adapter.AdapterDelegate {
    /**
     * Built from DirectDebitModuleFactory.INSTANCE; createViewHolder reads it and hands its value
     * to each new holder.
     */
    public final kotlin.Lazy moduleHolder;
    /**
     * true selects the ML_DD switch/register strings and false the ML_EBill strings; the same flag
     * is passed to the callback on click.
     */
    public final boolean registerMode;
    public final DirectDebitCallback callBack;

    /**
     * Receives the registerMode of the adapter whose tv_ebill link was tapped.
     */
    public interface DirectDebitCallback {
       void onSelected(boolean menuItemId);
    }

    /**
     * callBack is checked for null here; the module holder is created now and read only in
     * createViewHolder.
     */
    public DirectDebitAdapter(boolean registerMode, DirectDebitCallback callBack) {
        app.util.Preconditions.checkParameterNotNull(callBack, "callBack");
        this.registerMode = registerMode;
        this.callBack = callBack;
        this.moduleHolder = AppSession.createLazy(DirectDebitModuleFactory.INSTANCE);
    }

    /**
     * Matches by type only: the element at position must be a DirectDebitItem, and position must
     * be a valid index into the list.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List itemList = (List) items;
        app.util.Preconditions.checkParameterNotNull(itemList, "items");
        return itemList.get(position) instanceof DirectDebitModule.DirectDebitItem;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        AppUtils.checkNonNullArgs((List) items, "items", holder, "holder", payloads, "payloads");
        DirectDebitViewHolder viewHolder = (DirectDebitViewHolder) holder;
        boolean registerMode = this.registerMode;
        DirectDebitCallback callBack = this.callBack;
        app.util.Preconditions.checkParameterNotNull(callBack, "callBack");
        DirectDebitModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        // rootView is assigned before it is read below, so the tv_ebill lookup targets this row's
        // view even when several holders share the module.
        module.rootView = itemView;
        TextView tv_disclaimer = (TextView) itemView.findViewById(R.id.tv_disclaimer);
        View rootView = module.rootView;
        // tvStepRegister stays null when rootView is null, which skips the tv_ebill text branch in
        // either mode.
        TextView tvStepRegister = null;
        if (rootView != null) {
            tvStepRegister = (TextView) rootView.findViewById(R.id.tv_ebill);
        }
        // Each branch picks one string pair; for each view present, the resource text is fetched,
        // replaced by LanguageCache.labels.get(text) when that is non-null and non-empty, and set
        // on the view.
        if(registerMode){
            if(tv_disclaimer!=null){
                String message = ResourceStrings.getString(R.string.ML_DD_Step2_SwitchToEbilling,"GlobalAccess.getGlobalAp…ontext().getString(resId)");
                // Preference language code, defaulting to "EN"; it is used only to build the
                // LanguageLoadTask when the cache is empty.
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translated labels synchronously while none are cached yet
                if (LanguageCache.labels.isEmpty()) {
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    // shutdown right after submit lets the executor thread end once the task
                    // finishes, while get() below blocks the calling thread until then.
                    Future results = executorService.submit(new LanguageLoadTask(languageCode, 3));
                    executorService.shutdown();
                    List l = new ArrayList(1);
                    try {
                        // The lookup below reads LanguageCache.labels rather than this result; on
                        // interruption or task failure the error is logged and binding continues,
                        // so a still-empty cache yields the untranslated resource text.
                        l = (List) results.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // The cache is keyed by the resource text itself: if labels maps that text to a
                // non-empty string, that string is shown; a missing key or an empty value leaves
                // the resource text.
                String mlbillPaySetup = LanguageCache.labels.get(message);
                if (!StringUtils.isNullOrEmpty(mlbillPaySetup)) {
                    app.util.Preconditions.checkNotNull(mlbillPaySetup);
                    message = mlbillPaySetup;
                }
                tv_disclaimer.setText(message);
            }
            if(tvStepRegister!=null){
                // Same resolution as the disclaimer; the empty-cache check repeats, so another
                // load is attempted here if the first one left the cache empty.
                String messageDirectDebit = ResourceStrings.getString(R.string.ML_DD_Step2_RegisterForEbilling,"GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translated labels synchronously while none are cached yet
                if (LanguageCache.labels.isEmpty()) {
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Future results = executorService.submit(new LanguageLoadTask(languageCode, 3));
                    executorService.shutdown();
                    List l = new ArrayList(1);
                    try {
                        l = (List) results.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String mlbillPaySetup1 = LanguageCache.labels.get(messageDirectDebit);
                if (!StringUtils.isNullOrEmpty(mlbillPaySetup1)) {
                    app.util.Preconditions.checkNotNull(mlbillPaySetup1);
                    messageDirectDebit = mlbillPaySetup1;
                }
                tvStepRegister.setText(messageDirectDebit);
            }

        }else {

            // Non-register mode resolves the ML_EBill disclaimer and direct-debit setup strings
            // the same way.
            if(tv_disclaimer!=null){
                String message = ResourceStrings.getString(R.string.ML_EBill_Step2_Wanttosavetime,"GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translated labels synchronously while none are cached yet
                if (LanguageCache.labels.isEmpty()) {
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Future results = executorService.submit(new LanguageLoadTask(languageCode, 3));
                    executorService.shutdown();
                    List l = new ArrayList(1);
                    try {
                        l = (List) results.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String mlbillPaySetup1 = LanguageCache.labels.get(message);
                if (!StringUtils.isNullOrEmpty(mlbillPaySetup1)) {
                    app.util.Preconditions.checkNotNull(mlbillPaySetup1);
                    message = mlbillPaySetup1;
                }
                tv_disclaimer.setText(message);
            }
            if(tvStepRegister!=null){
                String messageDirectDebit = ResourceStrings.getString(R.string.ML_EBill_Step2_Setupdirectdebit,"GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translated labels synchronously while none are cached yet
                if (LanguageCache.labels.isEmpty()) {
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Future results = executorService.submit(new LanguageLoadTask(languageCode, 3));
                    executorService.shutdown();
                    List l = new ArrayList(1);
                    try {
                        l = (List) results.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String mlbillPaySetup2 = LanguageCache.labels.get(messageDirectDebit);
                if (!StringUtils.isNullOrEmpty(mlbillPaySetup2)) {
                    app.util.Preconditions.checkNotNull(mlbillPaySetup2);
                    messageDirectDebit = mlbillPaySetup2;
                }
                tvStepRegister.setText(messageDirectDebit);
            }
        }

        // Everything below needs tv_ebill present in the row view; checkNotNull guards that before
        // its text is reused.
        app.util.Preconditions.checkNotNull(tvStepRegister);
        // The text set in the branch above is copied into a SpannableString, passed with an
        // UnderlineSpan to a helper and set back, so the underlined link keeps the resolved,
        // possibly translated, wording.
        SpannableString spannableString = new SpannableString(tvStepRegister.getText().toString());
        androidx.activity.AppHelpers.x(tvStepRegister, spannableString, new UnderlineSpan(), 0, 0);
        tvStepRegister.setText(spannableString);
        // A new listener on each bind captures the current callBack and registerMode and replaces
        // any listener left on this recycled view.
        tvStepRegister.setOnClickListener(new DirectDebitClickListener(callBack, registerMode));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        app.util.Preconditions.checkParameterNotNull(parent, "parent");
        DirectDebitModule module = (DirectDebitModule) moduleHolder.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        app.util.Preconditions.checkExpressionNotNull(layoutInflater, "from(parent.context)");
        View itemView = layoutInflater.inflate(R.layout.adapter_prelogion_direct_debit, parent, false);
        return new DirectDebitViewHolder(itemView, (DirectDebitModule) moduleHolder.getValue());
    }

    /**
     * Keeps the module given at creation; bindViewHolder stores the row view on it and looks up
     * tv_ebill through it.
     */
    public static final class DirectDebitViewHolder extends adapter.BaseViewHolder {
        public final DirectDebitModule module;

        public DirectDebitViewHolder(View view, DirectDebitModule module) {
            super(view);
            app.util.Preconditions.checkParameterNotNull(module, "module");
            this.module = module;
        }
    }

    /**
     * Per-holder state whose rootView is written on every bind and read right after.
     */
    public static final class DirectDebitModule extends android.support.v4.media.BaseModule {
        public View rootView;

        /**
         * List element that routes a row to this delegate; equals compares value through areEqual.
         */
        public static final class DirectDebitItem implements adapter.ModuleItem {
            public final String value;

            public DirectDebitItem(String value) {
                this.value = value;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DirectDebitItem)) {
                    return false;
                }
                DirectDebitItem directDebitModuleItem = (DirectDebitItem) other;
                return app.util.Preconditions.areEqual(this.value, directDebitModuleItem.value);
            }

            @Override
            public int hashCode() {
                // Calls value.hashCode(), so value must be non-null whenever the item is hashed.
                return this.value.hashCode();
            }

            @Override
            public String toString() {
                return androidx.activity.AppHelpers.r("ModuleData(value=", this.value, ")");
            }
        }
    }
}
