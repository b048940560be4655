/*
 * Shows one energy-saving tip from the "data" fragment argument: its image, title, description,
 * share button, counts and like state. It also wires the like and remove buttons. initViewModel
 * must run before observeData or handleEvent, because both read viewModel. handleEvent turns an
 * action string into a like submission or a saving-tip update on that view model. Views are found
 * through a per-view cache, which is emptied whenever the view is torn down.
 */
package app.efficiency;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.account.UtilityAccount;
import app.billing.review.ClickDispatcher;
import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.billing.actions.FinishClickListener;
import energysaving.EfficiencyItem;
import imageloader.ImageLoader;
import imageloading.ImageLoaderExtensions;
import account.AccountViewModel;
import utils.AccountManager;
import viewmodel.EfficiencyViewModel;

public final class EfficiencyDetailFragment extends BaseFragment {
    public static final int ZERO_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;
    public EfficiencyItem efficiencyItem;
    public EfficiencyViewModel viewModel;
    /**
     * Holds views by resource id so repeated lookups skip findViewById; it is only valid while the
     * current view exists, so it is cleared in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Rating sent by a like action; it starts empty, so a like sends "" unless something sets it
     * first.
     */
    public String efficiencyRating = "";

    /** The tip shown, the one the remove button takes off the goal. */
    public EfficiencyItem getEnlistItem() {
        return efficiencyItem;
    }

    public EfficiencyDetailFragment() {
    }

    /**
     * Checks the cache first, then searches the fragment's root view and caches only non-null
     * hits; it returns null before the view exists or when the id is not in the layout.
     */
    public View getViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public ToolbarConfig createToolbarConfig() {
        EfficiencyItem item = this.efficiencyItem;
        String name;
        // A missing item or name gives an empty toolbar title instead of a null one.
        if (item == null || (name = item.name) == null) {
            name = "";
        }
        return BaseFragment.buildToolbarConfig$default(this, name, null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void observeData() {
        // All three observers use this fragment as lifecycle owner, so LiveData stops delivering
        // to them once the fragment is destroyed.
        this.viewModel.stateLiveData.observe(this, new DispatchObserver(this, 9));
        this.viewModel.deleteGoalItemResult.observe(this, new SwitchingObserver(this, 3));
        // The assignment compiles only because EfficiencyViewModel is an AccountViewModel subtype,
        // which is where accountLiveData comes from.
        AccountViewModel aViewModel = this.viewModel;
        aViewModel.accountLiveData.observe(this, new ScreenObserver(this, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = this.getArguments();
        // efficiencyItem stays null when there are no arguments or no "data" entry; every later
        // read checks it for null.
        this.efficiencyItem = args != null ? (EfficiencyItem) args.getParcelable("data") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.enlist_detail_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccountManager.AccountRepository accountManager = AccountManager.instance;
        EfficiencyItem item = this.efficiencyItem;
        String imageUrl;
        if (item == null || (imageUrl = item.imageUrl) == null) {
            imageUrl = "";
        }
        // A missing item or image URL resolves an empty string, so the loader still gets a Uri,
        // just an empty one.
        String resolvedUrl = accountManager.resolveUrl(imageUrl, "Efficiency");
        // The image is loaded only while the fragment is attached to an activity; the text fields
        // below are filled either way.
        if (this.getActivity() != null) {
            ImageLoader imageLoader = ImageLoader.instance;
            Uri uri = Uri.parse(resolvedUrl);
            SCMImageView imageView = (SCMImageView) this.getViewById(R.id.detail_image);
            ImageLoaderExtensions.ImageLoaderDefaults.load$default(imageLoader, uri, imageView, 0, 0, null, null, 1, 60, null);
        }
        ((SCMTextView) this.getViewById(io.paperdb.R.id.title)).setText(this.efficiencyItem != null ? this.efficiencyItem.title : null);
        ((SCMTextView) this.getViewById(R.id.description)).setText(this.efficiencyItem != null ? this.efficiencyItem.description : null);
        ((IconTextView) this.getViewById(R.id.shareBtn)).setOnClickListener(new FinishClickListener(this, 14));
        SCMTextView savingCountTv = (SCMTextView) this.getViewById(R.id.savingCountTv);
        // The count is appended to the saving label by string concatenation, so a label "Saved: "
        // with savingCount "12" shows "Saved: 12".
        savingCountTv.setText(accountManager.getSavingLabel() + (this.efficiencyItem != null ? this.efficiencyItem.savingCount : null));
        ((SCMTextView) this.getViewById(R.id.likeCountTv)).setText(this.efficiencyItem != null ? this.efficiencyItem.likeCount : null);
        ((SCMTextView) this.getViewById(R.id.enrollCountTv)).setText(this.efficiencyItem != null ? this.efficiencyItem.enrollCount : null);
        ((SCMTextView) this.getViewById(R.id.viewCountTv)).setText(this.efficiencyItem != null ? this.efficiencyItem.viewCount : null);
        // Any liked value other than "0" counts as liked and turns the button blue, including a
        // null item, because null does not equal "0"; only an exact "0" makes it grey.
        if (!Objects.equals(this.efficiencyItem != null ? this.efficiencyItem.liked : null, "0")) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                int blue = androidx.core.content.ContextCompat.getColor(activity, R.color.mailing_address_update_color);
                TextView likeBtn = (IconTextView) this.getViewById(R.id.btnLike);
                if (likeBtn != null) {
                    likeBtn.setTextColor(blue);
                }
            }
        } else {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                int grey = androidx.core.content.ContextCompat.getColor(activity, R.color.md_grey_400);
                TextView likeBtn = (IconTextView) this.getViewById(R.id.btnLike);
                if (likeBtn != null) {
                    likeBtn.setTextColor(grey);
                }
            }
        }

        ((IconTextView) this.getViewById(R.id.btnLike)).setOnClickListener(new ActionClickListener(this, 0));
        ((SCMButton) this.getViewById(R.id.btnRemove)).setOnClickListener(new ClickDispatcher(this, 22));
    }

    public final void submitLike(String efficiencyRating) {
        showProgress();
        EfficiencyViewModel v = this.viewModel;
        AccountManager.AccountRepository accountManager = AccountManager.instance;
        UtilityAccount account = accountManager.getCurrentAccount();
        String premiseNumber = "";
        String accountId;
        // No current account, or one without a number, sends an empty account id rather than
        // failing.
        if (account == null || (accountId = account.getAccountNumber()) == null) {
            accountId = "";
        }
        EfficiencyItem item = this.efficiencyItem;
        String idText;
        int efficiencyId;
        // Integer.parseInt throws NumberFormatException for a non-numeric id; only a missing item
        // or id falls back to 0.
        if (item != null && (idText = item.efficiencyId) != null) {
            efficiencyId = Integer.parseInt(idText);
        } else {
            efficiencyId = 0;
        }
        // The current account is read a second time to get the premise number, which also defaults
        // to empty.
        UtilityAccount currentAccount = accountManager.getCurrentAccount();
        if (currentAccount != null) {
            String premise = currentAccount.getPremiseNumber();
            if (premise != null) {
                premiseNumber = premise;
            }
        }
        // showProgress above has already run; hiding the progress is left to whatever the view
        // model reports back.
        v.submitAction(accountId, efficiencyId, efficiencyRating, premiseNumber);
    }

    public final void handleEvent(String action) {
        // Action names are matched exactly; any other string, or null, does nothing.
        if (Objects.equals(action, "LIKE_EFFICIENCY")) {
            this.submitLike(this.efficiencyRating);
        } else if (Objects.equals(action, "AddDeleteSavingTips")) {
            EfficiencyViewModel v = this.viewModel;
            EfficiencyItem item = this.efficiencyItem;
            String id;
            // Without an item or id the update is sent for id "0".
            if (item == null || (id = item.efficiencyId) == null) {
                id = "0";
            }
            v.updateSavingTip(id, "true");
        }
    }

    @Override
    public void clearViews() {
        // Emptying the cache here keeps getViewById from returning views of a layout that no
        // longer exists.
        this.viewCache.clear();
    }
}
