/*
 * Fragment for the service account screen, with a RecyclerView list and an add button, that drives
 * the account requests behind it. Once its view is created it sets up the list and calls
 * loadCustomerInfo, which makes sure the session has a current utility account before asking for
 * that account's profile. Row actions arrive through ProfileActionHandler, which stores the row in
 * selectedItem before calling deleteAccount or updateUserProfile. Responses, errors and token
 * expiry come back through the LiveData observers registered in observeViewModels.
 * handleRequestTag runs the request that matches a given tag again.
 */
package app.accountinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import accountmodel.AppConfig;

import app.account.AccountFetcher;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import utils.AppConfigKeys;

import app.account.BaseViewModel;

import decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import loginvm.LoginViewModel;

import network.ApiClient;

import app.observers.ActionObserver;
import observers.ListObserver;

import prefs.AppPreferences;

import profile.MyProfileViewModel;

import repository.ApiRequestBuilder;

import session.AppSession;

import app.observers2.BaseFragment;
import app.efficiency.FragmentObserver;
import app.observers2.ToolbarConfig;

import app.account.UtilityAccount;

public final class ServiceAccountFragment extends BaseFragment {

   public static final int DEFAULT_VALUE = 0;
   public MyProfileViewModel myProfileViewModel;
   public LoginViewModel loginViewModel;
   /**
    * The row currently being acted on. ProfileActionHandler sets it, while deleteAccount,
    * updateUserProfile and BillDeliveryCallback read it; clearSelection resets it to null.
    */
   public AppConfig selectedItem;
   /**
    * Keyed by view id and filled by _$_findCachedViewById.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   @Override
   public ToolbarConfig createRequest() {
      return BaseFragment.buildRequest$default(this, AppConfigKeys.Key.get("ACCOUNT_INFO"), null, null, false, 14, null);
   }

   @Override
   public void observeViewModels() {
      // Each observer uses the fragment as its lifecycle owner, so LiveData removes it once the
      // fragment is destroyed.
      this.myProfileViewModel.deviceListLiveData.observe(this, new ListObserver(this, 1));
      this.myProfileViewModel.updateLiveData.observe(this, new ServiceAccountObserver(this, 0));
      this.myProfileViewModel.appTokenExpiredLiveData.observe(this, new FragmentObserver(this, 2));
      this.myProfileViewModel.deleteLiveData.observe(this, new ActionObserver(this, 2));
      this.loginViewModel.loginLiveData.observe(this, observers.AccountInfoObserver.INSTANCE);
      BaseViewModel baseViewModel = this.myProfileViewModel;
      baseViewModel.errorLiveData.observe(this, new ServiceAccountObserver(this, 1));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.service_account_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing the cache here stops later lookups from returning views that belong to the
      // destroyed layout.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ((RecyclerView) this._$_findCachedViewById(R.id.rcvServiceAccountList)).setHasFixedSize(true);
      ((RecyclerView) this._$_findCachedViewById(R.id.rcvServiceAccountList)).setLayoutManager(new LinearLayoutManager(this.getContext()));
      ((RecyclerView) this._$_findCachedViewById(R.id.rcvServiceAccountList)).setItemAnimator(new DefaultItemAnimator());
      RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvServiceAccountList);
      int spacing = (int) androidx.activity.AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing);
      recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, 0, 2));
      ((SCMButton) this._$_findCachedViewById(R.id.btnAddNewAddress)).setVisibility(View.VISIBLE);
      SCMButton addNewAddressButton = (SCMButton) this._$_findCachedViewById(R.id.btnAddNewAddress);
      // _$_findCachedViewById returns null when no view with this id exists under the root.
      if (addNewAddressButton != null) {
         addNewAddressButton.setOnClickListener(AddNewAddressClickListener.INSTANCE);
      }
      this.loadCustomerInfo();
   }

   @Override
   public void initViewModels() {
      // initViewModels must run before observeViewModels and before any request, because both of
      // those dereference these two fields without a check.
      this.myProfileViewModel = new ViewModelProvider(this).get(MyProfileViewModel.class);
      this.loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
   }

   /**
    * Picks a current account when none is stored, then requests its profile. The fetch runs on its
    * own thread and get() waits for it there; the account is then chosen on the main thread, which
    * calls this method again to request its profile.
    */
   public final void loadCustomerInfo() {
      // Progress is shown on both paths. On the fetch path it is hidden only when no account is
      // found; otherwise the recursive call shows it again before it sends the request.
      this.showProgress();
      if (AppSession.utilityAccount == null) {
         AccountFetcher fetcher = AccountFetcher.INSTANCE;
         ExecutorService executor = Executors.newSingleThreadExecutor();
         // submit queues the fetch on the executor's single thread, and the task passed to execute
         // runs after it on that same thread. So by the time get() is called, the fetch has
         // already finished.
         Future future = executor.submit(fetcher);
         executor.execute(() -> {
            Object result = new ArrayList<>();
            // If the fetch is interrupted or fails, result stays the empty list. No account is then
            // chosen, no request is sent and the progress is hidden.
            try {
               result = future.get();
            } catch (InterruptedException e) {
               ErrorLogger.logException(e);
            } catch (ExecutionException e) {
               ErrorLogger.logException(e);
            }
            // The result is copied into a new local because a lambda can only capture effectively
            // final variables, and result is reassigned above.
            Object fetched = result;
            // Picking the account and calling back into the fragment are posted to the main
            // looper, because that code shows and hides progress on the fragment.
            new Handler(Looper.getMainLooper()).post(() -> {
               ArrayList accounts = (ArrayList) fetched;
               int size = accounts.size();
               UtilityAccount currentAccount = null;

               // Prefer the first default account, otherwise fall back to the first account.
               for (int i = 0; i < size; ++i) {
                  if (((UtilityAccount) accounts.get(i)).isDefault()) {
                     currentAccount = (UtilityAccount) accounts.get(i);
                     break;
                  }
               }

               // For example, accounts [A, B] with neither marked default yields A, and an empty
               // list leaves currentAccount null.
               if (currentAccount == null) {
                  currentAccount = accounts.size() > 0 ? (UtilityAccount) accounts.get(0) : null;
               }

               // Storing the account before the recursive call is what sends that call down the
               // request branch instead of starting another fetch.
               AppSession.utilityAccount = currentAccount;
               if (currentAccount != null) {
                  this.loadCustomerInfo();
               } else {
                  this.hideProgress();
               }
            });
         });
         // shutdown lets the submitted fetch and wait finish and only stops the executor from
         // taking new work, so its thread ends afterwards.
         executor.shutdown();
         return;
      }

      UtilityAccount account = AppSession.utilityAccount;
      if (account != null) {
         MyProfileViewModel viewModel = this.myProfileViewModel;
         String userId = account.getUserId();
         String utilityaccountnumber = account.getUtilityAccountNumber();
         String serviceaccountNumber = account.getServiceAccountNumber();
         String customerNO = account.getCustomerNo();
         ApiRequestBuilder requestBuilder = viewModel.createRequestBuilder();
         HashMap requestParams = new HashMap<>();
         requestParams.put("Ismobile", 0);
         requestParams.put("LanguageCode", (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
         requestParams.put("UserID", userId);
         requestParams.put("UtilityAccountNumber", utilityaccountnumber);
         requestParams.put("IsUserProfileInfo", true);
         requestParams.put("AccountNumber", serviceaccountNumber);
         requestParams.put("CustomerNo", customerNO);
         // handleRequestTag matches LOAD_CUSTOMER_INFO_TAG to run this load again.
         ApiClient.send$default(requestBuilder, "Account/GetMyAccountProfile", "LOAD_CUSTOMER_INFO_TAG", requestParams, null, null, false, false, 0, null, false, 1016, null);
      }

   }

   /** The account the screen is for: the session's current utility account. */
   public final UtilityAccount getCurrentAccount() {
      return AppSession.utilityAccount;
   }

   /** Forgets the row being acted on. */
   public final void clearSelection() {
      this.selectedItem = null;
   }

   /**
    * Sends a delete request for the row in selectedItem, using its user id and service account
    * number. The request is tagged DELETE_ACCOUNT_INFO_TAG so handleRequestTag can match it.
    */
   public final void deleteAccount() {
      this.showProgress();
      AppConfig item = this.selectedItem;
      if (item != null) {
         MyProfileViewModel viewModel = this.myProfileViewModel;
         String userId = item.userId;
         String serviceaccountNumber = item.serviceAccountNumber;
         ApiRequestBuilder requestBuilder = viewModel.createRequestBuilder();
         HashMap requestParams = new HashMap<>();
         requestParams.put("LanguageCode", (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
         requestParams.put("UserID", userId);
         requestParams.put("AccountNumber", serviceaccountNumber);
         ApiClient.send$default(requestBuilder, "Account/DeleteAccount", "DELETE_ACCOUNT_INFO_TAG", requestParams, null, null, false, false, 0, null, false, 1016, null);
      }

   }

   /**
    * Passes the selected row's user id and service account number to the view model's
    * updateProfile instead of building the request here.
    */
   public final void updateUserProfile() {
      this.showProgress();
      AppConfig item = this.selectedItem;
      if (item != null) {
         MyProfileViewModel viewModel = this.myProfileViewModel;
         viewModel.updateProfile(item.userId, item.serviceAccountNumber);
      }

   }

   /**
    * Runs the request for a known tag again, reading selectedItem or the session account as they
    * are at that moment. Null or unknown tags do nothing.
    */
   public final void handleRequestTag(String requestTag) {
      if (requestTag != null) {
         // The hash comparison only narrows the choice, and equals confirms the tag, because
         // different strings can share a hash code.
         int hashCode = requestTag.hashCode();
         if (hashCode != -277166586) {
            if (hashCode != 32701585) {
               if (hashCode == 1576105583 && requestTag.equals("DELETE_ACCOUNT_INFO_TAG")) {
                  this.deleteAccount();
               }
            } else if (requestTag.equals("LOAD_CUSTOMER_INFO_TAG")) {
               this.loadCustomerInfo();
            }
         } else if (requestTag.equals("UPDATE_USER_PROFILE_TAG")) {
            this.updateUserProfile();
         }
      }

   }

   @Override
   public void _$_clearFindViewByIdCache() {
      this.viewCache.clear();
   }

   /**
    * Returns the cached view for id, or finds it under the fragment's root view and caches it. If
    * the fragment has no view yet or the id is not found, it returns null and caches nothing, so a
    * later call searches again.
    */
   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View rootView = this.getView();
         if (rootView != null) {
            view = rootView.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }

         view = null;
      }

      return view;
   }
}
