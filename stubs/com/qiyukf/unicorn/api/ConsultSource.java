/*
 * Stand-in for the qiyukf Unicorn customer-service SDK's consultation source (the SDK is not
 * served): the page the user came from.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String uri;
    public String title;
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
