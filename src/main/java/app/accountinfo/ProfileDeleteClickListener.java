/*
 * One click listener class serves five different lists and picks its behaviour by lambdaIndex. The
 * values are 0 for the profile list delete button, 1 for a generic list item, 2 for a help module
 * row, 3 for an EV add-favourite button, and any other value for a thermostat device row. The
 * owner and data fields are untyped, so each branch casts them to the types its index expects, and
 * a mismatched pair fails with ClassCastException at click time. Every branch passes the stored
 * position on, and only when its listener is non-null.
 */
package app.accountinfo;

import android.view.View;

import accountmodel.AppConfig;

import app.chargingstation.EvAdapter;

import app.device.adapters.ThermostatAdapter;

import help.HelpModulesAdapter;

import listitems.ListAdapter;

import modules.ModuleTab;

import app.device.model.DeviceType;

public final class ProfileDeleteClickListener implements View.OnClickListener {

   public final int lambdaIndex;
   public final Object data;
   public final Object owner;
   public final int position;

   /**
    * position is fixed when the listener is created, so it is the row index at that moment and not
    * necessarily the row's index at click time.
    */
   public ProfileDeleteClickListener(Object owner, Object data, int position, int lambdaIndex) {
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
               // This action string must match the case that ProfileActionHandler handles.
               listener.onProfileAction(profileListItem, "account_delete", position);
            }
            return;
         }
         case 1: {
            ListAdapter.ListItemClickListener listener = (ListAdapter.ListItemClickListener) this.owner;
            ListAdapter.ListViewHolder.ListItem item = (ListAdapter.ListViewHolder.ListItem) this.data;
            int position = this.position;
            if (listener != null) {
               listener.onItemClick(item.value, position);
            }
            return;
         }
         case 2: {
            HelpModulesAdapter adapter = (HelpModulesAdapter) this.owner;
            ModuleTab module = (ModuleTab) this.data;
            int position = this.position;
            int viewType = HelpModulesAdapter.HelpViewHolder.VIEW_TYPE;
            HelpModulesAdapter.ModuleClickListener moduleClickListener = adapter.moduleClickListener;
            if (moduleClickListener != null) {
               moduleClickListener.onModuleClick(module, position);
            }
            return;
         }
         case 3: {
            EvAdapter.Listener listener = (EvAdapter.Listener) this.owner;
            EvAdapter.EvViewHolder item = (EvAdapter.EvViewHolder) this.data;
            int position = this.position;
            if (listener != null) {
               listener.onAddFavClick(item.module, position);
            }
            return;
         }
         default: {
            ThermostatAdapter adapter = (ThermostatAdapter) this.owner;
            DeviceType item = (DeviceType) this.data;
            int position = this.position;
            ThermostatAdapter.OnItemClickListener listener = adapter.listener;
            if (listener != null) {
               listener.onItemClick(item, position);
            }
            return;
         }
      }
   }
}
