/*
 * Single-method interface that hands a Payload over to a consumer.
 */
package app.ui;

import app.model.Payload;

public interface Callback {
    void consume(Payload paint);
}
