/*
 * Callbacks reporting a contact's blocked state and the outcome of block and unblock requests.
 */
package org.ixnoto.android.core.messages.listeners;

public interface BlockedContactsListeners {

    void contactBlocked(boolean isTheContactBlocked, boolean onLoadPreviousScreen);

    void contactBlockedSuccessfull();

    void contactUnBlockedSuccessfull();

}
