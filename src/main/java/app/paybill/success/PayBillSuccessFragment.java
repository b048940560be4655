/*
 * Shows a full-screen confirmation dialog after a bill payment or similar transaction, built from
 * the argument bundle it is given. Companion.show creates the fragment, attaches the bundle and
 * payment data, and shows it. onViewCreated then copies the bundle values into fields and binds
 * them to the layout. Every view lookup goes through findCachedView, which memoizes views by id in
 * viewCache until the view is destroyed. The done button's label starts as the translated common
 * "done" label resolved in the constructor, which first loads the language cache synchronously if
 * it is empty. Review items flagged primary fill the scheduled-payment block, and the rest fill a
 * RecyclerView.
 */
package app.paybill.success;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountSnapshot;
import account.AccountSummary;
import adapter.ModuleItem;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import app.util.SessionManager;
import app.util.StringUtils;
import decoration.SpacingItemDecoration;
import app.review.ReviewItem;
import json.JsonArray;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import markers.ConstructorMarker;
import app.model.Refreshable;
import app.observer.ClickActionListener;
import app.observers2.BaseDialogFragment;
import app.observers2.ClickDispatcher;
import prefs.AppPreferences;
import resources.ResourceStrings;
import app.review.ReviewDetailsAdapter;
import shape.DrawableAttributes;
import shape.ShapeDrawableBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PayBillSuccessFragment extends BaseDialogFragment {
	/**
	 * Single holder for the show factory; the marker argument is only passed as null here.
	 */
	public static final Companion Companion = new Companion(null);
	/**
	 * Holds the last item in items whose primary flag is set, or stays null when none is, which
	 * hides the scheduled-payment block.
	 */
	public ReviewItem scheduledPayment;
	/**
	 * Assigned by Companion.show before the dialog is shown.
	 */
	public Refreshable paymentData;
	/**
	 * Maps view ids to views already found in the current view hierarchy; it must be emptied
	 * whenever that hierarchy goes away.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap();
	/**
	 * These two defaults survive onViewCreated unless the bundle contains their keys.
	 */
	public int statusColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);
	public String statusIconCode = ResourceStrings.getString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
	public String statusLabel = "";
	public String note = "";
	public String source = "";
	public String message = "";
	public String bodyTitle = "";
	public String body = "";
	/**
	 * 0 aligns the body to the start and 2 to the end; the default 1, like any other value,
	 * centres it.
	 */
	public int bodyAlignment = 1;
	/**
	 * Set in the constructor to the translated done label; a bundle value can replace it.
	 */
	public String actionLabel;
	public ArrayList<ReviewItem> items;

	// Loads the language labels if they are not loaded yet; the looked-up label is not used.
	static {
		String enrollAutoPayLabel = ResourceStrings.getString(R.string.ML_Enroll_autopay_Sel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
		String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
		if (LanguageCache.labels.isEmpty()) {
			LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
			Object result = new ArrayList<>(1);
			// The task runs on its own thread, and shutdown lets it finish, but future.get blocks
			// the class-loading thread until it returns. On interruption or failure the error is
			// logged and result stays an empty list.
			ExecutorService service = Executors.newSingleThreadExecutor();
			Future future = service.submit(task);
			service.shutdown();
			try {
				result = future.get();
			} catch (InterruptedException e) {
				ErrorLogger.log(e);
			} catch (ExecutionException e) {
				ErrorLogger.log(e);
			}
			List loaded = (List) result;
		}
		LanguageCache.labels.get(enrollAutoPayLabel);
	}

	/**
	 * Resolves the done button label. The resource string is replaced by its LanguageCache entry
	 * only when that entry is non-empty, so a missing or blank translation keeps the resource
	 * text.
	 */
	public PayBillSuccessFragment() {
		String label = ResourceStrings.getString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
		String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
		// The language labels are loaded in a blocking way only when the cache is still empty, so
		// later instances skip the load.
		if (LanguageCache.labels.isEmpty()) {
			LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
			Object result = new ArrayList<>(1);
			ExecutorService service = Executors.newSingleThreadExecutor();
			Future future = service.submit(task);
			service.shutdown();
			try {
				result = future.get();
			} catch (InterruptedException e) {
				ErrorLogger.log(e);
			} catch (ExecutionException e) {
				ErrorLogger.log(e);
			}
			List loaded = (List) result;
		}
		String translated = LanguageCache.labels.get(label);
		if (!StringUtils.isNullOrEmpty(translated)) {
			label = translated;
		}
		actionLabel = label;
		// Created here so onViewCreated can clear and refill it.
		items = new ArrayList<>();
	}

	public static final class Companion {
		public Companion(ConstructorMarker marker) {
		}

		/**
		 * A null fragmentManager makes this return without creating a fragment. The bundle is
		 * attached before show, so onViewCreated can read it.
		 */
		public static void show(Companion companion, FragmentManager fragmentManager, Bundle bundle, Refreshable paymentData, Callback callback, int defaultsMask) {
			if (fragmentManager == null) {
				return;
			}
			PayBillSuccessFragment payBillSuccessFragment = new PayBillSuccessFragment();
			payBillSuccessFragment.setArguments(bundle);
			payBillSuccessFragment.paymentData = paymentData;
			payBillSuccessFragment.show(fragmentManager, "PayBillSuccessDialogFragment");
		}
	}

	public interface Callback {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Style 0 is the normal dialog style, themed with the app theme.
		setStyle(0, R.style.AppTheme);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_paybill_success, viewGroup, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the destroyed hierarchy, so keeping them would bind the next
		// view to stale widgets.
		viewCache.clear();
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Neither outside touches nor the back key dismiss the dialog.
			dialog.setCanceledOnTouchOutside(false);
		}
		if (dialog != null) {
			dialog.setCancelable(false);
		}
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// The dialog fills the screen.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Without the containsKey check, getInt would return 0 for a missing key, a fully
			// transparent colour, instead of keeping the green default.
			if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
				statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
			}
			if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
				statusIconCode = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
			}
			// Missing text keys become empty strings. A missing action label keeps the
			// constructor's translated label.
			statusLabel = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
			arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
			message = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
			bodyTitle = arguments.getString("com.pelnelio.scm_TRANSACTION_BODY_TITLE", "");
			body = arguments.getString("com.pelnelio.scm_TRANSACTION_BODY", "");
			bodyAlignment = arguments.getInt("com.pelnelio.scm_TRANSACTION_BODY_ALIGNMENT", 1);
			note = arguments.getString("com.pelnelio.scm_KEY_NOTE", "");
			actionLabel = arguments.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
			arguments.getBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY");
			source = arguments.getString("com.pelnelio.scm.KEY_SOURCE", "");
			// A missing items key defaults to an empty JSON array, which yields zero items.
			String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", new JsonArray().toString());
			// Clearing first keeps a re-created view from appending the same items twice.
			items.clear();
			ArrayList<ReviewItem> parsedItems = new ArrayList<>();
			JsonArray jsonArray = new JsonArray(itemsString);
			if (jsonArray.length() > 0) {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					parsedItems.add(new ReviewItem(jsonArray.getObject(i)));
				}
			}
			items.addAll(parsedItems);
			// When several items are primary, the loop keeps the last one.
			for (ReviewItem next : items) {
				if (next.primary) {
					scheduledPayment = next;
				}
			}
		}
		// Builds the status icon background as a shape filled with the status colour.
		ShapeDrawableBuilder shapeBuilder = new ShapeDrawableBuilder();
		DrawableAttributes attributes = shapeBuilder.attributes;
		attributes.shape = 1;
		attributes.solidColor = statusColor;
		Drawable build = shapeBuilder.build();
		TextView statusIcon = (IconTextView) findCachedView(R.id.icStatus);
		if (statusIcon != null) {
			statusIcon.setBackground(build);
		}
		TextView statusIconText = (IconTextView) findCachedView(R.id.icStatus);
		if (statusIconText != null) {
			statusIconText.setText(statusIconCode);
		}
		TextView statusText = (SCMTextView) findCachedView(R.id.tvStatus);
		if (statusText != null) {
			statusText.setText(statusLabel);
		}
		TextView messageText = (SCMTextView) findCachedView(R.id.tvMessage);
		if (messageText != null) {
			messageText.setText(message);
		}
		TextView bodyText = (SCMTextView) findCachedView(R.id.tvBody);
		if (bodyText != null) {
			// The body, its title and the note are rendered as HTML in legacy mode.
			bodyText.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
		}
		TextView bodyTitleText = (SCMTextView) findCachedView(R.id.tvBodyTitle);
		if (bodyTitleText != null) {
			bodyTitleText.setText(Html.fromHtml(bodyTitle, Html.FROM_HTML_MODE_LEGACY));
		}
		// The note view is shown only for non-empty text; otherwise it is hidden.
		if (StringUtils.isNotEmpty(note)) {
			TextView noteText = (SCMTextView) findCachedView(R.id.tvNoteId);
			if (noteText != null) {
				noteText.setText(Html.fromHtml(note, Html.FROM_HTML_MODE_LEGACY));
			}
			SCMTextView noteView = (SCMTextView) findCachedView(R.id.tvNoteId);
			if (noteView != null) {
				StringUtils.show(noteView);
			}
		} else {
			SCMTextView noteView = (SCMTextView) findCachedView(R.id.tvNoteId);
			if (noteView != null) {
				StringUtils.hide(noteView);
			}
		}
		TextView alignedBody = (SCMTextView) findCachedView(R.id.tvBody);
		if (alignedBody != null) {
			// 0: start, 2: end, anything else: center
			alignedBody.setGravity(bodyAlignment == 0 ? Gravity.START : bodyAlignment == 2 ? Gravity.END : Gravity.CENTER);
		}
		Button doneButton = (SCMButton) findCachedView(R.id.btnDone);
		if (doneButton != null) {
			doneButton.setText(actionLabel);
		}
		// The body and its title are made visible only when non-empty; when empty, their
		// visibility is left as the layout set it.
		if (body.length() > 0) {
			SCMTextView bodyView = (SCMTextView) findCachedView(R.id.tvBody);
			if (bodyView != null) {
				StringUtils.show(bodyView);
			}
		}
		if (bodyTitle.length() > 0) {
			SCMTextView bodyTitleView = (SCMTextView) findCachedView(R.id.tvBodyTitle);
			if (bodyTitleView != null) {
				StringUtils.show(bodyTitleView);
			}
		}
		// For these three sources, matched case-insensitively, the status text takes its colour
		// from a theme attribute.
		if ("PROMISE_TO_PAY_BILLING".equalsIgnoreCase(source) || "BUDGET_PLAN_ENROLLMENT".equalsIgnoreCase(source) || "OUTAGE_REPORT".equalsIgnoreCase(source)) {
			TextView textView = (SCMTextView) findCachedView(R.id.tvStatus);
			if (textView != null) {
				Context context = ((SCMTextView) findCachedView(R.id.tvStatus)).getContext();
				TypedValue typedValue = new TypedValue();
				context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
				int type = typedValue.type;
				// Only theme values of a colour-int type are used;
				// anything else falls back to -1, which as ARGB is opaque white.
				textView.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1);
			}
		}
		// The 16dp margin is converted to pixels and truncated to an int for the item spacing.
		SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration((int) GlobalAccess.getGlobalAppContext().getResources().getDimension(R.dimen.margin_16dp), 0, 2);
		RecyclerView decoratedList = (RecyclerView) findCachedView(R.id.rcvReviewItems);
		if (decoratedList != null) {
			decoratedList.addItemDecoration(spacingItemDecoration);
		}
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		RecyclerView managedList = (RecyclerView) findCachedView(R.id.rcvReviewItems);
		if (managedList != null) {
			managedList.setLayoutManager(linearLayoutManager);
		}
		SCMButton doneAction = (SCMButton) findCachedView(R.id.btnDone);
		if (doneAction != null) {
			doneAction.setOnClickListener(new ClickActionListener(this, 21));
		}
		SessionManager sessionManager = SessionManager.INSTANCE;
		boolean loggedIn = sessionManager.isLoggedIn();
		boolean secondActionShown = false;
		// The second action needs a logged-in session and a source of exactly "OUTAGE_REPORT".
		// This check is case-sensitive, unlike the one above. A missing account or summary leaves
		// active as null.
		if (loggedIn && "OUTAGE_REPORT".equals(source)) {
			AccountSnapshot account = sessionManager.getAccount();
			AccountSummary summary;
			Boolean active;
			if (account != null && (summary = account.account) != null) {
				active = summary.isActive();
			} else {
				active = null;
			}
			// The button is shown and wired only here. Every other path reaches the hide below,
			// because secondActionShown stays false.
			if (StringUtils.isTrue(active)) {
				SCMButton secondAction = (SCMButton) findCachedView(R.id.btnSecondAction);
				if (secondAction != null) {
					StringUtils.show(secondAction);
				}
				SCMButton secondActionClick = (SCMButton) findCachedView(R.id.btnSecondAction);
				if (secondActionClick != null) {
					secondActionClick.setOnClickListener(new ClickDispatcher(this, 27));
				}
				secondActionShown = true;
			}
		}
		if (!secondActionShown) {
			SCMButton secondAction = (SCMButton) findCachedView(R.id.btnSecondAction);
			if (secondAction != null) {
				StringUtils.hide(secondAction);
			}
		}
		// The primary item's label and value fill the scheduled-payment row; without a primary
		// item the row is hidden.
		if (scheduledPayment != null) {
			LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llScheduledPayment);
			StringUtils.show(linearLayout);
			((SCMTextView) findCachedView(R.id.tvNextScheduledPayment)).setText(scheduledPayment != null ? scheduledPayment.label : null);
			((SCMTextView) findCachedView(R.id.tvNextScheduledPaymentValue)).setText(scheduledPayment != null ? scheduledPayment.value : null);
		} else {
			LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.llScheduledPayment);
			StringUtils.hide(linearLayout2);
		}
		// Only non-primary items are converted into list items. They are rendered through the
		// adapter registered for view type 1.
		ArrayList<ModuleItem> reviewViewItems = new ArrayList<>();
		for (ReviewItem next2 : items) {
			if (!next2.primary) {
				ResourceStrings.addReviewItem(next2, reviewViewItems);
			}
		}
		ItemBuilder itemBuilder = new ItemBuilder<>();
		itemBuilder.register(1, new ReviewDetailsAdapter());
		ItemAdapter itemAdapter = new ItemAdapter(reviewViewItems, itemBuilder);
		RecyclerView reviewList = (RecyclerView) findCachedView(R.id.rcvReviewItems);
		if (reviewList != null) {
			reviewList.setAdapter(itemAdapter);
		}
	}

	@Override
	public void clearFindViewByIdCache() {
		viewCache.clear();
	}

	/**
	 * Returns the cached view on a hit. Otherwise it searches the fragment's root view and caches
	 * the result. It returns null when there is no root view yet, or when the id is not found; a
	 * failed lookup is not cached, so it is retried on the next call.
	 */
	public View findCachedView(int id) {
		Map<Integer, View> map = viewCache;
		View view = map.get(Integer.valueOf(id));
		if (view != null) {
			return view;
		}
		View rootView = getView();
		if (rootView == null) {
			return null;
		}
		View foundView = rootView.findViewById(id);
		if (foundView == null) {
			return null;
		}
		map.put(Integer.valueOf(id), foundView);
		return foundView;
	}
}
