/*
 * Handles clicks for PaymentMethodListFragment in two modes. Mode 0 validates the account number
 * and premise number fields together through an ActionSheetBuilder whose callback is a
 * PaymentFormValidationListener for the fragment. Both fields must be set and the fragment
 * attached. Any other mode may open a bottom sheet for choosing a payment date from the fragment's
 * picker data. That branch is guarded by a comparison of two string literals; when the comparison
 * fails, the click does nothing.
 */
package app.billing4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.util.Preconditions;
import app.dialogs.BottomSheetDialogs;
import app.fonticon.FormField;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.AppPreferences;
import tasks.LanguageLoadTask;
import app.util.StringUtils;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentDateClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymentMethodListFragment owner;

    public PaymentDateClickListener(PaymentMethodListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PaymentMethodListFragment owner = this.owner;
                int i = PaymentMethodListFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(owner, "this$0");
                Activity activity = owner.getActivity();
                // The builder gets the activity's application context, which can be reached only
                // while the fragment is attached to an activity.
                Context context = activity != null  ? activity.getApplicationContext() : null;
                Preconditions.checkNotNull(context);
                ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(context, null);
                actionSheetBuilder.callback = new PaymentFormValidationListener(owner);
                // The validators are passed in a fixed order: account number first, premise number
                // second.
                ValidationBuilder[] validationBuilderArr = new ValidationBuilder[2];
                FormField formField = owner.accountNumberField;
                Preconditions.checkNotNull(formField);
                validationBuilderArr[0] = formField.validator;
                FormField formField2 = owner.premiseNumberField;
                Preconditions.checkNotNull(formField2);
                validationBuilderArr[1] = formField2.validator;
                actionSheetBuilder.validate(validationBuilderArr);
                return;
            default:
                PaymentMethodListFragment owner2 = this.owner;
                int i2 = PaymentMethodListFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(owner2, "this$0");
                // Compares two string literals, so whether the picker can open is fixed by those
                // constants and not by any runtime state.
                if (Preconditions.areEqual("columbia", "nipsco")) {
                    BottomSheetDialogs.BottomSheetBuilder bottomSheetBuilder = new BottomSheetDialogs.BottomSheetBuilder();
                    String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Select_Payment_date);
                    Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    // Load the translations on first use, then translate the title.
                    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(languageLoadTask);
                        service.shutdown();
                        try {
                            // The click thread blocks until the language task ends; failures are
                            // only logged, and the untranslated title is kept when no non-empty
                            // translation exists.
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List list = (List) result;
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String translation = LanguageCache.translations.get(string);
                    if (!StringUtils.isNullOrEmpty(translation)) {
                        Preconditions.checkNotNull(translation);
                        string = translation;
                    }
                    bottomSheetBuilder.setTitle(string);
                    // The sheet's items, selection listener and initial selection are all read
                    // from the owning fragment at click time.
                    BottomSheetDialogs.BottomSheetBuilder.configure(bottomSheetBuilder, owner2.pickerItems, owner2.pickerListener, owner2.pickerSelection, null, 8, null);
                    // The child fragment manager ties the sheet's lifecycle to this fragment
                    // instead of the activity.
                    FragmentManager childFragmentManager = owner2.getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    bottomSheetBuilder.show(childFragmentManager);
                    return;
                }
                return;
        }
    }
}
