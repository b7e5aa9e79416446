/*
 * Keeps the purchases already handled. Every call reads the whole JSON list from SharedPreferences
 * through the application context: contains checks it, and updateHistory appends to it and writes
 * it back. Matching goes by purchase token only, through PremiumMemberPurchaseHistory.equals.
 */
package com.pribevex.stockscanner.utils.member.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;

import java.util.ArrayList;

/**
 * The purchases already logged, kept as a Gson list in "saga_pay_history_sp" under
 * "saga_pay_history_list", so a purchase delivered again (also after a restart) is recognised.
 */
public class PremiumMemberHistoryStore {
    private static PremiumMemberHistoryStore instance;
    private final Gson gson = new Gson();

    public static PremiumMemberHistoryStore getInstance() {
        // Created on first use; it holds only a Gson, and all state lives in the preferences file.
        if (instance == null) {
            instance = new PremiumMemberHistoryStore();
        }
        return instance;
    }

    public boolean contains(PremiumMemberPurchaseHistory history) {
        return readHistory().contains(history);
    }

    public void updateHistory(PremiumMemberPurchaseHistory history) {
        ArrayList<PremiumMemberPurchaseHistory> list = readHistory();
        // Appends without checking contains, so the same token is stored twice unless the caller
        // checks first.
        list.add(history);
        // apply() updates the in-memory preferences at once, so a contains call right after
        // already sees the record.
        getSp().edit().putString(Constant.SP_GOOGLE_PLAY_STORE_PURCHASE_HISTORY_LIST, gson.toJson(list)).apply();
    }

    private ArrayList<PremiumMemberPurchaseHistory> readHistory() {
        String json = getSp().getString(Constant.SP_GOOGLE_PLAY_STORE_PURCHASE_HISTORY_LIST, null);
        // Before the first update nothing is stored, so contains returns false for every record.
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<PremiumMemberPurchaseHistory>>() {
        }.getType());
    }

    private SharedPreferences getSp() {
        return App.getAppContext().getSharedPreferences(Constant.SP_GOOGLE_PLAY_STORE_PURCHASE_HISTORY, Context.MODE_PRIVATE);
    }
}
