/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth is a host service, not served):
 * e-mail/password accounts kept in memory for the process. createUserWithEmailAndPassword adds an
 * account and signs it in; signInWithEmailAndPassword checks the account and password; failures come
 * back as failed Tasks carrying the SDK's exception types. Auth state listeners are called on the
 * main looper when registered and on every sign-in/sign-out, as the SDK does.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandIns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Keeps e-mail/password accounts in a map, checks format, password length and duplicates locally,
 * and posts auth state changes to registered listeners on the main looper; in this stub the
 * accounts live only in process memory and StandIns.clear() wipes them, whereas the SDK's accounts
 * are held by the Firebase Auth service.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** e-mail (lower case) → {uid, password} */
    private final Map<String, String[]> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    /**
     * Starts null in every new process, while the SDK restores the last signed-in user from its
     * on-device storage at startup.
     */
    private FirebaseUser currentUser;

    static {
        StandIns.onClear(new Runnable() {
            @Override
            public void run() {
                synchronized (INSTANCE) {
                    INSTANCE.accounts.clear();
                    INSTANCE.listeners.clear();
                    INSTANCE.currentUser = null;
                }
            }
        });
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The signed-in user's uid, or null when nobody is signed in. */
    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkArguments(email, password);
        String key = email.trim().toLowerCase(Locale.ROOT);
        synchronized (this) {
            if (!EMAIL.matcher(key).matches()) {
                return Tasks.forException(badEmail());
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                        "The given password is invalid. [ Password should be at least 6 characters ]"));
            }
            if (accounts.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            String uid = StandIns.randomString(28, StandIns.ALPHANUMERIC);
            accounts.put(key, new String[]{uid, password});
            // The Task is already complete when returned, and currentUser is set before it,
            // whereas the SDK's Task completes only after the service answers.
            return Tasks.forResult(signIn(new FirebaseUser(uid, key, null)));
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkArguments(email, password);
        String key = email.trim().toLowerCase(Locale.ROOT);
        synchronized (this) {
            if (!EMAIL.matcher(key).matches()) {
                return Tasks.forException(badEmail());
            }
            String[] account = accounts.get(key);
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!account[1].equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            return Tasks.forResult(signIn(new FirebaseUser(account[0], key, null)));
        }
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            currentUser = null;
        }
        notifyListeners();
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (isRegistered(listener)) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private synchronized boolean isRegistered(AuthStateListener listener) {
        return listeners.contains(listener);
    }

    private AuthResult signIn(final FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    private void notifyListeners() {
        final List<AuthStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (final AuthStateListener listener : copy) {
            StandIns.post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(listener)) {
                        listener.onAuthStateChanged(FirebaseAuth.this);
                    }
                }
            });
        }
    }

    private static FirebaseAuthInvalidCredentialsException badEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    /** The SDK rejects empty arguments before any request. */
    private static void checkArguments(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
