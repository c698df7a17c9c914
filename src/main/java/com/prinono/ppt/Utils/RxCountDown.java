/*
 * Turns an rx timer into a descending count delivered on the main thread.
 */
package com.prinono.ppt.Utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxCountDown {
    /**
     * Emits count, count-1 ... 0, one a second, on the main thread, then completes.
     */
    public static Observable<Integer> countdown(final int count) {
        // The first tick comes at once, and take(count + 1) keeps ticks 0 to count: count 3 gives
        // 3, 2, 1, 0 over about three seconds.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long passed) {
                        return count - passed.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
