/*
 * Read-only logistics state of one parcel: traces holds the OrderTraceVo entries, and five String
 * fields hold the state and the express company details.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Logistics of one parcel: state, express company and the trace entries.
 */
public class WuliuVo implements Serializable {
    /**
     * traces reads as null, not as an empty list, when no value is set, so check it before
     * iterating.
     */
    private List<OrderTraceVo> traces;
    private String state;
    private String expressName;
    private String logisticCode;
    private String expressCode;
    private String expressIco;

    public List<OrderTraceVo> getTraces() {
        return traces;
    }

    public String getState() {
        return state;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressIco() {
        return expressIco;
    }
}
