package com.pelnelio.scm.module.billing.model;

import json.JsonObject;

/**
 * One bill of the billing history as the bill summary screen shows it: its id, amount, statement
 * date, due date and position in the list, with the JSON it was read from.
 */
public final class BillRecord {
    public JsonObject payload = new JsonObject();
    public String id = "";
    public double amount;
    /** The statement date (yyyy-MM-dd). */
    public String date = "";
    /** The due date (yyyy-MM-dd). */
    public String dueDate = "";
    /** The bill's position in the history list, -1 when unknown. */
    public int index = -1;
}
