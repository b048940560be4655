/*
 * Lists demand-response status items in a RecyclerView, with two row kinds chosen by each item's
 * status field. Status 1 rows show a heading, a message, an icon and an underlined read-more link.
 * Other statuses use a supported-products row with three labelled images. getItemViewType returns
 * the status itself, so view creation and binding branch on the same number and the holder casts
 * in binding match the holder created.
 */
package app.efficiency;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickRouter;
import app.util.StringUtils;

import com.pelnelio.columbia.R;

import energysaving.StatusResult;
import energysaving.SupportedProduct;

import java.util.ArrayList;

public final class DemandResponseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, not a copy. A null list makes getItemCount throw
     * NullPointerException.
     */
    public ArrayList<StatusResult> items;
    public OnItemClickListener listener;

    /**
     * Caches the views of a status 1 row. The read-more text is wrapped in a SpannableString with
     * an UnderlineSpan once, when the holder is built.
     */
    public static final class DemandResponseViewHolder extends RecyclerView.ViewHolder {
        public TextView readMoreView;
        public ImageView iconView;
        public TextView headingView;
        public TextView subheadingView;

        public DemandResponseViewHolder(View view) {
            super(view);

            TextView demandResponseQuickSummaryReadMore = (TextView) view.findViewById(R.id.tvReadMore);
            this.readMoreView = demandResponseQuickSummaryReadMore;
            // Built from the text the layout already gives the view, then set back, so the span is
            // applied to whatever the layout text is.
            SpannableString spannableString = new SpannableString(demandResponseQuickSummaryReadMore.getText().toString());
            androidx.activity.AppHelpers.x(demandResponseQuickSummaryReadMore, spannableString, new UnderlineSpan(), 0, 0);
            demandResponseQuickSummaryReadMore.setText(spannableString);

            ImageView ivDemandIcon = (ImageView) view.findViewById(R.id.iv_demandicon);
            this.iconView = ivDemandIcon;

            TextView tvDemandHeding = (TextView) view.findViewById(R.id.tv_demand_heding);
            this.headingView = tvDemandHeding;

            TextView tvDemandSubheding = (TextView) view.findViewById(R.id.tv_demand_subheding);
            this.subheadingView = tvDemandSubheding;

            LinearLayout demandResponseTopLayout = (LinearLayout) view.findViewById(R.id.ll_top_layout);
        }
    }

    /**
     * Caches three label views and three image views for a supported-products row. Each label
     * pairs with the image of the same number in onBindViewHolder.
     */
    public static final class SupportedProductViewHolder extends RecyclerView.ViewHolder {
        public TextView level1View;
        public TextView level2View;
        public TextView level3View;
        public ImageView productImage1;
        public ImageView productImage2;
        public ImageView productImage3;

        public SupportedProductViewHolder(View view) {
            super(view);
            TextView tvImgLevel = (TextView) view.findViewById(R.id.tv_img_level);
            this.level1View = tvImgLevel;

            TextView tvImgLevel2 = (TextView) view.findViewById(R.id.tv_img_level2);
            this.level2View = tvImgLevel2;

            TextView tvImgLevel3 = (TextView) view.findViewById(R.id.tv_img_level3);
            this.level3View = tvImgLevel3;

            ImageView ivProductImage1 = (ImageView) view.findViewById(R.id.image_product1);
            this.productImage1 = ivProductImage1;
            ImageView ivProductImage2 = (ImageView) view.findViewById(R.id.image_product2);
            this.productImage2 = ivProductImage2;
            ImageView ivProductImage3 = (ImageView) view.findViewById(R.id.image_product3);
            this.productImage3 = ivProductImage3;
        }
    }

    /**
     * Called with the StatusResult of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(StatusResult status);
    }

    public DemandResponseAdapter(Context context, ArrayList<StatusResult> requestTrackingDataList, OnItemClickListener onItemClickListener) {
        super();
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        this.items = requestTrackingDataList;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The status doubles as the view type, so a row's layout depends only on its status value.
        // For example, status 2 leads to the supported-products layout.
        return this.items.get(position).status;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusResult statusResult = this.items.get(position);
        int viewType = statusResult.status;
        // The count field carries a drawable resource id for the icon. Read-more clicks go through
        // a ClickRouter built with this adapter and the row's item.
        if (viewType == 1) {
            DemandResponseViewHolder demandResponseViewHolder = (DemandResponseViewHolder) holder;
            demandResponseViewHolder.headingView.setText(statusResult.title);
            demandResponseViewHolder.subheadingView.setText(statusResult.message);
            demandResponseViewHolder.iconView.setImageResource(statusResult.count);
            StringUtils.applyLinkStyle(demandResponseViewHolder.readMoreView);
            demandResponseViewHolder.readMoreView.setOnClickListener(new ClickRouter(this, statusResult, 19));
        } else if (viewType == 2) {
            SupportedProductViewHolder supportedProductViewHolder = (SupportedProductViewHolder) holder;
            TextView level1View = supportedProductViewHolder.level1View;
            SupportedProduct detail = statusResult.detail;
            level1View.setText(detail.level1Label);
            TextView level2View = supportedProductViewHolder.level2View;
            SupportedProduct detail2 = statusResult.detail;
            level2View.setText(detail2.level2Label);
            TextView level3View = supportedProductViewHolder.level3View;
            SupportedProduct detail3 = statusResult.detail;
            level3View.setText(detail3.level3Label);
            ImageView productImage1 = supportedProductViewHolder.productImage1;
            SupportedProduct detail4 = statusResult.detail;
            productImage1.setImageResource(detail4.image1Id);
            ImageView productImage2 = supportedProductViewHolder.productImage2;
            SupportedProduct detail5 = statusResult.detail;
            productImage2.setImageResource(detail5.image2Id);
            ImageView productImage3 = supportedProductViewHolder.productImage3;
            SupportedProduct detail6 = statusResult.detail;
            productImage3.setImageResource(detail6.image3Id);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the demand-response layout. Every other type, including 2 and any
        // unknown status, gets the supported-products layout, but onBindViewHolder fills it only
        // for status 2.
        if (viewType == 1) {
            View inflate = this.inflater.inflate(R.layout.adapter_demand_response, parent, false);
            return new DemandResponseViewHolder(inflate);
        }
        View inflate2 = this.inflater.inflate(R.layout.adapter_demand_response_supported_product, parent, false);
        return new SupportedProductViewHolder(inflate2);
    }
}
