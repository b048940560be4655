package energysaving;

import java.io.Serializable;

/**
 * The three supported thermostat products of a demand-response card: a label and a drawable
 * resource id for each.
 */
public class SupportedProduct implements Serializable {
    public String level1Label = "";
    public String level2Label = "";
    public String level3Label = "";
    public int image1Id;
    public int image2Id;
    public int image3Id;
}
