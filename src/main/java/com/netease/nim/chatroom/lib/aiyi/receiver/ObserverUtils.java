/*
 * Static helpers that keep a caller-owned list of Observer callbacks and send one event to all of
 * them.
 */
package com.netease.nim.chatroom.lib.aiyi.receiver;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils {

    public static <T> void notifyObservers(List<Observer<T>> observers,T t){
        if(observers==null||observers.isEmpty()){
            return ;
        }
        // Iterates a copy, so an observer that registers or unregisters itself inside onEvent
        // changes only the original list, not this loop.
        List<Observer<T>> observerList = new ArrayList<>(observers.size());
        observerList.addAll(observers);
        for(Observer observer:observerList){
            observer.onEvent(t);
        }
    }


    public static <T> void registerObservers(List<Observer<T>>observers,Observer<T> observer,boolean register){

        if(observers==null||observer==null){
            return;
        }

        // There is no duplicate check: registering twice notifies twice, and each remove drops one
        // occurrence.
        if(register){
            observers.add(observer);
        }else{
            observers.remove(observer);
        }
    }
}
