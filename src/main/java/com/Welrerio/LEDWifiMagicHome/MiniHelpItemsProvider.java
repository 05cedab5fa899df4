/*
 * Builds the help topic list for the mini controller, each entry pairing a localized title with a
 * URL to a bundled help page. The static Korean flag on the help list screen picks one of two
 * fixed sets, nine Korean topics or six default ones. Each call reads the strings afresh from the
 * context and returns a new list.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

/**
 * 获取Mini帮助列表项目
 */
public final class MiniHelpItemsProvider {
    Context context;

    public MiniHelpItemsProvider(Context context) {
        this.context = context;
    }

    /**
     * Reads the relative page path from a string resource and prefixes the asset-folder URL, so
     * every entry points into the bundled assets.
     */
    private String getAssetUrl(int resId) {
        return "file:///android_asset/" + this.context.getString(resId);
    }

    /**
     * Entries are added in display order with ids counting up from 1; the id, title and URL go
     * into each ListValueItem together.
     */
    final public ArrayList<ListValueItem> getItems() {
        ArrayList<ListValueItem> items = new ArrayList<>();

        // The flag is read on every call, so changing it before calling this switches which topic
        // set comes back.
        if (HelpListActivity.isKorean) {
            items.add(new ListValueItem(1, this.context.getString(R.string.help_cont_mini_quick_guide_Korea), getAssetUrl(R.string.help_cont_mini_quick_guide_html_Korea)));
            items.add(new ListValueItem(2, this.context.getString(R.string.help_cont_what_password_Korea), getAssetUrl(R.string.help_cont_what_password_html_Korea)));
            items.add(new ListValueItem(3, this.context.getString(R.string.help_cont_mini_how_conn_to_router_by_soft_android_Korea), getAssetUrl(R.string.help_cont_mini_how_conn_to_router_by_soft_android_html_Korea)));
            items.add(new ListValueItem(4, this.context.getString(R.string.help_cont_mini_open_remote_Korea), getAssetUrl(R.string.help_cont_mini_open_remote_html_Korea)));
            items.add(new ListValueItem(5, this.context.getString(R.string.help_cont_mini_how_ap_used_Korea), getAssetUrl(R.string.help_cont_mini_how_ap_used_html_Korea)));
            items.add(new ListValueItem(6, this.context.getString(R.string.help_cont_mini_more_smart_Korea), getAssetUrl(R.string.help_cont_mini_more_smart_html_Korea)));
            items.add(new ListValueItem(7, this.context.getString(R.string.help_cont_mini_how_conn_to_router_before_by_soft_android_Korea), getAssetUrl(R.string.help_cont_mini_how_conn_to_router_before_by_soft_android_html_Korea)));
            items.add(new ListValueItem(8, this.context.getString(R.string.help_cont_mini_reload_Korea), getAssetUrl(R.string.help_cont_mini_reload_html_Korea)));
            items.add(new ListValueItem(9, this.context.getString(R.string.help_cont_mini_reload_v1_Korea), getAssetUrl(R.string.help_cont_mini_reload_v1_html_Korea)));
        } else {
            // Ids restart at 1 here, so the same id names a different topic in each language set
            // and cannot identify a page without the flag.
            items.add(new ListValueItem(1, this.context.getString(R.string.helpvalue_mini_what_password), getAssetUrl(R.string.help_mini_what_password)));
            items.add(new ListValueItem(2, this.context.getString(R.string.helpvalue_mini_how_conn_to_router_by_soft), getAssetUrl(R.string.help_mini_how_conn_to_router_by_soft)));
            items.add(new ListValueItem(3, this.context.getString(R.string.helpvalue_mini_reload_hardware), getAssetUrl(R.string.help_mini_reload_hardware)));
            items.add(new ListValueItem(4, this.context.getString(R.string.helpvalue_mini_reload_software), getAssetUrl(R.string.help_mini_reload_software)));
            items.add(new ListValueItem(5, this.context.getString(R.string.helpvalue_mini_how_ap_used), getAssetUrl(R.string.help_mini_how_ap_used)));
            items.add(new ListValueItem(6, this.context.getString(R.string.helpvalue_mini_open_remote), getAssetUrl(R.string.help_mini_open_remote)));
        }

        // A new list is built each time, so a caller may change the returned list without
        // affecting later calls.
        return items;
    }
}
