package app.billing4;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;

import app.fonticon.FormField;
import app.observers2.BaseFragment;
import layouts.SliderDialogBinding;

/**
 * The budget target editor shared by the budget screens: the months shown, the slider with its
 * amount field, and the amount form field.
 */
public class PaperlessBillingDialogFragment extends BaseFragment {
    public static final int INIT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;

    /** One month of the budget history. */
    public static final class BudgetMonth {
        public String label = "";
        public String detail = "";
        public double consumed;
        public double budget;
        public double similarHomes;
    }

    public final ArrayList<BudgetMonth> items = new ArrayList<>();
    public SliderDialogBinding binding;
    public Slider slider;
    public FormField formField;
}
