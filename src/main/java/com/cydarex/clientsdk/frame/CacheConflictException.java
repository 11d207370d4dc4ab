/*
 * Checked exception the frame pool builds and logs when an object or buffer is recycled twice.
 */
package com.cydarex.clientsdk.frame;

public class CacheConflictException extends Exception {
    private static final long serialVersionUID = 7234796519009079516L;

    public CacheConflictException(){}

    public CacheConflictException(String msg){
        super(msg);
    }
}
