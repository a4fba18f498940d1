package com.online.aiyi.bean.v2;

import java.io.Serializable;

/**
 * A homework of a one-to-one lesson as returned by the teacher. Serializable because it is put
 * into Intent extras ("job_bean").
 */
public class OTOJobBean implements Serializable {

    /**
     * The teacher's comment.
     */
    private String evaluate;
    /**
     * Epoch milliseconds.
     */
    private long updateTime;
    /**
     * Address of the picture the teacher returned.
     */
    private String returnJobMaterial;

    public String getEvaluate() {
        return evaluate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getReturnJobMaterial() {
        return returnJobMaterial;
    }
}
