package com.online.aiyi.bean.v2;

/**
 * Envelope of the one-to-one course request V2ApiService.getP2PCourse, which nothing calls; no
 * member of it is read.
 */
public class P2PBaseMsg<T> {
}
