package com.ralnorio.base.data;

/**
 * Server-provided texts that AppSettings keeps as JSON.
 */
public class StaticText {
}
