/*
 * Describes an available app update with its new version, update type, description and download
 * link, all as strings, so default serialization covers the object.
 */
package com.online.aiyi.bean.v1;

import java.io.Serializable;

public class CheckUpdateBean implements Serializable{

   private String newVersion;
   /**
    * Stored as plain text, not as the nested UpdateType, so code that branches on it must compare
    * or convert the string itself.
    */
   private String versionUpdateType;
   private String updateDescription;
   private String apkUrl;

   public String getNewVersion() {
      return newVersion;
   }

   public void setNewVersion(String newVersion) {
      this.newVersion = newVersion;
   }

   public String getVersionUpdateType() {
      return versionUpdateType;
   }

   public void setVersionUpdateType(String versionUpdateType) {
      this.versionUpdateType = versionUpdateType;
   }

   public String getUpdateDescription() {
      return updateDescription;
   }

   public void setUpdateDescription(String updateDescription) {
      this.updateDescription = updateDescription;
   }

   public String getApkUrl() {
      return apkUrl;
   }

   public void setApkUrl(String apkUrl) {
      this.apkUrl = apkUrl;
   }

   /**
    * Names three kinds of update, each with a remark string fixed by the constructor.
    */
   public enum  UpdateType{
      ForceUpdate("强制更新"),
      RemindUpdate("提醒更新"),
      NotRemindUpdate("不提醒更新");

      String remark;
      UpdateType(String remark){
         this.remark = remark;
      }
   }
}
