/*
 * Stand-in for com.google.firebase.database.Query (Firebase Realtime Database is a host service, not
 * served): a location of the in-memory tree with optional ordering (orderByChild/orderByKey), an
 * equalTo filter and a limitToLast window. Listeners are registered with MemoryStore, which delivers
 * the current data first and then every change, on the main looper.
 */
package com.google.firebase.database;

/**
 * Each builder returns a new Query that copies every field and changes one, so a query is never
 * modified after it is built; removeEventListener passes only the path to MemoryStore, while
 * registration passes the whole query.
 */
public class Query {

    final String url;
    final String path;
    /** child path ordered by, or null */
    final String orderChild;
    final boolean orderKey;
    final boolean hasEqualTo;
    final Object equalTo;
    /** 0 = no limit */
    final int limitLast;

    Query(String url, String path, String orderChild, boolean orderKey, boolean hasEqualTo, Object equalTo, int limitLast) {
        this.url = url;
        this.path = path;
        this.orderChild = orderChild;
        this.orderKey = orderKey;
        this.hasEqualTo = hasEqualTo;
        this.equalTo = equalTo;
        this.limitLast = limitLast;
    }

    boolean hasParams() {
        return orderChild != null || orderKey || hasEqualTo || limitLast > 0;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        MemoryStore.register(this, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        MemoryStore.register(this, listener, null, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        MemoryStore.register(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        MemoryStore.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        MemoryStore.unregister(path, listener);
    }

    public Query orderByChild(String childPath) {
        if (childPath == null) {
            throw new NullPointerException("Key can't be null");
        }
        checkNoOrder();
        String normalized = MemoryStore.normalizePath(childPath, false);
        if (normalized.isEmpty()) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        return new Query(url, path, normalized, false, hasEqualTo, equalTo, limitLast);
    }

    public Query orderByKey() {
        checkNoOrder();
        return new Query(url, path, null, true, hasEqualTo, equalTo, limitLast);
    }

    /**
     * Only the String overload exists here, while the SDK's Query also offers equalTo for double
     * and boolean values and a form that also takes a child key.
     */
    public Query equalTo(String value) {
        if (hasEqualTo) {
            throw new IllegalArgumentException("Can't call equalTo() multiple times");
        }
        return new Query(url, path, orderChild, orderKey, true, value, limitLast);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitLast > 0) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        return new Query(url, path, orderChild, orderKey, hasEqualTo, equalTo, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(url, path);
    }

    private void checkNoOrder() {
        if (orderChild != null || orderKey) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
    }
}
