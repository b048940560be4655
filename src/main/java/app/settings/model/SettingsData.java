package app.settings.model;

import java.util.ArrayList;

import language.LanguageOption;

/**
 * The account's settings: how each of its accounts pays (with the language of its bills and
 * whether its bills are paperless) and the languages offered.
 */
public class SettingsData {
    public ArrayList<PaymentOption> paymentOptions = new ArrayList<>();
    public ArrayList<LanguageOption> languages = new ArrayList<>();

    /** How an account pays: paymentType 0 is prepay, any other a monthly bill. */
    public static class PaymentOption {
        public String languageCode = "EN";
        public boolean isPaperlessEnrolled;
        public int paymentType;
    }
}
