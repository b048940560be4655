/*
 * Abstract base with no members that implements a service component callback and provider.
 */
package app.click;

import component.ComponentProvider;
import entrypoint.ServiceComponentHost;

public abstract class BaseHiltService implements ServiceComponentHost.ServiceComponentCallback, ComponentProvider {}
