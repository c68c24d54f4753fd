/*
 * Stand-in for Treasure (the library is not served). get hands back the app's implementation of a
 * preferences interface, named in META-INF/services/<interface> as a class with a
 * (Context, Converter.Factory) constructor, made with the converter factory set here.
 */
package com.baoyz.treasure;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class Treasure {

    private static Converter.Factory converterFactory;

    private Treasure() {
    }

    public static void setConverterFactory(Converter.Factory factory) {
        converterFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Class<T> preferences) {
        try (InputStream in = preferences.getClassLoader()
                .getResourceAsStream("META-INF/services/" + preferences.getName())) {
            String name = new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine().trim();
            return (T) Class.forName(name)
                    .getConstructor(Context.class, Converter.Factory.class)
                    .newInstance(context.getApplicationContext(), converterFactory);
        } catch (Exception e) {
            throw new IllegalStateException("No implementation of " + preferences.getName(), e);
        }
    }
}
