/*
 * Widget provider that, on each update, wires the colour label to open the start activity and the
 * open and close buttons to send power actions to the widget service. It applies these views to
 * all the given widget ids, then starts the service with a discover action. Deletion, enable and
 * disable only call the base class, and incoming broadcasts are logged with their action.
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

public class AppWidgetSmall extends AppWidgetProvider {
    public AppWidgetSmall() {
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
        // Reading appWidgetIds[0] needs at least one id; an empty array throws
        // ArrayIndexOutOfBoundsException here, before any views are built.
        Log.d("Welrerio", "onUpdate,Count:" + appWidgetIds.length + " appWidgetId:" + appWidgetIds[0]);

        RemoteViews v = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small);
        Intent i = new Intent(context, StartActivity.class);
        PendingIntent p = PendingIntent.getActivity(context, 0, i, 0);
        v.setOnClickPendingIntent(R.id_widget_layout_small.tvMagicColor, p);

        Intent o = new Intent(context, MagicHomeService.class);
        o.setAction("LEDWifiMagicHome.AppWidgetMain.OPEN");
        // Request code 0 is shared with the close intent; the two PendingIntents differ only by
        // their action strings.
        PendingIntent p2 = PendingIntent.getService(context, 0, o, 0);
        v.setOnClickPendingIntent(R.id_widget_layout_small.btnOpen, p2);

        Intent off = new Intent(context, MagicHomeService.class);
        off.setAction("LEDWifiMagicHome.AppWidgetMain.CLOSE");
        PendingIntent p3 = PendingIntent.getService(context, 0, off, 0);
        v.setOnClickPendingIntent(R.id_widget_layout_small.btnClose, p3);

        appWidgetManager.updateAppWidget(appWidgetIds, v);

        Intent discoverIntent = new Intent(context, MagicHomeService.class);
        discoverIntent.setAction("LEDWifiMagicHome.AppWidgetMain.Discover");
        // The search starts on every update and goes through the service, which hands it to the
        // discovery singleton.
        context.startService(discoverIntent);
    }
}
