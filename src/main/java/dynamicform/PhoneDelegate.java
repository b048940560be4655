package dynamicform;

import android.text.InputType;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ModuleItem;
import registration.RegistrationData;

/** A phone number row of a dynamic form: a text field taking digits. */
public class PhoneDelegate extends AdapterDelegate<List<?>> {

    public static final class PhoneModule {
        /** The row's item: its field and the fragment manager a country sheet is shown with. */
        public static final class PhoneData implements ModuleItem {
            public final RegistrationData data;
            public final FragmentManager fragmentManager;

            public PhoneData(RegistrationData data, FragmentManager fragmentManager) {
                this.data = data;
                this.fragmentManager = fragmentManager;
            }
        }
    }

    @Override
    public boolean isItemType(List<?> items, int position) {
        return items.get(position) instanceof PhoneModule.PhoneData;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return InputDelegate.newInputHolder(parent, InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void bindItem(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((InputDelegate.InputHolder) holder).bind(((PhoneModule.PhoneData) items.get(position)).data);
    }
}
