/*
 * Plain holder for a homework file: uid, id and jobMaterial.
 */
package com.netease.nim.chatroom.lib.aiyi.bean;

/**
 * 作业文件实体类
 */

public class HomeWorkBean {

    public String uid;
    public String id;
    public String jobMaterial;
}
