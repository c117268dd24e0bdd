// Stand-in for com.google.firebase.firestore.FirebaseFirestore (the Firestore client). It keeps a working
// in-memory document store: documents by path ("COLL/doc/SUB/doc"), snapshot listeners that fire at once and
// again after each write that changes their result, and Tasks completed on the main looper as the real client does.
// Stored numbers are Long or Double, dates Timestamp.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirebaseFirestore {
    static final Object MISSING = new Object();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseFirestore instance;

    final TreeMap<String, Map<String, Object>> docs = new TreeMap<>(); // stored maps are never changed in place
    private final List<Listener> listeners = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            // The SDK has no such data-file property; its store starts from the local cache and
            // the backend, and its getInstance needs an initialized default FirebaseApp.
            String file = System.getProperty("firestore.data");
            if (file != null) instance.load(file);
        }
        return instance;
    }

    /** Test hook: drops the store and its listeners; the next getInstance() starts afresh and reloads the data file. */
    public static synchronized void resetForTests() {
        if (instance != null) {
            synchronized (instance) {
                for (Listener l : instance.listeners) l.active = false;
                instance.listeners.clear();
            }
        }
        instance = null;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    static String autoId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return sb.toString();
    }

    // ---- store ----

    synchronized Map<String, Object> read(String path) {
        return docs.get(path);
    }

    synchronized List<QueryDocumentSnapshot> run(Query query) {
        return query.run(docs);
    }

    /** Stores (or with null deletes) a document and tells the listeners whose result changed. */
    synchronized void put(String path, Map<String, Object> data) {
        if (data == null) docs.remove(path);
        else docs.put(path, data);
        for (Listener l : listeners) l.check();
    }

    synchronized ListenerRegistration listen(Query query, String documentPath, EventListener<?> callback) {
        Listener l = new Listener(query, documentPath, callback);
        listeners.add(l);
        l.check();
        return l;
    }

    private final class Listener implements ListenerRegistration {
        final Query query;
        final String documentPath;
        final EventListener<Object> callback;
        Object last;
        volatile boolean active = true;

        @SuppressWarnings("unchecked")
        Listener(Query query, String documentPath, EventListener<?> callback) {
            this.query = query;
            this.documentPath = documentPath;
            this.callback = (EventListener<Object>) callback;
        }

        /** Called under the store's lock: posts a snapshot when the result differs from the last one posted. */
        void check() {
            Object snapshot;
            List<Object> result = new ArrayList<>();
            if (query != null) {
                List<QueryDocumentSnapshot> found = query.run(docs);
                for (QueryDocumentSnapshot d : found) {
                    result.add(d.path);
                    result.add(d.data);
                }
                snapshot = new QuerySnapshot(found);
            } else {
                Map<String, Object> data = docs.get(documentPath);
                result.add(data);
                snapshot = new DocumentSnapshot(documentPath, data);
            }
            if (result.equals(last)) return;
            last = result;
            post(() -> {
                if (active) callback.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                listeners.remove(this);
            }
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A Task that succeeds with the result (or fails with the error) on the main looper. */
    static <T> Task<T> done(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (error == null) source.setResult(result);
            else source.setException(error);
        });
        return source.getTask();
    }

    // ---- values ----

    /**
     * Deep copy of a value in stored form: Integer/Short/Byte become Long, Float becomes Double, Date becomes
     * Timestamp; maps and lists are copied. On writes FieldValue.serverTimestamp() becomes the Timestamp of now.
     */
    static Object copy(Object v, boolean write) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp
                || v instanceof Long || v instanceof Double) return v;
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        // The device clock fills this in at once; the SDK leaves the field pending until the
        // server sets its own time, and reads before that see null by default.
        if (v == FieldValue.SERVER_TIMESTAMP && write) return Timestamp.now();
        if (v instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue(), write));
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<?>) v) l.add(copy(x, write));
            return l;
        }
        // Plain objects end here with IllegalArgumentException; the SDK maps custom classes with
        // getters or public fields to maps, and also stores GeoPoint, Blob and DocumentReference
        // values.
        throw new IllegalArgumentException("Invalid data. Unsupported type: " + v.getClass().getName());
    }

    /** The value at a dotted field path, or MISSING. */
    static Object field(Map<String, Object> data, String path) {
        Object v = data;
        for (String part : path.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(part)) return MISSING;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    /** Firestore's type order: null, booleans, numbers, timestamps, strings, arrays, maps. */
    static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 8;
        return 9;
    }

    static boolean same(Object a, Object b) {
        return typeOrder(a) == typeOrder(b) && compare(a, b) == 0;
    }

    /** Orders two stored values as Firestore does; Long and Double compare numerically. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int c = Integer.compare(typeOrder(a), typeOrder(b));
        if (c != 0 || a == null) return c;
        if (a instanceof Number) {
            if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
            // Double.compare puts NaN above every other number, while Firestore orders NaN before
            // all numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            for (int i = 0; i < x.size() && i < y.size(); i++) {
                c = compare(x.get(i), y.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(x.size(), y.size());
        }
        if (a instanceof Map) {
            Map<String, Object> x = (Map<String, Object>) a, y = (Map<String, Object>) b;
            Iterator<String> i = new TreeSet<>(x.keySet()).iterator(), j = new TreeSet<>(y.keySet()).iterator();
            while (i.hasNext() && j.hasNext()) {
                String k = i.next(), l = j.next();
                c = k.compareTo(l);
                if (c == 0) c = compare(x.get(k), y.get(l));
                if (c != 0) return c;
            }
            return Boolean.compare(i.hasNext(), j.hasNext());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    // ---- sample data ----

    /**
     * Loads the JSON file named by the system property "firestore.data" into the store. Format:
     * {"COLLECTION": {"docId": {"FIELD": value, ..., "__collections__": {"SUB": {"docId": {...}}}}}}
     * Values: numbers written without fraction or exponent become Long, others Double; strings, booleans and null
     * stay; arrays become List, objects Map. A string "__timestamp:X" becomes a Timestamp, where X is an ISO-8601
     * date-time with offset (2024-05-01T20:00:00Z), a local date-time (2024-05-01T20:00:00), a local date
     * (2024-05-01, its start), or "now" / "today" (start of the local day), optionally followed by +N or -N with
     * a unit d, h or m (e.g. "now-2h", "today+1d").
     */
    void load(String file) {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String collection = it.next();
                loadCollection(collection, root.getJSONObject(collection));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load Firestore sample data from " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadCollection(String path, JSONObject documents) throws Exception {
        for (Iterator<String> it = documents.keys(); it.hasNext(); ) {
            String id = it.next();
            JSONObject doc = documents.getJSONObject(id);
            Map<String, Object> fields = new HashMap<>();
            for (Iterator<String> f = doc.keys(); f.hasNext(); ) {
                String name = f.next();
                if (!name.equals("__collections__")) {
                    fields.put(name, fromJson(doc.get(name)));
                    continue;
                }
                JSONObject subs = doc.getJSONObject(name);
                for (Iterator<String> s = subs.keys(); s.hasNext(); ) {
                    String sub = s.next();
                    loadCollection(path + "/" + id + "/" + sub, subs.getJSONObject(sub));
                }
            }
            put(path + "/" + id, fields);
        }
    }

    private static Object fromJson(Object v) throws Exception {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) {
            Map<String, Object> m = new HashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(fromJson(a.get(i)));
            return l;
        }
        if (v instanceof String && ((String) v).startsWith("__timestamp:")) {
            return parseTime(((String) v).substring("__timestamp:".length()).trim());
        }
        if (v instanceof Number && !(v instanceof Double)) return ((Number) v).longValue();
        return v;
    }

    private static Timestamp parseTime(String s) {
        Matcher m = Pattern.compile("(now|today)(?:([+-])(\\d+)([dhm]))?").matcher(s);
        ZoneId zone = ZoneId.systemDefault();
        if (m.matches()) {
            long t = m.group(1).equals("now") ? System.currentTimeMillis()
                    : LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli();
            if (m.group(2) != null) {
                long unit = m.group(4).equals("d") ? 86400000L : m.group(4).equals("h") ? 3600000L : 60000L;
                t += (m.group(2).equals("-") ? -1 : 1) * Long.parseLong(m.group(3)) * unit;
            }
            return new Timestamp(new Date(t));
        }
        try {
            return new Timestamp(Date.from(OffsetDateTime.parse(s).toInstant()));
        } catch (DateTimeParseException ignored) {
        }
        try {
            return new Timestamp(Date.from(LocalDateTime.parse(s).atZone(zone).toInstant()));
        } catch (DateTimeParseException ignored) {
        }
        return new Timestamp(Date.from(LocalDate.parse(s).atStartOfDay(zone).toInstant()));
    }
}
