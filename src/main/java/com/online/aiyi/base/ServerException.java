/*
 * Checked exception that V2BaseObserver raises for server-reported failures.
 */
package com.online.aiyi.base;

public class ServerException extends Exception {
    public ServerException(String message){
        super(message);
    }
}
