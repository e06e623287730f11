/*
 * Unchecked exception that getInstance uses to wrap AdManager construction failures.
 */
package com.wrapper.ads;

/**
 *WrapperException.
 */

public class WrapperException extends RuntimeException {

    public WrapperException() {
    }

    public WrapperException(Throwable cause) {
        super(cause);
    }

}
