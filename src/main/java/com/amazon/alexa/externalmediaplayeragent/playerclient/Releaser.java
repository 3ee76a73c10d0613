/*
 * Callback PlayerClient passes to each creation attempt; its implementation clears the client's
 * attempt.
 */
package com.amazon.alexa.externalmediaplayeragent.playerclient;

interface Releaser {
    void release();
}
