/* Replacement server (stand-in for the utility's backend): settings, rating, contact, FAQs, chat, emergency and legal pages. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ReplacementServer.Response;

final class HelpEndpoints {
    private HelpEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // The web pages the app's browser, chat and help screens open (terms, privacy, FAQs, safety, the chat
        // bot's page), each a plain page made from its title and text in data.json.
        for (JsonElement e : store.list("pages")) {
            JsonObject page = e.getAsJsonObject();
            server.route(page.get("path").getAsString(), r -> Response.ok("<html><head><title>" + page.get("title").getAsString()
                    + "</title></head><body><h1>" + page.get("title").getAsString() + "</h1><p>" + page.get("text").getAsString() + "</p></body></html>"));
        }
    }
}
