package usage;

import android.widget.TextView;

import app.observers2.BaseFragment;

import java.util.Date;

/**
 * Date-of-birth screen state the date pickers write into: the picked date is kept here and shown
 * in the screen's date label.
 */
public class DateOfBirthFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int FLAGS = 0;

    public Date selectedDate;
    public Date dateOfBirth;
    public Date minDate;
    public TextView dateTextView;
    public TextView dateView;
}
