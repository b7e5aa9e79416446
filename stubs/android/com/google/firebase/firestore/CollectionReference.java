// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore), which is not
// served here: the unordered query over one collection of the JSON file (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(String collectionPath) {
        super(collectionPath, Collections.<String>emptyList(), Collections.<Direction>emptyList());
    }
}
