/*
 * A final subtype of AccountFormData that adds no fields or behaviour.
 */
package app.billing2;

public final class AccountFormView extends AccountFormData {
}
