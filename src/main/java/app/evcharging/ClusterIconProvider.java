/*
 * Gives every marker item the same charging-station drawable, whatever the item holds.
 */
package app.evcharging;

import com.pelnelio.columbia.R;

import app.clustering.MarkerItem;
import app.markers.MarkerIconProvider;

public final class ClusterIconProvider implements MarkerIconProvider {
   @Override
   public int getIconRes(MarkerItem item) {
      return R.drawable.chargingstation1;
   }
}
