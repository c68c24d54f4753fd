/*
 * Holds no fields; an instance signals only through its type.
 */
package com.ralnorio.blackcat.user.model2;

public class UpgradeAvailableEvent {
}
