package energysaving;

import com.pelnelio.scm.application.chooser.OptionItem;

/**
 * The answers of the second energy-assistance step: the account holder, the monthly rent or
 * mortgage, the landlord's phone and the primary heating source chosen from the list.
 */
public final class FormStateHolder {
    public final FieldValue accountHolder = new FieldValue();
    public final FieldValue monthlyRent = new FieldValue();
    public final FieldValue landlordPhone = new FieldValue();
    public OptionItem selectedItem;
}
