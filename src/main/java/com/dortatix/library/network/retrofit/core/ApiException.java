/*
 * Unchecked exception that carries only an error message.
 */
package com.dortatix.library.network.retrofit.core;

/**
 * 错误
 */
public class ApiException extends RuntimeException {
    public ApiException(String errorMessage) {
        super(errorMessage);
    }
}
