package cg;

import java.util.ArrayList;
import java.util.List;

import json.JsonArray;
import json.JsonObject;

/**
 * The app-rating set-up from app config (APP_RATING_DATA): the modules a rating can be given
 * for, each with the code the rating is sent under.
 */
public final class AppRatingData {

    public static final class Module {
        public final int id;
        public final String code;

        public Module(int id, String code) {
            this.id = id;
            this.code = code;
        }
    }

    public final List<Module> modules = new ArrayList<>();

    public AppRatingData(JsonObject json) {
        JsonArray array = json.optJsonArray("Modules");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JsonObject item = array.optJsonObject(i);
            if (item != null) {
                modules.add(new Module(item.optInt("ModuleId", -1), item.optString("Code", "")));
            }
        }
    }

    /** The module with this id; one whose code is the id itself when the set-up does not list it. */
    public Module getModule(int id) {
        for (Module module : modules) {
            if (module.id == id) {
                return module;
            }
        }
        return new Module(id, String.valueOf(id));
    }
}
