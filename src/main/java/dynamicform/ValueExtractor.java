package dynamicform;

import registration.RegistrationData;

/** Reads a form field's answer as plain text: a phone field's answer as its digits only. */
public final class ValueExtractor {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    /** A field's answer as text. */
    public static final class Extracted {
        public final String text;

        public Extracted(String text) {
            this.text = text;
        }
    }

    private ValueExtractor() {
    }

    public Extracted extractValue(RegistrationData field) {
        String value = field.getFieldValue().value != null ? field.getFieldValue().value : "";
        if ("phone".equals(field.type)) {
            value = value.replaceAll("[^0-9]", "");
        }
        return new Extracted(value);
    }
}
