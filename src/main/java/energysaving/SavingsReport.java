/*
 * Parses a savings payload into program events, opt-in totals and yearly and monthly saving
 * summaries. Everything hangs off the "r1" array. Without it, the report comes back at its
 * defaults, and the top-level totals and summaries are not read either. Each field is set only
 * when its key is present, so absent keys keep the "" or empty defaults. Events are appended in
 * array order and are not sorted.
 */
package energysaving;

import java.util.ArrayList;
import java.util.List;

import app.rating.RatingSettings;

import app.util.Preconditions;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;


/**
 * Defaults are "" strings, empty summaries and no events, so an unparsed field is never null.
 */
public final class SavingsReport {
	public String currentYearPassed = "";
	public String totalOptIn = "";
	public String totalOptOut = "";
	public SavingSummary accountYearlySaving = new SavingSummary();
	public SavingSummary accountMonthlySaving = new SavingSummary();
	public List<ProgramEvent> events = new ArrayList<>();

	/**
	 * Reads r1 into ProgramEvent objects, then, still inside the r1 branch, reads
	 * CurrentYearPassed, TotalOptIn, TotalOptOut and the two saving summaries from the top level.
	 */
	public static final SavingsReport fromJson(JsonObject jsonObject) throws JsonException {
		SavingsReport savingsReport = new SavingsReport();
		// An absent r1 gives null here, and the whole report is returned at its defaults.
		JsonArray optJsonArray = jsonObject.optJsonArray("r1");
		if (optJsonArray != null) {
			int length = optJsonArray.length();
			for (int i = 0; i < length; i++) {
				ProgramEvent programEvent = new ProgramEvent();
				// Elements are fetched with getJsonObject rather than an opt lookup, so each
				// element is expected to be an object.
				JsonObject jsobj = optJsonArray.getJsonObject(i);
				// The containsKey guard means a missing key keeps the event's "" default rather
				// than being overwritten.
				if (jsobj.values.containsKey("ProgramName")) {
					String value = jsobj.optString("ProgramName", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"ProgramName\")");
					programEvent.programName = value;
				}
				if (jsobj.values.containsKey("CampaignUserEventId")) {
					String value = jsobj.optString("CampaignUserEventId", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"CampaignUserEventId\")");
					programEvent.campaignUserEventId = value;
				}
				if (jsobj.values.containsKey("EventDate")) {
					String value = jsobj.optString("EventDate", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"EventDate\")");
					programEvent.eventDate = value;
				}
				if (jsobj.values.containsKey("CountDown")) {
					String value = jsobj.optString("CountDown", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"CountDown\")");
					programEvent.countDown = value;
				}
				if (jsobj.values.containsKey("OptStatus")) {
					String value = jsobj.optString("OptStatus", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"OptStatus\")");
					programEvent.optStatus = value;
				}
				if (jsobj.values.containsKey("Duration")) {
					String value = jsobj.optString("Duration", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"Duration\")");
					programEvent.duration = value;
				}
				if (jsobj.values.containsKey("EndDate")) {
					String value = jsobj.optString("EndDate", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"EndDate\")");
					programEvent.endDate = value;
				}
				if (jsobj.values.containsKey("Curtailment")) {
					String value = jsobj.optString("Curtailment", "");
					Preconditions.checkNotNullExpressionValue(value, "jsobj.optString(\"Curtailment\")");
					programEvent.curtailment = value;
				}
				// EventSaving is mapped into RatingSettings: SavedUnits goes to primaryRatingKey,
				// SavedAmount to secondaryRatingKey and IncentiveEarned to ratingFileName, each ""
				// when absent. Without the key, the event keeps the RatingSettings(1) it was
				// created with.
				if (jsobj.values.containsKey("EventSaving")) {
					RatingSettings ratingSettings = new RatingSettings(1);
					String savedUnits = jsobj.optObject("EventSaving").optString("SavedUnits", "");
					Preconditions.checkNotNullExpressionValue(savedUnits, "jsobj.optJSONObject(\"Eve\u2026).optString(\"SavedUnits\")");
					ratingSettings.primaryRatingKey = savedUnits;
					String savedAmount = jsobj.optObject("EventSaving").optString("SavedAmount", "");
					Preconditions.checkNotNullExpressionValue(savedAmount, "jsobj.optJSONObject(\"Eve\u2026.optString(\"SavedAmount\")");
					ratingSettings.secondaryRatingKey = savedAmount;
					String incentiveEarned = jsobj.optObject("EventSaving").optString("IncentiveEarned", "");
					Preconditions.checkNotNullExpressionValue(incentiveEarned, "jsobj.optJSONObject(\"Eve\u2026String(\"IncentiveEarned\")");
					ratingSettings.ratingFileName = incentiveEarned;
					programEvent.eventSaving = ratingSettings;
				}
				// Appended in payload order; ProgramEvent's name ordering is not applied here.
				savingsReport.events.add(programEvent);
			}
			// These top-level fields are read only when r1 was present.
			if (jsonObject.values.containsKey("CurrentYearPassed")) {
				String value = jsonObject.optString("CurrentYearPassed", "");
				Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"CurrentYearPassed\")");
				savingsReport.currentYearPassed = value;
			}
			if (jsonObject.values.containsKey("TotalOptIn")) {
				String value = jsonObject.optString("TotalOptIn", "");
				Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"TotalOptIn\")");
				savingsReport.totalOptIn = value;
			}
			if (jsonObject.values.containsKey("TotalOptOut")) {
				String value = jsonObject.optString("TotalOptOut", "");
				Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"TotalOptOut\")");
				savingsReport.totalOptOut = value;
			}
			// The yearly summary object is fetched again for each of its three fields; a missing
			// sub-field becomes "".
			if (jsonObject.values.containsKey("AccountYearlySaving")) {
				SavingSummary savingSummary = new SavingSummary();
				String savedUnits = jsonObject.getJsonObject("AccountYearlySaving").optString("SavedUnits", "");
				Preconditions.checkNotNullExpressionValue(savedUnits, "jsonObject.getJSONObject\u2026).optString(\"SavedUnits\")");
				savingSummary.savedUnits = savedUnits;
				String savedAmount = jsonObject.getJsonObject("AccountYearlySaving").optString("SavedAmount", "");
				Preconditions.checkNotNullExpressionValue(savedAmount, "jsonObject.getJSONObject\u2026.optString(\"SavedAmount\")");
				savingSummary.savedAmount = savedAmount;
				String incentiveEarned = jsonObject.getJsonObject("AccountYearlySaving").optString("IncentiveEarned", "");
				Preconditions.checkNotNullExpressionValue(incentiveEarned, "jsonObject.getJSONObject\u2026String(\"IncentiveEarned\")");
				savingSummary.incentiveEarned = incentiveEarned;
				savingsReport.accountYearlySaving = savingSummary;
			}
			// Same shape as the yearly summary, filling the monthly one.
			if (jsonObject.values.containsKey("AccountMonthlySaving")) {
				SavingSummary savingMonthly = new SavingSummary();
				String savedUnits = jsonObject.getJsonObject("AccountMonthlySaving").optString("SavedUnits", "");
				Preconditions.checkNotNullExpressionValue(savedUnits, "jsonObject.getJSONObject\u2026).optString(\"SavedUnits\")");
				savingMonthly.savedUnits = savedUnits;
				String savedAmount = jsonObject.getJsonObject("AccountMonthlySaving").optString("SavedAmount", "");
				Preconditions.checkNotNullExpressionValue(savedAmount, "jsonObject.getJSONObject\u2026.optString(\"SavedAmount\")");
				savingMonthly.savedAmount = savedAmount;
				String incentiveEarned = jsonObject.getJsonObject("AccountMonthlySaving").optString("IncentiveEarned", "");
				Preconditions.checkNotNullExpressionValue(incentiveEarned, "jsonObject.getJSONObject\u2026String(\"IncentiveEarned\")");
				savingMonthly.incentiveEarned = incentiveEarned;
				savingsReport.accountMonthlySaving = savingMonthly;
			}
		}
		return savingsReport;
	}
}
