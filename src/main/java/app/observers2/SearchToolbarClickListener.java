/*
 * Leaves search mode in a toolbar: the search text view loses focus and the soft keyboard is
 * hidden. The normal toolbar is then shown and the search bar hidden. All four views are supplied
 * by the caller and kept for every click.
 */
package app.observers2;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.util.Preconditions;

import app.util.StringUtils;

public final class SearchToolbarClickListener implements View.OnClickListener {
   public final AutoCompleteTextView txtAutoComplete;
   public final Activity activity;
   public final View rlToolbarComponent;
   public final View rlToolbarSearchComponent;

   public SearchToolbarClickListener(AutoCompleteTextView txtAutoComplete, Activity activity, View rlToolbarComponent, View rlToolbarSearchComponent) {
      this.txtAutoComplete = txtAutoComplete;
      this.activity = activity;
      this.rlToolbarComponent = rlToolbarComponent;
      this.rlToolbarSearchComponent = rlToolbarSearchComponent;
   }

   @Override
   public final void onClick(View view) {
      AutoCompleteTextView txtAutoComplete = this.txtAutoComplete;
      Activity activity = this.activity;
      View rlToolbarComponent = this.rlToolbarComponent;
      View rlToolbarSearchComponent = this.rlToolbarSearchComponent;
      Preconditions.checkParameterIsNotNull(txtAutoComplete, "$txtAutoComplete");
      Preconditions.checkParameterIsNotNull(activity, "$activity");
      Preconditions.checkParameterIsNotNull(rlToolbarComponent, "$rlToolbarComponent");
      Preconditions.checkParameterIsNotNull(rlToolbarSearchComponent, "$rlToolbarSearchComponent");
      // Focus is cleared before the keyboard is hidden. The two containers are then swapped so
      // that only the normal toolbar stays visible.
      txtAutoComplete.clearFocus();
      StringUtils.hideKeyboard(txtAutoComplete);
      rlToolbarComponent.setVisibility(View.VISIBLE);
      rlToolbarSearchComponent.setVisibility(View.GONE);
   }
}
