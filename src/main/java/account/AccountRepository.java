package account;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Screen-hosting helpers the payment method activities share. */
public final class AccountRepository {
    public static final Companion instance = new Companion();

    private AccountRepository() {
    }

    public static final class Companion {
        /** Puts the fragment in the container in place of what is there, optionally on the back stack. */
        public void replaceFragment(FragmentManager manager, int containerId, Fragment fragment, String tag, boolean addToBackStack, boolean allowStateLoss) {
            FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }

        /** Mask bits 16 and 32 leave addToBackStack and allowStateLoss at false. */
        public static void replaceFragment$default(Companion companion, FragmentManager manager, int containerId, Fragment fragment, String tag, boolean addToBackStack, boolean allowStateLoss, int mask) {
            companion.replaceFragment(manager, containerId, fragment, tag, (mask & 16) == 0 && addToBackStack, (mask & 32) == 0 && allowStateLoss);
        }
    }
}
