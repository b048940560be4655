/*
 * Routes a view click to one of six handlers picked by `actionType`, casting `owner` and
 * `extraData` to the types that branch expects. If the pair does not match the type, the cast
 * throws `ClassCastException` at click time, so creators must pass matching objects. Branches 0
 * and 4 forward an event value to a payment fragment or splash activity. Branch 1 shows a field's
 * message dialog, and branch 2 turns the first picked media into an attachment. Branch 3 moves
 * single selection in a device list, and any other type hands a linked account to an account
 * callback.
 */
package app.deposit;

import android.app.Activity;
import android.view.View;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import java.util.ArrayList;

import accounts.ServiceAccountCallback;
import app.account.LinkedAccount;
import app.billing4.PaymentFragment;
import app.device.adapters.SmartDeviceAdapter;
import app.device.adapters.SmartDeviceViewHolder;
import app.fonticon.FormField;
import attachments.Attachment;
import app.events.ActionEvent;
import kotlin.jvm.internal.Intrinsics;
import media.AttachmentData;
import garvavio.FieldSettings;
import garvavio.GarvaVioFieldData;
import garvavio.ui.MediaPicker;
import utils.AccountManager;
import app.util.DialogHelper;
import app.util.StringUtils;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Values 0 to 4 each have their own branch; every other value, including negatives, falls into
     * the default account-selection branch.
     */
    public final int actionType;


    /**
     * Receiver whose method the chosen branch calls; typed `Object` so one listener class can
     * serve every branch.
     */
    public final Object owner;

    /**
     * Per-branch payload, such as an event, field data, media list, view holder or account, cast
     * in the branch.
     */
    public final Object extraData;

    public ClickActionListener(Object owner, Object data, int type) {
        this.actionType = type;
        this.owner = owner;
        this.extraData = data;
    }


    @Override
    public final void onClick(View v) {
        final ArrayList selectedMedia;       // used in type 2

        switch (actionType) {
            case 0:
                PaymentFragment billTypeFragment = (PaymentFragment)this.owner;
                ActionEvent errorActionEvent = (ActionEvent)this.extraData;
                int billTypeCompanion = PaymentFragment.COMPANION;
                // Each check throws before any work when its argument is null, so a null owner or
                // payload fails loudly instead of partway through.
                Intrinsics.checkNotNullParameter(billTypeFragment, "this$0");
                // Same call `ErrorDetailDismissListener` makes on retry, so a click and a retry
                // run the same fragment action.
                billTypeFragment.handleAction(errorActionEvent.value);
                break;

            case 1:
                FormField itemContentView = (FormField)this.owner;
                GarvaVioFieldData registrationData = (GarvaVioFieldData)this.extraData;
                Intrinsics.checkNotNullParameter(itemContentView, "$itemContentView");
                Intrinsics.checkNotNullParameter(registrationData, "$registrationData");

                DialogHelper.Companion dialogHelper = DialogHelper.Companion;
                Activity activity = (Activity)itemContentView.context;
                AccountManager.Companion accountManager = AccountManager.Companion;
                String title = accountManager.getString(R.string.Common_Message);
                FieldSettings fieldSettings = registrationData.settings;
                // A missing settings object passes null into `nullToEmpty` rather than being
                // dereferenced, so the dialog opens in the field's context with the common title
                // even when no message is configured.
                DialogHelper.Companion.show$default(dialogHelper, String.valueOf(accountManager.format(accountManager.normalize(StringUtils.nullToEmpty(fieldSettings != null ? fieldSettings.message : null)))), activity, title, false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32760);
                break;

            case 2:
                MediaPicker.MediaPickerListener openMediaPickerListener = (MediaPicker.MediaPickerListener)this.owner;
                selectedMedia = (ArrayList)this.extraData;
                Intrinsics.checkNotNullParameter(openMediaPickerListener, "$openMediaPickerListener");
                Intrinsics.checkNotNullParameter(selectedMedia, "$selectedMedia");

                // Only the first element is used; an empty list throws `IndexOutOfBoundsException`
                // here.
                Object firstMedia = selectedMedia.get(0);
                Intrinsics.checkNotNullExpressionValue(firstMedia, "selectedMedia[0]");
                AttachmentData data = (AttachmentData)firstMedia;
                openMediaPickerListener.onAttachmentSelected(Attachment.CREATOR.createAttachment(data));
                break;

            case 3:
                SmartDeviceAdapter smartDeviceAdapter = (SmartDeviceAdapter)this.owner;
                SmartDeviceViewHolder holder = (SmartDeviceViewHolder)this.extraData;

                Intrinsics.checkNotNullParameter(smartDeviceAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");


                // Single-choice selection: after the loop only the tapped row is selected. For
                // example, with 3 types and a tap at position 1 the flags become false, true,
                // false. `getAdapterPosition()` gives -1 for an unbound holder, which clears every
                // flag.
                int count = smartDeviceAdapter.deviceTypes.size();

                for (int i = 0; i < count; i++) {
                    smartDeviceAdapter.deviceTypes.get(i).selected =
                            holder.getAdapterPosition() == i;
                }

                // Rebinds every row so each previously selected item redraws unselected.
                smartDeviceAdapter.notifyDataSetChanged();
                break;

            case 4:
                SplashActivity splashActivity = (SplashActivity)this.owner;
                ActionEvent errorDetail = (ActionEvent)this.extraData;

                int companion = SplashActivity.COMPANION;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                Intrinsics.checkNotNullParameter(errorDetail, "$errorDetail");
                String value = errorDetail.value;
                // A null value throws here instead of reaching `fetchByTag`.
                Intrinsics.checkNotNull(value);
                splashActivity.fetchByTag(value);
                break;

            default:
                ServiceAccountCallback callback =
                        (ServiceAccountCallback) owner;
                LinkedAccount linkedAccount =
                        (LinkedAccount) extraData;

                // The account is checked before the callback, so a null account throws even when
                // the callback is null; a null callback alone just skips the call.
                Intrinsics.checkNotNullParameter(linkedAccount, "$linkedAccountSummary");

                if (callback != null) {
                    callback.onAccountSelected(linkedAccount);
                }
                break;
        }
    }

}
