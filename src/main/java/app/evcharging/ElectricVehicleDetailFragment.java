/*
 * Shows one electric vehicle read from the fragment arguments under the ELECTRIC_VEHICLE key.
 * onViewCreated parses the current-month charge and monthly saving into doubles, fills the text
 * views and loads the vehicle image. It also makes the website text a clickable link handled by
 * WebsiteSpanClickListener and sets the battery status icon's text and color from the charging
 * percentage. The toolbar title comes from a translated label when one is cached. Views are found
 * through an id cache that onDestroyView empties.
 */
package app.evcharging;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import app.util.Preconditions;

import compat.ColorResources;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import formatting.CurrencyFormatter;

import fragments.FragmentListUtils;

import imageloader.ImageLoader;
import imageloading.ImageLoaderExtensions;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import logging.ErrorLogger;

import model.ElectricVehicle;

import numbers.NumberUtils;

import prefs.AppPreferences;

import kotlin.ranges.IntRange;

import resources.ResourceStrings;

import utils.AccountManager;
import utils.LinkUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ElectricVehicleDetailFragment extends BaseFragment {

    /**
     * Found directly in the view rather than through viewCache; the link setup in onViewCreated
     * requires it to be non-null and throws otherwise.
     */
    public TextView websiteView;
    /**
     * Null when there are no arguments; WebsiteSpanClickListener reads it at click time for the
     * browser title and URL.
     */
    public ElectricVehicle electricVehicle;

    /**
     * Parsed from the vehicle's text field in onViewCreated and shown through CurrencyFormatter;
     * monthlySaving below is filled the same way.
     */
    public double currentMonthCharge;

    public double monthlySaving;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarConfig getToolbarConfig() {
        String title = ResourceStrings.getString(R.string.ML_Vehicle_Det,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the translated labels once when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // future.get() below blocks the calling thread until the label task ends; shutdown
            // after submit only lets the executor's thread exit afterwards. Interruption or a task
            // failure is logged, and the lookup below keeps the resource text if nothing was
            // cached.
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
            List labelList = (List) result;
        }
        // The cache is keyed by the untranslated title; a null or empty entry leaves the resource
        // text as the title.
        String label = LanguageCache.labels.get(title);
        if (!StringUtils.isNullOrEmpty(label)) {
            Preconditions.checkNotNull(label);
            title = label;
        }
        return BaseFragment.createToolbarConfig(this, title, (String)null, (String)null, false, 14, (Object)null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_ev_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy so a recreated view does not reuse them.
        this.clearViews();
    }

    /**
     * No view model or observers: all content comes from the arguments in onViewCreated.
     */
    @Override
    public void initViewModel() {
    }

    @Override
    public void onSetupViews() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // Without arguments the vehicle stays null, and the required fields below then fail their
        // checks.
        this.electricVehicle = arguments != null ? (ElectricVehicle)arguments.getParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE") : null;
        String chargeText = this.electricVehicle != null ? this.electricVehicle.currentMonthCharge : null;
        Double parsedValue;
        // The text is cleaned by NumberUtils.cleanDecimal before parsing. When the vehicle or its
        // field is null, checkNotNull throws, and parseDouble throws NumberFormatException if the
        // cleaned text is not a number, so both charge and saving are required.
        if (chargeText != null) {
            parsedValue = Double.parseDouble(NumberUtils.cleanDecimal(chargeText, 1));
        } else {
            parsedValue = null;
        }

        Preconditions.checkNotNull(parsedValue);

        this.currentMonthCharge = (double)parsedValue;
        chargeText = this.electricVehicle != null ? this.electricVehicle.monthlySaving : null;
        if (chargeText != null) {
            parsedValue = Double.parseDouble(NumberUtils.cleanDecimal(chargeText, 1));
        } else {
            parsedValue = null;
        }

        Preconditions.checkNotNull(parsedValue);
        this.monthlySaving = (double)parsedValue;
        IconTextView chargeStatusView = (IconTextView) findCachedView(R.id.ivChargeStatus);
        if (chargeStatusView != null) {
            LinkUtils.INSTANCE.setup();
            // This blue is temporary: the color branch at the end sets the icon color again
            // whenever the view exists.
            chargeStatusView.setTextColor(Color.parseColor("#0077DA"));
        }

        View view1 = getView();
        this.websiteView = view1 != null ? (TextView) view1.findViewById(R.id.tvElectricCarWebsite) : null;
        SCMTextView textView = (SCMTextView)this.findCachedView(R.id.tvModelNumber);
        String value = this.electricVehicle != null ? this.electricVehicle.modelNumber : null;
        // A null value, from a missing vehicle or field, leaves the view with empty text, since
        // TextView shows null as empty.
        textView.setText((CharSequence)value);
        textView = (SCMTextView)this.findCachedView(R.id.tvChargingPercentage);
        value = this.electricVehicle != null ? this.electricVehicle.chargingPercentage : null;
        textView.setText((CharSequence)value);
        String plan = this.electricVehicle != null ? this.electricVehicle.plan : null;
        // Only a plan equal to the empty string is shown as N/A; any other value is shown as it
        // is.
        if (Preconditions.areEqual(plan, "")) {
            textView = (SCMTextView)this.findCachedView(R.id.tvElectricPlanValue);
            textView.setText((CharSequence)"N/A");
        } else {
            textView = (SCMTextView)this.findCachedView(R.id.tvElectricPlanValue);
            value = this.electricVehicle != null ? this.electricVehicle.plan : null;
            textView.setText((CharSequence)value);
        }

        textView = (SCMTextView)this.findCachedView(R.id.tvCurrentDrivingRangeValue);
        value = this.electricVehicle != null ? this.electricVehicle.drivingRange : null;
        textView.setText((CharSequence)value);
        textView = (SCMTextView)this.findCachedView(R.id.tvTimeRemainingChargeValue);
        value = this.electricVehicle != null ? this.electricVehicle.timeRemaining : null;
        textView.setText((CharSequence)value);
        textView = (SCMTextView)this.findCachedView(R.id.tvAverageDailyChargeValue);
        value = this.electricVehicle != null ? this.electricVehicle.averageDaily : null;
        textView.setText((CharSequence)value);
        textView = (SCMTextView)this.findCachedView(R.id.tvCurrentMonthChargeValue);
        String formatted = CurrencyFormatter.format(this.currentMonthCharge);
        textView.setText((CharSequence)formatted);
        textView = (SCMTextView)this.findCachedView(R.id.tvRecommendedChargeTimeValue);
        value = this.electricVehicle != null ? this.electricVehicle.recommendedTime : null;
        textView.setText((CharSequence)value);
        TextView savingView = (SCMTextView) findCachedView(R.id.tvMonthlySavingValue);
        if (savingView != null) {
            formatted = CurrencyFormatter.format(this.monthlySaving);
            savingView.setText((CharSequence)formatted);
        }

        Context context = this.getContext();
        Preconditions.checkNotNull(context);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        value = this.electricVehicle != null ? this.electricVehicle.imagePath : null;
        // The image path is required; getImagePath turns it, with "EV", into the string that is
        // parsed as the image URI.
        Preconditions.checkNotNull(value);
        Uri uri = Uri.parse(accountRepository.getImagePath(value, "EV"));
        Preconditions.checkExpressionValueIsNotNull(uri, "parse(Utility.createImag\u2026eData?.imagePath!!,\"EV\"))");
        SCMImageView target = (SCMImageView)this.findCachedView(R.id.imvElectricCar);
        Preconditions.checkNotNull(target);
        ImageLoaderExtensions.ImageLoaderDefaults.load(imageLoader, uri, target, 0, 0, null, null, 2, 60, (Object)null);
        TextView linkTextView = websiteView;
        Preconditions.checkNotNull(linkTextView);
        accountRepository.setupLinkView(linkTextView);
        // The same label text serves as both link title and URL, and a click on the span goes to a
        // WebsiteSpanClickListener for this fragment.
        String linkUrl = accountRepository.getLabel(R.string.ML_ELECTRIC_VEHICLE_Navigation_EVURL);
        String linkTitle = linkUrl;
        TextView linkView = websiteView;
        Preconditions.checkNotNull(linkView);
        AccountManager.AccountRepository.setupClickableLink(accountRepository, linkView, linkTitle, linkUrl, new WebsiteSpanClickListener(this), 0, false, 48);
        Integer progress = null;
        String percentage = electricVehicle != null ? electricVehicle.chargingPercentage : null;
        if (percentage != null) {
            // The percentage text is cleaned by NumberUtils.cleanInteger before parsing; progress
            // stays null when there is no percentage, and parseInt throws NumberFormatException
            // for non-integer text.
            progress = Integer.parseInt(NumberUtils.cleanInteger(percentage, 1));
        }

        IconTextView iconTextView = (IconTextView) findCachedView(R.id.ivChargeStatus);
        if (iconTextView != null) {
            String chargeValue;
            // IntRange is inclusive at both ends, so the ranges overlap at 25, 50 and 75 and the
            // first matching test wins: 25 gives low, 50 half, 75 the 75 icon and 100 full. For
            // example, 60 fails 0, 1..25 and 25..50 and lands in 50..75. A null progress or one
            // outside 0..100, such as 120, falls through to the low icon.
            IntRange empty = new IntRange(0, 0);
            if (progress != null && empty.contains(progress)) {
                chargeValue = FragmentListUtils.getString(R.string.scm_battery_empty,"GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            } else {
                IntRange low = new IntRange(1, 25);
                if (progress != null && low.contains(progress)) {
                    chargeValue = FragmentListUtils.getString(R.string.scm_battery_low,"GlobalAccess.getGlobalAp…rces.getString(stringRes)");
                } else {
                    IntRange half = new IntRange(25, 50);
                    if (progress != null && half.contains(progress)) {
                        chargeValue = FragmentListUtils.getString(R.string.scm_battery_half,"GlobalAccess.getGlobalAp…rces.getString(stringRes)");
                    } else {
                        IntRange threeQuarters = new IntRange(50, 75);
                        if (progress != null && threeQuarters.contains(progress)) {
                            chargeValue = FragmentListUtils.getString(R.string.scm_battery_75,"GlobalAccess.getGlobalAp…rces.getString(stringRes)");
                        } else {
                            IntRange full = new IntRange(75, 100);
                            if (progress != null && full.contains(progress)) {
                                chargeValue = FragmentListUtils.getString(R.string.scm_battery_full,"GlobalAccess.getGlobalAp…rces.getString(stringRes)");
                            } else {
                                chargeValue = FragmentListUtils.getString(R.string.scm_battery_low,"GlobalAccess.getGlobalAp…rces.getString(stringRes)");
                            }
                        }
                    }
                }
            }

            CharSequence text = chargeValue;
            iconTextView.setText(text);
        }

        // The color has only three cases: progress 0 gives the empty color, 1..25 the
        // charge-status color, and null or any other value the full color. So 10 shows the low
        // icon in the charge-status color, while 60 shows the 75 icon in the full color.
        if (progress == null || progress.intValue() != 0) {
            IntRange low = new IntRange(1, 25);
            if (progress != null && low.contains(progress)) {
                iconTextView = (IconTextView)this.findCachedView(R.id.ivChargeStatus);
                if (iconTextView != null) {
                    Context global = GlobalAccess.getAppContext();
                    Object color = ColorResources.INSTANCE;
                    int resId = R.color.electric_vehicle_charge_status;
                    iconTextView.setTextColor(ColorResources.ContextColorHelper.getColor(global, resId));
                }
            } else {
                iconTextView = (IconTextView)this.findCachedView(R.id.ivChargeStatus);
                if (iconTextView != null) {
                    Context global = GlobalAccess.getAppContext();
                    Object color = ColorResources.INSTANCE;
                    int resId = R.color.ev_full_color;
                    iconTextView.setTextColor(ColorResources.ContextColorHelper.getColor(global, resId));
                }
            }
        } else {
            iconTextView = (IconTextView)this.findCachedView(R.id.ivChargeStatus);
            if (iconTextView != null) {
                Context global = GlobalAccess.getAppContext();
                Object color = ColorResources.INSTANCE;
                int resId = R.color.ev_empty_color;
                iconTextView.setTextColor(ColorResources.ContextColorHelper.getColor(global, resId));
            }
        }

    }


    /**
     * Returns the cached view, or on a miss finds it in the current view and caches only a
     * non-null result; it returns null before the view exists or when the id is absent.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (null == view) {
            View view1 = this.getView();
            if (null != view1) {
                view = view1.findViewById(id);
                if (null != view) {
                    this.viewCache.put(id, view);
                }
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

}
