package app.billing2;

/** The pop-up shown over the current bill: its title, message and whether to show it. */
public class CurrentBillData {
    public String title = "";
    public String message = "";
    public boolean isShow;
}
