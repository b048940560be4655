/*
 * Shows the customer's saved payment methods in one list, with bank accounts from one view model
 * placed above payment profiles from another, and handles each row's edit, delete and set-default
 * actions in onPaymentOptionSelected. onViewCreated sets up the list and starts the bank-account
 * fetch. observeViewModels ties observers to every result stream of the three view models. The
 * tapped row and its action are kept in fields (selectedPaymentMethod, currentPaymentMethod,
 * selectedOption) so that later dialog callbacks, showRemovalDialog and deleteCard can act on
 * them. initViewModels must run before any method that reads a view-model field, because those
 * methods throw when the field is still null. Adding and editing open the payment-method activity
 * with request code 1002, and an OK result reloads the profiles.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.AppHelpers;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.LinkedAccount;
import app.autopay.model.AutoPayInfo;
import app.autopay.model.AutoPayStatus;
import app.billing.AutoPayViewModel;
import app.billing.PaymentMethodViewModel;
import app.billing2.BankPaymentMethod;
import app.billing2.EftAccountInfo;
import app.billing2.PaymentRecord;
import app.billing2.SavedCardInfo;
import collections.CollectionUtils;
import collections.IterableUtils;
import kotlin.Unit;
import decoration.SpacingItemDecoration;
import app.util.Preconditions;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import network.ApiClient;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import paymentmethods.PaymentMethodActions;
import paymentmodel.AuthTokenInfo;
import app.payment.listener.AddPaymentMethodListener;
import app.payment3.PaymentMethodApiClient;
import app.payment5.PaymentViewModel;
import prefs.AppPreferences;
import app.profile.UserProfile;
import app.ratedialog.DispatchClickListener;
import resources.ResourceStrings;
import session.AppSession;
import app.text.FormatUtils;
import app.text.MaskingUtils;
import app.util.DialogHelper;
import app.util.SessionManager;
import app.util.StringUtils;
import app.account.BaseViewModel;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ManagePaymentMethodFragment extends BaseFragment
    implements PaymentMethodActions.PaymentMethodActionListener {
  public static final int DEFAULT_FLAG = 0;
  public RecyclerView recyclerView;
  public PaymentViewModel paymentViewModel;
  public PaymentMethodViewModel manageViewModel;
  public AutoPayViewModel autoPayViewModel;
  /**
   * Bank accounts that showPaymentMethods puts at the top of the list and that deleteBankAccount
   * searches. When it is null, no bank rows are added and no bank delete is sent.
   */
  public ArrayList<BankPaymentMethod> bankAccounts;
  /**
   * Set together with selectedPaymentMethod on every row action. deleteCard reads this one to
   * build its request path.
   */
  public AllPaymentMethodData currentPaymentMethod;
  /**
   * Row whose action is in progress. openPaymentMethodEditor and the PAYMENT_DELETE branch of
   * showRemovalDialog read it, and each does nothing with it while it is null.
   */
  public AllPaymentMethodData selectedPaymentMethod;
  public int selectedIndex = -1;
  /**
   * Action string of the last row tap. showRemovalDialog branches only on PAYMENT_EDIT and
   * PAYMENT_DELETE, so the initial value matches neither branch and shows nothing.
   */
  public String selectedOption = "";
  public SavedCardInfo requestData = new SavedCardInfo();
  /**
   * Compared with the selected bank account, by last four characters and routing number, in
   * showRemovalDialog. While it is null, no account counts as the AutoPay account.
   */
  public EftAccountInfo autoPayConsent;
  /**
   * Pending-payment record. A paymentAmount above zero blocks editing, and a match on account and
   * routing number chooses a pending-payment removal dialog.
   */
  public PaymentRecord bankProfile;
  /**
   * True when showPaymentMethods received a non-empty profile list, measured before bank rows are
   * inserted. The add-method bundle passes it on.
   */
  public boolean hasPaymentusProfile;
  public boolean isRefreshing;
  public boolean isFirstLoad;
  /** Set once a set-default request succeeds, so the confirmation is shown. */
  public boolean defaultUpdateRequested;
  public AutoPayInfo autoPayInfo;
  public AutoPayStatus autoPayStatus;
  /** 1 shows the payment profiles, 3 the bank accounts. */
  public int selectedTab = 1;
  /**
   * Unmerged profile list from bindPaymentProfiles. It is kept apart so that updateAutoPayView can
   * redraw from it without bank rows already in it.
   */
  public ArrayList<AllPaymentMethodData> paymentMethodList = new ArrayList<>();

  /**
   * Emptied in onDestroyView and clearViewCache, so it never outlives the view hierarchy it was
   * filled from.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Opens the payment-method activity for selectedPaymentMethod with request code 1002, so a
   * successful return triggers onActivityResult's refresh. With no selection, the arguments stay
   * null and the activity starts without them.
   */
  public final void openPaymentMethodEditor() {
    NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.Companion;
    Context context = this.requireContext();
    Preconditions.checkNotNullExpressionValue(context, "requireContext()");
    AllPaymentMethodData paymentMethod = this.selectedPaymentMethod;
    Bundle arguments = null;
    if (paymentMethod != null) {
      // Linked accounts are read from the Paper book under the key linkedAccounts. The cached
      // AppSession.selectedAccount is reused when set, so the search below runs only on the first
      // call in a session.
      ArrayList accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
      // Picks the starred linked account, else the first one
      if (AppSession.selectedAccount == null) {
        // Linear search for the first starred account. If the iterator runs out, element is set to
        // null, which lets the fallback below take over.
        Iterator iterator = accounts.iterator();

        Object element;
        while (true) {
          if (!iterator.hasNext()) {
            element = null;
            break;
          }

          element = iterator.next();
          if (((LinkedAccount) element).starred) {
            break;
          }
        }

        AppSession.selectedAccount = (LinkedAccount) element;
      }

      // Fallback when nothing is starred. Example: accounts A and B, neither starred, leave null
      // after the loop, and this line stores A. With no accounts at all, the selection stays null.
      if (AppSession.selectedAccount == null) {
        AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(accounts);
      }

      LinkedAccount account = AppSession.selectedAccount;
      // A missing account or id is passed through StringUtils.orEmpty before it goes into the
      // activity arguments.
      arguments = companion.createArguments(StringUtils.orEmpty(account != null ? account.customerAccountId : null), paymentMethod);
    }

    // Both this path and the add button use 1002, the only code onActivityResult acts on.
    this.startActivityForResult(companion.createIntent(context, arguments), 1002);
  }

  /**
   * Maps a tag to a reload. GET_ALL_PROFILE refetches the payment profiles and IL-CX_049 refetches
   * the registered bank accounts. Any other tag is ignored.
   */
  public final void handleEvent(String event) {
    if (Preconditions.areEqual(event, "GET_ALL_PROFILE")) {
      this.refreshPaymentMethods();
    } else if (Preconditions.areEqual(event, "IL-CX_049")) {
      this.loadPaymentMethods();
    }
  }

  /**
   * Rebuilds the list. It clears the old decorations, adds one spacing decoration, prepends the
   * bank rows and installs a new adapter. The given list is changed in place, which is why the
   * callers in this class pass copies.
   */
  public final void showPaymentMethods(ArrayList<AllPaymentMethodData> paymentMethods) {
    this.hideProgress();
    // Measured before the bank rows are inserted, so it reflects payment profiles only. An empty
    // profile list with bank accounts still gives false.
    this.hasPaymentusProfile = !paymentMethods.isEmpty();
    RecyclerView view = this.recyclerView;
    if (view != null) {
      Integer currentCount = null;
      Integer count = view.getItemDecorationCount();
      Preconditions.checkNotNull(count);
      // Decorations left by an earlier call are removed before the spacing decoration is added
      // again, so repeated calls do not pile up spacing.
      if (count.intValue() > 0) {
        RecyclerView countView = this.recyclerView;
        if (countView != null) {
          currentCount = countView.getItemDecorationCount();
        }
        Preconditions.checkNotNull(currentCount);
        int total = currentCount;
        for (int index = 0; index < total; index++) {
          RecyclerView decoratedView = this.recyclerView;
          if (decoratedView != null) {
            RecyclerView.ItemDecoration decoration = decoratedView.getItemDecorationAt(index);
            Preconditions.checkNotNull(decoration);
            decoratedView.removeItemDecoration(decoration);
          }
        }
      }
    }

    SpacingItemDecoration spacing = new SpacingItemDecoration((int) AppHelpers.c(R.dimen.margin_16dp), 0, 2);
    RecyclerView spacedView = this.recyclerView;
    if (spacedView != null) {
      spacedView.addItemDecoration(spacing);
    }

    // Bank accounts are converted to the shared row type and inserted at index 0 in their own
    // order. Example: banks B1, B2 and profiles P1, P2 give B1, B2, P1, P2.
    ArrayList<BankPaymentMethod> accounts = this.bankAccounts;
    if (accounts != null) {
      ArrayList<AllPaymentMethodData> converted = new ArrayList<>(IterableUtils.estimatedSize(accounts, 10));
      for (BankPaymentMethod account : accounts) {
        converted.add(account.toPaymentMethodData());
      }

      paymentMethods.addAll(0, converted);
    }

    // This fragment is passed as the listener, so row actions come back to
    // onPaymentOptionSelected. The anonymous listener handles only the add row.
    PaymentMethodActions adapter = new PaymentMethodActions(paymentMethods, this, new AddPaymentMethodListener() {
      @Override
      public void onAddClick() {
        ManagePaymentMethodFragment fragment = ManagePaymentMethodFragment.this;
        NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.Companion;
        Context context = fragment.requireContext();
        Preconditions.checkNotNullExpressionValue(context, "requireContext()");
        // Same starred-then-first account choice as in openPaymentMethodEditor, sharing the
        // AppSession cache.
        ArrayList accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
          Iterator iterator = accounts.iterator();

          Object element;
          while (true) {
            if (!iterator.hasNext()) {
              element = null;
              break;
            }

            element = iterator.next();
            if (((LinkedAccount) element).starred) {
              break;
            }
          }

          AppSession.selectedAccount = (LinkedAccount) element;
        }

        if (AppSession.selectedAccount == null) {
          AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(accounts);
        }

        LinkedAccount account = AppSession.selectedAccount;
        String contractAccountNumber = StringUtils.orEmpty(account != null ? account.customerAccountId : null);
        // Read when the button is clicked, so it reflects the list that was shown last.
        boolean hasProfile = fragment.hasPaymentusProfile;
        Preconditions.checkNotNullParameter(contractAccountNumber, "contractAccountNumber");
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 1);
        bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
        bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 3);
        bundle.putInt("com.pelnelio.scm.MODULE_FROM", 0);
        bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", hasProfile);
        bundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", contractAccountNumber);
        fragment.startActivityForResult(companion.createIntent(context, bundle), 1002);
      }
    });
    RecyclerView adapterView = this.recyclerView;
    if (adapterView != null) {
      adapterView.setAdapter(adapter);
    }

  }

  /**
   * Stores the tapped row and action, then dispatches on the action string. A card tap or card
   * edit opens the editor at once. Bank edits and bank deletes first fetch pending ACH data. Other
   * deletes and set-default ask for confirmation in a dialog whose listener does the work. Unknown
   * actions only update the fields.
   */
  @Override
  public void onPaymentOptionSelected(AllPaymentMethodData paymentMethod, String option) {
    Preconditions.checkNotNullParameter(paymentMethod, "paymentMethod");
    Preconditions.checkNotNullParameter(option, "option");
    this.selectedPaymentMethod = paymentMethod;
    this.currentPaymentMethod = paymentMethod;
    this.selectedOption = option;
    Preconditions.checkNotNull(GlobalAccess.getInstance());
    switch (option) {
      case "PAYMENT_CARD_CLICK": {
        NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.Companion;
        Context context = this.requireContext();
        Preconditions.checkNotNullExpressionValue(context, "requireContext()");
        // Same account choice as the other editor launches; the resulting id goes into the
        // createArguments bundle.
        ArrayList accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
          Iterator iterator = accounts.iterator();

          Object element;
          while (true) {
            if (!iterator.hasNext()) {
              element = null;
              break;
            }

            element = iterator.next();
            if (((LinkedAccount) element).starred) {
              break;
            }
          }

          AppSession.selectedAccount = (LinkedAccount) element;
        }

        if (AppSession.selectedAccount == null) {
          AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(accounts);
        }

        LinkedAccount account = AppSession.selectedAccount;
        String accountId = StringUtils.orEmpty(account != null ? account.customerAccountId : null);
        this.startActivityForResult(companion.createIntent(context, companion.createArguments(accountId, paymentMethod)), 1002);
        break;
      }
      case "PAYMENT_EDIT":
        // Four wallet types break out of this inner switch only, so control falls to the error
        // line below. CARD and BANK return, and any other type returns without feedback.
        switch (paymentMethod.getPayyMethod()) {
          case "PAYPAL":
          case "VENMO":
          case "AMAZON_PAY":
          case "PAYPAL_CREDIT":
            break;
          case "CARD": {
            NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.Companion;
            Context context = this.requireContext();
            Preconditions.checkNotNullExpressionValue(context, "requireContext()");
            ArrayList accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            if (AppSession.selectedAccount == null) {
              Iterator iterator = accounts.iterator();

              Object element;
              while (true) {
                if (!iterator.hasNext()) {
                  element = null;
                  break;
                }

                element = iterator.next();
                if (((LinkedAccount) element).starred) {
                  break;
                }
              }

              AppSession.selectedAccount = (LinkedAccount) element;
            }

            if (AppSession.selectedAccount == null) {
              AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(accounts);
            }

            LinkedAccount account = AppSession.selectedAccount;
            String accountId = StringUtils.orEmpty(account != null ? account.customerAccountId : null);
            this.startActivityForResult(companion.createIntent(context, companion.createArguments(accountId, paymentMethod)), 1002);
            return;
          }
          // Editing a bank account waits for pending ACH data, which arrives on the achDetails
          // stream observed in observeViewModels. Progress is shown until then.
          case "BANK": {
            this.showProgress();
            PaymentMethodViewModel viewModel = this.manageViewModel;
            if (viewModel == null) {
              Preconditions.throwUninitialized("viewModel");
              throw null;
            }
            viewModel.fetchPendingAchPayment();
            return;
          }
          default:
            return;
        }

        // Reached only from the four wallet cases, whose break leaves the inner switch but not the
        // outer one. The outer break that follows then ends the method.
        this.showError(this.getLabel(R.string.ML_Payment_CantEditAlternatemethodError));
        break;
      case "PAYMENT_DELETE":
        // Bank deletes take the same pending ACH fetch as bank edits, so showRemovalDialog has the
        // pending and AutoPay data it compares. Every other type gets a direct confirmation
        // dialog.
        if (Preconditions.areEqual(paymentMethod.getPayyMethod(), "BANK")) {
          this.showProgress();
          PaymentMethodViewModel viewModel = this.manageViewModel;
          if (viewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
          }
          viewModel.fetchPendingAchPayment();
          break;
        }
        // No dialog appears when the fragment is detached and getActivity returns null.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
          DialogHelper.Companion dialogs = DialogHelper.Companion;
          String message = this.getLabel(R.string.ML_PaymentMethod_CnfDelete);
          String positive = this.getLabel(R.string.ML_Kebab_Remove);
          String negative = this.getLabel(R.string.ML_PaymentMethod_Remove);
          DialogHelper.Companion.show$default(dialogs, message, activity, null, false, positive, new PaymentOptionClickListener(this, 1), negative, null, null, null, false, 0.0F, false, 0, false, 32652);
        }
        break;
      case "PAYMENT_DEFAULT": {
        String cardNumber = paymentMethod.getCardNumber();
        // The confirmation names the method by card type and number when the paytype id equals
        // "1", and otherwise by bank name and account. The chosen text fills the PAYMENTMETHOD
        // placeholder of the label.
        String message = Preconditions.areEqual(paymentMethod.getPaytypeId(), "1")
            ? FormatUtils.formatMessage(this.getLabel(R.string.ML_Pay_Method), "PAYMENTMETHOD",
                AppHelpers.r(paymentMethod.getCardType(), " ", cardNumber), false, 4)
            : FormatUtils.formatMessage(this.getLabel(R.string.ML_Pay_Method), "PAYMENTMETHOD",
                AppHelpers.r(paymentMethod.getBankName(), " ", paymentMethod.getBankAccount()), false, 4);
        DialogHelper.Companion dialogs = DialogHelper.Companion;
        String title = this.getLabel(R.string.ML_Set_as_Default);
        // requireActivity throws when detached, unlike the null-checked getActivity used by the
        // delete dialog.
        FragmentActivity requiredActivity = this.requireActivity();
        String positive = this.getLabel(R.string.ML_Set_as_Default);
        String negative = this.getLabel(R.string.ML_OTP_Btn_Cancel);
        DefaultCardClickListener listener = new DefaultCardClickListener(this, 2);
        Preconditions.checkNotNullExpressionValue(requiredActivity, "requireActivity()");
        DialogHelper.Companion.show$default(dialogs, message, requiredActivity, title, false, positive, listener, negative, null, null, null, false, 0.0F, false, 0, false, 32648);
        break;
      }
      default:
        break;
    }
  }


  @Override
  public ToolbarConfig buildHeader() {
    String title = ResourceStrings.getString(R.string.ml_payment_methods,
        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
    LanguageCache cache = LanguageCache.INSTANCE;
    // With an empty cache, one language load for the saved language code runs on a new
    // single-thread executor, and future.get blocks the caller until the load finishes.
    if (LanguageCache.translations.isEmpty()) {
      LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
      Object result = new ArrayList<>(1);
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Future future = executor.submit(task);
      // shutdown lets the already submitted task finish and then releases the executor's thread,
      // so no thread is left behind per call.
      executor.shutdown();

      try {
        result = future.get();
      } catch (InterruptedException e) {
        ErrorLogger.log(e);
      } catch (ExecutionException e) {
        ErrorLogger.log(e);
      }

      List loaded = (List) result;
    }

    cache = LanguageCache.INSTANCE;
    String translated = LanguageCache.translations.get(title);
    // A null or empty translation keeps the resource string as the title.
    if (!StringUtils.isNullOrEmpty(translated)) {
      Preconditions.checkNotNull(translated);
      title = translated;
    }

    return BaseFragment.createToolbarConfig$default(this, title, null, null, false, 14, null);
  }

  @Override
  public void observeViewModels() {
    PaymentViewModel paymentModel = this.paymentViewModel;
    if (paymentModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    paymentModel.bankProfileDeletedResult.observe(this, new PaymentResultObserver(this, 0));
    PaymentViewModel profilesModel = this.paymentViewModel;
    if (profilesModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    profilesModel.allProfilesResult.observe(this, new StatusResultObserver(this, 0));
    PaymentMethodViewModel accountsModel = this.manageViewModel;
    if (accountsModel == null) {
      Preconditions.throwUninitialized("viewModel");
      throw null;
    }
    accountsModel.registeredBankAccounts.observe(this, new AccountResultObserver(this, 0));
    PaymentViewModel defaultModel = this.paymentViewModel;
    if (defaultModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    defaultModel.setDefaultResult.observe(this, new PaymentResultObserver(this, 1));
    PaymentMethodViewModel pendingModel = this.manageViewModel;
    if (pendingModel == null) {
      Preconditions.throwUninitialized("viewModel");
      throw null;
    }
    pendingModel.achDetails.observe(this, new ResponseObserver(this, 1));
    PaymentViewModel deleteCardModel = this.paymentViewModel;
    if (deleteCardModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    deleteCardModel.deleteCardResult.observe(this, new StatusResultObserver(this, 1));
    PaymentViewModel deleteBankModel = this.paymentViewModel;
    if (deleteBankModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    deleteBankModel.deleteBankResult.observe(this, new AccountResultObserver(this, 1));
    PaymentViewModel bankAccountsModel = this.paymentViewModel;
    if (bankAccountsModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    bankAccountsModel.bankAccountsResult.observe(this, new PaymentResultObserver(this, 2));
    PaymentViewModel pendingPaymentsModel = this.paymentViewModel;
    if (pendingPaymentsModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    pendingPaymentsModel.pendingPaymentsResult.observe(this, new ResponseObserver(this, 2));
    AutoPayViewModel autoPayModel = this.autoPayViewModel;
    if (autoPayModel == null) {
      Preconditions.throwUninitialized("autoPayViewModel");
      throw null;
    }
    autoPayModel.autoPayDetails.observe(this, new StatusResultObserver(this, 2));
    // A single instance observes both errorData streams, so errors from either view model take the
    // same path.
    ResponseObserver errorObserver = new ResponseObserver(this, 0);
    BaseViewModel manageBase = this.manageViewModel;
    if (manageBase == null) {
      Preconditions.throwUninitialized("viewModel");
      throw null;
    }
    manageBase.errorData.observe(this, errorObserver);
    BaseViewModel paymentBase = this.paymentViewModel;
    if (paymentBase == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    paymentBase.errorData.observe(this, errorObserver);
  }

  /**
   * Adding and editing both use code 1002, so either screen returning RESULT_OK reloads the
   * profiles.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and other request codes do not refresh.
    if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
      this.refreshPaymentMethods();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Preconditions.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_manage_payment_method, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing here keeps cached views of the destroyed hierarchy from being held until the next
    // view is created.
    this.viewCache.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Preconditions.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
    RecyclerView list = (RecyclerView) view.findViewById(R.id.rcvPaymentMethod);
    this.recyclerView = list;
    if (list != null) {
      list.setLayoutManager(layoutManager);
    }

    this.loadPaymentMethods();
  }

  @Override
  public void initViewModels() {
    // ViewModelProvider(this) scopes each model to this fragment, so the same instances are
    // returned again after a configuration change.
    this.paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    this.manageViewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
    this.autoPayViewModel = new ViewModelProvider(this).get(AutoPayViewModel.class);
  }

  /**
   * Shows progress and asks the manage view model for registered bank accounts. The result arrives
   * on its registeredBankAccounts stream.
   */
  public final void loadPaymentMethods() {
    this.showProgress();
    PaymentMethodViewModel viewModel = this.manageViewModel;
    if (viewModel == null) {
      Preconditions.throwUninitialized("viewModel");
      throw null;
    }
    viewModel.fetchRegisteredBankAccounts();
  }

  /**
   * Shows progress and requests all profiles with the customer id from SessionManager.userProfile
   * and the session token. Missing values are passed through StringUtils.orEmpty rather than as
   * null. The result arrives on allProfilesResult.
   */
  public final void refreshPaymentMethods() {
    SessionManager session = SessionManager.INSTANCE;
    this.showProgress();
    PaymentViewModel viewModel = this.paymentViewModel;
    if (viewModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    UserProfile profile = SessionManager.userProfile;
    String customerId = StringUtils.orEmpty(profile != null ? profile.customerId : null);
    AuthTokenInfo tokenInfo = SessionManager.authTokenInfo;
    viewModel.getAllProfiles(customerId, StringUtils.orEmpty(tokenInfo != null ? tokenInfo.token : null));
  }

  /**
   * Second step of a bank edit or delete, once the pending ACH data is known. An edit is blocked
   * when bankProfile shows an amount above zero. A delete shows one of four confirmations,
   * depending on whether the selected account matches the pending payment, the AutoPay consent,
   * both or neither.
   */
  public final void showRemovalDialog() {
    String option = this.selectedOption;
    if (Preconditions.areEqual(option, "PAYMENT_EDIT")) {
      PaymentRecord profile = this.bankProfile;
      // handled stays null when there is no bankProfile, or when the pending dialog could not be
      // shown for lack of an activity. In both cases the editor opens below. Example: a
      // paymentAmount of 25.00 shows the pending dialog, and 0 opens the editor.
      Unit handled = null;
      if (profile != null) {
        // A pending ACH payment blocks editing the bank account
        if (StringUtils.parseAmount(profile.paymentAmount, 0.0, 1) > 0.0) {
          FragmentActivity activity = this.getActivity();
          if (activity != null) {
            DialogHelper.Companion.show$default(DialogHelper.Companion, this.getLabel(R.string.ML_PendingACHDataLabel), activity, null,
                false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
            handled = Unit.INSTANCE;
          }
        } else {
          this.openPaymentMethodEditor();
          handled = Unit.INSTANCE;
        }
      }

      if (handled == null) {
        this.openPaymentMethodEditor();
      }
    } else if (Preconditions.areEqual(option, "PAYMENT_DELETE")) {
      AllPaymentMethodData paymentMethod = this.selectedPaymentMethod;
      if (paymentMethod != null) {
        // Accounts are matched on their last four characters plus the routing number. Example:
        // account 987654321 and a profile last4Account of 4321 with equal routing numbers count as
        // a pending-payment match.
        String last4 = MaskingUtils.takeLast(paymentMethod.getBankAccount(), 4);
        PaymentRecord profile = this.bankProfile;
        boolean hasPendingPayment;
        if (profile != null && Preconditions.areEqual(last4, MaskingUtils.takeLast(profile.last4Account, 4)) && Preconditions.areEqual(paymentMethod.getBankRoutingNumber(), profile.routingNumber)) {
          hasPendingPayment = true;
        } else {
          hasPendingPayment = false;
        }

        EftAccountInfo consent = this.autoPayConsent;
        boolean isAutoPayAccount;
        if (consent != null && Preconditions.areEqual(MaskingUtils.takeLast(consent.last4Account, 4), last4) && Preconditions.areEqual(consent.routingNumber, paymentMethod.getBankRoutingNumber())) {
          isAutoPayAccount = true;
        } else {
          isAutoPayAccount = false;
        }

        // The order of checks matters. A match on both takes the first branch, with the
        // ManageAutoPay label on the positive button. A pending payment alone goes to
        // DispatchClickListener, AutoPay alone to PaymentOptionClickListener, and neither to
        // SwitchClickListener.
        if (hasPendingPayment && isAutoPayAccount) {
          FragmentActivity activity = this.getActivity();
          if (activity != null) {
            DialogHelper.Companion dialogs = DialogHelper.Companion;
            String message = this.getLabel(R.string.ML_PaymentMethod_RemoveConsentWithPaymentAndAutoPay);
            String title = this.getLabel(R.string.ML_AreYouSure);
            String positive = this.getLabel(R.string.ML_PaymentMethod_ManageAutoPay);
            String negative = this.getLabel(R.string.ML_PaymentMethod_Cancel);
            DialogHelper.Companion.show$default(dialogs, message, activity, title, false, positive, new DefaultCardClickListener(this, 1), negative, null, null, null, false, 0.0F, false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
          }
        } else if (hasPendingPayment) {
          FragmentActivity activity = this.getActivity();
          if (activity != null) {
            DialogHelper.Companion dialogs = DialogHelper.Companion;
            String message = this.getLabel(R.string.ML_PaymentMethod_RemoveConsentWithPayment);
            String title = this.getLabel(R.string.ML_AreYouSure);
            String positive = this.getLabel(R.string.ML_PaymentMethod_RemoveBankAccount);
            String negative = this.getLabel(R.string.ML_PaymentMethod_Cancel);
            DialogHelper.Companion.show$default(dialogs, message, activity, title, false, positive, new DispatchClickListener(this, paymentMethod, 21), negative, null, null, null, false, 0.0F, false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
          }
        } else if (isAutoPayAccount) {
          FragmentActivity activity = this.getActivity();
          if (activity != null) {
            DialogHelper.Companion dialogs = DialogHelper.Companion;
            String message = this.getLabel(R.string.ML_PaymentMethod_ManageAutoPayConsent);
            String title = this.getLabel(R.string.ML_PaymentMethod_UnenrollFromApp);
            String positive = this.getLabel(R.string.ML_PaymentMethod_ManageAutoPay);
            String negative = this.getLabel(R.string.ML_PaymentMethod_Cancel);
            DialogHelper.Companion.show$default(dialogs, message, activity, title, false, positive, new PaymentOptionClickListener(this, 2), negative, null, null, null, false, 0.0F, false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
          }
        } else {
          FragmentActivity activity = this.getActivity();
          if (activity != null) {
            DialogHelper.Companion dialogs = DialogHelper.Companion;
            String message = this.getLabel(R.string.ML_PaymentMethod_MethodRemoveConsent);
            String title = this.getLabel(R.string.ML_AreYouSure);
            String positive = this.getLabel(R.string.ML_PaymentMethod_RemoveBankAccount);
            String negative = this.getLabel(R.string.ML_PaymentMethod_Cancel);
            DialogHelper.Companion.show$default(dialogs, message, activity, title, false, positive, new SwitchClickListener(this, paymentMethod, 1), negative, null, null, null, false, 0.0F, false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
          }
        }
      }
    }
  }

  @Override
  public void clearViewCache() {
    this.viewCache.clear();
  }


  /**
   * Finds the bank account whose full account number and routing number both equal the row's, then
   * sends a DELETE_BANK_PROFILE request through the payment view model's repository. When
   * bankAccounts is null or nothing matches, no progress is shown and nothing is sent.
   */
  public final void deleteBankAccount(AllPaymentMethodData paymentMethod) {
    ArrayList<BankPaymentMethod> accounts = this.bankAccounts;
    BankPaymentMethod bank;
    if (accounts != null) {
      Iterator iterator = accounts.iterator();

      Object element;
      while (true) {
        if (!iterator.hasNext()) {
          element = null;
          break;
        }

        element = iterator.next();
        BankPaymentMethod candidate = (BankPaymentMethod) element;
        // The first entry that matches wins, so later duplicates of the same account and routing
        // pair are never deleted by one call.
        if (Preconditions.areEqual(candidate.accountNumber, paymentMethod.getBankAccount()) && Preconditions.areEqual(candidate.routingNumber, paymentMethod.getBankRoutingNumber())) {
          break;
        }
      }

      bank = (BankPaymentMethod) element;
    } else {
      bank = null;
    }

    if (bank != null) {
      this.showProgress();
      PaymentViewModel viewModel = this.paymentViewModel;
      if (viewModel == null) {
        Preconditions.throwUninitialized("paymentViewmodel");
        throw null;
      }
      if (Preconditions.areEqual("acme", "globex")) {
        PaymentMethodApiClient repository = viewModel.getRepository();
        ArrayList linked = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
          Iterator linkedIterator = linked.iterator();

          Object linkedElement;
          while (true) {
            if (!linkedIterator.hasNext()) {
              linkedElement = null;
              break;
            }

            linkedElement = linkedIterator.next();
            if (((LinkedAccount) linkedElement).starred) {
              break;
            }
          }

          AppSession.selectedAccount = (LinkedAccount) linkedElement;
        }

        if (AppSession.selectedAccount == null) {
          AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linked);
        }

        LinkedAccount account = AppSession.selectedAccount;
        String accountNumber = StringUtils.orEmpty(account != null ? account.customerAccountId : null);
        String last4BankAccount = bank.accountNumber;
        Objects.requireNonNull(repository);
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        Preconditions.checkNotNullParameter(last4BankAccount, "last4BankAccount");
        HashMap params = new HashMap<>();
        params.put("accountNumber", accountNumber);
        params.put("bankAccountNumber", last4BankAccount);
        params.put("last4BankAccount", last4BankAccount);
        ApiClient.sendRequest$default(repository, "https://gateway.example/cisapi/api/v1/DeleteCISBankAccount", "DELETE_BANK_PROFILE",
            params, null, null, false, false, 0, null, false, 1016, null);
      } else {
        // The request carries the linked customer account id, the account and routing numbers,
        // displayName as the eft key, action code D and the first character of the account type.
        // Example: CHECKING gives C.
        PaymentMethodApiClient repository = viewModel.getRepository();
        String last4BankAccount = bank.accountNumber;
        String routingNumber = bank.routingNumber;
        String eftKey = bank.displayName;
        String accountType = MaskingUtils.take(bank.accountType, 1);
        Objects.requireNonNull(repository);
        Preconditions.checkNotNullParameter(last4BankAccount, "last4BankAccount");
        Preconditions.checkNotNullParameter(routingNumber, "routingNumber");
        Preconditions.checkNotNullParameter(eftKey, "eftKey");
        HashMap params = new HashMap<>();
        ArrayList linked = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
          Iterator linkedIterator = linked.iterator();

          Object linkedElement;
          while (true) {
            if (!linkedIterator.hasNext()) {
              linkedElement = null;
              break;
            }

            linkedElement = linkedIterator.next();
            if (((LinkedAccount) linkedElement).starred) {
              break;
            }
          }

          AppSession.selectedAccount = (LinkedAccount) linkedElement;
        }

        if (AppSession.selectedAccount == null) {
          AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linked);
        }

        LinkedAccount account = AppSession.selectedAccount;
        params.put("selectedAccount", StringUtils.orEmpty(account != null ? account.customerAccountId : null));
        params.put("accountNumber", last4BankAccount);
        params.put("routingNumber", routingNumber);
        params.put("eftKey", eftKey);
        params.put("actionCode", "D");
        params.put("accountType", accountType);
        ApiClient.sendRequest$default(repository, "https://gateway.example/cisapi/api/v1/DeleteDISBankAccount", "DELETE_BANK_PROFILE",
            params, null, null, false, false, 0, null, false, 1016, null);
      }
    }
  }

  /**
   * Deletes the profile of currentPaymentMethod with a DELETE_CARD request. The path is built from
   * its customer reference number and the session customer id, with missing values passed through
   * StringUtils.orEmpty. The params and headers maps are passed empty.
   */
  public final void deleteCard() {
    SessionManager session = SessionManager.INSTANCE;
    this.showProgress();
    PaymentViewModel viewModel = this.paymentViewModel;
    if (viewModel == null) {
      Preconditions.throwUninitialized("paymentViewmodel");
      throw null;
    }
    AllPaymentMethodData paymentMethod = this.currentPaymentMethod;
    String customerRefNumber = StringUtils.orEmpty(paymentMethod != null ? paymentMethod.getCustomerRefNum() : null);
    AuthTokenInfo tokenInfo = SessionManager.authTokenInfo;
    String paymentToken = StringUtils.orEmpty(tokenInfo != null ? tokenInfo.token : null);
    Preconditions.checkNotNullParameter(customerRefNumber, "customerRefNumber");
    Preconditions.checkNotNullParameter(paymentToken, "paymentToken");
    PaymentMethodApiClient repository = viewModel.getRepository();
    Objects.requireNonNull(repository);
    HashMap params = new HashMap<>();
    HashMap headers = new HashMap<>();
    UserProfile profile = SessionManager.userProfile;
    ApiClient.deleteRequestWithHeaders$default(repository,
        ResourceStrings.join("https://gateway.example/acme-PaymentAPI/api/Profile/", customerRefNumber, "/",
            StringUtils.orEmpty(profile != null ? profile.customerId : null)),
        "DELETE_CARD", params, null, null, false, false, 0, headers, false, 760, null);
  }

  /** Sends again the request of the given tag. */
  public final void retryRequest(String tag) {
    // IL-CX_043 reruns the pending ACH fetch and DELETE_CARD reruns deleteCard. GET_ALL_PROFILE
    // reloads the profiles, and any other tag reloads the bank accounts through handleEvent.
    if (Preconditions.areEqual(tag, "IL-CX_043")) {
      this.showProgress();
      this.manageViewModel.fetchPendingAchPayment();
    } else if (Preconditions.areEqual(tag, "DELETE_CARD")) {
      this.deleteCard();
    } else if (Preconditions.areEqual(tag, "GET_ALL_PROFILE")) {
      this.handleEvent(tag);
    } else {
      this.handleEvent("IL-CX_049");
    }
  }

  /** The removal of this bank account was confirmed (from the removal dialog). */
  public final void showBankDetails(AllPaymentMethodData bankData) {
    // Both this method and onBankDataSelected end in deleteBankAccount, which matches the row
    // against bankAccounts.
    onBankDataSelected(bankData);
  }

  /** The removal of this bank account was confirmed. */
  public final void onBankDataSelected(AllPaymentMethodData bankData) {
    this.deleteBankAccount(bankData);
  }

  public final void bindPaymentProfiles(ArrayList<AllPaymentMethodData> profiles) {
    // The original is kept and only a copy goes to showPaymentMethods. Otherwise the bank rows it
    // inserts would land in paymentMethodList and be inserted again on each updateAutoPayView
    // redraw.
    this.paymentMethodList = profiles;
    this.showPaymentMethods(new ArrayList<>(profiles));
  }

  /** Enrolled in AutoPay or not, the list offers the same actions; it is shown again. */
  public final void updateAutoPayView() {
    this.showPaymentMethods(new ArrayList<>(this.paymentMethodList));
  }

  public final void refreshCardMethods() {
    // Reloads all payment profiles through refreshPaymentMethods.
    this.refreshPaymentMethods();
  }

  public final void refreshBankMethods() {
    // Reloads the registered bank accounts through loadPaymentMethods.
    this.loadPaymentMethods();
  }
}
