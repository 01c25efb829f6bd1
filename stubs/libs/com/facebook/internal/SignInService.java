/*
 * Stand-in for Facebook's sign-in and Graph service (host service, not reached here): the login
 * dialog completes for the account named by the system property "hca.facebook.account"
 * ("email|Full Name"); unset or empty, the user cancels. Tokens handed out are kept in memory, and
 * the Graph "me" node answers from the account behind a token.
 */
package com.facebook.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SignInService {

    public static final String ACCOUNT_PROPERTY = "hca.facebook.account";

    /** Tokens live 60 days, as long-lived user tokens do. */
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static final Map<String, Grant> GRANTS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInService() {
    }

    /** An account as the property names it. */
    public static final class Account {
        public final String email;
        public final String name;
        public final String userId;

        Account(String email, String name) {
            this.email = email;
            this.name = name;
            this.userId = userIdFor(email);
        }
    }

    /** What a finished login dialog hands back: a token for an account, with granted permissions. */
    public static final class Grant {
        public final String token;
        public final Account account;
        public final Set<String> permissions;
        public final long expiresAt;

        Grant(String token, Account account, Set<String> permissions, long expiresAt) {
            this.token = token;
            this.account = account;
            this.permissions = permissions;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * Runs the login dialog for the requested read permissions.
     *
     * @return the grant, or null when the user cancels (no account configured)
     * @throws IllegalArgumentException when the configured account is not a usable e-mail address
     */
    public static synchronized Grant logIn(Collection<String> readPermissions) {
        Account account = configuredAccount();
        if (account == null) {
            return null;
        }
        // public_profile is always granted; of the rest only the permissions this service knows
        // are granted.
        Set<String> granted = new LinkedHashSet<>();
        granted.add("public_profile");
        if (readPermissions != null) {
            for (String permission : readPermissions) {
                if ("email".equals(permission) || "public_profile".equals(permission)) {
                    granted.add(permission);
                }
            }
        }
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder("EAA");
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        Grant grant = new Grant(token.toString(), account, granted,
                System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        GRANTS.put(grant.token, grant);
        return grant;
    }

    /** The grant behind a token, or null if the token is unknown or expired. */
    public static synchronized Grant lookUp(String token) {
        Grant grant = token == null ? null : GRANTS.get(token);
        if (grant == null || grant.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return grant;
    }

    private static Account configuredAccount() {
        String value = System.getProperty(ACCOUNT_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        int bar = value.indexOf('|');
        String email = (bar < 0 ? value : value.substring(0, bar)).trim();
        String name = bar < 0 ? "" : value.substring(bar + 1).trim();
        int at = email.indexOf('@');
        if (at <= 0 || at != email.lastIndexOf('@') || at == email.length() - 1
                || email.indexOf(' ') >= 0) {
            throw new IllegalArgumentException("Invalid account e-mail in " + ACCOUNT_PROPERTY
                    + ": " + email);
        }
        if (name.isEmpty()) {
            name = email.substring(0, at);
        }
        return new Account(email, name);
    }

    /**
     * A stable numeric user id for an e-mail: the first 8 bytes of its SHA-256 (lower-cased
     * address), as a 15-digit number.
     */
    static String userIdFor(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            long value = 0;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (digest[i] & 0xff);
            }
            long id = 100000000000000L + Math.floorMod(value, 900000000000000L);
            return Long.toString(id);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
