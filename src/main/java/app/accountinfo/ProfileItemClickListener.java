/*
 * Shared click listener whose behaviour depends on lambdaIndex. Index 0 raises the profile list's
 * view_ebilling action, index 1 reports a tapped MyApplicationAdapter entry, and any other value
 * reports a tapped WaysToSaveAdapter entry to a share listener. owner and data are cast
 * differently in each branch, so the creator must pair each index with the matching types.
 */
package app.accountinfo;

import android.view.View;

import accountmodel.AppConfig;

import app.efficiency.MyApplicationAdapter;
import app.efficiency.WaysToSaveAdapter;

import energysaving.Efficiency;

public final class ProfileItemClickListener implements View.OnClickListener {

   public final int lambdaIndex;
   public final Object data;
   public final Object owner;
   public final int position;

   public ProfileItemClickListener(Object owner, Object data, int position, int lambdaIndex) {
      this.lambdaIndex = lambdaIndex;
      this.owner = owner;
      this.data = data;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch (this.lambdaIndex) {
         case 0: {
            ProfileList.ProfileListAdapter adapter = (ProfileList.ProfileListAdapter) this.owner;
            AppConfig profileListItem = (AppConfig) this.data;
            int position = this.position;
            ProfileList.ProfileListListener listener = adapter.listener;
            if (listener != null) {
               // This action string makes ProfileActionHandler open the bill delivery dialog.
               listener.onProfileAction(profileListItem, "view_ebilling", position);
            }
            return;
         }
         case 1: {
            MyApplicationAdapter.OnItemClickListener listener = (MyApplicationAdapter.OnItemClickListener) this.owner;
            MyApplicationAdapter adapter = (MyApplicationAdapter) this.data;
            int position = this.position;
            int viewType = MyApplicationAdapter.ItemViewHolder.DEFAULT_TYPE;
            if (listener != null) {
               // The item is read from the adapter's list at the stored position only when the
               // click arrives. If the list has shrunk since the listener was created, a position
               // past its end throws IndexOutOfBoundsException.
               Object item = adapter.applicationList.get(position);
               listener.onItemClick((Efficiency) item);
            }
            return;
         }
         default: {
            WaysToSaveAdapter.ShareListener shareListener = (WaysToSaveAdapter.ShareListener) this.owner;
            WaysToSaveAdapter adapter = (WaysToSaveAdapter) this.data;
            int position = this.position;
            int viewType = WaysToSaveAdapter.WaysToSaveViewHolder.ITEM_TYPE;
            if (shareListener != null) {
               Object item = adapter.waysToSaveList.get(position);
               shareListener.onItemClick((Efficiency) item);
            }
            return;
         }
      }
   }
}
