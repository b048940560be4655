/*
 * Turns clicks on the bank-detail form into one of three actions, chosen by the kind fixed at
 * construction. Kind 0 opens a bottom sheet for picking the account type, kind 1 shows the
 * routing-number help image, and any other kind reports the payment method as saved and closes the
 * form. All three read their state from the fragment passed in, so one listener class can serve
 * several buttons on the same screen.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import bindings.BankDetailBinding;
import app.payment.listener.CardActionListener;
import app.util.Preconditions;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import language.LanguageCache;
import logging.ErrorLogger;
import attachments.Attachment;
import prefs.AppPreferences;
import app.dialogs.BottomSheetDialogs;
import tasks.LanguageLoadTask;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AccountActionClickListener implements View.OnClickListener {
    /**
     * Fixed branch selector: 0 is the account-type picker, 1 is the routing image, and every other
     * value takes the save-and-close path.
     */
    public final int kind;
    public final BankDetailFragment fragment;

    public AccountActionClickListener(BankDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        switch (kind) {
            case 0: {
                BankDetailBinding binding = fragment.binding;
                if (binding == null) {
                    // The helper is expected to throw; the throw that follows lets the compiler
                    // treat this branch as ending, so binding is known to be non-null below.
                    Preconditions.throwUninitializedPropertyAccessException("binding");
                    throw null;//NOSONAR
                }

                ScrollView container = binding.container;
                it.getContext();
                // The keyboard is hidden before the sheet opens, so it does not stay over the
                // sheet.
                StringUtils.hideKeyboard(container);
                BottomSheetDialogs.BottomSheetBuilder bottomSheetBuilder = new BottomSheetDialogs.BottomSheetBuilder();
                String title = GlobalAccess.getGlobalApplication().getString(R.string.ML_Payment_SelectAccountType);
                // The language code comes from stored preferences and is passed to the loader only
                // when the cache must be filled.
                String language = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load translations synchronously while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(language, 3);
                    List translations = new ArrayList(1);
                    // A single-thread executor runs the loader, and future.get() then blocks this
                    // click handler until it finishes. Calling shutdown() right after submit stops
                    // new tasks but still lets the submitted one run, so the thread ends once
                    // loading is done.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    executor.shutdown();

                    try {
                        translations = (List) future.get();
                    } catch (InterruptedException interruptedException) {
                        ErrorLogger.logError(interruptedException);
                    } catch (ExecutionException executionException) {
                        ErrorLogger.logError(executionException);
                    }
                }

                // The English resource text is the key into the translation map. For example, if
                // the cache maps the title to a blank string, the check below keeps the resource
                // title.
                String localeTitle = LanguageCache.translations.get(title);
                if (!StringUtils.isNullOrBlank(localeTitle)) {
                    Preconditions.checkNotNull(localeTitle);
                    title = localeTitle;
                }

                bottomSheetBuilder.setTitle(title);
                // The sheet is filled from the fragment's option list, its current selection and
                // its header, so a selection is seen as the current one when the sheet reopens.
                BottomSheetDialogs.BottomSheetBuilder.build$default(bottomSheetBuilder, fragment.accountTypeOptions, fragment.selectedAccountType, fragment.accountTypeHeader, null, 8, null);
                FragmentManager fm = fragment.getChildFragmentManager();
                bottomSheetBuilder.show(fm);
                return;
            }
            case 1: {
                // Type 1 is set on the attachment before launch, and the URL points at a bundled
                // asset, so the viewer needs no network.
                Attachment attachment = new Attachment();
                attachment.type = 1;
                attachment.setUrl("file:///android_asset/routing.png");
                attachment.setTitle(fragment.getLocalizedString(R.string.ML_Route_No));
                Context context = it.getContext();
                AttachmentViewerActivity.launch(context, attachment);
                return;
            }
            default: {
                CardActionListener listener = fragment.cardActionListener;
                if (listener != null) {
                    // The listener hears about the save before the form closes, while the
                    // fragment's payment method is still in place.
                    listener.onCardSaved(fragment.paymentMethod);
                }
                fragment.closeForm();
                return;
            }
        }
    }
}
