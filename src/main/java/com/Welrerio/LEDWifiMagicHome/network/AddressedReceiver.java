/*
 * Listener that hands each UDP packet received for an AddressedSender to it as a trimmed string
 * and wakes the thread blocked in AddressedSender.request.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.COMM.DataListener;

final class AddressedReceiver implements DataListener
{
    final AddressedSender owner;

    AddressedReceiver(AddressedSender owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDataReceived(byte[] data)
    {
        // Packets carrying the HF-A11 keyword are not replies
        if (new String(data).trim().equalsIgnoreCase("HF-A11ASSISTHREAD"))
        {
            return;
        }

        // The reply is set while holding replyLock so the waiting thread sees it once notified; a
        // second packet overwrites an unread first one.
        synchronized (owner.replyLock)
        {
            owner.reply = new String(data).trim();
            if (owner.reply != null)
            {
                owner.replyLock.notify();
            }
        }
    }

}
