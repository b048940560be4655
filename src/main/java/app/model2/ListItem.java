/*
 * Value holder for a list entry whose id, title and priority are fixed at construction; subTitle
 * is the only field that can be changed afterwards.
 */
package app.model2;

public final class ListItem {
    public final String itemId;
    public final String title;
    public String subTitle;
    public final int priority;

    public ListItem(String itemId, String title, String subTitle, int priority) {
        this.itemId = itemId;
        this.title = title;
        this.subTitle = subTitle;
        this.priority = priority;
    }
}
