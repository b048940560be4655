package language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.paperdb.Paper;

/**
 * In-memory copy of the labels loaded for the selected language, read by every screen.
 * <p>
 * The labels are stored per language under the Paper key {@code "labels_" + languageCode} as a
 * {@code HashMap<String, String>} from the English resource text to its translation, and the app
 * settings (DateFormat, CurrencyFormat...) under {@link #SETTINGS_KEY}. The label maps below are
 * one map under the several names the screens use; {@link #loadLabels} fills it from the store.
 */
public final class LanguageCache {

    public static final String SETTINGS_KEY = "appSettings";

    public static final LanguageCache INSTANCE = new LanguageCache();
    public static final LanguageCache instance = INSTANCE;

    public static final HashMap<String, String> translations = new HashMap<>();
    public static final HashMap<String, String> labels = translations;
    public static final HashMap<String, String> cache = translations;
    public static final HashMap<String, String> screenLabels = translations;
    public static final HashMap<String, String> messages = translations;
    public static final HashMap<String, String> languageMap = translations;
    public static final HashMap<String, String> flatLabels = translations;
    public static final HashMap<String, String> validationLabels = translations;
    public static final HashMap<String, String> textTranslations = translations;
    public static final HashMap<String, String> fieldLabels = translations;
    public static final HashMap<String, String> settings = translations;
    public static final HashMap<String, String> configs = translations;
    public static final HashMap<String, String> dateCache = translations;

    /** Service error texts, keyed "integrationCode-httpStatus-returnCode-errorCode". */
    public static final HashMap<String, String> errorMessages = new HashMap<>();

    /** Names of the enabled modules (the hide/show records). */
    public static final ArrayList<String> enabledModules = new ArrayList<>();
    public static final ArrayList<String> supportedFeatures = enabledModules;
    public static final ArrayList<String> cachedItems = enabledModules;

    /** Keys of the enabled features. */
    public static final ArrayList<String> enabledFeatures = new ArrayList<>();

    private LanguageCache() {
    }

    /** Loads the stored labels of the language and the app settings; returns the translations. */
    public static List<String> loadLabels(String languageCode) {
        HashMap<String, String> stored = Paper.book().read("labels_" + languageCode, new HashMap<String, String>());
        HashMap<String, String> storedSettings = Paper.book().read(SETTINGS_KEY, new HashMap<String, String>());
        synchronized (translations) {
            translations.putAll(stored);
            translations.putAll(storedSettings);
        }
        return new ArrayList<>(stored.values());
    }
}
