/*
 * Password rows share InputDelegate's holder and binding, so typed text reaches the field in the
 * same way. Only the input type differs, and it hides the characters.
 */
package dynamicform;

import android.text.InputType;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ModuleItem;
import registration.RegistrationData;

/** A password row of a dynamic form: a text field whose text is hidden. */
public class PasswordDelegate extends AdapterDelegate<List<?>> {

    public static final class PasswordModule {
        public static final class PasswordItem implements ModuleItem {
            public final RegistrationData data;

            public PasswordItem(RegistrationData data) {
                this.data = data;
            }
        }
    }

    @Override
    public boolean isItemType(List<?> items, int position) {
        return items.get(position) instanceof PasswordModule.PasswordItem;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // The password variation is combined with TYPE_CLASS_TEXT because a variation only takes
        // effect together with its class.
        return InputDelegate.newInputHolder(parent, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void bindItem(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((InputDelegate.InputHolder) holder).bind(((PasswordModule.PasswordItem) items.get(position)).data);
    }
}
