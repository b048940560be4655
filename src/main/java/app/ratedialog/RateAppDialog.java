/*
 * Decides when to ask the user to rate the app and builds that prompt. maybeShow reads stored
 * values through AppPreferences: a rated flag, a start date, a display count and a not-now date.
 * It compares the dates with today using AppSession.daysBetween and updates the count or start
 * date as it goes. When the checks pass it fills a Builder, inflates the dialog layout into a new
 * RateAppDialog, wires the two buttons to click listeners that share a DialogHolder, and shows the
 * dialog; the Context passed in must then be an Activity.
 */
package app.ratedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ClickDispatcher;
import app.clicks.ActionClickListener;
import app.observer.ClickActionListener;

import prefs.AppPreferences;

import util.TextChecks;

import com.pelnelio.columbia.R;

import app.util.StringUtils;

import fragments.FragmentListUtils;

import app.holder.DialogHolder;

import session.AppSession;

public final class RateAppDialog {
    public final Activity activity;
    /**
     * Only set inside maybeShow and null until then, which is why dismiss checks it before use.
     */
    public Dialog dialog;

    /**
     * Holder of the prompt's settings that maybeShow reads while filling the inflated views; a new
     * Builder has empty texts, both buttons disabled and cancelable set to true.
     */
    public static final class Builder {
        public final Activity activity;
        public View.OnClickListener leftClickListener;
        public View.OnClickListener rightClickListener;
        public boolean cancelable = true;
        public String message = "";
        public String leftButtonText = "";
        public String title = "";
        public String rightButtonText = "";
        public boolean leftButtonEnabled;
        public boolean leftTextColored;
        public boolean rightButtonEnabled;
        public boolean rightTextColored;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }

    public RateAppDialog(Activity activity) {
        this.activity = activity;
    }

    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static final class RateAppHelper {
        public static final int getDisplayCount() {
            return ((Number) AppPreferences.get("DISPLAY_COUNT", 0, null, 4)).intValue();
        }

        /**
         * Writes today's date in MM-dd-yyyy format as the start date only when the stored one is
         * null or empty, so an existing start date is left as it is.
         */
        public static final void ensureStartDate() {
            if (StringUtils.isNullOrEmpty((String) AppPreferences.get("", "", null, 4))) {
                AppPreferences.put("", AppSession.currentDate("MM-dd-yyyy"), null, 4);
            }
        }

        public static final void maybeShow(Context context) {
            boolean showDialog;
            Activity activity;
            // Once IS_APP_RATED is true, nothing is read, written or shown.
            if (!((Boolean) AppPreferences.get("IS_APP_RATED", Boolean.FALSE, null, 4))) {
                boolean z;
                String currentDate = AppSession.currentDate("MM-dd-yyyy");
                String securePreference = (String) AppPreferences.get("", "", null, 4);
                if (securePreference != null && !TextChecks.isBlank(securePreference)) {
                    z = false;
                } else {
                    z = true;
                }
                // With no start date yet, today's date is stored and read back, so on the first
                // call daysBetween compares today with today, gets 0, and the prompt is not shown.
                if (z) {
                    ensureStartDate();
                    securePreference = (String) AppPreferences.get("", "", null, 4);
                }
                // Ask from the third day after the start date on, at most three times
                if (((int) AppSession.daysBetween(securePreference, currentDate, "MM-dd-yyyy")) >= 3) {
                    if (getDisplayCount() < 3) {
                        String notNowDate = (String) AppPreferences.get("NOT_NOW_DATE", "", null, 4);
                        if (notNowDate != null && !TextChecks.isBlank(notNowDate)) {
                            z = false;
                        } else {
                            z = true;
                        }
                        // Without a not-now date the prompt is shown right away; with one it is
                        // shown only when at least one day has passed since that date. In both
                        // showing cases DISPLAY_COUNT goes up by one before the dialog is built,
                        // e.g. from 2 to 3, after which later calls take the else branch below.
                        if (z) {
                            int count = getDisplayCount();
                            AppPreferences.put("DISPLAY_COUNT", count + 1, null, 4);
                            showDialog = true;
                        } else {
                            if (((int) AppSession.daysBetween(notNowDate, currentDate, "MM-dd-yyyy")) >= 1) {
                                int count2 = getDisplayCount();
                                AppPreferences.put("DISPLAY_COUNT", count2 + 1, null, 4);
                                showDialog = true;
                            } else {
                                showDialog = false;
                            }
                        }
                    } else {
                        // After a year the counter and start date are reset
                        if (((int) AppSession.daysBetween(securePreference, currentDate, "MM-dd-yyyy")) > 365) {
                            AppPreferences.put("", "", null, 4);
                            AppPreferences.put("DISPLAY_COUNT", 0, null, 4);
                            ensureStartDate();
                        }

                        showDialog = false;
                    }
                } else {
                    showDialog = false;
                }
            } else {
                showDialog = false;
            }

            if (showDialog) {
                DialogHolder dialogHolder = new DialogHolder();
                // The cast throws ClassCastException if the context is not an Activity, but only
                // on calls that reach this point.
                activity = (Activity) context;
                RateAppDialog.Builder builder = new RateAppDialog.Builder(activity);
                builder.cancelable = true;
                String string2 = context.getResources().getString(R.string.rate_app_message);
                builder.message = string2;
                String string3 = context.getResources().getString(R.string.rate_this_app);
                // The listeners receive dialogHolder rather than the dialog, because the
                // RateAppDialog does not exist yet; the holder is filled further down, before
                // show().
                DispatchClickListener dispatchClickListener = new DispatchClickListener(context, dialogHolder, 0);
                builder.leftButtonEnabled = true;
                builder.leftButtonText = string3;
                builder.leftClickListener = dispatchClickListener;
                builder.leftTextColored = true;
                String string4 = context.getResources().getString(R.string.remind_me_later);
                ClickActionListener clickActionListener = new ClickActionListener(dialogHolder, 2);
                builder.rightButtonEnabled = true;
                builder.rightButtonText = string4;
                builder.rightClickListener = clickActionListener;
                builder.rightTextColored = true;

                RateAppDialog rateAppDialog = new RateAppDialog(activity);
                rateAppDialog.dialog = (new Dialog(rateAppDialog.activity));
                View dialogView;
                dialogView = LayoutInflater.from(rateAppDialog.activity).inflate(R.layout.rate_app_dailog, null);

                if (rateAppDialog.dialog != null) {
                    rateAppDialog.dialog.setContentView(dialogView);
                }

                if (rateAppDialog.dialog != null) {
                    rateAppDialog.dialog.setCancelable(builder.cancelable);
                }

                TextView txtLeft = dialogView.findViewById(R.id.txtLeftButton);
                TextView txtCenter = dialogView.findViewById(R.id.txtCenterButton);
                TextView txtRight = dialogView.findViewById(R.id.txtRightButton);
                TextView txtMessage = dialogView.findViewById(R.id.txtMessage);
                TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
                ImageView imageView = dialogView.findViewById(io.paperdb.R.id.image);
                // The title is built from the app_name string resource, giving text of the form
                // "Like <app name> ?".
                txtTitle.setText("Like " + FragmentListUtils.getString(R.string.app_name, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)") + " ?");

                txtMessage.setText(builder.message);
                if (builder.leftButtonEnabled) {
                    txtLeft.setText(builder.leftButtonText);
                    // The left button's view listener is an ActionClickListener given this
                    // RateAppDialog and the builder, whose leftClickListener is the
                    // DispatchClickListener set above.
                    txtLeft.setOnClickListener(new ActionClickListener(rateAppDialog, builder, 2));
                    if (builder.leftTextColored) {
                        txtLeft.setTextColor(rateAppDialog.activity.getResources().getColor(R.color.md_grey_900));
                    }

                    txtLeft.setVisibility(View.VISIBLE);
                } else {
                    txtLeft.setVisibility(View.GONE);
                }

                // The layout has three button slots; the centre one is always hidden because the
                // builder carries no centre settings.
                txtCenter.setVisibility(View.GONE);
                if (builder.rightButtonEnabled) {
                    txtRight.setText(builder.rightButtonText);
                    txtRight.setOnClickListener(new ClickDispatcher(rateAppDialog, builder, 1));
                    if (builder.rightTextColored) {
                        txtRight.setTextColor(rateAppDialog.activity.getResources().getColor(R.color.md_grey_900));
                    }

                    txtRight.setVisibility(View.VISIBLE);
                } else {
                    txtRight.setVisibility(View.GONE);
                }

                Window window = null;
                if (rateAppDialog.dialog != null) {
                    window = rateAppDialog.dialog.getWindow();
                }

                if (window != null) {
                    // Removes the dialog window's default background so that only the inflated
                    // layout draws itself.
                    window.setBackgroundDrawable(null);
                }

                // Filling the holder here, before show(), means the listeners created earlier with
                // dialogHolder can reach this dialog by the time a button can be tapped.
                dialogHolder.value = rateAppDialog;
                dialogHolder.dialog = rateAppDialog;
                Dialog dialog = rateAppDialog.dialog;
                if (dialog != null) {
                    dialog.show();
                }
            }

        }
    }
}
