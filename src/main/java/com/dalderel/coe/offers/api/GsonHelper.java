/*
 * Supplies the Gson used both to build request bodies and to read responses. It is set up so that
 * boxed Double and Integer values that don't parse become null instead of failing the whole parse.
 * getGson builds a new instance on every call, and getErrorResponse uses one to read error bodies.
 */
package com.dalderel.coe.offers.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import com.dalderel.coe.offers.api.data.ErrorResponse;

import java.lang.reflect.Type;

public final class GsonHelper {

    public static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Adapters are registered only for the boxed classes, so primitive double or int fields
        // would keep Gson's default parsing.
        gsonBuilder.registerTypeAdapter(Double.class, new BadDoubleDeserializer());
        gsonBuilder.registerTypeAdapter(Integer.class, new BadIntegerDeserializer());

        return gsonBuilder.create();
    }

    /**
     * The error object of a failed request's body; null for an empty body or one that is not JSON,
     * such as a proxy's error page.
     */
    public static ErrorResponse getErrorResponse(String body) {
        try {
            // A body that is JSON but has none of the expected keys still yields an ErrorResponse
            // with every field null.
            return getGson().fromJson(body, ErrorResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    public static class BadDoubleDeserializer implements JsonDeserializer<Double> {

        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Double result = null;
            try {
                // Reads the element as text, so both 12.5 and "12.5" give 12.5, while "" or "n/a"
                // give null.
                result = Double.parseDouble(json.getAsString());
            } catch (NumberFormatException ex) {
                // Keep result as null!
            }
            return result;
        }
    }

    public static class BadIntegerDeserializer implements JsonDeserializer<Integer> {

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Integer result = null;
            try {
                // Integer.parseInt rejects decimals, so 3.0 becomes null, not 3.
                result = Integer.parseInt(json.getAsString());
            } catch (NumberFormatException ex) {
                // Keep result as null!
            }
            return result;
        }
    }
}
