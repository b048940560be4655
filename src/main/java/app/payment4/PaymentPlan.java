/*
 * Turns a JSON array of plan records into PaymentPlan objects and, before returning them, runs a
 * PaymentPlanTask over the whole list on a separate single-thread executor while the caller waits.
 * parsePlans is the only method here that builds plans: it copies each record's keys into the
 * string fields through the setters, rewriting one ldc value on the way. The getters and setters
 * hold no logic, so all other behaviour lives in parsePlans.
 */
package app.payment4;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import data.PaymentPlanRepository;

import app.task.PaymentPlanTask;

import json.JsonEntry;

import json.JsonList;

import logging.ErrorLogger;

import serialization.FieldName;

import app.util.StringUtils;

import util.TextChecks;

/**
 * A mutable holder for one plan in which every field is a string, including the four date fields,
 * which keep whatever text the source supplied.
 */
public final class PaymentPlan
{
    /**
     * The annotation names are capitalised while parsePlans looks up camelCase keys, so the two
     * name sets differ. Fields start as empty strings, so a plan that has not passed through a
     * setter returns "" rather than null from its getters.
     */
    @FieldName("PaymentDetailId")
    private String paymentDetailId = "";
    @FieldName("PlanId")
    private String planId = "";
    @FieldName("Title")
    private String title = "";
    @FieldName("Description")
    private String description = "";
    @FieldName("WhatToExpect")
    private String whatToExpect = "";
    @FieldName("EnrollingIntroduction")
    private String enrollingIntroduction = "";
    @FieldName("TermsAndConditions")
    private String termsAndConditions = "";
    @FieldName("PendingIntroduction")
    private String pendingIntroduction = "";
    @FieldName("EnrolledIntroduction")
    private String enrolledIntroduction = "";
    @FieldName("ArrangementType")
    private String arrangementType = "";
    @FieldName("PlanType")
    private String planType = "";
    @FieldName("PlanVisibility")
    private String planVisibility = "";
    @FieldName("PlanAvailability")
    private String planAvailability = "";
    @FieldName("CallToAction")
    private String callToAction = "";
    @FieldName("Ldc")
    private String ldc = "";
    @FieldName("StartDate")
    private String startDate = "";
    @FieldName("EndDate")
    private String endDate = "";
    @FieldName("CreateDate")
    private String createDate = "";
    @FieldName("UpdatedDate")
    private String updatedDate = "";

    /**
     * Parses all records first and only then submits the task, so the task sees the complete list.
     * The method blocks until that task finishes and returns the same list it passed in, in input
     * order. An empty array yields an empty list, and the task is still submitted with it.
     */
    public static final ArrayList<PaymentPlan> parsePlans(@NonNull String jsonStr)
    {
        ArrayList<PaymentPlan> parsedPlans = new ArrayList<PaymentPlan>();

        JsonList jsonArray = new JsonList(jsonStr);
        // The length is read once into n, and the loop visits indices 0 to n-1, so an array of 3
        // records yields 3 plans in the same order.
        for (int cv = 0, n = jsonArray.length(); cv <  n; ++cv)
        {
            JsonEntry jsonObj = jsonArray.getObject(cv);
            PaymentPlan plan = new PaymentPlan();
            // Each key is read with an empty-string fallback, so a record without "planId" gives a
            // plan whose planId is "".
            plan.setPaymentDetailId(jsonObj.optString("paymentDetailId", ""));
            plan.setPlanId(jsonObj.optString("planId", ""));
            plan.setTitle(jsonObj.optString("title", ""));
            plan.setDescription(jsonObj.optString("description", ""));
            plan.setWhatToExpect(jsonObj.optString("whatToExpect", ""));
            plan.setEnrollingIntroduction(jsonObj.optString("enrollingIntroduction", ""));
            plan.setTermsAndConditions(jsonObj.optString("termsAndConditions", ""));
            plan.setPendingIntroduction(jsonObj.optString("pendingIntroduction", ""));
            plan.setEnrolledIntroduction(jsonObj.optString("enrolledIntroduction", ""));
            plan.setArrangementType(jsonObj.optString("arrangementType", ""));
            plan.setPlanType(jsonObj.optString("planType", ""));
            plan.setPlanVisibility(jsonObj.optString("planVisibility", ""));
            plan.setPlanAvailability(jsonObj.optString("planAvailability", ""));
            plan.setCallToAction(jsonObj.optString("callToAction", ""));

            // Read into a local rather than straight into the setter because the value may be
            // rewritten before it is stored.
            String ldc = jsonObj.optString("ldc", "");

            // The text check runs first, so the comparison only sees a non-empty value. On a match
            // the stored value becomes "NI"; any other value, including "", is kept unchanged.
            if (TextChecks.hasText(ldc) && StringUtils.matches(ldc, "NIPSCO", true))
            {
                ldc = "NI";
            }

            plan.setLdc(ldc);

            plan.setStartDate(jsonObj.optString("startDate", ""));
            plan.setEndDate(jsonObj.optString("endDate", ""));
            plan.setCreateDate(jsonObj.optString("createDate", ""));
            plan.setUpdatedDate(jsonObj.optString("updatedDate", ""));
            parsedPlans.add(plan);
        }

        PaymentPlanRepository repository = PaymentPlanRepository.INSTANCE;
        // The task receives the same list instance that is returned, so any change it makes to the
        // list is visible to the caller.
        PaymentPlanTask updatePaymentPlans = new PaymentPlanTask(parsedPlans, 1);
        // A new executor is created on every call, so the task runs off the caller's thread, but
        // the caller still waits for it below.
        ExecutorService executor = Executors
                .newSingleThreadExecutor();
        Future<?> future = executor
                .submit(updatePaymentPlans);
        // shutdown lets the already-submitted task finish and refuses new work, so the executor's
        // thread ends once the task is done without further cleanup.
        executor.shutdown();
        try {
            // Blocks until the task completes. Interruption and task failure are logged, not
            // rethrown, so the parsed list is returned whether or not the task succeeded. An
            // interruption also restores the thread's interrupt flag.
            future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        // Reached after success and after a logged failure alike, so the return value does not
        // show whether the task completed.
        return parsedPlans;
    }

    /**
     * Getters return the stored reference as is, so they return null only if a setter was given
     * null.
     */
    public final String getArrangementType() {
        return arrangementType;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final String getDescription() {
        return description;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getEnrolledIntroduction() {
        return enrolledIntroduction;
    }

    public final String getEnrollingIntroduction() {
        return enrollingIntroduction;
    }

    public final String getLdc() {
        return ldc;
    }

    public final String getPaymentDetailId() {
        return paymentDetailId;
    }

    public final String getPendingIntroduction() {
        return pendingIntroduction;
    }

    public final String getPlanAvailability() {
        return planAvailability;
    }

    public final String getPlanId() {
        return planId;
    }

    public final String getPlanType() {
        return planType;
    }

    public final String getPlanVisibility() {
        return planVisibility;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getTermsAndConditions() {
        return termsAndConditions;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUpdatedDate() {
        return updatedDate;
    }

    public final String getWhatToExpect() {
        return whatToExpect;
    }

    /**
     * Setters store the argument unchanged, with no trimming or null check.
     */
    public final void setArrangementType(String arrangementType) {
        this.arrangementType = arrangementType;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setEnrolledIntroduction(String enrolledIntroduction) {
        this.enrolledIntroduction = enrolledIntroduction;
    }

    public final void setEnrollingIntroduction(String enrollingIntroduction) {
        this.enrollingIntroduction = enrollingIntroduction;
    }

    /**
     * The ldc rewrite lives in parsePlans, not here, so a value passed directly to this setter is
     * stored as given.
     */
    public final void setLdc(String ldc) {
        this.ldc = ldc;
    }

    public final void setPaymentDetailId(String paymentDetailId) {
        this.paymentDetailId = paymentDetailId;
    }

    public final void setPendingIntroduction(String pendingIntroduction) {
        this.pendingIntroduction = pendingIntroduction;
    }

    public final void setPlanAvailability(String planAvailability) {
        this.planAvailability = planAvailability;
    }

    public final void setPlanId(String planId) {
        this.planId = planId;
    }

    public final void setPlanType(String planType) {
        this.planType = planType;
    }

    public final void setPlanVisibility(String planVisibility) {
        this.planVisibility = planVisibility;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public final void setWhatToExpect(String whatToExpect) {
        this.whatToExpect = whatToExpect;
    }
}
