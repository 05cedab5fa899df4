/*
 * Listener that appends each packet other than the keyword, untrimmed, to MultiReplySender's
 * reply, so several packets build one combined string. It also sets hasMore, which tells the
 * sender that another packet came during its current wait.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.COMM.DataListener;

final class MultiReplyReceiver implements DataListener
{
    final MultiReplySender owner;

    MultiReplyReceiver(MultiReplySender owner)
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

        synchronized (owner.replyLock)
        {
            // The first packet starts the string and later packets are appended in arrival order;
            // for example, "a" then "b" gives "ab".
            if (owner.reply == null)
            {
                owner.reply = new String(data);
            }
            else
            {
                owner.reply = owner.reply + new String(data);
            }
            if (owner.reply != null)
            {
                owner.hasMore = true;
                owner.replyLock.notify();
            }
        }
    }
}
