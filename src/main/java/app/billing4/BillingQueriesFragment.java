/*
 * Backs a billing query form with a subject field, a comments field and a list of picked
 * attachments; the next button is enabled only while that list is non-empty. onViewCreated builds
 * the validated fields, wires the click listeners and builds the attachment XML. The media
 * picker's result comes back through onActivityResult into the stored screen's setAttachments,
 * which refreshes the adapter and, through updateAttachmentState, the add/edit label and the
 * button. handleAction sends BILLING_QUERIES to the view model's submitQuery, and sends
 * UPLOAD_ATTACHMENT to the uploader with the first attachment's file. initViewModel must run
 * before observeViewModel or handleAction, since both throw while billingViewModel is null.
 */
package app.billing4;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import attachments.Attachment;

import app.payment.AttachmentsAdapter;

import app.observers2.BaseFragment;
import base.BaseObserver;
import app.observers2.BillingScreen;
import app.observers2.ToolbarConfig;

import app.util.Preconditions;

import click.ClickDispatcher;
import app.ui.click.ClickRouter;

import collections.CollectionUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import kotlin.Lazy;

import media.AttachmentData;

import app.fonticon.FormField;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.observer.ClickActionListener;
import app.observer.DispatchObserver;
import app.observer.ObserverDispatcher;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import logging.ErrorLogger;

import prefs.AppPreferences;

import app.billing.BillingViewModel;

import session.AppSession;

import resources.ResourceStrings;

import app.notifications.NotificationAttachmentUploader;

import utils.AccountManager;
import app.util.StringUtils;

import app.validation.ValidationResult;

import validation.RequiredValidator;

import account.AccountViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingQueriesFragment extends BaseFragment implements BillingScreen 
{
    public static final int ROOT_INDEX = 0;
    /**
     * Set by initViewModel. While it is null, handleAction and observeViewModel throw through
     * throwUninitializedProperty instead of reaching the view model.
     */
    public BillingViewModel billingViewModel;
    public FormField subjectInput;
    public FormField commentsInput;

    /**
     * Holds the first attachment's name, written by setAttachments. It stays null until a
     * non-empty list arrives, and handleAction's checkNotNull throws while it is null.
     */
    public String attachmentName;
    public AttachmentsAdapter attachmentAdapter;
    /**
     * Built only in onViewCreated, so it carries the attachmentName held at that moment. Later
     * calls to setAttachments do not rebuild it.
     */
    public String attachmentXml;
    public String attachmentPath;

    /**
     * Maps view ids to views found under the fragment's root view. clearViews and onDestroyView
     * empty it so views from a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache;
    /**
     * Shared with BillingAttachmentListener, which removes items from it directly. The button's
     * enabled state and the add/edit label are both derived from whether it is empty.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();

    /**
     * The listener is wrapped by AppSession.lazy around the factory below, so it is built through
     * that wrapper rather than in the constructor body.
     */
    public final Lazy attachmentListener;

    public BillingQueriesFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        // Kotlin-style function object. invoke returns a new BillingAttachmentListener bound to
        // this fragment, and super(0) declares an arity of zero.
        final class ListenerFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new BillingAttachmentListener(BillingQueriesFragment.this);
            }

            public ListenerFactory() {
                super(0);
            }
        }
        this.attachmentListener = AppSession.lazy(new ListenerFactory());
    }

    @Override
    public void setAttachments(ArrayList<AttachmentData> attachments) {
        // The old items are dropped first, so the list always mirrors only the latest selection.
        this.attachments.clear();
        Iterator iterator = attachments.iterator();
        while (iterator.hasNext()) {
            AttachmentData next = (AttachmentData) iterator.next();
            this.attachments.add(Attachment.CREATOR.from(next));
            // This is reassigned on every pass but always reads index 0, so for [a.pdf, b.png] it
            // ends as a.pdf. An empty input skips the loop and leaves the previous name in place.
            this.attachmentName = this.attachments.get(0).name;
        }

        // The list has already been replaced before this check, so a missing adapter throws only
        // after the data has changed.
        AttachmentsAdapter adapter = this.attachmentAdapter;
        if (adapter == null) {
            Preconditions.throwUninitializedProperty("attachmentAdapter");
            throw null;
        } else {
            adapter.notifyDataSetChanged();
            updateAttachmentState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_billing_queries, container, false);
    }


    /** Checks the subject and comments; each failing field shows its message. */
    public final boolean validateForm() {
        // A field that has not been built yet counts as valid. Both isValid calls run as separate
        // statements, so each failing field shows its message even when the other also fails.
        boolean subjectValid = subjectInput == null || subjectInput.isValid();
        boolean commentsValid = commentsInput == null || commentsInput.isValid();
        return subjectValid && commentsValid;
    }

    public final void handleAction(String action) {
        if (Preconditions.areEqual(action, "BILLING_QUERIES")) {
            // validateForm runs here for its messages; its return value is not read before
            // submitting.
            validateForm();
            BillingViewModel viewModel = this.billingViewModel;
            CharSequence commentsValue = null;
            if (viewModel != null) {

                FormField subjectInput = this.subjectInput;
                // When the field is null, String.valueOf receives null and yields the text "null",
                // which is what would be submitted. The comments value below behaves the same way.
                String string2 = String.valueOf(subjectInput == null ? null : subjectInput.getValue());

                FormField commentsInput = this.commentsInput;
                if (commentsInput != null) {
                    commentsValue = commentsInput.getValue();
                }

                String comment = String.valueOf(commentsValue);
                String attachmentName = this.attachmentName;
                // Throws until setAttachments has received at least one item, so a submit needs a
                // prior pick.
                Preconditions.checkNotNull(attachmentName);

                String attachmentXml = this.attachmentXml;
                // attachmentXml is set in onViewCreated, so this passes once the view has been
                // created.
                Preconditions.checkNotNull(attachmentXml);

                viewModel.submitQuery(string2, comment, attachmentName, attachmentXml);
            } else {
                Preconditions.throwUninitializedProperty("viewModel");
                throw null;
            }
        } else if (Preconditions.areEqual(action, "UPLOAD_ATTACHMENT")) {
            BillingViewModel viewModel = this.billingViewModel;
            if (viewModel != null) {

                // Only the first attachment is uploaded, as a File built from its stored path.
                Attachment attachment = (Attachment) CollectionUtils.first((List) this.attachments);
                java.io.File path = new java.io.File(attachment.path);
                NotificationAttachmentUploader value = viewModel.uploader.getValue();
                value.uploadAttachment("UPLOAD_ATTACHMENT", path);

            } else {
                Preconditions.throwUninitializedProperty("viewModel");
                throw null;
            }
        }
    }

    /**
     * Picks the label from the list state: the localized add-attachment text when the list is
     * empty, otherwise the edit_attachment string. It then underlines the label and enables the
     * next button only when attachments exist.
     */
    public final void updateAttachmentState() {
        if (this.attachments.isEmpty()) {

            TextView textView = (SCMTextView) findViewCached(R.id.tvAddAttachment);
            if (textView != null) {
                String label = ResourceStrings.get(R.string.ML_AddAttachment,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Reads the saved language code and falls back to EN when none is stored.
                String lang = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // Loads the translations synchronously when the cache is still empty
                if (((Map) LanguageCache.cache).isEmpty()) {
                    // The calling thread blocks on future.get until the load task finishes.
                    // Interruption or a task failure is only logged, and the empty list stays as
                    // the result.
                    LanguageLoadTask config = new LanguageLoadTask(lang, 3);
                    Object defaultvalue = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(config);
                    executor.shutdown();
                    try {
                        defaultvalue = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    // The task's result is not used; the lookup below reads LanguageCache.cache
                    // directly.
                    List list = (List) defaultvalue;
                }
                LanguageCache languageCache2 = LanguageCache.INSTANCE;
                Map cache = ((Map) LanguageCache.cache);
                // The cache is keyed by the default label text. A missing or blank translation
                // keeps the default label.
                String value = (String) cache.get(label);
                if (!StringUtils.isBlank(value)) {
                    Preconditions.checkNotNull(value);
                    label = value;
                }
                textView.setText(label);
            }

        } else {
            TextView textView = (SCMTextView) findViewCached(R.id.tvAddAttachment);
            if (textView != null) {
                String string = GlobalAccess.getAppContext().getResources().getString(R.string.edit_attachment);
                Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                textView.setText(string);
            }
        }



        // Runs after either branch and re-reads whatever text was just set. Unlike the
        // null-checked lookups above, checkNotNullExpressionValue throws if the view is not found.
        SCMTextView addAttachment = (SCMTextView) findViewCached(R.id.tvAddAttachment);
        Preconditions.checkNotNullExpressionValue(addAttachment, "tvAddAttachment");
        SpannableString spannableString = new SpannableString(addAttachment.getText().toString());
        int i = 0;
        // The span covers the full text with flags 0, so for a 14-character label it spans 0 to
        // 14.
        spannableString.setSpan(new UnderlineSpan(), i, addAttachment.getText().toString().length(), i);
        addAttachment.setText(spannableString);


        SCMButton button = (SCMButton) findViewCached(R.id.btnNext);
        if (button != null) {
            button.setEnabled(!this.attachments.isEmpty());
        }
    }

    /**
     * Request code for the picker. onActivityResult matches it to tell this result apart from
     * others.
     */
    public static final int PICK_ATTACHMENT = 4301;
    /** The screen the picked files go to. */
    public BillingScreen attachmentScreen;

    /** Opens the media picker; the files chosen there come back to the screen's setAttachments. */
    public final void refreshAttachments(BillingScreen screen) {
        // The target screen is kept so that onActivityResult can hand the picked files back to it.
        attachmentScreen = screen;
        android.content.Intent intent = new android.content.Intent(getContext(), com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity.class);
        intent.putExtra(com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity.EXTRA_CONFIG, new com.pelnelio.mediapicker.MediaPickerConfig());
        startActivityForResult(intent, PICK_ATTACHMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks, a null intent, or a missing target screen
        // are all ignored.
        if (requestCode == PICK_ATTACHMENT && resultCode == android.app.Activity.RESULT_OK && data != null && attachmentScreen != null) {
            ArrayList<AttachmentData> chosen = data.getParcelableArrayListExtra(com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity.EXTRA_SELECTED_MEDIA);
            if (chosen != null) {
                attachmentScreen.setAttachments(chosen);
            }
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider scoped to this fragment returns the same BillingViewModel instance for
        // as long as the fragment's view-model store lives.
        BillingViewModel billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        this.billingViewModel = billingViewModel;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void observeViewModel() {
        BillingViewModel viewModel = this.billingViewModel;
        if (viewModel != null) {
            // The fragment itself is the lifecycle owner, so each observer receives updates only
            // while the fragment is active.
            viewModel.queryResult.observe(this, new BaseObserver(this, 4));

            BillingViewModel viewModel2 = this.billingViewModel;
            if (viewModel2 != null) {
                viewModel2.uploadResult.observe(this, new ObserverDispatcher(this, 4));

                // The same billingViewModel instance is read through its AccountViewModel type to
                // reach accountStatus.
                AccountViewModel viewModel3 = this.billingViewModel;
                if (viewModel3 != null) {
                    viewModel3.accountStatus.observe(this, new DispatchObserver(this, 2));

                } else {
                    Preconditions.throwUninitializedProperty("viewModel");
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty("viewModel");
                throw null;
            }
        } else {
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prevents findViewCached from returning views that belong to the destroyed layout.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        SCMButton next = (SCMButton) findViewCached(R.id.btnNext);
        if (next != null) {
            String nextTitle = getLocalizedString(R.string.ML_OTP_Btn_Submit);
            Locale locale = Locale.getDefault();
            Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
            // The submit label is uppercased with the device's default locale before it is shown
            // on the next button.
            String UpperCased = nextTitle.toUpperCase(locale);
            Preconditions.checkNotNullExpressionValue(UpperCased, "this as java.lang.String).toUpperCase(locale)");
            next.setText(UpperCased);
        }

        SCMButton next2 = (SCMButton) findViewCached(R.id.btnNext);
        if (next2 != null) {
            // Sets the initial enabled state from the current list, matching the rule used in
            // updateAttachmentState.
            next2.setEnabled(this.attachments.size() > 0);
        }


        AccountManager.AccountRepository accountManager = AccountManager.INSTANCE;

        SCMTextView addAttachment = (SCMTextView) findViewCached(R.id.tvAddAttachment);
        Preconditions.checkNotNullExpressionValue(addAttachment, "tvAddAttachment");
        accountManager.applyStyle(addAttachment);

        // With no host activity the fields are not built. subjectInput and commentsInput then stay
        // null, and validateForm treats them as valid.
        if (getActivity() != null) {


            // billing subject
            FragmentActivity activity2 = getActivity();
            Preconditions.checkNotNull(activity2);

            ExSCMEditText subText = (ExSCMEditText) findViewCached(R.id.eltBillingSubject);
            Preconditions.checkNotNullExpressionValue(subText, "eltBillingSubject");

            FormField billSubject = new FormField(activity2, subText);
            billSubject.setLines(1, 1);

            // Each field gets a single RequiredValidator carrying its own error message.
            ValidationResult[] sbValidators = new ValidationResult[1];
            String errorString3 = accountManager.getString(R.string.ML_PLEASE_ENTER_SUBJECT);
            sbValidators[0] = new RequiredValidator(errorString3, true);
            billSubject.setValidators(sbValidators);


            billSubject.setLabel(accountManager.getString(R.string.ML_ConnectMe_TxtSubject));

            this.subjectInput = billSubject;



            // billing comments
            FragmentActivity activity = getActivity();
            Preconditions.checkNotNull(activity);

            ExSCMEditText commText = (ExSCMEditText) findViewCached(R.id.eltBillingComments);
            Preconditions.checkNotNullExpressionValue(commText, "eltBillingComments");

            FormField billComments = new FormField(activity, commText);
            billComments.setLines(9, 1);

            ValidationResult[] communicationValidators = new ValidationResult[1];
            // The comment error text comes from the fragment's getString, while the subject texts
            // come from accountManager.getString.
            String errorString2 = getString(R.string.ML_PLEASE_ENTER_COMMENTS);
            Preconditions.checkNotNullExpressionValue(errorString2, "getString(R.string.ML_PLEASE_ENTER_COMMENTS)");
            communicationValidators[0] = new RequiredValidator(errorString2, true);
            billComments.setValidators(communicationValidators);

            String label1 = getLocalizedString(R.string.ML_CONNECTME_Lbl_Comments);

            billComments.setLabel(label1);
            // Caps the comments field at 500 characters.
            billComments.setMaxLength(500);

            this.commentsInput = billComments;

            // set comments lines
            FormField commentField = this.commentsInput;
            EditText editText2 = null;
            if (commentField != null) {
                editText2 = commentField.editText;
            }

            if (editText2 != null) {
                editText2.setMinLines(4);
            }

            // set max lines
            FormField commentField2 = this.commentsInput;
            EditText editText3 = null;
            if (commentField2 != null) {
                editText3 = commentField2.editText;
            }
            if (editText3 != null) {
                editText3.setMaxLines(6);
            }
        }



        // The name is appended as is, so the name bill.pdf yields
        // <AttachmentName>bill.pdf</AttachmentName>. A null name is appended by StringBuilder as
        // the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>");
        sb.append(this.attachmentName);
        sb.append("</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");

        this.attachmentXml = sb.toString();


        SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);

        if (btnNext != null) {
            // Each control's listener is constructed with this fragment and an integer argument.
            ClickDispatcher nextClickListener = new ClickDispatcher(this, 8);
            btnNext.setOnClickListener(nextClickListener);
        }

        SCMButton btnCancel = (SCMButton) findViewCached(R.id.btnCancel);
        if (btnCancel != null) {
            ClickRouter cancelClickListener = new ClickRouter(this, 7);
            btnCancel.setOnClickListener(cancelClickListener);
        }

        RelativeLayout llAddAttachment = (RelativeLayout) findViewCached(R.id.llAddAttachment);
        if (llAddAttachment != null) {
            StringUtils.show(llAddAttachment);
        }

        // The same cached layout is looked up again to attach its click listener after it has been
        // shown.
        RelativeLayout llAddAttachment2 = (RelativeLayout) findViewCached(R.id.llAddAttachment);
        if (llAddAttachment2 != null) {
            ClickActionListener addAttachmentClickListener = new ClickActionListener(this, 6);
            llAddAttachment2.setOnClickListener(addAttachmentClickListener);
        }

        ImageView attachmentInfoIcon = (AppCompatImageView) findViewCached(R.id.attachmentInfoIcon);
        if (attachmentInfoIcon != null) {
            // This is the ClickDispatcher from app.observers2, a different class from the btnNext
            // listener, even though both receive 8.
            app.observers2.ClickDispatcher clickListener = new app.observers2.ClickDispatcher(this, 8);
            attachmentInfoIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public ToolbarConfig buildScreen() {
        int resId = R.string.ML_BILLING_Query;
        // The toolbar title follows the same path as the add-attachment label: a default string,
        // then a translation from LanguageCache if a non-blank one exists.
        String resName = ResourceStrings.get(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");

        String lang = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Loads the translations synchronously when the cache is still empty
        if (((Map) LanguageCache.cache).isEmpty()) {

            // Blocks until the language task finishes when the cache is empty. Failures are only
            // logged, and the returned list is not used.
            LanguageLoadTask config = new LanguageLoadTask(lang, 3);

            Object defaultvalue = new ArrayList<>(1);

            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(config);
            executor.shutdown();
            try {
                defaultvalue = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            List list = (List) defaultvalue;
        }

        LanguageCache languageCache2 = LanguageCache.INSTANCE;

        Map cache = ((Map) LanguageCache.cache);
        // Looks up the translation using the default title text as the key.
        String value = (String) cache.get(resName);

        if (!StringUtils.isBlank(value)) {
            Preconditions.checkNotNull(value);
            resName = value;
        }
        return BaseFragment.buildToolbarConfig(this, resName, null, null, false, 14, null);
    }

    /**
     * A cache hit is returned directly. On a miss the view is searched under the root view, and
     * only a found view is stored. With no root view or an unknown id it returns null, and nothing
     * is cached, so a later call tries again.
     */
    public View findViewCached(int viewId) {

        View view = this.viewCache.get(viewId);
        if (view == null) {

            View source = getView();
            if (source != null) {
                view = source.findViewById(viewId);

                if (view != null) {
                    this.viewCache.put(viewId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
