/*
 * Starts each runnable on its own new, unpooled thread.
 */
package com.rentafen.xlxdd.bd.http;

public class Threads {

    public static void start(Runnable runnable) {
        new Thread(runnable).start();
    }
}
