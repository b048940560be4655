/*
 * Represents one payment option in a chooser as a key (paymentOptionType) and a title, with no
 * description. It passes through a Parcel as two strings, type first and then title.
 * createFromParcel reads them back in that order and turns a null for either into an empty string.
 */
package com.pelnelio.scm.module.payment_method.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

public final class PaymentOptionItem extends OptionItem {
    public static final PaymentOptionItemCreator CREATOR = new PaymentOptionItemCreator();
    private final String paymentOptionType;
    private final String title;

    public static final class PaymentOptionItemCreator implements Parcelable.Creator<PaymentOptionItem> {
        public PaymentOptionItemCreator() {
        }

        @Override // android.os.Parcelable.Creator
        public PaymentOptionItem createFromParcel(Parcel parcel) {
            String readString = parcel.readString();
            // Both values fall back to "", so unparceled fields are never null even if null was
            // written.
            String str = "";
            if (readString == null) {
                readString = "";
            }
            String readString2 = parcel.readString();
            if (readString2 != null) {
                str = readString2;
            }
            return new PaymentOptionItem(readString, str);
        }

        @Override // android.os.Parcelable.Creator
        public PaymentOptionItem[] newArray(int size) {
            return new PaymentOptionItem[size];
        }
    }

    public PaymentOptionItem(String paymentOptionType, String title) {
        this.paymentOptionType = paymentOptionType;
        this.title = title;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getOptionKey() {
        return this.paymentOptionType;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getDescription() {
        // Always null: this option carries no description.
        return null;
    }

    @Override // com.pelnelio.scm.application.chooser.OptionItem
    public String getTitle() {
        return this.title;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in createFromParcel: type first, then title.
        parcel.writeString(this.paymentOptionType);
        parcel.writeString(this.title);
    }
}
