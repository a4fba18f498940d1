package com.online.aiyi.bean.v2;

/**
 * Reply of the double-teacher study-detail request. The app reads nothing from it; only its
 * arrival counts.
 */
public class StudyDetailBean {
}
