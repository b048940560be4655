package actionsheet;

import java.util.List;

import app.validation2.ActionSheetBuilder;

/** Confirms the tapped item of a profile action sheet once the sheet's fields are valid. */
public final class ItemActionListener implements ActionSheetBuilder.FormValidationCallback {
    public final ProfileActionSheet.Item item;
    public final ProfileActionSheet sheet;

    public ItemActionListener(ProfileActionSheet.Item item, ProfileActionSheet sheet) {
        this.item = item;
        this.sheet = sheet;
    }

    @Override
    public void onSuccess(List<String> values) {
        sheet.confirmedItem = item;
    }
}
