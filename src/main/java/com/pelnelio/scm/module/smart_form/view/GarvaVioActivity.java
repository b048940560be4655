package com.pelnelio.scm.module.smart_form.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.columbia.R;

import app.callbacks.BundleCallback;
import app.observers2.BaseActivity;
import app.servicerequest.ServiceRequestFragment;
import formatting.CurrencyFormatter;

/**
 * Hosts the dynamic (GarvaVio) forms: service and Connect-Me requests, programme and rebate
 * enrolment, About-my-home and the outage report. The module id of the launching intent is the
 * form's name (for example DYNAMIC_FORM_CONNECT_ME); the rest of the extras say which form and
 * what it is about (see createBundle). The form itself is a ServiceRequestFragment.
 */
public final class GarvaVioActivity extends BaseActivity implements BundleCallback {
    public static final String KEY_CONTEXT_ID = "com.pelnelio.scm.GARVA_VIO_CONTEXT_ID";
    public static final String KEY_CONTEXT_MENU = "com.pelnelio.scm.GARVA_VIO_CONTEXT_MENU";
    public static final String KEY_READ_ONLY = "com.pelnelio.scm.GARVA_VIO_READ_ONLY";
    public static final String KEY_FORM_NAME = "com.pelnelio.scm.GARVA_VIO_FORM_NAME";
    public static final String KEY_PROGRAM_ID = "com.pelnelio.scm.GARVA_VIO_PROGRAM_ID";
    public static final String KEY_CATEGORY = "com.pelnelio.scm.GARVA_VIO_CATEGORY";
    public static final String KEY_REQUEST_TYPE = "com.pelnelio.scm.GARVA_VIO_REQUEST_TYPE";
    public static final String KEY_PRIMARY_DATA = "com.pelnelio.scm.GARVA_VIO_PRIMARY_DATA";

    public static final Companion Companion = new Companion();
    public static final Companion instance = Companion;
    public static final Companion DEFAULT_MODE = Companion;

    public String moduleId = "DYNAMIC_FORM_SERVICE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moduleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        }
        if (savedInstanceState == null) {
            onResult(moduleId, extras);
        }
    }

    /**
     * A form id (DYNAMIC_FORM_*, OUTAGE_REPORT, or one naming a form) shows that form; the ids the
     * form opens afterwards go to the navigator.
     */
    @Override
    public void onResult(String id, Bundle bundle) {
        if (id != null && (id.equals(moduleId) || id.startsWith("DYNAMIC_FORM"))) {
            Fragment form = new ServiceRequestFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            arguments.putString("com.pelnelio.scm.KEY_MODULE_ID", id);
            form.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, form, "ServiceRequestFragment");
            if (!fragmentManager.getFragments().isEmpty()) {
                transaction.addToBackStack("ServiceRequestFragment");
            }
            transaction.commit();
            return;
        }
        CurrencyFormatter.NAVIGATOR.openModule(this, id, bundle);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    /** The arguments of the About-my-home form of a premise. */
    public static Bundle getBundle(String premiseNumber, String title) {
        return Companion.createBundle(Companion, premiseNumber, "", false, null, 0, null, 0, title, 0);
    }

    /** The arguments of a form opened with only its context and category (the outage report). */
    public static Bundle buildGarvaVioArguments(String contextId, String contextMenu, String category, String primaryData) {
        return Companion.createBundle(Companion, contextId, contextMenu, false, null, 0, category, 0, primaryData, 0);
    }

    /**
     * Builds the arguments of a form. The static forms take the companion first and end with the
     * mask of the arguments left at their defaults (bit 0 = contextId ... bit 7 = primaryData);
     * a defaulted argument is read as empty, false or 0.
     */
    public static final class Companion {
        private Companion() {
        }

        public Bundle create(String contextId, String contextMenu, boolean readOnly, String formName,
                             String programId, String category, int requestType, String primaryData) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CONTEXT_ID, contextId != null ? contextId : "");
            bundle.putString(KEY_CONTEXT_MENU, contextMenu != null ? contextMenu : "");
            bundle.putBoolean(KEY_READ_ONLY, readOnly);
            bundle.putString(KEY_FORM_NAME, formName != null ? formName : "");
            bundle.putString(KEY_PROGRAM_ID, programId != null ? programId : "");
            bundle.putString(KEY_CATEGORY, category != null ? category : "");
            bundle.putInt(KEY_REQUEST_TYPE, requestType);
            bundle.putString(KEY_PRIMARY_DATA, primaryData != null ? primaryData : "");
            return bundle;
        }

        private static Bundle withMask(String contextId, String contextMenu, boolean readOnly, String formName,
                                       String programId, String category, int requestType, String primaryData, int mask) {
            return Companion.create(
                    (mask & 1) != 0 ? "" : contextId,
                    (mask & 2) != 0 ? "" : contextMenu,
                    (mask & 4) == 0 && readOnly,
                    (mask & 8) != 0 ? "" : formName,
                    (mask & 16) != 0 ? "" : programId,
                    (mask & 32) != 0 ? "" : category,
                    (mask & 64) != 0 ? 0 : requestType,
                    (mask & 128) != 0 ? "" : primaryData);
        }

        public static Bundle createBundle(Companion companion, String contextId, String contextMenu, boolean readOnly,
                                          String formName, String programId, String category, int requestType,
                                          String primaryData, int mask) {
            return withMask(contextId, contextMenu, readOnly, formName, programId, category, requestType, primaryData, mask);
        }

        public static Bundle createBundle(Companion companion, String contextId, String contextMenu, boolean readOnly,
                                          String formName, int programId, String category, int requestType,
                                          String primaryData, int mask) {
            return withMask(contextId, contextMenu, readOnly, formName, String.valueOf(programId), category, requestType, primaryData, mask);
        }

        public static Bundle createBundle$default(Companion companion, String contextId, String contextMenu, boolean readOnly,
                                                  String formName, String programId, String category, int requestType,
                                                  String primaryData, int mask) {
            return withMask(contextId, contextMenu, readOnly, formName, programId, category, requestType, primaryData, mask);
        }

        public static Bundle build(Companion companion, String contextId, String contextMenu, boolean readOnly,
                                   String formName, int programId, String category, int requestType,
                                   String primaryData, int mask) {
            return createBundle(companion, contextId, contextMenu, readOnly, formName, programId, category, requestType, primaryData, mask);
        }

        public static Bundle buildArguments(Companion companion, String contextId, String contextMenu, boolean readOnly,
                                            String formName, String programId, String category, int requestType,
                                            String primaryData, int mask) {
            return withMask(contextId, contextMenu, readOnly, formName, programId, category, requestType, primaryData, mask);
        }
    }
}
