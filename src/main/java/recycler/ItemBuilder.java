package recycler;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

/** The row types of a delegated list, each under its view-type number. */
public class ItemBuilder<T> extends AdapterDelegatesManager<T> {

    /** Any row type may be registered, whatever item type it was declared for. */
    @Override
    public AdapterDelegatesManager<T> addDelegate(int viewType, AdapterDelegate delegate) {
        return super.addDelegate(viewType, delegate);
    }

    public ItemBuilder<T> register(int viewType, AdapterDelegate delegate) {
        addDelegate(viewType, delegate);
        return this;
    }

    public ItemBuilder<T> add(int viewType, AdapterDelegate delegate) {
        return register(viewType, delegate);
    }

    public ItemBuilder<T> addModule(int viewType, AdapterDelegate delegate) {
        return register(viewType, delegate);
    }
}
