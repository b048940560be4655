package com.pelnelio.scm.module.registration.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnelio.columbia.R;

import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.registration.model.NiSourceRegistrationData;
import app.util.SessionManager;
import app.observers2.BaseActivity;
import app.registration.selection.NiItemSelectionFragment;
import registration.NiSourceRegistrationStepOneFragment;
import registration.RegistrationDetailFragment;

/**
 * Registration: the account or phone number (step one), the user's details (step two), then the
 * accounts to link. Each step tells this host when it is done (ActionListener) and the next one
 * opens; cancelling, or finishing the last step, returns to sign-in.
 */
public final class NiSourceRegistrationActivity extends BaseActivity implements ActionListener, DataHolder<Object> {

    public static final String KEY_MODULE_ID = "com.pelnelio.scm.KEY_MODULE_ID";

    /** The step shown: 0 step one, 1 details, 2 accounts to link. */
    public int step;

    /** What the steps share: the number given, the rules and accounts found, the ones chosen. */
    public Object data = new NiSourceRegistrationData();

    public static Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, NiSourceRegistrationActivity.class);
        intent.putExtra(KEY_MODULE_ID, moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained != null) {
            data = retained;
        }
        // signed in, the flow adds accounts to the user's sign-in instead of registering one
        ((NiSourceRegistrationData) data).addAccount = SessionManager.isLoggedIn();
        getSupportFragmentManager().addOnBackStackChangedListener(new androidx.fragment.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    step = 0;
                }
            }
        });
        if (savedInstanceState == null) {
            showStep(0);
        } else {
            step = savedInstanceState.getInt("com.pelnelio.scm.KEY_STEP", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.pelnelio.scm.KEY_STEP", step);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return data;
    }

    private void showStep(int newStep) {
        step = newStep;
        Fragment fragment;
        String title;
        if (newStep == 0) {
            fragment = new NiSourceRegistrationStepOneFragment();
            title = getLocalizedString(R.string.sign_up_nisource);
        } else if (newStep == 1) {
            fragment = new RegistrationDetailFragment();
            title = getLocalizedString(R.string.sign_up_nisource);
        } else {
            fragment = new NiItemSelectionFragment();
            title = getLocalizedString(R.string.sign_up_nisource);
        }
        Bundle arguments = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            arguments.putAll(extras);
        }
        arguments.putString("com.pelnelio.scm.TITLE", title);
        fragment.setArguments(arguments);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
        if (newStep > 0) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    /**
     * The shown step is done. After the first step a new user gives their details and an added
     * account goes straight to the choice of accounts; registration ends after the details (the
     * user confirms it by e-mail, then signs in) or after the accounts are linked.
     */
    @Override
    public void onConfirm2() {
        if (step == 0) {
            showStep(Boolean.TRUE.equals(((NiSourceRegistrationData) data).addAccount) ? 2 : 1);
        } else {
            finish();
        }
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void onCancel2() {
        finish();
    }
}
