/*
 * Hosts a screen with two tabs that swap a survey child fragment and a recommendations child
 * fragment in one container. onViewCreated builds the tabs from selectedTab, registers
 * AboutTabListener and calls showTab, which puts a new child instance into fragmentContainer each
 * time. The survey child reports back through onValidityChanged, and the stored flag goes into the
 * arguments of the recommendations child when that child is created. Views are found through
 * findCachedView, and the cache is emptied in onDestroyView so a recreated hierarchy is looked up
 * fresh.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.columbia.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.observer.FragmentCommitHelper;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.Preconditions;
import utils.AppConfigKeys;
import app.util.StringUtils;

public final class EfficiencyAboutFragment extends BaseFragment implements SurveyStateListener, Refreshable {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Decides which tab starts selected when the tabs are built and which child onViewCreated
     * shows first.
     */
    public EfficiencyTab selectedTab = EfficiencyTab.SURVEY;
    /**
     * Last validity reported by the survey child. It is copied into the recommendations child's
     * arguments only when showTab creates that child, so a later change does not reach an instance
     * that already exists.
     */
    public boolean isSurvey = false;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onRefresh() {
        // Index 0 is the survey tab because onViewCreated adds it first. getTabAt returns null
        // when no tab exists at that index, for example before the tabs are built.
        TabLayout.Tab firstTab = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
    }

    @Override
    public void onValidityChanged(boolean isSurvey) {
        this.isSurvey = isSurvey;
    }

    @Override
    public ToolbarConfig createDialog() {
        ToolbarConfig toolbarConfig = BaseFragment.createToolbarConfig(this, AppConfigKeys.instance.getLabel("ABOUT_MY_HOME"), null, null, false, 14, null);
        toolbarConfig.elevation = 0f;
        return toolbarConfig;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onRetry() {
    }

    /**
     * Returns the cached view, or looks it up under getView() and caches it. Returns null when
     * there is no root view yet or the id is not found. Misses are not cached, so a later call
     * retries the lookup.
     */
    public final View findCachedView(int id) {
        View view = viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                View foundView = rootView.findViewById(id);
                if (foundView != null) {
                    viewCache.put(Integer.valueOf(id), foundView);
                    return foundView;
                }
                return null;
            }
            return null;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.efficiency_about_my_home, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being torn down, and clearing them stops
        // findCachedView from returning them after the view is recreated.
        viewCache.clear();
    }

    @Override
    public void onPauseScreen() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Each tab is labelled, tagged with its EfficiencyTab and added with the selected flag
        // true only when it matches selectedTab.
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        TabLayout.Tab surveyTab = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
        surveyTab.setText(getLabel(R.string.ML_AboutmyhomeSurvey));
        surveyTab.setContentDescription(getLabel(R.string.ML_AboutmyhomeSurvey));
        surveyTab.setTag(EfficiencyTab.SURVEY);
        tabLayout.addTab(surveyTab, this.selectedTab == EfficiencyTab.SURVEY);
        TabLayout tabLayout2 = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        TabLayout.Tab recommendationsTab = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
        recommendationsTab.setText(getLabel(R.string.ML_AboutmyhomeSurvey_Recommendation));
        recommendationsTab.setContentDescription(getLabel(R.string.ML_AboutmyhomeSurvey_Recommendation));
        recommendationsTab.setTag(EfficiencyTab.RECOMENDATIONS);
        tabLayout2.addTab(recommendationsTab, this.selectedTab == EfficiencyTab.RECOMENDATIONS);
        ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).setTabMode(TabLayout.MODE_FIXED);
        TabLayout tabLayout3 = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        Preconditions.checkExpressionValueIsNotNull(tabLayout3, "tlWaysToSaveList");
        StringUtils.setupTabLayout(tabLayout3);
        TabLayout listenerTabLayout = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        // Because the listener is added after both tabs, the selection made while adding them is
        // not delivered to it. The first child is shown by the direct showTab call instead.
        AboutTabListener tabListener = new AboutTabListener(this);
        // Register the tab listener only once
        listenerTabLayout.addOnTabSelectedListener(tabListener);
        showTab(this.selectedTab);
    }

    /**
     * Matches the enum's name() against the constant names. Each call builds a fresh child and
     * replaces whatever occupies fragmentContainer, so the previous child's state is not carried
     * over. The tags let the FragmentManager find the current child by tag.
     */
    public final void showTab(EfficiencyTab efficiencyTab) {
        String name = efficiencyTab.name();
        if (Preconditions.areEqual(name, "SURVEY")) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Preconditions.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");

            EfficiencySurveyFragment efficiencySurveyFragment = new EfficiencySurveyFragment();
            // The listener is set before commit, so the survey's validity callbacks reach
            // onValidityChanged from the start.
            efficiencySurveyFragment.surveyListener = this;
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, efficiencySurveyFragment, "SurveyQuestion");
            FragmentCommitHelper.commit(childFragmentManager, "fragmentManager.fragments", transaction);
        } else if (Preconditions.areEqual(name, "RECOMENDATIONS")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSurvey", this.isSurvey);

            FragmentManager childFragmentManager = getChildFragmentManager();
            Preconditions.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");

            EfficiencyRecommendationFragment efficiencyRecommendationFragment = new EfficiencyRecommendationFragment();
            efficiencyRecommendationFragment.setChildChart(this);
            efficiencyRecommendationFragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, efficiencyRecommendationFragment, "EfficiencyRecommendationFragment");
            FragmentCommitHelper.commit(childFragmentManager, "fragmentManager.fragments", transaction);
        }
    }
}
