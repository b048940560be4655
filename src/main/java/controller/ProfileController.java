package controller;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import profile.MyProfileViewModel;

/**
 * Runs the profile actions of a screen: each action gets this controller, bound to the profile
 * view model of the activity (made on first use).
 */
public class ProfileController {

    /** One profile action (edit name, email, password...). */
    public interface ProfileListener {
        void onProfileAction(ProfileController controller);
    }

    public final FragmentActivity activity;
    public MyProfileViewModel profileViewModel;
    public final Lazy<MyProfileViewModel> viewModelLazy;

    public ProfileController(FragmentActivity activity) {
        this.activity = activity;
        this.viewModelLazy = LazyKt.lazy(() -> new ViewModelProvider(activity).get(MyProfileViewModel.class));
    }

    public void bindViewModel(MyProfileViewModel viewModel) {
        this.profileViewModel = viewModel;
    }
}
