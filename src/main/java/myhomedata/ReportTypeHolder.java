package myhomedata;

import java.util.ArrayList;

import myhomemodel.ReportItem;
import summary.SummaryItem;

/**
 * The home report's detail: the end uses of the consumption and the neighbour comparison lines.
 */
public final class ReportTypeHolder {
    public ArrayList<ReportItem> items = new ArrayList<>();
    public final ArrayList<SummaryItem> summary = new ArrayList<>();
}
