package energysaving;

/**
 * One demand-response event as the event detail screen shows it: the event, the customer's
 * opt status, the savings of the event, of the month and of the year, and the participation
 * totals.
 */
public final class DrEventData {
    public String eventId = "";
    public String eventDate = "";
    public String eventLabel = "";
    public String licensePlate = "";
    public String countDown = "";
    public String optStatus = "";
    public String duration = "";
    public String savedUnits = "";
    public String savedAmount = "";
    public String incentiveEarned = "";
    public String currentYearPassed = "";
    public String totalOptIn = "";
    public String totalOptOut = "";
    public String yearlySavedUnits = "";
    public String yearlySavedAmount = "";
    public String yearlyIncentiveEarned = "";
    public String monthlySavedUnits = "";
    public String monthlySavedAmount = "";
    public String monthlyIncentiveEarned = "";
}
