/*
 * Binds a list of Efficiency items to ways-to-save cards in a RecyclerView. Each bind reads the
 * item at its position, fills text and image, and sets the enroll controls from login state, item
 * type, enrolled status and account features. Clicks on share, read more and enroll are wrapped
 * with the position and the matching listener. Because holders are recycled, every branch sets the
 * visibility of the enroll button, enrolled layout and enroll area. The enroll label is restored
 * from the text the holder captured at creation.
 */
package app.efficiency;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.ProfileItemClickListener;
import app.accountinfo.ProfileSwitchClickListener;
import app.clicks.ItemClickListener;
import utils.AccountManager;
import app.util.SessionManager;
import app.util.StringUtils;
import imageloader.ImageLoader;
import imageloading.ImageLoaderExtensions;
import app.util.Preconditions;
import energysaving.Efficiency;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;

public final class WaysToSaveAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so changes to
     * it show in rows bound afterwards.
     */
    public final ArrayList<Efficiency> waysToSaveList;

    /**
     * The three listeners are read at each bind, so assigning a new one affects only rows bound
     * after the change.
     */
    public ReadMoreListener readMoreListener;

    public ShareListener shareListener;

    public EnrollListener enrollListener;

    public final LayoutInflater mInflater;

    /**
     * items must be non-null; context is used right away to obtain the LayoutInflater.
     */
    public WaysToSaveAdapter(Context context, ArrayList<Efficiency> items, ReadMoreListener readMoreListener, ShareListener shareListener, EnrollListener enrollListener) {
        Preconditions.checkNotNullParameter(items, "waysToSaveDataList");
        this.context = context;
        this.waysToSaveList = items;
        this.readMoreListener = readMoreListener;
        this.shareListener = shareListener;
        this.enrollListener = enrollListener;
        this.mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.waysToSaveList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WaysToSaveAdapter.WaysToSaveViewHolder holder2 = (WaysToSaveAdapter.WaysToSaveViewHolder) holder;

        final WaysToSaveAdapter this_ = this;
        final ReadMoreListener readMoreListener = this_.readMoreListener;
        final ShareListener shareListener = this_.shareListener;
        final EnrollListener enrollListener = this_.enrollListener;
        final int k = position;
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        accountRepository.underlineText(holder2.readMoreText);
        holder2.title.setText(this_.waysToSaveList.get(k).getTitle());
        // The subtitle shows the item's amount as returned by formatCurrency.
        holder2.subTitle.setText(accountRepository.formatCurrency(this_.waysToSaveList.get(k).getAmount()));
        holder2.viewCount.setText(this_.waysToSaveList.get(k).getViewCount());
        holder2.likeCount.setText(this_.waysToSaveList.get(k).getLikeCount());
        holder2.enrollCount.setText(this_.waysToSaveList.get(k).getEnrollCount());
        // Type "1" items show the save-up-to label and overwrite the enroll count set just above
        // with the helper's result from the currency code and savings value. Other types put back
        // defaultEnrollText, since a recycled holder may still carry the type "1" label.
        if (Preconditions.areEqual(this_.waysToSaveList.get(k).getType(), "1")) {
            TextView view = holder2.enrollText;
            if (view != null) {
                view.setText(accountRepository.getString(R.string.ML_EnergyEfficiency_Lbl_SaveUpto));
            }
            String savings = androidx.activity.KotlinHelpers.p(accountRepository.getCurrencyCode(), this_.waysToSaveList.get(k).getSavings());
            TextView view2 = holder2.enrollCount;
            if (view2 != null) {
                view2.setText(savings);
            }
        } else if (holder2.enrollText != null) {
            holder2.enrollText.setText(holder2.defaultEnrollText);
        }
        // The share and read-more wrappers get the listener, this adapter and the position, tying
        // each click to the row bound here.
        holder2.shareButton.setOnClickListener(new ProfileItemClickListener(shareListener, this_, k, 2));
        ImageLoader loader = ImageLoader.INSTANCE;
        // The image address comes from createImageUrl with the item's image url and "Efficiency",
        // then is parsed into a Uri for the loader.
        Uri parse = Uri.parse(accountRepository.createImageUrl(this_.waysToSaveList.get(k).getImageUrl(), "Efficiency"));
        SCMImageView iconBinding = holder2.icon;
        Preconditions.checkNotNullExpressionValue(iconBinding, "waysToSaveImage");
        ImageLoaderExtensions.ImageLoaderDefaults.load(loader, parse, iconBinding, 0, 0, null, null, 2, 60, null);
        holder2.readMoreText.setOnClickListener(new ItemClickListener(readMoreListener, this_, k, 4));
        // Logged-out users get no share or enroll controls; enrollLayout is made INVISIBLE rather
        // than GONE, so it still takes up its space in the card.
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            holder2.shareButton.setVisibility(View.GONE);
            holder2.enrollButton.setVisibility(View.GONE);
            holder2.enrolledLayout.setVisibility(View.GONE);
            holder2.enrollLayout.setVisibility(View.INVISIBLE);
        } else {
            // Type "2" items hide all enroll controls while keeping the enroll area's space.
            if (!this_.waysToSaveList.get(k).getType().equals("2")) {
                holder2.enrollLayout.setVisibility(View.VISIBLE);
                // Enrolled status "1" shows the enrolled message and hides the button; type "1"
                // items say tip added instead of enrolled.
                if (this_.waysToSaveList.get(k).getEnrolledStatus().equals("1")) {
                    if (this_.waysToSaveList.get(k).getType().equals("1")) {
                        holder2.enrolledMessage.setText(accountRepository.getString(R.string.ML_TIP_ADDED));
                    } else {
                        holder2.enrolledMessage.setText(accountRepository.getString(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED));
                    }
                    holder2.enrolledLayout.setVisibility(View.VISIBLE);
                    holder2.enrollButton.setVisibility(View.GONE);
                } else {
                    // Not enrolled: the button is shown, labelled Add Tip for type "1" and Enroll
                    // for other types.
                    holder2.enrolledLayout.setVisibility(View.GONE);
                    holder2.enrollButton.setVisibility(View.VISIBLE);
                    if (this_.waysToSaveList.get(k).getType().equals("1")) {
                        holder2.enrollButton.setText(accountRepository.getString(R.string.ML_SvngTips_Button_AddTip));
                    } else {
                        holder2.enrollButton.setText(accountRepository.getString(R.string.ML_Enroll));
                    }
                }
            } else {
                holder2.enrollButton.setVisibility(View.GONE);
                holder2.enrolledLayout.setVisibility(View.GONE);
                holder2.enrollLayout.setVisibility(View.INVISIBLE);
            }
            // These account checks run after the visibility set above, so hideView can act on a
            // button that was just made visible. For example, a non-enrolled type "3" item first
            // gets a visible Enroll button, then hideView is applied when the rebates enroll
            // feature is not enabled for the account.
            if (this_.waysToSaveList.get(k).getType().equals("3") && !accountRepository.isFeatureEnabled("Efficiency.Rebates.Enroll Button.EditOnly")) {
                StringUtils.hideView(holder2.enrollButton);
            }
            if (this_.waysToSaveList.get(k).getType().equals("4") && !accountRepository.isFeatureEnabled("Efficiency.Program.Enroll Button.EditOnly")) {
                StringUtils.hideView(holder2.enrollButton);
            }
            if (this_.waysToSaveList.get(k).getType().equals("1") && !accountRepository.isFeatureEnabled("Efficiency.SavingTips.AddTipButton.EditOnly")) {
                StringUtils.hideView(holder2.enrollButton);
            }
            // The enroll listener is attached only for logged-in users and carries the position
            // like the other wrappers.
            holder2.enrollButton.setOnClickListener(new ProfileSwitchClickListener(enrollListener, this_, k, 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not used, so every row inflates the same cell layout, left unattached
        // because RecyclerView adds it to the parent.
        final View view = this.mInflater.inflate(R.layout.waystosave_item_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026item_cell, parent, false)");
        return new WaysToSaveViewHolder(view);
    }

    /**
     * Finds each card view once when the holder is created, so binds never search the hierarchy
     * again.
     */
    public final class WaysToSaveViewHolder extends RecyclerView.ViewHolder {
        public static final int ITEM_TYPE = 0;

        public final TextView title;
        public final TextView subTitle;
        public final TextView readMoreText;
        public final SCMImageView icon;
        public final TextView viewCount;
        public final TextView enrollCount;
        public final TextView likeCount;

        public final Button enrollButton;
        public final LinearLayout enrolledLayout;
        public final TextView enrolledMessage;
        public final IconTextView shareButton;
        public final RelativeLayout enrollLayout;
        public final TextView enrollText;
        private final CharSequence defaultEnrollText;

        public WaysToSaveViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.lblTitle);
            this.subTitle = itemView.findViewById(R.id.tvSubTitle);
            TextView readMoreText = itemView.findViewById(R.id.tvReadMore);
            this.readMoreText = readMoreText;
            SCMImageView icon = itemView.findViewById(io.paperdb.R.id.icon);
            this.icon = icon;
            this.viewCount = itemView.findViewById(R.id.viewCountTv);
            this.enrollCount = itemView.findViewById(R.id.enrollCountTv);
            this.likeCount = itemView.findViewById(R.id.likeCountTv);
            this.enrollButton = itemView.findViewById(R.id.enrollButton);
            this.enrolledLayout = itemView.findViewById(R.id.llEnrolled);
            this.enrolledMessage = itemView.findViewById(R.id.enrolledMessage);
            this.shareButton = itemView.findViewById(R.id.shareBtn);
            this.enrollLayout = itemView.findViewById(R.id.enroll_rl);
            this.enrollText = itemView.findViewById(R.id.enrollTv);
            // Captures the layout's original enroll label before any bind, so binds of items that
            // are not type "1" can restore it; null when the layout has no enrollTv.
            this.defaultEnrollText = this.enrollText != null ? this.enrollText.getText() : null;
        }
    }

    /**
     * Host callbacks for the three row actions; each takes the Efficiency item it acts on.
     */
    public interface ReadMoreListener {
        void onItemClick(Efficiency efficiency);
    }

    public interface ShareListener {
        void onItemClick(Efficiency efficiency);
    }

    public interface EnrollListener {
        void onItemClick(Efficiency efficiency);
    }
}
