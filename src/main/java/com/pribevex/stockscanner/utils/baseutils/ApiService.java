/*
 * Declares the HTTP GET endpoints of the app's API. Retrofit implements each method as a request
 * on the base URL chosen by RetrofitManager. Gson parses the response body into the named bean,
 * and the RxJava 2 adapter wraps it in an Observable that sends nothing until it is subscribed.
 */
package com.pribevex.stockscanner.utils.baseutils;

import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.model.bean.FilterListBean;
import com.pribevex.stockscanner.model.bean.NotificationsListBean;
import com.pribevex.stockscanner.model.bean.PremiumListBean;
import com.pribevex.stockscanner.model.bean.QuoteListBean;
import com.pribevex.stockscanner.model.bean.RegisterBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app's API, relative to the base URL of RetrofitManager.
 */
public interface ApiService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null name or version is
     * simply not sent.
     */
    @GET(Constant.REGISTER_URL)
    Observable<RegisterBean> getRegister(@Query("package") String packageName, @Query("version") String versionName);

    /**
     * The three notification lists share the NotificationsListBean shape and differ only in their
     * path.
     */
    @GET(Constant.NOTIFICATION_LIST)
    Observable<NotificationsListBean> getNotificationsList();

    @GET(Constant.CRYPTO_NOTIFICATIONS)
    Observable<NotificationsListBean> getCryptoNotificationsList();

    @GET(Constant.OPTION_NOTIFICATIONS)
    Observable<NotificationsListBean> getOptionNotificationsList();

    /**
     * Keys: "f" filters, "s" signals, "o" order, "r" page (from 1).
     */
    @GET(Constant.FILTER_FIRST_LIST)
    Observable<FilterListBean> getFilterList(@QueryMap Map<String, String> params);

    /**
     * Keys: "f" the premium screener, "o" order, "r" page (from 1).
     */
    @GET(Constant.PREMIUN_LIST)
    Observable<PremiumListBean> getPremiumList(@QueryMap Map<String, String> params);

    /**
     * Each argument becomes its own query parameter, passed through as given without checks.
     */
    @GET(Constant.CHART_RESULT)
    Observable<QuoteListBean> getQuote(@Query("symbol") String symbol, @Query("range") String range, @Query("interval") String interval);
}
