package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row type of a delegated list (adapterdelegates4): whether an item is of this type, how its
 * holder is made and how it is bound. Row types name these three steps in several ways; each
 * form falls through to the next, so a row type overrides whichever it uses.
 */
public abstract class AdapterDelegate<T> extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate<T> {

    @Override
    public boolean isForViewType(T items, int position) {
        return isViewType(items, position);
    }

    public boolean isViewType(T items, int position) {
        return isModuleItem(items, position);
    }

    public boolean isModuleItem(T items, int position) {
        return isItemType(items, position);
    }

    public boolean isItemType(T items, int position) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createItemHolder(parent);
    }

    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    @Override
    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindItemView(items, position, holder, payloads);
    }

    public void bindItemView(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindViewHolder(items, position, holder, payloads);
    }

    public void bindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindItem(items, position, holder, payloads);
    }

    public void bindItem(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }
}
