/*
 * Serializable type with no fields.
 */
package energysaving;

import java.io.Serializable;

public final class RecommendationItem implements Serializable {
}
