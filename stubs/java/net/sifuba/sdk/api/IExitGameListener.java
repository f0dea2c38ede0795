/* Stand-in for the SF sign-in and payment SDK (net.sifuba.sdk.api), which no registry serves. */
package net.sifuba.sdk.api;

public interface IExitGameListener {
    void onExit(int state);
}
