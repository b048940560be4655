/*
 * Abstract base with no members that only joins activity component access, injection and
 * retained-component interfaces into one type.
 */
package app.click;

import activitycomponent.ActivityComponentProvider;
import component.ComponentProvider;

public abstract class BaseHiltActivity implements ActivityComponentProvider, dagger.hilt.android.internal.managers.ActivityComponentManager.InjectedActivity,
        dagger.hilt.android.internal.managers.FragmentComponentManager.RetainedComponentProvider, ComponentProvider {}
