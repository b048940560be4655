/*
 * Gets the two rating keys from the ServiceLocator options and the rating file name from string
 * resources. Mode 1 skips all lookups and leaves the three values empty.
 */
package app.rating;

import android.app.Application;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import services.ServiceLocator;

import app.util.StringUtils;

import app.util.Preconditions;

public final class RatingSettings {
    public String primaryRatingKey = "";
    public String ratingFileName = "";
    public String secondaryRatingKey = "";

    public RatingSettings(int mode) {
        if (mode != 1) {
            ServiceLocator locator = ServiceLocator.getInstance();
            // ensureReady runs before each options read, and orEmpty turns null keys into empty
            // strings.
            locator.ensureReady();
            this.primaryRatingKey = StringUtils.orEmpty(locator.options.primaryKey);
            ServiceLocator locator2 = ServiceLocator.getInstance();
            locator2.ensureReady();
            this.secondaryRatingKey = StringUtils.orEmpty(locator2.options.secondaryKey);
            Application application = GlobalAccess.getInstance();
            Preconditions.checkNotNull(application);
            // The global Application must already be set up, because the resource is read through
            // it.
            String string = application.getResources().getString(R.string.Android_App_RatingConstant_File);
            Preconditions.checkNotNullValue(string, "GlobalAccess.getInstance…_App_RatingConstant_File)");
            this.ratingFileName = string;
        }
    }
}
