package energysaving;

/**
 * A field value of the energy-assistance income step.
 */
public final class FormValue extends FieldValue {
}
