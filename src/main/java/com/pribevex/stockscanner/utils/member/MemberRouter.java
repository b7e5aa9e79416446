package com.pribevex.stockscanner.utils.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens the purchase page of a purchase type. The page reads the type and the trace back from the
 * Intent; callers add their own extras through the decorator.
 */
public class MemberRouter {
    private static final String TAG = "MemberRouter";

    /** int: PremiumMemberPurchaseType.getVal(), read back with getPremiumType(int). */
    public static final String EXTRA_PURCHASE_TYPE = "purchase_type";
    /** Serializable TraceContext of the funnel that opened the page. */
    public static final String EXTRA_TRACE_CONTEXT = "trace_context";

    public interface IntentDecorator {
        void decorate(Intent intent);
    }

    /**
     * A type without a purchase page opens nothing. The decorator may be null.
     */
    public static void open(Context context, PremiumMemberPurchaseType type, TraceContext traceContext, IntentDecorator decorator) {
        Class pageClass = type.getPurchaseActivityClass();
        if (pageClass == null) {
            Log.w(TAG, "no purchase page for type: " + type);
            return;
        }
        Intent intent = new Intent(context, pageClass);
        intent.putExtra(EXTRA_PURCHASE_TYPE, type.getVal());
        intent.putExtra(EXTRA_TRACE_CONTEXT, traceContext);
        if (decorator != null) {
            decorator.decorate(intent);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Log.i(TAG, "open purchase page type: " + type + " source: " + traceContext.getSource());
        context.startActivity(intent);
    }
}
