// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore), which is not served here.
// orderBy keeps only documents that have the field (as Firestore does) and sorts by it, in the
// order the calls were chained; get() reads the collection from the JSON file (see
// FirebaseFirestore) and returns a completed play-services Task. A file that cannot be read fails
// the task with the exception.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    private final String collectionPath;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;

    Query(String collectionPath, List<String> orderFields, List<Direction> orderDirections) {
        this.collectionPath = collectionPath;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(collectionPath, fields, directions);
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        try {
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (QueryDocumentSnapshot document : FirebaseFirestore.readCollection(collectionPath)) {
                if (document.getData().keySet().containsAll(orderFields)) {
                    documents.add(document);
                }
            }
            Collections.sort(documents, new Comparator<QueryDocumentSnapshot>() {
                @Override
                public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                    for (int i = 0; i < orderFields.size(); i++) {
                        String field = orderFields.get(i);
                        int c = compareValues(a.getData().get(field), b.getData().get(field));
                        if (c != 0) {
                            return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
                        }
                    }
                    return 0;
                }
            });
            source.setResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** Values of different kinds sort by kind: null, booleans, numbers, timestamps, text, others. */
    private static int compareValues(Object a, Object b) {
        int ka = kind(a);
        int kb = kind(b);
        if (ka != kb) {
            return Integer.compare(ka, kb);
        }
        switch (ka) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            default:
                return 0;
        }
    }

    private static int kind(Object v) {
        if (v == null) {
            return 0;
        } else if (v instanceof Boolean) {
            return 1;
        } else if (v instanceof Number) {
            return 2;
        } else if (v instanceof Timestamp) {
            return 3;
        } else if (v instanceof String) {
            return 4;
        } else if (v instanceof List || v instanceof Map) {
            return 5;
        }
        return 6;
    }
}
