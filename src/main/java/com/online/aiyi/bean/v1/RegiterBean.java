package com.online.aiyi.bean.v1;

/**
 * Reply of a registration; the app reads nothing from it.
 */
public class RegiterBean {
}
