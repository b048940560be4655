/*
 * Identifies the two tabs that EfficiencyAboutFragment builds and switches between.
 */
package app.efficiency;

public enum EfficiencyTab {
    SURVEY, RECOMENDATIONS
}
