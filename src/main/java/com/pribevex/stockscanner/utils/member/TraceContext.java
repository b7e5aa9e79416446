package com.pribevex.stockscanner.utils.member;

import com.pribevex.stockscanner.app.Constant;

import java.io.Serializable;
import java.util.UUID;

/**
 * Follows one purchase funnel: where it started (source) and an id sent as cp_trace_id with every
 * event of that funnel. Serializable so MemberRouter can hand it to the purchase page.
 */
public class TraceContext implements Serializable {
    private static final long serialVersionUID = 1L;

    private String source = Constant.EVENT_VALUE_SOURCE_UNKNOWN;
    private final String traceId = UUID.randomUUID().toString();

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTraceId() {
        return traceId;
    }
}
