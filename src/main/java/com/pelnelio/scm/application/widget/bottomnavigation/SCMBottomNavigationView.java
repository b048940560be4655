package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.navigation.NavigationItem;
import app.navigation.NavigationItemView;
import app.navigation.NavigationLayoutListener;
import app.observer.ClickActionListener;

/**
 * The bottom navigation bar: one NavigationItemView per item, side by side. A tap (handled by
 * ClickActionListener) asks the listener, then moves the checked state to the tapped item.
 */
public final class SCMBottomNavigationView extends LinearLayout {

    public static final int DEFAULT_TAG = 0;

    /** Told of taps: whether a tap on another item, or on the selected one, is accepted. */
    public interface NavigationListener {
        boolean onItemSelected(NavigationItem item);

        boolean onItemReselected(NavigationItem item);
    }

    /** Told which item the user picked. */
    public interface ItemSelectionListener {
        void onItemSelected(NavigationItem item);
    }

    /** The items by id, in bar order. */
    public final LinkedHashMap<String, NavigationItem> items = new LinkedHashMap<>();
    public final ConcurrentHashMap<String, NavigationItemView> views = new ConcurrentHashMap<>();
    public NavigationItem selected;
    public NavigationListener listener;
    public ItemSelectionListener itemSelectionListener;

    public SCMBottomNavigationView(Context context) {
        this(context, null);
    }

    public SCMBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addOnLayoutChangeListener(new NavigationLayoutListener(this));
    }

    /** Shows the items, each checked or not as its checkable flag says. */
    public void setMenuItems(ArrayList<NavigationItem> menuItems) {
        removeAllViews();
        items.clear();
        views.clear();
        selected = null;
        for (NavigationItem item : menuItems) {
            NavigationItemView itemView = new NavigationItemView(getContext());
            itemView.itemData = item;
            itemView.setTag(item.id);
            itemView.setIcon(item.icon);
            itemView.setTitle(item.label);
            itemView.setOnClickListener(new ClickActionListener(this, 3));
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            items.put(item.id, item);
            views.put(item.id, itemView);
            itemView.setChecked(item.checkable);
            if (item.checkable) {
                selected = item;
            }
        }
        updateLayout();
    }

    /** Picks are passed on; a tap on the selected item is not taken again. */
    public void setItemSelectionListener(ItemSelectionListener selectionListener) {
        itemSelectionListener = selectionListener;
        listener = new NavigationListener() {
            @Override
            public boolean onItemSelected(NavigationItem item) {
                selectionListener.onItemSelected(item);
                return true;
            }

            @Override
            public boolean onItemReselected(NavigationItem item) {
                return false;
            }
        };
    }

    /** Checks the item with this id (when it is in the bar) and unchecks the others. */
    public void setSelected(String id) {
        NavigationItem item = items.get(id);
        if (item == null) {
            return;
        }
        for (NavigationItemView itemView : views.values()) {
            itemView.setChecked(id.equals(itemView.getTag()));
        }
        selected = item;
    }

    public NavigationItem getSelectedItem() {
        return selected;
    }

    /** Applies each item's enabled and visible flags to its view. */
    public void updateLayout() {
        for (NavigationItem item : items.values()) {
            NavigationItemView itemView = views.get(item.id);
            if (itemView != null) {
                if (itemView.isEnabled() != item.enabled) {
                    itemView.setEnabled(item.enabled);
                }
                int visibility = item.visible ? View.VISIBLE : View.GONE;
                if (itemView.getVisibility() != visibility) {
                    itemView.setVisibility(visibility);
                }
            }
        }
    }
}
