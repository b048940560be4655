/*
 * Runs on each change of the card-number text and keeps the field's input mask and the fragment's
 * card type in step. For an existing credit card the type comes from the stored card-type name.
 * Otherwise it is detected from the digits typed so far. A detected type sets the mask and, if the
 * type name changed, refreshes the dependent card fields. No detection clears the type.
 */
package app.payment.ui;

import fragments.FragmentListUtils;
import app.util.Preconditions;
import enums.EnumOrdinals;
import app.fonticon.FormField;
import formatting.CurrencyFormatter;
import kotlin.jvm.internal.Lambda;
import results.VoidResult;
import strings.TextCompare;
import kotlin.jvm.functions.Function1;
import util.CardTypeMappings;

import java.util.Locale;

public final class CardNumberFormatter extends Lambda implements Function1 {
    public final FormField cardNumberField;
    public final ConfirmFragment fragment;

    public CardNumberFormatter(ConfirmFragment fragment, FormField cardNumberField) {
        super(1);
        this.fragment = fragment;
        this.cardNumberField = cardNumberField;
    }

    @Override
    public Object invoke(Object value) {
        String cardNumber = (String) value;
        ConfirmFragment fragment = this.fragment;
        FormField cardNumberField = this.cardNumberField;
        // Card type codes: 1 Visa, 2 MasterCard, 3 Amex, 4 Diners, 5 Discover, 0 none detected
        int type;
        // Example: a stored name "amex" uppercases to "AMEX" and gives 3. A name matching none of
        // the five, such as "JCB", falls through to 2. Locale.ROOT keeps the uppercasing free of
        // locale-specific letter rules.
        if (fragment.isCreditCard()) {
            String cardTypeName = fragment.paymentMethodData.getCardType().toUpperCase(Locale.ROOT);
            if (Preconditions.areEqual(cardTypeName, "VISA")) {
                type = 1;
            } else if (Preconditions.areEqual(cardTypeName, "MASTERCARD")) {
                type = 2;
            } else if (Preconditions.areEqual(cardTypeName, "AMEX")) {
                type = 3;
            } else if (Preconditions.areEqual(cardTypeName, "DISCOVER")) {
                type = 5;
            } else {
                type = Preconditions.areEqual(cardTypeName, "DINERS") ? 4 : 2;
            }
        } else {
            type = CurrencyFormatter.detectCardType(cardNumber);
        }

        if (type != 0) {
            String mask;
            // The type is turned into an ordinal and looked up in the mapping table to pick a
            // mask. Each # is one digit and spaces mark group breaks: 4-4-4-4 for 16 digits, 4-6-5
            // for 15, 4-6-4 for 14, and the default 4-4-4-4-3 for 19.
            switch (CardTypeMappings.caseIndex[EnumOrdinals.ordinal(type)]) {
                case 2:
                    mask = "#### #### #### ####";
                    break;
                case 3:
                    mask = "#### ###### #####";
                    break;
                case 4:
                    mask = "#### ###### ####";
                    break;
                default:
                    mask = "#### #### #### #### ###";
                    break;
            }
            cardNumberField.setMask(mask);
            // Fields are rebuilt only when the type name changes, so typing more digits of the
            // same card does not refresh them on every keystroke.
            if (!TextCompare.equalsText(fragment.cardType, FragmentListUtils.getName(type), true)) {
                fragment.cardType = FragmentListUtils.getName(type);
                fragment.updateCardFields();
            }
        }

        if (type == 0) {
            fragment.cardType = "";
            fragment.updateCardFields();
        }
        // The shared void-result instance is returned because the function contract needs a value;
        // nothing is computed into it.
        return VoidResult.INSTANCE;
    }
}
