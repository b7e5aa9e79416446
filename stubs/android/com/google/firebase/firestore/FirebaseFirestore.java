// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore), which is not served here.
// The database is a JSON file named by the system property "stockscanner.firestore.file"
// (default stubs/data/firestore.json). Its top level maps each collection name to an object of
// documents (document id -> fields). Field values: whole numbers come back as Long, numbers with a
// fraction or exponent as Double, true/false as Boolean, text as String, arrays as List, objects as
// Map, and an object holding only "seconds" (and optionally "nanoseconds") as a Timestamp.
// The file is read on every query, so a query made after the file changes sees the change.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    public static final String FILE_PROPERTY = "stockscanner.firestore.file";
    public static final String DEFAULT_FILE = "stubs/data/firestore.json";

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /**
     * The documents of one collection in file order. A collection the file does not name is
     * empty, as in Firestore. A missing or malformed file throws.
     */
    static List<QueryDocumentSnapshot> readCollection(String name) throws IOException {
        String file = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        JsonElement root;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader);
        }
        if (!root.isJsonObject()) {
            throw new IOException("firestore file is not a JSON object: " + file);
        }
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        JsonElement collection = root.getAsJsonObject().get(name);
        if (collection == null || !collection.isJsonObject()) {
            return documents;
        }
        for (Map.Entry<String, JsonElement> doc : collection.getAsJsonObject().entrySet()) {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : doc.getValue().getAsJsonObject().entrySet()) {
                fields.put(field.getKey(), toValue(field.getValue()));
            }
            documents.add(new QueryDocumentSnapshot(doc.getKey(), fields));
        }
        return documents;
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive p = element.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                String text = p.getAsString();
                if (text.contains(".") || text.contains("e") || text.contains("E")) {
                    return p.getAsDouble();
                }
                return p.getAsLong();
            }
            return p.getAsString();
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) element) {
                list.add(toValue(e));
            }
            return list;
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("seconds") && (object.size() == 1 || (object.size() == 2 && object.has("nanoseconds")))) {
            int nanos = object.has("nanoseconds") ? object.get("nanoseconds").getAsInt() : 0;
            return new Timestamp(object.get("seconds").getAsLong(), nanos);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            map.put(e.getKey(), toValue(e.getValue()));
        }
        return map;
    }
}
