/*
 * Applies a pick from the account drop-down sheet. onOptionSelected adds the option to the shared
 * SelectionState and writes that state's JSON into the field. It then shows the option's title in
 * the row's FormField and finally hands the field and option to the delegate. All five references
 * are fixed in the constructor.
 */
package dynamicform;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.fonticon.FormField;
import fi.SelectionState;
import options.OptionSelectionListener;
import registration.RegistrationData;

/**
 * Applies an account picked in the drop-down sheet: stores it in the field's JSON value, shows its
 * title, then tells the delegate.
 */
public final class AccountDropDownSelectCallback implements OptionSelectionListener {
    public final SelectDelegate.SelectDelegateCallback delegate;
    public final RegistrationData item;
    public final SelectionState selectionState;
    public final AccountDropDownAdapterDelegate.MyAdapterDelegateModule.ModuleData data;
    public final FormField content;

    public AccountDropDownSelectCallback(SelectDelegate.SelectDelegateCallback delegate, RegistrationData item,
                                         SelectionState selectionState,
                                         AccountDropDownAdapterDelegate.MyAdapterDelegateModule.ModuleData data,
                                         FormField content) {
        this.delegate = delegate;
        this.item = item;
        this.selectionState = selectionState;
        this.data = data;
        this.content = content;
    }

    @Override
    public void onOptionSelected(OptionItem option) {
        // The option must join selectionState before its json is read on the next line, so the
        // stored value already contains this pick.
        selectionState.addOption(option);
        item.updateValue(item.getFieldName(), String.valueOf(selectionState.json));
        // A missing title is shown as an empty string instead of "null".
        content.setValue(option.getTitle() != null ? option.getTitle() : "");
        // The delegate hears of the pick last, once the field and the view already hold it.
        delegate.selectOption(item, option);
    }
}
