/*
 * Callbacks that the custom-mode click listeners invoke with the tapped entry to select, rename,
 * delete or share it.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

public abstract interface DeviceActionListener
{
  public abstract void onDelete(CustomMode mode);

  public abstract void onRename(CustomMode mode);

  public abstract void onSelect(CustomMode mode);
  
  public abstract void onShare(CustomMode mode);
}
