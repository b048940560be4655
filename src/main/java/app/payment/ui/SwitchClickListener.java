/*
 * A shared click handler whose case index decides both the action and how the untyped owner and
 * payload are cast. Each index must therefore be built with the matching owner and payload types,
 * or the casts throw when the view is clicked. Several indices retry a failed request by its
 * ActionEvent tag on different fragments. Others select a bank method, toggle a registration item,
 * open an attachment viewer, or mark one smart device type as selected.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.account.ui.ServiceOptionsFragment;
import app.adapters.AttachmentAdapter;
import attachments.Attachment;
import app.deposit.DepositFragment;
import registration.ServiceAddressFragment;
import app.device.adapters.SmartDeviceAdapter;
import app.device.adapters.SmartDeviceViewHolder;
import app.events.ActionEvent;
import app.registration.model.RegistrationItem;
import app.registration.selection.RegistrationSelectionViewHolder;
import app.service.SavedServiceRequestFragment;
import app.util.FileNameHelper;
import app.util.FileTypeChecker;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.io.File;

public final class SwitchClickListener implements View.OnClickListener {
    public final int caseIndex;
    /**
     * Owner and payload are typed Object so that one class can serve unrelated screens; their real
     * types are fixed by the case index.
     */
    public final Object owner;
    public final Object payload;

    public SwitchClickListener(Object owner, Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                ManagePaymentMethodFragment fragment = (ManagePaymentMethodFragment) this.owner;
                ActionEvent event = (ActionEvent) this.payload;
                // This index is the retry action of PaymentStateObserver's snackbar, and it
                // resends the failed request by tag.
                fragment.retryRequest(event.requestTag);
                return;
            }
            case 1: {
                ManagePaymentMethodFragment fragment = (ManagePaymentMethodFragment) this.owner;
                AllPaymentMethodData bankData = (AllPaymentMethodData) this.payload;
                fragment.onBankDataSelected(bankData);
                return;
            }
            case 2: {
                RegistrationItem item = (RegistrationItem) this.owner;
                RegistrationSelectionViewHolder holder = (RegistrationSelectionViewHolder) this.payload;
                // Disabled items ignore clicks. The item flag and the view's selected state are
                // each toggled, and the checkbox follows the view, so they only agree if they
                // started out in step.
                if (!item.disabled) {
                    item.selected ^= true;
                    View itemView = holder.itemView;
                    itemView.setSelected(!itemView.isSelected());
                    CheckBox checkBox = holder.checkBox;
                    if (checkBox != null) {
                        checkBox.setChecked(holder.itemView.isSelected());
                    }
                }
                return;
            }
            case 3: {
                AttachmentAdapter.ViewHolder.Item data = (AttachmentAdapter.ViewHolder.Item) this.owner;
                Context context = (Context) this.payload;
                String fileName = FileNameHelper.INSTANCE.getFileName(data.fileUrl, "Notification");
                // A null file name becomes empty so that the attachment name and the cached-PDF
                // check below still get a string.
                if (fileName == null) {
                    fileName = "";
                }
                Attachment attachment = new Attachment();
                attachment.setName(fileName);
                attachment.setUrl(data.fileUrl);
                FileTypeChecker checker = FileTypeChecker.INSTANCE;
                // Viewer type: 1 and 2 by file kind, 3 for an already cached PDF, 4 otherwise
                if (checker.isImage(data.fileUrl)) {
                    attachment.type = 1;
                } else if (checker.isVideo(data.fileUrl)) {
                    attachment.type = 2;
                } else if (new File(context.getCacheDir(), checker.buildFileName(fileName, "pdf")).exists()) {
                    attachment.type = 3;
                } else {
                    attachment.type = 4;
                }
                // The viewer is launched with the application context rather than the context it
                // was given.
                AttachmentViewerActivity.launch(GlobalAccess.getGlobalAppContext(), attachment);
                return;
            }
            case 4: {
                SavedServiceRequestFragment fragment = (SavedServiceRequestFragment) this.owner;
                ActionEvent event = (ActionEvent) this.payload;
                // Unlike the retry indices, this one passes the tag to handleTagEvent on the saved
                // service request fragment.
                fragment.handleTagEvent(event.requestTag);
                return;
            }
            case 5: {
                ServiceAddressFragment fragment = (ServiceAddressFragment) this.owner;
                ActionEvent event = (ActionEvent) this.payload;
                fragment.retryRequest(event.requestTag);
                return;
            }
            case 6: {
                DepositFragment fragment = (DepositFragment) this.owner;
                ActionEvent event = (ActionEvent) this.payload;
                fragment.retryRequest(event.requestTag);
                return;
            }
            case 7: {
                SmartDeviceAdapter adapter = (SmartDeviceAdapter) this.owner;
                SmartDeviceViewHolder holder = (SmartDeviceViewHolder) this.payload;
                int size = adapter.deviceTypes.size();
                // Exactly the type at the holder's adapter position ends up selected. For example,
                // with three types and position 1 the flags become false, true, false; a position
                // outside the list leaves none selected.
                for (int i = 0; i < size; i++) {
                    adapter.deviceTypes.get(i).selected = holder.getAdapterPosition() == i;
                }
                // Every row is redrawn, because any of them may have changed its selected flag.
                adapter.notifyDataSetChanged();
                return;
            }
            // Any index above 7 treats the owner as a ServiceOptionsFragment and retries the
            // event's request through it.
            default: {
                ServiceOptionsFragment fragment = (ServiceOptionsFragment) this.owner;
                ActionEvent event = (ActionEvent) this.payload;
                fragment.retryRequest(event.requestTag);
                return;
            }
        }
    }
}
