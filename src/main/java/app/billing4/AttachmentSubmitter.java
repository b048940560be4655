/*
 * Checks a billing query's attachment once the query form has passed validation. It then either
 * shows a translated error dialog or submits the query and uploads the file. Both error branches
 * take the same path: fetch the message resource, fill the shared LanguageCache synchronously if
 * it is empty, swap in a translation when one exists, and show the text on the fragment's
 * activity. The success branch reads the subject, comments, attachment name, attachment list and
 * billingViewModel held by BillingQueriesFragment, so the fragment must have set them before
 * validation succeeds.
 */
package app.billing4;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingViewModel;
import app.fonticon.FormField;
import app.model.Refreshable;
import app.validation2.ActionSheetBuilder;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;

import resources.ResourceStrings;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import app.util.DialogHelper;
import app.util.StringUtils;

import logging.ErrorLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

public final class AttachmentSubmitter implements ActionSheetBuilder.FormValidationCallback, Refreshable {
   public final BillingQueriesFragment fragment;

   /**
    * Validation errors get no handling here beyond requiring the list to be non-null.
    */
   @Override
   public void onValidationError(List errors) {
      Preconditions.checkNotNullParameter(errors, "errors");
   }

   public AttachmentSubmitter(BillingQueriesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void refresh() {
      // Finishes the whole hosting activity, not just the fragment; a detached fragment has no
      // activity, and then nothing happens.
      Activity activity = this.fragment.getActivity();
      if (activity != null) {
         activity.finish();
      }
   }

   @Override
   public void onValidationSuccess(List values) {
      Preconditions.checkNotNullParameter(values, "values");
      // An empty attachment list stops submission with the select-attachment message, so the size
      // check below only runs when at least one attachment exists.
      if (this.fragment.attachments.size() == 0) {
         DialogHelper.Companion dialogs = DialogHelper.Companion;
         String message = ResourceStrings.getString(R.string.ML_Please_select_Attachment, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
         // The language code falls back to EN when the preference is unset, and it picks the
         // translation set that the load task fetches.
         String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
         LanguageCache cache = LanguageCache.INSTANCE;
         // Load the translations synchronously when the cache is still empty
         if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // future.get() blocks the calling thread until the task ends. Calling shutdown() right
            // after submit lets the single worker finish that one task and then stop, rather than
            // leaving the executor alive.
            Future future = executor.submit(task);
            executor.shutdown();
            try {
               result = future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
            List languages = (List) result;
         }
         LanguageCache loadedCache = LanguageCache.INSTANCE;
         // Translations are keyed by the resource's own text; a null or empty entry keeps the
         // original message.
         String translated = LanguageCache.translations.get(message);
         if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            message = translated;
         }
         FragmentActivity activity;
         // The dialog needs the host activity, and checkNotNull rejects a detached fragment.
         Preconditions.checkNotNull(activity = this.fragment.getActivity());
         DialogHelper.Companion.showDialog$default(dialogs, message, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
      } else if (this.fragment.attachments.get(0).size > 5E06F) {
         // Attachment exceeds the size limit
         DialogHelper.Companion dialogs = DialogHelper.Companion;
         // Only the first attachment's size is compared, against 5,000,000 as a float: a size of
         // 6,000,000 lands here, while 4,999,999 goes on to submission. This message is translated
         // the same way as in the empty-list branch.
         String message = ResourceStrings.getString(R.string.ML_VALIDATION_FILE_EXTENSION, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
         String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
         LanguageCache cache = LanguageCache.INSTANCE;
         if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
               result = future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
            List languages = (List) result;
         }
         LanguageCache loadedCache = LanguageCache.INSTANCE;
         String translated = LanguageCache.translations.get(message);
         if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            message = translated;
         }
         FragmentActivity activity;
         Preconditions.checkNotNull(activity = this.fragment.getActivity());
         DialogHelper.Companion.showDialog$default(dialogs, message, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
      } else {
         this.fragment.showLoader();
         BillingQueriesFragment target = this.fragment;
         // The DynamicAttachments XML is stored on the fragment first, because the submit call
         // below reads it back from that field and requires it non-null.
         target.attachmentXml = androidx.activity.AppHelpers.r("<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>",
               target.attachmentName, "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");
         BillingQueriesFragment owner = this.fragment;
         BillingViewModel viewModel = owner.billingViewModel;
         // An unset billingViewModel ends the call with an exception before any request is sent.
         if (viewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         FormField subjectField = owner.subjectInput;
         String subject = String.valueOf(subjectField != null ? subjectField.getInputText() : null);
         FormField commentsField = this.fragment.commentsInput;
         String comments = String.valueOf(commentsField != null ? commentsField.getInputText() : null);
         String attachmentName = this.fragment.attachmentName;
         Preconditions.checkNotNull(attachmentName);
         String attachmentXml = this.fragment.attachmentXml;
         Preconditions.checkNotNull(attachmentXml);
         // The query text goes out first; the file itself is uploaded separately below through the
         // view model's uploader, tagged UPLOAD_ATTACHMENT.
         viewModel.submitQuery(subject, comments, attachmentName, attachmentXml);
         BillingViewModel uploadViewModel = this.fragment.billingViewModel;
         if (uploadViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         // Uses the first attachment's path, the same entry whose size was checked; any further
         // attachments in the list are neither checked nor uploaded.
         File file = new File(kotlin.collections.CollectionsKt.first(this.fragment.attachments).path);
         uploadViewModel.uploader.getValue().uploadAttachment("UPLOAD_ATTACHMENT", file);
      }
   }
}
