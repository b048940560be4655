/*
 * ValidationResult subclass whose isValid fails a value that stripping leaves empty; the error
 * message goes to the base class.
 */
package app.billing4;

import app.validation.ValidationResult;

import app.util.StringUtils;

public final class PhoneNumberValidator extends ValidationResult {
   public PhoneNumberValidator(String errorMessage) {
      super(errorMessage);
   }

   // Invalid when nothing is left after removing zeros and the separators - / ( )
   @Override
   public boolean isValid(String value) {
      // A null value is treated as an empty string and so fails.
      if (value == null) {
         value = "";
      }
      boolean empty = false;
      try {
         // Example: "000-000" becomes "-" and then "", which is invalid; "0412-345" becomes
         // "412345", which is valid.
         String digits = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.trim(value).toString(), "0", "", false);
         if (kotlin.text.StringsKt.contains(digits, "-", false)) {
            digits = kotlin.text.StringsKt.replace(digits, "-", "", true);
         }
         if (kotlin.text.StringsKt.contains(digits, "/", false)) {
            digits = kotlin.text.StringsKt.replace(digits, "/", "", true);
         }
         if (kotlin.text.StringsKt.contains(digits, "(", false)) {
            digits = kotlin.text.StringsKt.replace(digits, "(", "", true);
         }
         empty = StringUtils.isNullOrEmpty(kotlin.text.StringsKt.contains(digits, ")", false) ? kotlin.text.StringsKt.replace(digits, ")", "", true) : digits);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return !empty;
   }
}
