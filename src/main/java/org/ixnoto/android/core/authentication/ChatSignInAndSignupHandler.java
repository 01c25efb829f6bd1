/*
 * Signs a user in to Firebase Authentication with an email and a password that gets a fixed
 * suffix. If no account exists for that email, it creates one, writes a contact record under the
 * project's contacts node, and links the new user and a fixed support account as friends. Every
 * step is asynchronous: each step starts the next from its completion callback, and all outcomes
 * reach the one Chat21LoginSingupListener held by the shared instance. Each entry point has two
 * overloads. The longer ones carry social profile fields through to onSocialSignupLoginSuccess,
 * and the shorter ones report the uid alone through onSuccess.
 */
package org.ixnoto.android.core.authentication;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.core.authentication.listeners.Chat21LoginSingupListener;
import org.ixnoto.android.ui.login.activities.ChatSignUpActivity;
import org.ixnoto.android.utils.ChatUtils;
import org.ixnoto.android.utils.StringUtils;

public class ChatSignInAndSignupHandler {

    /**
     * Lazily created shared instance returned by getInstance. Because the listener field lives on
     * it, every caller of getInstance shares one listener.
     */
    private static ChatSignInAndSignupHandler chatSignInAndSignupHandler;
    /**
     * Receives every result of the login and signup flows. It must be set before a flow starts,
     * because the completion callbacks call it directly.
     */
    private Chat21LoginSingupListener chat21LoginSingupListener;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ChatSignInAndSignupHandler getInstance() {
        if (chatSignInAndSignupHandler == null)
            chatSignInAndSignupHandler = new ChatSignInAndSignupHandler();
        return chatSignInAndSignupHandler;
    }

    /**
     * Replaces any earlier listener. A flow already running reports to whichever listener is set
     * when its callback fires, since the callbacks read this field at that moment.
     */
    public void setChat21LoginSingupListener(Chat21LoginSingupListener chat21LoginSingupListener) {
        this.chat21LoginSingupListener = chat21LoginSingupListener;
    }

    /**
     * following method will login or signup user on Firebase
     * */
    public void loginChat21Sdk(String senderuid, String password, String projectId, String firstName, String facebookId, String facebookImageUrl, String googleId) {
        // The suffix is appended here and again inside signupChat21Sdk, so the fallback passes the
        // raw password on. Both paths therefore derive the same stored password, for example "pw"
        // becomes "pw" plus the suffix exactly once.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(senderuid, password + "_HCA_FSP")
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {

                        // After a successful sign-in, FirebaseAuth holds the signed-in user, so
                        // its uid is reported. The social fields are passed through unchanged.
                        if (task.isSuccessful()) {
                            chat21LoginSingupListener.onSocialSignupLoginSuccess(FirebaseAuth.getInstance().getUid(),
                                                                                 senderuid,
                                                                                 firstName,
                                                                                 facebookId,
                                                                                 facebookImageUrl,
                                                                                 googleId);
                        } else {
                            // Rethrowing the task's exception lets the catch clauses choose a
                            // branch by exception type.
                            try {
                                throw task.getException();
                            } catch (FirebaseAuthInvalidUserException invalidEmail) {
                                // An invalid-user exception is taken to mean no account exists for
                                // this email, so the flow moves on to account creation instead of
                                // failing. Any other error, such as a rejected password, goes to
                                // onFailure with the exception message.
                                Log.d(getClass().getSimpleName(), "onComplete: Email id is not registered on firebase");
                                // we have to create user here, because end user is not signUp on firebase yet.
                                signupChat21Sdk(senderuid,
                                                password,
                                                projectId,
                                                firstName,
                                                facebookId,
                                                facebookImageUrl,
                                                googleId);
                            }catch (Exception e) {
                                e.printStackTrace();
                                chat21LoginSingupListener.onFailure(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Same sign-in-or-create flow without profile fields. Success is reported through onSuccess
     * with the uid only.
     */
    public void loginChat21Sdk(String senderuid, String password, String projectId) {

        FirebaseAuth.getInstance().signInWithEmailAndPassword(senderuid, password + "_HCA_FSP")
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            chat21LoginSingupListener.onSuccess(FirebaseAuth.getInstance().getUid());
                        } else {
                            try {
                                throw task.getException();
                            } catch (FirebaseAuthInvalidUserException invalidEmail) {
                                // As in the longer overload, a missing account triggers signup
                                // with the raw password, and signup appends the suffix itself.
                                Log.d(getClass().getSimpleName(), "onComplete: Email id is not registered on firebase");
                                // we have to create user here, because end user is not signUp on firebase yet.
                                signupChat21Sdk(senderuid, password, projectId);
                            }catch (Exception e) {
                                e.printStackTrace();
                                chat21LoginSingupListener.onFailure(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Following method will do signup on firebase database
     * */
    public void signupChat21Sdk(String senderuid, String password, String projectId, String firstName, String facebookId, String facebookImageUrl, String googleId) {
        // The auth account is created first. Its success callback builds the contact map and
        // writes it, and only when that write completes does the listener hear of success. A
        // failure at either step goes to onFailure with the exception's message.
        createUserOnFirebaseAuthentication(senderuid, password + "_HCA_FSP",
                new ChatSignUpActivity.OnUserCreatedOnFirebaseCallback() {
                    @Override
                    public void onUserCreatedSuccess(String userUID) {
                        Map<String, Object> user = new HashMap<>();
                        user.put("email", senderuid);

                        if (!TextUtils.isEmpty(firstName)) {
                            user.put("firstname", firstName);
                        } else {
                            user.put("firstname", StringUtils.makeFirstLetterCapital(senderuid.substring(0, senderuid.indexOf("@"))));
                        }

                        // The imageurl key is always written, holding an empty string when no
                        // image URL was supplied.
                        if (!TextUtils.isEmpty(facebookImageUrl)) {
                            user.put("imageurl", facebookImageUrl);
                        }else {
                            user.put("imageurl", "");
                        }

                        user.put("lastname", "");
                        // Milliseconds since the epoch, taken from the device clock when the
                        // record is built.
                        user.put("timestamp", new Date().getTime());
                        user.put("uid", userUID);
                        user.put("is_trainer", "true");
                        user.put("coach_ribbon", "https://assets.example/web-services/assets/images/ribbon.png");

                        createUserOnContacts(userUID, user, new ChatSignUpActivity.OnUserCreatedOnContactsCallback() {
                            @Override
                            public void onUserCreatedSuccess() {
                                chat21LoginSingupListener.onSocialSignupLoginSuccess(userUID,
                                                                                     senderuid,
                                                                                     firstName,
                                                                                     facebookId,
                                                                                     facebookImageUrl,
                                                                                     googleId);
                                // Started after the listener has been told of success. The two
                                // friend writes run in the background, and their outcome never
                                // reaches the listener.
                                addSupportHealthClickAwayFriendsOnFirebaseDatabase(userUID, "fZppOmbcbcbPUW0VNi9rst3ZW1E2", projectId);
                            }

                            @Override
                            public void onUserCreatedError(Exception e) {
                                // The auth account already exists at this point, so a failed
                                // contact write leaves an account with no contact record.
                                chat21LoginSingupListener.onFailure(e.getMessage());
                            }
                        }, projectId);
                    }

                    @Override
                    public void onUserCreatedError(Exception e) {
                        chat21LoginSingupListener.onFailure(e.getMessage());
                    }});
    }

    /**
     * Plain signup: firstname is always derived from the email prefix and imageurl is always
     * empty.
     */
    public void signupChat21Sdk(String senderuid, String password, String projectId) {
        createUserOnFirebaseAuthentication(senderuid, password + "_HCA_FSP",
                new ChatSignUpActivity.OnUserCreatedOnFirebaseCallback() {
                    @Override
                    public void onUserCreatedSuccess(String userUID) {
                        Map<String, Object> user = new HashMap<>();
                        user.put("email", senderuid);
                        // The same derivation as the social overload applies: the text before the
                        // first "@" goes through makeFirstLetterCapital, so senderuid must contain
                        // "@".
                        user.put("firstname", StringUtils.makeFirstLetterCapital(senderuid.substring(0, senderuid.indexOf("@"))));
                        user.put("imageurl", "");
                        user.put("lastname", "");
                        user.put("timestamp", new Date().getTime());
                        user.put("uid", userUID);
                        user.put("is_trainer", "true");
                        user.put("coach_ribbon", "https://assets.example/web-services/assets/images/ribbon.png");

                        createUserOnContacts(userUID, user, new ChatSignUpActivity.OnUserCreatedOnContactsCallback() {
                            @Override
                            public void onUserCreatedSuccess() {
                                // The friend writes are started just before onSuccess. Because
                                // they are asynchronous, they have not necessarily finished when
                                // onSuccess runs.
                                addSupportHealthClickAwayFriendsOnFirebaseDatabase(userUID, "fZppOmbcbcbPUW0VNi9rst3ZW1E2", projectId);
                                chat21LoginSingupListener.onSuccess(userUID);
                            }

                            @Override
                            public void onUserCreatedError(Exception e) {
                                chat21LoginSingupListener.onFailure(e.getMessage());
                            }
                        }, projectId);
                    }

                    @Override
                    public void onUserCreatedError(Exception e) {
                        // Auth creation failed, for example because the email is already
                        // registered, so no contact record is written.
                        chat21LoginSingupListener.onFailure(e.getMessage());
                    }});
    }

    /**
     * The password arrives here already suffixed. A successful createUserWithEmailAndPassword also
     * signs the new user in, which is why the uid can be read from getCurrentUser.
     */
    private void createUserOnFirebaseAuthentication(String senderuid, String password,
                                                    final ChatSignUpActivity.OnUserCreatedOnFirebaseCallback onUserCreatedOnFirebaseCallback) {

        FirebaseAuth.getInstance().createUserWithEmailAndPassword(senderuid, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            onUserCreatedOnFirebaseCallback.onUserCreatedError(task.getException());
                        }else {
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            onUserCreatedOnFirebaseCallback.onUserCreatedSuccess(user.getUid());
                        }
                    }
                });
    }

    /**
     * this method will create user on contacts
     * firebase url > apps > projectid > contacts > userid
     * */
    private void createUserOnContacts(String userUID,
                                      Map<String, Object> user,
                                      final ChatSignUpActivity.OnUserCreatedOnContactsCallback onUserCreatedOnContactsCallback,
                                      String projectId) {

        DatabaseReference mDatabase;
        // Uses the configured database URL when StringUtils.isValid accepts it, and otherwise the
        // app's default database. Either way the path is apps/projectId/contacts.
        if(StringUtils.isValid(ChatManager.Configuration.firebaseUrl)){
            mDatabase = FirebaseDatabase.getInstance().getReferenceFromUrl(ChatManager.Configuration.firebaseUrl)
                    .child("/apps/" + projectId + "/contacts");
        }else {
            mDatabase = FirebaseDatabase.getInstance()
                    .getReference()
                    .child("/apps/" + projectId + "/contacts");
        }
        // setValue replaces the whole node at contacts/userUID with the map, so repeating a signup
        // for the same uid overwrites earlier fields. A DatabaseError is turned into an exception
        // so that callers handle both kinds of failure alike.
        mDatabase.child(userUID).setValue(user, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError == null) {
                            onUserCreatedOnContactsCallback.onUserCreatedSuccess();
                        } else {
                            onUserCreatedOnContactsCallback.onUserCreatedError(databaseError.toException());
                        }
                    }
                });
    }

    // Links the user and the support account as friends in both directions.
    private void addSupportHealthClickAwayFriendsOnFirebaseDatabase(String userUID, String supportId, String projectId) {

        // Both references sit under apps/projectId followed by FRIENDS_NODE, each keyed by one uid
        // and then the other. For user A and support S, A/S receives {uid: S} and S/A receives
        // {uid: A}.
        DatabaseReference mDatabaseRoot = ChatUtils.getFirebaseRoot();
        DatabaseReference mDatabaseUserUID = mDatabaseRoot
                                                             .child("/apps/" + projectId + ChatManager.Configuration.FRIENDS_NODE)
                                                             .child(userUID)
                                                             .child(supportId);
        DatabaseReference mDatabaseSupportUID = mDatabaseRoot
                                                                .child("/apps/" + projectId + ChatManager.Configuration.FRIENDS_NODE)
                                                                .child(supportId)
                                                                .child(userUID);

        // Each side's entry stores the uid of the other side, not its own.
        HashMap<String, Object> userUIDHashMap = new HashMap<>();
        userUIDHashMap.put("uid", supportId);

        HashMap<String, Object> supportUIDHashMap = new HashMap<>();
        supportUIDHashMap.put("uid", userUID);

        // These are two independent writes that do not wait for each other, so one can succeed
        // while the other fails.
        addFriendsToFirebaseDatabase(mDatabaseUserUID, userUIDHashMap);
        addFriendsToFirebaseDatabase(mDatabaseSupportUID, supportUIDHashMap);
    }

    private void addFriendsToFirebaseDatabase(DatabaseReference databaseReference,
                                              Map<String, Object> hashMap) {
        // setValue replaces anything already at this node. The completion listener takes no action
        // on either outcome, so callers never learn the result.
        databaseReference.setValue(hashMap, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
            }
        });
    }


}
