// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore), which is not
// served here: one document of a query result. getData() returns a new map of the fields each call.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public Map<String, Object> getData() {
        return new LinkedHashMap<>(fields);
    }

    @Override
    public String toString() {
        return "QueryDocumentSnapshot{key=" + id + ", data=" + fields + "}";
    }
}
