/*
 * Holds the fields of one service request; its only behaviour is three setters.
 */
package billing;

import app.account.Premise;

public final class ServiceRequest {
    public String address;
    public double amount;
    public boolean confirmed;
    public String city;
    public String name;
    public String reference;
    public String requestCode;
    public String step;
    public Premise status;
    public String unit;
    public double total;
    public double minimum;
    public double fee;
    public int count;

    /**
     * The strings start empty, step starts as "START" and requestCode as "RES". status stays null
     * and the amounts and count stay 0 until set directly.
     */
    public ServiceRequest() {
        String str = "";
        this.reference = str;
        this.name = str;
        this.address = str;
        this.unit = str;
        this.city = str;
        this.step = "START";
        this.requestCode = "RES";
    }

    public final void setCity(String s) {
        this.city = s;
    }

    public final void setRequestCode(String s) {
        this.requestCode = s;
    }

    public final void setReference(String s) {
        this.reference = s;
    }
}
