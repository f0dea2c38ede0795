/* Stand-in for the SF sign-in and payment SDK (net.sifuba.sdk.api), which no registry serves. */
package net.sifuba.sdk.api;

import android.os.Bundle;

public interface IEventHandler {
    void handleEvent(int eventCode, Bundle data);
}
