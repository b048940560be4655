/*
 * Parses a neighbour usage-comparison payload into six lists. fromJson fetches all six arrays
 * before it parses any element. It then walks each array in order, turns every element into a
 * model object and appends it, so each list keeps its array's order and length. String fields
 * missing from an element default to "". Every element must come back from optJsonObject as a
 * non-null object, or its null check fails.
 */
package energysaving;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.activity.AppHelpers;

import app.util.Preconditions;

import resources.ResourceStrings;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

/**
 * Each list starts empty, so a report built without fromJson has no null lists.
 */
public final class NeighbourReport implements Serializable {
	public List<NeighbourScore> neighbourDetails = new ArrayList<>();
	public List<UsageRecord> yourConsumedDetails = new ArrayList<>();
	public List<UsageRecord> neighboursConsumedDetails = new ArrayList<>();
	public List<UsageRecord> allNeighboursConsumedDetails = new ArrayList<>();
	public List<RecommendationItem> recommendations = new ArrayList<>();
	public List<BillAddress> billAddresses = new ArrayList<>();

	/**
	 * Works in two steps. The six getJsonArray lookups run first, so a failure fetching any array
	 * happens before anything is parsed. Then each array is walked in turn: neighbour scores, the
	 * three usage lists, recommendations and bill addresses.
	 */
	public static final NeighbourReport fromJson(JsonObject jsonObject) throws JsonException {
		NeighbourReport neighbourReport = new NeighbourReport();
		// These keys must match the payload's names exactly as spelled.
		JsonArray neighbourDetailsArray = jsonObject.getJsonArray("_objNeighbourDetailsList");
		JsonArray yourConsumedArray = jsonObject.getJsonArray("_objYourConsumedDetailsList");
		JsonArray neighboursConsumedArray = jsonObject.getJsonArray("_objNeighboursConsumedDetailsList");
		JsonArray allNeighboursConsumedArray = jsonObject.getJsonArray("_objAllNeighboursConsumedDetailsList");
		JsonArray recommendationArray = jsonObject.getJsonArray("_objRecomandedDescriptionListList");
		JsonArray billAddressArray = jsonObject.getJsonArray("_objBillAddressList");
		// Each neighbour entry gives its You, EffecientNeighbor and AllNeighbor values, each ""
		// when absent, plus a scale value.
		int neighbourCount = neighbourDetailsArray.length();
		for (int i = 0; i < neighbourCount; i++) {
			List<NeighbourScore> neighbourDetails = neighbourReport.neighbourDetails;
			JsonObject item = neighbourDetailsArray.optJsonObject(i);
			Preconditions.checkNotNullExpressionValue(item, "_objNeighbourDetailsList.optJSONObject(i)");
			NeighbourScore neighbourScore = new NeighbourScore();
			String you = item.optString("You", "");
			Preconditions.checkNotNullExpressionValue(you, "jsonObject.optString(\"You\")");
			neighbourScore.you = you;
			String effecientNeighbor = item.optString("EffecientNeighbor", "");
			Preconditions.checkNotNullExpressionValue(effecientNeighbor, "jsonObject.optString(\"EffecientNeighbor\")");
			neighbourScore.effecientNeighbor = effecientNeighbor;
			String allNeighbor = item.optString("AllNeighbor", "");
			Preconditions.checkNotNullExpressionValue(allNeighbor, "jsonObject.optString(\"AllNeighbor\")");
			neighbourScore.allNeighbor = allNeighbor;
			String scale = AppHelpers.m(item, "MaxScore", "", "jsonObject.optString(\"MaxScore\")", "Scale", "");
			Preconditions.checkNotNullExpressionValue(scale, "jsonObject.optString(\"Scale\")");
			neighbourScore.scale = scale;
			neighbourDetails.add(neighbourScore);
		}
		// The three usage loops that follow parse the same five keys (MOD, YOD, PowerConsumed,
		// GasConsumed, Type) into a UsageRecord. A change to how one is parsed has to be repeated
		// in all three.
		int yourConsumedCount = yourConsumedArray.length();
		for (int i = 0; i < yourConsumedCount; i++) {
			List<UsageRecord> yourConsumedDetails = neighbourReport.yourConsumedDetails;
			JsonObject item = yourConsumedArray.optJsonObject(i);
			Preconditions.checkNotNullExpressionValue(item, "_objYourConsumedDetailsList.optJSONObject(i)");
			UsageRecord usageRecord = new UsageRecord();
			String mod = item.optString("MOD", "");
			Preconditions.checkNotNullExpressionValue(mod, "jsonObject.optString(\"MOD\")");
			usageRecord.mod = mod;
			String yod = item.optString("YOD", "");
			Preconditions.checkNotNullExpressionValue(yod, "jsonObject.optString(\"YOD\")");
			usageRecord.yod = yod;
			String powerConsumed = item.optString("PowerConsumed", "");
			Preconditions.checkNotNullExpressionValue(powerConsumed, "jsonObject.optString(\"PowerConsumed\")");
			usageRecord.powerConsumed = powerConsumed;
			String gasConsumed = item.optString("GasConsumed", "");
			Preconditions.checkNotNullExpressionValue(gasConsumed, "jsonObject.optString(\"GasConsumed\")");
			usageRecord.gasConsumed = gasConsumed;
			String type = item.optString("Type", "");
			Preconditions.checkNotNullExpressionValue(type, "jsonObject.optString(\"Type\")");
			usageRecord.type = type;
			yourConsumedDetails.add(usageRecord);
		}
		// Same record shape as above, filling the neighbours list.
		int neighboursConsumedCount = neighboursConsumedArray.length();
		for (int i = 0; i < neighboursConsumedCount; i++) {
			List<UsageRecord> neighboursConsumedDetails = neighbourReport.neighboursConsumedDetails;
			JsonObject item = neighboursConsumedArray.optJsonObject(i);
			Preconditions.checkNotNullExpressionValue(item, "_objNeighboursConsumedDetailsList.optJSONObject(i)");
			UsageRecord usageRecord = new UsageRecord();
			String mod = item.optString("MOD", "");
			Preconditions.checkNotNullExpressionValue(mod, "jsonObject.optString(\"MOD\")");
			usageRecord.mod = mod;
			String yod = item.optString("YOD", "");
			Preconditions.checkNotNullExpressionValue(yod, "jsonObject.optString(\"YOD\")");
			usageRecord.yod = yod;
			String powerConsumed = item.optString("PowerConsumed", "");
			Preconditions.checkNotNullExpressionValue(powerConsumed, "jsonObject.optString(\"PowerConsumed\")");
			usageRecord.powerConsumed = powerConsumed;
			String gasConsumed = item.optString("GasConsumed", "");
			Preconditions.checkNotNullExpressionValue(gasConsumed, "jsonObject.optString(\"GasConsumed\")");
			usageRecord.gasConsumed = gasConsumed;
			String type = item.optString("Type", "");
			Preconditions.checkNotNullExpressionValue(type, "jsonObject.optString(\"Type\")");
			usageRecord.type = type;
			neighboursConsumedDetails.add(usageRecord);
		}
		// Same record shape again, filling the all-neighbours list.
		int allNeighboursConsumedCount = allNeighboursConsumedArray.length();
		for (int i = 0; i < allNeighboursConsumedCount; i++) {
			List<UsageRecord> allNeighboursConsumedDetails = neighbourReport.allNeighboursConsumedDetails;
			JsonObject item = allNeighboursConsumedArray.optJsonObject(i);
			Preconditions.checkNotNullExpressionValue(item, "_objAllNeighboursConsume\u2026ailsList.optJSONObject(i)");
			UsageRecord usageRecord = new UsageRecord();
			String mod = item.optString("MOD", "");
			Preconditions.checkNotNullExpressionValue(mod, "jsonObject.optString(\"MOD\")");
			usageRecord.mod = mod;
			String yod = item.optString("YOD", "");
			Preconditions.checkNotNullExpressionValue(yod, "jsonObject.optString(\"YOD\")");
			usageRecord.yod = yod;
			String powerConsumed = item.optString("PowerConsumed", "");
			Preconditions.checkNotNullExpressionValue(powerConsumed, "jsonObject.optString(\"PowerConsumed\")");
			usageRecord.powerConsumed = powerConsumed;
			String gasConsumed = item.optString("GasConsumed", "");
			Preconditions.checkNotNullExpressionValue(gasConsumed, "jsonObject.optString(\"GasConsumed\")");
			usageRecord.gasConsumed = gasConsumed;
			String type = item.optString("Type", "");
			Preconditions.checkNotNullExpressionValue(type, "jsonObject.optString(\"Type\")");
			usageRecord.type = type;
			allNeighboursConsumedDetails.add(usageRecord);
		}
		// Each recommendation entry adds an empty RecommendationItem, so the list's size is the
		// only thing it carries: three array entries give three empty items.
		int recommendationCount = recommendationArray.length();
		for (int i = 0; i < recommendationCount; i++) {
			List<RecommendationItem> recommendations = neighbourReport.recommendations;
			JsonObject item = recommendationArray.optJsonObject(i);
			Preconditions.checkNotNullExpressionValue(item, "_objRecomandedDescriptionListList.optJSONObject(i)");
			RecommendationItem recommendationItem = new RecommendationItem();
			// The recommendation fields are read and checked, but not stored.
			Preconditions.checkNotNullExpressionValue(ResourceStrings.optStrings(AppHelpers.m(item, "RecommendationID", "", "jsonObject.optString(\"RecommendationID\")", "Title", ""), "jsonObject.optString(\"Title\")", item, "Description", "", "jsonObject.optString(\"Description\")", "ImageURL", ""), "jsonObject.optString(\"ImageURL\")");
			// Diff is read and checked like the other fields but goes nowhere.
			String diff = item.optString("Diff", "");
			Preconditions.checkNotNullExpressionValue(diff, "jsonObject.optString(\"Diff\")");
			recommendations.add(recommendationItem);
		}
		// Each entry keeps only CompleteAddress, "" when absent.
		int billAddressCount = billAddressArray.length();
		for (int i = 0; i < billAddressCount; i++) {
			List<BillAddress> billAddresses = neighbourReport.billAddresses;
			JsonObject item = billAddressArray.optJsonObject(i);
			Preconditions.checkNotNullExpressionValue(item, "_objBillAddressList.optJSONObject(i)");
			BillAddress billAddress = new BillAddress();
			String completeAddress = item.optString("CompleteAddress", "");
			Preconditions.checkNotNullExpressionValue(completeAddress, "jsonObject.optString(\"CompleteAddress\")");
			billAddress.completeAddress = completeAddress;
			billAddresses.add(billAddress);
		}
		return neighbourReport;
	}
}
