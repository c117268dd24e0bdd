// Stand-in for com.google.firebase.firestore.Query: filters, ordering, cursors and limit, answered from the
// in-memory store of FirebaseFirestore with Firestore's rules (implicit order by inequality fields and document id,
// documents lacking a filtered or ordered field left out, range filters matching values of the same type only).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeSet;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private static final String KEY = "__name__";

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private long limit = -1;
    private boolean limitToLast;
    private Bound start;
    private Bound end;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(field, "!=", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, ">", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", value);
    }

    /**
     * An empty list simply matches nothing here, whereas Firestore throws IllegalArgumentException
     * for an empty in filter.
     */
    public Query whereIn(String field, List<? extends Object> values) {
        return where(field, "in", values);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(FieldPath fieldPath) {
        return orderBy(fieldPath.path, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Order(field, direction));
        return q;
    }

    /**
     * A negative limit means no limit and zero gives an empty result here, whereas Firestore
     * throws for any limit that is not positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        q.limitToLast = false;
        return q;
    }

    /** The last limit documents of the ordered result, still in query order. */
    public Query limitToLast(long limit) {
        // No orderBy is required here, whereas Firestore throws IllegalStateException when a
        // limitToLast query without orderBy is run or listened to.
        Query q = limit(limit);
        q.limitToLast = true;
        return q;
    }

    /**
     * Cursor values beyond the effective order fields are silently ignored by compare, whereas
     * Firestore throws when more values than orderBy clauses are given.
     */
    public Query startAt(Object... fieldValues) {
        Query q = copy();
        q.start = new Bound(fieldValues, null, true);
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.start = new Bound(null, snapshot, false);
        return q;
    }

    public Query startAfter(Object... fieldValues) {
        Query q = copy();
        q.start = new Bound(fieldValues, null, false);
        return q;
    }

    public Query endAt(Object... fieldValues) {
        Query q = copy();
        q.end = new Bound(fieldValues, null, true);
        return q;
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        Query q = copy();
        q.end = new Bound(null, snapshot, false);
        return q;
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.done(new QuerySnapshot(firestore.run(this)), null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, null, listener);
    }

    private Query where(String field, String op, Object value) {
        Query q = copy();
        q.filters.add(new Filter(field, op, FirebaseFirestore.copy(value, false)));
        return q;
    }

    private Query copy() {
        Query q = new Query(firestore, collectionPath);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.limit = limit;
        q.limitToLast = limitToLast;
        q.start = start;
        q.end = end;
        return q;
    }

    /** The matching documents of the collection, in query order, cut by the cursors and the limit. */
    List<QueryDocumentSnapshot> run(NavigableMap<String, Map<String, Object>> docs) {
        List<Order> order = effectiveOrders();
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(prefix, prefix + '\uffff').entrySet()) {
            if (e.getKey().indexOf('/', prefix.length()) < 0 && matches(e.getValue(), order)) {
                out.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
            }
        }
        out.sort((a, b) -> compare(a, values(b, order), order));
        if (start != null) {
            List<Object> bound = start.values(order);
            out.removeIf(d -> start.inclusive ? compare(d, bound, order) < 0 : compare(d, bound, order) <= 0);
        }
        if (end != null) {
            List<Object> bound = end.values(order);
            out.removeIf(d -> end.inclusive ? compare(d, bound, order) > 0 : compare(d, bound, order) >= 0);
        }
        if (limit >= 0 && out.size() > limit) {
            out = new ArrayList<>(limitToLast ? out.subList(out.size() - (int) limit, out.size()) : out.subList(0, (int) limit));
        }
        return out;
    }

    /** Explicit orders, then inequality-filtered fields not ordered yet, then the document id. */
    private List<Order> effectiveOrders() {
        List<Order> result = new ArrayList<>(orders);
        Direction last = orders.isEmpty() ? Direction.ASCENDING : orders.get(orders.size() - 1).direction;
        TreeSet<String> inequalities = new TreeSet<>();
        for (Filter f : filters) {
            if (f.isInequality()) inequalities.add(f.field);
        }
        List<String> implicit = new ArrayList<>(inequalities);
        implicit.add(KEY);
        for (String field : implicit) {
            boolean ordered = false;
            for (Order o : result) ordered |= o.field.equals(field);
            if (!ordered) result.add(new Order(field, last));
        }
        return result;
    }

    private boolean matches(Map<String, Object> data, List<Order> order) {
        for (Filter f : filters) {
            if (!f.matches(FirebaseFirestore.field(data, f.field))) return false;
        }
        for (Order o : order) {
            if (!o.field.equals(KEY) && FirebaseFirestore.field(data, o.field) == FirebaseFirestore.MISSING) return false;
        }
        return true;
    }

    private static Object value(DocumentSnapshot d, Order o) {
        if (o.field.equals(KEY)) return d.getId();
        Object v = FirebaseFirestore.field(d.data, o.field);
        return v == FirebaseFirestore.MISSING ? null : v;
    }

    private static List<Object> values(DocumentSnapshot d, List<Order> order) {
        List<Object> result = new ArrayList<>();
        for (Order o : order) result.add(value(d, o));
        return result;
    }

    /** Compares a document with a (possibly shorter) list of values of the order's fields. */
    private static int compare(DocumentSnapshot d, List<Object> bound, List<Order> order) {
        for (int i = 0; i < order.size() && i < bound.size(); i++) {
            Order o = order.get(i);
            int c = FirebaseFirestore.compare(value(d, o), bound.get(i));
            if (c != 0) return o.direction == Direction.DESCENDING ? -c : c;
        }
        return 0;
    }

    private static final class Filter {
        final String field;
        final String op;
        final Object value;

        Filter(String field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean isInequality() {
            return Arrays.asList("!=", "<", "<=", ">", ">=").contains(op);
        }

        boolean matches(Object v) {
            if (v == FirebaseFirestore.MISSING) return false;
            switch (op) {
                case "==":
                    return FirebaseFirestore.same(v, value);
                case "!=":
                    return v != null && !FirebaseFirestore.same(v, value);
                case "in":
                    for (Object x : (List<?>) value) {
                        if (FirebaseFirestore.same(v, x)) return true;
                    }
                    return false;
                case "array-contains":
                    if (v instanceof List) {
                        for (Object x : (List<?>) v) {
                            if (FirebaseFirestore.same(x, value)) return true;
                        }
                    }
                    return false;
                default:
                    if (FirebaseFirestore.typeOrder(v) != FirebaseFirestore.typeOrder(value)) return false;
                    int c = FirebaseFirestore.compare(v, value);
                    return op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
            }
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    private static final class Bound {
        final Object[] fieldValues;
        final DocumentSnapshot snapshot;
        final boolean inclusive;

        Bound(Object[] fieldValues, DocumentSnapshot snapshot, boolean inclusive) {
            this.fieldValues = fieldValues;
            this.snapshot = snapshot;
            this.inclusive = inclusive;
        }

        @SuppressWarnings("unchecked")
        List<Object> values(List<Order> order) {
            if (snapshot != null) return Query.values(snapshot, order);
            return (List<Object>) FirebaseFirestore.copy(Arrays.asList(fieldValues), false);
        }
    }
}
