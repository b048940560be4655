/*
 * On a tap, builds an alert from the tapped view's context with the charging-stations title and
 * search help text. Its single OK button only closes it.
 */
package app.observers2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.pelnelio.columbia.R;

/** The "?" icon of the charging station map: shows how to search for stations. */
public final class QuestionMarkClickListener implements View.OnClickListener {

    /**
     * The listener holds no state, so this one instance can serve every icon.
     */
    public static final QuestionMarkClickListener INSTANCE = new QuestionMarkClickListener();

    private QuestionMarkClickListener() {
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.ML_ChargingStations))
                .setMessage(context.getString(R.string.ML_EV_Placeholder_SearchTxt))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
