package org.ixnoto.android.core.contacts.synchronizers;

import com.google.firebase.database.DataSnapshot;

import org.ixnoto.android.core.exception.ChatFieldNotFoundException;
import org.ixnoto.android.core.users.models.ChatUser;
import org.ixnoto.android.core.users.models.IChatUser;

import static org.ixnoto.android.utils.ChatUtils.readString;

/**
 * Turns contact records (apps/&lt;appId&gt;/contacts/&lt;uid&gt;) into chat users.
 */
public class ContactsSynchronizer {

    /**
     * Reads a contact node written at signup: uid (required), email, firstname, lastname,
     * imageurl, is_trainer ("true" as a string, a boolean is accepted too) and coach_ribbon.
     * The full name is "firstname lastname", trimmed; without any name the email is used.
     */
    public static IChatUser decodeContactSnapShop(DataSnapshot dataSnapshot) throws ChatFieldNotFoundException {
        if (dataSnapshot == null || !dataSnapshot.exists())
            throw new ChatFieldNotFoundException("Contact record is empty");

        String uid = readString(dataSnapshot, "uid");
        if (uid == null || uid.trim().isEmpty())
            throw new ChatFieldNotFoundException("Required uid field is missing for contact id: " + dataSnapshot.getKey());

        String firstName = readString(dataSnapshot, "firstname");
        String lastName = readString(dataSnapshot, "lastname");
        String email = readString(dataSnapshot, "email");

        String fullName = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        if (fullName.isEmpty() && email != null)
            fullName = email;

        ChatUser user = new ChatUser(uid, fullName);
        user.setEmail(email);
        user.setProfilePictureUrl(readString(dataSnapshot, "imageurl"));
        user.setCoachRibbon(readString(dataSnapshot, "coach_ribbon"));
        String isTrainer = readString(dataSnapshot, "is_trainer");
        user.setIsTrainer(isTrainer != null && isTrainer.equalsIgnoreCase("true"));
        return user;
    }
}
