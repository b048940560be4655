package dynamicform;

import androidx.fragment.app.FragmentManager;

import registration.RegistrationData;

/**
 * A phone row of a dynamic form whose country code is picked from a sheet: the field and the
 * fragment manager the sheet is shown with.
 */
public final class FamilyRowHolder {

    public static final class MyAdapterDelegateModule {

        public static final class ModuleData {
            public final RegistrationData data;
            public final FragmentManager fragmentManager;

            public ModuleData(RegistrationData data, FragmentManager fragmentManager) {
                this.data = data;
                this.fragmentManager = fragmentManager;
            }
        }
    }
}
