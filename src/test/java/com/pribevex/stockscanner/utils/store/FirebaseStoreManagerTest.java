/*
 * Checks that FirebaseStoreManager keeps its loaded lists when a reload fails. The store file is
 * read from the system property stockscanner.firestore.file. The test loads once, points the
 * property at a missing file and reloads. The finally block restores the property so that later
 * tests read the real file.
 */
package com.pribevex.stockscanner.utils.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.model.bean.WorkingBean;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FirebaseStoreManagerTest extends HostTestBase {
    private static final String FILE = "stockscanner.firestore.file";

    /**
     * Collects onNext values and onError throwables in one list, so the first element shows which
     * path a load took.
     */
    private final List<Object> results = new ArrayList<>();

    private void load(FirebaseStoreManager manager) {
        // Cleared before each load so that results.get(0) always belongs to the latest
        // subscription.
        results.clear();
        manager.getList().subscribe(new CommonOberver<Object>() {
            @Override
            public void onNext(Object o) {
                results.add(o);
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
            }
        });
        // Waits for the first value or error, because getList may deliver on another thread.
        waitUntil(() -> !results.isEmpty());
    }

    @Test
    public void unreadableStoreReportsTheErrorAndKeepsTheLastLists() {
        FirebaseStoreManager stock = FirebaseStoreManager.getInstance(SigCollectionType.STOCK);
        load(stock);
        List<WorkingBean> work = stock.getWorkList();
        String file = System.getProperty(FILE);
        System.setProperty(FILE, file + ".missing");
        try {
            load(stock);
        } finally {
            System.setProperty(FILE, file);
        }
        assertTrue(results.get(0) instanceof Throwable);
        // assertSame requires that the failed load did not even swap in a new list object.
        assertSame(work, stock.getWorkList());
        // The five working beans are those from the first, successful load.
        assertEquals(5, stock.getWorkList().size());
    }
}
