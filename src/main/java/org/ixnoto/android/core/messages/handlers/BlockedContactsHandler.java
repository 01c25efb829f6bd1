/*
 * Keeps a mirrored pair of block entries in Firebase Realtime Database, one under each user's
 * node, for the signed-in user and a contact. blockContact and unblockContact each start two
 * asynchronous writes or removals. Their completion callbacks count successes in a shared counter,
 * so the registered listener hears once, and only after both sides succeed. checkIsContactBlocked
 * watches only the signed-in user's entry for the contact and reports whether it exists and
 * whether its flag reads "true". The listener must be set before any callback fires, since none of
 * them checks it for null.
 */
package org.ixnoto.android.core.messages.handlers;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.core.messages.listeners.BlockedContactsListeners;

public class BlockedContactsHandler {

    private BlockedContactsListeners blockedContactsListeners;

    /**
     * Counts successful writes of the current block; it reaches 2 only when both mirrored entries
     * are stored.
     */
    private int blockAddedCount;
    /**
     * Counts successful removals in unblockContact, in the same way.
     */
    private int blockRemovedCount;

    /**
     * Kept with the listener below so the next checkIsContactBlocked call can detach the previous
     * listener from its reference.
     */
    private DatabaseReference blockedCheckRef;
    private ValueEventListener blockedCheckListener;

    public void setBlockedContactsListeners(BlockedContactsListeners blockedContactsListeners) {
        this.blockedContactsListeners = blockedContactsListeners;
    }

    public void blockContact(String contactId) {

        // Reset before the two writes start, since their callbacks compare against 2; a failed
        // write leaves the count at 1 and no success is reported.
        this.blockAddedCount = 0;

        // Nodo dell'utente loggato: il contatto bloccato
        DatabaseReference senderRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + ChatManager.Configuration.appId + ChatManager.Configuration.BLOCKED_NODE)
                .child(FirebaseAuth.getInstance().getUid())
                .child(contactId);

        // Nodo del contatto: l'utente loggato che lo ha bloccato
        DatabaseReference recipientRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + ChatManager.Configuration.appId + ChatManager.Configuration.BLOCKED_NODE)
                .child(contactId)
                .child(FirebaseAuth.getInstance().getUid());

        HashMap<String, Object> blockedSender = new HashMap<>();
        blockedSender.put("uid", contactId);
        // Stored as the string "true" rather than a boolean, which is why the check compares it
        // with equalsIgnoreCase; the contact's mirror entry gets "false" instead.
        blockedSender.put("is_unblockable", "true");

        HashMap<String, Object> blockedRecipient = new HashMap<>();
        blockedRecipient.put("uid", FirebaseAuth.getInstance().getUid());
        blockedRecipient.put("is_unblockable", "false");

        // Both writes run concurrently and may complete in either order, so a counter rather than
        // chained callbacks decides when to report.
        addBlockedContactsToFirebaseDatabase(senderRef, blockedSender);
        addBlockedContactsToFirebaseDatabase(recipientRef, blockedRecipient);

    }

    public void unblockContact(String contactId) {

        // Reset so the two removal callbacks count to 2 from zero.
        this.blockRemovedCount = 0;

        // Chi si è loggato sta rimuovendo dall'elenco dei contatti bloccati tale contatto
        DatabaseReference senderRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + ChatManager.Configuration.appId + ChatManager.Configuration.BLOCKED_NODE)
                .child(FirebaseAuth.getInstance().getUid())
                .child(contactId);

        // Rimuove anche il blocco speculare dal nodo del contatto
        DatabaseReference recipientRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + ChatManager.Configuration.appId + ChatManager.Configuration.BLOCKED_NODE)
                .child(contactId)
                .child(FirebaseAuth.getInstance().getUid());

        // Both paths are removed whichever side created the block; success is reported only if
        // both removals succeed.
        removedBlockedContactsToFirebaseDatabase(senderRef);
        removedBlockedContactsToFirebaseDatabase(recipientRef);
    }

    /**
     * setValue replaces whatever is at the path with the map, so blocking again overwrites the
     * earlier flag.
     */
    private void addBlockedContactsToFirebaseDatabase(DatabaseReference databaseReferenceToAddBlockedContacts, Map<String, Object> item) {
        databaseReferenceToAddBlockedContacts.setValue(item, new DatabaseReference.CompletionListener() {
            @Override public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                            if (databaseError == null) {
                                blockAddedCount++;

                                // Example: the sender write succeeds (count 1), then the recipient
                                // write succeeds (count 2), and contactBlockedSuccessfull fires
                                // once; an error on either leaves it silent.
                                if (blockAddedCount == 2) {
                                    blockedContactsListeners.contactBlockedSuccessfull();
                                }
                            }
                        }
        });
    }

    private void removedBlockedContactsToFirebaseDatabase(DatabaseReference databaseReferenceToAddBlockedContacts) {
        databaseReferenceToAddBlockedContacts.removeValue(new DatabaseReference.CompletionListener() {
            @Override public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    blockRemovedCount++;
                    // Fires contactUnBlockedSuccessfull once both removals complete without error.
                    if (blockRemovedCount == 2) {
                        blockedContactsListeners.contactUnBlockedSuccessfull();
                    }
                }
            }
        });
    }


    // Controlla se il contatto è presente tra i contatti bloccati dell'utente loggato
    public void checkIsContactBlocked(String contactId) {
        // A persistent listener: contactBlocked is called again on every later change to this
        // entry, not just once. A later call replaces the listener set by the previous one.
        if (blockedCheckRef != null && blockedCheckListener != null) {
            blockedCheckRef.removeEventListener(blockedCheckListener);
        }
        // Reads the signed-in user's node only, which holds both blocks this user placed and
        // mirror entries written when the contact blocked this user.
        blockedCheckRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + ChatManager.Configuration.appId + ChatManager.Configuration.BLOCKED_NODE)
                .child(FirebaseAuth.getInstance().getUid())
                .child(contactId);
        blockedCheckListener = blockedCheckRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            HashMap<String, String> blockedUser = (HashMap<String, String>) dataSnapshot.getValue();
                            // Example: after this user blocks the contact, the entry holds "true",
                            // giving contactBlocked(true, true); after the contact blocks this
                            // user, it holds "false", giving contactBlocked(true, false).
                            String isUnblockable = blockedUser.get("is_unblockable");

                            blockedContactsListeners.contactBlocked(true, isUnblockable.equalsIgnoreCase("true"));
                        } else {
                            // Also fires after unblockContact removes the entry, because the
                            // listener stays attached.
                            blockedContactsListeners.contactBlocked(false, false);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }
}
