package com.pelnelio.scm.module.outage.model;

import json.JsonObject;

/** The reply to an outage report (IL-CX_067): {"alreadyReported", "ticketNumber"}. */
public final class SetOutageReportData {
    public boolean alreadyReported;
    public String ticketNumber = "";

    /** Whether an outage had already been reported at that address, so no new ticket was made. */
    public boolean isAlreadyReported() {
        return alreadyReported;
    }

    public static SetOutageReportData fromJson(JsonObject json) {
        SetOutageReportData data = new SetOutageReportData();
        data.alreadyReported = json.optBoolean("alreadyReported", false);
        data.ticketNumber = json.optString("ticketNumber", "");
        return data;
    }
}
