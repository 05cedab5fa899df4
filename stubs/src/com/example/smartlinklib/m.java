// Stand-in for the SmartLink result listener of the vendor library com.example.smartlinklib, written
// from how this app calls it (SmartLinkCallback implements it); not the vendor's code.
package com.example.smartlinklib;

/**
 * Results of one SmartLink run, called on the helper's worker thread.
 */
public interface m {
    /** The run ended (its window passed) without being stopped. */
    void a();

    /** A module answered the SmartLink datagram; called once per module. */
    void a(g device);

    /** The first module has answered, so the settings reached the network. */
    void b();
}
