package banner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.paperdb.Paper;

/**
 * Records, off the main thread, that the banner of a page was closed: the page joins the list
 * kept under the Paper key {@link #KEY}. Returns that list.
 */
public final class BannerPageTask implements Callable<ArrayList<String>> {

    public static final String KEY = "closedBannerPages";

    private final String page;

    public BannerPageTask(String page, int kind) {
        this.page = page;
    }

    @Override
    public ArrayList<String> call() {
        ArrayList<String> pages = Paper.book().read(KEY, new ArrayList<String>());
        if (!pages.contains(page)) {
            pages.add(page);
            Paper.book().write(KEY, pages);
        }
        return pages;
    }
}
