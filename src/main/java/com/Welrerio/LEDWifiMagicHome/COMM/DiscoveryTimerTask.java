package com.Welrerio.LEDWifiMagicHome.COMM;

import java.util.TimerTask;

/**
 * Forwards each timer tick to QuerySender.sendNextQuery for its sender.
 */
final class DiscoveryTimerTask extends TimerTask {
    final QuerySender owner;

    DiscoveryTimerTask(QuerySender sender) {
        this.owner = sender;
    }

    @Override
    public final void run() {
        QuerySender.sendNextQuery(this.owner);
    }
}
