/*
 * Fragment for the text-to-pay billing screen; it inflates fragment_text_to_pay and fills it once
 * in onViewCreated. It finds the un-enrolled header views inside clUnEnrolled, and the title and
 * value of each of three detail rows inside that row, then sets fixed text on them. It hides the
 * payment-mode row and the unenroll link, wires the enroll button and unenroll link to click
 * dispatchers, and shows a progress bar with a task posted for two seconds later. Every lookup
 * goes through _$_findCachedViewById, whose id-to-view map is emptied whenever the view hierarchy
 * goes away.
 */
package app.billing4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.billing.EmptyViewModel;
import app.observers2.BaseFragment;
import app.observers2.ClickDispatcher;
import app.observers2.ToolbarConfig;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;

import resources.ResourceStrings;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import app.util.StringUtils;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

public final class TextToPayFragment extends BaseFragment {
   /**
    * Each Detail field is one row container, and its Title and Value fields are that row's
    * lblTitle and tvSubTitle children.
    */
   public View nextPaymentDetail;
   public TextView nextPaymentValue;
   public TextView title;
   public IconTextView icon;
   public View mobileDetail;
   public TextView nextPaymentTitle;
   public Button enrollButton;
   public View paymentModeDetail;
   public TextView mobileValue;
   public TextView paymentModeTitle;
   public TextView titleDesc;
   public static final int defaultFlag = 0;
   public TextView mobileTitle;
   /**
    * Id-to-view cache for _$_findCachedViewById, created in the constructor so it exists before
    * any view does.
    */
   public Map<Integer, View> _$_findViewCache;
   public TextView paymentModeValue;

   public TextToPayFragment() {
      this._$_findViewCache = new LinkedHashMap<>();
   }

   /**
    * Builds the toolbar with the translated text-to-pay title only when this fragment stands
    * alone; when nested in a parent fragment it returns null.
    */
   @Override
   public ToolbarConfig createPaymentDialog() {
      Fragment parentFragment = this.getParentFragment();
      ToolbarConfig toolbarConfig = null;
      if (parentFragment == null) {
         String label = ResourceStrings.getString(R.string.ML_BILLING_TextToPay, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
         // EN is the fallback language code; an empty shared cache is filled by a blocking load on
         // a one-off single-thread executor before the lookup.
         String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
         LanguageCache cache = LanguageCache.INSTANCE;
         // Load the translations synchronously when the cache is still empty
         if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
               // Failures are only logged, and the lookup below then falls back to the
               // untranslated label.
               result = future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
            List languages = (List) result;
         }
         LanguageCache loadedCache = LanguageCache.INSTANCE;
         // Keyed by the label's own text; a null or empty translation keeps the resource string.
         String translated = LanguageCache.translations.get(label);
         if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            label = translated;
         }
         toolbarConfig = BaseFragment.createToolbarConfig$default(this, label, null, null, false, 14, null);
      }
      return toolbarConfig;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Preconditions.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment system adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.fragment_text_to_pay, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears cached views so that a recreated hierarchy is searched afresh instead of reusing
      // views from the destroyed one.
      this._$_findViewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Preconditions.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // getView() is already set when onViewCreated runs, so cached lookups work here;
      // clUnEnrolled is searched once, and later lookups of it come from the cache.
      ViewGroup unEnrolledGroup = (ConstraintLayout) this._$_findCachedViewById(R.id.clUnEnrolled);
      TextView noView = null;
      // A missing un-enrolled group leaves all four header fields null, and each later setter on
      // them is skipped.
      this.icon = unEnrolledGroup != null ? (IconTextView) unEnrolledGroup.findViewById(R.id.icIcon) : null;
      ViewGroup titleGroup = (ConstraintLayout) this._$_findCachedViewById(R.id.clUnEnrolled);
      this.title = titleGroup != null ? (TextView) titleGroup.findViewById(R.id.tvTitle) : null;
      ViewGroup descGroup = (ConstraintLayout) this._$_findCachedViewById(R.id.clUnEnrolled);
      this.titleDesc = descGroup != null ? (TextView) descGroup.findViewById(R.id.tvTitleDesc) : null;
      ViewGroup buttonGroup = (ConstraintLayout) this._$_findCachedViewById(R.id.clUnEnrolled);
      this.enrollButton = buttonGroup != null ? (Button) buttonGroup.findViewById(R.id.btnEnroll) : null;

      TextView iconView = this.icon;
      if (iconView != null) {
         // The icon glyph is the scm_legal string resource, set as text on the IconTextView.
         String legalIcon = GlobalAccess.e().getResources().getString(R.string.scm_legal);
         Preconditions.checkNotNullExpressionValue(legalIcon, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
         iconView.setText(legalIcon);
      }

      TextView titleView = this.title;
      if (titleView != null) {
         // Same translated label as the toolbar title, fetched and translated again here.
         String label = ResourceStrings.getString(R.string.ML_BILLING_TextToPay, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
         String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
         LanguageCache cache = LanguageCache.INSTANCE;
         if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
               result = future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
            List languages = (List) result;
         }
         LanguageCache loadedCache = LanguageCache.INSTANCE;
         String translated = LanguageCache.translations.get(label);
         if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            label = translated;
         }
         titleView.setText(label);
      }

      TextView descView = this.titleDesc;
      if (descView != null) {
         descView.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas quis justo neque. Integer quis lacinia quam, a ullamcorper quis justo neq urna.");
      }

      // The three rows share the child ids lblTitle and tvSubTitle, so each child is found from
      // its own row. Searching from the root would return the same first match for every row.
      View mobileDetailView = this._$_findCachedViewById(R.id.clEnrolledMobileDetail);
      this.mobileDetail = mobileDetailView;
      this.mobileTitle = mobileDetailView != null ? (TextView) mobileDetailView.findViewById(R.id.lblTitle) : null;
      View mobileDetailRef = this.mobileDetail;
      this.mobileValue = mobileDetailRef != null ? (TextView) mobileDetailRef.findViewById(R.id.tvSubTitle) : null;
      View nextPaymentView = this._$_findCachedViewById(R.id.clNextPaymentDetail);
      this.nextPaymentDetail = nextPaymentView;
      this.nextPaymentTitle = nextPaymentView != null ? (TextView) nextPaymentView.findViewById(R.id.lblTitle) : null;
      View nextPaymentRef = this.nextPaymentDetail;
      this.nextPaymentValue = nextPaymentRef != null ? (TextView) nextPaymentRef.findViewById(R.id.tvSubTitle) : null;
      View paymentModeView = this._$_findCachedViewById(R.id.clPaymentModeDetail);
      this.paymentModeDetail = paymentModeView;
      this.paymentModeTitle = paymentModeView != null ? (TextView) paymentModeView.findViewById(R.id.lblTitle) : null;
      View paymentModeRef = this.paymentModeDetail;
      this.paymentModeValue = paymentModeRef != null ? (TextView) paymentModeRef.findViewById(R.id.tvSubTitle) : noView;

      TextView mobileTitleView = this.mobileTitle;
      if (mobileTitleView != null) {
         mobileTitleView.setText("Mobile Phone Number");
      }

      TextView mobileValueView = this.mobileValue;
      if (mobileValueView != null) {
         mobileValueView.setText("Primary - (888) 888-8888");
      }

      TextView paymentModeTitleView = this.paymentModeTitle;
      if (paymentModeTitleView != null) {
         paymentModeTitleView.setText("Bank Account");
      }

      TextView paymentModeValueView = this.paymentModeValue;
      if (paymentModeValueView != null) {
         paymentModeValueView.setText("B of A ************8888");
      }

      TextView nextPaymentTitleView = this.nextPaymentTitle;
      if (nextPaymentTitleView != null) {
         nextPaymentTitleView.setText("Next Payment Date");
      }

      TextView nextPaymentValueView = this.nextPaymentValue;
      if (nextPaymentValueView != null) {
         nextPaymentValueView.setText("Feb 1, 2019");
      }

      // The payment-mode row is hidden after being filled, and the unenroll link is hidden too.
      View paymentModeToHide = this._$_findCachedViewById(R.id.clPaymentModeDetail);
      if (paymentModeToHide != null) {
         StringUtils.hide(paymentModeToHide);
      }

      SCMTextView unEnrollView = (SCMTextView) this._$_findCachedViewById(R.id.tvUnEnroll);
      if (unEnrollView != null) {
         StringUtils.hide(unEnrollView);
      }

      Button button = this.enrollButton;
      if (button != null) {
         // The enroll button and the unenroll link get dispatchers from two different
         // ClickDispatcher classes, with codes 23 and 21.
         button.setOnClickListener(new ClickDispatcher(this, 23));
      }

      SCMTextView unEnrollClickView = (SCMTextView) this._$_findCachedViewById(R.id.tvUnEnroll);
      if (unEnrollClickView != null) {
         unEnrollClickView.setOnClickListener(new click.ClickDispatcher(this, 21));
      }

      SCMProgressBar progressBar = (SCMProgressBar) this._$_findCachedViewById(R.id.progressBar);
      if (progressBar != null) {
         // The progress bar is made visible, and postDelayed then queues a TextToPayDelayedTask on
         // the bar to run 2000 ms later on the UI thread.
         StringUtils.show(progressBar);
      }

      ProgressBar delayedBar = (SCMProgressBar) this._$_findCachedViewById(R.id.progressBar);
      if (delayedBar != null) {
         delayedBar.postDelayed(new androidx.activity.TextToPayDelayedTask(this, 6), 2000L);
      }
   }

   @Override
   public void initViewModel() {
      // ViewModelProvider(this) scopes the EmptyViewModel to this fragment, creating it on the
      // first request and returning the same instance afterwards.
      EmptyViewModel viewModel = new ViewModelProvider(this).get(EmptyViewModel.class);
   }

   @Override
   public void clearCache() {
      // Same clearing as onDestroyView, done through the base class hook.
      this._$_findViewCache.clear();
   }

   @Override
   public void onRefresh() {
   }

   /**
    * Returns the cached view for an id, or searches the current root and caches a hit. Misses are
    * not cached, so a view not yet present is looked up again next time. Before onCreateView or
    * after onDestroyView, getView() is null and this returns null.
    */
   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this._$_findViewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }
      return view;
   }
}
