/*
 * Lets WeatherFetcher.fetchForecast suspend and resume: invokeSuspend keeps the delivered value
 * and calls fetchForecast again with this object, which continues from its state.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for suspending WeatherFetcher.fetchForecast. fetcher keeps the instance across
 * suspension.
 */
public final class FetchForecastContinuation extends ContinuationImpl {
    public WeatherFetcher fetcher;
    public Object result;
    public int state;
    /**
     * Fixed at construction, unlike fetcher; it is the instance invokeSuspend always calls back
     * into.
     */
    public final WeatherFetcher owner;

    public FetchForecastContinuation(WeatherFetcher weatherFetcher, ContinuationImpl completion) {
        super(completion);
        this.owner = weatherFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the null argument is not used as input.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchForecast(null, this);
    }
}
