/*
 * Abstract base with no members that joins injector, injected-fragment and provider interfaces.
 */
package app.click;

import component.ComponentProvider;

public abstract class BaseHiltFragment implements GlobalAccessInjector, dagger.hilt.android.internal.managers.FragmentComponentManager.InjectedFragment, ComponentProvider {}
