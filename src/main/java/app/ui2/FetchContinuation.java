package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for suspending WeatherFetcher.fetchForecast. L$0 holds the fetcher across
 * suspension.
 */
public final class FetchContinuation extends ContinuationImpl {
    public WeatherFetcher L$0;
    public Object result;
    public int state;
    public final WeatherFetcher this$0;

    public FetchContinuation(WeatherFetcher weatherFetcher, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = weatherFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the null argument is not used as input.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchForecast(null, this);
    }
}
