package loader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.model.BannerMessage;
import io.paperdb.Paper;
import language.LanguageCache;

/**
 * Reads stored data off the main thread. Kind 0: the banner message to show on the screen named
 * by the argument (the banners from GET_BANNER_MESSAGE are stored under the Paper key
 * {@link #BANNERS_KEY}); kinds 1 and 3: the labels of the language named by the argument.
 */
public final class LanguageLoader implements Callable<Object> {

    public static final String BANNERS_KEY = "bannerMessages";

    private final String argument;
    private final int kind;

    public LanguageLoader(String argument, int kind) {
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            return LanguageCache.loadLabels(argument);
        }
        BannerMessage[] banners = Paper.book().read(BANNERS_KEY, new BannerMessage[0]);
        Date now = new Date();
        for (BannerMessage banner : banners) {
            if (argument.equals(banner.displayName) && isScheduled(banner, now)) {
                return banner;
            }
        }
        return null;
    }

    private static boolean isScheduled(BannerMessage banner, Date now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            if (!banner.scheduleStartDateTime.isEmpty() && now.before(format.parse(banner.scheduleStartDateTime))) {
                return false;
            }
            return banner.scheduleEndDateTime.isEmpty() || !now.after(format.parse(banner.scheduleEndDateTime));
        } catch (ParseException e) {
            return true;
        }
    }
}
