/*
 * Shows an account menu screen: a recycler list of menu rows, sign-out, legal and home links, the
 * selected account's nickname and the app version. buildMenuItems fills the shared menuItems list
 * with a fixed sequence of keys plus optional entries, and getMenuSubtitle gives each key its
 * subtitle through getTranslatedString. bindMenuList then wraps those items in rows and sets a
 * fresh adapter. fetchNotificationCount stores a utility account in AppSession when none is set,
 * then sends a notification-count request through the profile view model's repository.
 * initViewModel must run before observeViewModels and fetchNotificationCount, because both read
 * myProfileViewModel.
 */
package app.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountSnapshot;
import account.AccountSummary;
import app.billing.dashboard.ViewActionListener;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import binders.MenuItemBinder;
import app.util.SessionManager;
import app.util.StringUtils;
import decoration.MenuItemDecoration;
import app.alerts.model.FeatureFlags;
import home.MyHomeClickListener;
import language.LanguageCache;
import app.account.LinkedAccount;
import app.account.AccountFetcher;
import logging.ErrorLogger;
import app.model2.ListItem;
import modules.ModuleTab;
import network.ApiClient;
import app.efficiency.ScreenObserver;
import app.efficiency.SwitchingObserver;
import prefs.AppPreferences;
import profile.MyProfileViewModel;
import repository.ProfileRepository;
import resources.ResourceStrings;
import session.AppSession;
import tasks.LanguageLoadTask;
import collections.CollectionUtils;
import app.account.UtilityAccount;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MenuFragment extends BaseFragment {

    /**
     * Rebuilt in place by buildMenuItems and searched by updateInboxSubtitle, so both work on the
     * same ListItem objects.
     */
    public final ArrayList<ListItem> menuItems = new ArrayList(ZERO_INT);
    public MyProfileViewModel myProfileViewModel;
    /**
     * Read only by getMenuSubtitle for the INBOX key; zero selects the no-new-messages text, any
     * other value is shown as a count.
     */
    public int unreadCount;
    public static final int ZERO_INT = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps a view id to the view found for it, filled lazily by getCachedView and emptied by
     * clearViews and onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for id, otherwise searches the fragment's root view and caches a
     * hit. Before the view exists or after it is destroyed, getView is null, so this returns null;
     * ids that are not found are not cached and are searched again on every call.
     */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            }
        }
        return view;
    }

    /**
     * Finds the first item keyed INBOX and rewrites its subtitle from the current unreadCount,
     * then asks the list's adapter to redraw every row. With no INBOX item only the redraw
     * happens, and with no adapter yet nothing is redrawn.
     */
    public final void updateInboxSubtitle() {
        Object obj = null;
        Iterator it = this.menuItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Objects.equals(((ListItem) next).itemId, "INBOX")) {
                obj = next;
                break;
            }
        }
        ListItem listItem = (ListItem) obj;
        if (listItem != null) {
            String menuSubtitle = getMenuSubtitle("INBOX");
            listItem.subTitle = menuSubtitle;
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvMenuList);
        if (recyclerView != null) {
            RecyclerView.Adapter recyclerViewAdapter = recyclerView.getAdapter();
            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public ToolbarConfig createHeader() {
        ArrayList arrayList = (ArrayList) Paper.book().read("linkedAccounts");
        CollectionUtils.firstOrNull(StringUtils.ensureList(arrayList));
        ToolbarConfig toolbarConfig = BaseFragment.createToolbarConfig(this, getLocalizedString(R.string.ML_YourAccount), null, null, false, 14, null);
        // Set after creation, so it overrides whatever createToolbarConfig chose for the back
        // button.
        toolbarConfig.showBackButton = false;
        return toolbarConfig;
    }

    @Override
    public void loadData() {
        // Binds freshly built rows before starting the count request; the request's result is not
        // awaited here.
        beforeLoad();
        bindMenuList(buildMenuItems());
        fetchNotificationCount();
    }

    @Override
    public void observeViewModels() {
        // Needs initViewModel to have run first, otherwise myProfileViewModel is null; both
        // observers use this fragment as lifecycle owner.
        MyProfileViewModel myProfileViewModel2 = this.myProfileViewModel;
        myProfileViewModel2.profileData.observe(this, new SwitchingObserver(this, 13));
        MyProfileViewModel myProfileViewModel3 = this.myProfileViewModel;
        myProfileViewModel3.accountsData.observe(this, new ScreenObserver(this, 12));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.menu_fragments, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views of the destroyed layout makes the next view's lookups search fresh
        // instead of returning detached views.
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count request is sent first, then rows are rebuilt with subtitles from the current
        // unreadCount, and the inbox subtitle is refreshed once more before a full redraw.
        fetchNotificationCount();
        bindMenuList(buildMenuItems());
        updateInboxSubtitle();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((RecyclerView) getCachedView(R.id.rcvMenuList)).setHasFixedSize(true);
        // Sets up the list for each new view: fixed size, a vertical linear layout manager, the
        // default item animator, and a divider decoration built from the list's own context.
        RecyclerView recyclerViewCache = (RecyclerView) getCachedView(R.id.rcvMenuList);
        Context context = getContext();
        recyclerViewCache.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) getCachedView(R.id.rcvMenuList)).setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvMenuList);
        if (recyclerView2 != null) {
            ViewGroup group = (RecyclerView) getCachedView(R.id.rcvMenuList);
            Context groupContext = group.getContext();
            recyclerView2.addItemDecoration(new MenuItemDecoration(groupContext, 0, 0, true, false, 0.0f, 0.0f, 116));
        }

        // Sign-out and legal labels are made visible and given click listeners; the home row gets
        // a listener and is shown only when it exists in the layout.
        SCMTextView scmTextViewCache = (SCMTextView) getCachedView(R.id.txtSignOut);
        StringUtils.setVisible(scmTextViewCache);
        SCMTextView scmTextViewLegal = (SCMTextView) getCachedView(R.id.txtLegal);
        StringUtils.setVisible(scmTextViewLegal);
        ((SCMTextView) getCachedView(R.id.txtSignOut)).setOnClickListener(new ViewActionListener(this, 3));
        ((SCMTextView) getCachedView(R.id.txtLegal)).setOnClickListener(new LegalClickListener(this, 0));
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.llMyHome);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new MyHomeClickListener(this, 2));
        }
        LinearLayout linearLayout2 = (LinearLayout) getCachedView(R.id.llMyHome);
        if (linearLayout2 != null) {
            StringUtils.show(linearLayout2);
        }
        // The label joins the version resource text and the package versionName, for example
        // "Version" and "2.3" give "Version 2.3"; any exception in the lookup is printed and the
        // fixed fallback text is used instead.
        TextView version = (SCMTextView) getCachedView(R.id.txtVersion);
        if (version != null) {
            String str;
            try {
                PackageInfo packageInfo = GlobalAccess.getGlobalApp().getPackageManager().getPackageInfo(GlobalAccess.getGlobalApp().getPackageName(), 0);
                String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.version);
                str = string + " " + packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                str = "Version 1.0.1";
            }
            version.setText(str);
        }
        // Rows are bound after the recycler is configured, so the first adapter lands on a list
        // that already has its layout manager and decoration.
        bindMenuList(buildMenuItems());
    }

    public final void fetchNotificationCount() {
        // Account selection runs only while AppSession holds no utility account; once one is
        // stored it is reused on every later call.
        if (AppSession.utilityAccount == null) {
            // Load the accounts on a worker thread and wait for the result
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            // future.get blocks the calling thread until AccountFetcher finishes. On interruption
            // or failure the error is logged and result stays the empty list, so no account is
            // selected.
            Future future = service.submit(AccountFetcher.INSTANCE);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList accounts = (ArrayList) result;
            int size = accounts.size();
            // Prefer the default account, else fall back to the first one
            UtilityAccount selected = null;
            // For accounts [A, B(default), C] B is chosen; for [A, B] with no default A is chosen;
            // an empty list leaves selected null, so no request is sent below.
            for (int i = 0; i < size; i++) {
                if (((UtilityAccount) accounts.get(i)).isDefault()) {
                    selected = (UtilityAccount) accounts.get(i);
                    break;
                }
            }
            if (selected == null && accounts.size() > 0) {
                selected = (UtilityAccount) accounts.get(0);
            }
            AppSession.utilityAccount = selected;
        }
        UtilityAccount utilityAccount = AppSession.utilityAccount;
        if (utilityAccount != null) {
            // The request carries the account's user id and number, the stored language code (EN
            // when unset) and Mode 1, and is tagged GET_MAIL_COUNT_TAG.
            MyProfileViewModel myProfileViewModel2 = this.myProfileViewModel;
            String userId = utilityAccount.getUserId();
            String accountNumber = utilityAccount.getAccountNumber();
            ProfileRepository repository = myProfileViewModel2.getRepository();
            HashMap map = new HashMap<>();
            map.put("UserID", userId);
            map.put("AccountNumber", accountNumber);
            map.put("LanguageCode", (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
            map.put("Mode", "1");
            ApiClient.makeRequest(repository, "Notification/GetNotificationCount", "GET_MAIL_COUNT_TAG", map, null, null, false, false, 0,
                    null, false, 1016, null);
        }
    }

    /**
     * Builds the menu in display order with profile, payment methods and inbox first and sign-out
     * last, refilling the shared menuItems list and returning that same list.
     */
    public final ArrayList<ListItem> buildMenuItems() {
        ArrayList<ModuleTab> arrayList = new ArrayList<>();
        arrayList.add(new ModuleTab("MY_PROFILE"));
        arrayList.add(new ModuleTab("PAYMENT_METHODS"));
        arrayList.add(new ModuleTab("INBOX"));
        // flavour-specific entry
        if (Objects.equals("northwind", "lakeview")) {
            arrayList.add(new ModuleTab("SERVICES"));
        }
        AccountSnapshot accountSnapshot = SessionManager.instance.getAccountSnapshot();
        AccountSummary accountSummary;
        Boolean isActive;
        if (accountSnapshot != null && (accountSummary = accountSnapshot.account) != null) {
            isActive = accountSummary.isActive();
        } else {
            isActive = null;
        }
        // Notification preferences appear only when the session's account summary reports active
        // and the variant build flag is on; a missing snapshot, missing summary or null isActive
        // leaves the entry out.
        if (StringUtils.isTrue(isActive) && FeatureFlags.isVariantBuild) {
            arrayList.add(new ModuleTab("NOTIFICATION_PREFF"));
        }
        arrayList.add(new ModuleTab("APP_SETTING"));
        arrayList.add(new ModuleTab("EMERGENCY_CONTACT"));
        arrayList.add(new ModuleTab("NI_SOURCE_CONTACT_US_AND_FAQS"));
        arrayList.add(new ModuleTab("TERMS_OF_USE_PRIVACY"));
        arrayList.add(new ModuleTab("SIGN_OUT"));
        // The field is cleared and refilled rather than replaced, so callers always get the same
        // menuItems object. Subtitles are computed here, so INBOX reflects unreadCount at build
        // time.
        this.menuItems.clear();
        for (ModuleTab moduleTab : arrayList) {
            this.menuItems.add(new ListItem(moduleTab.key, moduleTab.title, getMenuSubtitle(moduleTab.key), moduleTab.priority));
        }
        return this.menuItems;
    }

    @Override
    public void initViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this);
        this.myProfileViewModel = provider.get(MyProfileViewModel.class);
    }

    // Resolves a string resource, replacing it with the cached translation when one exists
    private String getTranslatedString(int resId) {
        // The resolved resource text also serves as the key into LanguageCache.translations below.
        String text = ResourceStrings.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // While the cache is empty, each call runs a LanguageLoadTask for the stored language on a
        // worker thread and blocks until it ends. Failures are only logged, so the lookup below
        // may still find nothing.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translated = LanguageCache.translations.get(text);
        // A null or empty translation keeps the resource text, so a string missing from the cache
        // is shown untranslated.
        if (!StringUtils.isNullOrEmpty(translated)) {
            text = translated;
        }
        return text;
    }

    /**
     * Switches on String.hashCode and then confirms with equals, since different strings can share
     * a hash; any unlisted key, or a matching hash with different text, returns an empty subtitle.
     */
    public final String getMenuSubtitle(String str) {
        String localizedString;
        switch (str.hashCode()) {
            case -2133131170:
                if (!str.equals("SERVICES")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.Move_RelocationService);
                break;
            case -1429513738:
                if (!str.equals("MY_PROFILE")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_PHONE_EMAIL_MORE);
                break;
            case -1291572811:
                if (!str.equals("SMART_HOME")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_SMART_HOME);
                break;
            case -1238943246:
                if (!str.equals("GUEST_USER")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_GUEST);
                break;
            case -857030752:
                if (!str.equals("ACCOUNT_INFO")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_ACCOUNT_INFO);
                break;
            case -794429895:
                if (!str.equals("PAYMENT_METHODS")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_PATMENT_METHODS);
                break;
            case 69806694:
                if (!str.equals("INBOX")) {
                    return "";
                }
                // For example unreadCount 3 gives "3 " followed by the translated new-message
                // text, while zero gives the no-new-messages text.
                int i = this.unreadCount;
                if (i == ZERO_INT) {
                    localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_NO_NEW_MEG);
                } else {
                    localizedString = i + " " + getTranslatedString(R.string.ML_NEW_MSG);
                }
                break;
            case 379609712:
                if (!str.equals("CONTACT_SUPPORT")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_CONTACT_SuPPORT);
                break;
            case 537052961:
                if (!str.equals("ABOUT_MY_BUSINESS")) {
                    return "";
                }
                // This key resolves through getLocalizedString instead of getTranslatedString,
                // unlike the other cases.
                localizedString = getLocalizedString(R.string.ML_AboutMyBusinessDesc);
                break;
            case 1084946922:
                if (!str.equals("ELECTRIC_VEHICLE")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_EV);
                break;
            case 1187504687:
                if (!str.equals("NOTIFICATION_PREFF")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_NOTIFICATION_PREF);
                break;
            case 1401347264:
                if (!str.equals("ABOUT_MY_HOME")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_AboutMyHomeDesc);
                break;
            case 1446310505:
                if (!str.equals("EFFICIENCY")) {
                    return "";
                }
                localizedString = getTranslatedString(R.string.ML_MENU_SUBTITLE_EFFICIENCY);
                break;
            default:
                return "";
        }
        return localizedString;
    }

    /**
     * Sets the header nickname, then, for a non-empty list, wraps each ListItem in a
     * MenuItemBinder row and installs a new adapter. An empty list leaves any current adapter in
     * place.
     */
    public final void bindMenuList(ArrayList<ListItem> arrayList) {
        TextView textView = (SCMTextView) getCachedView(R.id.lblHomeTitle);
        if (textView != null) {
            ArrayList arrayList2 = StringUtils.ensureList((ArrayList) Paper.book().read("linkedAccounts"));
            // The account is resolved only while AppSession.selectedAccount is null. A starred
            // account is preferred, then the first stored account. With no stored accounts, a null
            // nickname is passed on for formatting.
            if (AppSession.selectedAccount == null) {
                // Prefer the starred linked account
                LinkedAccount linkedAccount = null;
                Iterator it = arrayList2.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (((LinkedAccount) next).starred) {
                            linkedAccount = (LinkedAccount) next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                AppSession.selectedAccount = linkedAccount;
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(arrayList2);
            }
            LinkedAccount linkedAccount2 = AppSession.selectedAccount;
            // The chosen account's nickname, or null when no account was found, goes through
            // formatAccountName before display.
            textView.setText(StringUtils.formatAccountName(linkedAccount2 != null ? linkedAccount2.linkedAccountNickname : null));
        }
        if (arrayList.size() > 0) {
            ArrayList<ModuleItem> arrayList3 = new ArrayList<>();
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                ListItem listItem = (ListItem) iterator.next();
                arrayList3.add(new MenuItemBinder.Row.Item(listItem));
            }
            // Each call builds a new ItemBuilder and adapter rather than updating the old ones;
            // view type 1 is bound to a MenuItemBinder that routes row actions through an
            // ActionDispatcher for this fragment.
            RecyclerView rcvMenuList = (RecyclerView) getCachedView(R.id.rcvMenuList);
            ItemBuilder itemBuilder = new ItemBuilder();
            ActionDispatcher actionDispatcher = new ActionDispatcher(this);
            itemBuilder.add(1, new MenuItemBinder(actionDispatcher));
            rcvMenuList.setAdapter(new ItemAdapter(arrayList3, itemBuilder));
        }
    }
}
