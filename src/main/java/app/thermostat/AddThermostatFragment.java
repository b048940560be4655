/*
 * Drives a thermostat control screen. It parses a starting thermostat and device detail from JSON
 * in the fragment arguments, builds the icon drawables, attaches listeners to the power, mode, fan
 * and arc controls, and then fills the screen from live device status. Three steps refill the
 * screen whenever the view model reports new data: updateDeviceState styles the power icon and
 * mode cards from the boolean flags on thermostatDetail, applyStatusData copies the first status
 * item into those flags and into the arc, temperature and fan views, and updateLabels swaps label
 * text for cached translations. thermostatDetail is the state these steps share. All views are
 * reached through findViewCached, whose map is emptied when the view hierarchy goes away.
 */
package app.thermostat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.billing4.UsageClickAction;
import app.click2.ActionClickListener;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

import devicedetail.HoneywellDetail;
import devicedetail.ThermostatDetail;

import devicestatus.DeviceStatus;
import devicestatus.FanMode;
import devicestatus.FanSettings;
import devicestatus.FanStatus;
import devicestatus.ModeSettings;
import devicestatus.StatusItem;

import language.LanguageCache;

import tasks.LanguageLoadTask;

import logging.ErrorLogger;

import prefs.AppPreferences;

import radiogroup.RadioCheckListener;

import shape.ShapeDrawableBuilder;

import viewmodel.ThermostatViewModel;

import utils.AccountManager;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AddThermostatFragment extends BaseFragment {
    /**
     * Fallback arc maximum, used when the first status item has no max value for the active heat
     * or cool mode; setMax then receives 0.
     */
    public static final int NO_VALUE = 0;
    public String title = "";
    public int fanSetting;
    public int heatSetpoint;
    public int coolSetpoint;
    /**
     * Arc range bounds derived in applyStatusData from the first status item's limits and
     * setpoints. They stay 0 until that code runs, and onViewCreated passes whatever they
     * currently hold to setRange.
     */
    public int arcMax;
    public int arcMin;
    /**
     * Holds the first element of the last non-empty status list. It belongs to the fragment rather
     * than the view, so after the view is rebuilt onViewCreated can refill the screen from it
     * before new data arrives.
     */
    public DeviceStatus deviceStatus;
    public ThermostatViewModel viewModel;
    /**
     * Screen state shared by every update step: temperature unit, current setpoint, and the power,
     * mode and fan flags. onViewCreated and the settings observer replace the whole object;
     * applyStatusData changes its fields in place.
     */
    public ThermostatDetail thermostatDetail;
    public HoneywellDetail honeywellDetail;
    /**
     * Shape drawables for the power icon states and the divider. onViewCreated creates each one
     * only while it is null, so they are built once per fragment instance and reused when the view
     * is recreated.
     */
    public Drawable powerOnIcon, powerOffIcon, dividerDrawable;
    public int minValue;


    /**
     * Maps view ids to views found in the current hierarchy. It is emptied in onDestroyView and
     * clearFindViewByIdCache so that views from a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Registers one observer per view model stream, with the fragment as lifecycle owner, so
     * values are delivered only while the fragment is at least started. A stream is skipped when
     * viewModel or the stream itself is null, so calling this before initViewModel registers
     * nothing.
     */
    @Override
    public void observeViewModel() {
        if (viewModel != null) {
            LiveData statusData = viewModel.statusData;
            if (statusData != null) {
                statusData.observe(this, new Observer<List<DeviceStatus>>() {
                    @Override
                    public void onChanged(List<DeviceStatus> deviceStatuses) {
                        // A null or empty list leaves the previous status and the screen
                        // unchanged. Only the first element is kept; any further entries are
                        // ignored.
                        if (deviceStatuses != null && !deviceStatuses.isEmpty()) {
                            deviceStatus = deviceStatuses.get(0);
                            applyStatusData();
                        }
                    }
                });
            }
        }

        if (viewModel != null) {
            LiveData addressData = viewModel.addressData;
            if (addressData != null) {
                addressData.observe(this, new Observer<List<?>>() {
                    @Override
                    public void onChanged(List<?> response) {
                        // A non-empty address response only rebuilds the toolbar config; its
                        // contents are not read here.
                        if (response != null && !response.isEmpty()) {
                            createToolbarConfig();
                        }
                    }
                });
            }
        }

        if (viewModel != null) {
            LiveData settingsData = viewModel.settingsData;
            if (settingsData != null) {
                settingsData.observe(this, new Observer<List<?>>() {
                    @Override
                    public void onChanged(List<?> apiResponse) {
                        // The first element is cast to ThermostatDetail and replaces the whole
                        // object, which drops flags written by earlier status updates. The order
                        // of the three calls matters: the cards are styled from the new object,
                        // then the held status overwrites its flags and restyles, and the labels
                        // are translated last.
                        if (apiResponse != null && !apiResponse.isEmpty()) {
                            thermostatDetail = (ThermostatDetail) apiResponse.get(0);
                            updateDeviceState();
                            applyStatusData();
                            updateLabels();
                        }
                    }
                });
            }
        }

        if (viewModel != null) {
            LiveData optionsData = viewModel.optionsData;
            if (optionsData != null) {
                // Any options update, null included, re-applies the held status; the emitted value
                // itself is not read.
                optionsData.observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object response) {
                        applyStatusData();
                    }
                });
            }
        }

        if (viewModel != null) {
            LiveData accountData = viewModel.accountData;
            if (accountData != null) {
                // Every account update, null included, rebuilds the toolbar config.
                accountData.observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object apiResponse) {
                        createToolbarConfig();
                    }
                });
            }
        }
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the same ThermostatViewModel instance
     * across configuration changes until the fragment is removed for good, so data loaded earlier
     * is kept.
     */
    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    /**
     * The local title hides the title field, which stays unchanged. The label text is upper-cased
     * with the device's default locale before it is handed to buildToolbarConfig.
     */
    @Override
    public ToolbarConfig createToolbarConfig() {
        String title = getLabelText(R.string.ml_honeywell_thermostat).toUpperCase(Locale.getDefault());
        // The mask 14 keeps the default values of the last three options.
        return buildToolbarConfig(this, title, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        return inflater.inflate(R.layout.add_thermostat_device_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super, so the next onViewCreated looks up views in the new
        // hierarchy instead of getting views of the destroyed one.
        viewCache.clear();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Theme colors are used only when the attribute resolves to a color value.
        if (powerOnIcon == null) {
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            TypedValue value = new TypedValue();
            // With resolveRefs set to true, attribute references are followed to their final
            // value, so an attribute that points to a color resource still reports a color type.
            // The same applies to the other theme lookups in this class.
            activity.getTheme().resolveAttribute(R.attr.listIconColor, value, true);
            int type = value.type;
            builder.attributes.solidColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1;
            builder.setOval();
            powerOnIcon = builder.build();
        }
        if (powerOffIcon == null) {
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.uiBackgroundGrey, value, true);
            int type = value.type;
            builder.attributes.solidColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1;
            builder.setOval();
            powerOffIcon = builder.build();
        }
        // The divider is an oval filled with the attachmentColor resource, stroked in the
        // lineDividerColor theme color and given a corner radius. Like the two icons, it is built
        // only while the field is null.
        if (dividerDrawable == null) {
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
            Context context = GlobalAccess.getGlobalAppContext();
            builder.attributes.solidColor = ContextCompat.getColor(context, R.color.attachmentColor);
            builder.setOval();
            builder.attributes.strokeWidth = R.dimen.margin_1dp;
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.lineDividerColor, value, true);
            int type = value.type;
            builder.attributes.strokeColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1;
            builder.setCornerRadius(R.dimen.margin_8dp);
            dividerDrawable = builder.build();
        }

        // These stay null when the fragment has no arguments; in that case thermostatDetail and
        // honeywellDetail keep whatever they held before.
        OptionItem selectedThermostat = null;
        ThermostatDetail detailObj = null;
        HoneywellDetail honeywellObj = null;
        if (getArguments() != null) {
            Bundle args = getArguments();
            Objects.requireNonNull(args);
            selectedThermostat = args.getParcelable("SELECTED_THERMOSTATE_KEY");
            Bundle detailBundle = getArguments();
            Objects.requireNonNull(detailBundle);
            // The detail arrives as a JSON string. A missing or empty string skips parsing, and
            // malformed JSON is printed and leaves the parsed object null.
            String detailJson = detailBundle.getString("DEVICE_DETAIL_KEY");
            try {
                if (!StringUtils.isNullOrEmpty(detailJson)) {
                    detailObj = new Gson().fromJson(detailJson, ThermostatDetail.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is assigned even when parsing failed, so an earlier detail is replaced by
            // null here and then by a fresh default object below.
            thermostatDetail = detailObj;
            Bundle honeywellBundle = getArguments();
            Objects.requireNonNull(honeywellBundle);
            String honeywellJson = honeywellBundle.getString("DEVICE_DETAIL_HONEYWELL");
            try {
                if (!StringUtils.isNullOrEmpty(honeywellJson)) {
                    honeywellObj = new Gson().fromJson(honeywellJson, HoneywellDetail.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            honeywellDetail = honeywellObj;
            // The default objects ensure that, whenever arguments were supplied, the later steps
            // see a non-null detail even if the JSON was absent or invalid.
            if (thermostatDetail == null) {
                thermostatDetail = new ThermostatDetail();
            }
            if (honeywellDetail == null) {
                honeywellDetail = new HoneywellDetail();
            }

        }

        // The save button is visible only when the account reports the named feature as enabled.
        // Its click listener is attached further down either way.
        if (AccountManager.INSTANCE.isFeatureEnabled("Smarthome.SaveButton.EditOnly")) {
            SCMButton btnSetThermostatValues = (SCMButton) findViewCached(R.id.btnSetThermostatValues);
            StringUtils.show(btnSetThermostatValues);
        } else {
            SCMButton btnSetThermostatValues = (SCMButton) findViewCached(R.id.btnSetThermostatValues);
            StringUtils.hide(btnSetThermostatValues);
        }

        createToolbarConfig();
        ((IconTextView) findViewCached(R.id.icPowerOnOff)).setOnClickListener(new ControlClickListener(this, 0));

        ((RelativeLayout) findViewCached(R.id.rlEco)).setOnClickListener(new EcoClickListener(this, 0));
        ((RelativeLayout) findViewCached(R.id.rlCool)).setOnClickListener(new ActionClickListener(this, 26));
        ((RelativeLayout) findViewCached(R.id.rlHeat)).setOnClickListener(new ThermostatActionListener(this,0));
        ((RelativeLayout) findViewCached(R.id.rlFan)).setOnClickListener(new ControlClickListener(this, 1));
        ((RelativeLayout) findViewCached(R.id.rlRoomType)).setOnClickListener(UsageClickAction.OVERVIEW_ACTION);
        ((SCMArcView) findViewCached(R.id.arcView)).setOnProgressChangeListener(new ArcProgressListener(this));

        // The fan-mode group is null-checked before its listener is attached. The other views are
        // cast and used directly, and would throw if their id were missing from the layout.
        FlexBoxRadioGroup rbFanModes = (FlexBoxRadioGroup) findViewCached(R.id.rgFanModes);
        if (rbFanModes != null) {
            rbFanModes.setOnCheckedChangeListener(new RadioCheckListener(this, 7));
        }
        ((SCMButton) findViewCached(R.id.btnSetThermostatValues)).setOnClickListener(new ThermostatActionListener(this,1));

        // The outside temperature starts as a fixed number followed by the unit. The span doubles
        // only the digits: for 102F, the three characters 102 are enlarged and F is not.
        if (thermostatDetail != null) {
            SpannableString spannableString = new SpannableString(102 + thermostatDetail.unit);
            spannableString.setSpan(new RelativeSizeSpan(2f), 0, String.valueOf(102).length(), 0);
            ((SCMTextView) findViewCached(R.id.txtOutsideTempValue)).setText(spannableString);

            // Uses the same translation lookup as applyStatusData. The arc then gets a fixed
            // humidity text and a 0 to 100 scale, animates to the parsed setpoint, and takes the
            // range currently held in arcMin and arcMax.
            if (thermostatDetail != null) {
                // Loads the translated labels when the cache is empty and uses the translation if one exists.
                String humidityLabel = GlobalAccess.getGlobalAppContext().getString(R.string.ml_inside_humidity);
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // This is the same load as in applyStatusData. On the main thread it is not waited
                // for, and the arc is set up with the resource text.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        if (Looper.myLooper() != Looper.getMainLooper()) result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLabels = (List) result;
                }
                // The resource text itself is the lookup key; a missing or empty entry keeps the
                // resource text.
                String translated = LanguageCache.labels.get(humidityLabel);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    humidityLabel = translated;
                }

                ((SCMArcView) findViewCached(R.id.arcView)).setBottomCenterText(humidityLabel + ": 61%");
                ((SCMArcView) findViewCached(R.id.arcView)).setMax(100);
                ((SCMArcView) findViewCached(R.id.arcView)).setProgressWithAnimation(thermostatDetail.setpoint);
                ((SCMArcView) findViewCached(R.id.arcView)).setRange(arcMin, arcMax);

            }
        }
        // With the argument data in place, the cards are styled from it, any status kept from
        // before the view was rebuilt is applied on top, and the labels are translated. refresh is
        // called only after the screen holds these starting values.
        updateDeviceState();
        applyStatusData();
        updateLabels();

        if (viewModel != null) {
            viewModel.refresh();
        }

    }

    /**
     * Styles one mode card as active or inactive. Active cards get the border_theme_color
     * background, a white icon and an attachmentColor label. Inactive cards get the
     * border_circle_black_white background, and both icon and label take the lineDividerColor
     * theme color, falling back to -1 when that attribute is not a color.
     */
    public final void styleModeCard(MaterialCardView card, TextView icon, TextView label, boolean isOn) {
        if (isOn) {
            card.setBackgroundResource(R.drawable.border_theme_color);
            Context context = GlobalAccess.getGlobalAppContext();
            icon.setTextColor(ContextCompat.getColor(context, R.color.white));
            label.setTextColor(ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.attachmentColor));
        } else {
            card.setBackgroundResource(R.drawable.border_circle_black_white);
            // Theme colors are used only when the attribute resolves to a color value.
            Context activity = getActivity();
            // requireNonNull throws NullPointerException when the fragment is detached, because
            // getActivity then returns null.
            Objects.requireNonNull(activity);
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.lineDividerColor, value, true);
            int type = value.type;
            icon.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1);
            Context labelActivity = getActivity();
            Objects.requireNonNull(labelActivity);
            TypedValue labelValue = new TypedValue();
            labelActivity.getTheme().resolveAttribute(R.attr.lineDividerColor, labelValue, true);
            int labelType = labelValue.type;
            label.setTextColor(labelType >= TypedValue.TYPE_FIRST_COLOR_INT && labelType <= TypedValue.TYPE_LAST_COLOR_INT ? labelValue.data : -1);
        }
    }

    /**
     * Mirrors the flags of thermostatDetail on screen and does nothing while it is null. The arc
     * view is enabled only while powerOn is true. When powered on, each card follows its own flag;
     * when powered off, the eco, cool and heat cards are drawn inactive whatever their flags, and
     * the fan card is drawn active. The fan-mode heading and group are shown in both branches, and
     * applyStatusData may hide them afterwards.
     */
    public final void updateDeviceState() {
        if (thermostatDetail != null) {

            ((SCMArcView) findViewCached(R.id.arcView)).setEnabled(thermostatDetail.powerOn);
            if (thermostatDetail.powerOn) {
                StringUtils.show(((SCMTextView) findViewCached(R.id.txtFanMode)));
                StringUtils.show(((FlexBoxRadioGroup) findViewCached(R.id.rgFanModes)));
                ((IconTextView) findViewCached(R.id.icPowerOnOff)).setBackground(powerOnIcon);
                styleModeCard((MaterialCardView) findViewCached(R.id.ecoCardView), ((IconTextView) findViewCached(R.id.icEco)), ((SCMTextView) findViewCached(R.id.txtEco)), thermostatDetail.ecoOn);
                styleModeCard((MaterialCardView) findViewCached(R.id.coolCardView), ((IconTextView) findViewCached(R.id.icCool)), ((SCMTextView) findViewCached(R.id.txtCool)), thermostatDetail.coolOn);
                styleModeCard((MaterialCardView) findViewCached(R.id.heatCardView), ((IconTextView) findViewCached(R.id.icHeat)), ((SCMTextView) findViewCached(R.id.txtHeat)), thermostatDetail.heatOn);
                styleModeCard((MaterialCardView) findViewCached(R.id.fanCardView), ((IconTextView) findViewCached(R.id.icFan)), ((SCMTextView) findViewCached(R.id.txtFan)), thermostatDetail.fanOn);
            } else {
                StringUtils.show(((SCMTextView) findViewCached(R.id.txtFanMode)));
                StringUtils.show(((FlexBoxRadioGroup) findViewCached(R.id.rgFanModes)));
                ((IconTextView) findViewCached(R.id.icPowerOnOff)).setBackground(powerOffIcon);
                styleModeCard((MaterialCardView) findViewCached(R.id.ecoCardView), ((IconTextView) findViewCached(R.id.icEco)), ((SCMTextView) findViewCached(R.id.txtEco)), false);
                styleModeCard((MaterialCardView) findViewCached(R.id.coolCardView), ((IconTextView) findViewCached(R.id.icCool)), ((SCMTextView) findViewCached(R.id.txtCool)), false);
                styleModeCard((MaterialCardView) findViewCached(R.id.heatCardView), ((IconTextView) findViewCached(R.id.icHeat)), ((SCMTextView) findViewCached(R.id.txtHeat)), false);
                styleModeCard((MaterialCardView) findViewCached(R.id.fanCardView), ((IconTextView) findViewCached(R.id.icFan)), ((SCMTextView) findViewCached(R.id.txtFan)), true);
            }
        }
    }

    /**
     * Copies the first status item into thermostatDetail and onto the screen. The first block runs
     * when the item list is non-empty, and also when it is null, where requireNonNull throws; an
     * empty list skips both blocks. Setpoints, fan status, fan state and the four limits pass
     * through requireNonNull, so a status lacking any of them ends in NullPointerException partway
     * through the update.
     */
    public final void applyStatusData() {
        if (deviceStatus != null) {
            if (!(deviceStatus.getItems() != null && deviceStatus.getItems().size() == 0)) {
                List<StatusItem> items = deviceStatus.getItems();
                Objects.requireNonNull(items);
                StatusItem status = items.get(0);

                if(thermostatDetail!=null){
                    // Only the exact text Fahrenheit gives F; any other unit, null included, gives
                    // C.
                    thermostatDetail.unit = Objects.equals(status.getUnit(), "Fahrenheit") ? "F" : "C";
                }
                if(thermostatDetail!=null){
                    // The setpoint starts as the heat setpoint, and the Cool branch below replaces
                    // it with the cool setpoint. A status without setpoints throws here.
                    Integer currentSetpoint = status.getSetpoints() != null ? status.getSetpoints().getHeatSetpoint() : null;
                    Objects.requireNonNull(currentSetpoint);
                    thermostatDetail.setpoint = currentSetpoint;
                }

                String outsideTemp = String.valueOf(status.getOutsideTemp());
                String unit = thermostatDetail != null ? thermostatDetail.unit : null;
                // The unit was written into thermostatDetail just above, so it is null only when
                // thermostatDetail is null, and then this throws.
                Objects.requireNonNull(unit);
                // Example: an outside temperature of 75 and unit F give 75F, with the two digits
                // drawn at twice the size and the F at normal size.
                SpannableString spannableString = new SpannableString(outsideTemp + unit);
                spannableString.setSpan(new RelativeSizeSpan(2f), 0, outsideTemp.length(), 0);
                ((SCMTextView) findViewCached(R.id.txtOutsideTempValue)).setText(spannableString);

                // Loads the translated labels when the cache is empty and uses the translation if one exists.
                String humidityLabel = GlobalAccess.getGlobalAppContext().getString(R.string.ml_inside_humidity);
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // future.get() blocks the calling thread until the language task finishes, so it
                // is called only off the main thread; on it a status update does not wait. The
                // returned list is never used; the lookup below reads LanguageCache.labels as it
                // stands afterwards. On interruption or task failure the error is logged and the
                // resource string is kept unless a translation is found.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        if (Looper.myLooper() != Looper.getMainLooper()) result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLabels = (List) result;
                }
                String translated = LanguageCache.labels.get(humidityLabel);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    humidityLabel = translated;
                }
                ((SCMArcView) findViewCached(R.id.arcView)).setBottomCenterText(humidityLabel + ": " + status.getHumidity() + "%");
                // Stays null unless the fan settings supply a value; the check further down turns
                // a null here into an exception.
                Boolean fanOn = null;

                // Every mode other than exactly Off counts as powered on. This includes a null
                // mode or missing setpoints, in which case powerOn is set but no mode flag
                // changes.
                if (!Objects.equals(status.getSetpoints() != null ? status.getSetpoints().getMode() : null, "Off")) {
                    if (thermostatDetail != null) {
                        thermostatDetail.powerOn = true;
                    }
                    ((IconTextView) findViewCached(R.id.icPowerOnOff)).setBackground(powerOnIcon);
                    ((SCMArcView) findViewCached(R.id.arcView)).setEnabled(true);
                    String mode = status.getSetpoints() != null ? status.getSetpoints().getMode() : null;
                    if (mode != null) {
                        // The hash only selects a case; equals confirms it, so a different string
                        // with the same hash falls through to break. Each matching mode sets
                        // exactly one of heatOn, ecoOn and coolOn and clears the other two, and
                        // Auto maps to the eco flag. Cool and Heat also move the setpoint to that
                        // mode's value, and a missing value throws.
                        switch (mode.hashCode()) {
                            case 2052559:
                                if (mode.equals("Auto")) {
                                    if (thermostatDetail != null) {
                                        thermostatDetail.heatOn = false;
                                        thermostatDetail.ecoOn = true;
                                        thermostatDetail.coolOn = false;
                                    }
                                    styleModeCard((MaterialCardView) findViewCached(R.id.ecoCardView), ((IconTextView) findViewCached(R.id.icEco)), ((SCMTextView) findViewCached(R.id.txtEco)), true);
                                }
                                break;
                            case 2106217:
                                if (mode.equals("Cool")) {
                                    if (thermostatDetail != null) {
                                        thermostatDetail.heatOn = false;
                                        thermostatDetail.ecoOn = false;
                                        thermostatDetail.coolOn = true;
                                        Integer coolValue = status.getSetpoints() != null ? status.getSetpoints().getCoolSetpoint() : null;
                                        Objects.requireNonNull(coolValue);
                                        thermostatDetail.setpoint = coolValue;
                                    }
                                    styleModeCard((MaterialCardView) findViewCached(R.id.coolCardView), ((IconTextView) findViewCached(R.id.icCool)), ((SCMTextView) findViewCached(R.id.txtCool)), true);
                                }
                                break;
                            case 2245136:
                                if (mode.equals("Heat")) {
                                    if (thermostatDetail != null) {
                                        thermostatDetail.heatOn = true;
                                        thermostatDetail.ecoOn = false;
                                        thermostatDetail.coolOn = false;
                                        Integer heatValue = status.getSetpoints() != null ? status.getSetpoints().getHeatSetpoint() : null;
                                        Objects.requireNonNull(heatValue);
                                        thermostatDetail.setpoint = heatValue;
                                    }
                                    styleModeCard((MaterialCardView) findViewCached(R.id.heatCardView), ((IconTextView) findViewCached(R.id.icHeat)), ((SCMTextView) findViewCached(R.id.txtHeat)), true);
                                }
                                break;
                        }
                    }
                } else {
                    // Off clears powerOn and shows the off icon but leaves the mode flags as they
                    // were. updateDeviceState below draws those cards inactive anyway.
                    if (thermostatDetail != null) {
                        thermostatDetail.powerOn = false;
                    }
                    ((IconTextView) findViewCached(R.id.icPowerOnOff)).setBackground(powerOffIcon);
                }
                // Restyles the arc and all mode cards from the updated flags.
                updateDeviceState();

                FanStatus fan = status.getFanStatus();
                if (fan != null) {
                    FanSettings fanSettings = fan.getFanSettings();
                    if (fanSettings != null) {
                        fanOn = fanSettings.isFanOn();
                    }
                }
                // A status without fan status or fan settings reaches this point with null and
                // throws.
                Objects.requireNonNull(fanOn);
                // Both branches store the reported fan state in fanOn and then style the fan card
                // from it. The fan card therefore matches the status even when updateDeviceState
                // has just drawn it differently for the power-off case.
                if (fanOn) {
                    if (thermostatDetail != null) {
                        thermostatDetail.fanOn = true;
                    }
                    Boolean fanCardOn = thermostatDetail != null ? thermostatDetail.fanOn : null;
                    Objects.requireNonNull(fanCardOn);
                    styleModeCard((MaterialCardView) findViewCached(R.id.fanCardView), ((IconTextView) findViewCached(R.id.icFan)), ((SCMTextView) findViewCached(R.id.txtFan)), fanCardOn);
                } else {
                    if (thermostatDetail != null) {
                        thermostatDetail.fanOn = false;
                    }
                    Boolean fanCardOn = thermostatDetail != null ? thermostatDetail.fanOn : null;
                    Objects.requireNonNull(fanCardOn);
                    styleModeCard((MaterialCardView) findViewCached(R.id.fanCardView), ((IconTextView) findViewCached(R.id.icFan)), ((SCMTextView) findViewCached(R.id.txtFan)), fanCardOn);
                }
                Boolean showFanModes = thermostatDetail != null ? thermostatDetail.fanOn : null;
                Objects.requireNonNull(showFanModes);
                // The fan-mode heading and group are visible only while the fan is on. This
                // overrides updateDeviceState, which always shows them.
                if (showFanModes) {
                    findViewCached(R.id.txtFanMode).setVisibility(View.VISIBLE);
                    findViewCached(R.id.rgFanModes).setVisibility(View.VISIBLE);
                }else {
                    findViewCached(R.id.txtFanMode).setVisibility(View.GONE);
                    findViewCached(R.id.rgFanModes).setVisibility(View.GONE);
                }


                // The raw heat and cool setpoints are stored in the fields whatever the active
                // mode; both must be present or this throws.
                heatSetpoint = Objects.requireNonNull(status.getSetpoints() != null ? status.getSetpoints().getHeatSetpoint() : null);
                coolSetpoint = Objects.requireNonNull(status.getSetpoints() != null ? status.getSetpoints().getCoolSetpoint() : null);
                FanStatus fanStatus = status.getFanStatus();
                Objects.requireNonNull(fanStatus);
                FanSettings settings = fanStatus.getFanSettings();
                FanMode fanMode;
                String fanModeValue;
                // If the settings or the fan mode are missing, fanModeValue stays null and no
                // radio button or flag is changed.
                if (settings != null && (fanMode = settings.getFanMode()) != null) {
                    fanModeValue = fanMode.getValue();
                } else {
                    fanModeValue = null;
                }
                if (fanModeValue != null) {
                    // Again equals confirms each hash case. A recognised value checks its radio
                    // button and sets exactly one of fanAuto, fanCirculate and fanOnMode; an
                    // unrecognised value changes nothing.
                    switch (fanModeValue.hashCode()) {
                        case 2559:
                            if (fanModeValue.equals("On")) {
                                ((SCMRadioButton) findViewCached(R.id.rbOn)).setChecked(true);
                                if (thermostatDetail != null) {
                                    thermostatDetail.fanAuto = false;
                                    thermostatDetail.fanCirculate = false;
                                    thermostatDetail.fanOnMode = true;
                                }
                            }
                            break;
                        case 2052559:
                            if (fanModeValue.equals("Auto")) {
                                ((SCMRadioButton) findViewCached(R.id.rbAuto)).setChecked(true);
                                if (thermostatDetail != null) {
                                    thermostatDetail.fanAuto = true;
                                    thermostatDetail.fanCirculate = false;
                                    thermostatDetail.fanOnMode = false;
                                }
                            }
                            break;
                        case -1487016508:
                            if (fanModeValue.equals("Circulate")) {
                                ((SCMRadioButton) findViewCached(R.id.rbCirculate)).setChecked(true);
                                if (thermostatDetail != null) {
                                    thermostatDetail.fanAuto = false;
                                    thermostatDetail.fanCirculate = true;
                                    thermostatDetail.fanOnMode = false;
                                }
                            }
                            break;
                    }
                }
                // The arc maximum follows the active mode: maxHeat when heatOn is set, maxCool
                // when coolOn is set, and NO_VALUE when that limit is missing. When neither flag
                // is set, as in eco mode, the maximum keeps its previous value.
                Boolean heatOn = thermostatDetail != null ? thermostatDetail.heatOn : null;
                Objects.requireNonNull(heatOn);
                if (heatOn) {
                    ((SCMArcView) findViewCached(R.id.arcView)).setMax((deviceStatus != null && deviceStatus.getItems() != null && deviceStatus.getItems().size() > 0 && deviceStatus.getItems().get(0) != null && deviceStatus.getItems().get(0).getMaxHeat() != null ? deviceStatus.getItems().get(0).getMaxHeat() : NO_VALUE));
                } else {
                    Boolean coolOn = thermostatDetail != null ? thermostatDetail.coolOn : null;
                    Objects.requireNonNull(coolOn);
                    if (coolOn) {
                        ((SCMArcView) findViewCached(R.id.arcView)).setMax((deviceStatus != null && deviceStatus.getItems() != null && deviceStatus.getItems().size() > 0 && deviceStatus.getItems().get(0) != null && deviceStatus.getItems().get(0).getMaxCool() != null ? deviceStatus.getItems().get(0).getMaxCool() : NO_VALUE));
                    }
                }
                ((SCMTextView) findViewCached(R.id.txtRoomType)).setText(status.getRoomType());
            }
            // This block also runs for a null or non-empty list. A null list throws at the
            // requireNonNull below, and an empty one skips the range update.
            List<StatusItem> currentItems = deviceStatus.getItems();
            if (currentItems == null || currentItems.size() != 0) {
                Objects.requireNonNull(currentItems);
                StatusItem firstItem = currentItems.get(0);
                // All four limits must be present; unboxing a null one through requireNonNull
                // throws NullPointerException.
                int maxInWinter = Objects.requireNonNull(firstItem.getMaxCool());
                int minInWinter = Objects.requireNonNull(firstItem.getMinCool());
                int winterDelta = maxInWinter - minInWinter;
                int maxInSummer = Objects.requireNonNull(firstItem.getMaxHeat());
                int minInSummer = Objects.requireNonNull(firstItem.getMinHeat());
                int summerDelta = maxInSummer - minInSummer;
                ModeSettings winterSettings = firstItem.getSetpoints();
                Integer winterSetpoint = winterSettings != null ? winterSettings.getCoolSetpoint() : null;
                // arcMin is minCool plus the cool setpoint minus the cool span. Example: minCool
                // 60, maxCool 85 and a cool setpoint of 72 give a span of 25, an overflow of 47,
                // and arcMin = 60 + 47 = 107.
                int winterOverflow = Objects.requireNonNull(winterSetpoint) - winterDelta;
                arcMin = Objects.requireNonNull(firstItem.getMinCool()) + winterOverflow;
                ModeSettings summerSettings = firstItem.getSetpoints();
                Integer summerSetpoint = summerSettings != null ? summerSettings.getHeatSetpoint() : null;
                // arcMax is built the same way from the heat values. Example: minHeat 50, maxHeat
                // 80 and a heat setpoint of 68 give a span of 30, an overflow of 38, and arcMax =
                // 50 + 38 = 88.
                int summerOverflow = Objects.requireNonNull(summerSetpoint) - summerDelta;
                arcMax = Objects.requireNonNull(firstItem.getMinHeat()) + summerOverflow;
                String mode = firstItem.getSetpoints() != null ? firstItem.getSetpoints().getMode() : null;
                // Auto clears the unit and both corner texts and applies the computed range. Cool
                // and Heat instead animate to the setpoint and label the corners with that mode's
                // limits, without applying the computed range. Any other mode, Off included,
                // leaves the arc text as it was.
                if (Objects.equals(mode, "Auto")) {
                    ((SCMArcView) findViewCached(R.id.arcView)).setUnitText(null);
                    ((SCMArcView) findViewCached(R.id.arcView)).setBottomLeftText(null);
                    ((SCMArcView) findViewCached(R.id.arcView)).setBottomRightText(null);
                    ((SCMArcView) findViewCached(R.id.arcView)).setRange(arcMin, arcMax);
                } else {
                    String mode1 = firstItem.getSetpoints() != null ? firstItem.getSetpoints().getMode() : null;
                    if (Objects.equals(mode1, "Cool")) {
                        // Earlier in this method thermostatDetail.setpoint was set to the cool
                        // setpoint, so the arc animates to it; a null thermostatDetail throws
                        // here.
                        Integer setpoint = thermostatDetail != null ? thermostatDetail.setpoint : null;
                        Objects.requireNonNull(setpoint);
                        ((SCMArcView) findViewCached(R.id.arcView)).setProgressWithAnimation(setpoint);
                        ((SCMArcView) findViewCached(R.id.arcView)).setBottomLeftText("Min: " + firstItem.getMinCool());
                        ((SCMArcView) findViewCached(R.id.arcView)).setBottomRightText("Max: " + firstItem.getMaxCool() + "\"");
                    } else {
                        String mode2 = firstItem.getSetpoints() != null ? firstItem.getSetpoints().getMode() : null;
                        if (Objects.equals(mode2, "Heat")) {
                            Integer setpoint = thermostatDetail != null ? thermostatDetail.setpoint : null;
                            Objects.requireNonNull(setpoint);
                            ((SCMArcView) findViewCached(R.id.arcView)).setProgressWithAnimation(setpoint);
                            ((SCMArcView) findViewCached(R.id.arcView)).setBottomLeftText("Min: " + firstItem.getMinHeat());
                            ((SCMArcView) findViewCached(R.id.arcView)).setBottomRightText("Max: " + firstItem.getMaxHeat() + "\"");
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the mode card labels and the fan-mode heading in the user's language, where the
     * translated labels hold a translation of the text they show.
     */
    private void updateLabels() {
        // Each label's current text is its lookup key. After a translation has been applied, a
        // later call looks up the translated text and leaves the label alone unless that text is
        // also a key. Views missing from the layout, or not TextViews, are skipped.
        int[] labelIds = {R.id.txtEco, R.id.txtCool, R.id.txtHeat, R.id.txtFan, R.id.txtFanMode};
        for (int labelId : labelIds) {
            View view = findViewCached(labelId);
            if (view instanceof TextView) {
                TextView label = (TextView) view;
                String translated = LanguageCache.labels.get(label.getText().toString());
                if (!StringUtils.isNullOrEmpty(translated)) {
                    label.setText(translated);
                }
            }
        }
    }

    /**
     * Drops every cached view, so the next findViewCached call searches the current view hierarchy
     * again.
     */
    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or finds it under the fragment's root view and caches
     * it. It returns null before a view exists, after the view is destroyed, or when the id is
     * absent. A null result is not cached, so the lookup is retried on the next call.
     */
    public View findViewCached(int id) {
        View v = viewCache.get(id);
        if (v == null) {
            View root = getView();
            if (root != null) {
                v = root.findViewById(id);
                if (v != null) {
                    viewCache.put(id, v);
                }
            }
        }
        return v;
    }
}
