package address;

import java.io.Serializable;

/** An address offered in a chooser: the address object it stands for and whether it is chosen. */
public class AddressItem implements Serializable {
    public transient Object account;
    public String title = "";
    public boolean isSelected;

    public AddressItem() {
    }

    public AddressItem(Object account, String title, boolean isSelected) {
        this.account = account;
        this.title = title;
        this.isSelected = isSelected;
    }
}
