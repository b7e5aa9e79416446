package com.pribevex.stockscanner.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.contract.FilterListContract;
import com.pribevex.stockscanner.contract.NotificationsListContract;
import com.pribevex.stockscanner.contract.QuoteContract;
import com.pribevex.stockscanner.contract.RegisterContract;
import com.pribevex.stockscanner.model.bean.FilterListBean;
import com.pribevex.stockscanner.model.bean.NotificationsListBean;
import com.pribevex.stockscanner.model.bean.PremiumListBean;
import com.pribevex.stockscanner.model.bean.QuoteListBean;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.baseutils.RetrofitManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenters against the API stand-in server: results reach the views on the main thread,
 * filters, order and pages come back as asked, and an unreachable server reaches every error
 * callback.
 */
public class ApiPresentersTest extends HostTestBase {

    private final Recorder recorder = new Recorder();

    @Test
    public void notificationsReachTheViewThroughTheModel() {
        NotificationsListPresenter presenter = new NotificationsListPresenter();
        presenter.setiView(recorder);
        presenter.notificationsList();

        NotificationsListBean bean = (NotificationsListBean) await(recorder);
        assertEquals(200, bean.getCode());
        assertEquals(8, bean.getData().size());
        assertEquals("NVDA Buy Signal", bean.getData().get(0).getTitle());
        assertEquals("NVDA", bean.getData().get(0).getSymbol());
    }

    @Test
    public void filterListFiltersSortsAndPages() {
        FilterListPresenter presenter = new FilterListPresenter();
        presenter.setiView(recorder);
        Map<String, String> params = new HashMap<>();
        params.put("r", "1");
        presenter.filterList(params);
        FilterListBean all = (FilterListBean) await(recorder);
        assertEquals(4, all.getData().getPages());
        assertEquals(10, all.getData().getStockResults().size());

        params.put("r", "4");
        presenter.filterList(params);
        assertEquals(6, ((FilterListBean) await(recorder)).getData().getStockResults().size());

        // As a custom screener sends them: "f" details joined with a trailing comma ("Any" is a
        // blank), a signal under "s"; a key without a value (a saved screener without "s") is no
        // filter.
        params.put("f", "sec_tech, ,");
        params.put("s", "sig_new_high");
        params.put("o", "-price");
        params.put("r", "1");
        presenter.filterList(params);
        FilterListBean tech = (FilterListBean) await(recorder);
        assertEquals(1, tech.getData().getPages());
        assertEquals(Arrays.asList("NVDA", "MSFT", "AAPL", "PLTR"), symbolsOf(tech.getData().getStockResults()));

        params.put("s", null);
        params.put("o", "volume");
        presenter.filterList(params);
        List<FilterListBean.DataBean.StockResultsBean> byVolume = ((FilterListBean) await(recorder)).getData().getStockResults();
        assertEquals(6, byVolume.size());
        for (int i = 1; i < byVolume.size(); i++) {
            assertTrue(byVolume.get(i - 1).getVolume() <= byVolume.get(i).getVolume());
        }

        params.put("f", "cap_small,sec_tech");
        presenter.filterList(params);
        FilterListBean none = (FilterListBean) await(recorder);
        assertEquals(0, none.getData().getPages());
        assertTrue(none.getData().getStockResults().isEmpty());
    }

    @Test
    public void premiumListPagesTheChosenScreenerInOrder() {
        FilterListPresenter presenter = new FilterListPresenter();
        presenter.setiView(recorder);
        Map<String, String> params = new HashMap<>();
        params.put("f", "ta_premarketgainer");
        params.put("o", "-change");
        params.put("r", "1");
        presenter.premiumList(params);
        PremiumListBean first = (PremiumListBean) await(recorder);
        assertEquals(200, first.getCode());
        assertEquals(2, first.getData().getPages());
        List<PremiumListBean.DataBean.StockResultsBean> rows = first.getData().getStockResults();
        assertEquals("RIVN", rows.get(0).getSymbol());
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getChange() >= rows.get(i).getChange());
        }

        params.put("r", "2");
        presenter.premiumList(params);
        assertEquals(2, ((PremiumListBean) await(recorder)).getData().getStockResults().size());
    }

    @Test
    public void aQuoteReachesTheView() {
        QuoteResultPresenter presenter = new QuoteResultPresenter(recorder);
        presenter.qouteResut("TSLA", "1d", "5m");
        QuoteListBean quote = (QuoteListBean) await(recorder);
        assertEquals(78, quote.getData().getC().size());
        assertNull(quote.getData().getC().get(40));
        assertEquals(177.46, quote.getData().getC().get(77), 1e-9);
        assertNotNull(quote.getData().getPc());

        presenter.qouteResut("NOPE", "1d", "5m");
        QuoteListBean unknown = (QuoteListBean) await(recorder);
        assertEquals(404, unknown.getCode());
        assertNull(unknown.getData());
    }

    @Test
    public void anUnreachableServerReachesEveryErrorCallback() {
        String url = System.getProperty(RetrofitManager.API_URL_PROPERTY);
        System.setProperty(RetrofitManager.API_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            NotificationsListPresenter notifications = new NotificationsListPresenter();
            notifications.setiView(recorder);
            notifications.notificationsList();
            assertTrue(await(recorder) instanceof Throwable);

            FilterListPresenter filter = new FilterListPresenter();
            filter.setiView(recorder);
            filter.filterList(new HashMap<>());
            assertTrue(await(recorder) instanceof Throwable);
            filter.premiumList(new HashMap<>());
            assertTrue(await(recorder) instanceof Throwable);

            new QuoteResultPresenter(recorder).qouteResut("AAPL", "1d", "5m");
            assertTrue(await(recorder) instanceof Throwable);

            RegisterPresenter register = new RegisterPresenter();
            register.setiView(recorder);
            register.registerResult("com.pribevex.stocksalerter", "2.5");
            assertTrue(await(recorder) instanceof Throwable);
            assertEquals(Arrays.asList("notification", "filter", "premium", "quote", "register"), recorder.errors);
        } finally {
            System.setProperty(RetrofitManager.API_URL_PROPERTY, url);
        }
    }

    private static List<String> symbolsOf(List<FilterListBean.DataBean.StockResultsBean> rows) {
        List<String> symbols = new ArrayList<>();
        for (FilterListBean.DataBean.StockResultsBean row : rows) {
            symbols.add(row.getSymbol());
        }
        return symbols;
    }

    /** Waits for the presenter's callback to deliver a result, and takes it. */
    private static Object await(Recorder recorder) {
        waitUntil(() -> !recorder.results.isEmpty());
        assertTrue("callback off the main thread", recorder.onMainThread);
        return recorder.results.remove(0);
    }

    private static class Recorder implements NotificationsListContract.IView, FilterListContract.IView,
            QuoteContract.IView, RegisterContract.IView {
        final List<Object> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        boolean onMainThread = true;

        private void add(Object result, String error) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            results.add(result);
            if (error != null) {
                errors.add(error);
            }
        }

        @Override
        public void onNotificationsListSuccess(NotificationsListBean bean) {
            add(bean, null);
        }

        @Override
        public void onNotificationListError(Throwable e) {
            add(e, "notification");
        }

        @Override
        public void onFilterListSuccess(FilterListBean filterListBean) {
            add(filterListBean, null);
        }

        @Override
        public void onFilterListError(Throwable e) {
            add(e, "filter");
        }

        @Override
        public void onPremiumListSuccess(PremiumListBean premiumListBean) {
            add(premiumListBean, null);
        }

        @Override
        public void onPremiumListError(Throwable e) {
            add(e, "premium");
        }

        @Override
        public Context context() {
            return null;
        }

        @Override
        public void onQuoteResultSuccess(QuoteListBean bean) {
            add(bean, null);
        }

        @Override
        public void onQuoteResultError(Throwable tr) {
            add(tr, "quote");
        }

        @Override
        public void onRegisterSuccess(RegisterBean bean) {
            add(bean, null);
        }

        @Override
        public void onRegisterError(Throwable error) {
            add(error, "register");
        }
    }
}
