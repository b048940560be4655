package energysaving;

/**
 * The detail attached to a demand-response card (StatusResult.detail); the product card reads it
 * as its SupportedProduct.
 */
public class StatusDetail extends SupportedProduct {
}
