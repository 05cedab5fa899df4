/*
 * Widget provider whose update builds one set of remote views with three tap targets: the colour
 * label opens the start activity, and the open and close buttons send matching actions to the
 * widget service. The same views are pushed to every widget id in the update, and then a discover
 * action is sent to the service so devices on the current network are searched for. The other
 * lifecycle callbacks only defer to the base class, and each received broadcast's action is
 * logged.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.StartActivity;

public class AppWidgetBig extends AppWidgetProvider {
    public AppWidgetBig() {
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d("Welrerio", "onReceive,Action:" + intent.getAction());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("Welrerio", "onUpdate,Count:" + appWidgetIds.length);

        RemoteViews v = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small);
        Intent i = new Intent(context, StartActivity.class);
        PendingIntent p = PendingIntent.getActivity(context, 0, i, 0);
        v.setOnClickPendingIntent(R.id_widget_layout_small.tvMagicColor, p);

        Intent intent = new Intent(context, MagicHomeService.class);
        intent.setAction("LEDWifiMagicHome.AppWidgetMain.OPEN");
        // Both service PendingIntents use request code 0; they stay distinct only because their
        // intents carry different actions, which PendingIntent matching compares.
        PendingIntent onPendingIntent = PendingIntent.getService(context, 0, intent, 0);
        v.setOnClickPendingIntent(R.id_widget_layout_small.btnOpen, onPendingIntent);

        Intent off = new Intent(context, MagicHomeService.class);
        off.setAction("LEDWifiMagicHome.AppWidgetMain.CLOSE");
        PendingIntent offPendingIntent = PendingIntent.getService(context, 0, off, 0);
        v.setOnClickPendingIntent(R.id_widget_layout_small.btnClose, offPendingIntent);

        // A single RemoteViews instance is applied to all the ids at once, so every placed widget
        // gets identical targets.
        appWidgetManager.updateAppWidget(appWidgetIds, v);

        // Discovery is requested on every update, after the views are in place.
        Intent discoverIntent = new Intent(context, MagicHomeService.class);
        discoverIntent.setAction("LEDWifiMagicHome.AppWidgetMain.Discover");
        context.startService(discoverIntent);
    }
}
