/*
 * Adapts an activity-result listener to sinks: on success the Intent is converted by the mapper
 * and the result passed to resultSink, and on failure the result code goes to codeSink.
 */
package app.screen.activity;

import android.content.Intent;

import app.consumer.Sink;
import app.functions.Mapper;

public class ResultDispatcher<R> implements ActivityResultListener {
    private final Sink<Integer> codeSink;
    private final Mapper<Intent, R> converter;
    private final Sink<R> resultSink;

    public ResultDispatcher(Sink<R> resultSink, Sink<Integer> codeSink, Mapper<Intent, R> converter) {
        this.resultSink = resultSink;
        this.codeSink = codeSink;
        this.converter = converter;
    }

    @Override
    public void onSuccess(Intent data) {
        // The router passes the Intent unchanged, so the converter receives null whenever the OK
        // result carried no data.
        this.resultSink.accept(converter.apply(data));
    }

    @Override
    public void onFailure(int resultCode) {
        this.codeSink.accept(resultCode);
    }
}
