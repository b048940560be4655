package models;

/** A service-request option of the Start / Stop / Move list: its label and its module id (key). */
public final class ServiceOption {
    public String label = "";
    public String key = "";

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
