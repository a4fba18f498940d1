package com.online.aiyi.bean.v2;

/**
 * A course of V2ApiService.getP2PCourse, which nothing calls; no member of it is read.
 */
public class P2PCourse {
}
