// Stand-in for the framework's checked exception of a failed task.
package com.jh.exception;

public class JHException extends Exception {
    public JHException(String message) {
        super(message);
    }
}
