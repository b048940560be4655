package app.payment.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.dialogs.NoConnectionDialogFragment;
import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.payment.listener.CardActionListener;
import app.payment.viewmodel.CardDetailViewModel;
import app.profile.UserProfile;
import app.util.DialogHelper;
import app.util.SessionManager;
import app.util.StringUtils;
import paymentmodel.AuthTokenInfo;
import prefs.AppPreferences;
import utils.AccountManager;
import validation.RequiredValidator;

/**
 * The card form: card number, name on the card, expiry, CVV and ZIP code. EXTRA_ACTION picks what
 * happens with a valid card: 1 keeps it in the payment profile (created first when the user has
 * none; sub action 4 or 5 removes a saved card instead), 2 hands it back for this payment only.
 * The class holds the whole form; CardDetailFragment is the kind the screens create.
 */
public class ConfirmFragment extends BaseFragment {
    public static final int _INITIAL_STATE = 0;
    public static final int REQUEST_CODE = 1003;

    public CardDetailViewModel viewModel;
    public CardActionListener cardActionListener;
    /** The same listener, under the name the list-side handlers read. */
    public CardActionListener listener;
    /** The card the form edits; a new card starts empty. */
    public AllPaymentMethodData paymentMethodData = new AllPaymentMethodData();
    /** The card handed on when the form finishes: the same object as paymentMethodData. */
    public AllPaymentMethodData selectedPaymentMethod;
    public ArrayList<AllPaymentMethodData> paymentMethods = new ArrayList<>();
    public boolean listLoaded;
    /** 1 keeps the card in the payment profile, 2 returns it to the caller. */
    public int mode = 2;
    /** 3 saves the card, 4 removes it, 5 asks before removing it. */
    public int action = 3;
    /** 1 validates the five fields as an array, 2 as a list. */
    public int paymentType = 1;
    public boolean hasPaymentusProfile;
    public String cardType = "";
    public FormField cardNumberField;
    public FormField nameOnCardField;
    public FormField expiryField;
    public FormField cvvField;
    public FormField zipCodeField;
    public FormField firstField;
    public FormField secondField;
    public FormField thirdField;
    public FormField fourthField;
    public FormField fifthField;
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static ConfirmFragment newInstance(Bundle bundle) {
        return CardDetailFragment.newInstance(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CardActionListener) {
            cardActionListener = (CardActionListener) context;
            listener = cardActionListener;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setId(R.id.container);
        return FormViews.scroll(inflater.getContext(), content);
    }

    @Override
    public void initViewModels() {
        viewModel = new ViewModelProvider(this).get(CardDetailViewModel.class);
    }

    @Override
    public void observeViewModels() {
        viewModel.authToken.observe(this, new DetailChangedObserver((CardDetailFragment) this, 0));
        viewModel.createUserResult.observe(this, new DetailChangedObserver((CardDetailFragment) this, 1));
        // The new card's profile reference is kept before the confirmation hands the card on.
        viewModel.addCardResult.observe(this, result -> {
            if (result != null && result.isSuccess()) {
                paymentMethodData.setCustomerRefNum(result.customerRefNum);
            }
        });
        viewModel.addCardResult.observe(this, new ResultObserver((CardDetailFragment) this, 1));
        viewModel.userPaymentResult.observe(this, new ResultObserver((CardDetailFragment) this, 0));
        viewModel.actionEvent.observe(this, new ResultObserver((CardDetailFragment) this, 2));
        viewModel.deleteCardResult.observe(this, new MessageObserver((CardDetailFragment) this, 1));
        viewModel.creditCardTag.observe(this, new MessageObserver((CardDetailFragment) this, 0));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLocalizedString(R.string.ML_Payment_CreditCard));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt("com.pelnelio.scm.EXTRA_ACTION", 2);
            action = arguments.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
            hasPaymentusProfile = arguments.getBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false);
            AllPaymentMethodData data = arguments.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA");
            if (data != null && "CARD".equals(data.getPayyMethod())) {
                paymentMethodData = data;
            }
        }
        // Only a saved card can be removed; a new card is always saved.
        if (!isCreditCard() && action != 3) {
            action = 3;
        }
        paymentMethodData.setPayyMethod("CARD");
        paymentMethodData.setPaytypeId("1");
        selectedPaymentMethod = paymentMethodData;

        LinearLayout content = (LinearLayout) view.findViewById(R.id.container);
        // the masked fields take their separators (spaces, "/") as well as digits: a phone-class input
        cardNumberField = FormViews.field(content, "Card number", InputType.TYPE_CLASS_PHONE);
        cardNumberField.setValidators(new RequiredValidator("Please enter the card number.", true),
                new RequiredTextValidator("Please enter a valid card number."));
        cardNumberField.addTextWatcher(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                new CardNumberFormatter(ConfirmFragment.this, cardNumberField).invoke(cardNumberField.getValue());
            }
        });
        nameOnCardField = FormViews.field(content, getLocalizedString(R.string.ML_Billing_lbl_NameOnCard), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameOnCardField.setValidators(new RequiredValidator("Please enter the name on the card.", true));
        expiryField = FormViews.field(content, "Expiry (MMYYYY)", InputType.TYPE_CLASS_PHONE);
        expiryField.setMask("##/####");
        expiryField.setValidators(new RequiredValidator(getLocalizedString(R.string.ML_Billing_Msg_CardExpErr), true),
                new ExpiryRule(getLocalizedString(R.string.ML_Billing_Msg_CardExpErr)));
        cvvField = FormViews.field(content, "CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        cvvField.setValidators(new RequiredValidator("Please enter the CVV.", true));
        zipCodeField = FormViews.field(content, getLocalizedString(R.string.ML_SrvcRqust_P_ZipCode), InputType.TYPE_CLASS_NUMBER);
        zipCodeField.setMaxLength(5);
        zipCodeField.setValidators(new RequiredValidator("Please enter the ZIP code.", true));
        firstField = cardNumberField;
        secondField = nameOnCardField;
        thirdField = expiryField;
        fourthField = cvvField;
        fifthField = zipCodeField;
        SCMCheckBox makeDefault = new SCMCheckBox(content.getContext());
        makeDefault.setId(R.id.cbMakeDefaultMethod);
        makeDefault.setText("Make this my default payment method");
        content.addView(makeDefault);
        makeDefault.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        SCMButton next = new SCMButton(content.getContext());
        next.setId(R.id.btnNext);
        next.setText(action == 3 ? getLocalizedString(R.string.ML_Save) : getLocalizedString(R.string.ML_Kebab_Remove));
        next.setOnClickListener(new PaymentOptionsClickListener((CardDetailFragment) this, 0));
        content.addView(next);
        FormViews.button(content, R.id.btnCancel, getLocalizedString(R.string.ML_BillPayment_Button_Cancel), new RetryClickListener((CardDetailFragment) this, 0));

        if (isCreditCard()) {
            // A saved card shows its masked number, which cannot be changed.
            cardNumberField.setEditable(paymentMethodData.getCardNumber());
            cardNumberField.setValidators(new RequiredValidator("Please enter the card number.", true));
            nameOnCardField.setText(paymentMethodData.getNameOnCard());
            expiryField.setText(StringUtils.nullToEmpty(paymentMethodData.getCardExpDate()).replace("/", ""));
            cardType = StringUtils.nullToEmpty(paymentMethodData.getCardType());
            updateCardFields();
        }
    }

    /** True when the form shows a saved card rather than a new one. */
    public final boolean isCreditCard() {
        return StringUtils.isNotEmpty(paymentMethodData.getCustomerRefNum()) || StringUtils.isNotEmpty(paymentMethodData.getCreditCardId());
    }

    /** A saved card's number is fixed, so only the other fields are checked. */
    public final boolean useAlternateFields() {
        return isCreditCard();
    }

    /** The CVV length follows the card type: four digits for Amex, three for the others. */
    public final void updateCardFields() {
        if (cvvField != null) {
            cvvField.setMaxLength("AMEX".equalsIgnoreCase(cardType) ? 4 : 3);
        }
    }

    public final View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public final View findCachedViewById(int id) {
        return findCachedView(id);
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /** Creates the user's payment profile; the card is added once it exists (onSuccess). */
    public final void savePaymentProfile() {
        UserProfile profile = SessionManager.userProfile;
        AuthTokenInfo token = SessionManager.authTokenInfo;
        AccountManager.AccountRepository accounts = AccountManager.INSTANCE;
        viewModel.createPaymentUser(StringUtils.orEmpty(AppPreferences.getString("password")),
                StringUtils.orEmpty(profile != null ? profile.email : null),
                StringUtils.orEmpty(profile != null ? profile.firstName : null),
                StringUtils.orEmpty(profile != null ? profile.lastName : null),
                accounts.getStateCode(accounts.getSelectedRegion(true)),
                StringUtils.orEmpty(profile != null ? profile.userId : null),
                StringUtils.orEmpty(profile != null ? profile.username : null),
                contractAccountNumber(), accountType(), StringUtils.orEmpty(token != null ? token.token : null));
    }

    /** Adds the card to the user's payment profile. */
    public final void updatePaymentProfile() {
        AuthTokenInfo token = SessionManager.authTokenInfo;
        AccountManager.AccountRepository accounts = AccountManager.INSTANCE;
        viewModel.addCard(StringUtils.orEmpty(paymentMethodData.getCardNumber()),
                StringUtils.orEmpty(paymentMethodData.getCardExpiryInApiFormat()),
                StringUtils.orEmpty(paymentMethodData.getCvv()),
                String.valueOf(paymentMethodData.getCardZipCode()),
                StringUtils.orEmpty(paymentMethodData.getNameOnCard()),
                StringUtils.orEmpty(token != null ? token.token : null),
                accounts.getStateCode(accounts.getSelectedRegion(true)));
    }

    /** Removes the saved card. */
    public final void removeCard() {
        showProgress();
        viewModel.submitPaymentMethod(paymentMethodData);
    }

    /** The payment profile exists now: the card is added to it. */
    public final void onSuccess() {
        showProgress();
        updatePaymentProfile();
    }

    /** The payment methods were loaded again: the card handed on is the one the form shows. */
    public final void refreshPaymentMethods() {
        for (AllPaymentMethodData method : paymentMethods) {
            if (StringUtils.isNotEmpty(method.getCustomerRefNum()) && method.getCustomerRefNum().equals(paymentMethodData.getCustomerRefNum())) {
                selectedPaymentMethod = method;
                return;
            }
        }
        selectedPaymentMethod = paymentMethodData;
    }

    /** Sends the request named by a retried event's tag again. */
    public final void handleServiceAction(String action) {
        if ("CREATE_PAYMENT_USER".equals(action)) {
            showProgress();
            savePaymentProfile();
        } else if ("ADD_CARD".equals(action)) {
            onSuccess();
        } else if ("DELETE_CARD".equals(action)) {
            removeCard();
        }
    }

    public final void showLoadError() {
        showError("We were not able to process this request. Please try again later.");
    }

    public final void showVerificationDialog(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    /** The account's type (e.g. RES), from the account snapshot of the session. */
    private static String accountType() {
        account.AccountSnapshot snapshot = SessionManager.getAccountSnapshot();
        return StringUtils.orEmpty(snapshot != null && snapshot.account != null ? snapshot.account.statusCode : null);
    }

    private String contractAccountNumber() {
        Bundle arguments = getArguments();
        return StringUtils.orEmpty(arguments != null ? arguments.getString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER") : null);
    }

    /** The expiry must be a month of this year or later, written MM/YYYY. */
    static final class ExpiryRule extends app.validation.ValidationResult {
        ExpiryRule(String message) {
            super(message);
        }

        @Override
        public boolean isValid(String value) {
            String digits = value == null ? "" : value.replace("/", "");
            if (digits.length() != 6) {
                return false;
            }
            int month = Integer.parseInt(digits.substring(0, 2));
            int year = Integer.parseInt(digits.substring(2));
            java.util.Calendar now = java.util.Calendar.getInstance();
            int current = now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1;
            return month >= 1 && month <= 12 && year * 12 + month >= current;
        }
    }
}
