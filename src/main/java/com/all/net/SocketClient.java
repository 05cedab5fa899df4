package com.all.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * TCP link to one LED controller on PORT. connect blocks; after it succeeds a reader thread hands
 * every received chunk to onReceived. send only queues the bytes for a writer thread, so it may be
 * called from the UI thread. onConnectionChanged gets 3 when the link is made, 2 when making it
 * failed and 1 when an open link drops (not after close).
 */
public abstract class SocketClient {
    public static final int PORT = 5577;

    private static final int CONNECTION_LOST = 1;
    private static final int CONNECTION_CREATE_FAIL = 2;
    private static final int CONNECTION_CREATE_SUCCESS = 3;

    private final String host;
    private Socket socket;
    private ExecutorService writer;
    private volatile boolean closed = false;

    public SocketClient(String host) {
        this.host = host;
    }

    public abstract void onConnectionChanged(int state);

    public abstract void onReceived(byte[] data, int length);

    /**
     * Returns false without a callback when close was called before the link was made.
     */
    public boolean connect(int timeoutMs) {
        Socket s = new Socket();
        synchronized (this) {
            if (this.closed) {
                return false;
            }
            this.socket = s;
        }
        try {
            s.connect(new InetSocketAddress(this.host, PORT), timeoutMs);
            s.setTcpNoDelay(true);
        } catch (IOException e) {
            Log.d("SocketClient", "connect " + this.host + ":" + PORT + " failed: " + e.getMessage());
            closeQuietly(s);
            if (this.closed) {
                return false;
            }
            onConnectionChanged(CONNECTION_CREATE_FAIL);
            return false;
        }
        synchronized (this) {
            if (this.closed) {
                closeQuietly(s);
                return false;
            }
            this.writer = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "SocketClient-w-" + this.host);
                t.setDaemon(true);
                return t;
            });
        }
        Thread reader = new Thread(() -> readLoop(s), "SocketClient-r-" + this.host);
        reader.setDaemon(true);
        reader.start();
        onConnectionChanged(CONNECTION_CREATE_SUCCESS);
        return true;
    }

    private void readLoop(Socket s) {
        byte[] buffer = new byte[2048];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) >= 0) {
                if (n > 0) {
                    onReceived(Arrays.copyOf(buffer, n), n);
                }
            }
        } catch (IOException e) {
            if (!this.closed) {
                Log.d("SocketClient", "read " + this.host + ": " + e.getMessage());
            }
        }
        closeQuietly(s);
        if (!this.closed) {
            onConnectionChanged(CONNECTION_LOST);
        }
    }

    /**
     * Queues data behind earlier sends; dropped when not connected or closed. A failed write
     * closes the socket, so the reader reports the lost link.
     */
    public void send(final byte[] data) {
        final Socket s;
        final ExecutorService w;
        synchronized (this) {
            s = this.socket;
            w = this.writer;
        }
        if (this.closed || s == null || w == null || data == null) {
            return;
        }
        try {
            w.execute(() -> {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    Log.d("SocketClient", "write " + this.host + ": " + e.getMessage());
                    closeQuietly(s);
                }
            });
        } catch (RejectedExecutionException e) {
            // closed meanwhile
        }
    }

    /**
     * Does not block: data already queued by send is written first, then the socket closes on
     * the writer thread. A connect still in progress is aborted.
     */
    public void close() {
        final Socket s;
        final ExecutorService w;
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.closed = true;
            s = this.socket;
            w = this.writer;
        }
        if (w != null) {
            try {
                w.execute(() -> closeQuietly(s));
            } catch (RejectedExecutionException e) {
                closeQuietly(s);
            }
            w.shutdown();
        } else if (s != null) {
            closeQuietly(s);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
