package com.pelnelio.scm.application.chooser;

import android.os.Parcelable;

/**
 * One choice of the option choosers: an id (its value) and a title to show, with an optional
 * description and a selected flag. Option types name the id and the title in several ways (code,
 * key, option key; name, label); each getter falls through to the next.
 */
public abstract class OptionItem implements Parcelable {

    public boolean selected;

    public OptionItem() {
    }

    public String getCode() {
        return null;
    }

    public String getOptionKey() {
        return getCode();
    }

    public String getOptionId() {
        return getOptionKey();
    }

    public String getId() {
        return getOptionId();
    }

    public String getKey() {
        return getOptionId();
    }

    /** The value the option stands for: its id. */
    public String getValue() {
        return getId();
    }

    /** The option's type, e.g. a payment method type "CARD": its key. */
    public String getType() {
        return getKey();
    }

    public String getName() {
        return null;
    }

    public String getTitle() {
        return getName();
    }

    public String getLabel() {
        return getTitle();
    }

    public String getDescription() {
        return null;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Marks this option as the chosen one. */
    public void select() {
        selected = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
