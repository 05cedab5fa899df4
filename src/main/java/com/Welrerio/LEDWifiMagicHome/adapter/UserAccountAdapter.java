/*
 * Shows a list of user accounts, one row per entry, with each row's title set to the account's
 * UserID. The list passed in is read directly for count, items and rows, and item ids are just
 * positions.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

import java.util.List;

public final class UserAccountAdapter extends BaseAdapter {
  List<SOUserAccount> accounts;
  Context context;
  LayoutInflater inflater;

  public UserAccountAdapter(Context context, List<SOUserAccount> accounts) {
    this.accounts = accounts;
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  @Override
  public final int getCount() {
    return this.accounts.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.accounts.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call instead of reusing convertView.
    View view = this.inflater.inflate(R.layout.uc_cell_useraccount_set, null);
    ((TextView)view.findViewById(R.id_uc_cell_useraccount_set.tvTitle)).setText(this.accounts.get(position).UserID);
    return view;
  }
}
