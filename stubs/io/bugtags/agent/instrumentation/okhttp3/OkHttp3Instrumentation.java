/*
 * Stand-in for Bugtags' OkHttp instrumentation: builds the request as the plain builder would.
 */
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Request;

public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }
}
