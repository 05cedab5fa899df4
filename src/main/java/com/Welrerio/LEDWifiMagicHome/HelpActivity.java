/*
 * Builds a help screen that lists device categories, each with a number, title, detail text and
 * icon, and shows them in a ListView through ListValueImageAdapter. The back button and item taps
 * are handled by listener objects built with this activity, and the item list is filled once in
 * onCreate before the adapter is attached.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;
import com.Welrerio.LEDWifiMagicHome.adapter.ListValueImageAdapter;

import java.util.ArrayList;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class HelpActivity extends SMBActivityBase {
    ImageButton backButton;
    /**
     * Self reference that is handed to the adapter.
     */
    HelpActivity activity=this;
    AutofitTextView titleView;
    ListView listView;
    ArrayList<ListValueItemImage> helpItems;
    ListValueImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        titleView= (AutofitTextView) findViewById(R.id_activity_help.tvTitle);
        backButton=(ImageButton)findViewById(R.id_activity_help.btnBack);
        listView=(ListView)findViewById(R.id_activity_help.list);

        backButton.setOnClickListener(new HelpCloseClickListener(this));
        listView.setOnItemClickListener(new HelpItemClickListener(this));
        // Rows appear in the order they are added; the first argument is the category number each
        // row carries.
        helpItems=new ArrayList<>();
        helpItems.add(new ListValueItemImage(3, getString(R.string.help_category_bulb_title), getString(R.string.help_category_bulb_detail_MagicHome), R.drawable.icon_bulb_rgbw));
        helpItems.add(new ListValueItemImage(1, getString(R.string.help_category_ufo_title), getString(R.string.help_category_ufo_detail_MagicHome), R.drawable.icon_ufo_rgbw));
        helpItems.add(new ListValueItemImage(4, getString(R.string.help_category_mimi_title), getString(R.string.help_category_mimi_detail_MagicHome), R.drawable.icon_mini_rgb));
        helpItems.add(new ListValueItemImage(5, getString(R.string.help_category_downlight_title), getString(R.string.help_category_downlight_detail_MagicHome), R.drawable.icon_downlight_rgbw));
        helpItems.add(new ListValueItemImage(7, getString(R.string.help_category_RGBCW_Both_title), getString(R.string.help_category_RGBCW_Both_MagicHome), R.drawable.icon_ctrller_rgbcct));
        // Reuses category 3 and the bulb title from the first row, so the two rows differ only in
        // detail text and icon.
        helpItems.add(new ListValueItemImage(3, getString(R.string.help_category_bulb_title), getString(R.string.help_category_R_bulb_detail_MagicHome), R.drawable.icon_led_rbulb_rgbcw));

        adapter=new ListValueImageAdapter(activity,helpItems);
        listView.setAdapter(adapter);
    }
}
