/*
 * Contract for a serializable chat participant: name, id, email, picture URL, trainer flag and
 * coach ribbon, each readable and settable, plus ordering against another user.
 */
package org.ixnoto.android.core.users.models;

import java.io.Serializable;

public interface IChatUser extends Serializable {

    String getFullName();
    String getId();
    String getEmail();
    String getProfilePictureUrl();
    void setProfilePictureUrl(String value);
    String toString();
    public String getCoachRibbon();
    boolean isTrainer();
    void setCoachRibbon(String value);
    void setFullName(String value);
    void setEmail(String email);
    void setIsTrainer(boolean value);
    void setId(String id);
    int compareTo(IChatUser user);
}
