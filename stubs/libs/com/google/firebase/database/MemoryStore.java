/*
 * Stand-in for the Firebase Realtime Database service (a host service, not served): the one
 * in-memory JSON-like tree of the process (nested LinkedHashMaps with Long/Double/Boolean/String
 * leaves), the ".info" values, the onDisconnect writes and the listener registrations. All state is
 * guarded by one lock. After each write every listener whose (query-shaped) data changed gets its
 * value or child events, posted on the main looper like the SDK does; a new listener first gets the
 * current value / the existing children. clear() empties everything (for tests).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandIns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the database contents as one tree in process memory, applies each write at once under
 * LOCK, then recomputes every registration's query data and posts value or child events for those
 * that changed. Unlike the hosted service, this stub keeps nothing past the process, enforces no
 * security rules and never answers a write with an error.
 */
public final class MemoryStore {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Object LOCK = new Object();

    private static Object root;
    private static final Map<String, Object> INFO = new LinkedHashMap<>();
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();
    /** {path, value in tree form with timestamp placeholders kept} */
    private static final List<Object[]> DISCONNECT_WRITES = new ArrayList<>();
    private static long lastPushTime;
    private static final int[] LAST_PUSH_RANDOM = new int[12];

    static {
        resetInfo();
        StandIns.onClear(new Runnable() {
            @Override
            public void run() {
                clear();
            }
        });
    }

    private MemoryStore() {
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean once;
        volatile boolean active = true;
        Object last;

        Registration(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.once = once;
        }
    }

    /** Empties the tree and drops every listener and onDisconnect write. */
    public static void clear() {
        synchronized (LOCK) {
            root = null;
            for (Registration reg : REGISTRATIONS) {
                reg.active = false;
            }
            REGISTRATIONS.clear();
            DISCONNECT_WRITES.clear();
            resetInfo();
        }
    }

    private static void resetInfo() {
        INFO.clear();
        // Starts true, while the SDK reports false for .info/connected until its first connection
        // to the server is made.
        INFO.put("connected", Boolean.TRUE);
        // Fixed at zero here; the SDK fills .info/serverTimeOffset with its estimate of the gap
        // between the device clock and the server clock.
        INFO.put("serverTimeOffset", 0L);
    }

    // ---- paths and keys ----

    /** "/a//b/" → "a/b"; each key checked. ".info" may start a path taken from the root. */
    static String normalizePath(String path, boolean fromRoot) {
        StringBuilder out = new StringBuilder();
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!(fromRoot && out.length() == 0 && key.equals(".info"))) {
                checkKey(key);
            }
            if (out.length() > 0) {
                out.append('/');
            }
            out.append(key);
        }
        return out.toString();
    }

    static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 32 || c == 127) {
                throw new DatabaseException("Invalid key: " + key
                        + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
            }
        }
        if (key.isEmpty()) {
            throw new DatabaseException("Invalid key: keys must not be empty");
        }
    }

    /** The SDK's push key: 8 characters of time, then 12 random ones, increasing within a millisecond. */
    static synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                LAST_PUSH_RANDOM[i] = StandIns.randomInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && LAST_PUSH_RANDOM[i] == 63) {
                LAST_PUSH_RANDOM[i] = 0;
                i--;
            }
            if (i >= 0) {
                LAST_PUSH_RANDOM[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(LAST_PUSH_RANDOM[i]);
        }
        return new String(id);
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static void checkWritable(String path) {
        if (path.equals(".info") || path.startsWith(".info/")) {
            throw new DatabaseException("Invalid write location: /" + path);
        }
    }

    // ---- reading ----

    private static Object nodeAt(String path) {
        String[] keys = keys(path);
        boolean info = keys.length > 0 && keys[0].equals(".info");
        Object node = info ? INFO : root;
        for (int i = info ? 1 : 0; i < keys.length; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(keys[i]) : null;
        }
        return node;
    }

    private static Object valueAt(Object node, String childPath) {
        for (String key : keys(childPath)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy whose maps iterate in the SDK's key order. */
    private static Object sortedCopy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add((String) key);
        }
        Collections.sort(keys, KEY_ORDER);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            out.put(key, sortedCopy(map.get(key)));
        }
        return out;
    }

    /** The data a query sees: ordered, filtered and limited children; null when there are none. */
    private static Object queryData(final Query query) {
        Object node = nodeAt(query.path);
        if (!query.hasParams()) {
            return sortedCopy(node);
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            String key = (String) entry.getKey();
            if (query.hasEqualTo) {
                Object indexed = query.orderKey ? key
                        : query.orderChild != null ? valueAt(entry.getValue(), query.orderChild) : null;
                boolean match = query.orderKey || query.orderChild != null
                        ? Objects.equals(indexed, query.equalTo)
                        : query.equalTo == null; // priority order: no child has a priority
                if (!match) {
                    continue;
                }
            }
            entries.add(new java.util.AbstractMap.SimpleEntry<String, Object>(key, entry.getValue()));
        }
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                if (query.orderChild != null) {
                    int byValue = compareValues(valueAt(a.getValue(), query.orderChild), valueAt(b.getValue(), query.orderChild));
                    if (byValue != 0) {
                        return byValue;
                    }
                }
                return KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
        if (query.limitLast > 0 && entries.size() > query.limitLast) {
            entries = entries.subList(entries.size() - query.limitLast, entries.size());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            out.put(entry.getKey(), sortedCopy(entry.getValue()));
        }
        return out.isEmpty() ? null : out;
    }

    /** Keys that are 32-bit integers first, numerically; then the rest as strings. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long ia = intKey(a);
            Long ib = intKey(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null || ib != null) {
                return ia != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private static Long intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? value : null;
    }

    /** orderByChild order: missing, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }

    // ---- writing ----

    private static Object with(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        if (value == null && !(node instanceof Map)) {
            return node;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<String, Object>();
        Object child = with(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Applies {relative path → value} under ref at once, then notifies. */
    static Task<Void> write(final DatabaseReference ref, Map<String, ?> updates,
                            final DatabaseReference.CompletionListener listener) {
        checkWritable(ref.path);
        // Converted before locking: bean getters are app code.
        Map<String, Object> converted = new LinkedHashMap<>();
        // Overlapping paths such as "a" and "a/b" are all applied, in map order, the later over
        // the earlier; the SDK's updateChildren rejects such an update with a DatabaseException.
        for (Map.Entry<String, ?> entry : updates.entrySet()) {
            String sub = normalizePath(entry.getKey(), false);
            String full = ref.path.isEmpty() ? sub : sub.isEmpty() ? ref.path : ref.path + "/" + sub;
            checkWritable(full);
            converted.put(full, ValueMapper.toTree(entry.getValue(), true));
        }
        synchronized (LOCK) {
            for (Map.Entry<String, Object> entry : converted.entrySet()) {
                root = with(root, keys(entry.getKey()), 0, entry.getValue());
            }
            dispatch();
            // Completion is posted even while .info/connected is false after goOffline(), whereas
            // the SDK holds a write's completion until the server confirms it.
            complete(ref, listener);
        }
        return Tasks.forResult(null);
    }

    static Task<Void> onDisconnect(DatabaseReference ref, Object value, boolean cancel,
                                   DatabaseReference.CompletionListener listener) {
        checkWritable(ref.path);
        Object tree = cancel ? null : ValueMapper.toTree(value, false);
        synchronized (LOCK) {
            if (cancel) {
                for (Iterator<Object[]> it = DISCONNECT_WRITES.iterator(); it.hasNext(); ) {
                    String path = (String) it.next()[0];
                    if (ref.path.isEmpty() || path.equals(ref.path) || path.startsWith(ref.path + "/")) {
                        it.remove();
                    }
                }
            } else {
                DISCONNECT_WRITES.add(new Object[]{ref.path, tree});
            }
            complete(ref, listener);
        }
        return Tasks.forResult(null);
    }

    /** Going offline applies the onDisconnect writes, as the server does when the client drops. */
    static void setConnected(boolean connected) {
        synchronized (LOCK) {
            if (!connected) {
                for (Object[] write : DISCONNECT_WRITES) {
                    root = with(root, keys((String) write[0]), 0, ValueMapper.toTree(write[1], true));
                }
                DISCONNECT_WRITES.clear();
            }
            INFO.put("connected", connected);
            dispatch();
        }
    }

    private static void complete(final DatabaseReference ref, final DatabaseReference.CompletionListener listener) {
        if (listener != null) {
            StandIns.post(new Runnable() {
                @Override
                public void run() {
                    // The error is always null here, as no rules can deny a write; the SDK passes
                    // a DatabaseError such as PERMISSION_DENIED when the server refuses it.
                    listener.onComplete(null, ref);
                }
            });
        }
    }

    // ---- listeners ----

    static void register(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
        if (value == null && child == null) {
            throw new NullPointerException("listener must not be null");
        }
        Registration reg = new Registration(query, value, child, once);
        synchronized (LOCK) {
            reg.last = queryData(query);
            REGISTRATIONS.add(reg);
            if (value != null) {
                postValue(reg, reg.last);
            } else {
                diffChildren(reg, null, reg.last);
            }
        }
    }

    static void unregister(String path, Object listener) {
        synchronized (LOCK) {
            for (Iterator<Registration> it = REGISTRATIONS.iterator(); it.hasNext(); ) {
                Registration reg = it.next();
                if (reg.query.path.equals(path) && (reg.value == listener || reg.child == listener)) {
                    reg.active = false;
                    it.remove();
                }
            }
        }
    }

    private static void dispatch() {
        for (Registration reg : new ArrayList<>(REGISTRATIONS)) {
            if (reg.once) {
                continue;
            }
            Object now = queryData(reg.query);
            Object before = reg.last;
            if (Objects.equals(before, now)) {
                continue;
            }
            reg.last = now;
            if (reg.value != null) {
                postValue(reg, now);
            } else {
                diffChildren(reg, before, now);
            }
        }
    }

    private static void postValue(final Registration reg, Object data) {
        final DataSnapshot snapshot = new DataSnapshot(reg.query.getRef(), data);
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (!reg.active) {
                    return;
                }
                if (reg.once) {
                    reg.active = false;
                    synchronized (LOCK) {
                        REGISTRATIONS.remove(reg);
                    }
                }
                reg.value.onDataChange(snapshot);
            }
        });
    }

    private static Map<?, ?> children(Object data) {
        return data instanceof Map ? (Map<?, ?>) data : Collections.emptyMap();
    }

    /** Child events in the SDK's order: removed, added, moved, changed. */
    private static void diffChildren(Registration reg, Object beforeData, Object nowData) {
        Map<?, ?> before = children(beforeData);
        Map<?, ?> now = children(nowData);
        for (Map.Entry<?, ?> entry : before.entrySet()) {
            if (!now.containsKey(entry.getKey())) {
                postChild(reg, 'r', (String) entry.getKey(), entry.getValue(), null);
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> entry : now.entrySet()) {
            if (!before.containsKey(entry.getKey())) {
                postChild(reg, 'a', (String) entry.getKey(), entry.getValue(), previous);
            }
            previous = (String) entry.getKey();
        }
        for (char type : new char[]{'m', 'c'}) {
            previous = null;
            for (Map.Entry<?, ?> entry : now.entrySet()) {
                Object old = before.get(entry.getKey());
                if (old != null && !old.equals(entry.getValue())) {
                    boolean moved = reg.query.orderChild != null && !Objects.equals(
                            valueAt(old, reg.query.orderChild), valueAt(entry.getValue(), reg.query.orderChild));
                    if (type == 'c' || moved) {
                        postChild(reg, type, (String) entry.getKey(), entry.getValue(), previous);
                    }
                }
                previous = (String) entry.getKey();
            }
        }
    }

    private static void postChild(final Registration reg, final char type, String key, Object data, final String previous) {
        final DataSnapshot snapshot = new DataSnapshot(reg.query.getRef().child(key), data);
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (!reg.active) {
                    return;
                }
                switch (type) {
                    case 'a':
                        reg.child.onChildAdded(snapshot, previous);
                        break;
                    case 'c':
                        reg.child.onChildChanged(snapshot, previous);
                        break;
                    case 'm':
                        reg.child.onChildMoved(snapshot, previous);
                        break;
                    default:
                        reg.child.onChildRemoved(snapshot);
                        break;
                }
            }
        });
    }
}
