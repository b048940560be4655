package energysaving;

import java.io.Serializable;

import json.JsonObject;

/**
 * One "ways to save" entry (EfficiencyData[]): a saving tip (type "1"), a rebate ("3") or a
 * programme ("4"), with its counters, the user's enrolment and, for external ones, a link.
 */
public class Efficiency implements Serializable {

    public String promotionId = "";
    public String title = "";
    public String name = "";
    public String description = "";
    public String imageURL = "";
    public String type = "";
    /** The services the entry is for, as letters: "e" electric, "w" water, "g" gas. */
    public String serviceType = "";
    public String savings = "";
    public String amount = "";
    public String viewCount = "0";
    public String likeCount = "0";
    public String enrollCount = "0";
    /** "1" when the user is enrolled. */
    public String enrollStatus = "0";
    /** "1" when the user's application is approved. */
    public String status = "";
    public String message = "";
    public String formName = "";
    public String url = "";
    public boolean external;
    /** Whether the programme takes enrolments (and so can be left again). */
    public boolean enrollable = true;

    /** Reads one EfficiencyData entry. */
    public static Efficiency fromJson(JsonObject json) {
        Efficiency item = new Efficiency();
        item.promotionId = json.optString("PromotionId", "");
        item.title = json.optString("Title", "");
        item.name = json.optString("Name", item.title);
        item.description = json.optString("Description", "");
        item.imageURL = json.optString("ImageURL", "");
        item.type = json.optString("Type", "");
        item.serviceType = json.optString("ServiceType", "");
        item.savings = json.optString("Savings", "");
        item.amount = json.optString("Amount", item.savings);
        item.viewCount = json.optString("ViewCount", "0");
        item.likeCount = json.optString("LikeCount", "0");
        item.enrollCount = json.optString("EnrollCount", "0");
        item.enrollStatus = json.optString("EnrollStatus", "0");
        item.status = json.optString("Status", "");
        item.message = json.optString("Message", "");
        item.formName = json.optString("FormName", "");
        item.url = json.optString("Url", "");
        item.external = json.optBoolean("IsExternal", false);
        item.enrollable = json.optBoolean("IsEnrollable", true);
        return item;
    }

    public String getId() {
        return promotionId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getImageUrl() {
        return imageURL;
    }

    public String getType() {
        return type;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSavings() {
        return savings;
    }

    public String getAmount() {
        return amount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public String getEnrolledStatus() {
        return enrollStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getFormName() {
        return formName;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return url;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isExternalLink() {
        return external;
    }

    public boolean isEnrollable() {
        return enrollable;
    }

    /** The programme is identified by its promotion id. */
    public String getProgramId() {
        return promotionId;
    }
}
