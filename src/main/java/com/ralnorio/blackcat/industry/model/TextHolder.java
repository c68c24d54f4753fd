package com.ralnorio.blackcat.industry.model;

/**
 * Holds one string; the constructor stores it as given, null included.
 */
public class TextHolder {
    public String text;

    public TextHolder(String _text) {
        text = _text;
    }
}
