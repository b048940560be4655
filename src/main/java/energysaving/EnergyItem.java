package energysaving;

/**
 * One row of the efficiency hub: the module id it opens, its name and its subtitle.
 */
public final class EnergyItem {
    public final String key;
    public final String name;
    public final String title;

    public EnergyItem(String key, String name, String title) {
        this.key = key;
        this.name = name;
        this.title = title;
    }
}
