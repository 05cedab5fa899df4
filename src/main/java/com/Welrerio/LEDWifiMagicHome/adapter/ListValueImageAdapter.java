/*
 * Shows a list of ListValueItemImage entries, each with a title, a detail line and an image
 * resource. Rows are built by inflating uc_cell_valueitem_img on every getView call and filling it
 * from the item at that position. Positions double as ids.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;

public final class ListValueImageAdapter extends BaseAdapter {
    ArrayList<ListValueItemImage> images;
    Context context;
    LayoutInflater inflater;

    public ListValueImageAdapter(Context context,
            ArrayList<ListValueItemImage> images) {
        this.images = images;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(
                "layout_inflater");
    }

    public final ListValueItemImage getImageItem(int i) {
        return this.images.get(i);
    }

    @Override
    public final int getCount() {
        return this.images.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.getImageItem(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so they change whenever the backing list is reordered or resized.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view,
            ViewGroup parent) {
        // A new row is inflated with a null parent every time, and the passed-in view is never
        // reused.
        View reuseView = this.inflater.inflate(
                R.layout.uc_cell_valueitem_img, null);
        ImageView imageView = (ImageView) reuseView.findViewById(
                R.id_uc_cell_valueitem_img.ivImage);
        TextView screenNameTxt2 = (TextView) reuseView.findViewById(
                R.id_uc_cell_valueitem_img.tvTitle);
        TextView ledControllerName = (TextView) reuseView.findViewById(
                R.id_uc_cell_valueitem_img.tvDetail);
        ListValueItemImage item = this.images.get(i);
        screenNameTxt2.setText(item.title);
        ledControllerName.setText(item.detail);
        // imageResId is used directly as a drawable resource id, so it must name an existing
        // resource or setImageResource fails.
        imageView.setImageResource(item.imageResId);
        return reuseView;
    }
}
