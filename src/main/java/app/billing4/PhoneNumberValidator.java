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
      // A null value is checked as an empty string.
      if (value == null) {
         value = "";
      }
      boolean empty = false;
      try {
         String digits = cm.h_2.B0(cm.l_2.c1(value).toString(), "0", "", false, 4);
         if (cm.l_2.H0(digits, "-", false, 2)) {
            digits = cm.h_2.A0(digits, "-", "", true);
         }
         if (cm.l_2.H0(digits, "/", false, 2)) {
            digits = cm.h_2.A0(digits, "/", "", true);
         }
         if (cm.l_2.H0(digits, "(", false, 2)) {
            digits = cm.h_2.A0(digits, "(", "", true);
         }
         empty = StringUtils.isNullOrEmpty(cm.l_2.H0(digits, ")", false, 2) ? cm.h_2.A0(digits, ")", "", true) : digits);
      } catch (Exception e) {
         // Any exception leaves empty false, so the value then counts as valid.
         e.printStackTrace();
      }
      return !empty;
   }
}
