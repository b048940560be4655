package util;

/**
 * The card-number mask case for each card type code (1 Visa, 2 MasterCard, 3 Amex, 4 Diners,
 * 5 Discover): 2 is 16 digits, 3 is Amex's 15, 4 is Diners' 14.
 */
public final class CardTypeMappings {
    public static final int[] caseIndex = {1, 2, 2, 3, 4, 2};

    private CardTypeMappings() {
    }
}
