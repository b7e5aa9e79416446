package com.pribevex.stockscanner.utils.store;

import static com.pribevex.stockscanner.view.fragment.signal.SignalsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.model.bean.WorkingBean;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirebaseStoreManagerTest extends HostTestBase {
    private static final String FILE = "stockscanner.firestore.file";

    private final List<Object> results = new ArrayList<>();

    private void load(FirebaseStoreManager manager) {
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
        waitUntil("store answer", () -> !results.isEmpty());
    }

    private static List<String> tickers(List<WorkingBean> beans) {
        List<String> tickers = new ArrayList<>();
        for (WorkingBean bean : beans) {
            tickers.add(bean.getTicker());
        }
        return tickers;
    }

    @Test
    public void splitsPublishedPastSignalsAndPutsOrderedOnesFirst() {
        FirebaseStoreManager stock = FirebaseStoreManager.getInstance(SigCollectionType.STOCK);
        load(stock);

        // Unpublished (META), future (GOOG) and incomplete (ORCL) documents are left out.
        assertEquals(Arrays.asList("NVDA", "AAPL", "TSLA", "MSFT", "AMD"), tickers(stock.getWorkList()));
        assertEquals(Arrays.asList("AMZN", "NFLX", "COST"), tickers(stock.getTermList()));
        assertEquals(Arrays.asList("BA", "DIS", "INTC"), tickers(stock.getCloseList()));

        WorkingBean msft = stock.getWorkList().get(3);
        assertEquals("1797000000", msft.getStart_date());
        assertEquals(410.0, msft.getB_p(), 0);
        assertTrue(msft.getFree());
        assertNull(msft.getOrder());
        assertEquals("1788000000", stock.getCloseList().get(2).getClose_date());

        FirebaseStoreManager option = FirebaseStoreManager.getInstance(SigCollectionType.OPTION);
        load(option);
        assertEquals(Arrays.asList("SPY", "QQQ", "AAPL", "IWM"), tickers(option.getWorkList()));
        assertEquals(Arrays.asList("NVDA", "TSLA"), tickers(option.getCloseList()));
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
        assertSame(work, stock.getWorkList());
        assertEquals(5, stock.getWorkList().size());
    }
}
