/*
 * One date-picker confirm listener shared by several screens; type selects which screen object
 * target is cast to and what happens with the picked epoch-millisecond value. Type 1 stores a
 * service start date and writes it as MM/dd/yyyy into the date input. Type 2 formats into a
 * FormField using the DateFormat entry from the date cache. Type 0 refreshes a payment plan's
 * text, and any other type stores a date of birth. A target whose class does not match its type
 * makes the cast throw.
 */
package app.billing4;

import android.widget.TextView;

import app.util.Preconditions;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.fonticon.FormField;

import language.LanguageCache;

import logging.ErrorLogger;

import registration.ServiceAddressFragment;

import registration.RegistrationData;

import tasks.BannerMessageTask;

import usage.DateOfBirthFragment;

import utils.DateFormatter;

public final class DateSelectionListener2 implements MaterialPickerOnPositiveButtonClickListener {
    /**
     * 0, 1 and 2 select the first three cases, and any other value falls through to the
     * date-of-birth case.
     */
    public final int type;
    /**
     * Stored as Object and cast in each case, so the caller must pair each type with the matching
     * screen.
     */
    public final Object target;

    public DateSelectionListener2(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        int i = this.type;


        switch (i) {
            case 0: {
                PaymentPlanStepOneFragment paymentPlanStepOneFragment = (PaymentPlanStepOneFragment) this.target;
                Long it = (Long) obj;
                PaymentPlanStepOneFragment instance = PaymentPlanStepOneFragment.INSTANCE;

                Preconditions.checkNotNullParameter(paymentPlanStepOneFragment, "this$0");
                Preconditions.checkNotNullExpressionValue(it, "it");

                long time0 = it;
                new Date(time0);
                // The Date built just above is not kept; this case only asks the fragment to
                // refresh its payment plan text.
                paymentPlanStepOneFragment.updatePaymentPlanText();

                return;
            }

            case 1: {
                ServiceAddressFragment fragment = (ServiceAddressFragment) this.target;
                Long millis = (Long) obj;
                int unused = ServiceAddressFragment.SERVICE_ADDRESS_FLAG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // A null selection throws here, whereas case 2 ignores a null selection.
                Preconditions.checkNotNullExpressionValue(millis, "it");

                long time = millis;
                String msg = "Date String = " + new Date(time);
                Preconditions.checkNotNullParameter(msg, "msg");
                Preconditions.checkNotNull(GlobalAccess.getInstance());

                app.registration.model.NiSourceRegistrationData registrationData = fragment.registrationData;
                if (registrationData != null) {
                    long startTime = millis;
                    // The start date is stored only when registration data exists, but the input
                    // text below is filled either way.
                    registrationData.startDate = new Date(startTime);
                }

                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                long formatTime = millis;
                // Formats with the fixed MM/dd/yyyy pattern, so month and day always use two
                // digits.
                String dt = dateFormatter.format(new Date(formatTime), "MM/dd/yyyy");
                FormField formField = fragment.dateInput;
                if (formField != null) {
                    formField.setText(dt);
                }
                return;
            }


            case 2: {
                FormField itemContentView = (FormField) this.target;
                Number number = (Long) obj;
                Preconditions.checkNotNullParameter(itemContentView, "$itemContentView");

                // A null selection leaves the field untouched.
                if (number != null) {
                    long time2 = number.longValue();

                    DateFormatter dateFormatter2 = DateFormatter.INSTANCE;
                    Date date2 = new Date(time2);

                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // Loads the date settings synchronously when the cache is still empty
                    if (((Map) LanguageCache.dateCache).isEmpty()) {

                        // Blocks until the task finishes. Interruption or a task failure is only
                        // logged, and the task's result is not used; the lookup below reads
                        // LanguageCache.dateCache.
                        BannerMessageTask config = BannerMessageTask.INSTANCE;

                        Object defaultvalue = new ArrayList<>();

                        ExecutorService executor = Executors.newSingleThreadExecutor();

                        Future future = executor.submit(config);

                        executor.shutdown();

                        try {
                            defaultvalue = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }

                        ArrayList arrayList = (ArrayList) defaultvalue;
                    }

                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    Map cache2 = ((Map) LanguageCache.dateCache);
                    String formatString = (String) cache2.get("DateFormat");
                    // With no DateFormat entry, the long pattern MMMM d, yyyy is used, giving the
                    // full month name and an unpadded day.
                    if (formatString == null) {
                        formatString = "MMMM d, yyyy";
                    }

                    String dateString = dateFormatter2.format(date2, formatString);

                    itemContentView.setText(dateString);
                }

                return;
            }
            // Any type outside 0 to 2 ends up here, so such a listener must be built with a
            // DateOfBirthFragment.
            default: {
                DateOfBirthFragment fragment2 = (DateOfBirthFragment) this.target;
                Long millis2 = (Long) obj;
                int unused2 = DateOfBirthFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(fragment2, "this$0");
                Preconditions.checkNotNullExpressionValue(millis2, "it");
                long time3 = millis2;
                String msg2 = "Date String = " + new Date(time3);
                Preconditions.checkNotNullParameter(msg2, "msg");
                Preconditions.checkNotNull(GlobalAccess.getInstance());
                long birthTime = millis2;
                // The chained assignment stores the picked date on the fragment and reuses the
                // same object for display.
                Date date3 = fragment2.dateOfBirth = new Date(birthTime);
                TextView textView = fragment2.dateView;
                if (textView != null) {
                    textView.setText(DateFormatter.INSTANCE.formatDefault(date3));
                }
                return;
            }
        }



    }
}
