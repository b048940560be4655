package energysaving;

import com.pelnelio.columbia.R;

import utils.AccountManager;

/**
 * The two tabs of the saving-tips screen, in display order: the tips, then the annual goal.
 */
public enum TipTab {
    TIPS(R.string.ML_SavingTips),
    GOAL(R.string.ML_Annual_Goal);

    private final int titleRes;

    TipTab(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The tab's translated title. */
    public String getTitleRes() {
        return AccountManager.INSTANCE.getLabel(titleRes);
    }
}
