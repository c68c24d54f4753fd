package com.ralnorio.blackcat.home.model;

/**
 * Items that carry a post time, so ArticleUpdateView can count the ones newer than a mark.
 */
public interface TimestampProvider {
    long getTimestamp();
}
