package com.dalralio.ozel.movieparadise;

/**
 * App settings. The API's base URL defaults to the stand-in server on this machine; the system
 * property rapphim.baseUrl points it at another one (tests use it for a server on a free port).
 */
public class Config {
    public static final String BASE_URL_PROPERTY = "rapphim.baseUrl";

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
    }
}
