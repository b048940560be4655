/*
 * Shared click listener whose behaviour depends on lambdaIndex. Index 0 raises the profile list's
 * account_Switch action, and index 1 reports a tapped WaysToSaveAdapter entry to an enroll
 * listener. Any other value passes the tapped field of a GarvaVioAdapter holder to the adapter's
 * onItemSelected. owner and data hold different types for each index and are cast when the click
 * arrives.
 */
package app.accountinfo;

import android.view.View;

import accountmodel.AppConfig;

import app.efficiency.WaysToSaveAdapter;

import energysaving.Efficiency;

import garvavio.GarvaVioFieldData;

import forms.BaseFormAdapter;

import garvavio.ui.GarvaVioAdapter;

public final class ProfileSwitchClickListener implements View.OnClickListener {

   public final int lambdaIndex;
   public final Object data;
   public final Object owner;
   public final int position;

   public ProfileSwitchClickListener(Object owner, Object data, int position, int lambdaIndex) {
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
               // ProfileActionHandler matches this exact spelling, so a change in letter case
               // would make the tap do nothing.
               listener.onProfileAction(profileListItem, "account_Switch", position);
            }
            return;
         }
         case 1: {
            WaysToSaveAdapter.EnrollListener listener = (WaysToSaveAdapter.EnrollListener) this.owner;
            WaysToSaveAdapter adapter = (WaysToSaveAdapter) this.data;
            int position = this.position;
            int viewType = WaysToSaveAdapter.WaysToSaveViewHolder.ITEM_TYPE;
            if (listener != null) {
               // The entry is read from the list at the stored position only when the click
               // arrives.
               Object item = adapter.waysToSaveList.get(position);
               listener.onItemClick((Efficiency) item);
            }
            return;
         }
         default: {
            // This branch has no null check, so owner must be a GarvaVioAdapter.
            BaseFormAdapter formAdapter = (GarvaVioAdapter) this.owner;
            GarvaVioAdapter.ItemsHolder holder = (GarvaVioAdapter.ItemsHolder) this.data;
            int position = this.position;
            // The holder's items list is indexed by the position captured when the listener was
            // constructed.
            formAdapter.onItemSelected((GarvaVioFieldData) holder.items.get(position));
            return;
         }
      }
   }
}
