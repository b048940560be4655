package dynamicform;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterDelegate;

/**
 * The phone-type row type of the registration form: it keeps the phone types the forms reply
 * carries (list) and the fragment manager a choice sheet would be shown with. The form pages
 * build no rows of this type, so it claims none.
 */
public final class AdapterDelegates extends AdapterDelegate<List<?>> {
    public List<?> list;
    public final FragmentManager fragmentManager;

    public AdapterDelegates(ArrayList<?> list, FragmentManager fragmentManager) {
        this.list = list;
        this.fragmentManager = fragmentManager;
    }
}
