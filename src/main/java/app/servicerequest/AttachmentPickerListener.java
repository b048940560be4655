/*
 * Handles the three callbacks a SmartFormView raises for attachments on a service request form,
 * and routes them through the ServiceRequestFragment given at construction. Tapping an existing
 * attachment opens it in AttachmentViewerActivity. A rejected file extension brings up a
 * validation dialog, whose text is translated through LanguageCache when a translation exists. A
 * request to add a file opens a bottom sheet of pick buttons. Each pick button gets a listener
 * built from the sheet, the fragment and the BillingScreen passed to onShowPicker, so the chosen
 * source can close the sheet and report back to the fragment.
 */
package app.servicerequest;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import prefs.AppPreferences;

import listeners.DocxClickListener;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import dialogs.DismissClickListener;
import camera.CameraClickListener;
import video.VideoClickListener;
import pdf.PdfClickListener;
import app.observers2.BillingScreen;

import app.util.StringUtils;
import app.util.DialogHelper;
import utils.LinkUtils;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.util.Preconditions;
import resources.ResourceStrings;
import formview.SmartFormView;
import attachments.Attachment;

public final class AttachmentPickerListener implements SmartFormView.Listener {
    /**
     * Fragment that owns the form; its activity hosts the dialogs and its layout inflater builds
     * the picker sheet.
     */
    public final ServiceRequestFragment host;

    public AttachmentPickerListener(ServiceRequestFragment serviceRequestFragment) {
        this.host = serviceRequestFragment;
    }

    @Override
    public void onAttachmentClick(Attachment attachment) {
       // Uses the application context, so this path never touches host or its activity.
       AttachmentViewerActivity.launch(
                GlobalAccess.getGlobalAppContext(),
                attachment
        );
    }

    @Override
    public void onFileExtensionError() {
        DialogHelper.DialogBuilder builder = DialogHelper.builder;
        // The untranslated resource text is also the key for the LanguageCache.labels lookup
        // below.
        String message = ResourceStrings.getString(R.string.ML_VALIDATION_FILE_EXTENSION,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Loads the translated labels when none are cached yet, then prefers the translation if one exists
        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(languageLoadTask);
            service.shutdown();
            try {
                // future.get() holds the calling thread until the load task finishes. An
                // interruption or a failure inside the task is only logged, and the method goes on
                // with whatever labels the cache then holds.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List list = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        String translated = LanguageCache.labels.get(message);
        // The translation replaces the message only when StringUtils reports it non-empty;
        // otherwise the resource text is shown unchanged.
        if (!StringUtils.isEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            message = translated;
        }
        FragmentActivity activity;
        // The dialog needs the host's activity, so this callback expects the fragment to be
        // attached when it fires.
        Preconditions.checkNotNull(activity = host.getActivity());
        DialogHelper.DialogBuilder.show(builder, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
    }

    @Override
    public void onShowPicker(BillingScreen billingScreen) {
        ServiceRequestFragment serviceRequestFragment = this.host;
        int i = ServiceRequestFragment.REQUEST_CODE;
        // Inflated without a parent because the BottomSheetDialog becomes its container through
        // setContentView.
        View inflate = serviceRequestFragment.getLayoutInflater().inflate(R.layout.doc_pick_layout, null);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026ut.doc_pick_layout, null)");
        FragmentActivity activity = serviceRequestFragment.getActivity();
        Preconditions.checkNotNull(activity);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.NewDialog);
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.show();
        String str = "#0077DA";
        // Buttons are looked up through the dialog after its content view is set. Any id missing
        // from the layout yields null, and that button is skipped in every step below.
        SCMButton sCMButton = (SCMButton) bottomSheetDialog.findViewById(R.id.btnCancel);
        SCMButton sCMButton2 = (SCMButton) bottomSheetDialog.findViewById(R.id.selectImage);
        if (sCMButton2 != null) {
            LinkUtils.INSTANCE.getThemeColor();
            // The same fixed colour string is parsed and applied to each of the four pick buttons;
            // the cancel button keeps its own styling.
            sCMButton2.setTextColor(Color.parseColor(str));
        }
        SCMButton sCMButton3 = (SCMButton) bottomSheetDialog.findViewById(R.id.selectVideo);
        if (sCMButton3 != null) {
            LinkUtils.INSTANCE.getThemeColor();
            sCMButton3.setTextColor(Color.parseColor(str));
        }
        SCMButton sCMButton4 = (SCMButton) bottomSheetDialog.findViewById(R.id.selectPdf);
        if (sCMButton4 != null) {
            LinkUtils.INSTANCE.getThemeColor();
            sCMButton4.setTextColor(Color.parseColor(str));
        }
        SCMButton sCMButton5 = (SCMButton) bottomSheetDialog.findViewById(R.id.selectDocx);
        if (sCMButton5 != null) {
            LinkUtils.INSTANCE.getThemeColor();
            sCMButton5.setTextColor(Color.parseColor(str));
        }
        if (sCMButton != null) {
            // Cancel only dismisses the sheet.
            sCMButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 3));
        }
        if (sCMButton2 != null) {
            // Each source listener gets the sheet, the fragment and the billingScreen handed to
            // this call, plus its own integer argument.
            sCMButton2.setOnClickListener(new CameraClickListener(bottomSheetDialog, serviceRequestFragment, billingScreen, 3));
        }
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new VideoClickListener(bottomSheetDialog, serviceRequestFragment, billingScreen, 2));
        }
        if (sCMButton4 != null) {
            sCMButton4.setOnClickListener(new PdfClickListener(bottomSheetDialog, serviceRequestFragment, billingScreen, 2));
        }
        if (sCMButton5 != null) {
            sCMButton5.setOnClickListener(new DocxClickListener(bottomSheetDialog, serviceRequestFragment, billingScreen, 6));
        }
    }
}
