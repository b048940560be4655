package hh;

/** An address being typed in: its three lines. */
public final class AddressDraft {
    public String line1 = "";
    public String line2 = "";
    public String line3 = "";
}
