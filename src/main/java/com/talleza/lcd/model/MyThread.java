/*
 * Lazily creates one shared MyThread using double-checked locking on a volatile field. The private
 * constructor forces all access through getInstance, and later calls return the same object.
 */
package com.talleza.lcd.model;

public class MyThread extends Thread{
    private static volatile MyThread thread=null;
    /*
      在无参的构造方法，外部无法调用
     */
    private MyThread() {
    }

    public static MyThread getInstance(){
        if(thread==null){
            synchronized (MyThread.class){
                if(thread==null){
                    thread =new MyThread();
                }
            }
        }
        return thread;
    }
}
