package energysaving;

/**
 * The supported devices of the demand-response product card: three names and their icons.
 */
public final class DeviceDetail extends StatusDetail {
    public DeviceDetail(String level1Label, String level2Label, String level3Label, int image1Id, int image2Id, int image3Id) {
        this.level1Label = level1Label;
        this.level2Label = level2Label;
        this.level3Label = level3Label;
        this.image1Id = image1Id;
        this.image2Id = image2Id;
        this.image3Id = image3Id;
    }
}
