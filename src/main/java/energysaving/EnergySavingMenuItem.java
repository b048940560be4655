package energysaving;

/**
 * An entry of the energy-saving menu: the module it opens and its title.
 */
public final class EnergySavingMenuItem {
    public String moduleId = "";
    public String title = "";
}
