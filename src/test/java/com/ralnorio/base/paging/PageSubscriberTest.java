/*
 * Feeds two mapped pages through PageSubscriber into a ListView whose calls are recorded, then
 * checks the call sequence. The first page replaces the data and the later page is appended. After
 * the last page, more loading is switched off.
 */
package com.ralnorio.base.paging;

import static org.junit.Assert.assertEquals;

import com.ralnorio.base.mvp2.ListView;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class PageSubscriberTest {

    @Test
    public void firstPageIsSetAndLaterPagesAppended() {
        // The proxy logs each ListView call as its name plus its arguments. It answers false for
        // boolean methods and null for all others.
        List<String> calls = new ArrayList<>();
        @SuppressWarnings("unchecked")
        ListView<String> view = (ListView<String>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ListView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // Keeps only the latest page; hasMore stays true until that page reports it is the last.
        PagingSource<String> source = new PagingSource<String>() {
            Page<String> current;

            @Override
            public boolean hasMore() {
                return !current.isLastPage();
            }

            @Override
            public void onPageReceived(Page<String> page) {
                current = page;
            }

            @Override
            public Page<String> getCurrentPage() {
                return current;
            }
        };
        // The first list goes through ofSize(1, 2) and the second through ofSize(2, 2). The
        // expected hasMore values, true then false, show the second page is taken as the last, and
        // setLoadingMore(false) follows it.
        Observable.just(Arrays.asList("a", "b")).map(PageMapper.<String>ofSize(1, 2))
                .concatWith(Observable.just(Arrays.asList("c")).map(PageMapper.<String>ofSize(2, 2)))
                .subscribe(new PageSubscriber<>(view, source));
        assertEquals(Arrays.asList("onLoadStart", "setData[[a, b]]", "setHasMore[true]",
                "onLoadStart", "appendData[[c]]", "setHasMore[false]", "setLoadingMore[false]"), calls);
    }
}
