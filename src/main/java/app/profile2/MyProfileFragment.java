/*
 * Builds the profile screen in code: a scrolling column with the name row and its button, then the
 * email row and the email and password buttons. showProfile reads SessionManager.userProfile each
 * time it runs, so the rows show whatever the dialog callbacks last wrote into that shared object.
 * The name and email dialogs are shown on the child fragment manager with this fragment as their
 * listener, and their callbacks update the profile in place and redraw. The password dialog gets
 * no listener, so nothing on this screen changes after it closes.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelnelio.columbia.R;

import app.observers.ChangePasswordDialog;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.profile.UserProfile;
import app.util.SessionManager;

/**
 * The MY_PROFILE screen: the signed-in user's name and email, with the change name, change email
 * and change password dialogs. The dialogs send their own requests; the rows are read again from
 * the session profile when one reports a change and when the screen resumes.
 */
public final class MyProfileFragment extends BaseFragment
        implements ChangeNameFragment.OnNameChangedListener, ChangeEmailDialog.OnEmailSubmittedListener {

    public TextView nameView;
    public TextView emailView;

    @Override
    public ToolbarConfig getToolbarConfig() {
        return toolbarConfig(this, getLocalizedString(R.string.ML_Full_Name), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels by screen density, truncated by the cast. For example, a
        // density of 2.0 gives 32 px and 1.5 gives 24 px.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        nameView = new TextView(inflater.getContext());
        emailView = new TextView(inflater.getContext());
        column.addView(nameView);
        // The order of addView calls is the order on screen, so each change button sits under the
        // row it changes.
        column.addView(button(column, R.string.ML_Change_Name, v -> openChangeName()));
        column.addView(emailView);
        column.addView(button(column, R.string.ML_ChangeEmailAddress, v -> openChangeEmail()));
        column.addView(button(column, R.string.ML_CHANGEPASSWORD_Header_ChangePassword, v -> openChangePassword()));
        // A ScrollView holds a single child, so the whole column goes in as one view and scrolls
        // when it is taller than the screen.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(column);
        return scrollView;
    }

    private Button button(LinearLayout parent, int label, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(getLocalizedString(label));
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        showProfile();
    }

    /** Fills the rows from the session's profile; empty when no one is signed in. */
    public void showProfile() {
        UserProfile profile = SessionManager.userProfile;
        // Both rows are created together in onCreateView, so checking nameView alone covers
        // emailView. A call that arrives before the view exists does nothing.
        if (nameView == null) {
            return;
        }
        // For example, firstName "Ann" and lastName "Lee" give the label, a colon and "Ann Lee".
        // When both names are blank, getFullName falls back to the user name.
        nameView.setText(getLocalizedString(R.string.ML_Full_Name) + ": " + (profile == null ? "" : profile.getFullName()));
        emailView.setText(getLocalizedString(R.string.ML_EmailAddress) + ": " + (profile == null ? "" : profile.email));
    }

    public void openChangeName() {
        UserProfile profile = SessionManager.userProfile;
        ChangeNameFragment dialog = new ChangeNameFragment();
        Bundle args = new Bundle();
        // The dialog is seeded with the current names through its arguments. With no profile, both
        // are empty strings.
        args.putString("com.pelnelio.scm.FIRST_NAME", profile == null ? "" : profile.firstName);
        args.putString("com.pelnelio.scm.LAST_NAME", profile == null ? "" : profile.lastName);
        dialog.setArguments(args);
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), "ChangeNameFragment");
    }

    public void openChangeEmail() {
        ChangeEmailDialog dialog = new ChangeEmailDialog();
        dialog.setEmailListener(this);
        dialog.show(getChildFragmentManager(), "ChangeEmailDialog");
    }

    public void openChangePassword() {
        new ChangePasswordDialog().show(getChildFragmentManager(), "ChangePasswordDialog");
    }

    @Override
    public void onNameChanged(String firstName, String lastName, DialogFragment activity) {
        UserProfile profile = SessionManager.userProfile;
        if (profile != null) {
            profile.firstName = firstName;
            profile.lastName = lastName;
        }
        showProfile();
    }

    @Override
    public void onEmailSubmitted(String emailId, DialogFragment fragment) {
        UserProfile profile = SessionManager.userProfile;
        if (profile != null) {
            profile.email = emailId;
        }
        // Unlike the name path, this callback closes the email dialog itself before redrawing.
        fragment.dismiss();
        showProfile();
    }
}
