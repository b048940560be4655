/*
 * Receives the phone number typed in an input dialog, strips the mask's separator characters and
 * stores the result on the payment details fragment, then repaints its subtitles. An empty entry
 * clears the stored number so the row falls back to its mask hint.
 */
package app.billing4;

import dialogs.InputDialog;
import text.StringReplacer;
import kotlin.text.StringsKt;

public final class PhoneNumberListener implements InputDialog.EditDialogListener {
   public final PaymentDetailsFragment fragment;
   public PhoneNumberListener(PaymentDetailsFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public void onValueEntered(String itemType, String state, androidx.fragment.app.DialogFragment dialog) {
      String value;
      if (state.length() != 0) {
         // Removing every '#' from the mask leaves only its separators, here the two dashes, which
         // is the set of characters to drop.
         String phoneNumbers = StringReplacer.replace("###-###-####", "#", "", false, 4);
         StringBuilder phoneNumber = new StringBuilder();
         int stateLength = state.length();
         int index = 0;
         int position = 0;
         // Keeps every character that is not one of the mask's separators
         while (index < state.length()) {
            char charAt = state.charAt(index);
            int nextPosition = position + 1;
            if (position < stateLength) {
               if (!StringsKt.contains(phoneNumbers, String.valueOf(charAt), true)) {
                  phoneNumber.append(state.charAt(position));
               }
            }
            index++;
            position = nextPosition;
         }
         value = phoneNumber.toString();
      } else {
         value = "";
      }
      fragment.phoneNumber = value;
      fragment.updateSummaryViews();
   }
}
