/*
 * Abstract base with no members that joins component contract, callback and provider interfaces.
 */
package app.click;

import app.observers2.ComponentContract;
import component.ComponentProvider;
import entrypoint.ComponentCallback;

public abstract class BaseHiltComponent implements ComponentContract,ComponentCallback, ComponentProvider {}
