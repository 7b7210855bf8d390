/*
 * Keeps the last response string for each of four request kinds in one process-wide instance from
 * getInstance, so code in one place can read what another stored. Each getter returns the value
 * from the latest matching setter, or null before any call.
 */
package com.synelio.carddesk.common;

public class CardDeskCommon {
    //上一次请求的json串
    private String taskLastResult ;
    private String messageLastResult ;
    private String functionLastResult ;
    private String groupLastResult ;

    public String getTaskLastResult() {
        return taskLastResult;
    }

    public void setTaskLastResult(String taskLastResult) {
        this.taskLastResult = taskLastResult;
    }

    public String getMessageLastResult() {
        return messageLastResult;
    }

    public void setMessageLastResult(String messageLastResult) {
        this.messageLastResult = messageLastResult;
    }

    public String getFunctionLastResult() {
        return functionLastResult;
    }

    public void setFunctionLastResult(String funLastResult) {
        this.functionLastResult = funLastResult;
    }

    public String getGroupLastResult() {
        return groupLastResult;
    }

    public void setGroupLastResult(String groupLastResult) {
        this.groupLastResult = groupLastResult;
    }

    //单例对象
    private static CardDeskCommon instance;

    public static CardDeskCommon getInstance(){
        // The outer check skips the lock once the instance exists; the inner one stops a thread
        // that waited on the lock from making a second instance.
        if(instance == null){
            synchronized (CardDeskCommon.class){
                if(instance == null){
                    instance = new CardDeskCommon();
                }
            }
        }
        return instance;
    }
}
