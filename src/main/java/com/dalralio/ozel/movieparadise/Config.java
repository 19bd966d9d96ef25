package com.dalralio.ozel.movieparadise;

/**
 * Declares no fields or methods, so it carries no settings.
 */
public class Config {

}
