package dynamicform;

import androidx.fragment.app.FragmentManager;

import fi.SelectionState;
import registration.RegistrationData;

/**
 * An account drop-down row of a dynamic form: the field, who gives its options (the accounts),
 * and the fragment manager the option sheet is shown with. Its value is stored like a select row's.
 */
public final class AccountDropDownAdapterDelegate {

    public static final class MyAdapterDelegateModule {

        public static final class ModuleData {
            public final RegistrationData data;
            public final SelectDelegate.SelectDelegateCallback delegate;
            public final FragmentManager fragmentManager;

            public ModuleData(RegistrationData data, SelectDelegate.SelectDelegateCallback delegate, FragmentManager fragmentManager) {
                this.data = data;
                this.delegate = delegate;
                this.fragmentManager = fragmentManager;
            }

            /** The chosen account, read from the field's stored JSON value. */
            public SelectionState buildSelectionState() {
                return new SelectDelegate.SelectModule.SelectModuleData(data, delegate, fragmentManager).buildSelectionState();
            }
        }
    }
}
