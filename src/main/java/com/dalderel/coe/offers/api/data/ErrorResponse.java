/*
 * The error body of a failed request; getMessage returns error_description if set, otherwise
 * error_messages_sentence, which may also be null.
 */
package com.dalderel.coe.offers.api.data;

public class ErrorResponse {
    public String error;
    public String error_description;
    public String[] error_messages;
    public String error_messages_sentence;

    public FieldErrors errors;

    public String getMessage() {
        if (error_description != null)
            return error_description;

        return error_messages_sentence;
    }

    public class FieldErrors {
        public String[] email;
    }
}
