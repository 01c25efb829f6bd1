/*
 * Mutable holder for one chat user behind the IChatUser interface. ContactsSynchronizer builds it
 * from a contact node, and ConversationMessagesHandler reads only its id, for database paths, and
 * its full name, for the message and conversation fields.
 */
package org.ixnoto.android.core.users.models;

/**
 * A chat contact as stored under apps/&lt;appId&gt;/contacts/&lt;uid&gt;, and the recipient handed to
 * the message screen.
 */
public class ChatUser implements IChatUser {

    /**
     * Version number Java serialization checks when an instance is read back; changing it makes
     * forms saved earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Used as a path segment under users/, so it must be a valid database key.
     */
    private String id;
    private String fullName;
    private String email;
    private String profilePictureUrl;
    private String coachRibbon;
    private boolean isTrainer;

    public ChatUser(String id, String fullName) {
        this.id = id;
        this.fullName = fullName;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public void setFullName(String value) {
        this.fullName = value;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    @Override
    public void setProfilePictureUrl(String value) {
        this.profilePictureUrl = value;
    }

    @Override
    public String getCoachRibbon() {
        return coachRibbon;
    }

    @Override
    public void setCoachRibbon(String value) {
        this.coachRibbon = value;
    }

    @Override
    public boolean isTrainer() {
        return isTrainer;
    }

    @Override
    public void setIsTrainer(boolean value) {
        this.isTrainer = value;
    }

    /**
     * Orders by full name, ignoring case; a missing name sorts first.
     */
    @Override
    public int compareTo(IChatUser user) {
        // A null name on either side, or a null user, counts as the empty string. Example: "alice"
        // against "Bob" compares "alice" to "bob" and is negative, and a user without a name sorts
        // before both.
        String mine = fullName != null ? fullName : "";
        String theirs = user != null && user.getFullName() != null ? user.getFullName() : "";
        return mine.compareToIgnoreCase(theirs);
    }

    @Override
    public String toString() {
        // Includes the email and picture URL along with the id, so the result holds contact
        // details.
        return "ChatUser{" +
                "id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", email='" + email + '\'' +
                ", profilePictureUrl='" + profilePictureUrl + '\'' +
                ", coachRibbon='" + coachRibbon + '\'' +
                ", isTrainer=" + isTrainer +
                '}';
    }
}
