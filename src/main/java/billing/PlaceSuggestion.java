package billing;

/** A place suggestion of the address search (GET_PLACE_SUGGESTIONS): its text and place id. */
public final class PlaceSuggestion {
    public String description = "";
    public String placeId = "";
}
