/*
 * Shows the details of one efficiency tip, which arrives as a JSON string in the fragment
 * arguments. toBundle writes that string, and onViewCreated parses it back into efficiencyTip and
 * then fills the labels, counts, buttons and image from it. The ordinal that ChartTypeResolver
 * gives for the tip type picks each text: 0 selects the max-savings and users-enrolled set, 1
 * selects the likes and views set, and any other value throws UnhandledStateException.
 * createDialog reads the same field, so it relies on onViewCreated having set it first. Each view
 * comes from findCachedView and is skipped when absent.
 */
package app.efficiency;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.Preconditions;
import app.billing.paymentlocation.ClickDispatchListener;
import app.accountinfo.AppUtils;
import energysaving.EfficiencyTip;
import enums.ChartTypeResolver;
import errors.UnhandledStateException;
import formatting.CurrencyFormatter;
import json.JsonObject;
import app.billing.review.ClickDispatcher;
import app.billing.review.PaymentClickListener;
import resources.ResourceStrings;
import app.util.StringUtils;

public final class TipDetailFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set only in onViewCreated, either from the parsed arguments or as an empty tip through
     * handleMissingArguments. Until then, each read in this class reaches the
     * uninitialized-property check.
     */
    public EfficiencyTip efficiencyTip;
    /**
     * View lookups by id for the current hierarchy. findCachedView fills it, and it is emptied
     * when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Serialises every tip field into one JSON string under "com.pelnelio.scm.TIP". The keys must match
     * those read in onViewCreated. The type is stored as a name from ResourceStrings.typeName and
     * read back with typeFromName.
     */
    public static final Bundle toBundle(EfficiencyTip tip) {
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("TipID", tip.tipId);
        jsonObject.put("Title", tip.title);
        jsonObject.put("Description", tip.description);
        // Numbers are stored as JSON numbers here. onViewCreated reads MaxSaving back with
        // optDouble, but reads the counts with optString and parses them.
        jsonObject.putDouble("MaxSaving", tip.maxSaving);
        jsonObject.putLong("UsersEnrolled", tip.usersEnrolled);
        jsonObject.put("TipType", ResourceStrings.typeName(tip.tipType));
        // The flags are boxed explicitly and are read back with optBoolean, which defaults to
        // false.
        jsonObject.put("AddedToGoal", tip.addedToGoal ? Boolean.TRUE : Boolean.FALSE);
        jsonObject.put("Liked", tip.liked ? Boolean.TRUE : Boolean.FALSE);
        jsonObject.putLong("LikeCount", tip.likeCount);
        jsonObject.putLong("ViewCount", tip.viewCount);
        jsonObject.put("ThumbImageUrl", tip.thumbImageUrl);
        jsonObject.put("ImageUrl", tip.tipImageUrl);
        String json = jsonObject.toString();
        Preconditions.checkExpressionValueIsNotNull(json, "jsonObject.toString()");
        bundle.putString("com.pelnelio.scm.TIP", json);
        return bundle;
    }

    @Override
    public ToolbarConfig createDialog() {
        // A toolbar is built only when this fragment has no parent fragment. When nested, it
        // returns null.
        if (getParentFragment() == null) {
            EfficiencyTip efficiencyTip = this.efficiencyTip;
            if (efficiencyTip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }
            String title = null;
            // Ordinal 0 gives the toolbar the saving-tips label and ordinal 1 gives it the
            // education-tips label. Any other ordinal throws before a config is built.
            int typeIndex = ChartTypeResolver.ordinal(efficiencyTip.tipType);
            if (typeIndex == 0) {
                title = getLabel(R.string.ML_SavingTips);
            } else if (typeIndex == 1) {
                title = getLabel(R.string.ML_EducationTips);
            } else {
                throw new UnhandledStateException();
            }
            return BaseFragment.createToolbarConfig(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Works like the lookup in the about screen: it returns a cached view or finds and caches it,
     * and returns null with nothing cached when there is no root view or the id is missing.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_tip_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the old hierarchy, so they must not survive into a recreated
        // view.
        viewCache.clear();
    }

    @Override
    public void onPauseScreen() {
    }

    @Override
    public void onRetry() {
    }

    /** Opened without a tip, the screen has nothing to show: it gets an empty tip and closes. */
    private void handleMissingArguments() {
        this.efficiencyTip = new EfficiencyTip();
        // goBack does not end onViewCreated, and the view setup after it still runs. Setting a
        // non-null tip first keeps those reads away from the uninitialized-property checks.
        goBack();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String string;
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            string = arguments.getString("com.pelnelio.scm.TIP", "");
        } else {
            string = null;
        }
        // A missing key yields the empty default and missing arguments yield null. isNotEmpty
        // treats both as having no tip, and control passes to handleMissingArguments.
        if (StringUtils.isNotEmpty(string)) {
            Preconditions.checkNotNull(string);
            JsonObject jsonObject = new JsonObject(string);
            EfficiencyTip efficiencyTip = new EfficiencyTip();
            // Each field falls back when its key is absent: empty strings for the text and URL
            // fields, 0.0 for MaxSaving and false for both flags.
            String tipId = jsonObject.optString("TipID", "");
            Preconditions.checkExpressionValueIsNotNull(tipId, "jsonObject.optString(KEY_TIP_ID)");
            efficiencyTip.tipId = tipId;
            efficiencyTip.maxSaving = jsonObject.optDouble("MaxSaving", 0.0);
            String title = jsonObject.optString("Title", "");
            Preconditions.checkExpressionValueIsNotNull(title, "jsonObject.optString(KEY_TITLE)");
            efficiencyTip.title = title;
            String description = jsonObject.optString("Description", "");
            Preconditions.checkExpressionValueIsNotNull(description, "jsonObject.optString(KEY_DESCRIPTION)");
            efficiencyTip.description = description;
            // Each count is read as a string and passed to toLongOrDefault with 0 as the fallback.
            // An absent count arrives as an empty string.
            efficiencyTip.usersEnrolled = StringUtils.toLongOrDefault(jsonObject.optString("UsersEnrolled", ""), 0L, 1);
            // A missing TipType falls back to the name SAVINGS before typeFromName turns it into
            // the int type.
            String tipTypeName = jsonObject.optString("TipType", "SAVINGS");
            Preconditions.checkExpressionValueIsNotNull(tipTypeName, "jsonObject.optString(KEY…encyTipType.SAVINGS.name)");
            int tipType = ResourceStrings.typeFromName(tipTypeName);
            Preconditions.checkParameterIsNotNull(tipType, "<set-?>");
            efficiencyTip.tipType = tipType;
            efficiencyTip.addedToGoal = jsonObject.optBoolean("AddedToGoal", false);
            efficiencyTip.liked = jsonObject.optBoolean("Liked", false);
            efficiencyTip.likeCount = StringUtils.toLongOrDefault(jsonObject.optString("LikeCount", ""), 0L, 1);
            efficiencyTip.viewCount = StringUtils.toLongOrDefault(jsonObject.optString("ViewCount", ""), 0L, 1);
            String thumbImageUrl = jsonObject.optString("ThumbImageUrl", "");
            Preconditions.checkExpressionValueIsNotNull(thumbImageUrl, "jsonObject.optString(KEY_THUMB_IMAGE_URL)");
            efficiencyTip.thumbImageUrl = thumbImageUrl;
            String imageUrl = jsonObject.optString("ImageUrl", "");
            Preconditions.checkExpressionValueIsNotNull(imageUrl, "jsonObject.optString(KEY_IMAGE_URL)");
            efficiencyTip.tipImageUrl = imageUrl;
            // The field is assigned only after every key has been parsed, so a half-filled tip is
            // never visible through it.
            this.efficiencyTip = efficiencyTip;
        } else {
            handleMissingArguments();
        }
        // The like button shows the share label for ordinal 0 and the like label for ordinal 1.
        SCMButton likeButton = (SCMButton) findCachedView(R.id.btnLikeOrShare);
        String likeText = null;
        if (likeButton != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }
            int typeIndex = ChartTypeResolver.ordinal(tip.tipType);
            if (typeIndex == 0) {
                likeText = getLabel(R.string.ML_Share);
            } else {
                if (typeIndex == 1) {
                    likeText = getLabel(R.string.ML_LIKE);
                } else {
                    throw new UnhandledStateException();
                }
            }
            likeButton.setText(likeText);
        }
        // Both value views reuse countText. Each branch assigns it before setText or throws, so
        // neither view shows text left over from the other.
        String countText = null;
        // The label and value views are switched on the same ordinal, so each label matches the
        // number written into its paired value view.
        SCMTextView maxSavingsLabel = (SCMTextView) findCachedView(R.id.lblMaxSavingsOrLikesCount);
        if (maxSavingsLabel != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }
            String labelText;
            int typeIndex2 = ChartTypeResolver.ordinal(tip.tipType);
            if (typeIndex2 == 0) {
                labelText = getString(R.string.max_savings);
            } else {
                if (typeIndex2 == 1) {
                    labelText = getLabel(R.string.ML_LabelLikes);
                } else {
                    throw new UnhandledStateException();
                }
            }
            maxSavingsLabel.setText(labelText);
        }
        SCMTextView maxSavingsValue = (SCMTextView) findCachedView(R.id.tvMaxSavingsOrLikesCount);
        if (maxSavingsValue != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }

            int typeIndex3 = ChartTypeResolver.ordinal(tip.tipType);
            if (typeIndex3 == 0) {
                EfficiencyTip tipValue = this.efficiencyTip;
                if (tipValue == null) {
                    Preconditions.throwUninitializedProperty("efficiencyTip");
                    throw null;
                }

                // Ordinal 0 shows the saving through CurrencyFormatter. Ordinal 1 shows likeCount
                // with default-locale grouping, so 12345 becomes 12,345 in an English locale.
                countText = CurrencyFormatter.format(tipValue.maxSaving);
            } else {
                if (typeIndex3 == 1) {
                    EfficiencyTip tipValue = this.efficiencyTip;
                    if (tipValue == null) {
                        Preconditions.throwUninitializedProperty("efficiencyTip");
                        throw null;
                    }

                    long likeCount = tipValue.likeCount;
                    countText = NumberFormat.getInstance().format(likeCount);
                    Preconditions.checkExpressionValueIsNotNull(countText, "getInstance().format(number)");
                } else {
                    throw new UnhandledStateException();
                }
            }
            maxSavingsValue.setText(countText);
        }
        SCMTextView usersEnrolledLabel = (SCMTextView) findCachedView(R.id.lblUsersEnrolledOrViewsCount);
        if (usersEnrolledLabel != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }

            String labelText;
            int typeIndex4 = ChartTypeResolver.ordinal(tip.tipType);
            if (typeIndex4 == 0) {
                labelText = getString(R.string.users_enrolled);
            } else {
                if (typeIndex4 == 1) {
                    labelText = getLabel(R.string.ML_LabelViews);
                } else {
                    throw new UnhandledStateException();
                }
            }
            usersEnrolledLabel.setText(labelText);
        }
        SCMTextView usersEnrolledValue = (SCMTextView) findCachedView(R.id.tvUsersEnrolledOrViewsCount);
        if (usersEnrolledValue != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }

            int typeIndex5 = ChartTypeResolver.ordinal(tip.tipType);
            if (typeIndex5 == 0) {
                EfficiencyTip tipValue = this.efficiencyTip;
                if (tipValue == null) {
                    Preconditions.throwUninitializedProperty("efficiencyTip");
                    throw null;
                }

                // Ordinal 0 shows the enrolled-user count and ordinal 1 the view count, both
                // grouped by NumberFormat for the default locale.
                long usersEnrolled = tipValue.usersEnrolled;
                countText = NumberFormat.getInstance().format(usersEnrolled);
                Preconditions.checkExpressionValueIsNotNull(countText, "getInstance().format(number)");
            } else {
                if (typeIndex5 == 1) {
                    EfficiencyTip tipValue = this.efficiencyTip;
                    if (tipValue == null) {
                        Preconditions.throwUninitializedProperty("efficiencyTip");
                        throw null;
                    }

                    long viewCount = tipValue.viewCount;
                    countText = NumberFormat.getInstance().format(viewCount);
                    Preconditions.checkExpressionValueIsNotNull(countText, "getInstance().format(number)");
                } else {
                    throw new UnhandledStateException();
                }
            }
            usersEnrolledValue.setText(countText);
        }
        SCMTextView tipTitleView = (SCMTextView) findCachedView(R.id.tvTipTitle);
        if (tipTitleView != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }

            tipTitleView.setText(tip.title);
        }
        SCMTextView tipDetailView = (SCMTextView) findCachedView(R.id.tvTipDetail);
        if (tipDetailView != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }

            tipDetailView.setText(tip.description);
        }
        EfficiencyTip shownTip = this.efficiencyTip;
        if (shownTip == null) {
            Preconditions.throwUninitializedProperty("efficiencyTip");
            throw null;
        }

        // Ordinal 0 uses the add-to-goal and remove-from-goal pair, and addedToGoal makes one of
        // them visible and the other gone. Ordinal 1 turns the add button into a share button and
        // hides remove. Any other ordinal leaves both buttons as the layout defines them.
        int typeIndex6 = ChartTypeResolver.ordinal(shownTip.tipType);
        if (typeIndex6 == 0) {
            SCMButton addToGoalButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (addToGoalButton != null) {
                addToGoalButton.setText(getLabel(R.string.ML_Add_To_Goal));
            }
            SCMButton removeFromGoalButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
            if (removeFromGoalButton != null) {
                removeFromGoalButton.setText(getLabel(R.string.ML_Remove_From_Goal));
            }
            SCMButton removeKeyButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
            if (removeKeyButton != null) {
                removeKeyButton.setMLKey("");
            }
            EfficiencyTip goalTip = this.efficiencyTip;
            if (goalTip != null) {
                // A tip already in the goal shows only the remove button, and one not in the goal
                // shows only the add button.
                if (goalTip.addedToGoal) {
                    SCMButton shownRemoveButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (shownRemoveButton != null) {
                        shownRemoveButton.setVisibility(View.VISIBLE);
                    }
                    SCMButton hiddenAddButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (hiddenAddButton != null) {
                        hiddenAddButton.setVisibility(View.GONE);
                    }
                } else {
                    SCMButton hiddenRemoveButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (hiddenRemoveButton != null) {
                        hiddenRemoveButton.setVisibility(View.GONE);
                    }
                    SCMButton shownAddButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (shownAddButton != null) {
                        shownAddButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }
        } else if (typeIndex6 == 1) {
            SCMButton shareButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (shareButton != null) {
                shareButton.setText(getLabel(R.string.ML_Share));
            }
            SCMButton hiddenRemoveButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
            if (hiddenRemoveButton != null) {
                hiddenRemoveButton.setVisibility(View.GONE);
            }
            SCMButton shownShareButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (shownShareButton != null) {
                shownShareButton.setVisibility(View.VISIBLE);
            }
        }
        SCMImageView tipImageView = (SCMImageView) findCachedView(R.id.ivTipImage);
        if (tipImageView != null) {
            EfficiencyTip tip = this.efficiencyTip;
            if (tip == null) {
                Preconditions.throwUninitializedProperty("efficiencyTip");
                throw null;
            }

            // The stored URL string is parsed as it is, and the placeholder drawable is passed for
            // both image slots along with the pbImageLoader progress bar.
            Uri imageUri = Uri.parse(tip.tipImageUrl);
            Preconditions.checkExpressionValueIsNotNull(imageUri, "parse(efficiencyTip.tipImageUrl)");
            SCMImageView.loadImage(tipImageView, imageUri, R.drawable.placeholder, R.drawable.placeholder, null, (SCMProgressBar) findCachedView(R.id.pbImageLoader), 8, null);
        }
        SCMButton likeClickButton = (SCMButton) findCachedView(R.id.btnLikeOrShare);
        if (likeClickButton != null) {
            likeClickButton.setOnClickListener(new ClickDispatchListener(this, 22));
        }
        // btnAddToGoalOrShare gets the same handler whether it is labelled for adding to a goal or
        // for sharing, so the action on tap is not chosen here.
        SCMButton addToGoalClickButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
        if (addToGoalClickButton != null) {
            addToGoalClickButton.setOnClickListener(new ClickDispatcher(this, 25));
        }
        SCMButton removeClickButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
        if (removeClickButton != null) {
            removeClickButton.setOnClickListener(new PaymentClickListener(this, 19));
        }
    }
}
